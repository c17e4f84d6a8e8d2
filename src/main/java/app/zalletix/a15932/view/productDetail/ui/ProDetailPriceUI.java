/*
 * Product-detail price section: a FrameLayout that inflates its own layout, binds its child views
 * and stays hidden until setUIData is given a bean. setUIData picks one of three displays. If a
 * member price label is present, that label replaces the price rows. Otherwise it shows the
 * normal-item display when the group activity id is empty, or the group-buy display with colored
 * tip text when it is not. Whether a market price is present decides which row carries the sales
 * count. The isSectionPrice flag is written by the range-price check and read later in the same
 * call, so those steps must keep their order.
 */
package app.zalletix.a15932.view.productDetail.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15932.R;
import app.zalletix.a15932.model.javabean.productDetail.ProDetailBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.u1city.androidframe.common.display.DisplayUtil;
import com.u1city.androidframe.common.text.SpanUtil;
import com.u1city.androidframe.common.text.TextUtil;

public class ProDetailPriceUI extends FrameLayout{
    @Bind(R.id.pro_groups_price_tv)
    TextView proGroupsPriceTv;
    @Bind(R.id.pro_group_label_ll)
    LinearLayout proGroupLabelLl;
    @Bind(R.id.tv_pro_current_price)
    TextView tvProCurrentPrice;
    @Bind(R.id.tv_pro_original_price)
    TextView tvProOriginalPrice;
    @Bind(R.id.tv_level_name)
    TextView tvLevelName;
    @Bind(R.id.tv_long_original_price)
    TextView tvLongOriginalPrice;
    @Bind(R.id.sale_num_label_tv)
    TextView saleNumLabelTv;
    @Bind(R.id.market_price_tv)
    TextView marketPriceTv;
    @Bind(R.id.has_market_sale_num_tv)
    TextView hasMarketSaleNumTv;
    @Bind(R.id.market_price_rl)
    LinearLayout marketPriceRl;
    @Bind(R.id.ll_long_price)
    LinearLayout llLongPrice;
    @Bind(R.id.pro_group_tips_info_tv)
    TextView proGroupTipsInfoTv;
    @Bind(R.id.view_price_divide)
    View viewPriceDivide;
    @Bind(R.id.rl_group)
    RelativeLayout rlGroup;
    @Bind(R.id.price_discuss_tv)
    TextView priceDiscussTv;
    private boolean isSectionPrice = false;//价格区间

    /**
     * Kept only for the dip-to-pixel conversions used in the padding calls.
     */
    private Context context;

    public ProDetailPriceUI(Context context) {
        this(context, null);
    }

    public ProDetailPriceUI(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order of steps matters. The layout is inflated first so that ButterKnife.bind can find
     * the children. initView runs after binding because it uses the bound fields. The section then
     * starts GONE.
     */
    public ProDetailPriceUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(context, R.layout.pro_detail_price_view,this);
        ButterKnife.bind(this,this);
        initView();
        setVisibility(GONE);
    }

    private void initView() {
        // setFlags replaces the whole flag set with these two, so any other flags the paint
        // already had are dropped.
        tvProOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//加删除线,抗锯齿
        tvLongOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//加删除线,抗锯齿
    }

    /**
     * A null bean only hides the section. For a bean without a member price label, getMemberPrice
     * is dereferenced, so it must be non-null.
     */
    public void setUIData(ProDetailBean proDetailBean) {
        if (proDetailBean == null){
            setVisibility(GONE);
        }else {
            setVisibility(VISIBLE);
            // When a label is present, it is shown in priceDiscussTv inside the market row. The
            // group row, divider and market price text are hidden, and the top padding is 20dp.
            // The sales count goes on hasMarketSaleNumTv.
            if(!TextUtil.isEmpty((proDetailBean.getMemberPriceLabel()))){
                rlGroup.setVisibility(GONE);;
                marketPriceRl.setVisibility(VISIBLE);
                marketPriceTv.setVisibility(GONE);
                priceDiscussTv.setVisibility(VISIBLE);
                TextUtil.setText(priceDiscussTv, proDetailBean.getMemberPriceLabel());
                viewPriceDivide.setVisibility(GONE);
                marketPriceRl.setPadding(DisplayUtil.dip2px(context, 15), DisplayUtil.dip2px(context, 20), DisplayUtil.dip2px(context, 15), 0);//上调整
                hasMarketSaleNumTv.setText(String.format("已售：%s 件", proDetailBean.getSaleNum() + ""));
            }else {
                // This three-part test appears four times in this method: promotion is 1, the group
                // activity id passes TextUtil.isEmpty, and it is not a presale. When it holds, the group row
                // and the divider are hidden. Keep all four copies identical.
                rlGroup.setVisibility(proDetailBean.getIsPromotion() == 1 && TextUtil.isEmpty(proDetailBean.getGroupActivityId()) && proDetailBean.getIsPreSale() == 0 ? GONE : VISIBLE);
                viewPriceDivide.setVisibility(proDetailBean.getIsPromotion() == 1 && TextUtil.isEmpty(proDetailBean.getGroupActivityId()) && proDetailBean.getIsPreSale() == 0 ? GONE : VISIBLE);//分隔符

                // The same test sets the market row's top padding: 15dp when it holds (e.g.
                // promotion 1, no group id, presale 0) and 10dp otherwise.
                if (proDetailBean.getIsPromotion() == 1 && TextUtil.isEmpty(proDetailBean.getGroupActivityId()) && proDetailBean.getIsPreSale() == 0){
                    marketPriceRl.setPadding(DisplayUtil.dip2px(context, 15), DisplayUtil.dip2px(context, 15), DisplayUtil.dip2px(context, 15), 0);//上调整
                }else {
                    marketPriceRl.setPadding(DisplayUtil.dip2px(context, 15), DisplayUtil.dip2px(context, 10), DisplayUtil.dip2px(context, 15), 0);//上调整

                }

                //判断会员价和原价是否相等
                if (proDetailBean.getMemberPrice().equalsIgnoreCase(proDetailBean.getPrice())){
                    // This runs when the member price equals the price, compared ignoring case.
                    // Both struck-through original-price views are then hidden.
                    tvProOriginalPrice.setVisibility(GONE);//原价
                    tvLongOriginalPrice.setVisibility(GONE);//原价
                }else {
                    tvProOriginalPrice.setVisibility(VISIBLE);//原价
                    tvLongOriginalPrice.setVisibility(VISIBLE);//原价
                }
                // Only one of the two original-price views keeps text. For example, "9.90~19.90"
                // sets isSectionPrice to true, clears the short view and fills the long row. A
                // single price does the reverse.
                if (proDetailBean.getMemberPrice().contains("~")){
                    isSectionPrice = true;
                    tvProOriginalPrice.setText("");
                    priceFormatShow(tvLongOriginalPrice, proDetailBean.getPrice());
                }else{
                    isSectionPrice = false;
                    tvLongOriginalPrice.setText("");
                    priceFormatShow(tvProOriginalPrice, proDetailBean.getPrice());
                }

                // Visibility set here overrides the earlier original-price choice, so these steps
                // must stay after it. The market row is hidden, then shown again only for the
                // promotion case below.
                if(TextUtil.isEmpty(proDetailBean.getMarketPrice())){
                    // With no market price, the original price always goes on the long row, even
                    // for a single price, which replaces the choice made above. The sales count is
                    // shown in saleNumLabelTv.
                    marketPriceRl.setVisibility(GONE);
                    tvProOriginalPrice.setVisibility(GONE);//原价
                    llLongPrice.setVisibility(VISIBLE);//原价
                    marketPriceTv.setVisibility(GONE);
                    priceFormatShow(tvLongOriginalPrice, proDetailBean.getPrice());
                    saleNumLabelTv.setVisibility(VISIBLE);
                    saleNumLabelTv.setText(String.format("已售: %s 件",proDetailBean.getSaleNum() + ""));
                    if(proDetailBean.getIsPromotion() == 1 && TextUtil.isEmpty(proDetailBean.getGroupActivityId()) && proDetailBean.getIsPreSale() == 0){
                        marketPriceRl.setVisibility(VISIBLE);
                        hasMarketSaleNumTv.setText(String.format("已售：%s 件", proDetailBean.getSaleNum() + ""));
                    }
                }else {
                    // When a market price exists, the sales count moves to hasMarketSaleNumTv in
                    // the market row, and saleNumLabelTv is hidden.
                    marketPriceTv.setVisibility(VISIBLE);
                    saleNumLabelTv.setVisibility(GONE);

                    if (TextUtil.isEmpty(proDetailBean.getGroupActivityId())){
                        //普通商品: a range price keeps its original on the long row
                        llLongPrice.setVisibility(isSectionPrice ? VISIBLE : GONE);//原价
                    }else {
                        // A group-buy item always shows its original price on the long row,
                        // whether or not it is a range.
                        llLongPrice.setVisibility(VISIBLE);//原价
                        tvProOriginalPrice.setVisibility(GONE);//原价
                        priceFormatShow(tvLongOriginalPrice, proDetailBean.getPrice());
                    }

                    // For example, a market price of "99" reads "市场价: ¥99". This format has no
                    // space after ¥, unlike priceFormatShow.
                    marketPriceTv.setText(String.format("市场价: ¥%s", proDetailBean.getMarketPrice()));
                    hasMarketSaleNumTv.setText(String.format("已售：%s 件", proDetailBean.getSaleNum() + ""));
                }

                if (TextUtil.isEmpty(proDetailBean.getGroupActivityId())){
                    //普通商品
                    proGroupLabelLl.setVisibility(GONE);
                    proGroupTipsInfoTv.setVisibility(GONE);
                    tvLevelName.setVisibility(VISIBLE);
                    // For a normal item, the current price shows the member price. The level name
                    // is shown only when that member price differs from the price.
                    tvProCurrentPrice.setText(proDetailBean.getMemberPrice());
                    tvLevelName.setText(proDetailBean.getLevelName());

                    //判断会员价和原价是否相等
                    if (proDetailBean.getMemberPrice().equalsIgnoreCase(proDetailBean.getPrice())){
                        tvLevelName.setVisibility(GONE);
                    }else {
                        tvLevelName.setVisibility(VISIBLE);
                    }

                }else {
                    tvLevelName.setVisibility(GONE);
                    proGroupLabelLl.setVisibility(VISIBLE);
                    proGroupTipsInfoTv.setVisibility(VISIBLE);
                    // For a group-buy item, the current price shows the group price instead, and
                    // the group size 3 reads "3人".
                    proGroupsPriceTv.setText(String.format("%s人", proDetailBean.getGroupNum() + ""));
                    tvProCurrentPrice.setText(proDetailBean.getGroupPrice());//拼团价
                    //提示格式：支付成功后,邀请N个朋友参团，人数不足将退款

                    String tip = null, ol = null;
                    // Both colored parts are found with TextUtil.getBetween, using the fixed
                    // phrases of the tip format as markers.
                    String str = proDetailBean.getGroupTips();
                    if (!TextUtil.isEmpty(str)) {
                        tip = TextUtil.getBetween("支付成功后", "邀请", str);
                        // A surplus count other than 0 overrides the count taken from the tips,
                        // e.g. 2 becomes "2人". tip and ol stay null when the tips pass TextUtil.isEmpty.
                        if (proDetailBean.getSurplusNum() == 0) {
                            ol = TextUtil.getBetween("邀请", "参团", str);
                        } else {
                            ol = proDetailBean.getSurplusNum() + "人";
                        }
                    }

                    // The tip is rebuilt from its fixed phrases on every call. With surplus 2, it
                    // reads 支付成功后 + tip + 邀请 + "2人" + 参团，人数不足将退款, with only the tip and the count
                    // colored.
                    proGroupTipsInfoTv.setText("支付成功后", TextView.BufferType.EDITABLE);

                    // A null part is skipped, so the fixed phrases still join up without it.
                    if (tip != null) {
                        proGroupTipsInfoTv.append(SpanUtil.setColor(tip, getResources().getColor(R.color.main_color), 0, tip.length()));
                    }

                    proGroupTipsInfoTv.append( "邀请");

                    if (ol != null) {
                        proGroupTipsInfoTv.append(SpanUtil.setColor(ol, getResources().getColor(R.color.main_color), 0, ol.length()));
                    }

                    proGroupTipsInfoTv.append("参团，人数不足将退款");
                }
            }
        }
    }

    /**
     * Fills either original-price view. For example, "19.90" becomes "¥ 19.90", with a space after
     * the sign.
     */
    private void priceFormatShow(TextView textView, String price) {
        textView.setText(String.format("¥ %s", price));
    }
}
