/*
 * Binds one row of the online order list from an OrderBean, where a row is either a head, a goods
 * line or a foot. The head shows the store name and a status label, the goods line shows the first
 * goods entry, and the foot shows the total plus an action button and a confirm-receipt button.
 * Both the status label and the action button come from getOrderStatus combined with order flags
 * and OrderStatusHelper checks. In each, the first branch that matches wins. Holders are reused,
 * so every bind sets or resets each view it touches rather than relying on earlier state.
 */
package app.zalletix.a15932.view.order.orderList;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15932.R;
import app.zalletix.a15932.model.javabean.order.OrderBean;
import app.zalletix.a15932.model.javabean.order.OrderGoodsBean;
import app.zalletix.a15932.presenter.order.OrderStatusHelper;

import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderManager;
import com.u1city.androidframe.common.display.DisplayUtil;
import com.u1city.androidframe.common.text.SpanUtil;
import com.u1city.androidframe.common.text.TextUtil;
import com.u1city.androidframe.customView.topListEndView.HeadListFootViewHolder;

import java.text.DecimalFormat;

public class OrdersOnlineViewHolder extends BaseViewHolder implements HeadListFootViewHolder<OrderBean>{

    private Context mContext;
    /**
     * Always prints two decimals, e.g. 12.5 becomes "12.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    public OrdersOnlineViewHolder(View view) {
        super(view);
        mContext = itemView.getContext();
    }

    @Override
    public void setHeadView(OrderBean item) {
        //头视图
        //订单商铺
        if (TextUtil.isEmpty(item.getStoreName())) {
            setText(R.id.item_order_bill_store_tv, item.getTmallShopName());
        } else {
            setText(R.id.item_order_bill_store_tv, item.getStoreName());
        }
        //订单状态
        TextView orderStatusView = (TextView) getView(R.id.item_order_bill_status_tv);
        // Status 11 is tested before the shipment helper, so it keeps its label even if that
        // helper would also match.
        if (item.getOrderStatus() == 11) {
            orderStatusView.setText("待成团");
        } else if (OrderStatusHelper.isWaitingForShipment(item)) {
            if (item.isGroupOrder()) {
                orderStatusView.setText("拼团订单");
            } else if (item.isScanPurchaseOrder()) {
                orderStatusView.setText("待核销");
            } else {
                orderStatusView.setText("待发货");
            }
        } else if(item.getOrderStatus() == 10){
            orderStatusView.setText("清关中");
        } else if(item.getOrderStatus() == 12){
            orderStatusView.setText("部分发货");
        } else if (OrderStatusHelper.isShipped(item)) {
            if (item.isScanPurchaseOrder()) {
                orderStatusView.setText("已核销");
            } else {
                orderStatusView.setText("已发货");
            }
        } else {
            // Any case not matched above shows the order's own status text.
            TextUtil.setText(orderStatusView, item.getStatus());
        }
    }

    @Override
    public void setListItemView(OrderBean item) {
        //订单商品详情
        OrderGoodsBean goods = item.getItemList()[0];
        if (goods != null) {
            setText(R.id.item_order_goods_description_tv, goods.getTitle());
            setText(R.id.item_order_goods_sku_tv, goods.getProductSKU());
            TextView productPriceView = (TextView) getView(R.id.item_order_goods_price_tv);
            TextView productNumView = (TextView) getView(R.id.item_order_goods_num_tv);
            TextView returnNumTv = (TextView) getView(R.id.item_order_goods_return_num_tv);
            // Integral orders clear the price, quantity and return texts instead of formatting
            // them.
            if (item.isIntegralOrder()) {
                setGone(R.id.item_order_goods_integration_tv, true);
                productPriceView.setText("");
                productNumView.setText("");
                returnNumTv.setText("");
            } else {
                setGone(R.id.item_order_goods_integration_tv, false);
                productPriceView.setText("¥" + df.format(goods.getProductPrice()));
                productNumView.setText("x" + goods.getNum());
                try {
                    // The return count is shown only when it is above zero and the order has a
                    // send time; e.g. a return of 2 on a sent order shows "退货数 (x2)".
                    if ((goods.getReturnNum() > 0) && item != null && !TextUtil.isEmpty(item.getSendTime())) {
                        returnNumTv.setText("退货数 (x" + goods.getReturnNum() + ")");
                        returnNumTv.setVisibility(View.VISIBLE);
                    } else {
                        returnNumTv.setVisibility(View.GONE);
                    }
                } catch (NumberFormatException e) {
                    // If reading the return count fails to parse, the label is hidden rather than
                    // left showing old content.
                    e.printStackTrace();
                    returnNumTv.setVisibility(View.GONE);
                }
            }
            //处理订单备注细节
            if (item.isLastGoodsInList() && !TextUtil.isEmpty(item.getOrderExplain())) {
                setGone(R.id.item_order_bill_foot_explain_notice_tv, true);
                setGone(R.id.footer_order_goods_border_view, true);
                setText(R.id.item_order_bill_foot_explain_notice_tv, item.getOrderExplain());
            } else {
                setGone(R.id.item_order_bill_foot_explain_notice_tv, false);
                setGone(R.id.footer_order_goods_border_view, false);
            }
            // The white border's flag is the inverse of the last-goods check, so it changes
            // exactly on the last row.
            if (item.isLastGoodsInList()) {
                setGone(R.id.footer_order_goods_white_border_view, false);
            } else {
                setGone(R.id.footer_order_goods_white_border_view, true);
            }
            //商品图片
            ImageView goodsImageView = (ImageView) getView(R.id.item_order_goods_iv);
            // The goods placeholder drawable is shown while the picture loads.
            ImageLoaderManager.getInstance().loadImage(goods.getPicPath(), R.drawable.list_loading_goods2, goodsImageView);
        }
    }

    @Override
    public void setFootView(OrderBean item) {
        //处理订单结算细节
        TextView orderPriceView = (TextView) getView(R.id.item_order_bill_price_tv);
        orderPriceView.setVisibility(View.VISIBLE);
        // For a payment of 99.00 the text is "订单金额：¥99.00". "订单金额：" is five characters long, so
        // both spans start at index 5 and cover "¥99.00".
        String priceText = "订单金额：" + "¥" + item.getPayment();
        orderPriceView.setText(SpanUtil.setTextStyle(SpanUtil.setColor(priceText, 0xFFFF5252, 5), 5, priceText.length()));
        //订单操作按钮
        setAction((Button) getView(R.id.item_order_bill_action_btn), item);
        // Registers the button with the adapter's child-click handling, so the list reports which
        // row's button was tapped.
        addOnClickListener(R.id.item_order_bill_action_btn);
        //确认收货
        Button confirmBtn = (Button) getView(R.id.order_bill_confirm_receiver_btn);
        // The confirm button appears only when the helper allows confirming receipt; otherwise it
        // is removed from layout.
        if (OrderStatusHelper.canConfirmReceipt(item)) {
            confirmBtn.setVisibility(View.VISIBLE);
        } else {
            confirmBtn.setVisibility(View.GONE);
        }
        addOnClickListener(R.id.order_bill_confirm_receiver_btn);
    }

    /**
     * 设置订单列表的状态操作
     */
    private void setAction(Button btn, OrderBean item){
        // Resets width, background, drawables, visibility, text, colour and gravity first, so a
        // branch only overrides what it needs and an unmatched order leaves the button hidden.
        btn.getLayoutParams().width = DisplayUtil.dip2px(mContext, 69.0F);
        btn.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
        btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        btn.setCompoundDrawablePadding(0);
        btn.setVisibility(View.GONE);
        btn.setText("");
        btn.setTextColor(mContext.getResources().getColor(R.color.light_text_color));
        btn.setGravity(Gravity.CENTER);
        int status = item.getOrderStatus();
        // Branches are tried in order: picked up, then status 3 store pickup, then shipped orders
        // that are neither scan purchases nor store pickups, then status 1, status 3 scan
        // purchase, and status 5 scan purchase. For example, a scan-purchase order with status 3
        // that is not a store pickup reaches the "订单核销码" branch.
        if(OrderStatusHelper.isPickedUp(item)){
            //已取货
            btn.setVisibility(View.VISIBLE);
            btn.setText("已提货");
            btn.setTextColor(mContext.getResources().getColor(R.color.main_color));
            // Shown as a plain right-aligned label rather than a framed button.
            btn.setClickable(false);
            btn.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }else if(item.getOrderStatus() == 3 && item.isStorePicked()){
            //待捡货的到店提订单
            btn.setBackgroundResource(R.drawable.bg_about_app_item);
            btn.setVisibility(View.VISIBLE);
            btn.setText("查看提货码");
            // Widened from 69dp to 82dp to fit the longer label.
            btn.getLayoutParams().width = DisplayUtil.dip2px(mContext, 82.0F);
            btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            btn.setCompoundDrawablePadding(0);
        }else if(!item.isScanPurchaseOrder() && !item.isStorePicked() && OrderStatusHelper.isShipped(item)){
            //已发货的非扫码购订单显示物流信息
            if(!item.isCityOnDelivery()){
                btn.setBackgroundResource(R.drawable.bg_about_app_item);
                btn.setVisibility(View.VISIBLE);
                btn.setText("查看物流");
                btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                btn.setCompoundDrawablePadding(0);
            }else{
                //同城送订单
                btn.setVisibility(View.VISIBLE);
                // City delivery shows the order's own delivery tip as a label instead of a
                // logistics button.
                btn.setText(item.getCityDeliveryStatusTip());
                btn.setTextColor(mContext.getResources().getColor(R.color.main_color));
                btn.setClickable(false);
                btn.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            }
        }else if(status == 1){
            //待付款的所有订单都显示付款
            btn.setBackgroundResource(R.drawable.bg_frame_main_color);
            btn.setTextColor(mContext.getResources().getColor(R.color.main_color));
            btn.setVisibility(View.VISIBLE);
            btn.setText("付款");
        }else if(status == 3 && item.isScanPurchaseOrder()){
            //待发货的扫码购订单显示核销码
            btn.setBackgroundResource(R.drawable.bg_frame_main_color);
            btn.setTextColor(mContext.getResources().getColor(R.color.main_color));
            btn.setVisibility(View.VISIBLE);
            btn.setText("订单核销码");
        }else if(status == 5 && item.isScanPurchaseOrder()){
            //已发货的扫码购订单显示评价
            btn.setBackgroundResource(R.drawable.bg_frame_main_color);
            btn.setTextColor(mContext.getResources().getColor(R.color.main_color));
            btn.setVisibility(View.VISIBLE);
            btn.setText("评价");
        }
    }
}
