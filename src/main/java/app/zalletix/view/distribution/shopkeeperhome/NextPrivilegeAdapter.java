/*
 * Binds each next-level privilege to a list row. The picture URL is resized to a fixed size and
 * loaded into the icon, with a default guider image as placeholder, and the name and improve value
 * fill the title and intro text views.
 */
package app.zalletix.view.distribution.shopkeeperhome;

import android.widget.ImageView;

import app.zalletix.R;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderManager;
import com.u1city.androidframe.common.image.ImageUrlUtils;

/**
 * 导购主页: 下一级特权 Adapter
 *
 */
public class NextPrivilegeAdapter extends BaseQuickAdapter<NextPrivilegeBean, BaseViewHolder> {

    /**
     * 45 dp converted to pixels once, when the class loads, and passed to
     * ImageUrlUtils.getSizedUrl as the requested image size.
     */
    private static final int IMAGE_SIZE = SizeUtils.dp2px(45f);

    NextPrivilegeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NextPrivilegeBean item) {
        bindPrivilege(helper, item);
    }


    protected void bindPrivilege(BaseViewHolder helper, NextPrivilegeBean item) {
        ImageView ivCmpIcon = helper.getView(R.id.item_cmp_iv);
        String url = ImageUrlUtils.getSizedUrl(mContext, item.getPicUrl(), IMAGE_SIZE);
        ImageLoaderManager.getInstance().loadImage(url, R.drawable.img_default_guider, ivCmpIcon);
        helper.setText(R.id.item_cmp_title_tv, item.getName())
                .setText(R.id.item_cmp_intro_tv, item.getImproveValue());
    }
}
