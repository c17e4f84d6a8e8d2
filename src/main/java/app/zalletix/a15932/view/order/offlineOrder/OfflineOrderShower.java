package app.zalletix.a15932.view.order.offlineOrder;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import app.zalletix.a15932.model.javabean.order.OrderBean;

/**
 * A store pickup order's pickup code, shown to the store when the goods are picked up.
 */
public class OfflineOrderShower {
    private final Context context;

    public OfflineOrderShower(Context context) {
        this.context = context;
    }

    public void show(OrderBean order) {
        new AlertDialog.Builder(context).setTitle("提货码").setMessage(order.getPickUpCode() + "\n" + order.getStoreName())
                .setPositiveButton("我知道了", null).show();
    }
}
