package app.zalletix.a15932.view.groupOn;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import app.zalletix.a15932.R;
import app.zalletix.a15932.model.javabean.productDetail.ProDetailBean;

/**
 * Why the customer can't open a group of an item now, as the server said it.
 */
public class GroupTipsDialog {
    private final Activity activity;

    public GroupTipsDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param mode   0 an order of the group to pay, 1 in a group already, 2 the activity is over,
     *               3 the customer can't open more groups
     * @param result what the server added to its answer
     */
    public void setProData(ProDetailBean bean, int mode, String message, String result) {
        new AlertDialog.Builder(activity).setTitle(bean.getTitle()).setMessage(message).setPositiveButton(R.string.i_known, null).show();
    }
}
