/*
 * Fills one row per upgrade condition on the shopkeeper home screen. Each row gets a resized icon
 * with a placeholder, the condition label, a progress text and a progress bar driven by the
 * percent string.
 */
package app.zalletix.view.distribution.shopkeeperhome;

import android.widget.ImageView;
import android.widget.ProgressBar;

import app.zalletix.R;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderManager;
import com.u1city.androidframe.common.image.ImageUrlUtils;
import com.u1city.androidframe.common.number.NumberUtil;

/**
 * 导购主页：升级信息条 Adapter
 *
 */
public class UpgradeAdapter extends BaseQuickAdapter<ShopkeeperHomeBean.UpgradeBean, BaseViewHolder> {

    /**
     * 38 dp in pixels, computed once when the class loads and used as the requested icon size.
     */
    private static final int IMAGE_SIZE = SizeUtils.dp2px(38f);

    UpgradeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopkeeperHomeBean.UpgradeBean item) {
        bindUpgrade(helper, item);
    }

    protected void bindUpgrade(BaseViewHolder helper, ShopkeeperHomeBean.UpgradeBean item) {
        ImageView ivConditionIcon = helper.getView(R.id.shopkeeper_home_promotion_condition_iv);
        String url = ImageUrlUtils.getSizedUrl(mContext, item.getPicUrl(), IMAGE_SIZE);
        ImageLoaderManager.getInstance().loadImage(url, R.drawable.img_default_guider, ivConditionIcon);
        helper.setText(R.id.shopkeeper_home_promotion_title_tv, item.getUpgradeTypeLabel())
                .setText(R.id.shopkeeper_home_promotion_progress_tv, item.getPercentLabel());
        ProgressBar pbProgress = helper.getView(R.id.shopkeeper_home_promotion_rate_of_invite_pb);
        // NumberUtil.parseInt turns the percent text, e.g. "60", into 60 for the bar.
        pbProgress.setProgress(NumberUtil.parseInt(item.getPercent()));
    }
}
