/*
 * Shows the customer-service part of an order detail screen: a customs-clearance row, a chat row
 * and a phone row, whose visibility and label come from an OrderBean. setData stores the order and
 * decides whether the chat row means online service or the order's guide. Clicks then open the
 * clearance screen, start a chat or show a call dialog. If a guide chat is requested before guide
 * contact info exists, the host activity is asked to fetch it, and the openIm flag makes the later
 * setContactInfo call open the chat. setData must run before any click, since the handlers read
 * the stored order.
 */
package app.zalletix.a15932.view.order.orderDetail.moduleViews;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15932.R;
import app.zalletix.a15932.core.AppSession;
import app.zalletix.a15932.model.javabean.order.OrderBean;
import app.zalletix.a15932.sdk.IM.ContactInfo;
import app.zalletix.a15932.sdk.IM.ContactServiceChecker;
import app.zalletix.a15932.sdk.IM.IMManager;
import app.zalletix.a15932.view.customer.CustomsClearanceMsgActivity;
import app.zalletix.a15932.view.order.orderDetail.OrderDetailNewActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.common.permission.PermissionCallBack;
import com.u1city.androidframe.common.permission.PermissionManager;
import com.u1city.androidframe.common.text.TextUtil;
import com.u1city.module.common.LogUtil;

/**
 * 订单详情-客服、清关信息
 */

public class OrderCustomView extends LinearLayout {

    @Bind(R.id.custom_cleanrance_ll)
    LinearLayout customCleanranceLl;
    @Bind(R.id.contact_service_tv)
    TextView contactServiceTv;
    @Bind(R.id.contact_service_ll)
    LinearLayout contactServiceLl;
    @Bind(R.id.custom_service_border_view)
    ImageView customServiceBorderView;
    @Bind(R.id.contact_phone_ll)
    LinearLayout contactPhoneLl;

    private OrderDetailNewActivity mActivity;
    private ContactInfo mContactInfo;
    private OrderBean mBean;
    /**
     * True when the chat row targets online service and false when it targets the order's guide.
     * It is set by setData and read by the click handler and openIM.
     */
    private boolean contactService;
    /**
     * Pending-chat flag. It is set when a guide chat is clicked with no contact info yet, and
     * setContactInfo consumes it once.
     */
    private boolean openIm = false;

    public OrderCustomView(Context context) {
        this(context, null);
    }

    public OrderCustomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context must be an OrderDetailNewActivity or the cast throws ClassCastException. The
     * layout is inflated before ButterKnife.bind so that the bound ids already exist as children.
     */
    public OrderCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mActivity = (OrderDetailNewActivity) context;
        inflate(context, R.layout.view_order_detail_custom, this);
        ButterKnife.bind(this);
    }

    public ContactInfo getContactInfo() {
        return mContactInfo;
    }

    /**
     * openIm is reset before openIM is called, so a later info update does not open a second chat.
     */
    public void setContactInfo(ContactInfo contactInfo) {
        mContactInfo = contactInfo;
        if (openIm) {
            openIm = false;
            openIM();
        }
    }

    public void setData(OrderBean bean) {
        mBean = bean;
        // The clearance row is shown only when the order's card number is non-empty.
        customCleanranceLl.setVisibility(TextUtil.isEmpty(mBean.getCardNo()) ? GONE : VISIBLE);
        initCustomService();
    }

    /**
     * 是否显示在线客服
     */
    private void initCustomService() {
        //订单是否在当前门店（结果未使用）
        if (!TextUtil.isEmpty(mBean.getTmallShopId()) && mBean.getTmallShopId().equals(AppSession.customer.getGuideBean().getBusinessId())) {
        }
        LogUtil.debugWithTag("initCustomService", "订单商家：" + mBean.getTmallShopId() + " -- 商家：" + AppSession.customer.getGuideBean().getBusinessId());
        //订单是否有客服电话
        boolean customerPhoneFlag = !TextUtil.isEmpty(mBean.getCustomerSevicePhone());
        //是否注册成功
        boolean hasContactService = ContactServiceChecker.hasContactService();
        LogUtil.debugWithTag("initCustomService", "hasContactService：" + hasContactService);
        //是否优先使用twoLine
        boolean useContactFirst = ContactServiceChecker.isContactPreferred() || ContactServiceChecker.isContactPreferredByDefault();
        LogUtil.debugWithTag("initCustomService", "useContactFirst：" + useContactFirst);
        if (customerPhoneFlag) {
            contactPhoneLl.setVisibility(VISIBLE);
        } else {
            contactPhoneLl.setVisibility(GONE);
        }

        //如果使用twoLine或者订单未绑定导购，就显示在线客服
        contactService = (hasContactService && useContactFirst) || TextUtil.isEmpty(mBean.getGuiderId());
        // Example: with the service registered but not preferred and a guide id set, the result is
        // false, so the row reads as guide contact and guide info is requested if none is cached.
        // With an empty guide id the result is true whatever the service checks say. The same
        // boolean is stored as the row's tag.
        contactServiceLl.setTag(contactService);
        if (contactService) {
            contactServiceTv.setText("在线客服");
        } else {
            contactServiceTv.setText("联系导购");
            if (mContactInfo == null) {
                mActivity.getGuiderInfo();
            }
        }
    }

    @OnClick({R.id.contact_service_ll, R.id.contact_phone_ll, R.id.custom_cleanrance_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.custom_cleanrance_ll://清关信息
                mActivity.startActivity(new Intent(mActivity, CustomsClearanceMsgActivity.class).putExtra("OrderBean", mBean));
                break;
            case R.id.contact_service_ll://联系客服
                if (contactService) {//使用双线客服
                    openIM();
                } else {
                    // Guide info is not loaded yet, so the chat is deferred until setContactInfo
                    // delivers it.
                    if (mContactInfo == null) {
                        openIm = true;
                        mActivity.getGuiderInfo();
                    } else {
                        openIM();
                    }
                }
                break;
            case R.id.contact_phone_ll://拨打客服电话
                showPhoneCallDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Chooses the chat target. For online service, the contact info is used only when the IM
     * service is ready and the info exists. For guide contact, it is used unless the service is
     * busy or the info is missing. Every other case starts a chat without a specific contact.
     */
    private void openIM() {
        if (contactService) {
            if (IMManager.getInstance().isServiceReady() && mContactInfo != null)
                IMManager.getInstance().startChat(true, mActivity, mContactInfo);
            else
                IMManager.getInstance().startChat(true, mActivity);
        } else {
            if (IMManager.getInstance().isServiceBusy() || mContactInfo == null)
                IMManager.getInstance().startChat(true, mActivity);
            else
                IMManager.getInstance().startChat(true, mActivity, mContactInfo);
        }
    }

    //显示拨打电话弹窗
    private void showPhoneCallDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
        // show must come first, because AlertDialog installs its own content when shown and would
        // replace a layout set earlier. The findViewById calls below rely on the custom layout.
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_callphone);
        TextView tvTitle = (TextView) dialog.getWindow().findViewById(R.id.tv_title);
        TextView tvPhone = (TextView) dialog.getWindow().findViewById(R.id.tv_phone);
        tvTitle.setText("拨打商家客服电话");
        TextUtil.setText(tvPhone, mBean.getCustomerSevicePhone());
        dialog.getWindow().findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(Intent.ACTION_CALL, Uri
                        .parse("tel:" + mBean.getCustomerSevicePhone()));
                // The call intent starts only after CALL_PHONE is granted. On refusal the dialog
                // just closes without dialing.
                PermissionManager.getInstance().requestPermissions(mActivity, new PermissionCallBack() {
                    @Override
                    public void onSuccess(String permission) {
                        mActivity.startActivity(intent);
                        dialog.dismiss();
                    }

                    @Override
                    public void onfail(String permission) {
                        dialog.dismiss();
                    }
                }, Manifest.permission.CALL_PHONE);
            }
        });
    }
}
