/*
 * Builds the cart's delivery header from the server's delivery bean: one radio button for each
 * delivery way offered, an address row for city delivery and a pickup store row. The index of the
 * chosen way, position, is the state that every getter reads through getSelectedDeliveryType.
 * choose moves that index, takes the address id and range from the chosen way unless the customer
 * already picked an address, and calls reset to redraw. Setters that change what is shown call
 * reset themselves; the others only store values for the cart to read back.
 */
package app.zalletix.a15932.view.shoppingcart;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;

import java.util.List;

import app.zalletix.a15932.R;
import app.zalletix.a15932.model.javabean.shoppingCart.DeliveryTypeBean;
import app.zalletix.a15932.model.javabean.shoppingCart.SelfPickStoreCache;
import app.zalletix.view.customer.addressmanage.addressedit.AddressEditActivity;

/**
 * The cart's delivery header: the ways of delivery to choose from, the address the city delivery
 * goes to (a tap opens the address screen) and the pickup store. It keeps the delivery the cart
 * is settled with: the chosen way, its store, address and amounts.
 */
public class ShopCartDeliveryView {
    /**
     * Delivery business types as the server sends them; they decide which page flag picks which
     * way, and when the address row and the next-day list apply.
     */
    private static final String TYPE_CITY = "2";
    private static final String TYPE_PICKUP = "3";
    private static final String TYPE_NEXT_DAY = "4";

    public interface CallBack {
        void onDeliveryItemClick(DeliveryTypeBean bean);

        void onDeliveryIsNextDayType(boolean served);

        void onDeliveryisOnlyOne();

        void toDeliveryAddressAct(Intent intent);

        void onResetCart();
    }

    private final Activity activity;
    private CallBack callBack;
    private final View headerView;
    private final RadioGroup typesGroup;
    private final TextView addressTv;
    private final TextView storeTv;

    private DeliveryTypeBean deliveryType;
    /**
     * Index into the offered list; it can point past the end, as with an empty list, and then no
     * way counts as selected.
     */
    private int position;
    private String storeId = "";
    private String deliveryId = "";
    /**
     * Set once the customer picked the address in this cart: the delivery's own stays out.
     */
    private boolean addressChosen;
    private boolean defaultAddress;
    /**
     * True when the address lies in the delivery's range, either from a delivery status of "1" or
     * from setInRange.
     */
    private boolean inRange;
    private boolean showAddress;
    private boolean crossBorder;
    private boolean locked;
    private boolean hasEffectiveGoods;
    private double totalAmount;
    private SelfPickStoreCache selfPickStore;

    /**
     * @param map the cart's map; this header needs none
     */
    public ShopCartDeliveryView(Activity activity, MapView map, CallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
        // Inflated without a parent; the caller attaches it, getting it from getHeaderView.
        headerView = LayoutInflater.from(activity).inflate(R.layout.layout_shopping_cart_delivery_header, null);
        typesGroup = (RadioGroup) headerView.findViewById(R.id.cart_delivery_types_rg);
        addressTv = (TextView) headerView.findViewById(R.id.cart_delivery_address_tv);
        storeTv = (TextView) headerView.findViewById(R.id.cart_delivery_store_tv);
        addressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the current delivery bean to the address screen as "region", with
                // "fromCar" set; the callback starts the screen and is read at tap time.
                ShopCartDeliveryView.this.callBack.toDeliveryAddressAct(new Intent(ShopCartDeliveryView.this.activity, AddressEditActivity.class)
                        .putExtra("fromCar", true).putExtra("region", deliveryType));
            }
        });
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Takes the delivery the server offers, keeping the way chosen before when it is still offered.
     */
    public ShopCartDeliveryView setDeliveryType(DeliveryTypeBean bean) {
        // The old choice is read before the bean is replaced, because afterwards position would
        // index the new list.
        String chosen = getSelectedDeliveryType() == null ? null : getSelectedDeliveryType().getDeliveryBusinessType();
        deliveryType = bean;
        // A way still offered keeps its place by business type: pickup at index 2 before and at
        // index 1 now gives 1. A way no longer offered, or no way before, falls back to 0.
        position = Math.max(indexOf(chosen), 0);
        typesGroup.removeAllViews();
        List<DeliveryTypeBean> types = getDeliveryTypes();
        if (types != null) {
            for (int i = 0; i < types.size(); i++) {
                RadioButton button = new RadioButton(activity);
                // Button ids are index plus one; choose and the listener convert between the two.
                button.setId(i + 1);
                button.setText(types.get(i).getDeliveryTypeName());
                typesGroup.addView(button);
            }
            // Zero or one way offered tells the callback there is nothing to choose; a null list
            // sends no call.
            if (types.size() <= 1) {
                callBack.onDeliveryisOnlyOne();
            }
        }
        choose(position);
        return this;
    }

    /**
     * A cart opened from a delivery's own page starts with that delivery.
     */
    public ShopCartDeliveryView setPageFlags(boolean fromNextDayPage, boolean fromFastSendPage, boolean fromArriveShopPage) {
        // Flags are tried in the order next-day, city, pickup, so only the first one set counts.
        // No flag, or a way that isn't offered, leaves the choice as it was.
        int index = indexOf(fromNextDayPage ? TYPE_NEXT_DAY : fromFastSendPage ? TYPE_CITY : fromArriveShopPage ? TYPE_PICKUP : null);
        if (index >= 0) {
            choose(index);
        }
        return this;
    }

    private int indexOf(String businessType) {
        List<DeliveryTypeBean> types = getDeliveryTypes();
        // Returns the first match, or -1 for a null list, a null type or no match.
        for (int i = 0; types != null && businessType != null && i < types.size(); i++) {
            if (businessType.equals(types.get(i).getDeliveryBusinessType())) {
                return i;
            }
        }
        return -1;
    }

    private void choose(int index) {
        position = index;
        DeliveryTypeBean selected = getSelectedDeliveryType();
        // Once the customer has picked an address, switching ways keeps that address and its
        // range.
        if (!addressChosen) {
            deliveryId = selected == null || selected.getAddressId() == null ? "" : selected.getAddressId();
            inRange = selected != null && "1".equals(selected.getDeliveryStatus());
        }
        // The listener is taken off while checking from code, so this call doesn't loop back into
        // choose or report a tap; it goes back on for the customer's taps.
        typesGroup.setOnCheckedChangeListener(null);
        typesGroup.check(index + 1);
        typesGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                choose(checkedId - 1);
                // Reports the whole delivery bean; by then position already holds the new choice.
                callBack.onDeliveryItemClick(deliveryType);
            }
        });
        reset();
    }

    /**
     * Shows the header as the delivery now stands.
     */
    public void reset() {
        // The whole header hides until setHasEffectiveGoods(true), since the flag starts false.
        headerView.setVisibility(hasEffectiveGoods ? View.VISIBLE : View.GONE);
        DeliveryTypeBean selected = getSelectedDeliveryType();
        addressTv.setVisibility(selected != null && TYPE_CITY.equals(selected.getDeliveryBusinessType()) ? View.VISIBLE : View.GONE);
        // Without showAddress or a chosen way, the row prompts for an address instead; a default
        // address gets the （默认） mark.
        addressTv.setText(showAddress && selected != null ? "配送至：" + selected.getAddress() + (defaultAddress ? "（默认）" : "") : "请选择收货地址");
        storeTv.setVisibility(selfPickStore == null ? View.GONE : View.VISIBLE);
        storeTv.setText(selfPickStore == null ? "" : "自提门店：" + selfPickStore.getSelfPickStoreName());
    }

    public void release() {
        // Callback paths don't check for null, so after release none of them may run:
        // refreshNextDayType, a tap, or setDeliveryType offering at most one way.
        callBack = null;
    }

    public DeliveryTypeBean getDeliveryType() {
        return deliveryType;
    }

    public List<DeliveryTypeBean> getDeliveryTypes() {
        return deliveryType == null ? null : deliveryType.getDeliveryTypeList();
    }

    public DeliveryTypeBean getSelectedDeliveryType() {
        List<DeliveryTypeBean> types = getDeliveryTypes();
        // Null when nothing has loaded, or when position is past the end of the list.
        return types == null || position >= types.size() ? null : types.get(position);
    }

    public int getDeliveryTypePosition() {
        return position;
    }

    public String getDeliveryStatus() {
        return getSelectedDeliveryType() == null ? "" : getSelectedDeliveryType().getDeliveryStatus();
    }

    public String getNextDayStatus() {
        return getSelectedDeliveryType() == null ? "" : getSelectedDeliveryType().getNextDayStatus();
    }

    public boolean isNextDayType() {
        return getSelectedDeliveryType() != null && TYPE_NEXT_DAY.equals(getSelectedDeliveryType().getDeliveryBusinessType());
    }

    /**
     * The next-day list shows only when the next-day delivery serves the customer's address.
     */
    public void refreshNextDayType() {
        callBack.onDeliveryIsNextDayType("1".equals(getNextDayStatus()));
    }

    public String getCartType() {
        return getSelectedDeliveryType() == null ? "1" : getSelectedDeliveryType().getCartType();
    }

    public String getPickUpStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public boolean hasAddress() {
        // An address counts only when its id is non-empty and it is in range; an address id
        // outside the range gives false.
        return !deliveryId.isEmpty() && inRange;
    }

    public String getAddressId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
        // Sets addressChosen for good, so later choices keep this id; its range must then come
        // from setInRange.
        addressChosen = true;
    }

    public void setDefaultAddress(boolean defaultAddress) {
        this.defaultAddress = defaultAddress;
        reset();
    }

    public void setInRange(boolean inRange) {
        this.inRange = inRange;
    }

    public void setShowAddress(boolean showAddress) {
        this.showAddress = showAddress;
        reset();
    }

    public double getMaxFreeDeliveryAmount() {
        // These amounts come from the chosen way, and are 0 when no way is chosen.
        return getSelectedDeliveryType() == null ? 0 : getSelectedDeliveryType().getMaxFreeDeliveryAmount();
    }

    public double getMinDeliveryAmount() {
        return getSelectedDeliveryType() == null ? 0 : getSelectedDeliveryType().getMinDeliveryAmount();
    }

    public boolean isCrossBorder() {
        return crossBorder;
    }

    public void setCrossBorder(boolean crossBorder) {
        this.crossBorder = crossBorder;
    }

    /**
     * Locked, the store chosen for pickup stays when the delivery loads again.
     */
    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setHasEffectiveGoods(boolean hasEffectiveGoods) {
        this.hasEffectiveGoods = hasEffectiveGoods;
        reset();
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setSelfPickStore(SelfPickStoreCache selfPickStore) {
        this.selfPickStore = selfPickStore;
        reset();
    }

    public void setSelfPickStoreName(String name) {
        if (selfPickStore == null) {
            // Creates the store cache when it is missing, so naming a store also makes the store
            // row show.
            selfPickStore = new SelfPickStoreCache();
        }
        selfPickStore.setSelfPickStoreName(name);
        reset();
    }
}
