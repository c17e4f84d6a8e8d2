/*
 * Lists an order's goods rows from an array given to setOrderGoodsModels, which also sets a type
 * flag and refreshes the list. Each row shows picture, title, discount tag, pre-sale and
 * free-shipping marks, SKU, and either points or price and quantity. The pre-sale and integration
 * flags and the points value are set once for the adapter and apply to every row alike. Tapping a
 * row reads its position tag and opens goods detail for that item's local id and store.
 */
package app.zalletix.a15932.view.order.orderDetail;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15932.R;
import app.zalletix.a15932.center.OrderNavigator;
import app.zalletix.a15932.model.javabean.order.OrderGoodsBean;

import com.u1city.androidframe.Component.imageLoader.ImageLoaderManager;
import com.u1city.androidframe.common.ViewHolderUtils;
import com.u1city.androidframe.common.display.DisplayUtil;
import com.u1city.androidframe.common.text.TextUtil;

import java.text.DecimalFormat;

public class OrderGoodsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Null until setOrderGoodsModels is called, and getCount then returns 0; a null entry leaves
     * its row view unfilled.
     */
    private OrderGoodsBean[] orderGoodsBeen;
    private DecimalFormat df = new DecimalFormat("0.00");
    private Context context;
    /**
     * 0 shows the bought count and any other value the return count; 1 also hides the old price.
     * Stays -1 until first set.
     */
    private int type = -1;

    private boolean isIntegrationGoods = false;// 是否是积分商品
    private int goodsIntegration = 0;// 单个商品的积分值

    public OrderGoodsAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setIntegrationGoods(boolean isIntegrationGoods) {
        this.isIntegrationGoods = isIntegrationGoods;
    }

    public void setPreSaleGoods(boolean preSaleGoods) {
        isPreSaleGoods = preSaleGoods;
    }

    private boolean isPreSaleGoods;

    public void setGoodsIntegration(int goodsIntegration) {
        this.goodsIntegration = goodsIntegration;
    }

    public void setOrderGoodsModels(OrderGoodsBean[] orderGoodsBeen, int type) {
        this.orderGoodsBeen = orderGoodsBeen;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderGoodsBean orderGoodsBean = orderGoodsBeen[position];

        if (convertView == null) {
            // A recycled row arrives with its previous item's values, which is why the branches
            // below overwrite texts with a space instead of leaving them.
            convertView = inflater.inflate(R.layout.item_order_detail_goods, null);
        }

        if (orderGoodsBean != null) {
            ImageView imageView = (ImageView) ViewHolderUtils.get(convertView, R.id.item_order_detail_goods_iv);
            ImageLoaderManager.getInstance().displayImage(orderGoodsBean.getPicPath(), imageView);
            TextView descriptionTv = (TextView) ViewHolderUtils.get(convertView, R.id.item_order_detail_goods_description_tv);
            TextUtil.setText(descriptionTv, orderGoodsBean.getTitle());

            TextView integrationTv = (TextView) ViewHolderUtils.get(convertView, R.id.item_order_detail_goods_integration_tv);
            TextView priceTv = (TextView) ViewHolderUtils.get(convertView, R.id.item_order_detail_goods_price_tv);
            TextView oldPriceTv = (TextView) ViewHolderUtils.get(convertView, R.id.item_order_detail_goods_old_price_tv);
            TextView numTv = (TextView) ViewHolderUtils.get(convertView, R.id.item_order_detail_goods_num_tv);


            TextView memberNoticeTv = (TextView) ViewHolderUtils.get(convertView, R.id.item_order_detail_goods_member_notice_tv);
            if (TextUtil.isEmpty(orderGoodsBean.getDiscountTag())) {
                memberNoticeTv.setVisibility(View.GONE);
            } else {
                memberNoticeTv.setVisibility(View.VISIBLE);
                memberNoticeTv.setText(orderGoodsBean.getDiscountTag());
            }
            //预售的商品,优惠标签需要位移
            TextView preSaleTv = (TextView) ViewHolderUtils.get(convertView, R.id.item_order_detail_goods_persale_notice_tv);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) memberNoticeTv.getLayoutParams();
            // With pre-sale on, the discount tag shifts 9dp right to sit after the visible
            // pre-sale label; otherwise the margin returns to 0.
            if (isPreSaleGoods) {
                layoutParams.leftMargin = DisplayUtil.dip2px(context, 9f);
                preSaleTv.setVisibility(View.VISIBLE);
            } else {
                layoutParams.leftMargin = 0;
                preSaleTv.setVisibility(View.GONE);
            }

            // Points mode needs both the flag and a positive value; with a value of 0 the row
            // falls back to prices. Price, old price and count are blanked with a space.
            if (isIntegrationGoods && goodsIntegration > 0) {
                integrationTv.setVisibility(View.VISIBLE);
                integrationTv.setText(goodsIntegration + " 积分");
                // 将后面的视图设空，不用了
                priceTv.setText(" ");
                oldPriceTv.setText(" ");
                numTv.setText(" ");
            } else {
                integrationTv.setVisibility(View.GONE);

                String originalPriceStr = "¥" + df.format(orderGoodsBean.getOriginalPrice());
                double productPrice = orderGoodsBean.getProductPrice();
                boolean noPriceString = TextUtil.isEmpty(orderGoodsBean.getOriginalPriceString());

                // Example: product price 9.9 and original 12.5 show ¥9.90 with a struck-through
                // ¥12.50; product price 15 against 12.5 hides the old price. A product price of 0
                // or below shows the original price as the price, blanked when the original-price
                // string is empty.
                if (productPrice > 0) {
                    oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    // 显示售价
                    priceTv.setText("¥" + df.format(productPrice));
                    // 显示原价
                    oldPriceTv.setText(originalPriceStr);
                    boolean showOldPrice = productPrice < orderGoodsBean.getOriginalPrice();
                    // 售价低于原价时才显示原价
                    if (showOldPrice) {
                        oldPriceTv.setVisibility(View.VISIBLE);
                    } else {
                        oldPriceTv.setVisibility(View.GONE);
                    }
                } else {
                    // 不显示原价
                    priceTv.setText(originalPriceStr);
                    oldPriceTv.setText(" ");

                    if (noPriceString) {
                        priceTv.setText(" ");
                    }
                }

                // Type 0 counts bought units and other types returned units; type 1 additionally
                // hides the old price even when it is lower.
                if (this.type == 0) {
                    numTv.setText("x" + orderGoodsBean.getNum());
                } else {
                    numTv.setText("x" + orderGoodsBean.getReturnNum());
                }
                if (this.type == 1) {
                    oldPriceTv.setVisibility(View.GONE);
                }
            }
            // 包邮的处理
            TextView freeExpressTv = (TextView) ViewHolderUtils.get(convertView, R.id.item_order_detail_goods_free_express_notice_tv);
            // Only the value 1 counts as free shipping.
            if (orderGoodsBean.getIsFreeShipping() == 1) {
                freeExpressTv.setVisibility(View.VISIBLE);
            } else {
                freeExpressTv.setVisibility(View.GONE);
            }

            TextView skuTv = (TextView) ViewHolderUtils.get(convertView, R.id.item_order_detail_goods_sku_tv);
            if (!TextUtil.isEmpty(orderGoodsBean.getProductSKU())) {
                skuTv.setText(orderGoodsBean.getProductSKU());
            } else {
                skuTv.setText(" ");
            }

            // The shared listener finds the item through this tag, so it is reset on every bind of
            // a recycled row.
            convertView.setTag(R.id.tag_position, position);
            convertView.setOnClickListener(onClickListener);
        }

        return convertView;
    }

    /**
     * One listener serves all rows: it reads the position from the tag, looks it up in the current
     * array, and ignores items without a local item id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag(R.id.tag_position);

            OrderGoodsBean orderGoodsBean = orderGoodsBeen[position];

            if (orderGoodsBean != null && !TextUtil.isEmpty(orderGoodsBean.getLocalItemId())) {
                OrderNavigator.openGoodsDetail(context, orderGoodsBean.getLocalItemId(), String.valueOf(orderGoodsBean.getStoreId()));
            }
        }
    };

    @Override
    public int getCount() {
        return orderGoodsBeen == null ? 0 : orderGoodsBeen.length;
    }

    @Override
    public Object getItem(int position) {
        // getItem always returns null and getItemId 0; getView reads the array directly by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
