/*
 * Searches goods by keyword and pages the results into a grid, with a history list for logged-in
 * users. onCreate wires three triggers to search(): a history tap, the keyboard search action and
 * the tvSearch button. search() fixes the keyword, resets to page 1 and swaps the history panel
 * for the result panel, then postData asks the presenter. keyword, currPage and listBeans are
 * shared state: pull-down reloads page 1 of the same keyword and load-more requests the next page.
 * The presenter answers through queryAccountSearch for history and querydayGoodsByRand for a page
 * of goods, which also decides whether more pages can load.
 */
package com.soldetia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.soldetia.app.R;
import com.soldetia.app.adapter.SecondaryGridviewAdapter;
import com.soldetia.app.bean.SearchHistoryBean;
import com.soldetia.app.bean.SecondGoodsListBean;
import com.soldetia.app.callback.ISearchHistoryView;
import com.soldetia.app.callback.ISecondaryListView;
import com.soldetia.app.common.base.BaseActivity;
import com.soldetia.app.common.utils.Clearer;
import com.soldetia.app.common.widget.TipsDialog;
import com.soldetia.app.presenter.SearchPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 按书名搜索商品；sale 为 "" 时搜全部，"0" 时只搜租赁区。登录用户的搜索历史保存在服务端，点一条历史再搜一次
 */
public class SearchActivity extends BaseActivity implements ISearchHistoryView, ISecondaryListView {

    private EditText etKeyword;
    private LinearLayout llHistory;
    private LinearLayout llResult;
    private LinearLayout empty;
    private SmartRefreshLayout smartrefreshlayout;

    /**
     * Taken from the "sale" extra set by start and passed to every goods query unchanged; it is
     * null if the activity was started without that extra.
     */
    private String sale;
    /**
     * Last submitted search term; pull-down and load-more reuse it, so edits in etKeyword only
     * count after search() runs.
     */
    private String keyword = "";
    /**
     * 1-based page number; search and pull-down reset it to 1, and load-more increases it.
     */
    private int currPage = 1;
    private final int pageSize = 20;
    /**
     * Backing list of the grid adapter, so it is filled in place and never replaced.
     */
    private final List<SecondGoodsListBean.ListBean> listBeans = new ArrayList<>();
    private final List<String> histories = new ArrayList<>();
    private SecondaryGridviewAdapter secondaryGridviewAdapter;
    private ArrayAdapter<String> historyAdapter;
    private SearchPresenter searchPresenter;
    private final Clearer clearer = new Clearer();

    public static void start(Context context, String sale) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("sale", sale);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_search);
        setTitle("搜索");
        sale = getIntent().getStringExtra("sale");
        searchPresenter = new SearchPresenter(mContext, this, this);

        etKeyword = findViewById(R.id.etKeyword);
        llHistory = findViewById(R.id.llHistory);
        llResult = findViewById(R.id.llResult);
        empty = findViewById(R.id.empty);
        smartrefreshlayout = findViewById(R.id.smartrefreshlayout);

        secondaryGridviewAdapter = new SecondaryGridviewAdapter(mContext, listBeans);
        ((GridView) findViewById(R.id.gridview)).setAdapter(secondaryGridviewAdapter);
        // The history adapter holds histories itself, so queryAccountSearch edits that list and
        // then notifies.
        historyAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, histories);
        ListView lvHistory = findViewById(R.id.lvHistory);
        lvHistory.setAdapter(historyAdapter);
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // search reads the keyword from etKeyword, so the tapped entry is written there
                // first.
                etKeyword.setText(histories.get(i));
                search();
            }
        });

        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    // Returning true consumes the search action; other actions return false and
                    // keep their default handling.
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.tvSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });

        smartrefreshlayout.setRefreshHeader(new ClassicsHeader(mContext));
        smartrefreshlayout.setRefreshFooter(new ClassicsFooter(mContext));
        // Load-more stays off until a result reports more pages than the current one.
        smartrefreshlayout.setEnableLoadmore(false);
        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down restarts at page 1 of the current keyword and marks the clearer, so
                // the old rows can be dropped when the page arrives.
                clearer.setNeedClearOnLoad();
                currPage = 1;
                postData();
            }
        }).setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before the request, and the new page is appended; the clearer
                // is not marked here.
                currPage++;
                postData();
            }
        });

        // History is only fetched for a logged-in user; otherwise histories stays empty.
        if (!TextUtils.isEmpty(getUserId())) {
            searchPresenter.queryAccountSearch(getUserId());
        }
    }

    private void search() {
        String text = etKeyword.getText().toString().trim();
        // Blank or whitespace-only input shows a tip and leaves the previous keyword, page and
        // results untouched.
        if (text.isEmpty()) {
            new TipsDialog(mContext).showDialog("请输入书名");
            return;
        }
        keyword = text;
        currPage = 1;
        clearer.setNeedClearOnLoad();
        llHistory.setVisibility(View.GONE);
        llResult.setVisibility(View.VISIBLE);
        postData();
        // The keyword is saved to the server history after the goods request is sent, and only for
        // a logged-in user.
        if (!TextUtils.isEmpty(getUserId())) {
            searchPresenter.addAccountSearch(getUserId(), keyword);
        }
    }

    private void postData() {
        // A null user id is sent as an empty string.
        String userId = getUserId() != null ? getUserId() : "";
        searchPresenter.querydayGoodsByRand("", keyword, currPage, pageSize, sale, userId);
    }

    @Override
    public void queryAccountSearch(SearchHistoryBean bean) {
        histories.clear();
        if (bean.getSearchList() != null) {
            histories.addAll(bean.getSearchList());
        }
        historyAdapter.notifyDataSetChanged();
        // 历史只在还没有搜索结果时显示
        if (llResult.getVisibility() != View.VISIBLE) {
            llHistory.setVisibility(histories.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void querydayGoodsByRand(SecondGoodsListBean bean) {
        // For page 1 the clearer, marked by search or pull-down, can empty listBeans before this
        // page is added.
        clearer.clearIfneed(listBeans);
        smartrefreshlayout.finishRefresh();
        smartrefreshlayout.finishLoadmore();
        // Example: with 3 pages, load-more stays on after pages 1 and 2 and turns off once
        // currPage is 3.
        smartrefreshlayout.setEnableLoadmore(currPage < bean.getPages());
        listBeans.addAll(bean.getList());
        secondaryGridviewAdapter.notifyDataSetChanged();
        // The empty view is judged on the whole accumulated list, not on this page alone.
        empty.setVisibility(listBeans.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFinish() {
        smartrefreshlayout.finishRefresh();
        smartrefreshlayout.finishLoadmore();
    }
}
