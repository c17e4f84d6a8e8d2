/*
 * Binds GoodsBean items to recycled item_goods rows, filling each row's image, title, price,
 * status overlay, discount badge and trade-type tag. getView picks one of two price layouts from
 * isShowShoppingCart and the item's member price label, and setMemberPrice does the price
 * formatting. One click listener, attached once per inflated row, reads the row position from a
 * view tag and either opens the add-to-cart view or navigates to goods detail. The flags set by
 * the constructor and setters are read at bind or click time, so changes take effect on the next
 * bind or click.
 */
package app.zalletix.a15932.view.product.productList;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15932.R;
import app.zalletix.a15932.center.OrderNavigator;
import app.zalletix.a15932.core.App;
import app.zalletix.model.javabean.GoodsBean;
import app.zalletix.a15932.model.modelWork.productList.GoodsTagModelWork;
import app.zalletix.a15932.view.customizedView.DiscountView;
import app.zalletix.a15932.view.productDetail.ProDetailSkuDialog;
import app.zalletix.a15932.view.productDetail.widget.ProductAddCartView;

import com.u1city.androidframe.Component.imageLoader.ImageLoaderManager;
import com.u1city.androidframe.common.ViewHolderUtils;
import com.u1city.androidframe.common.display.DisplayUtil;
import com.u1city.androidframe.common.image.ImageUrlUtils;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.prefs.PreferencesUtil;
import com.u1city.androidframe.common.text.SpanUtil;
import com.u1city.androidframe.common.text.TextUtil;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.base.U1CityAdapter;

import java.text.DecimalFormat;
import java.util.List;

public class GoodsAdapter extends U1CityAdapter<GoodsBean> {
    private static final String TAG = GoodsAdapter.class.getName();

    /**
     * Set through setIsFavorList; nothing in this adapter reads it.
     */
    private boolean isFavorList = false;

    /**
     * When true, opening an item's detail uses storeId below instead of the item's own store id.
     */
    private boolean isBrandPrefecture = false;
    /**
     * Chooses the price layout that includes the add-to-cart button; read on every bind.
     */
    private boolean isShowShoppingCart = false;
    /**
     * Supplies the domestic and import tag image URLs and resizes the tag view's layout params
     * before an image loads.
     */
    private GoodsTagModelWork goodsTagModelWork;
    DecimalFormat dfTo = new DecimalFormat("0");
    /**
     * Formats prices with exactly two decimals, for example 12.5 becomes "12.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    private Context context;
    /**
     * Created once in initOption and reused for every row's add-to-cart tap.
     */
    private ProductAddCartView productListAddCarView;
    private int storeId = 0;
    /**
     * Selects the row background in getView: 3 and 5 use background_color, 4, 6 and 7 use white.
     */
    private int goodsType = 0;

    public GoodsAdapter() {
        this.initOption();
    }

    public GoodsAdapter(Context context) {
        super(context);
        this.context = context;
        this.initOption();
    }

    public GoodsAdapter(Context context, List<GoodsBean> goodsBeenList) {
        super(context, goodsBeenList);
        this.context = context;
        this.initOption();
    }

    public GoodsAdapter(Context context, boolean isBrandPrefecture, int storeId) {
        super(context);
        this.context = context;
        this.isBrandPrefecture = isBrandPrefecture;
        this.storeId = storeId;
        this.initOption();
    }

    public void setShowShoppingCart(boolean showShoppingCart) {
        isShowShoppingCart = showShoppingCart;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    /**
     * Casts context to Activity, so the adapter must be built from an Activity; the constructors
     * assign context before calling this.
     */
    private void initOption() {
        goodsTagModelWork = new GoodsTagModelWork(context);
        productListAddCarView = new ProductAddCartView(context, new ProDetailSkuDialog((Activity) context));
    }

    public void setIsFavorList(boolean isFavorList) {
        this.isFavorList = isFavorList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Listeners are attached only when a row is first inflated. Recycled rows keep them and
        // learn their current position from the tag_position tag refreshed at the end of each
        // bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_goods, null);
            ViewHolderUtils.get(convertView, R.id.item_goods_background_rl).setOnClickListener(onClickListener);
            ViewHolderUtils.get(convertView, R.id.llyt_add_car).setOnClickListener(onClickListener);
        }
        RelativeLayout rootView = (RelativeLayout) ViewHolderUtils.get(convertView, R.id.item_goods_background_rl);
        ImageView ivProduct = (ImageView) ViewHolderUtils.get(convertView, R.id.item_goods_iv);
        TextView tvTitle = (TextView) ViewHolderUtils.get(convertView, R.id.item_goods_title_tv);
        ImageView goodsState = (ImageView) ViewHolderUtils.get(convertView, R.id.goods_state);
        ImageView tvNationalTag = (ImageView) ViewHolderUtils.get(convertView, R.id.item_national_tag);
        LinearLayout llytNotAddCarStyle = (LinearLayout) ViewHolderUtils.get(convertView, R.id.llyt_not_add_car_style);
        TextView tvPrice = (TextView) ViewHolderUtils.get(convertView, R.id.item_goods_price_tv);
        TextView tveOldPrice = (TextView) ViewHolderUtils.get(convertView, R.id.item_goods_old_price_tv);
        DiscountView discountView = (DiscountView) ViewHolderUtils.get(convertView, R.id.discount_view);


        RelativeLayout rlytStyleHasAddCar = (RelativeLayout) ViewHolderUtils.get(convertView, R.id.rlyt_style_has_add_car);
        TextView tvPrice2 = (TextView) ViewHolderUtils.get(convertView, R.id.item_goods_price_tv_1);
        TextView tveOldPrice2 = (TextView) ViewHolderUtils.get(convertView, R.id.item_goods_old_price_tv_1);
        LinearLayout llytAddCar = (LinearLayout) ViewHolderUtils.get(convertView, R.id.llyt_add_car);
        ImageView ivAddCar = (ImageView) ViewHolderUtils.get(convertView, R.id.iv_add_car);


        final GoodsBean itemModle = datas.get(position);
        if (itemModle != null) {

            String picUrl = itemModle.getPicUrl();
            picUrl = ImageUrlUtils.getSizedUrl(App.getContext(), picUrl, 400);
            ImageLoaderManager.getInstance().loadImage(picUrl,
                    R.drawable.ic_goods_default, ivProduct);
            double memberPrice = itemModle.getMemberPrice();
            double defaultPrice = itemModle.getPrice();
            // A non-empty member price label replaces the numeric prices entirely. Otherwise
            // isShowShoppingCart picks between the two price layouts, and the hidden one is set
            // INVISIBLE so it keeps its space.
            if (TextUtil.isEmpty(itemModle.getMemberPriceLabel())) {
                if (isShowShoppingCart) {
                    rlytStyleHasAddCar.setVisibility(View.VISIBLE);
                    llytNotAddCarStyle.setVisibility(View.INVISIBLE);
                    tveOldPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    setMemberPrice(tvPrice2, tveOldPrice2, memberPrice, defaultPrice);

                    // The red cart icon uses the same condition the click handler checks before
                    // opening the add-to-cart view: status 0 and not pre-sale.
                    if (itemModle.getItemStatus() == 0 && itemModle.getIsPreSale() == 0) {
                        ivAddCar.setImageResource(R.drawable.ic_shopping_car_red);
                    } else {
                        ivAddCar.setImageResource(R.drawable.ic_shopping_car_gray);
                    }

                } else {
                    llytNotAddCarStyle.setVisibility(View.VISIBLE);
                    rlytStyleHasAddCar.setVisibility(View.INVISIBLE);
                    tveOldPrice.setVisibility(View.VISIBLE);
                    tveOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    setMemberPrice(tvPrice, tveOldPrice, memberPrice, defaultPrice);
                }
            } else {
                llytNotAddCarStyle.setVisibility(View.VISIBLE);
                tveOldPrice.setVisibility(View.GONE);
                rlytStyleHasAddCar.setVisibility(View.INVISIBLE);
                tvPrice.setText(itemModle.getMemberPriceLabel());
            }

            ivProduct.setScaleType(ImageView.ScaleType.FIT_XY);

            // Pre-sale titles get a bracketed prefix, and setTextFrame colors characters 0 to 4,
            // which is exactly that four-character prefix.
            if (1 == itemModle.getIsPreSale()) {
                setTextFrame(tvTitle, "[预售]" + itemModle.getTitle(), 0, 4);
            } else {
                TextUtil.setText(tvTitle, itemModle.getTitle());
            }


            // Any other goodsType leaves the background unchanged, so a recycled row keeps
            // whatever color it had before.
            switch (goodsType) {
                case 3:
                    setItemBackGroundColor(rootView, R.color.background_color);
                    break;
                case 4:
                    setItemBackGroundColor(rootView, android.R.color.white);
                    break;
                case 5:
                    setItemBackGroundColor(rootView, R.color.background_color);
                    break;
                case 6:
                    setItemBackGroundColor(rootView, android.R.color.white);
                    break;
                case 7:
                    setItemBackGroundColor(rootView, R.color.white);
                    break;
            }

            // Status 1 and status 2 each show their own overlay image; every other status hides
            // the overlay.
            if (itemModle.getItemStatus() == 1) {
                goodsState.setVisibility(View.VISIBLE);
                goodsState.setImageResource(R.drawable.ic_yixiajia);
            } else if (itemModle.getItemStatus() == 2) {
                goodsState.setVisibility(View.VISIBLE);
                goodsState.setImageResource(R.drawable.ic_sale_out);
            } else {
                goodsState.setVisibility(View.GONE);
            }

            discountView.setData(itemModle.getDiscount(), itemModle.getReducePriceLabel());

            String domesticUrl = goodsTagModelWork.getDomesticTagUrl();
            String inputUrl = goodsTagModelWork.getImportTagUrl();
            // A tag is shown only when the trade type is 1 or 2 and the matching URL is non-empty.
            // The view is resized before loading, and -1 is passed as the placeholder resource.
            if (1 == itemModle.getItemTradeType() && !TextUtil.isEmpty(domesticUrl)) {
                tvNationalTag.setVisibility(View.VISIBLE);
                goodsTagModelWork.adjustDomesticTagSize(tvNationalTag.getLayoutParams());
                ImageLoaderManager.getInstance().loadImage(domesticUrl, -1, tvNationalTag);
            } else if (2 == itemModle.getItemTradeType() && !TextUtil.isEmpty(inputUrl)) {
                tvNationalTag.setVisibility(View.VISIBLE);
                goodsTagModelWork.adjustImportTagSize(tvNationalTag.getLayoutParams());
                ImageLoaderManager.getInstance().loadImage(inputUrl, -1, tvNationalTag);
            } else {
                tvNationalTag.setVisibility(View.GONE);
            }

            // Both clickable views store the position so the shared listener can look up the
            // current item after the row has been recycled.
            rootView.setTag(R.id.tag_position, position);
            llytAddCar.setTag(R.id.tag_position, position);

        }
        return convertView;
    }

    /**
     * The label is shown only when the item's price differs from defaultPrice and the discount
     * parses strictly between 0 and 10. For example, "8.0" is shown as "8" followed by the
     * discount suffix; "10" hides the label.
     */
    private void setDiscount(TextView view, GoodsBean itemModle, double defaultPrice, String discountStr) {
        if (itemModle.getPrice() != defaultPrice && !TextUtil.isEmpty(discountStr)
                && NumberUtil.parseDouble(discountStr) > 0.0 && NumberUtil.parseDouble(discountStr) < 10.0) {
            view.setText(formatDiscount(discountStr) + "折");
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private void setItemBackGroundColor(RelativeLayout itemBackGroundRl, int color) {
        itemBackGroundRl.setBackgroundColor(getContext().getResources().getColor(color));
    }

    /**
     * Dispatches on the clicked view's id: llyt_add_car goes to the cart logic, and every other
     * id, here the row background, opens the goods detail.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag(R.id.tag_position);
            GoodsBean item = datas.get(position);
            switch (v.getId()) {
                case R.id.llyt_add_car:
                    // Any non-zero status gets the stock message, even for pre-sale items. Only
                    // items with status 0 that are pre-sale get the pre-sale message.
                    if (item.getIsPreSale() == 0 && item.getItemStatus() == 0 ) {
                        productListAddCarView.show((Activity) context, v, item.getLocalItemId() + "");
                    } else {
                        if (item.getItemStatus() != 0) {
                            ToastUtil.show(context, "商品库存不足");
                        } else {
                            ToastUtil.show(context, "预售商品暂无法加入购物车");
                        }
                    }
                      break;
                default:
                    // Navigation needs a non-empty local item id. In brand-prefecture mode the
                    // adapter's storeId is first saved to preferences under BrandPrefectureStoreId
                    // and then passed to the detail screen.
                    if (item != null && !TextUtil.isEmpty(item.getLocalItemId())) {
                        if (isBrandPrefecture) {
                            PreferencesUtil.putString(getContext(), "BrandPrefectureStoreId", String.valueOf(storeId));
                            OrderNavigator.openGoodsDetail(getContext(), item.getLocalItemId(), String.valueOf(storeId));
                        } else {
                            // A store id of 0 opens the detail without a store, and this path
                            // casts the context to BaseActivity.
                            if (item.getStoreId() == 0) {
                                OrderNavigator.openGoodsDetail((BaseActivity) getContext(), item.getLocalItemId());
                            } else {
                                OrderNavigator.openGoodsDetail(getContext(), item.getLocalItemId(), String.valueOf(item.getStoreId()));
                            }
                        }

                    }
                    break;
            }
        }
    };

    /**
     * 设置金额为两位小数
     *
     * @param tv
     * @param memberPrice
     * @param defaultPrice
     */
    private void setMemberPrice(TextView tv, TextView tveOldPrice, double memberPrice, double defaultPrice) {
        // With memberPrice 12.5 and defaultPrice 15, the main text is "¥12.50" with the last two
        // characters "50" drawn at 11dp, and the old price "¥15.00" is shown. When memberPrice is
        // equal to or above defaultPrice, the old price is hidden.
        if (memberPrice > 0.0) {

            String priceStr = "¥" + df.format(memberPrice);
            tv.setText(SpanUtil.setAbsoluteSize(new SpannableStringBuilder(priceStr), DisplayUtil.dip2px(context, 11.0F), priceStr.length() - 2, priceStr.length()));

            if (memberPrice != defaultPrice) {
                tveOldPrice.setText("¥" + df.format(defaultPrice));

            }
            if (memberPrice < defaultPrice) {
                tveOldPrice.setVisibility(View.VISIBLE);
            } else {
                tveOldPrice.setVisibility(View.GONE);
            }
        } else {
            // When memberPrice is zero or negative, the default price is shown without the
            // currency sign and the old price text is cleared. Its visibility is not changed here.
            tv.setText(df.format(defaultPrice));
            tveOldPrice.setText("");
        }
    }

    private void setTextFrame(TextView view, String str, int start, int end) {
        SpannableString string = new SpannableString(str);
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5252")), start, end, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        view.setText(string);
        // LinkMovementMethod lets the text view handle clickable spans. The span set above is a
        // foreground color only.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Drops a fractional part that starts with 0: "7.0" becomes "7", while "7.5" stays as it is.
     * Any string that parses to zero or below becomes empty.
     */
    private String formatDiscount(String string) {
        if (NumberUtil.parseDouble(string) > 0.0) {
            int position = string.indexOf(".");
            String strPX = String.valueOf(string.charAt(position + 1));
            if (strPX.equals("0")) {
                string = string.substring(0, position);
            }
        } else {
            string = "";
        }
        return string;
    }
}
