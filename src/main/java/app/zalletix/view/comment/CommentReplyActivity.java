/*
 * Shows a paged list of replies in a RecyclerView inside a SmartRefreshLayout and loads them
 * through CommentReplyPresenter. Pull-to-refresh requests a fresh first page. Reaching the list
 * end requests the next page and disables pull-to-refresh until showComments or onRequestError
 * enables it again. initView runs initRefresh, which binds the adapter and then calls autoRefresh
 * to start the first load. Tapping a row's rl_dynamicdetail child opens DynamicDetailActivity with
 * that row's dynamicId. Page start and end are reported to the Umeng and Baidu analytics SDKs.
 */
package app.zalletix.view.comment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.base.BaseActivity;
import app.zalletix.model.javabean.comment.CommenReplyBean;
import app.zalletix.view.guiderTalking.DynamicDetailActivity;

import butterknife.Bind;

import com.baidu.mobstat.StatService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.common.collection.CollectionUtils;
import com.u1city.androidframe.framework.mvp.base.MvpPresenter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 评论的回复
 */

public class CommentReplyActivity extends BaseActivity implements CommentReplyContract.View {

    @Bind(R.id.comment_reply_recy)
    RecyclerView mRecycleView;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Created in initAdapter, so it is null until initRefresh has run.
     */
    private CommentReplyAdapter mAdapter;
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;

    @Override
    @NonNull
    public MvpPresenter providePresenter() {
        // The presenter is always a CommentReplyPresenter; the casts in requestComments and
        // showComments rely on this.
        return createPresenter();
    }

    @Override
    public void initToolbar() {
        getToolbarHelper().setupToolbar(mToolbar,true);
    }

    @Override
    protected void initView() {
        initToolbar();
        // The toolbar's own title is blanked, and the activity title is shown in the separate
        // title TextView.
        setToolbarTitle(mToolbar,"");
        mToolbarTitle.setText(getTitle());
        initRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commentreply_list;
    }


    /**
     * 初始化刷新控件
     */
    public void initRefresh() {
        // Keeps the list still while the header is pulled, and blocks touches on it while a
        // refresh runs.
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestComments(true);
            }
        });
        mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        initAdapter();
        // Fires the refresh listener and so the first load. It must come after initAdapter because
        // showComments uses mAdapter.
        mRefreshLayout.autoRefresh();
    }

    private void initAdapter() {
        mAdapter = new CommentReplyAdapter(R.layout.item_commentreply,this);
        mAdapter.bindToRecyclerView(mRecycleView);
        mAdapter.openLoadAnimation();
        mAdapter.setLoadMoreView(new SimpleLoadMoreView());
        View view = LayoutInflater.from(mContext).inflate(R.layout.empty_view_custom_default, null);
        view.setBackgroundResource(R.color.white);
        TextView tv = (TextView) view.findViewById(R.id.empty_view_tv);
        ImageView iv = (ImageView) view.findViewById(R.id.empty_view_iv);
        iv.setImageResource(R.drawable.empty_image_article);
        tv.setText("暂无内容,先去别的地方逛逛吧~");
        mAdapter.setEmptyView(view);
        // The empty view stays hidden until the first response arrives, so it does not flash
        // during the initial load; showComments turns it on.
        mAdapter.isUseEmpty(false);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_dynamicdetail:
                        Intent intent = new Intent(CommentReplyActivity.this, DynamicDetailActivity.class);
                        // The id is converted to a String before being put in the extra.
                        intent.putExtra("dynamicId", "" + mAdapter.getData().get(position).getDynamicId());
                        openActivity(intent, false);
                        break;
                    default:
                        break;
                }
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is disabled while a page is loading; showComments or
                // onRequestError turns it back on.
                mRefreshLayout.setEnableRefresh(false);
                requestComments(false);
            }
        }, mRecycleView);
    }


    /**
     * isRefresh true asks the presenter to start again from the first page, and false asks for the
     * next page.
     */
    private void requestComments(boolean isRefresh) {
        ((CommentReplyPresenter) getPresenter()).loadReplyList(isRefresh);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the calls in onPause so that each visible period is recorded.
        MobclickAgent.onResume(this);
        StatService.onPageStart(this, "");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        StatService.onPageEnd(this, "");
    }

    @Override
    public void showComments(List<CommenReplyBean> list, int total, boolean isRefresh) {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        mAdapter.isUseEmpty(true);
        // A refresh replaces the data even when the list is empty. A later page adds rows only if
        // it has any.
        if (isRefresh) {
            mAdapter.setNewData(list);
        } else if (!CollectionUtils.isEmpty(list)) {
            mAdapter.addData(list);
        }
        // The total and the presenter's page size go to checkLoadMore, inherited from
        // BaseActivity, which decides the state of the load-more footer.
        checkLoadMore(isRefresh, mAdapter, total, ((CommentReplyPresenter) getPresenter()).getPageSize());

    }


    @NonNull
    public CommentReplyPresenter createPresenter() {
        return new CommentReplyPresenter(this);
    }

    @Override
    public void onRequestError(String message) {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        // The message is ignored. The load-more footer is set to failed on refresh errors as well
        // as on page errors.
        mAdapter.loadMoreFail();
    }
}
