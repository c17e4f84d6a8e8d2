/*
 * Lets a list row add an item to the cart through the shared SKU dialog. show loads the item's SKU
 * data from the server and opens the dialog, and the dialog calls back into addCart with the
 * customer's choice. The item id that show keeps is the one addCart sends, so show must run before
 * the dialog's add button is used. A later show for another row replaces that id.
 */
package app.zalletix.a15932.view.productDetail.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.u1city.androidframe.utils.json.GsonHelper;
import com.u1city.module.common.JsonResult;
import com.u1city.module.common.StandardCallback;

import java.util.HashMap;
import java.util.Map;

import app.zalletix.a15932.api.ApiClient;
import app.zalletix.a15932.center.CartHelper;
import app.zalletix.a15932.core.AppSession;
import app.zalletix.a15932.model.javabean.productDetail.ProSkuInfoBean;
import app.zalletix.a15932.view.productDetail.ProDetailSkuDialog;

/**
 * Adds an item of a list to the cart: loads its SKUs, lets the customer choose one and the count
 * in the SKU dialog, and adds them.
 */
public class ProductAddCartView implements ProDetailSkuDialog.SkuOperationListener {
    private final Context context;
    private final ProDetailSkuDialog skuDialog;
    /**
     * Written by show and read by addCart; null until show runs.
     */
    private String itemId;

    public ProductAddCartView(Context context, ProDetailSkuDialog skuDialog) {
        this.context = context;
        this.skuDialog = skuDialog;
        // Registering here routes the dialog's operation callbacks to this object for every item
        // it later shows.
        skuDialog.setSkuOperationListener(this);
    }

    /**
     * @param anchor the row's add-to-cart button
     */
    public void show(Activity activity, View anchor, final String itemId) {
        this.itemId = itemId;
        Map<String, Object> params = new HashMap<>();
        params.put("CustomerId", AppSession.getCustomerId());
        params.put("ItemId", itemId);
        params.put("StockType", "0");
        // The dialog opens only after the SKU request succeeds; this callback does nothing on
        // error.
        ApiClient.getInstance().getSkuInfo(params, new StandardCallback(activity) {
            @Override
            public void onSuccess(JsonResult result) {
                skuDialog.setProDetailBean(GsonHelper.getInstance().fromJson(result.getResult(), ProSkuInfoBean.class), itemId, "0", 0, "0");
                skuDialog.setOperationType(0, 0);
                skuDialog.show();
            }

            @Override
            public void onError(int errorType) {
            }
        });
    }

    @Override
    public void addCart(Map<String, Object> selectValue, Button operation) {
        // Copies the dialog's selection so the keys added below don't change its map; these keys
        // overwrite any keys of the same name in the selection.
        Map<String, Object> params = new HashMap<>(selectValue);
        params.put("CustomerId", AppSession.getCustomerId());
        params.put("ItemId", itemId);
        params.put("ItemType", "1");
        params.put("StockType", "0");
        ApiClient.getInstance().addCart(params, new StandardCallback(context) {
            @Override
            public void onSuccess(JsonResult result) {
                Toast.makeText(context, "添加购物车成功", Toast.LENGTH_SHORT).show();
                // Refreshes the shared cart count so that it includes the added item.
                CartHelper.getInstance().refreshCartCount();
            }

            @Override
            public void onError(int errorType) {
            }
        });
    }

    /**
     * A list adds to the cart only.
     */
    @Override
    public void buyNow(Map<String, Object> selectValue, Button operation) {
    }
}
