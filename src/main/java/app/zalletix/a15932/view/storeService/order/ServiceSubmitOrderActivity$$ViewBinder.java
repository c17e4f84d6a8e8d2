/*
 * Connects ServiceSubmitOrderActivity's annotated view fields to the views of its inflated layout,
 * and sends taps on eight of those views to the activity's single onViewClicked handler.
 * ButterKnife.bind(this) in the activity's onCreate reaches bind after setContentView, passing a
 * Finder and the source to search. Each lookup fetches a view by resource id, casts it to the
 * field's declared type and stores it on the target. unbind later nulls the same fields in the
 * same order. The activity's switch on view id decides what each routed tap does.
 */
package app.zalletix.a15932.view.storeService.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15932.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Generic over T so that a subclass of the activity can reuse this binder. Every field it writes
 * is package-visible on the activity, which is why the binder sits in the same package.
 */
public class ServiceSubmitOrderActivity$$ViewBinder<T extends ServiceSubmitOrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The local view is reused for each view that also gets a click listener: first the field
        // is assigned, then the listener is attached to that same view object.
        view = finder.findRequiredView(source, R.id.pro_back_iv, "field 'proBackIv' and method 'onViewClicked'");
        target.proBackIv = finder.castView(view, R.id.pro_back_iv, "field 'proBackIv'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap reaches the handler only once. This matters for the submit buttons bound further
        // down.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this method calls the same onViewClicked. The activity tells
                // the views apart by id, so a view added here with no matching case in that switch
                // does nothing when tapped.
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are bound in one expression: lookup, cast, assign. No local
        // variable is needed because nothing else is attached to them.
        target.rlBack = finder.castView((View) finder.findRequiredView(source, R.id.rlBack, "field 'rlBack'"), R.id.rlBack, "field 'rlBack'");
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.ivShare = finder.castView((View) finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'"), R.id.iv_share, "field 'ivShare'");
        target.rlTitle = finder.castView((View) finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'"), R.id.rlTitle, "field 'rlTitle'");
        // The phone-number EditText is bound and also routed to onViewClicked, which moves its
        // cursor to the end of the text.
        view = finder.findRequiredView(source, R.id.service_submit_order_person_et, "field 'serviceSubmitOrderPersonEt' and method 'onViewClicked'");
        target.serviceSubmitOrderPersonEt = finder.castView(view, R.id.service_submit_order_person_et, "field 'serviceSubmitOrderPersonEt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The row that contains the phone field gets the same handler. A tap on the row, not just
        // on the text box, is therefore also delivered under this row's own id.
        view = finder.findRequiredView(source, R.id.service_submit_order_person_ll, "field 'serviceSubmitOrderPersonLl' and method 'onViewClicked'");
        target.serviceSubmitOrderPersonLl = finder.castView(view, R.id.service_submit_order_person_ll, "field 'serviceSubmitOrderPersonLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Shop name, address, picture, title and summary are display-only. The activity fills them
        // once from the check bean it receives in its intent.
        target.serviceSubmitOrderShopNameTv = finder.castView((View) finder.findRequiredView(source, R.id.service_submit_order_shop_name_tv, "field 'serviceSubmitOrderShopNameTv'"), R.id.service_submit_order_shop_name_tv, "field 'serviceSubmitOrderShopNameTv'");
        target.serviceSubmitOrderShopAddressTv = finder.castView((View) finder.findRequiredView(source, R.id.service_submit_order_shop_address_tv, "field 'serviceSubmitOrderShopAddressTv'"), R.id.service_submit_order_shop_address_tv, "field 'serviceSubmitOrderShopAddressTv'");
        target.serviceSubmitOrderPic = finder.castView((View) finder.findRequiredView(source, R.id.service_submit_order_pic, "field 'serviceSubmitOrderPic'"), R.id.service_submit_order_pic, "field 'serviceSubmitOrderPic'");
        target.serviceSubmitOrderTitle = finder.castView((View) finder.findRequiredView(source, R.id.service_submit_order_title, "field 'serviceSubmitOrderTitle'"), R.id.service_submit_order_title, "field 'serviceSubmitOrderTitle'");
        target.serviceSubmitOrderSummer = finder.castView((View) finder.findRequiredView(source, R.id.service_submit_order_summer, "field 'serviceSubmitOrderSummer'"), R.id.service_submit_order_summer, "field 'serviceSubmitOrderSummer'");
        target.num = finder.castView((View) finder.findRequiredView(source, R.id.num, "field 'num'"), R.id.num, "field 'num'");
        target.serviceSubmitOrderNum = finder.castView((View) finder.findRequiredView(source, R.id.service_submit_order_num, "field 'serviceSubmitOrderNum'"), R.id.service_submit_order_num, "field 'serviceSubmitOrderNum'");
        target.serviceSubmitOrderTimeTv = finder.castView((View) finder.findRequiredView(source, R.id.service_submit_order_time_tv, "field 'serviceSubmitOrderTimeTv'"), R.id.service_submit_order_time_tv, "field 'serviceSubmitOrderTimeTv'");
        // The remark box is routed to onViewClicked for the same cursor-to-end behaviour as the
        // other text fields.
        view = finder.findRequiredView(source, R.id.service_submit_order_remark_et, "field 'serviceSubmitOrderRemarkEt' and method 'onViewClicked'");
        target.serviceSubmitOrderRemarkEt = finder.castView(view, R.id.service_submit_order_remark_et, "field 'serviceSubmitOrderRemarkEt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.serviceSubmitOrderServeJinerTv = finder.castView((View) finder.findRequiredView(source, R.id.service_submit_order_serve_jiner_tv, "field 'serviceSubmitOrderServeJinerTv'"), R.id.service_submit_order_serve_jiner_tv, "field 'serviceSubmitOrderServeJinerTv'");
        target.serviceSubmitOrderDingjinTv = finder.castView((View) finder.findRequiredView(source, R.id.service_submit_order_dingjin_tv, "field 'serviceSubmitOrderDingjinTv'"), R.id.service_submit_order_dingjin_tv, "field 'serviceSubmitOrderDingjinTv'");
        target.serviceSubmitOrderYukuanTv = finder.castView((View) finder.findRequiredView(source, R.id.service_submit_order_yukuan_tv, "field 'serviceSubmitOrderYukuanTv'"), R.id.service_submit_order_yukuan_tv, "field 'serviceSubmitOrderYukuanTv'");
        target.serviceSubmitOrderDingdanJinerTv = finder.castView((View) finder.findRequiredView(source, R.id.service_submit_order_dingdan_jiner_tv, "field 'serviceSubmitOrderDingdanJinerTv'"), R.id.service_submit_order_dingdan_jiner_tv, "field 'serviceSubmitOrderDingdanJinerTv'");
        target.serviceSubmitOrderUnsubscribeTv = finder.castView((View) finder.findRequiredView(source, R.id.service_submit_order_unsubscribe_tv, "field 'serviceSubmitOrderUnsubscribeTv'"), R.id.service_submit_order_unsubscribe_tv, "field 'serviceSubmitOrderUnsubscribeTv'");
        // This is the submit button for orders without a deposit. Its tap leads to phone
        // validation and then the presenter's submitOrder.
        view = finder.findRequiredView(source, R.id.service_submit_order_no_dingjin_order, "field 'serviceSubmitOrderNoDingjinOrder' and method 'onViewClicked'");
        target.serviceSubmitOrderNoDingjinOrder = finder.castView(view, R.id.service_submit_order_no_dingjin_order, "field 'serviceSubmitOrderNoDingjinOrder'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.serviceSubmitOrderNoDingjinPay = finder.castView((View) finder.findRequiredView(source, R.id.service_submit_order_no_dingjin_pay, "field 'serviceSubmitOrderNoDingjinPay'"), R.id.service_submit_order_no_dingjin_pay, "field 'serviceSubmitOrderNoDingjinPay'");
        target.noDingjinLl = finder.castView((View) finder.findRequiredView(source, R.id.no_dingjin_ll, "field 'noDingjinLl'"), R.id.no_dingjin_ll, "field 'noDingjinLl'");
        // This is the second submit button. The activity handles it in the same case as the
        // no-deposit one, so both buttons run the same submit path.
        view = finder.findRequiredView(source, R.id.service_submit_order_zhifu_dingjin, "field 'serviceSubmitOrderZhifuDingjin' and method 'onViewClicked'");
        target.serviceSubmitOrderZhifuDingjin = finder.castView(view, R.id.service_submit_order_zhifu_dingjin, "field 'serviceSubmitOrderZhifuDingjin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This view is routed to the shared handler like the others. The activity's switch has no
        // case for its id, so the tap lands in the default branch.
        view = finder.findRequiredView(source, R.id.service_submit_order_quaner, "field 'serviceSubmitOrderQuaner' and method 'onViewClicked'");
        target.serviceSubmitOrderQuaner = finder.castView(view, R.id.service_submit_order_quaner, "field 'serviceSubmitOrderQuaner'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.serviceSubmitOrderPayDingjin = finder.castView((View) finder.findRequiredView(source, R.id.service_submit_order_pay_dingjin, "field 'serviceSubmitOrderPayDingjin'"), R.id.service_submit_order_pay_dingjin, "field 'serviceSubmitOrderPayDingjin'");
        target.serviceSubmitOrderPayYukuan = finder.castView((View) finder.findRequiredView(source, R.id.service_submit_order_pay_yukuan, "field 'serviceSubmitOrderPayYukuan'"), R.id.service_submit_order_pay_yukuan, "field 'serviceSubmitOrderPayYukuan'");
        target.dingjinLl = finder.castView((View) finder.findRequiredView(source, R.id.dingjin_ll, "field 'dingjinLl'"), R.id.dingjin_ll, "field 'dingjinLl'");
        target.serviceSubmitOrderTimeText = finder.castView((View) finder.findRequiredView(source, R.id.service_submit_order_time_text, "field 'serviceSubmitOrderTimeText'"), R.id.service_submit_order_time_text, "field 'serviceSubmitOrderTimeText'");
        target.serviceSubmitOrderDingjinLl = finder.castView((View) finder.findRequiredView(source, R.id.service_submit_order_dingjin_ll, "field 'serviceSubmitOrderDingjinLl'"), R.id.service_submit_order_dingjin_ll, "field 'serviceSubmitOrderDingjinLl'");
        target.serviceSubmitOrderYukuanLl = finder.castView((View) finder.findRequiredView(source, R.id.service_submit_order_yukuan_ll, "field 'serviceSubmitOrderYukuanLl'"), R.id.service_submit_order_yukuan_ll, "field 'serviceSubmitOrderYukuanLl'");
        // The contact-name field's tap handler also moves its cursor to the end of the text.
        view = finder.findRequiredView(source, R.id.service_submit_order_person_name_et, "field 'serviceSubmitOrderPersonNameEt' and method 'onViewClicked'");
        target.serviceSubmitOrderPersonNameEt = finder.castView(view, R.id.service_submit_order_person_name_et, "field 'serviceSubmitOrderPersonNameEt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.serviceSubmitOrderPersonNameLl = finder.castView((View) finder.findRequiredView(source, R.id.service_submit_order_person_name_ll, "field 'serviceSubmitOrderPersonNameLl'"), R.id.service_submit_order_person_name_ll, "field 'serviceSubmitOrderPersonNameLl'");
        // The field name differs from the layout id (service_person_rcy), so the description
        // string uses the field name. That makes a missing-view error name the Java field rather
        // than the id.
        target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.service_person_rcy, "field 'recyclerView'"), R.id.service_person_rcy, "field 'recyclerView'");
    }

    /**
     * All 35 fields that bind assigns are set back to null so the activity stops holding the
     * views. The click listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.proBackIv = null;
        target.rlBack = null;
        target.tvTitle = null;
        target.ivShare = null;
        target.rlTitle = null;
        target.serviceSubmitOrderPersonEt = null;
        target.serviceSubmitOrderPersonLl = null;
        target.serviceSubmitOrderShopNameTv = null;
        target.serviceSubmitOrderShopAddressTv = null;
        target.serviceSubmitOrderPic = null;
        target.serviceSubmitOrderTitle = null;
        target.serviceSubmitOrderSummer = null;
        target.num = null;
        target.serviceSubmitOrderNum = null;
        target.serviceSubmitOrderTimeTv = null;
        target.serviceSubmitOrderRemarkEt = null;
        target.serviceSubmitOrderServeJinerTv = null;
        target.serviceSubmitOrderDingjinTv = null;
        target.serviceSubmitOrderYukuanTv = null;
        target.serviceSubmitOrderDingdanJinerTv = null;
        target.serviceSubmitOrderUnsubscribeTv = null;
        target.serviceSubmitOrderNoDingjinOrder = null;
        target.serviceSubmitOrderNoDingjinPay = null;
        target.noDingjinLl = null;
        target.serviceSubmitOrderZhifuDingjin = null;
        target.serviceSubmitOrderQuaner = null;
        target.serviceSubmitOrderPayDingjin = null;
        target.serviceSubmitOrderPayYukuan = null;
        target.dingjinLl = null;
        target.serviceSubmitOrderTimeText = null;
        target.serviceSubmitOrderDingjinLl = null;
        target.serviceSubmitOrderYukuanLl = null;
        target.serviceSubmitOrderPersonNameEt = null;
        target.serviceSubmitOrderPersonNameLl = null;
        target.recyclerView = null;
    }
}
