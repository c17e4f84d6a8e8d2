package app.zalletix.view.homepage.customadapter.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.zalletix.R;
import app.zalletix.view.homepage.customadapter.bean.BaseDataBean;

/**
 * The home page's modules, one row each showing its title. Plain rows listen to no events, so
 * there are no bus targets to unregister.
 */
public class HomeDataAdapter extends BaseQuickAdapter<BaseDataBean, BaseViewHolder> {
    /**
     * The page the modules belong to: 0 the home page.
     */
    private int type;

    @SuppressWarnings("unchecked")
    public HomeDataAdapter(List<? extends BaseDataBean> data, Context context) {
        super(R.layout.item_home_data, (List<BaseDataBean>) data);
        mContext = context;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseDataBean item) {
        helper.setText(R.id.home_data_title_tv, item.getTitle());
    }

    public Object getPrimaryEventTarget() {
        return null;
    }

    public Object getSecondaryEventTarget() {
        return null;
    }

    public void release() {
        getData().clear();
    }
}
