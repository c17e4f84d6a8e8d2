/*
 * Base screen that subclasses start through the three-argument onCreate. It stacks an optional
 * title layout above the content layout in a vertical LinearLayout, sets that as the content view,
 * and then calls initView followed by initData. It also offers short and long toasts, one loading
 * dialog reused across calls, and a broadcast receiver that forwards to onReceiveBroadCast and is
 * unregistered in onDestroy.
 */
package app.zalletix.a15932.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.u1city.module.base.BaseActivity;

/**
 * The main version's base screen: a title bar layout (if any) over the content layout, then
 * initView() and initData(). A screen that sets an intent filter hears its broadcasts in
 * onReceiveBroadCast while it lives.
 */
public class RealBaseActivity extends BaseActivity {
    private BroadcastReceiver receiver;
    private MaterialDialog loading;

    protected void onCreate(Bundle savedInstanceState, int layoutId, int titleLayoutId) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        // A title layout id of 0 means the screen has no title bar.
        if (titleLayoutId != 0) {
            LayoutInflater.from(this).inflate(titleLayoutId, page, true);
        }
        // Inflating with attachToRoot true adds each layout to page as a child, in order, so the
        // title sits on top.
        LayoutInflater.from(this).inflate(layoutId, page, true);
        setContentView(page);
        // initView runs after setContentView so that findViewById can see both layouts, and
        // initData comes once the views exist.
        initView();
        initData();
    }

    public void initView() {
    }

    public void initData() {
    }

    public void onReceiveBroadCast(Context context, Intent intent) {
    }

    public void setIntentFilter(IntentFilter filter) {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onReceiveBroadCast(context, intent);
            }
        };
        registerReceiver(receiver, filter);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A waiting dialog while a request runs.
     */
    public void startLoading() {
        if (loading == null) {
            // The dialog is built on first use and then reused. It cannot be cancelled, so it
            // stays up until stopLoading.
            loading = new MaterialDialog.Builder(this).progress(true, 0).cancelable(false).build();
        }
        loading.show();
    }

    public void stopLoading() {
        // Does nothing if startLoading was never called.
        if (loading != null) {
            loading.dismiss();
        }
    }

    public void showLongToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
