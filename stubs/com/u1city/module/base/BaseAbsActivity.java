/*
 * Stand-in for the maker's list screen base (not served): a title bar layout over the content
 * layout, whose pull-to-refresh list shows the screen's rows (onGetView) page by page. A pull asks
 * the first page again (onDataPrepare(true)), reaching the list's end asks the next one
 * (onDataPrepare(false)) while fewer rows than the total are shown, and the screen hands each page
 * in through executeOnLoadDataSuccess. The first page is asked for at the start.
 */
package com.u1city.module.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.u1city.module.pulltorefresh.PullToRefreshBase;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import java.util.List;

public abstract class BaseAbsActivity<T extends PullToRefreshListView> extends BaseActivity {
    private static final int PAGE_SIZE = 10;
    protected T pullToRefreshAdapterViewBase;
    protected U1CityAdapter<Object> adapter;
    protected int indexPage = 1;
    private int pageSize = PAGE_SIZE;
    private int total;
    private boolean loadingMore;
    private TextView footer;

    protected abstract void onDataPrepare(boolean isFirstLoading);

    public abstract View onGetView(int position, View view, ViewGroup parent);

    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState, int layoutId, int titleLayoutId) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(this).inflate(titleLayoutId, page, true);
        LayoutInflater.from(this).inflate(layoutId, page, true);
        setContentView(page);
        pullToRefreshAdapterViewBase = (T) find(page);
        init();
        initView();
        ListView list = pullToRefreshAdapterViewBase.getRefreshableView();
        footer = new TextView(this);
        list.addFooterView(footer, null, false);
        list.setAdapter(adapter);
        pullToRefreshAdapterViewBase.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                indexPage = 1;
                onDataPrepare(true);
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int count) {
                if (!loadingMore && count > 0 && first + visible >= count && adapter.getCount() < total) {
                    loadingMore = true;
                    indexPage++;
                    onDataPrepare(false);
                }
            }
        });
        onDataPrepare(true);
    }

    private PullToRefreshListView find(View view) {
        if (view instanceof PullToRefreshListView) {
            return (PullToRefreshListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            PullToRefreshListView list = find(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    public void init() {
    }

    /**
     * Makes the list's adapter, whose rows come from onGetView.
     */
    public void initAdapter() {
        adapter = new U1CityAdapter<Object>(this) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                return onGetView(position, view, parent);
            }
        };
    }

    public void initView() {
    }

    /**
     * A page has come: the first replaces the rows, a later one adds to them.
     */
    @SuppressWarnings("unchecked")
    protected void executeOnLoadDataSuccess(List<?> rows, int total, boolean isFirstLoading) {
        this.total = total;
        if (isFirstLoading) {
            adapter.getData().clear();
        }
        if (rows != null) {
            adapter.getData().addAll((List<Object>) rows);
        }
        adapter.notifyDataSetChanged();
        loadingMore = false;
        footer.setText(adapter.getCount() < total ? "加载中…" : "没有更多了");
        setFooterVisible(View.VISIBLE);
    }

    public void setFooterVisible(int visibility) {
        footer.setVisibility(visibility);
    }

    public void setIndexPage(int indexPage) {
        this.indexPage = indexPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * The refresh ends.
     */
    public void stopLoading() {
        pullToRefreshAdapterViewBase.onRefreshComplete();
        loadingMore = false;
    }
}
