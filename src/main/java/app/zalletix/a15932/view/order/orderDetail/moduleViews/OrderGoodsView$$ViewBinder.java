/*
 * Connects each view field of OrderGoodsView to the child view with the matching id in source, and
 * clears those fields again in unbind. ButterKnife.bind(this) in the OrderGoodsView constructor
 * reaches bind with the inflated view as both target and source. OrderGoodsView reads these fields
 * in setData and its helpers, so they must be filled before setData runs. Each field is typed to
 * match its layout view, and a missing id or wrong type stops bind with an error that names the
 * field.
 */
package app.zalletix.a15932.view.order.orderDetail.moduleViews;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15932.R;

import butterknife.ButterKnife;

import com.u1city.androidframe.customView.ExactlyListView;

/**
 * T is bounded by OrderGoodsView so that every assignment below can write the package-private
 * fields declared there.
 */
public class OrderGoodsView$$ViewBinder<T extends OrderGoodsView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.goodsMessageNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.goods_message_name_tv, "field 'goodsMessageNameTv'"), R.id.goods_message_name_tv, "field 'goodsMessageNameTv'");
        target.goodsNumTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.goods_num_tv, "field 'goodsNumTv'"), R.id.goods_num_tv, "field 'goodsNumTv'");
        target.goodsMessageRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.goods_message_rl, "field 'goodsMessageRl'"), R.id.goods_message_rl, "field 'goodsMessageRl'");
        target.goodsMessageElv = (ExactlyListView) finder.castView((View) finder.findRequiredView(source, R.id.goods_message_elv, "field 'goodsMessageElv'"), R.id.goods_message_elv, "field 'goodsMessageElv'");
        target.totalDescriptionTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.total_description_tv, "field 'totalDescriptionTv'"), R.id.total_description_tv, "field 'totalDescriptionTv'");
        target.totalTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.total_tv, "field 'totalTv'"), R.id.total_tv, "field 'totalTv'");
        target.fullReduceDescriptionTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.full_reduce_description_tv, "field 'fullReduceDescriptionTv'"), R.id.full_reduce_description_tv, "field 'fullReduceDescriptionTv'");
        target.fullReduceTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.full_reduce_tv, "field 'fullReduceTv'"), R.id.full_reduce_tv, "field 'fullReduceTv'");
        target.packageReduceDescriptionTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.package_reduce_description_tv, "field 'packageReduceDescriptionTv'"), R.id.package_reduce_description_tv, "field 'packageReduceDescriptionTv'");
        target.packageReduceTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.package_reduce_tv, "field 'packageReduceTv'"), R.id.package_reduce_tv, "field 'packageReduceTv'");
        target.couponReduceDescriptionTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.coupon_reduce_description_tv, "field 'couponReduceDescriptionTv'"), R.id.coupon_reduce_description_tv, "field 'couponReduceDescriptionTv'");
        target.couponReduceTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.coupon_reduce_tv, "field 'couponReduceTv'"), R.id.coupon_reduce_tv, "field 'couponReduceTv'");
        target.carriageDescriptionTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.carriage_description_tv, "field 'carriageDescriptionTv'"), R.id.carriage_description_tv, "field 'carriageDescriptionTv'");
        target.carriageTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.carriage_tv, "field 'carriageTv'"), R.id.carriage_tv, "field 'carriageTv'");
        target.tariffDescriptionTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tariff_description_tv, "field 'tariffDescriptionTv'"), R.id.tariff_description_tv, "field 'tariffDescriptionTv'");
        target.tariffTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tariff_tv, "field 'tariffTv'"), R.id.tariff_tv, "field 'tariffTv'");
        // paymentBorderView is declared as a plain View, so the found view is assigned directly
        // with no castView step.
        target.paymentBorderView = (View) finder.findRequiredView(source, R.id.payment_border_view, "field 'paymentBorderView'");
        target.paymentTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.payment_tv, "field 'paymentTv'"), R.id.payment_tv, "field 'paymentTv'");
        target.integralTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.integral_tv, "field 'integralTv'"), R.id.integral_tv, "field 'integralTv'");
        target.amountTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.amount_tv, "field 'amountTv'"), R.id.amount_tv, "field 'amountTv'");
        target.extraAmountTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.extra_amount_tv, "field 'extraAmountTv'"), R.id.extra_amount_tv, "field 'extraAmountTv'");
        target.cashOnDeliverTipTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.cash_on_deliver_tip_tv, "field 'cashOnDeliverTipTv'"), R.id.cash_on_deliver_tip_tv, "field 'cashOnDeliverTipTv'");
        // buyerMessageBorderView is also a plain View and needs no cast, just like
        // paymentBorderView.
        target.buyerMessageBorderView = (View) finder.findRequiredView(source, R.id.buyer_message_border_view, "field 'buyerMessageBorderView'");
        target.buyerMessageTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.buyer_message_tv, "field 'buyerMessageTv'"), R.id.buyer_message_tv, "field 'buyerMessageTv'");
        target.gainNoticeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.gain_notice_tv, "field 'gainNoticeTv'"), R.id.gain_notice_tv, "field 'gainNoticeTv'");
    }

    @Override
    public void unbind(T target) {
        target.goodsMessageNameTv = null;
        target.goodsNumTv = null;
        target.goodsMessageRl = null;
        target.goodsMessageElv = null;
        target.totalDescriptionTv = null;
        target.totalTv = null;
        target.fullReduceDescriptionTv = null;
        target.fullReduceTv = null;
        target.packageReduceDescriptionTv = null;
        target.packageReduceTv = null;
        target.couponReduceDescriptionTv = null;
        target.couponReduceTv = null;
        target.carriageDescriptionTv = null;
        target.carriageTv = null;
        target.tariffDescriptionTv = null;
        target.tariffTv = null;
        target.paymentBorderView = null;
        target.paymentTv = null;
        target.integralTv = null;
        target.amountTv = null;
        target.extraAmountTv = null;
        target.cashOnDeliverTipTv = null;
        target.buyerMessageBorderView = null;
        target.buyerMessageTv = null;
        target.gainNoticeTv = null;
    }
}
