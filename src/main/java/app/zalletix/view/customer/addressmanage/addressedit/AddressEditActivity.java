/*
 * Screen for adding a new delivery address or editing an existing one, built around one
 * AddressBean that the intent seeds and that the form, the map picker and a location fix then fill
 * in. initView sets up the toolbar, loads intent extras into fields and views, then attaches input
 * filters and listeners. The delivery region, either a region bean from the intent or an A-point
 * list, decides the range tip and is passed on to the map picker. Saving runs in stages:
 * validateInput, then an asynchronous POI search on the detail text, then onPoiSearched, which
 * either saves at once or first asks for confirmation when the found point lies more than 3000 m
 * from the chosen coordinates. AddressEditPresenter performs the save and reports back through
 * onSaveSuccess or showError.
 */
package app.zalletix.view.customer.addressmanage.addressedit;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.base.BaseActivity;
import app.zalletix.common.DeliveryManager;
import app.zalletix.common.Dimens;
import app.zalletix.a15932.core.App;
import app.zalletix.a15932.core.AppSession;
import app.zalletix.model.javabean.customer.AddressBean;
import app.zalletix.model.javabean.found.MapInfoBean;
import app.zalletix.a15932.model.javabean.productList.SpeedinessBean;
import app.zalletix.a15932.model.javabean.shoppingCart.DeliveryTypeBean;
import app.zalletix.sdk.location.LocationCallback;
import app.zalletix.sdk.location.LocationHelper;
import app.zalletix.utils.MapRangeUtils;
import app.zalletix.utils.ValidatorUtils;
import app.zalletix.view.customer.addressmanage.mapviewsearch.MapViewSearchDisplayActivity;

import butterknife.Bind;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.blankj.utilcode.util.ScreenUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.u1city.androidframe.common.collection.CollectionUtils;
import com.u1city.androidframe.common.filter.CharInputFilter;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.framework.mvp.base.MvpPresenter;
import com.u1city.androidframe.view.switchview.OnToggleListener;
import com.u1city.androidframe.view.switchview.WeChatSwitchBtn;
import com.u1city.module.common.JsonResult;
import com.u1city.module.common.LogUtil;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import moncity.amapcenter.LocationResult;
import rx.functions.Action1;

/**
 * Serves as the MVP view for AddressEditPresenter and as the listener for its own POI searches.
 */
public class AddressEditActivity extends BaseActivity implements AddressEditContract.AddressEditView, PoiSearch.OnPoiSearchListener {

    /**
     * Nothing is drawn on this map view; it is only passed as the map argument of
     * MapRangeUtils.isInRange when a picked point is checked against the region.
     */
    @Bind(R.id.address_edit_gone_mv)
    MapView mMapViewGone;
    @Bind(R.id.address_edit_location_edit_tv)
    TextView mTvLocate;
    @Bind(R.id.address_edit_detail_et)
    EditText mEtLocationDetail;
    @Bind(R.id.address_edit_receiver_name_et)
    EditText mEtReceiverName;
    @Bind(R.id.address_edit_receiver_phone_et)
    EditText mEtPhone;
    @Bind(R.id.address_detail_set_default_btn)
    WeChatSwitchBtn mBtnSetDefault;
    @Bind(R.id.address_edit_set_default_rl)
    RelativeLayout mRlSetDefault;
    @Bind(R.id.address_edit_out_of_range_tip_tv)
    TextView mTvOutOfRangeTip;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_right_tv)
    TextView mTvSave;

    /**
     * Matches one or more Latin letters or CJK ideographs and nothing else, so digits, spaces,
     * punctuation and an empty string all fail.
     */
    private Pattern namePattern = Pattern.compile("^[A-Za-z\u4E00-\u9FA5]+$");

    @LayoutRes
    private static final int LAYOUT_RES_ID = R.layout.activity_address_edit;
    public static final String EXTRA_IS_ADDRESS_SELECTED = "isAddressSelected";
    private static final String TITLE_ADD_ADDRESS = "新增收货地址";
    private static final String TITLE_EDIT_ADDRESS = "编辑收货地址";
    private static final String MSG_SAVE_SUCCESS = "保存成功";
    private static final String MSG_MODIFY_SUCCESS = "修改成功";
    private static final String DEFAULT_YES = "1";
    private static final String DEFAULT_NO = "0";

    private String selectedRegionName;
    private Intent intent;
    private AddressBean addressBean;
    private boolean tempAddress;   //是否为不合理的临时地址
    private boolean outSide; // 是否超出配送范围
    private DeliveryTypeBean deliveryTypeBean;
    private SpeedinessBean speedinessBean;
    private boolean fromCar;
    /**
     * A-point region, set only when the screen is opened from the home address switch, and
     * forwarded to the map picker when no region bean exists.
     */
    private List<MapInfoBean.APointLatLng> aPointLatLngs;
    private String successMessage;

    /**
     * True when the intent's isAddressSelected extra is 1; it is sent to the server as 1 or 0 on
     * save.
     */
    private boolean addressSelected;
    private boolean newAddMode;  //是否是新增地址

    /**
     * Region and position bundle for the map picker, created in initData before initDeliveryRegion
     * fills in its region.
     */
    private MapInfoBean mapInfo;

    private String cityName;
    private String cityCode;
    private String quickDeliveryAlias;
    private int crossBorder; //是否是跨境地址
    /**
     * Result code the POI search reports on success.
     */
    private static final int POI_SEARCH_OK_CODE = 1000;
    /**
     * Largest allowed distance in meters between the searched POI and the bean's coordinates
     * before confirmation is asked.
     */
    private static final float OUT_OF_RANGE_METERS = 3000f;
    /**
     * Last POI query started; onPoiSearched drops any result whose query doesn't equal this one,
     * so only the latest search can lead to a save.
     */
    private PoiSearch.Query poiQuery;
    private PoiSearch poiSearch;
    /**
     * First hit of the latest POI search, or null when that search had none.
     */
    private LatLng locationLatLng;
    /**
     * 0 (FLAG_NONE) means the screen was not opened from the home address switch; any other value
     * selects the A-point path.
     */
    private int fromHomeAddressSwitch;
    private String tempAddressStr;

    private String tempLatitude;

    private String tempLongitude;

    /**
     * Created on first use and reused for later out-of-range prompts.
     */
    private AlertDialog confirmDialog;
    private static final int ADDRESS_SELECTED = 1;
    private static final int ADDRESS_NOT_SELECTED = 0;
    private static final int FLAG_NONE = 0;
    public static final String EXTRA_IS_NEW_ADD_MODE = "isNewAddMode";
    public static final String EXTRA_A_POINT_LAT_LNG = "APointLatLng";

    /**
     * The presenter comes from newPresenter; the activity later casts getPresenter() back to
     * AddressEditPresenter in order to save.
     */
    @Override
    @NonNull
    public MvpPresenter providePresenter() {
        return newPresenter();
    }

    @NonNull
    public AddressEditPresenter newPresenter() {
        return new AddressEditPresenter(this);
    }

    /**
     * Order matters: initData needs the toolbar set up before it sets the title, and the toggle
     * listener added in initListeners writes into the addressBean that initData creates.
     */
    @Override
    protected void initView() {
        initToolbar();
        initToolbarActions();
        initData();
        initListeners();
    }

    @Override
    public void initToolbar() {
        getToolbarHelper().setupToolbar(mToolbar, true);
    }

    /**
     * Turns the toolbar's right text into a visible save action and sends the back arrow to
     * closeActivity.
     */
    private void initToolbarActions() {
        mTvSave.setVisibility(View.VISIBLE);
        mTvSave.setText("保存");
        mTvSave.setTextColor(ContextCompat.getColor(this, R.color.main_color));
        // throttleFirst lets through only the first tap in each one-second window, so a quick
        // double tap starts one search and save, not two.
        RxView.clicks(mTvSave).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                submitAddress();
            }
        });
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    private void initData() {
        mapInfo = new MapInfoBean();
        // The intent is kept in a field, but other methods read their extras through getIntent()
        // directly.
        intent = this.getIntent();
        // The extra is an int flag: 1 means selected, and any other value or a missing extra means
        // not selected.
        addressSelected = ADDRESS_SELECTED == intent.getIntExtra(EXTRA_IS_ADDRESS_SELECTED, ADDRESS_NOT_SELECTED);
        fromHomeAddressSwitch = intent.getIntExtra("isFromHomeAddressSwitch", FLAG_NONE); // 是否来自APP首页的切换地址
        fromCar = intent.getBooleanExtra("fromCar", false);
        // A missing extra means add mode.
        newAddMode = intent.getBooleanExtra(EXTRA_IS_NEW_ADD_MODE, true);   // 是否是新增地址
        if (!newAddMode) {// 编辑已有地址
            setToolbarTitle(mToolbar, TITLE_EDIT_ADDRESS);
            successMessage = MSG_MODIFY_SUCCESS;
            // Edit mode expects the address under key_addressInfo, and this same bean is the one
            // saved later, so its stored id and coordinates go back with it unless they are
            // replaced here.
            addressBean = (AddressBean) intent.getSerializableExtra("key_addressInfo");
            mEtReceiverName.setText(addressBean.getReceiverName());   // 收货人
            mEtPhone.setText(addressBean.getReceiverMobile());    // 收货电话号码
            mEtLocationDetail.setText(addressBean.getDetailAdress());  //  具体的地址
            crossBorder = addressBean.getIsCrossBorderBusiness();
            if (!TextUtils.isEmpty(addressBean.getLocationAdress()))
                mTvLocate.setText(addressBean.getLocationAdress());
            // For the current default address the switch stays on and its row is hidden, so it
            // can't be turned off here.
            if (DEFAULT_YES.equals(addressBean.getIsDefault())) {
                mBtnSetDefault.setChecked(true);
                mRlSetDefault.setVisibility(View.GONE);
            } else {
                mBtnSetDefault.setChecked(false);
            }
            // In edit mode the location fix does not overwrite the stored coordinates.
            requestLocation(false);
        } else {
            setToolbarTitle(mToolbar, TITLE_ADD_ADDRESS);
            successMessage = MSG_SAVE_SUCCESS;
            // AppSession.customer must be set before add mode opens.
            mEtPhone.setText(AppSession.customer.getMobile());  //  提前填入默认值
            // Fresh bean whose delivery id and default flag start as 0; its coordinates come later
            // from requestLocation(true) or the map picker.
            addressBean = new AddressBean();
            crossBorder = getIntent().getIntExtra("isCrossBorder", FLAG_NONE);
            addressBean.setDeliveryId(DEFAULT_NO);
            addressBean.setIsDefault(DEFAULT_NO);
            // 如果是默认地址，就禁用下面那个开关，强制使用默认地址
            if ("default".equals(getIntent().getStringExtra("addressDefault"))) {
                mBtnSetDefault.setChecked(true);
                addressBean.setIsDefault(DEFAULT_YES);
                mBtnSetDefault.setEnabled(false);
            } else {
                mBtnSetDefault.setChecked(false);
            }
            // The device fix becomes the new address's coordinates once it arrives.
            requestLocation(true);
        }
        if (fromHomeAddressSwitch == FLAG_NONE) {  //  不是来自APP首页的切换地址
            // The alias is only forwarded to the map picker.
            quickDeliveryAlias = intent.getStringExtra("quickDeliveryAlias");
            initDeliveryRegion();
        } else {  //  来自APP首页的切换地址，则读取A-point区域
            // Only this path sets aPointLatLngs; outSide and tempAddress stay false, so the tip
            // below ends up hidden.
            aPointLatLngs = (List<MapInfoBean.APointLatLng>) intent.getSerializableExtra(EXTRA_A_POINT_LAT_LNG);
        }
        // This must run after initDeliveryRegion, because that is where outSide and tempAddress
        // are read.
        if (outSide) {
            mTvOutOfRangeTip.setVisibility(View.VISIBLE);
        } else {// 历史地址不合理时，保留提示
            if (!tempAddress) {
                mTvOutOfRangeTip.setVisibility(View.GONE);
            }
        }
        cityName = intent.getStringExtra("cityName");
        cityCode = intent.getStringExtra("cityCode");
    }

    private void initListeners() {
        // The receiver name is capped at 15 characters and the detail address at 50, on top of
        // CharInputFilter.
        mEtReceiverName.setFilters(new InputFilter[]{new CharInputFilter(),
                new InputFilter.LengthFilter(15)});

        mEtLocationDetail.setFilters(new InputFilter[]{new CharInputFilter(),
                new InputFilter.LengthFilter(50)});
        mBtnSetDefault.setOnToggleListener(new OnToggleListener() {
            @Override
            public void onToggle(boolean on) {
                mBtnSetDefault.setChecked(on);
                // The bean holds the flag as text: 1 when on, 0 when off.
                addressBean.setIsDefault(on ? DEFAULT_YES : DEFAULT_NO);
            }
        });
        mTvLocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMapSearch();
            }
        });
    }

    private void initDeliveryRegion() {
        // The region extra is read as a DeliveryTypeBean when fromCar is set and as a
        // SpeedinessBean otherwise; only one of the two fields is assigned, and that choice later
        // picks the range check in onActivityResult.
        if (fromCar) {
            deliveryTypeBean = (DeliveryTypeBean) this.getIntent().getSerializableExtra("region");// 当前地址的配送范围
            mapInfo.setLatLngs(deliveryTypeBean);
        } else {
            speedinessBean = (SpeedinessBean) this.getIntent().getSerializableExtra("region");
            mapInfo.setLatLngs(speedinessBean);
        }
        outSide = getIntent().getBooleanExtra("OutSide", false);   //用户当前位置是否超出配送范围
        tempAddress = getIntent().getBooleanExtra("TempAddress", false);   //用户地址是否合理
        tempAddressStr = getIntent().getStringExtra("TempAddressStr");
        tempLatitude = getIntent().getStringExtra("TempLatitude");
        tempLongitude = getIntent().getStringExtra("TempLongitude");
        // The bean initData built keeps its fields, DeliveryId among them; only the location is
        // taken from the temporary address.
        if (tempAddress) {// 历史地址不合理时
            // A temporary address is presented as an edit whatever mode initData chose: the tip
            // becomes a note, the default row is hidden, and the title and success message are
            // switched.
            mTvOutOfRangeTip.setVisibility(View.VISIBLE);
            mTvOutOfRangeTip.setText("完善该地址后将自动保存为默认地址");
            mRlSetDefault.setVisibility(View.GONE);
            setToolbarTitle(mToolbar, TITLE_EDIT_ADDRESS);
            successMessage = MSG_MODIFY_SUCCESS;
            mTvLocate.setText(tempAddressStr);
            addressBean.setLocationAdress(tempAddressStr);
            addressBean.setLongitude(tempLongitude);
            addressBean.setLatitude(tempLatitude);
        }

        // The switch is locked when it is on by now: in add mode when the address must be the
        // default, in edit mode for the current default address.
        if (mBtnSetDefault.getSwitchState()) {
            mBtnSetDefault.setEnabled(false);
        }
    }


    @Override
    protected int getLayoutId() {
        return LAYOUT_RES_ID;
    }

    //保存地址
    private void submitAddress() {
        // Invalid input shows a toast and stops here; valid input only starts the search, and the
        // save itself happens in onPoiSearched.
        if (validateInput()) {
            searchPoi();
        }
    }

    //检验用户输入
    private boolean validateInput() {
        // Checks run in order and stop at the first failure, so only one toast shows; for example,
        // an empty name is reported even when the phone is also wrong.
        boolean isValid = false;
        if (TextUtils.isEmpty(mEtReceiverName.getText().toString().trim())) {
            ToastUtil.show(this, "请填写收货人信息！");
        } else if (!isValidName(mEtReceiverName.getText().toString().trim())) {
            ToastUtil.show(this, "收货人姓名只能输入中文和字母！");
        } else if (TextUtils.isEmpty(mEtPhone.getText())) {
            ToastUtil.show(this, "请填写手机号码！！");
        } else if (!ValidatorUtils.isMobileNumber(mEtPhone.getText().toString().trim())) {
            ToastUtil.show(this, "手机号码格式不正确！");
        } else if (TextUtils.isEmpty(mTvLocate.getText())) {
            ToastUtil.show(this, "请选择省市区！");
        } else if (TextUtils.isEmpty(mEtLocationDetail.getText().toString().trim())) {
            ToastUtil.show(this, "请填写详细地址！");
        } else {
            isValid = true;
        }
        return isValid;
    }

    private void searchPoi() {
        //keyWord表示搜索字符串，
        //第二个参数表示POI搜索类型，
        //第三个参数表示POI搜索区域，可以是城市编码也可以是城市名称，也可以传空字符串，空字符串代表全国在全国范围内进行搜索
        poiQuery = new PoiSearch.Query(mEtLocationDetail.getText().toString(), "", addressBean.getCityName());
        poiQuery.setPageSize(20);// 设置每页最多返回多少条poiitem
        poiQuery.setPageNum(1);// 设置查第一页
        // Hits are limited to the bean's city, and only the first hit of the page is used later.
        poiQuery.setCityLimit(true);
        poiSearch = new PoiSearch(getApplicationContext(), poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        // The result arrives in onPoiSearched; nothing is saved until then.
        poiSearch.searchPOIAsyn();
    }

    //  开始保存配送地址
    private void saveAddressToServer() {
        // Form fields are copied into the bean only at this point, so edits made while the search
        // ran are included; the save then sends address type "0" and from type 0, with
        // addressSelected as 1 or 0.
        addressBean.setDetailAdress(mEtLocationDetail.getText().toString());
        addressBean.setReceiverMobile(mEtPhone.getText().toString().trim());
        addressBean.setReceiverName(mEtReceiverName.getText().toString().trim());
        // 历史地址在不合理时，将该地址存为默认
        if (tempAddress) {
            // A temporary address is always saved as the default, whatever the switch shows.
            addressBean.setIsDefault(DEFAULT_YES);
        }
        ((AddressEditPresenter) getPresenter()).saveAddress(addressBean, "0", 0, addressSelected ? ADDRESS_SELECTED : ADDRESS_NOT_SELECTED);
    }


    //  选择地址的回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picker closed without data changes nothing.
        if (data != null) {
            switch (requestCode) {
                // Request code 0 is the one openMapSearch starts the picker with.
                case 0:
                    // Every location field of the bean is replaced by the pick, so coordinates
                    // from requestLocation or from a temporary address are overwritten.
                    MapInfoBean pickedMapInfo = (MapInfoBean) data.getSerializableExtra("mapList");
                    if (!TextUtils.isEmpty(pickedMapInfo.getLocationAddress())) {
                        mTvLocate.setText(pickedMapInfo.getLocationAddress());  //  地址
                    }
                    String locationDetailAddress = pickedMapInfo.getLocationDetailAddress();
                    mEtLocationDetail.setText(locationDetailAddress);// 地址
                    addressBean.setLatitude(String.valueOf(pickedMapInfo.getLatitude()));
                    addressBean.setLongitude(String.valueOf(pickedMapInfo.getLongitude()));
                    addressBean.setLocationAdress(pickedMapInfo.getLocationAddress());   // 地址
                    addressBean.setDetailAdress(locationDetailAddress);  //  地址
                    addressBean.setCityName(pickedMapInfo.getCurrentCity());  // 城市名字
                    addressBean.setCityCode(pickedMapInfo.getCityCode());  // 城市代码
                    addressBean.setProvinceName(pickedMapInfo.getProvince());  //  省的名字
                    addressBean.setProvinceCode(pickedMapInfo.getProvinceCode());   //  省的代码
                    addressBean.setRegionName(pickedMapInfo.getSelectedRegionName());   // 区域名字
                    addressBean.setRegionCode(pickedMapInfo.getRegionCode());  //  区域代码
                    selectedRegionName = pickedMapInfo.getSelectedRegionName();
                    // The tip follows the pick: a SpeedinessBean region is checked first, then a
                    // DeliveryTypeBean; with neither, as on the A-point path, the tip is left as
                    // it was.
                    if (null != speedinessBean) // 极速达
                        if (MapRangeUtils.isInRange(mMapViewGone, new LatLng(pickedMapInfo.getLatitude(), pickedMapInfo.getLongitude()), speedinessBean)) {
                            mTvOutOfRangeTip.setVisibility(View.GONE);
                        } else {
                            mTvOutOfRangeTip.setVisibility(View.VISIBLE);
                        }
                    else if (null != deliveryTypeBean) {
                        if (MapRangeUtils.isInRange(mMapViewGone, new LatLng(pickedMapInfo.getLatitude(), pickedMapInfo.getLongitude()), deliveryTypeBean)) {
                            mTvOutOfRangeTip.setVisibility(View.GONE);
                        } else {
                            mTvOutOfRangeTip.setVisibility(View.VISIBLE);
                        }// end inner if
                    }// end else
                    break;
            }
        }
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Any code other than 1000 is only logged, so nothing is saved and the user sees no toast.
        if (rCode == POI_SEARCH_OK_CODE) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // A result from an older query is dropped, so only the latest submit can save.
                if (result.getQuery().equals(poiQuery)) {// 是否是同一条
                    // A null list is only logged and no save follows.
                    if (result.getPois() == null) {
                        LogUtil.log(new Object[]{"POI搜索成功，但返回的POI为null"});
                    } else {
                        // Reset first so a hit from an earlier search is never reused; the first
                        // POI on the page is taken as the detail text's position.
                        locationLatLng = null;
                        if (!CollectionUtils.isEmpty(result.getPois())) {
                            LatLonPoint latLonPoint = result.getPois().get(0).getLatLonPoint();
                            locationLatLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                        }
                        // With no match the address is saved as it is, without a distance check.
                        if (locationLatLng == null) { // 如果没有找到，就直接保存
                            saveAddressToServer();
                        } else {
                            // With no location address there is nothing to compare against, so the
                            // searched point becomes the coordinates.
                            if (TextUtils.isEmpty(addressBean.getLocationAdress())) { // 没有定位地址时使用搜索到的坐标
                                addressBean.setLatitude(String.valueOf(locationLatLng.latitude));
                                addressBean.setLongitude(String.valueOf(locationLatLng.longitude));
                                saveAddressToServer();
                            } else {
                                // Example: a hit 3500 m from the bean's coordinates opens the
                                // confirm dialog, while one 2000 m away saves at once; in both
                                // cases the bean keeps its own coordinates.
                                if (isOutOfRange()) {
                                    showOutOfRangeDialog();
                                } else {
                                    saveAddressToServer();
                                }
                            }// end else
                        }//else
                    }// else
                } else {
                    LogUtil.log(new Object[]{"POI搜索失败,不是同一条"});
                }
            } else {
                LogUtil.log(new Object[]{"POI搜索失败,搜索结果为空"});
            }
        } else {
            LogUtil.log(new Object[]{String.format(Locale.getDefault(), "POI搜索失败，返回码：%d", rCode)});
        }
    }

    /**
     * POI详情查询回调方法
     */
    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {

    }

    /**
     * Broadcasts a list refresh. In the cart flow it then either hands the saved bean back with
     * RESULT_FIRST_USER, when opened from manage, or refreshes DeliveryManager. Finally it toasts
     * the mode's message and closes.
     */
    @Override
    public void onSaveSuccess(JsonResult result) {
        //更新数据列表
        sendBroadcast(new Intent("ACTION_REFRESH_DELIVERYLIST"));
        if (fromCar) {
            if (getIntent().getBooleanExtra("fromManage", false)) {
                Intent intent = new Intent();
                intent.putExtra("address", addressBean);
                setResult(Activity.RESULT_FIRST_USER, intent);
            } else {
                DeliveryManager.getInstance().refresh();   // 购物车 选择地址
            }
        }
        showToast(successMessage);
        closeActivity();
    }

    /**
     * Shows the presenter's failure message as a toast, and the screen stays open for another try.
     */
    @Override
    public void showError(String message) {
        ToastUtil.show(this, message);
    }

    //校验姓名
    private boolean isValidName(String s) {
        return namePattern.matcher(s).matches();
    }

    // 判断搜索到的位置是否在所选定位的三千米内，如果不是弹框提示
    private boolean isOutOfRange() {
        // Straight-line distance in meters between the first POI hit and the bean's coordinates;
        // it needs a non-null locationLatLng, which onPoiSearched guarantees before calling.
        return AMapUtils.calculateLineDistance(locationLatLng, new LatLng(addressBean.getLatitude(), addressBean.getLongitude())) > OUT_OF_RANGE_METERS;
    }

    private void showOutOfRangeDialog() {
        if (null == confirmDialog) {
            confirmDialog = new AlertDialog.Builder(this).create();
        }
        // show() comes before setContentView so the custom layout replaces the content the dialog
        // builds when shown, which is why the views and listeners are looked up again on every
        // call.
        confirmDialog.show();
        confirmDialog.setCanceledOnTouchOutside(false);
        Window window = confirmDialog.getWindow();
        window.setContentView(R.layout.dialog_confirm_and_cancel);
        WindowManager.LayoutParams params = confirmDialog.getWindow().getAttributes();
        // The width is the screen width minus DIALOG_MARGIN on each side; for example, 1080 with a
        // margin of 40 gives 1000.
        params.width = ScreenUtils.getScreenWidth() - Dimens.DIALOG_MARGIN * 2;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        confirmDialog.getWindow().setAttributes(params);
        confirmDialog.getWindow().setGravity(Gravity.CENTER);

        TextView contentTv = (TextView) window.findViewById(R.id.content_tv);
        contentTv.setText(String.format("您填写的详细地址：%s与您选择的定位地点坐标差异较大，可能会影响配送，是否确认该地址无误并继续保存", mEtLocationDetail.getText().toString()));
        TextView mConfirmTv = (TextView) window.findViewById(R.id.confirm_tv);
        TextView mCancelTv = (TextView) window.findViewById(R.id.cancel_tv);

        mConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming saves with the bean's coordinates unchanged.
                saveAddressToServer();
                closeConfirmDialog();
            }


        });

        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeConfirmDialog();
            }
        });
    }

    private void closeConfirmDialog() {
        // The check keeps dismiss from running on a dialog that is already closed.
        if (confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    private void openMapSearch() {
        // The picker starts from the app's last known position, not from the address's own
        // coordinates.
        mapInfo.setEditingLatitude(App.getContext().latitude);
        mapInfo.setEditingLongitude(App.getContext().longitude);
        mapInfo.setCurrentCity(cityName);
        mapInfo.setCurrentCity(true);
        mapInfo.setSelectedRegionName(selectedRegionName);
        // The region handed to the picker prefers DeliveryTypeBean, then SpeedinessBean, and
        // otherwise the A-point list.
        if (null != deliveryTypeBean) {
            mapInfo.setLatLngs(deliveryTypeBean);
        } else if (null != speedinessBean) { // 极速达
            mapInfo.setLatLngs(speedinessBean);
        } else { //A-point
            mapInfo.setaPointLatLngs(aPointLatLngs);
        }
        Intent intent = new Intent(this, MapViewSearchDisplayActivity.class);
        intent.putExtra("isFromHomeAddressSwitch", fromHomeAddressSwitch);
        intent.putExtra("mapInfo", mapInfo);
        intent.putExtra("fromDetail", true);
        intent.putExtra("quickDeliveryAlias", quickDeliveryAlias);
        intent.putExtra("fromCar", fromCar);
        intent.putExtra("cityName", cityName);
        intent.putExtra("cityCode", cityCode);
        // The pick comes back to onActivityResult with request code 0.
        startForResult(intent, 0, false);
    }

    /**
     * Starts a location fix; only when updateLocation is true does the fix replace the bean's
     * coordinates.
     */
    private void requestLocation(final boolean updateLocation) {
        LocationHelper.startLocation(this, new LocationCallback() {
            @Override
            public void onLocated(LocationResult location) {
                if (updateLocation) {
                    addressBean.setLatitude(String.valueOf(location.getLatitude()));
                    addressBean.setLongitude(String.valueOf(location.getLongitude()));
                }
            }
        });
    }
}
