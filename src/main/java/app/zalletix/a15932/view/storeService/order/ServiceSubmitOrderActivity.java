/*
 * Shows the confirmation screen for a booked store service and submits the order. onCreate binds
 * the views, creates the presenter and fills the screen from the ServiceOrderCheckBean and the
 * strings carried by the launching intent. The contract's View methods then take the outcomes:
 * success opens the order detail, conflicts open confirm dialogs, and a new staff list opens the
 * picker. Staff choices live in ServicePersonAdapter's checked map, which is shared with the
 * picker dialog. Confirming the picker turns the choices into PersionNo as a JSON array and
 * re-checks them, and submitting sends PersionNo together with the validated phone, remark, date
 * and time.
 */
package app.zalletix.a15932.view.storeService.order;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15932.R;
import app.zalletix.a15932.center.OrderNavigator;
import app.zalletix.a15932.contract.storeService.ServiceSubmitOrderContract;
import app.zalletix.a15932.core.AppSession;
import app.zalletix.a15932.model.javabean.storeService.ServiceOrderBean;
import app.zalletix.a15932.model.javabean.storeService.ServiceOrderCheckBean;
import app.zalletix.a15932.model.javabean.storeService.ServicePersonLisBean;
import app.zalletix.a15932.presenter.storeService.ServiceSubmitOrderPresenter;
import app.zalletix.a15932.utils.AppUtils;
import app.zalletix.a15932.view.RealBaseActivity;
import app.zalletix.a15932.view.customView.ConfirmDialog;
import app.zalletix.a15932.view.shoppingcart.ShopSwitchEvent;
import app.zalletix.a15932.view.storeService.ServicePersonPickerDialog;
import app.zalletix.a15932.view.storeService.StoreServiceDetailActivity;
import app.zalletix.a15932.view.storeService.StoreServiceSubscribeActivity;
import app.zalletix.utils.ValidatorUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderManager;
import com.u1city.androidframe.common.collection.CollectionUtils;
import com.u1city.androidframe.common.display.DisplayUtil;
import com.u1city.androidframe.common.text.TextUtil;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.customView.dialog.BaseConfirmDialog;
import com.u1city.module.common.JsonResult;
import com.u1city.module.common.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * 提交预约订单
 */

public class ServiceSubmitOrderActivity extends RealBaseActivity implements ServiceSubmitOrderContract.View {
    @Bind(R.id.pro_back_iv)
    ImageView proBackIv;
    @Bind(R.id.rlBack)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.rlTitle)
    RelativeLayout rlTitle;
    /**
     * The contact phone box is pre-filled from the check bean. checkPhone validates it and
     * installs its length filter, and the trimmed text is what gets submitted.
     */
    @Bind(R.id.service_submit_order_person_et)
    EditText serviceSubmitOrderPersonEt;
    @Bind(R.id.service_submit_order_person_ll)
    LinearLayout serviceSubmitOrderPersonLl;
    @Bind(R.id.service_submit_order_shop_name_tv)
    TextView serviceSubmitOrderShopNameTv;
    @Bind(R.id.service_submit_order_shop_address_tv)
    TextView serviceSubmitOrderShopAddressTv; @Bind(R.id.service_submit_order_pic)
    ImageView serviceSubmitOrderPic;
    @Bind(R.id.service_submit_order_title)
    TextView serviceSubmitOrderTitle; @Bind(R.id.service_submit_order_summer)
    TextView serviceSubmitOrderSummer;
    @Bind(R.id.num)
    TextView num;
    @Bind(R.id.service_submit_order_num)
    TextView serviceSubmitOrderNum;  @Bind(R.id.service_submit_order_time_tv)
    TextView serviceSubmitOrderTimeTv;
    /**
     * A TextWatcher set in onCreate warns once the remark reaches 50 characters. The text is
     * trimmed before it goes into Memo.
     */
    @Bind(R.id.service_submit_order_remark_et)
    EditText serviceSubmitOrderRemarkEt;
    @Bind(R.id.service_submit_order_serve_jiner_tv)
    TextView serviceSubmitOrderServeJinerTv;
    @Bind(R.id.service_submit_order_dingjin_tv)
    TextView serviceSubmitOrderDingjinTv;
    @Bind(R.id.service_submit_order_yukuan_tv)
    TextView serviceSubmitOrderYukuanTv;
    @Bind(R.id.service_submit_order_dingdan_jiner_tv)
    TextView serviceSubmitOrderDingdanJinerTv;
    @Bind(R.id.service_submit_order_unsubscribe_tv)
    TextView serviceSubmitOrderUnsubscribeTv;
    @Bind(R.id.service_submit_order_no_dingjin_order)
    TextView serviceSubmitOrderNoDingjinOrder;
    @Bind(R.id.service_submit_order_no_dingjin_pay)
    TextView serviceSubmitOrderNoDingjinPay;
    /**
     * noDingjinLl and dingjinLl are alternative pay bars. setData shows exactly one of them,
     * depending on whether both the deposit and balance amounts parse to zero.
     */
    @Bind(R.id.no_dingjin_ll)
    RelativeLayout noDingjinLl;    @Bind(R.id.service_submit_order_zhifu_dingjin)
    TextView serviceSubmitOrderZhifuDingjin;
    @Bind(R.id.service_submit_order_quaner)
    TextView serviceSubmitOrderQuaner;
    @Bind(R.id.service_submit_order_pay_dingjin)
    TextView serviceSubmitOrderPayDingjin;
    @Bind(R.id.service_submit_order_pay_yukuan)
    TextView serviceSubmitOrderPayYukuan;
    @Bind(R.id.dingjin_ll)
    RelativeLayout dingjinLl;
    @Bind(R.id.service_submit_order_time_text)
    TextView serviceSubmitOrderTimeText;  @Bind(R.id.service_submit_order_dingjin_ll)
    LinearLayout serviceSubmitOrderDingjinLl;    @Bind(R.id.service_submit_order_yukuan_ll)
    LinearLayout serviceSubmitOrderYukuanLl;    @Bind(R.id.service_submit_order_person_name_et)
    EditText serviceSubmitOrderPersonNameEt;
    @Bind(R.id.service_submit_order_person_name_ll)
    LinearLayout serviceSubmitOrderPersonNameLl;    @Bind(R.id.service_person_rcy)
    RecyclerView recyclerView;


    private ServiceSubmitOrderPresenter mPresenter;
    /**
     * The item count from the check bean. It is also the exact number of staff the picker must end
     * with, and the cap itemClick enforces: with 2, a third pick is ignored.
     */
    private int mNum;
    /**
     * mDate and mTime come straight from the intent. They are what submitOrder, the staff-list
     * reload and the re-check send; the Date and Time fields below are not read by those calls.
     */
    private String mDate;
    private String mTime;
    private ConfirmDialog serviceConfirmDialog;
    private ServicePersonListAdapter mAdapter;
    private ServicePersonPickerDialog mPersonPickerDialog;
    private ServicePersonAdapter mServicePersonAdapter;
    /**
     * JSON array text of the chosen staff numbers, for example ["A1","B2"]. It starts as the
     * intent's JsonServicePersionNo extra and is replaced when the picker is confirmed.
     */
    private String PersionNo = ""; //已选服务人员

    /**
     * Copied from the check bean in setData. The phone that is submitted is read from the EditText
     * instead, so the user's edits there win.
     */
    private String Mobile;
    private String PhoneAreaCode;
    private String SkuId;
    private String Memo;
    private String Date;
    private String Time = "";
    private String ServiceId;
    /**
     * The check result from the intent. setData fills the screen from it, and the submit path and
     * submitOrderSuccess later read the item count and pay mode from it.
     */
    private ServiceOrderCheckBean bean;
    private String MainPic;
    /**
     * Read from the intent, with 0 when the extra is absent.
     */
    private int orderType;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_service_submit_order);
        // Binding must follow setContentView, because the binder looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        tvTitle.setText("提交订单");
        mPresenter = new ServiceSubmitOrderPresenter(this, this);

        mAdapter = new ServicePersonListAdapter(R.layout.item_service_order_submit);
        LinearLayoutManager manager = new LinearLayoutManager(ServiceSubmitOrderActivity.this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        // The staff list does not take nested scroll gestures, so scrolling is left to its parent.
        recyclerView.setNestedScrollingEnabled(false);
        // This runs after the adapter is attached, because setData hands the staff list to
        // mAdapter.
        setData();

        serviceSubmitOrderRemarkEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // This only warns and does not cut the text. The toast fires on every change while
                // the length is 50 or more, starting with the 50th character typed.
                if (s.length() >= 50) {
                    showToast("亲,备注不能超过50字哟!");
                }
            }
        });
    }

    /**
     * 验证手机号
     */
    private boolean checkPhone() {
        // User type "1" with a stored phone gets the looser isPhoneNumber rule and a 20-character
        // cap. Every other case gets isMobileNumber and an 11-character cap. Any failure shows the
        // same toast and returns false, and false blocks the submit.
        if (AppUtils.getUserType(ServiceSubmitOrderActivity.this).equals("1")) {
            if (!TextUtil.isEmpty(AppUtils.getPhone(ServiceSubmitOrderActivity.this))) {
                // The length filter is installed during validation rather than in onCreate, so the
                // cap applies to typing from the first submit attempt onward.
                serviceSubmitOrderPersonEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                if (!ValidatorUtils.isPhoneNumber(serviceSubmitOrderPersonEt.getText().toString().trim())) {
                    ToastUtil.show(ServiceSubmitOrderActivity.this, "手机号码不正确");
                    return false;
                }
            } else {
                serviceSubmitOrderPersonEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                if (!ValidatorUtils.isMobileNumber(serviceSubmitOrderPersonEt.getText().toString().trim())) {
                    ToastUtil.show(ServiceSubmitOrderActivity.this, "手机号码不正确");
                    return false;
                }
            }
        } else {
            serviceSubmitOrderPersonEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            if (!ValidatorUtils.isMobileNumber(serviceSubmitOrderPersonEt.getText().toString().trim())) {
                ToastUtil.show(ServiceSubmitOrderActivity.this, "手机号码不正确");
                return false;
            }
        }
        return true;
    }

    /**
     * The order buttons (with and without a deposit) submit. The text fields just move the cursor
     * to the end.
     */
    @OnClick({R.id.pro_back_iv, R.id.service_submit_order_person_et, R.id.service_submit_order_person_ll, R.id.service_submit_order_remark_et, R.id.service_submit_order_no_dingjin_order, R.id.service_submit_order_zhifu_dingjin, R.id.service_submit_order_quaner, R.id.service_submit_order_person_name_et})
    public void onViewClicked(View view) {
        // The handler is shared by every view that the binder routes here. An id with no case
        // below, such as the quaner view, does nothing.
        switch (view.getId()) {
            case R.id.pro_back_iv:
                // Closes this screen through the base activity's finishAnimation instead of a
                // plain finish().
                finishAnimation();
                break;
            //人员姓名
            case R.id.service_submit_order_person_name_et:
                serviceSubmitOrderPersonNameEt.setSelection(serviceSubmitOrderPersonNameEt.getText().length());
                break;
            //电话号码
            case R.id.service_submit_order_person_et:
                serviceSubmitOrderPersonEt.setSelection(serviceSubmitOrderPersonEt.getText().length());
                break;
            //备注
            case R.id.service_submit_order_remark_et:
                serviceSubmitOrderRemarkEt.setSelection(serviceSubmitOrderRemarkEt.getText().length());
                break;
            //无订金的提交订单
            case R.id.service_submit_order_zhifu_dingjin:
            case R.id.service_submit_order_no_dingjin_order:
                // Nothing is sent unless the phone passes checkPhone. The remark is read at tap
                // time, so the latest text is used.
                if (checkPhone()) {
                    Memo = serviceSubmitOrderRemarkEt.getText().toString().trim();
                    // The customer id is turned into a string by concatenation, and the item count
                    // comes from the check bean. Date and time come from the intent, and staff
                    // come from PersionNo. The phone is trimmed but the contact name is sent as
                    // typed.
                    mPresenter.submitOrder("" + AppSession.customer.getCustomerId(), ServiceId, SkuId, bean.getItemNum(), mDate, mTime, serviceSubmitOrderPersonEt.getText().toString().trim(), Memo, AppUtils.getStoreId(ServiceSubmitOrderActivity.this), PersionNo, serviceSubmitOrderPersonNameEt.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    private void setData() {
        // Every value is read from an intent extra by its key. A missing string extra leaves the
        // matching field null.
        ServiceId = getIntent().getStringExtra("ServiceId");
        MainPic = getIntent().getStringExtra("MainPic");
        SkuId = getIntent().getStringExtra("SkuId");
        mDate = getIntent().getStringExtra("mDate");
        mTime = getIntent().getStringExtra("mTime");
        PersionNo = getIntent().getStringExtra("JsonServicePersionNo");
        // An empty or missing SKU id is sent as "0", so later presenter calls always get a value.
        if(TextUtil.isEmpty(SkuId)){
            SkuId = "0";
        }
        orderType = getIntent().getIntExtra("orderType", 0);

        bean = (ServiceOrderCheckBean) getIntent().getSerializableExtra("ServiceOrderCheckBean");
        // With no bean, none of the views are filled and stopLoading is not called from here.
        if (bean != null) {
            Mobile = bean.getMobile();
            serviceSubmitOrderPersonEt.setText(bean.getMobile());
            serviceSubmitOrderShopNameTv.setText(bean.getStoreName());
            serviceSubmitOrderShopAddressTv.setText(bean.getAddress());
            // The bean's picture is preferred, and the intent's MainPic is used only when the
            // bean's URL is empty.
            if (!TextUtil.isEmpty(bean.getPicUrl())) {
                ImageLoaderManager.getInstance().displayImage(bean.getPicUrl(), serviceSubmitOrderPic);
            }else {
                ImageLoaderManager.getInstance().displayImage(MainPic, serviceSubmitOrderPic);
            }
            serviceSubmitOrderTitle.setText(bean.getSkuInfo());
            serviceSubmitOrderSummer.setText(bean.getSummary());
            // A non-numeric item count would make Integer.valueOf throw a NumberFormatException
            // here.
            mNum = Integer.valueOf(bean.getItemNum());
            serviceSubmitOrderNum.setText(bean.getItemNum());
            // Amounts are shown as they are, behind a currency prefix: "99.00" becomes "¥ 99.00".
            serviceSubmitOrderServeJinerTv.setText(String.format("¥ %s",bean.getServiceOrderAmount()));
            serviceSubmitOrderDingdanJinerTv.setText(String.format("¥ %s",bean.getOrderAmount()));
            serviceSubmitOrderUnsubscribeTv.setText(bean.getReturnEarnestMoneyTips());
            Date = bean.getDate();
            serviceSubmitOrderTimeText.setText(bean.getDateTips());
            serviceSubmitOrderTimeTv.setText(bean.getDate());
            // Both amounts are parsed as decimals ("0.00"). Only 0 and 0 shows the no-deposit layout
            // with the order total; anything else shows deposit and balance rows.
            if (Double.parseDouble(bean.getEarnestOrderAmount()) == 0 && Double.parseDouble(bean.getBalanceOrderAmount()) == 0) {//没有定金显示无定金
                serviceSubmitOrderDingjinLl.setVisibility(View.GONE);
                serviceSubmitOrderYukuanLl.setVisibility(View.GONE);
                dingjinLl.setVisibility(View.GONE);
                noDingjinLl.setVisibility(View.VISIBLE);
                serviceSubmitOrderNoDingjinPay.setText(String.format("¥ %s",bean.getOrderAmount()));
            } else {
                serviceSubmitOrderDingjinLl.setVisibility(View.VISIBLE);
                serviceSubmitOrderDingjinTv.setText(String.format("¥ %s",bean.getEarnestOrderAmount()));
                serviceSubmitOrderYukuanLl.setVisibility(View.VISIBLE);
                serviceSubmitOrderYukuanTv.setText(String.format("¥ %s",bean.getBalanceOrderAmount()));
                noDingjinLl.setVisibility(View.GONE);
                dingjinLl.setVisibility(View.VISIBLE);
                serviceSubmitOrderPayDingjin.setText(String.format("¥ %s",bean.getEarnestOrderAmount()));
                serviceSubmitOrderPayYukuan.setText(String.format("¥ %s",bean.getBalanceOrderAmount()));
            }
            // The staff already attached to the check result are listed on the page. This is
            // separate from the picker's adapter.
            mAdapter.setNewData(bean.getServicePersonList());
            stopLoading();
        }
    }


    @Override
    public void submitOrderSuccess(ServiceOrderBean bean) {
            // The parameter named bean is the new order, while this.bean is still the check
            // result; the pay mode comes from the check result. The static reference lets this
            // screen also close the subscribe screen beneath it.
            OrderNavigator.openOrderDetail(ServiceSubmitOrderActivity.this,bean.getOrderId(),this.bean.getPayMode());
            finish();
            if(StoreServiceSubscribeActivity.serviceSubscribeActivityInstance != null){
                StoreServiceSubscribeActivity.serviceSubscribeActivityInstance.finish();
            }
    }

    @Override
    public void submitOrderFail() {

    }

    @Override
    public void showSwitchShop(JsonResult info) {
        // The dialog is 5/6 of the screen width, so 1080 px gives 900 px, using integer division.
        // A new dialog replaces serviceConfirmDialog on every call.
        int dialogWidth = DisplayUtil.getScreenWidth(this) * 5 / 6;
        serviceConfirmDialog = new ConfirmDialog(ServiceSubmitOrderActivity.this, dialogWidth);
        serviceConfirmDialog.setCanceledOnTouchOutside(false);
        serviceConfirmDialog.getTitleView().setText(info.getMessage());
        serviceConfirmDialog.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serviceConfirmDialog.dismiss();
            }
        });
        serviceConfirmDialog.getRightButton().setText("回首页");
        serviceConfirmDialog.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop-switch event is posted first. Then this screen, the subscribe screen
                // and the detail screen are closed if their static instances exist.
                EventBus.getDefault().post(new ShopSwitchEvent());
                finish();
                if(StoreServiceSubscribeActivity.serviceSubscribeActivityInstance != null){
                    StoreServiceSubscribeActivity.serviceSubscribeActivityInstance.finish();
                }
                if (StoreServiceDetailActivity.storeServiceDetailActivityInstance != null) {
                    StoreServiceDetailActivity.storeServiceDetailActivityInstance.finish();
                }
                serviceConfirmDialog.dismiss();

            }
        });
        serviceConfirmDialog.show();
    }

    @Override
    public void showPeopleAlreadyReserve(JsonResult info) {
        int dialogWidth = DisplayUtil.getScreenWidth(this) * 5 / 6;
        serviceConfirmDialog = new ConfirmDialog(ServiceSubmitOrderActivity.this, dialogWidth);
        serviceConfirmDialog.setCanceledOnTouchOutside(false);
        serviceConfirmDialog.getTitleView().setText(info.getMessage());
        serviceConfirmDialog.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serviceConfirmDialog.dismiss();
            }
        });
        serviceConfirmDialog.getRightButton().setText("确定");
        serviceConfirmDialog.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for a fresh staff list for the same service, SKU, count and time slot. The
                // answer comes back through showServicePersonList, which opens the picker.
                mPresenter.getServicePersonList(ServiceId, SkuId, mNum + "", mDate, mTime);
                serviceConfirmDialog.dismiss();

            }
        });
        serviceConfirmDialog.show();
    }

    @Override
    public void showPeopleNumNotEnough(JsonResult info) {
        int dialogWidth = DisplayUtil.getScreenWidth(this) * 5 / 6;
        serviceConfirmDialog = new ConfirmDialog(ServiceSubmitOrderActivity.this, dialogWidth);
        serviceConfirmDialog.setCanceledOnTouchOutside(false);
        serviceConfirmDialog.getTitleView().setText(info.getMessage());
        serviceConfirmDialog.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serviceConfirmDialog.dismiss();
            }
        });
        serviceConfirmDialog.getRightButton().setText("选择其他时段");
        serviceConfirmDialog.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing this screen returns the user to where the time slot was picked.
                finish();
                serviceConfirmDialog.dismiss();

            }
        });
        serviceConfirmDialog.show();
    }


    @Override
    public void showServicePersonList(final ServicePersonLisBean bean) {
        // A null result stops here with a toast, and no picker is opened.
        if (bean == null){
            showToast("无服务人员数据");
            return;
        }
        // The adapter and its click listener are created once and reused on later reloads.
        if (mServicePersonAdapter == null) {
            mServicePersonAdapter = new ServicePersonAdapter(R.layout.item_service_person);
            mServicePersonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    mServicePersonAdapter.itemClick(position);
                }
            });
        }
        //刷新值
        mServicePersonAdapter.clearCache();
        mServicePersonAdapter.setNewData(bean.getServicePersonList());
        // Opens the picker, which is skipped when the new list is empty.
        showPersonPickerDialog();
    }

    @Override
    public void showWaitPayDialog(JsonResult info) {
        // The dialog is local rather than a field, because its listeners only need the final
        // reference.
        final BaseConfirmDialog dialog = new BaseConfirmDialog(this);
        dialog.setCancelText("取消");
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmText("查看订单");
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Posting a sticky event lets the order list, which opens on the next line,
                // receive type 1 when it registers later.
                EventBus.getDefault().postSticky(new OrderRefreshEvent().setType(1));
                OrderNavigator.openOrderList(ServiceSubmitOrderActivity.this);
            }
        });

        TextView view = new TextView(this);
        view.setTextSize(15);
        view.setTextColor(getResources().getColor(R.color.dark_text_color));
        view.setText(info.getMessage());
        view.setGravity(Gravity.CENTER);
        // The message view fills the dialog's width at a fixed 92 dp height, and its text is
        // centred.
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 92)));

        dialog.setBaseDialogContentView(view);
        dialog.show();
    }

    @Override
    public void subscribeResult(ServiceOrderCheckBean bean) {
        // Only the on-page staff list is refreshed. The rest of the screen and the bean field keep
        // their earlier values.
        mAdapter.setNewData(bean.getServicePersonList());
    }

    /**
     * Feeds the picker dialog. mCheckedCache stores each chosen staff number as both key and
     * value, and it is the single record of what is selected.
     */
    private class ServicePersonAdapter extends BaseQuickAdapter<ServicePersonLisBean.ServicePersonBean, BaseViewHolder> {
        /*
         key 服务人员编号
         */
        private ArrayMap<String, String> mCheckedCache = new ArrayMap<>();

        public ServicePersonAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        /**
         * Returns the live map, not a copy. The picker dialog is handed this same object.
         */
        public ArrayMap<String, String> getCheckedCache() {
            return mCheckedCache;
        }

        /**
         * Called before each new list is loaded, so picks from a previous list never carry over.
         */
        public void clearCache() {
            mCheckedCache.clear();
        }

        /**
         * Collects the map's values into a JSON array: picks A1 and B2 give ["A1","B2"], and no
         * picks give "[]".
         */
        public String getJsonServicePersionNo() {
            JSONArray array = new JSONArray();
            for (int i = 0; i < mCheckedCache.size(); i++) {
                array.put(mCheckedCache.valueAt(i));
            }
            return array.toString();
        }

        /**
         * A tap on a fully booked person (status 2) only shows a toast. A tap on a chosen person
         * removes them. A tap on anyone else adds them only while fewer than mNum are chosen, so
         * extra taps are ignored without a message.
         */
        public void itemClick(int position) {
            ServicePersonLisBean.ServicePersonBean item = getItem(position);
            if (item.getStatus() == 2) {//已约满
                ToastUtil.show(mContext, "该服务人员已约满");
            } else if (mCheckedCache.get(item.getPersonNo()) != null) {//已选中
                mCheckedCache.remove(item.getPersonNo());
                notifyDataSetChanged();
            } else if (mCheckedCache.size() < mNum) {//未选中
                mCheckedCache.put(item.getPersonNo(), item.getPersonNo());
                notifyDataSetChanged();
            }
        }

        /**
         * Each row is redrawn from the person's status and mCheckedCache, so notifyDataSetChanged
         * after a pick is enough to update the checkmarks.
         */
        @Override
        protected void convert(BaseViewHolder helper, ServicePersonLisBean.ServicePersonBean item) {
            ImageView imageView = helper.getView(R.id.head_iv);
            ImageLoaderManager.getInstance().loadImage(item.getPicUrl(), R.drawable.img_default_customer, imageView);

            TextView textView = helper.getView(R.id.name_tv);
            textView.setText(item.getServicePersonName());
            //可选状态
            if (item.getStatus() == 1) {
                // Status 1 means the person can be chosen: dark text, and the checkmark is shown
                // only when they are in the map.
                textView.setTextColor(0xff333333);
                if (mCheckedCache.get(item.getPersonNo()) != null) {
                    // In this adapter library, setGone(id, true) makes the view visible and false
                    // sets it to GONE.
                    helper.setGone(R.id.check_iv, true);
                }else {
                    helper.setGone(R.id.check_iv, false);
                }
                helper.setGone(R.id.full_tv, false);
            } else {
                // Any status other than 1, not just 2, shows the person greyed out with the "full"
                // label and no checkmark.
                textView.setTextColor(0xff999999);
                helper.setGone(R.id.check_iv, false);
                helper.setGone(R.id.full_tv, true);
            }

        }
    }

    /**
     * Opens the picker on the adapter's current data. On confirm it checks that exactly mNum
     * people were chosen, and only then asks the presenter to re-check the order.
     */
    private void showPersonPickerDialog() {
        // The picker is not opened when no staff list has been loaded or the list is empty.
        if (mServicePersonAdapter == null || CollectionUtils.isEmpty(mServicePersonAdapter.getData())) {
            return;
        }
        // The dialog and its listener are built once. The listener reads the fields each time, so
        // it always sees the current adapter and count.
        if (mPersonPickerDialog == null) {
            mPersonPickerDialog = new ServicePersonPickerDialog(this);
            mPersonPickerDialog.setCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.close_iv:
                            mPersonPickerDialog.dismiss();
                            break;
                        case R.id.confirm_tv:
                            //刷新界面
                            mServicePersonAdapter.notifyDataSetChanged();
                            if (mServicePersonAdapter != null) {
                                PersionNo = mServicePersonAdapter.getJsonServicePersionNo();
                                LogUtil.debugWithTag("ServiceSubmitOrder", "刷新值 PersionNo:" + PersionNo);
                                // Splitting the JSON text on commas counts the picks: ["A1","B2"]
                                // gives 2 pieces. An empty "[]" also gives 1 piece, which is why
                                // the two-character check runs first; otherwise it would pass when
                                // mNum is 1.
                                String[] split = PersionNo.trim().split(",");
                                LogUtil.debugWithTag("ServiceSubmitOrder", "split.length=" + split.length);
                                // "[]" 表示没有选择任何服务人员
                                if (PersionNo.length() == 2) {
                                    showToast("请选择服务人员");
                                    return;
                                }
                                // With mNum 2 and one pick, this shows "请选择2个服务人员" and keeps the
                                // dialog open.
                                if (split.length != mNum) {
                                    showToast("请选择" + mNum + "个服务人员");
                                    return;
                                }
                                mPersonPickerDialog.dismiss();
                                // The dialog closes before the presenter re-checks the order with
                                // the confirmed staff list.
                                mPresenter.submitServiceOrderCheck(ServiceId, SkuId, mNum + "", mDate, mTime, PersionNo);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        // The dialog gets the adapter's data, its checked map and mNum, so choices made in the
        // dialog land in the same map that getJsonServicePersionNo reads.
        mPersonPickerDialog.show(mServicePersonAdapter.getData(), mServicePersonAdapter.getCheckedCache(), mNum);
    }
}
