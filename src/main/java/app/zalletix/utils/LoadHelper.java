package app.zalletix.utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.module.common.LogUtil;

/**
 * Marks the start of a page load in the log, and ends a paged list's load.
 */
public class LoadHelper {

    public static void onLoadStart() {
        LogUtil.log("load start " + System.currentTimeMillis());
    }

    /**
     * After a page has landed: lets the list ask for the next one while it shows fewer than total
     * items, else ends it (the end row hidden when all fitted on the first page).
     */
    public static void checkLoadMore(boolean refresh, BaseQuickAdapter adapter, int total, int pageSize) {
        if (adapter.getData().size() < total) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(refresh && total <= pageSize);
        }
    }
}
