/*
 * Drives the comment-reply screen in Robolectric against the server kept by ServerTest, whose JSON
 * state each test edits before or between loads. Each test signs in, opens the screen with open(),
 * then waits on awaitCalls with a running total of list requests, so every page load is counted
 * from the first one. Rows are read through the RecyclerView's layout manager. lastRow() scrolls
 * to the end, which is also what asks for the next page, and pull() drags the refresh layout to
 * reload from the first page.
 */
package app.zalletix.view.comment;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.zalletix.R;
import app.zalletix.a15932.ServerTest;
import app.zalletix.view.guiderTalking.DynamicDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The replies to the customer's comments, against the shop server (two replies in its data).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CommentReplyActivityTest extends ServerTest {
    /**
     * Request name counted by awaitCalls; each page, first or later, is one more call to it.
     */
    private static final String LIST = "getCommentReplyList";
    private CommentReplyActivity screen;
    private RecyclerView list;

    @Before
    public void signInFirst() throws Exception {
        // The list is requested for the signed-in customer, and the last test makes that customer
        // unknown to force a failed page.
        signIn();
    }

    private void open() throws Exception {
        // setup() takes the activity through create, start and resume, which sends the first list
        // request.
        screen = Robolectric.buildActivity(CommentReplyActivity.class).setup().get();
        list = (RecyclerView) screen.findViewById(R.id.comment_reply_recy);
        awaitCalls(LIST, 1);
    }

    private JSONArray replies() throws Exception {
        // Not locked here: callers that change the array hold the state's lock around the change.
        return server.state().getJSONArray("commentReplies");
    }

    /**
     * The text of the list's last row (the load-more row when there is one).
     */
    private String lastRow() {
        // Scrolling to the last position lays out the final row; when that row is the load-more
        // row, this is also what asks for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Idling the main looper runs the pending layout so findViewByPosition can return the row.
        shadowOf(Looper.getMainLooper()).idle();
        View last = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
        // Any other last view, or none laid out, gives an empty string.
        return last instanceof TextView ? ((TextView) last).getText().toString() : "";
    }

    private void pull() {
        View layout = screen.findViewById(R.id.refresh_layout);
        long now = SystemClock.uptimeMillis();
        // Down at y 100, move to 300, up at 400: a 300-pixel downward drag within 100 ms, sent to
        // the refresh layout itself rather than to the list.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void theRepliesLoadAndOpenTheirDynamic() throws Exception {
        open();
        assertEquals("评论回复", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        // Only the two reply rows, with no extra footer row.
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("谢谢喜欢，到店可以试穿哦", ((TextView) first.findViewById(R.id.comment_reply_content_tv)).getText().toString());
        assertEquals("这件外套好看", ((TextView) first.findViewById(R.id.comment_reply_comment_tv)).getText().toString());

        // The second row's dynamic area opens the detail screen with that reply's dynamicId passed
        // as a string extra.
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.rl_dynamicdetail).performClick();
        Intent dynamic = shadowOf(screen).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), dynamic.getComponent().getClassName());
        assertEquals("498", dynamic.getStringExtra("dynamicId"));
    }

    @Test
    public void pagesLoadToTheEndAndAPullStartsAgain() throws Exception {
        synchronized (server.state()) {
            for (int i = 0; i < 10; i++) {
                // Each copy is re-parsed from the first reply's text so it is a separate object,
                // then given its own content and a dynamicId of 600 plus i.
                replies().put(new JSONObject(replies().getJSONObject(0).toString()).put("replyContent", "回复" + i).put("dynamicId", 600 + i));
            }
        }
        open();
        // 12 replies on the server: the first page shows 10 of them plus the load-more row, hence
        // 11.
        assertEquals(11, list.getAdapter().getItemCount());
        lastRow();
        awaitCalls(LIST, 2);
        // The second page adds the last 2 replies, 10 + 2 + the end row = 13.
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals("没有更多了", lastRow());

        synchronized (server.state()) {
            replies().remove(0);
        }
        // The list must be at its top so the drag reaches the refresh header rather than scrolling
        // the list.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        pull();
        awaitCalls(LIST, 3);
        // One reply removed leaves 11; the reload shows the first 10 plus the load-more row again.
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void noRepliesShowTheEmptyViewAndAFailedPageCanBeTappedAgain() throws Exception {
        synchronized (server.state()) {
            while (replies().length() > 0) {
                replies().remove(0);
            }
        }
        open();
        // With no replies the only row is the empty view.
        assertEquals("暂无内容,先去别的地方逛逛吧~", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.empty_view_tv)).getText().toString());

        synchronized (server.state()) {
            for (int i = 0; i < 11; i++) {
                replies().put(new JSONObject().put("customerId", "1001").put("replyContent", "回复" + i).put("dynamicId", 700 + i));
            }
        }
        // The pull reloads the 11 new replies, more than one page, so reaching the end asks for
        // another.
        pull();
        awaitCalls(LIST, 2);
        // The next page fails (the customer is gone from the server): the row says so.
        synchronized (server.state()) {
            server.state().getJSONArray("customers").getJSONObject(0).put("customerId", "9999");
        }
        lastRow();
        awaitCalls(LIST, 3);
        // The failed request's message is shown as a toast.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("加载失败，点击重试", lastRow());
        // Loading more turned pulling off; the failure turns it on again.
        assertTrue(((SmartRefreshLayout) screen.findViewById(R.id.refresh_layout)).autoRefresh());
    }
}
