package app.zalletix.view.comment;

import com.u1city.androidframe.framework.mvp.base.MvpView;

import java.util.List;

import app.zalletix.model.javabean.comment.CommenReplyBean;

/**
 * The replies to the customer's comments.
 */
public interface CommentReplyContract {

    interface View extends MvpView {
        /**
         * @param total all the replies, of every page
         */
        void showComments(List<CommenReplyBean> list, int total, boolean isRefresh);

        void onRequestError(String message);
    }
}
