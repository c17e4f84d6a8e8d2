/*
 * Binds the views and the header click handler of OrderHeadView, wiring each view by its layout id
 * and clearing the same fields again on unbind. bind looks up each required view in the source,
 * casts it into the target's field, and gives the header layout a click listener that calls the
 * target's onViewClicked. unbind sets those same fourteen fields back to null so the target holds
 * no view references afterwards.
 */
package app.zalletix.a15932.view.order.orderDetail.moduleViews;

import android.view.View;

import app.zalletix.a15932.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class OrderHeadView$$ViewBinder<T extends OrderHeadView> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up and casts each view in turn; findRequiredView fails with the quoted field name if the
   * layout lacks that id, so each id named here must exist in the inflated layout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.explain_notice_tv, "field 'explainNoticeTv'");
    target.explainNoticeTv = finder.castView(view, R.id.explain_notice_tv, "field 'explainNoticeTv'");
    view = finder.findRequiredView(source, R.id.excess_notice_tv, "field 'excessNoticeTv'");
    target.excessNoticeTv = finder.castView(view, R.id.excess_notice_tv, "field 'excessNoticeTv'");
    view = finder.findRequiredView(source, R.id.clearance_notice_tv, "field 'clearanceNoticeTv'");
    target.clearanceNoticeTv = finder.castView(view, R.id.clearance_notice_tv, "field 'clearanceNoticeTv'");
    view = finder.findRequiredView(source, R.id.status_tv, "field 'statusTv'");
    target.statusTv = finder.castView(view, R.id.status_tv, "field 'statusTv'");
    view = finder.findRequiredView(source, R.id.group_count_down_tv, "field 'groupCountDownTv'");
    target.groupCountDownTv = finder.castView(view, R.id.group_count_down_tv, "field 'groupCountDownTv'");
    view = finder.findRequiredView(source, R.id.count_down_tv, "field 'countDownTv'");
    target.countDownTv = finder.castView(view, R.id.count_down_tv, "field 'countDownTv'");
    view = finder.findRequiredView(source, R.id.cancel_remark_tv, "field 'cancelRemarkTv'");
    target.cancelRemarkTv = finder.castView(view, R.id.cancel_remark_tv, "field 'cancelRemarkTv'");
    view = finder.findRequiredView(source, R.id.pickup_time_tv, "field 'pickupTimeTv'");
    target.pickupTimeTv = finder.castView(view, R.id.pickup_time_tv, "field 'pickupTimeTv'");
    view = finder.findRequiredView(source, R.id.expect_deliver_time_tv, "field 'expectDeliverTimeTv'");
    target.expectDeliverTimeTv = finder.castView(view, R.id.expect_deliver_time_tv, "field 'expectDeliverTimeTv'");
    view = finder.findRequiredView(source, R.id.deliver_tip_tv, "field 'deliverTipTv'");
    target.deliverTipTv = finder.castView(view, R.id.deliver_tip_tv, "field 'deliverTipTv'");
    view = finder.findRequiredView(source, R.id.arrive_time_tips_tv, "field 'arriveTimeTipsTv'");
    target.arriveTimeTipsTv = finder.castView(view, R.id.arrive_time_tips_tv, "field 'arriveTimeTipsTv'");
    view = finder.findRequiredView(source, R.id.scan_summary_tv, "field 'scanSummaryTv'");
    target.scanSummaryTv = finder.castView(view, R.id.scan_summary_tv, "field 'scanSummaryTv'");
    view = finder.findRequiredView(source, R.id.arrow_iv, "field 'arrowIv'");
    target.arrowIv = finder.castView(view, R.id.arrow_iv, "field 'arrowIv'");
    // The header layout is both a bound field and a click source, which is why its description
    // names the field and the method together.
    view = finder.findRequiredView(source, R.id.head_rl, "field 'headRl' and method 'onViewClicked'");
    target.headRl = finder.castView(view, R.id.head_rl, "field 'headRl'");
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a double
    // tap opens the group detail only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Clears exactly the fields that bind filled, headRl included, so the target keeps no reference
   * to the views.
   */
  @Override
  public void unbind(T target) {
    target.explainNoticeTv = null;
    target.excessNoticeTv = null;
    target.clearanceNoticeTv = null;
    target.statusTv = null;
    target.groupCountDownTv = null;
    target.countDownTv = null;
    target.cancelRemarkTv = null;
    target.pickupTimeTv = null;
    target.expectDeliverTimeTv = null;
    target.deliverTipTv = null;
    target.arriveTimeTipsTv = null;
    target.scanSummaryTv = null;
    target.arrowIv = null;
    target.headRl = null;
  }
}
