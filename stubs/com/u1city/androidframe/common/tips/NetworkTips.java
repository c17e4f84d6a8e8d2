/*
 * Stand-in for the maker's network tips (not served): tells the user that there is no network.
 */
package com.u1city.androidframe.common.tips;

import android.app.Activity;
import android.widget.Toast;

public class NetworkTips {
    public static final String NO_NETWORK = "网络不可用，请检查网络设置";

    public static void showNoNetwork(Activity activity) {
        if (activity != null) {
            Toast.makeText(activity, NO_NETWORK, Toast.LENGTH_SHORT).show();
        }
    }
}
