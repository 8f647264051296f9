/*
 * Lists the user's collected goods a page at a time inside a SmartRefreshLayout. Pull to refresh
 * resets currentPage to 1 and load more increments it; both then call initData, which asks the
 * presenter for that page. collection_goodsList replaces or extends the shared list depending on
 * currentPage, and onFinish closes whichever refresh or load animation is running. currentPage is
 * the only state tying a request to how its result is merged.
 */
package com.soldetia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.soldetia.app.R;
import com.soldetia.app.adapter.MyCollectionAdapter;
import com.soldetia.app.bean.MyCollectBean;
import com.soldetia.app.callback.ICollectView;
import com.soldetia.app.common.base.BaseActivity;
import com.soldetia.app.presenter.MyCollectPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：分页列表，下拉刷新、上拉加载更多；一页不满 pageSize 条即没有更多。
 */
public class MyCollectionActivity extends BaseActivity implements ICollectView {

    private SmartRefreshLayout smartrefreshlayout;
    private LinearLayout empty;
    private ListView listView;
    private MyCollectPresenter presenter;
    private MyCollectionAdapter adapter;
    private final List<MyCollectBean.CollectionsListBean> list = new ArrayList<>();
    /**
     * Page number of the latest request, starting at 1; the response handler reads it to choose
     * between replacing and appending, so its value at reply time decides the merge.
     */
    private int currentPage = 1;
    /**
     * Used both as the request size and as the threshold for a full page.
     */
    private final int pageSize = 10;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyCollectionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_my_collection);
        setTitle("我的收藏");
        smartrefreshlayout = findViewById(R.id.smartrefreshlayout);
        empty = findViewById(R.id.empty);
        listView = findViewById(R.id.listView);
        // The adapter is given the same list object, so changing list and calling
        // notifyDataSetChanged updates the rows.
        adapter = new MyCollectionAdapter(mContext, list);
        listView.setAdapter(adapter);
        presenter = new MyCollectPresenter(mContext, this);
        smartrefreshlayout.setRefreshHeader(new ClassicsHeader(mContext));
        smartrefreshlayout.setRefreshFooter(new ClassicsFooter(mContext));
        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currentPage = 1;
                initData();
            }
        }).setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is increased before the request so initData asks for the next page.
                currentPage++;
                initData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1, so a goods uncollected on its detail page is gone on return.
        currentPage = 1;
        initData();
    }

    private void initData() {
        presenter.collection_goodsList(getUserId(), currentPage, pageSize);
    }

    @Override
    public void collection_goodsList(MyCollectBean bean) {
        // Only page 1 replaces the old rows; later pages are appended.
        if (currentPage == 1) {
            list.clear();
        }
        // A null bean or null list counts as an empty page, so nothing is added and load more is
        // switched off.
        List<MyCollectBean.CollectionsListBean> page = bean == null || bean.getCollectionsList() == null
                ? new ArrayList<MyCollectBean.CollectionsListBean>() : bean.getCollectionsList();
        list.addAll(page);
        adapter.notifyDataSetChanged();
        // Load more stays on only after a full page: 10 rows keeps it on, 7 rows ends it. With
        // exactly 20 items, page 3 returns 0 rows and switches it off.
        smartrefreshlayout.setEnableLoadmore(page.size() >= pageSize);
        empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFinish() {
        // Both finish calls are made because this callback does not know whether a refresh or a
        // load more started the request.
        smartrefreshlayout.finishRefresh();
        smartrefreshlayout.finishLoadmore();
    }
}
