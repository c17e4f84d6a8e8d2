package app.zalletix.utils;

import com.u1city.module.common.LogUtil;

/**
 * Marks the start of a page load in the log.
 */
public class LoadHelper {

    public static void onLoadStart() {
        LogUtil.log("load start " + System.currentTimeMillis());
    }
}
