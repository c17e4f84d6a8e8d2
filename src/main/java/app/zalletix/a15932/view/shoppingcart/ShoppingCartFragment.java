/*
 * Runs the shopping cart screen: loading the cart, selecting and editing goods, and starting
 * checkout. onViewCreatedMvp builds a ShopCartDeliveryView header around the map, reads intent
 * extras, sets up the list and click handlers, then calls initData to load the cart through the
 * presenter. Results come back through the contract callbacks: showDeliveryBusinessList stores the
 * delivery types and calls getCartListData, and showShoppingCartList redraws the footer, totals,
 * free-delivery tip, select-all box and list. Delivery and address state is copied into mTempBean,
 * which is shared with the adapter. CartEvent messages on EventBus reload the cart after store or
 * address changes. Checkout runs toSettle, then checkStock, then toOrderCheckPage.
 */
package app.zalletix.a15932.view.shoppingcart;

import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import app.zalletix.a15932.R;
import app.zalletix.a15932.base.LdyBaseMvpFragment;
import app.zalletix.a15932.center.CartHelper;
import app.zalletix.a15932.center.OrderNavigator;
import app.zalletix.a15932.core.App;
import app.zalletix.a15932.core.AppSession;
import app.zalletix.model.javabean.customer.AddressBean;
import app.zalletix.a15932.model.javabean.logstics.StoreSelfPickUpBean;
import app.zalletix.a15932.model.javabean.shoppingCart.CartActivityItemBean;
import app.zalletix.a15932.model.javabean.shoppingCart.CartItemBean;
import app.zalletix.a15932.model.javabean.shoppingCart.DeliveryTypeBean;
import app.zalletix.a15932.model.javabean.shoppingCart.DisableGoodsBean;
import app.zalletix.a15932.model.javabean.shoppingCart.NewShoppingCartBean;
import app.zalletix.a15932.model.javabean.shoppingCart.SelfPickStoreCache;
import app.zalletix.a15932.model.javabean.shoppingCart.ShoppingCartBean;
import app.zalletix.a15932.presenter.shoppingCart.ShoppingCartContract;
import app.zalletix.a15932.presenter.shoppingCart.ShoppingCartPresenter;
import app.zalletix.a15932.utils.Kv;
import app.zalletix.a15932.view.MainActivity;
import app.zalletix.a15932.view.homepage.ProFullCutActivity;
import app.zalletix.view.customer.addressmanage.addressedit.AddressEditActivity;

import butterknife.Bind;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.amap.api.maps2d.MapView;
import com.jakewharton.rxbinding.view.RxView;
import com.u1city.androidframe.common.display.DisplayUtil;
import com.u1city.androidframe.common.text.SpanUtil;
import com.u1city.androidframe.common.collection.CollectionUtils;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.text.TextUtil;
import com.u1city.androidframe.dialog.DialogHelper;
import com.u1city.module.common.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Serves three roles: the presenter's view, the list adapter's callback (IShopCartCallback) and
 * the delivery header's callback. All three lead into the same reload and settle paths.
 */
public class ShoppingCartFragment extends LdyBaseMvpFragment<ShoppingCartContract.View, ShoppingCartPresenter> implements ShoppingCartContract.View, IShopCartCallback, ShopCartDeliveryView.CallBack {

    private static final String TAG = "ShoppingCartFragment";

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitleTv;
    @Bind(R.id.right_text_ctv)
    AppCompatCheckedTextView mRightTextCtv;
    @Bind(R.id.footer_settle_cl)
    ConstraintLayout mFooterSettleCl;
    @Bind(R.id.total_amount_tv)
    TextView mTotalAmountTv;
    @Bind(R.id.full_check_cb)
    CustomCheckBoxView mFullCheckCb;
    @Bind(R.id.settle_btn)
    CheckedTextView mSettleBtn;
    @Bind(R.id.map)
    MapView map;

    @Bind(R.id.cart_list_rv)
    RecyclerView mCartListRv;

    @Bind(R.id.free_delivery_fee_tips_tv)
    TextView mFreeDeliveryFeeTipsTv;

    /**
     * Taken from the "businessId" extra, or from the guide's business id when that extra is empty.
     * It is sent as tmallShopId when checkout starts.
     */
    private String mBusinessId;
    /**
     * The int extra "sortType" (default 0) turned into text, so a missing extra gives "0".
     */
    private String mSortType;

    /**
     * Must be inflated before bindEvent, which hooks its to_go_home button.
     */
    View mEmptyView;

    /**
     * True while the toolbar toggle reads 完成. In that state the settle button deletes goods
     * instead of settling.
     */
    private boolean mEditStatus;

    /**
     * The last cart passed to showShoppingCartList, or null before the first one arrives. The
     * settle click and toggleSelectAllGoods both return early on null.
     */
    private NewShoppingCartBean mNewShoppingCartBean;
    private CartListAdapter mCartListAdapter;

    /**
     * Filled by checkStock with the selected items. Read later by generateOrderCheckH5Params to
     * list the items in the order-check query.
     */
    private List<CartItemBean> mSelectCartItemList = new ArrayList<>();
    private ShopCartDeliveryView mShopCartDeliveryView;

    /**
     * Stored as text. Both start from the app's coordinates and are replaced when a new delivery
     * address arrives (event 9).
     */
    private String mLatitude;
    private String mLongitude;

    /**
     * Read once from the intent and handed to the delivery header by setPageFlags.
     * mIsFromFastSendPage also stops getCartListData from changing the default-address flag.
     */
    private boolean mIsFromFastSendPage = false;
    private boolean mIsFromNextDayPage = false;
    private boolean mIsFromArriveShopPage = false;

    /**
     * May be null when the extra is absent. getStoreId checks it with TextUtil.isEmpty and falls
     * back to the guide's store.
     */
    private String mStoreId = "";
    /**
     * Starts from the "RegionCode" extra and may be overwritten by getCartListData with next-day
     * region codes. It is always sent through TextUtil.safeText.
     */
    private String mRegionCode = "";

    /**
     * Set by address events 9 and 10. Once true, showShoppingCartList stops deciding address
     * visibility from the delivery status.
     */
    private boolean mHasChangeAddress = false;
    private int mNexDayAddressType = 2;

    /**
     * One instance for the fragment's whole life. It is filled at the end of showShoppingCartList
     * and on edit toggles, then passed to the adapter.
     */
    private TempBean mTempBean = new TempBean();

    @Override
    public boolean openImmersion() {
        return true;
    }

    /**
     * Uses the light theme when the cart is a tab inside MainActivity and the dark theme when it
     * is hosted by another activity.
     */
    @Override
    public void setImmersion() {
        if (getActivity() instanceof MainActivity) {
            getImmersion().applyLightTheme(mToolbar, true);
        } else {
            getImmersion().applyDarkTheme(mToolbar, true);
        }
    }

    /**
     * Pairs with the registration at the end of onViewCreatedMvp, so events stop reaching this
     * fragment once its views are destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        mShopCartDeliveryView.release();
        mShopCartDeliveryView = null;
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_new_shopping_cart;
    }

    /**
     * Left empty because loading starts from onViewCreatedMvp through initData.
     */
    @Override
    protected void lazyLoadData() { }

    @Override
    protected void onViewCreatedMvp() {
        // Must be created first: getIntentData calls setDefaultAddress on it, and the adapter
        // header comes from it.
        mShopCartDeliveryView = new ShopCartDeliveryView(getActivity(), map, this);
        getIntentData();
        initToolbar();

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mCartListRv.setLayoutManager(manager);
        mCartListAdapter = new CartListAdapter(this);
        mCartListAdapter.openLoadAnimation(1);
        mCartListRv.setAdapter(mCartListAdapter);
        mCartListRv.setHasFixedSize(true);
        mCartListRv.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The gap is 10dp converted to pixels for this device.
                int offset = DisplayUtil.dip2px(view.getContext(), 10f);// 10dp
                // Position 0 is the first adapter item, so only that item gets no top gap and
                // every later item gets the offset above it.
                int position = parent.getChildAdapterPosition(view);
                if (position != 0) { //除第一项外都设置顶部间距
                    outRect.top = offset;
                }
            }
        });

        //空布局
        mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_shopping_cart_empty_view, null);

        // The empty view is attached but kept off until showShoppingCartList sees the cart
        // response and turns it on.
        mCartListAdapter.setEmptyView(mEmptyView);

        mCartListAdapter.isUseEmpty(false);
        // The delivery header sits above the cart groups. It is removed when there are no delivery
        // types or only one delivery method.
        mCartListAdapter.addHeaderView(mShopCartDeliveryView.getHeaderView());

        // bindEvent runs after the empty view is inflated, and initData runs after all listeners
        // are bound, so the first response finds the views ready.
        bindEvent();
        initData();

        // Registered last; onDestroyView unregisters it.
        EventBus.getDefault().register(this);
    }


    @Override
    @NonNull
    public ShoppingCartPresenter createPresenter() {
        return new ShoppingCartPresenter(mContext);
    }

    private void bindEvent() {
        //编辑点击事件
        RxView.clicks(mRightTextCtv)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The checked state of the toggle is the source of truth; mEditStatus and
                        // the settle click both read it.
                        mRightTextCtv.setChecked(!mRightTextCtv.isChecked());
                        mEditStatus = mRightTextCtv.isChecked();
                        mRightTextCtv.setText(mEditStatus ? "完成" : "编辑");
                        mSettleBtn.setText(mEditStatus ? "删除" : "去结算");
                        mTotalAmountTv.setVisibility(mEditStatus ? View.GONE : View.VISIBLE);
                        //设置编辑状态
                        mTempBean.setEditStatus(mEditStatus);
                        // The adapter renders edit mode from the shared TempBean, so the bean must
                        // be updated before notifyDataSetChanged.
                        mCartListAdapter.setTempBean(mTempBean);
                        //adapter刷新,按钮刷新
                        mCartListAdapter.notifyDataSetChanged();

                        //跨境仅编辑状态显示底部栏
                        if (mShopCartDeliveryView.isCrossBorder()) {
                            mFooterSettleCl.setVisibility(mEditStatus ? View.VISIBLE : View.GONE);
                        } else {
                            mFooterSettleCl.setVisibility(View.VISIBLE);
                        }

                        //编辑 -> 完成 需要重新请求购物车列表
                        if (!mEditStatus && !TextUtil.isEmpty(CartIdJoiner.join(mCartListAdapter.getData()))) {
                            getCartListData(mShopCartDeliveryView.getDeliveryType(), true);
                        }
                    }
                });

        //空购物车 去首页
        RxView.clicks(mEmptyView.findViewById(R.id.to_go_home))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        //发送跳首页事件
                        EventBus.getDefault().post(new CartEvent(Kv.create("eventType", 22)));
                        if (!(getActivity() instanceof MainActivity)) {
                            startActivity(new Intent(getActivity(), MainActivity.class), true);
                        }
                    }
                });

        //全选按钮点击事件
        mFullCheckCb.setOnCheckChangeListener(new CustomCheckBoxView.OnCheckChangeListener() {
            @Override
            public void checkChange(boolean check) {
                //改变本地数据
                toggleSelectAllGoods(check);
                //全选按钮点击之后,如果为编辑状态,不请求接口,刷新adapter
                if (mTempBean.isEditStatus()) {
                    notifyDataChanged();
                } else {
                    //请求接口,拿到数据
                    getCartListData(mShopCartDeliveryView.getDeliveryType(), false);
                }
            }
        });

        //结算按钮
        RxView.clicks(mSettleBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (mNewShoppingCartBean == null)
                            return;
                        List<ShoppingCartBean> shoppingCartList = mNewShoppingCartBean.getShoppingCartList();
                        if (CollectionUtils.isEmpty(shoppingCartList)) {
                            return;
                        }
                        // Settling uses only the first cart group, while deleting joins the ids of
                        // every group.
                        ShoppingCartBean shoppingCartBean = shoppingCartList.get(0);
                        if (mRightTextCtv.isChecked()) {
                            deleteCartItem(CartIdJoiner.join(shoppingCartList));
                        } else {
                            goOrderSuccess(shoppingCartBean);
                        }
                    }
                });
    }

    /**
     * Address checks apply only when a delivery type exists, the type list is not empty, the
     * selected business type is "2" and the delivery status is set. Status "0" together with
     * next-day status "0" asks the user to add an address; otherwise a missing address asks the
     * user to change it. For example, with type "2", status "1" and an address present, the
     * selected items go on to checkStock.
     */
    private void toSettle(ShoppingCartBean cartBean) {
        if (mShopCartDeliveryView.getDeliveryType() != null && !CollectionUtils.isEmpty(mShopCartDeliveryView.getDeliveryTypes()) && mShopCartDeliveryView.getSelectedDeliveryType().getDeliveryBusinessType().equals("2")
                && !TextUtil.isEmpty(mShopCartDeliveryView.getDeliveryStatus())) {
            if (mShopCartDeliveryView.getDeliveryStatus().equals("0") && mShopCartDeliveryView.getNextDayStatus().equals("0")) {
                //1.提示添加地址
                showDeliveryAddressDialog(1);
                return;
            }
            if (!mShopCartDeliveryView.hasAddress()) {
                //2.提示更改地址
                showDeliveryAddressDialog(2);
                return;
            }
        }
        List<CartItemBean> cartItemList = generateSelectCartItemList(cartBean.getCartActivityItemList());
        checkStock(cartItemList);
    }

    /**
     * Replaces the stored selection with the given list. The stock request, however, carries the
     * ids of the whole current cart, along with the cart type, pickup store and region code.
     */
    public void checkStock(List<CartItemBean> list) {
        if (!CollectionUtils.isEmpty(mSelectCartItemList)) {
            mSelectCartItemList.clear();
        }
        mSelectCartItemList.addAll(list);
        getPresenter().checkStock(AppSession.customer.getCustomerId() + "", CartIdJoiner.join(mNewShoppingCartBean), mShopCartDeliveryView.getCartType(),
                mShopCartDeliveryView.getPickUpStoreId(), TextUtil.safeText(mRegionCode), "");
    }

    /**
     * Flattens every activity group and keeps the selected items in list order.
     */
    private List<CartItemBean> generateSelectCartItemList(List<CartActivityItemBean> list) {
        List<CartItemBean> result = new ArrayList<>();
        if (!CollectionUtils.isEmpty(result)) {
            result.clear();
        }
        for (CartActivityItemBean activityBean : list) {
            List<CartItemBean> cartItemList = activityBean.getCartItemList();
            for (CartItemBean itemBean : cartItemList) {
                if (itemBean.getIsSelected())
                    result.add(itemBean);
            }
        }
        return result;
    }

    /**
     * 判断是否有选中的商品
     */
    private boolean hasSelectItem(List<ShoppingCartBean> list) {
        boolean hasSelected = false;
        for (ShoppingCartBean bean : list) {
            List<CartActivityItemBean> cartActivityItemList = bean.getCartActivityItemList();
            for (CartActivityItemBean activityBean : cartActivityItemList) {
                List<CartItemBean> cartItemList = activityBean.getCartItemList();
                for (CartItemBean itemBean : cartItemList) {
                    if (itemBean.getIsSelected()) {
                        hasSelected = true;
                        break;
                    }
                }
            }
        }
        return hasSelected;
    }

    /**
     * 全选/取消全选
     */
    private void toggleSelectAllGoods(boolean selectAll) {
        if (mNewShoppingCartBean == null)
            return;
        List<ShoppingCartBean> shoppingCartList = mNewShoppingCartBean.getShoppingCartList();
        if (!CollectionUtils.isEmpty(shoppingCartList)) {
            for (ShoppingCartBean bean : shoppingCartList) {
                List<CartActivityItemBean> cartActivityItemList = bean.getCartActivityItemList();
                for (CartActivityItemBean activityBean : cartActivityItemList) {
                    List<CartItemBean> cartItemList = activityBean.getCartItemList();
                    if (!CollectionUtils.isEmpty(cartItemList)) {
                        for (CartItemBean cartItemBean : cartItemList) {
                            cartItemBean.setIsSelected(selectAll ? "1" : "0");
                        }
                    }
                }
            }
        }
    }

    /**
     * The string extras may be null. For example, sortType 3 becomes "3". When businessId is
     * empty, the guide's business id is used.
     */
    private void getIntentData() {
        final Intent intent = getActivity().getIntent();
        mBusinessId = intent.getStringExtra("businessId");
        mSortType = intent.getIntExtra("sortType", 0) + "";
        mShopCartDeliveryView.setDefaultAddress(intent.getBooleanExtra("isDefaultAddress", false));
        mStoreId = intent.getStringExtra("storeId");
        mRegionCode = intent.getStringExtra("RegionCode");

        mIsFromFastSendPage = intent.getBooleanExtra("isFromFastSendPage", false);
        mIsFromNextDayPage = intent.getBooleanExtra("isFromNextDayPage", false);
        mIsFromArriveShopPage = intent.getBooleanExtra("isFromArriveShopPage", false);

        if (TextUtil.isEmpty(mBusinessId)) {
            mBusinessId = AppSession.customer.getGuideBean().getBusinessId();
        }
        mLongitude = App.getContext().longitude + "";
        mLatitude = App.getContext().latitude + "";
    }

    /**
     * Full reload using the customer id, the current coordinates and the sort type. Events 1, 6, 9
     * and 10 and the unavailable-goods dialog all call it.
     */
    public void initData() {
        getPresenter().loadCartData(AppSession.customer.getCustomerId() + "", mLongitude, mLatitude, mSortType);
    }

    /**
     * Only MainActivity gets this toolbar installed as its action bar. The title, the 编辑 toggle
     * and the back handler are set in every host.
     */
    private void initToolbar() {
        if (getActivity() instanceof MainActivity) {
            if (mToolbar != null) {
                ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
            }
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        }
        mToolbarTitleTv.setText("购物车");
        mToolbarTitleTv.setVisibility(View.VISIBLE);
        mToolbarTitleTv.setTextSize(20);

        mRightTextCtv.setVisibility(View.VISIBLE);
        mRightTextCtv.setText("编辑");
        mRightTextCtv.setTextColor(getActivity().getResources().getColor(R.color.dark_text_color));

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * Called with each cart response. The delivery header is reset first, even when the bean is
     * null; in that case only mTempBean is refreshed at the end.
     */
    @Override
    public void showShoppingCartList(NewShoppingCartBean newShoppingCartBean) {
        //全局初始化必须要做的几件事
        mShopCartDeliveryView.setTotalAmount(0);
        mShopCartDeliveryView.reset();
        mFullCheckCb.getCbText().setVisibility(View.VISIBLE);

        if (newShoppingCartBean != null) {

            this.mNewShoppingCartBean = newShoppingCartBean;

            //非空,设置是否为跨境店铺
            mShopCartDeliveryView.setCrossBorder(mNewShoppingCartBean.getIsCrossBorderBusiness());

            //发送购物车数量更改事件
            EventBus.getDefault().post(new CartEvent(Kv.create("eventType", 21).set("cartNum", mNewShoppingCartBean.getCartNum())));
            //是否有有效商品
            boolean hasEffectiveGoods = hasEffectiveGoods(mNewShoppingCartBean);

            // These first visibility values can be overwritten below. The footer ends with
            // whichever of the cross-border branch, the non-cross-border branch and the empty-list
            // check writes last.
            mRightTextCtv.setVisibility(hasEffectiveGoods ? View.VISIBLE : View.GONE);
            mFooterSettleCl.setVisibility(hasEffectiveGoods ? View.VISIBLE : View.GONE);

            //无数据
            if (CollectionUtils.isEmpty(mNewShoppingCartBean.getShoppingCartList())) {
                mCartListAdapter.isUseEmpty(true);
            }

            List<ShoppingCartBean> shoppingCartList = mNewShoppingCartBean.getShoppingCartList();

            // For cross-border carts, the footer shows only when there are effective goods and
            // edit mode is on, and the total is never shown.
            if (mShopCartDeliveryView.isCrossBorder()) {
                //跨境店铺仅编辑状态显示底部栏,无总计栏
                mFooterSettleCl.setVisibility(hasEffectiveGoods && mEditStatus ? View.VISIBLE : View.GONE);
                mTotalAmountTv.setVisibility(View.GONE);
            } else {
                //非跨境店铺显示底部栏和总计栏
                mFooterSettleCl.setVisibility(View.VISIBLE);
                mTotalAmountTv.setVisibility(View.VISIBLE);

                if (!CollectionUtils.isEmpty(shoppingCartList)) {
                    ShoppingCartBean cartBean = shoppingCartList.get(0);
                    // For a total of "12.5" the text reads 合计：¥12.5, and its prefix 合计：¥ takes
                    // indices 0 to 3.
                    mTotalAmountTv.setText(SpanUtil.highlight("合计：¥" + NumberUtil.parseDouble(cartBean.getTotalAmount()), this.getResources().getColor(R.color.main_color), 4));

                    if (!CollectionUtils.isEmpty(mShopCartDeliveryView.getDeliveryTypes())) {
                        String businessType = mShopCartDeliveryView.getSelectedDeliveryType().getDeliveryBusinessType();
                        // Business type "2" decides address visibility from the delivery status,
                        // where "1" shows it, unless the user has already changed the address.
                        if (businessType.equals("2")) {
                            //未手动更换地址时,根据配送状态决定是否显示地址
                            if (!mHasChangeAddress) {
                                if (!TextUtil.isEmpty(mShopCartDeliveryView.getDeliveryStatus()) &&
                                        mShopCartDeliveryView.getDeliveryStatus().equals("1")) {
                                    mShopCartDeliveryView.setShowAddress(true);
                                } else {
                                    mShopCartDeliveryView.setShowAddress(false);
                                }
                            }
                            //满减提示
                            if (NumberUtil.parseDouble(cartBean.getTotalAmount()) >= mShopCartDeliveryView.getMaxFreeDeliveryAmount()) {
                                mFreeDeliveryFeeTipsTv.setText("已为您减免配送费");
                            } else {
                                mFreeDeliveryFeeTipsTv.setText("满" + "¥" + NumberUtil.parseDouble(mShopCartDeliveryView.getMaxFreeDeliveryAmount() + "") + "元即免配送费");
                            }
                        } else if (businessType.equals("4")) {
                            // Next-day delivery refreshes its header state before the tip is set.
                            mShopCartDeliveryView.refreshNextDayType();
                            //满减提示
                            if (NumberUtil.parseDouble(cartBean.getTotalAmount()) >= mShopCartDeliveryView.getMaxFreeDeliveryAmount()) {
                                mFreeDeliveryFeeTipsTv.setText("已为您减免配送费");
                            } else {
                                mFreeDeliveryFeeTipsTv.setText("满" + "¥" + NumberUtil.parseDouble(mShopCartDeliveryView.getMaxFreeDeliveryAmount() + "") + "元即免配送费");
                            }
                        }
                        //满减提示是否显示
                        if (mShopCartDeliveryView.getMaxFreeDeliveryAmount() > 0 && hasEffectiveGoods) {
                            mFreeDeliveryFeeTipsTv.setVisibility(View.VISIBLE);
                        } else {
                            mFreeDeliveryFeeTipsTv.setVisibility(View.GONE);
                        }
                    }
                }
            }

            //如果列表为空,隐藏底部栏
            if (CollectionUtils.isEmpty(shoppingCartList)) {
                mFooterSettleCl.setVisibility(View.GONE);
            }

            //刷新后是否有选中商品
            boolean hasSelectItem = hasSelectItem(mNewShoppingCartBean.getShoppingCartList());
            mSettleBtn.setChecked(hasSelectItem);
            mSettleBtn.setEnabled(hasSelectItem);
            //有效商品是否全部选中
            boolean hasItemFullCheck = hasItemFullCheck(mNewShoppingCartBean);
            // hasItemFullCheck returns true when every cart is type "4" or "5". Combining it with
            // hasEffectiveGoods keeps an all-invalid cart unchecked.
            mFullCheckCb.setCheck(hasItemFullCheck && hasEffectiveGoods);

            // With delivery types present, the list is filled here only for non-next-day types.
            // onDeliveryIsNextDayType is the other place that sets the list data.
            if (!CollectionUtils.isEmpty(mShopCartDeliveryView.getDeliveryTypes())) {
                if (!mShopCartDeliveryView.isNextDayType()) {
                    mCartListAdapter.setNewData(shoppingCartList);
                    mCartListAdapter.setHeaderAndEmpty(false);
                    mCartListAdapter.isUseEmpty(true);
                }
            } else {
                mCartListAdapter.setNewData(shoppingCartList);
                mCartListAdapter.setHeaderAndEmpty(false);
                mCartListAdapter.isUseEmpty(true);
                //移除头部
                if (mCartListAdapter.getHeaderLayoutCount() > 0) {
                    mCartListAdapter.removeAllHeaderView();
                }
            }
        }

        // Runs whether or not the bean was null, so the adapter always sees the header's current
        // delivery state.
        mTempBean.setDeliveryTypeBean(mShopCartDeliveryView.getDeliveryType());
        mTempBean.setDeliveryTypePosition(mShopCartDeliveryView.getDeliveryTypePosition());
        mTempBean.setHasAddressContains(mShopCartDeliveryView.hasAddress());
        mTempBean.setHasChangeAddress(mHasChangeAddress);
        mTempBean.setCrossBorderBusiness(mShopCartDeliveryView.isCrossBorder());
        mTempBean.setMinDeliveryAmount(mShopCartDeliveryView.getMinDeliveryAmount());
        mTempBean.setMaxFreeDeliveryAmount(mShopCartDeliveryView.getMaxFreeDeliveryAmount());
        mTempBean.setRegionCode(mRegionCode);

        mCartListAdapter.setTempBean(mTempBean);
    }

    @Override
    public void refreshList() {
        initData();
    }

    /**
     * After a quantity change, the cart reloads without clearing the cache.
     */
    @Override
    public void updateCartGoodsCountFinish() {
        getCartListData(mShopCartDeliveryView.getDeliveryType(), false);
    }

    @Override
    public void toOrderCheckPage(String json) {
        OrderNavigator.openOrderCheck(getActivity(), generateOrderCheckH5Params(json));
    }

    /**
     * Builds a query string from the selected items and the delivery state. For example, business
     * B1 with one selected item 77 and store S1 gives
     * tmallShopId=B1&storeCartItems[0].cartItemId=77&storeCartItems[0].checked=true&storeId=S1,
     * followed by the remaining parameters. isPromotion keeps the value of the last selected item.
     */
    private String generateOrderCheckH5Params(String json) {
        StringBuilder stringBuilder = new StringBuilder();
        int isPromotion = 0;
        stringBuilder.append("tmallShopId=" + mBusinessId);
        if (!CollectionUtils.isEmpty(mSelectCartItemList)) {
            int size = mSelectCartItemList.size();
            for (int i = 0; i < size; i++) {
                CartItemBean cartItemBean = mSelectCartItemList.get(i);
                stringBuilder.append("&storeCartItems[" + i + "].cartItemId=" + cartItemBean.getItemCartId());
                stringBuilder.append("&storeCartItems[" + i + "].checked=true");

                isPromotion = NumberUtil.parseInt(cartItemBean.getIsPromotion());
            }
        }

        stringBuilder.append(String.format("&storeId=" + TextUtil.safeText(getStoreId())));
        stringBuilder.append(String.format("&isPromotion=") + TextUtil.safeText(isPromotion + ""));
        stringBuilder.append(String.format("&shopCartType=") + TextUtil.safeText(mShopCartDeliveryView.getCartType()));
        // businessCartType is added only when a delivery type exists. It is the selected type's
        // business type when a type list is present, and 1 otherwise.
        if (mShopCartDeliveryView.getDeliveryType() != null) {
            if (!CollectionUtils.isEmpty(mShopCartDeliveryView.getDeliveryTypes())) {
                //当前选中的配送业务类型
                stringBuilder.append(String.format("&businessCartType=") + TextUtil.safeText(mShopCartDeliveryView.getSelectedDeliveryType().getDeliveryBusinessType()));
            } else {
                //没有配送方式列表时默认为1
                stringBuilder.append(String.format("&businessCartType=") + 1);
            }
        }

        stringBuilder.append(String.format("&addressId=") + TextUtil.safeText(mShopCartDeliveryView.getAddressId()));
        stringBuilder.append(String.format("&pickUpStoreId=") + TextUtil.safeText(mShopCartDeliveryView.getPickUpStoreId()));
        // The authToken is read from the JSON passed to toOrderCheckPage.
        String authToken = JSON.parseObject(json).getString("authToken");
        stringBuilder.append(String.format("&authToken=") + TextUtil.safeText(authToken));

        return stringBuilder.toString();
    }

    String mAuthToken = "";

    /**
     * The dialog cannot be cancelled, so confirming is the only way out, and confirming reloads
     * the cart. A null bean shows nothing.
     */
    @Override
    public void showCheckGoodsStatusDialog(DisableGoodsBean disableGoodsBean) {
        if (disableGoodsBean != null) {
            DialogHelper.getInstance().with(mContext)
                    .title("以下商品暂不能购买")
                    .adapter(new GoodsCannotBuyListAdapter(R.layout.dialog_shopping_cart_disable_goods_item, disableGoodsBean.getCartItemList()),
                            new LinearLayoutManager(getActivity()))
                    .onConfirm(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            initData();
                        }
                    }).cancelable(false).show();
        }
    }

    //展示配送方式列表
    @Override
    public void showDeliveryBusinessList(DeliveryTypeBean deliveryData) {
        mShopCartDeliveryView.setDeliveryType(deliveryData)
                .setPageFlags(mIsFromNextDayPage, mIsFromFastSendPage, mIsFromArriveShopPage);

        getCartListData(mShopCartDeliveryView.getDeliveryType(), true);
    }

    /**
     * True when at least one cart group has a trade type other than "4" or "5". For example, types
     * "4" and "1" give true. The result is also given to the header, except when the bean is null.
     */
    private boolean hasEffectiveGoods(NewShoppingCartBean newShoppingCartBean) {
        boolean suc = false;
        if (newShoppingCartBean != null) {
            List<ShoppingCartBean> beanList = newShoppingCartBean.getShoppingCartList();
            if (!CollectionUtils.isEmpty(beanList)) {
                for (ShoppingCartBean shoppingCartBean : beanList) {
                    if (shoppingCartBean.getCartItemTradeType().equals("4") ||
                            shoppingCartBean.getCartItemTradeType().equals("5")) continue;
                    suc = true;
                    break;
                }
            }
            mShopCartDeliveryView.setHasEffectiveGoods(suc);
        }
        return suc;
    }

    //获取购物车数据  isUpdate 是否先清除缓存
    private void getCartListData(DeliveryTypeBean deliveryTypeBean, boolean isUpdate) {

        // While the header is locked after a store was picked (event 6), the store id and
        // default-address flag from the delivery type are not applied.
        if (deliveryTypeBean != null && !mShopCartDeliveryView.isLocked()) {
            //更新storeId
            if (!TextUtil.isEmpty(deliveryTypeBean.getStoreId())) {
                mShopCartDeliveryView.setStoreId(deliveryTypeBean.getStoreId());
            }
            //非快速配送页进入时,按配送方式设置是否默认地址
            if (!mIsFromFastSendPage && !TextUtil.isEmpty(deliveryTypeBean.getIsSetDefaultAddress())) {
                mShopCartDeliveryView.setDefaultAddress(deliveryTypeBean.getIsSetDefaultAddress().equals("1"));
            }
        }

        if (deliveryTypeBean != null) {
            String isSetCustomerAddress = deliveryTypeBean.getNextDayIsSetCustomerAddress();
            String isSetDefaultAddress = deliveryTypeBean.getNextDayIsSetDefaultAddress();
            String nextDayCustomerRegionCode = deliveryTypeBean.getNextDayCustomerRegionCode();
            String nextDayRegionCode = deliveryTypeBean.getNextDayRegionCode();

            // The customer-address region wins over the default-address region. If
            // isSetCustomerAddress is "1" but its code is empty, mRegionCode stays unchanged and
            // the default branch is not tried.
            if (!TextUtil.isEmpty(isSetCustomerAddress) && isSetCustomerAddress.equals("1")) {
                if (!TextUtil.isEmpty(nextDayCustomerRegionCode)) {
                    mRegionCode = nextDayCustomerRegionCode;
                }
            } else if (!TextUtil.isEmpty(isSetDefaultAddress) && isSetDefaultAddress.equals("1")) {
                if (!TextUtil.isEmpty(nextDayRegionCode)) {
                    mRegionCode = nextDayRegionCode;
                }
            }
        }
        // isUpdate true clears the CartHelper cache before the refresh request.
        if (isUpdate) {
            CartHelper.getInstance().clearCache();
        }
        getPresenter().refreshCart(String.valueOf(AppSession.customer.getCustomerId()),
                CartIdJoiner.join(mNewShoppingCartBean), mShopCartDeliveryView.getCartType(),
                mShopCartDeliveryView.getPickUpStoreId(), mLongitude, mLatitude, mSortType + "", TextUtil.safeText(mRegionCode),
                "");
    }

    private void deleteCartItem(String cartIds) {
        getPresenter().deleteCartItems(AppSession.customer.getCustomerId() + "", cartIds);
    }

    /**
     * Asks the user to confirm before deleting the single cart id.
     */
    @Override
    public void editCartGoods(final String cartId) {
        DialogHelper.getInstance()
                .with(getActivity())
                .content("确定删除商品？")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        deleteCartItem(cartId);
                    }
                })
                .show();
    }

    /**
     * Deletes without asking for confirmation.
     */
    @Override
    public void cleanInvalidGoods(String cartId) {
        LogUtil.log(cartId);
        getPresenter().deleteCartItems(AppSession.customer.getCustomerId() + "", cartId);
    }

    /**
     * The quantity is passed as text together with the delivery context. The presenter's result
     * comes back through updateCartGoodsCountFinish.
     */
    @Override
    public void changeCartNum(String itemCartId, String quantity) {
        getPresenter().changeGoodsNum(AppSession.customer.getCustomerId() + "", itemCartId, quantity,
                mShopCartDeliveryView.getCartType(), mShopCartDeliveryView.getPickUpStoreId(), TextUtil.safeText(mRegionCode));
    }

    @Override
    public void goFullCutActivity(String fullReduceId) {
        toFullReducePage(fullReduceId);
    }

    /**
     * Starts the same settle checks as the footer button.
     */
    @Override
    public void goOrderSuccess(ShoppingCartBean shoppingCartBean) {
        toSettle(shoppingCartBean);
    }

    /**
     * Type 1 shows the add-address dialog and type 2 the change-address dialog; any other value
     * does nothing.
     */
    private void showDeliveryAddressDialog(int type) {
        if (type == 1) {
            showAddDeliveryAddressDialog();
        } else if (type == 2) {
            showChangeDeliveryAddressDialog();
        }
    }

    /**
     * Delivered on the main thread. eventType must be in the params map as an Integer, because the
     * cast unboxes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartEvent event) {
        if (event.getParams() == null) return;
        int eventType = (int) event.getParams().get("eventType");
        switch (eventType) {
            case 1:
                initData();
                break;
            //选择自提门店,更换购物车
            case 6:
                // A store name or id is applied only when it is not empty. It is kept both in the
                // cache object and on the header.
                StoreSelfPickUpBean spick = (StoreSelfPickUpBean) event.getParams().get("selfPickupData");
                SelfPickStoreCache cache = new SelfPickStoreCache();

                if (!TextUtil.isEmpty(spick.getStoreName())) {
                    cache.setSelfPickStoreName(spick.getStoreName());
                    mShopCartDeliveryView.setSelfPickStoreName(spick.getStoreName());
                }
                if (!TextUtil.isEmpty(spick.getStoreId())) {
                    cache.setSelfPickStoreId(spick.getStoreId());
                    mShopCartDeliveryView.setStoreId(spick.getStoreId());
                }

                // The chosen store stays when the delivery loads again.
                mShopCartDeliveryView.setLocked(true);
                mShopCartDeliveryView.setSelfPickStore(cache);

                initData();
                break;
            //更换配送地址
            case 9:
                AddressBean addressBean = (AddressBean) event.getParams().get("deliveryAddressData");

                // Each address field is applied only when present. Because the coordinates are
                // concatenated with "", those two checks always pass and always replace the stored
                // coordinates.
                if (!TextUtil.isEmpty(addressBean.getDeliveryId())) {
                    mShopCartDeliveryView.setDeliveryId(addressBean.getDeliveryId());
                }
                if (!TextUtil.isEmpty(addressBean.getIsDefault())) {
                    mShopCartDeliveryView.setDefaultAddress(addressBean.getIsDefault().equals("1"));
                }
                if (!TextUtil.isEmpty(addressBean.getInRange())) {
                    mShopCartDeliveryView.setInRange(addressBean.getInRange().equals("1"));
                }

                if (!TextUtil.isEmpty(addressBean.getLatitude() + "")) {
                    mLatitude = addressBean.getLatitude() + "";
                }
                if (!TextUtil.isEmpty(addressBean.getLongitude() + "")) {
                    mLongitude = addressBean.getLongitude() + "";
                }
                mHasChangeAddress = true;
                initData();
                break;
            // Stores the next-day address type and marks the address as changed before the reload.
            case 10:
                mNexDayAddressType = (int) event.getParams().get("nexDayAddressType");
                mHasChangeAddress = true;
                initData();
                break;
            default:
                break;
        }
    }

    /**
     * 判断有效商品是否全部选中
     */
    private boolean hasItemFullCheck(NewShoppingCartBean cartBean) {
        boolean allSelected = true;
        for (ShoppingCartBean bean : cartBean.getShoppingCartList()) {
            String cartItemTradeType = bean.getCartItemTradeType();
            if (cartItemTradeType.equals("4") || cartItemTradeType.equals("5")) {
                continue;
            }
            List<CartActivityItemBean> cartActivityItemList = bean.getCartActivityItemList();
            for (CartActivityItemBean activityBean : cartActivityItemList) {
                List<CartItemBean> cartItemList = activityBean.getCartItemList();
                for (CartItemBean itemBean : cartItemList) {
                    if (!itemBean.getIsSelected()) {
                        allSelected = false;
                        break;
                    }
                }
            }
        }
        return allSelected;
    }

    /**
     * Opens the full-reduction page with its id and the effective store id.
     */
    private void toFullReducePage(String fullReduceId) {
        Intent intent = new Intent();
        intent.putExtra("fullReduceId", fullReduceId);
        intent.putExtra("storeId", getStoreId());

        intent.setClass(getActivity(), ProFullCutActivity.class);
        getActivity().startActivity(intent);
    }

    private String getStoreId() {
        return TextUtil.isEmpty(mStoreId) ? AppSession.customer.getGuideBean().getStoreId() : mStoreId;
    }

    /**
     * Sends the current delivery type as "region" and marks the new address as the default.
     */
    private void showAddDeliveryAddressDialog() {
        DialogHelper.getInstance().with(getContext())
                .content("您还未设置收货地址")
                .positiveText("新建地址")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent();
                        intent.putExtra("fromCar", true);
                        intent.putExtra("region", mShopCartDeliveryView.getDeliveryType());
                        intent.putExtra("addressDefault", "default");
                        intent.setClass(getContext(), AddressEditActivity.class);
                        getContext().startActivity(intent);
                    }
                }).show();
    }

    /**
     * Same as the add dialog, but without the default-address extra.
     */
    private void showChangeDeliveryAddressDialog() {
        DialogHelper.getInstance().with(getContext())
                .content("您当前的地址不在配送范围内，建议您更换配送地址")
                .positiveText("修改地址")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent();
                        intent.putExtra("fromCar", true);
                        intent.putExtra("region", mShopCartDeliveryView.getDeliveryType());
                        intent.setClass(getContext(), AddressEditActivity.class);
                        getContext().startActivity(intent);
                    }
                }).show();
    }

    //配送方式列表被点击
    @Override
    public void onDeliveryItemClick(DeliveryTypeBean bean) {
        // Reloads for the tapped delivery method without clearing the cache.
        getCartListData(bean, false);
    }

    @Override
    public void onDeliveryIsNextDayType(boolean served) {
        // When next-day delivery is not served, the list is emptied but the header stays visible,
        // and the empty view is switched off. When it is served, the last received cart list is
        // restored.
        if (!served) {
            mCartListAdapter.setHeaderAndEmpty(true);
            mCartListAdapter.setNewData(null);
            mCartListAdapter.isUseEmpty(false);
        } else {
            mCartListAdapter.setNewData(mNewShoppingCartBean.getShoppingCartList());
            mCartListAdapter.setHeaderAndEmpty(false);
            mCartListAdapter.isUseEmpty(true);
        }
    }

    //只有一种配送方式时移除头部
    @Override
    public void onDeliveryisOnlyOne() {
        if (mCartListAdapter.getHeaderLayoutCount() > 0) mCartListAdapter.removeAllHeaderView();
    }

    @Override
    public void toDeliveryAddressAct(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void onResetCart() {
        getCartListData(mShopCartDeliveryView.getDeliveryType(), false);
    }

    /**
     * Recomputes the settle button from the adapter's current data, not from a new response, so
     * local selection changes such as select-all in edit mode take effect at once.
     */
    @Override
    public void notifyDataChanged() {
        mCartListAdapter.notifyDataSetChanged();
        boolean hasSelectItem = hasSelectItem(mCartListAdapter.getData());
        mSettleBtn.setChecked(hasSelectItem);
        mSettleBtn.setEnabled(hasSelectItem);
    }
}
