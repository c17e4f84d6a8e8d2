/*
 * Loads the customer's comment replies page by page for the view. A refresh resets the page index
 * first, and a success advances it and hands the parsed list, the overall total and the refresh
 * flag to the view. A failure or an error reports a message instead.
 */
package app.zalletix.view.comment;

import android.content.Context;

import com.u1city.androidframe.framework.mvp.base.impl.BaseMvpPresenter;
import com.u1city.androidframe.utils.json.GsonHelper;
import com.u1city.module.common.JsonResult;
import com.u1city.module.common.StandardCallback;

import app.zalletix.a15932.api.ApiClient;
import app.zalletix.a15932.core.AppSession;
import app.zalletix.model.javabean.comment.CommenReplyBean;

/**
 * The replies to the customer's comments from the server, a page at a time.
 */
public class CommentReplyPresenter extends BaseMvpPresenter<CommentReplyContract.View> {

    public CommentReplyPresenter(Context context) {
        super(context);
    }

    /**
     * @param isRefresh from the first page again, else the next page
     */
    public void loadReplyList(final boolean isRefresh) {
        if (isRefresh) {
            // Resetting before the request makes a refresh always ask for the first page.
            resetPageIndex();
        }
        ApiClient.getInstance().getCommentReplyList(String.valueOf(AppSession.getCustomerId()), getPageIndex(), getPageSize(),
                new StandardCallback(mContext) {
                    @Override
                    public void onSuccess(JsonResult result) throws Exception {
                        // The index advances only on success, so after a failure the next load
                        // asks for the same page again.
                        increasePageIndex();
                        // isRefresh is passed along so the view can tell a first page from a
                        // following one.
                        getView().showComments(GsonHelper.getInstance().parseList(result.getString("replyList"), CommenReplyBean.class),
                                result.getInt("total"), isRefresh);
                    }

                    @Override
                    public void onFailure(JsonResult result) {
                        // The base handling runs first, then the view gets the server's message.
                        super.onFailure(result);
                        getView().onRequestError(result.getMessage());
                    }

                    @Override
                    public void onError(int errorType) {
                        // Errors carry no server message, so a fixed text is shown whatever the
                        // errorType is.
                        getView().onRequestError("服务器开小差了");
                    }
                });
    }
}
