/*
 * Turns every network-change broadcast into a small integer code and passes it to the registered
 * listener. Codes are 0 for no network, 1 for Wi-Fi, 2 for 2G and 3 for 4G. Any other network type
 * leaves the previous code unchanged, so the listener receives the last known code. Without a
 * listener the code is still updated but not reported.
 */
package app.zalletix.view.homepage.newmain.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.NetworkUtils;

/**
 * Explain:网络切换时的状态
 */
public class NetworkReceiver extends BroadcastReceiver {
    /**
     * Keeps its value between broadcasts because unmatched types do not assign it.
     */
    private int networkType = 0;
    private NetworkListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (NetworkUtils.getNetworkType()) {
            case NETWORK_NO:
                networkType = 0;
                break;
            case NETWORK_WIFI:
                networkType = 1;
                break;
            case NETWORK_2G:
                networkType = 2;
                break;
            case NETWORK_4G:
                networkType = 3;
                break;
            default:
                break;
        }
        if (null != listener) {
            listener.onNetworkChanged(networkType);
        }
    }

    /**
     * 设置网络状态监听事件
     *
     * @param listener 监听
     */
    public void setListener(NetworkListener listener) {
        this.listener = listener;
    }

    public interface NetworkListener {
        /**
         * 网络状态改变的回调
         *
         * @param networkType 网络类型
         */
        void onNetworkChanged(int networkType);
    }

}
