package app.zalletix.a15932.presenter.liveShow;

import android.content.Intent;

import com.u1city.module.base.BaseActivity;

import app.zalletix.a15932.view.liveShow.LiveShowPlayActivity;

/**
 * Plays a live show: its player screen.
 */
public class LiveShowPlayPresenter {
    private final BaseActivity activity;

    public LiveShowPlayPresenter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * @param fromWeb opened from a web page; the player reads nothing of it
     */
    public void playLive(String liveId, boolean fromWeb) {
        activity.startActivity(new Intent(activity, LiveShowPlayActivity.class).putExtra("liveId", liveId), false);
    }
}
