package app.zalletix.a15932.view.product.productArea.speedinesss;

import android.support.design.widget.AppBarLayout;

import app.zalletix.a15932.view.PlainActivity;

/**
 * The fast delivery goods, with the listener its collapsing header is heard through.
 */
public class SpeedinessActivity extends PlainActivity {

    /**
     * Tells when an app bar comes fully open, fully closed, or in between.
     */
    public abstract static class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
        public enum State {
            EXPANDED, COLLAPSED, IDLE
        }

        private State current = State.IDLE;

        public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            State state = verticalOffset == 0 ? State.EXPANDED
                    : Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() ? State.COLLAPSED : State.IDLE;
            if (state != current) {
                current = state;
                onStateChanged(appBarLayout, state);
            }
        }
    }
}
