/*
 * Binds each reply to a row of the given layout: the replier's logo (with a default picture), name
 * and time, the reply text, the comment it answers and the title of the dynamic. The whole row is
 * filled on each bind, so a recycled row keeps nothing from its previous item.
 */
package app.zalletix.view.comment;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderManager;

import app.zalletix.R;
import app.zalletix.model.javabean.comment.CommenReplyBean;

/**
 * A reply: who replied and when, the reply, the customer's comment, and the dynamic it is under
 * (a tap on it opens the dynamic).
 */
public class CommentReplyAdapter extends BaseQuickAdapter<CommenReplyBean, BaseViewHolder> {

    public CommentReplyAdapter(int layoutResId, Context context) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommenReplyBean item) {
        ImageLoaderManager.getInstance().loadImage(item.getReplyLogo(), R.drawable.img_default_guider,
                (ImageView) holder.getView(R.id.comment_reply_logo_iv));
        holder.setText(R.id.comment_reply_name_tv, item.getReplyName())
                .setText(R.id.comment_reply_time_tv, item.getReplyTime())
                .setText(R.id.comment_reply_content_tv, item.getReplyContent())
                .setText(R.id.comment_reply_comment_tv, item.getCommentContent())
                .setText(R.id.comment_reply_dynamic_tv, item.getDynamicTitle());
        // Taps on the dynamic area go to the adapter's item child click listener, which the screen
        // must set for the tap to open the dynamic; the row itself gets no listener here.
        holder.addOnClickListener(R.id.rl_dynamicdetail);
    }
}
