package app.zalletix.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Shows a list's back-to-top button once the list is scrolled past its first screen, and hides it
 * above that.
 */
public class ScrollTopUtil {

    public static void bind(RecyclerView recyclerView, final View topButton) {
        topButton.setVisibility(View.GONE);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView list, int dx, int dy) {
                topButton.setVisibility(list.computeVerticalScrollOffset() > list.getHeight() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
