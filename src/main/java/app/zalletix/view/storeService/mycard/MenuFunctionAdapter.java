package app.zalletix.view.storeService.mycard;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.common.number.NumberUtil;

import app.zalletix.R;
import app.zalletix.model.javabean.MeFunctionBean;

/**
 * The member centre's menu: each entry's icon and name, with its unread count on a badge that
 * hides at none.
 */
public class MenuFunctionAdapter extends BaseQuickAdapter<MeFunctionBean, BaseViewHolder> {

    public MenuFunctionAdapter(int layoutResId, Activity activity) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, MeFunctionBean item) {
        ((ImageView) holder.getView(R.id.me_function_logo_iv)).setImageResource(item.getLogo());
        holder.setText(R.id.me_function_name_tv, item.getName());
        holder.setText(R.id.me_function_unread_tv, item.getUnreadnum());
        holder.setGone(R.id.me_function_unread_tv, NumberUtil.parseInt(item.getUnreadnum()) > 0);
    }
}
