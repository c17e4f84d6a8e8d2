/*
 * Wires OrderDetailNewActivity's annotated view fields and its back button to views found in the
 * given source. bind looks up each required id, casts the view to the field's declared type and
 * assigns it. unbind clears those same fields so the activity stops holding the views. The back
 * button gets a debouncing click listener that forwards to onViewClicked.
 */
package app.zalletix.a15932.view.order.orderDetail;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15932.R;
import app.zalletix.a15932.view.order.orderDetail.moduleViews.OrderActionView;
import app.zalletix.a15932.view.order.orderDetail.moduleViews.OrderCustomView;
import app.zalletix.a15932.view.order.orderDetail.moduleViews.OrderExpressView;
import app.zalletix.a15932.view.order.orderDetail.moduleViews.OrderGoodsView;
import app.zalletix.a15932.view.order.orderDetail.moduleViews.OrderHeadView;
import app.zalletix.a15932.view.order.orderDetail.moduleViews.OrderInfoView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class OrderDetailNewActivity$$ViewBinder<T extends app.zalletix.a15932.view.order.orderDetail.OrderDetailNewActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView takes the id plus a description of the field, which goes into the error
        // thrown when the view is absent; castView then converts it to the declared type and
        // reports the same description if the cast fails.
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.mainNsv = (NestedScrollView) finder.castView((View) finder.findRequiredView(source, R.id.main_nsv, "field 'mainNsv'"), R.id.main_nsv, "field 'mainNsv'");
        target.mainLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.main_ll, "field 'mainLl'"), R.id.main_ll, "field 'mainLl'");
        target.headMainView = (OrderHeadView) finder.castView((View) finder.findRequiredView(source, R.id.head_main_view, "field 'headMainView'"), R.id.head_main_view, "field 'headMainView'");
        target.expressMainView = (OrderExpressView) finder.castView((View) finder.findRequiredView(source, R.id.express_main_view, "field 'expressMainView'"), R.id.express_main_view, "field 'expressMainView'");
        target.customMainView = (OrderCustomView) finder.castView((View) finder.findRequiredView(source, R.id.custom_main_view, "field 'customMainView'"), R.id.custom_main_view, "field 'customMainView'");
        target.goodsMainView = (OrderGoodsView) finder.castView((View) finder.findRequiredView(source, R.id.goods_main_view, "field 'goodsMainView'"), R.id.goods_main_view, "field 'goodsMainView'");
        target.infoMainView = (OrderInfoView) finder.castView((View) finder.findRequiredView(source, R.id.info_main_view, "field 'infoMainView'"), R.id.info_main_view, "field 'infoMainView'");
        target.actionMainView = (OrderActionView) finder.castView((View) finder.findRequiredView(source, R.id.action_main_view, "field 'actionMainView'"), R.id.action_main_view, "field 'actionMainView'");
        View view;
        // The back button is bound only for its click method, so no field keeps it and unbind has
        // nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.ibt_back, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores clicks arriving in quick succession after one it has
        // just handled, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the nine fields assigned in bind; the listener on the back button stays
        // attached to that view.
        target.tvTitle = null;
        target.mainNsv = null;
        target.mainLl = null;
        target.headMainView = null;
        target.expressMainView = null;
        target.customMainView = null;
        target.goodsMainView = null;
        target.infoMainView = null;
        target.actionMainView = null;
    }

}
