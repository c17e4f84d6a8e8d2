/*
 * Binds one OrderOffLineBean into one of three row shapes of an offline order list. setHeadView
 * fills store name and date, setListItemView fills a goods line, and setFootView fills the spent
 * amount. Each method writes only to the views of its own row layout, so the caller must pick the
 * method that matches the row's layout.
 */
package app.zalletix.a15932.view.order.orderList;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15932.R;
import app.zalletix.a15932.model.javabean.order.OrderOffLineBean;
import app.zalletix.a15932.model.javabean.order.OrderOffLineGoodsBean;

import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderManager;
import com.u1city.androidframe.common.display.DisplayUtil;
import com.u1city.androidframe.common.text.SpanUtil;
import com.u1city.androidframe.common.text.TextUtil;
import com.u1city.androidframe.customView.topListEndView.HeadListFootViewHolder;

public class OrdersOfflineViewHolder extends BaseViewHolder implements HeadListFootViewHolder<OrderOffLineBean> {
    private int marginFifteen;

    public OrdersOfflineViewHolder(View itemView) {
        super(itemView);
        marginFifteen = DisplayUtil.dip2px(itemView.getContext(), 15f);
    }

    @Override
    public void setHeadView(OrderOffLineBean orderBean) {
        setText(R.id.item_order_offline_store_tv, orderBean.getStoreName());
        setText(R.id.item_order_offline_date_tv, orderBean.getTimeShort());
    }

    @Override
    public void setListItemView(OrderOffLineBean orderBean) {
        ImageView goodsIv = (ImageView) getView(R.id.item_order_offline_goods_iv);

        // Only the first entry of the item array is shown, so this row needs a non-empty
        // getItemList.
        OrderOffLineGoodsBean orderOffLineGoods = orderBean.getItemList()[0];
        ImageLoaderManager.getInstance().loadImage(orderOffLineGoods.getPicPath(200), R.drawable.list_loading_goods2, goodsIv);
        // TextUtil.setText is used for the goods fields, while setHeadView uses BaseViewHolder's
        // own setText.
        TextUtil.setText((TextView) getView(R.id.item_order_offline_goods_description_tv), orderOffLineGoods.getTitle());
        TextUtil.setText((TextView) getView(R.id.item_order_offline_goods_sku_tv), orderOffLineGoods.getProductSKU());
        TextUtil.setText((TextView) getView(R.id.item_order_offline_goods_price_tv), orderOffLineGoods.getProductPriceText());
        // The quantity is shown with an "x" prefix: an item number of 2 shows as "x2".
        TextUtil.setText((TextView) getView(R.id.item_order_offline_goods_num_tv), "x" + orderOffLineGoods.getItemNum());
    }

    @Override
    public void setFootView(OrderOffLineBean orderBean) {
        TextView priceTv = (TextView) getView(R.id.item_order_offline_price_tv);
        // The prefix before the amount is six characters, so index 5 is the currency sign. For an
        // amount text of "12.00" the string is 11 characters long, and both spans cover indices
        // 5–10, that is "¥12.00".
        String priceText = "消费金额：¥" + orderBean.getConsumpMoneyText();
        priceTv.setText(SpanUtil.setTextStyle(SpanUtil.setColor(priceText, "#ff6464", 5), 5, priceText.length()));
    }
}
