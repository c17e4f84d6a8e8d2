package app.zalletix.a15932.view.liveShow;

import app.zalletix.a15932.view.PlainActivity;

/**
 * The player of a live show ("liveId"); playing needs the live service's player, which is not
 * here.
 */
public class LiveShowPlayActivity extends PlainActivity {
}
