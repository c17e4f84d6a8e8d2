/*
 * Builds one ProSkuItemNewView row per SKU property each time it is shown, then tracks which SKU
 * the checked values pick out and how many are wanted. Callers must set the SKU info and the
 * listener first, because show reads skuInfo and the confirm branch calls the listener. Every
 * click and every row change goes through showSelection, which clamps the count to the chosen
 * SKU's stock and refreshes the two text lines. Confirming passes the chosen SkuId and count to
 * addCart for operation 0 and to buyNow otherwise, then dismisses.
 */
package app.zalletix.a15932.view.productDetail;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import app.zalletix.a15932.R;
import app.zalletix.a15932.model.javabean.productDetail.ProSkuInfoBean;
import app.zalletix.a15932.model.javabean.productDetail.ProSkuItemInfoBean;
import app.zalletix.a15932.model.javabean.productDetail.ProSkuPropsBean;

/**
 * Chooses an item's SKU (a value of each property) and how many, then adds them to the cart or
 * buys them, as the operation says: 0 add to the cart, 1 buy, 2 buy a group item at its own
 * price, 3 open a group.
 */
public class ProDetailSkuDialog extends Dialog implements View.OnClickListener {
    private final LinearLayout rows;
    private final TextView skuTv;
    private final TextView countTv;
    private final Button confirmBtn;
    private SkuOperationListener skuOperationListener;
    private ProSkuInfoBean skuInfo;
    private int operationType;
    /**
     * Starts at 1 and is reset to 1 on each show; the minus guard and showSelection keep it at
     * least 1.
     */
    private int count = 1;

    public interface SkuOperationListener {
        void buyNow(Map<String, Object> selectValue, Button operation);

        void addCart(Map<String, Object> selectValue, Button operation);
    }

    public ProDetailSkuDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_pro_detail_sku);
        rows = (LinearLayout) findViewById(R.id.sku_rows_ll);
        skuTv = (TextView) findViewById(R.id.sku_selected_tv);
        countTv = (TextView) findViewById(R.id.sku_count_tv);
        confirmBtn = (Button) findViewById(R.id.sku_confirm_btn);
        findViewById(R.id.sku_count_minus_tv).setOnClickListener(this);
        findViewById(R.id.sku_count_plus_tv).setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    public void setSkuOperationListener(SkuOperationListener skuOperationListener) {
        this.skuOperationListener = skuOperationListener;
    }

    /**
     * @param packageId the package the item is bought in ("0" none)
     */
    public void setProDetailBean(ProSkuInfoBean skuInfo, String itemId, String packageId, int packageNum, String stockType) {
        // Only skuInfo is kept; show and selectedSku read it.
        this.skuInfo = skuInfo;
    }

    /**
     * @param from 1 the product detail
     */
    public void setOperationType(int operationType, int from) {
        this.operationType = operationType;
    }

    public int getOperationType() {
        return operationType;
    }

    /**
     * The SKU chosen ("" until each property has a value) and how many.
     */
    public Map<String, Object> getSelectValue() {
        // Both values go in as strings, so callers receive the count as "3", not 3.
        ProSkuItemInfoBean sku = selectedSku();
        Map<String, Object> value = new HashMap<>();
        value.put("SkuId", sku == null ? "" : sku.getSkuId());
        value.put("ItemCount", String.valueOf(count));
        return value;
    }

    @Override
    public void show() {
        // Rows are rebuilt on every show, so earlier checks are lost and the rows reflect the
        // current skuInfo.
        rows.removeAllViews();
        for (ProSkuPropsBean props : skuInfo.getSkuProps()) {
            ProSkuItemNewView row = new ProSkuItemNewView(getContext());
            row.setDialogOperationType(operationType);
            row.setData(props);
            row.setSelectSkuListener(new ProSkuItemNewView.ISelectSkuListener() {
                @Override
                public void selectSkuListener(int operationType) {
                    showSelection();
                }
            });
            rows.addView(row);
        }
        // Reset before showSelection so the clamp starts from 1.
        count = 1;
        // Operation 0 shows add_cart; every other operation shows buy_now.
        confirmBtn.setText(operationType == 0 ? R.string.add_cart : R.string.buy_now);
        showSelection();
        super.show();
    }

    @Override
    public void onClick(View v) {
        // The SKU is looked up before the count changes so plus can cap at its stock. Plus does
        // nothing until every property has a value.
        ProSkuItemInfoBean sku = selectedSku();
        // With stock 3 and count 3, plus is ignored; with count 1, minus is ignored.
        if (v.getId() == R.id.sku_count_minus_tv && count > 1) {
            count--;
        } else if (v.getId() == R.id.sku_count_plus_tv && sku != null && count < sku.getStoreCount()) {
            count++;
        } else if (v.getId() == R.id.sku_confirm_btn) {
            if (operationType == 0) {
                skuOperationListener.addCart(getSelectValue(), confirmBtn);
            } else {
                skuOperationListener.buyNow(getSelectValue(), confirmBtn);
            }
            // The listener runs before dismiss, so it reads the selection while the rows are still
            // intact.
            dismiss();
        }
        // Runs after every click, including ones that change nothing, to keep both texts current.
        showSelection();
    }

    private void showSelection() {
        ProSkuItemInfoBean sku = selectedSku();
        if (sku != null) {
            // Count 5 with stock 3 becomes 3. With stock 0, min gives 0 and max lifts it back to
            // 1.
            count = Math.max(1, Math.min(count, sku.getStoreCount()));
        }
        // sku_selected is formatted with the price first, then the stock.
        skuTv.setText(sku == null ? getContext().getString(R.string.sku_choose)
                : getContext().getString(R.string.sku_selected, sku.getPrice(), sku.getStoreCount()));
        countTv.setText(String.valueOf(count));
    }

    /**
     * The SKU whose property values are the ones checked; null while a property has none.
     */
    private ProSkuItemInfoBean selectedSku() {
        HashSet<String> checked = new HashSet<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each row reports its checked value id; one empty row means the selection is
            // incomplete, and the lookup stops.
            String value = ((ProSkuItemNewView) rows.getChildAt(i)).getSelectSkuIdGroup();
            if (value == null || value.isEmpty()) {
                return null;
            }
            checked.add(value);
        }
        for (ProSkuItemInfoBean sku : skuInfo.getSkuList()) {
            // Compares as sets split on ";", so the order does not matter: checked values {a, b}
            // match a SKU whose ids are "b;a".
            if (new HashSet<>(Arrays.asList(sku.getPropertyIds().split(";"))).equals(checked)) {
                return sku;
            }
        }
        // When no SKU has that exact combination, null is returned as well, so plus and the stock
        // line behave as if nothing were chosen.
        return null;
    }
}
