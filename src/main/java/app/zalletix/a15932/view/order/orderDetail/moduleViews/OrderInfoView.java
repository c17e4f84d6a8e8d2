/*
 * Fills the order info block from an OrderBean: order number, source marker, time lines and the
 * store line, and copies the order number to the clipboard on tap. setData stores the bean used
 * later by the click handler and builds the store line through setStore. The host context must be
 * an OrderDetailNewActivity, which supplies the clipboard service and the toast context.
 */
package app.zalletix.a15932.view.order.orderDetail.moduleViews;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15932.R;
import app.zalletix.a15932.model.javabean.order.OrderBean;
import app.zalletix.a15932.presenter.order.OrderStatusHelper;
import app.zalletix.a15932.view.order.orderDetail.OrderDetailNewActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.text.TextUtil;

public class OrderInfoView extends LinearLayout {

    private OrderDetailNewActivity mActivity;
    private OrderBean mBean;

    @Bind(R.id.num_tv)
    TextView numTv;
    @Bind(R.id.time_tv)
    TextView timeTv;
    @Bind(R.id.send_time_tv)
    TextView sendTimeTv;
    @Bind(R.id.store_tv)
    TextView storeTv;
    @Bind(R.id.from_tv)
    TextView fromTv;
    @Bind(R.id.copy_orderno_tv)
    TextView copyOrdernoTv;

    public OrderInfoView(Context context) {
        this(context,null);
    }

    public OrderInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Throws if the context is not an OrderDetailNewActivity.
        mActivity = (OrderDetailNewActivity) context;
        inflate(context, R.layout.view_order_detail_info, this);
        ButterKnife.bind(this);
    }

    public void setData(OrderBean bean) {
        mBean = bean;
        // A null trade id shows as an empty number rather than the text "null".
        String orderCode = TextUtil.nullToEmpty(bean.getTaobaoTradeId());
        numTv.setText("订单编号：" + orderCode);
        if (2 == bean.getOrderPlatformType()) {
            fromTv.setVisibility(VISIBLE);
        } else {
            fromTv.setVisibility(GONE);
        }
        String time = TextUtil.nullToEmpty(bean.getCreateDate());
        // Integral orders label the creation time with a different prefix from ordinary orders.
        if (bean.isIntegralOrder()) {
            timeTv.setText("兑换时间：" + time);
        } else {
            timeTv.setText("下单时间：" + time);
        }
        // The ship time is shown only when it is non-empty and the helper's status text equals the
        // shipped literal.
        if (!TextUtil.isEmpty(bean.getSendTime()) && "已发货".equals(OrderStatusHelper.getStatusText(bean))) {
            sendTimeTv.setVisibility(VISIBLE);
            sendTimeTv.setText("发货时间：" + bean.getSendTime());
        } else {
            sendTimeTv.setVisibility(GONE);
        }
        setStore(bean.getStoreName(),bean.getGuiderName());
    }

    /**
     * The guider name is added in full-width brackets only when non-empty; the store name is
     * always concatenated as given.
     */
    public void setStore(String storeName,String guiderName){
        String content = "下单门店："+storeName;
        if (!TextUtil.isEmpty(guiderName)){
            content+="（"+guiderName+"）";
        }
        storeTv.setText(content);
    }


    @OnClick(R.id.copy_orderno_tv)
    public void onViewClicked() {
        if (!TextUtil.isEmpty(mBean.getTaobaoTradeId())){
            ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(mBean.getTaobaoTradeId());
            ToastUtil.show(mActivity,"复制订单编号成功");
        }
    }
}
