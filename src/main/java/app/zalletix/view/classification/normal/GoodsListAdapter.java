/*
 * Fills one list row per GoodsBean: BaseQuickAdapter calls convert for each row, and convert hands
 * the row to bindGoods. bindGoods sets the picture, the status badge, the video icon, the discount
 * labels, the trade-type tag and the title. It then uses the vipStyle flag to pick one of two
 * price layouts and fills either one through bindPrices. tradeTagHelper is built once in the
 * constructor and supplies tag URLs, tag sizes and the svip icon for every row.
 */
package app.zalletix.view.classification.normal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.core.App;
import app.zalletix.model.logic.tag.TradeTagHelper;
import app.zalletix.model.javabean.GoodsBean;
import app.zalletix.utils.AppSwitch;
import app.zalletix.view.customizedView.DiscountView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderProxy;
import com.u1city.androidframe.common.image.ImageUrlUtils;
import com.u1city.androidframe.common.text.SpanUtils;
import com.u1city.androidframe.common.text.StringUtils;

import java.text.DecimalFormat;

public class GoodsListAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    /**
     * One formatter is shared by every bindPrices call, so both prices in every row are formatted
     * the same way.
     */
    private DecimalFormat priceFormat = new DecimalFormat("");

    /**
     * 是否使用 Vip 式样
     * 默认不使用
     */
    private boolean vipStyle;

    private TradeTagHelper tradeTagHelper;

    /**
     * resId is the row layout passed to BaseQuickAdapter. It must contain every view id looked up
     * in bindGoods, including both price layouts, because both are fetched on every bind.
     */
    GoodsListAdapter(Context context, int resId) {
        super(resId);
        tradeTagHelper = new TradeTagHelper(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        bindGoods(helper, item);
    }


    /**
     * Rows are recycled, so each branch below sets visibility both ways. That way no badge, tag or
     * icon left over from the previous item survives.
     */
    protected void bindGoods(BaseViewHolder holder, GoodsBean goods) {
        ImageView imageView = holder.getView(R.id.item_goods_iv);
        String url = goods.getPicUrl();
        // The URL is rewritten to a 400-size variant before loading, and ic_goods_default shows
        // until the image arrives.
        url = ImageUrlUtils.getResizedUrl(App.getContext(), url, 400);
        ImageLoaderProxy.getInstance().displayImage(url, R.drawable.ic_goods_default, imageView);

        //是否下架预览，并显示状态
        if (goods.getItemStatus() == 1) {
            // Status 1 shows the ic_yixiajia badge and status 2 shows ic_sale_out. Any other
            // status hides the badge.
            holder.setVisible(R.id.goods_state, true)
                    .setImageDrawable(R.id.goods_state, ContextCompat.getDrawable(mContext, R.drawable.ic_yixiajia));
        } else if (goods.getItemStatus() == 2) {
            holder.setVisible(R.id.goods_state, true)
                    .setImageDrawable(R.id.goods_state, ContextCompat.getDrawable(mContext, R.drawable.ic_sale_out));
        } else {
            holder.setVisible(R.id.goods_state, false);
        }

        ImageView videoIcon = holder.getView(R.id.brandrefecture_goods_video_iv);
        // All three conditions must hold, so a delisted or sold-out item (status other than 0)
        // never shows the video icon, even when it has a URL.
        if (AppSwitch.isShowGoodsVideo() && !StringUtils.isEmpty(goods.getVideoIconUrl()) && goods.getItemStatus() == 0) {
            videoIcon.setVisibility(View.VISIBLE);
            ImageLoaderProxy.getInstance().displayImage(goods.getVideoIconUrl(), R.drawable.ic_goods_video_default, videoIcon);
        } else {
            videoIcon.setVisibility(View.GONE);
        }

        DiscountView discountView = holder.getView(R.id.discount_view);
        // 绑定商品标签
        discountView.setDiscountLabels(goods.getDiscount(), goods.getReducePriceLabel());

        // 按交易类型显示商品标
        ImageView freeProFreightIv = holder.getView(R.id.item_national_tag);
        // Type 1 uses the fee-product tag and type 2 the bonded tag. Each tag shows only if its
        // URL is non-empty, and its size is applied to the layout params before loading.
        String feeProductUrl = tradeTagHelper.getFeeProductTagUrl();
        String bondedProductUrl = tradeTagHelper.getBondedProductTagUrl();
        if (1 == goods.getItemTradeType() && !StringUtils.isEmpty(feeProductUrl)) {
            freeProFreightIv.setVisibility(View.VISIBLE);
            tradeTagHelper.applyFeeProductTagSize(freeProFreightIv.getLayoutParams());
            ImageLoaderProxy.getInstance().displayImage(feeProductUrl, freeProFreightIv);
        } else if (2 == goods.getItemTradeType() && !StringUtils.isEmpty(bondedProductUrl)) {
            freeProFreightIv.setVisibility(View.VISIBLE);
            tradeTagHelper.applyBondedProductTagSize(freeProFreightIv.getLayoutParams());
            ImageLoaderProxy.getInstance().displayImage(bondedProductUrl, freeProFreightIv);
        } else {
            freeProFreightIv.setVisibility(View.GONE);
        }

        final TextView tvTitle = holder.getView(R.id.item_goods_title_tv);
        //更新商品名称
        if (1 == goods.getIsPreSale()) {
            // Colours characters 0 to 4 of the title. The title must therefore be at least four
            // characters long, or setSpan throws.
            highlightTitle(tvTitle, "" + goods.getTitle(), 0, 4);

        } else {
            StringUtils.setText(tvTitle, goods.getTitle());
        }

        RelativeLayout llytNotAddCar = holder.getView(R.id.llyt_not_add_car_style);
        RelativeLayout rlytAddCar = holder.getView(R.id.rlyt_style_has_add_car);
        double memberPrice = goods.getMemberPrice();
        double price = goods.getPrice();
        // vipStyle chooses the layout with the cart button (ids ending in _1) or the plain one.
        // Each branch hides the other layout.
        if (vipStyle) {
            final TextView oldPrice = holder.getView(R.id.item_goods_old_price_tv_1);
            TextView tvCuxiao = holder.getView(R.id.tv_rmb_1);
            TextView tvPrice = holder.getView(R.id.item_goods_price_tv_1);
            ImageView ivSvipLevel = holder.getView(R.id.iv_vip_level_1);
            ImageView addCar = holder.getView(R.id.iv_add_car);

            llytNotAddCar.setVisibility(View.GONE);
            rlytAddCar.setVisibility(View.VISIBLE);

            // setFlags replaces the paint flags entirely, so only strike-through and anti-aliasing
            // stay on the old price.
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            bindPrices(tvCuxiao, tvPrice, oldPrice, ivSvipLevel, memberPrice, price, goods.getMemberPriceLabel(), goods.getSvipLabel());

            // The cart icon shows only when there is no member price label. It is red when the
            // item is on sale (status 0) and not pre-sale, otherwise grey. INVISIBLE keeps its
            // space in the layout.
            if (StringUtils.isEmpty(goods.getMemberPriceLabel())) {
                addCar.setVisibility(View.VISIBLE);
                if (goods.getItemStatus() == 0 && goods.getIsPreSale() == 0) {
                    addCar.setImageResource(R.drawable.ic_shopping_car_red);
                } else {
                    addCar.setImageResource(R.drawable.ic_shopping_car_gray);
                }
            } else {
                addCar.setVisibility(View.INVISIBLE);
            }
            // Registers the cart icon for the adapter's child-click callback on every VIP-style
            // row, even when the icon is invisible.
            holder.addOnClickListener(R.id.iv_add_car);
        } else {
            final TextView oldPrice = holder.getView(R.id.item_goods_old_price_tv);
            TextView tvCuxiao = holder.getView(R.id.tv_rmb);
            TextView tvPrice = holder.getView(R.id.item_goods_price_tv);
            ImageView ivSvipLevel = holder.getView(R.id.vip_level_iv);

            rlytAddCar.setVisibility(View.GONE);
            llytNotAddCar.setVisibility(View.VISIBLE);

            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            bindPrices(tvCuxiao, tvPrice, oldPrice, ivSvipLevel, memberPrice, price, goods.getMemberPriceLabel(), goods.getSvipLabel());
        }
    }

    /**
     * Colours the range [start, end) of target and replaces the view's text with it.
     */
    private void highlightTitle(TextView textView, String target, int start, int end) {
        SpannableString highlight = new SpannableString(target);
        highlight.setSpan(new ForegroundColorSpan(Color.parseColor("")), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(highlight);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * @param newPriceTextView 商品现价textview
     * @param oldPriceTextView 商品原价textview
     * @param newPrice         商品现价
     * @param oldPrice         商品原价
     */
    private void bindPrices(TextView tvCuxiao, TextView newPriceTextView, TextView oldPriceTextView, ImageView ivSvipLevel, double newPrice, double oldPrice, String cuxiaoValue, String svipLevel) {
        // A non-empty member price label replaces the numeric price entirely. In that case the
        // currency text, the svip icon and the old price are hidden.
        if (StringUtils.isEmpty(cuxiaoValue)) {
            tvCuxiao.setVisibility(View.VISIBLE);
            // The svip icon appears only when an svip level is given, and the currency and price
            // colours are set to match each case.
            if (StringUtils.isEmpty(svipLevel)) {
                ivSvipLevel.setVisibility(View.GONE);
                tvCuxiao.setTextColor(Color.parseColor(""));
                newPriceTextView.setTextColor(Color.parseColor(""));
            } else {
                ivSvipLevel.setVisibility(View.VISIBLE);
                ImageLoaderProxy.getInstance().displayImage(tradeTagHelper.getSvipLevelIconUrl(), ivSvipLevel);
                // 这里需要更改文字的颜色
                tvCuxiao.setTextColor(Color.parseColor(""));
                newPriceTextView.setTextColor(Color.parseColor(""));
            }
            if (newPrice > 0) {
                String s = "" + priceFormat.format(newPrice);
                // Sets the last two characters of the formatted price to 10dp. For a
                // five-character string the span covers indices 3 to 5.
                newPriceTextView.setText(SpanUtils.setTextSize(new SpannableStringBuilder(s), SizeUtils.dp2px(10.0F), s.length() - 2, s.length()));
                // When the prices are equal the old text is left alone, because the next check
                // hides the view anyway.
                if (newPrice != oldPrice) {
                    oldPriceTextView.setText("" + priceFormat.format(oldPrice));
                }
                // The struck-through old price shows only when the new price is lower. A new price
                // above the old one hides it too.
                if (newPrice < oldPrice) {
                    oldPriceTextView.setVisibility(View.VISIBLE);
                } else {
                    oldPriceTextView.setVisibility(View.GONE);
                }
            } else {
                // A new price of zero or less falls back to showing the old price as the main
                // price, without the size span. Here the old price is cleared, but its visibility
                // is not changed.
                String s = priceFormat.format(oldPrice);
                newPriceTextView.setText(s);
                oldPriceTextView.setText("");
            }
        } else {
            tvCuxiao.setVisibility(View.GONE);
            ivSvipLevel.setVisibility(View.GONE);
            newPriceTextView.setText(cuxiaoValue);
            newPriceTextView.setTextColor(Color.parseColor(""));

            oldPriceTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Affects only rows bound after the call. The method does not refresh rows already on screen.
     */
    public void setVipStyle(boolean vipStyle) {
        this.vipStyle = vipStyle;
    }
}
