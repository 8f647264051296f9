/*
 * Shows the goods of one top-level type as a category menu list beside a paged product grid.
 * onCreate reads the type, title and sale extras, then asks the presenter for the goods-type list.
 * Its reply, queryGoodsType, fills the menu, selects the first entry and starts the first fetch;
 * every later fetch also goes through postData. Each page reply arrives in querydayGoodsByRand,
 * which appends to listBeans, the list the grid adapter shares, while onFinish stops the spinners
 * and rolls back a load-more that got nothing. The menu click, refresh and load-more listeners and
 * these callbacks all share currPage, position and replied.
 */
package com.soldetia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.soldetia.app.R;
import com.soldetia.app.adapter.ClassificationGridViewAdapter;
import com.soldetia.app.adapter.MenuAdapter;
import com.soldetia.app.bean.ClassificationBean;
import com.soldetia.app.bean.SecondGoodsListBean;
import com.soldetia.app.callback.IClassificationView;
import com.soldetia.app.common.base.BaseActivity;
import com.soldetia.app.common.utils.Clearer;
import com.soldetia.app.presenter.ClassificationPresenter;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends BaseActivity implements IClassificationView {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.empty)
    LinearLayout empty;

    /**
     * Pages are counted from 1. A category change or a refresh puts this back to 1, and load-more
     * adds one before each request and takes it back when no page arrives.
     */
    private int currPage = 1;
    /**
     * Set false just before each goods request and true when its page arrives, so onFinish can
     * tell whether the current load-more got data.
     */
    private boolean replied;
    /**
     * Number of items asked for on each page.
     */
    private final int pageSize = 20;
    /**
     * Goods-type key from the intent; it picks the type list to query and is handed to the grid
     * adapter.
     */
    private String type;
    /**
     * Passed on unchanged to the search screen.
     */
    private String sale;

    private ClassificationGridViewAdapter classificationGridViewAdapter;
    private List<SecondGoodsListBean.ListBean> listBeans;
    private ClassificationBean classificationBean;
    private ClassificationPresenter classificationPresenter;
    /**
     * Index of the selected entry in the goods-type list; postData reads the type id at this
     * index.
     */
    private int position;
    private MenuAdapter menuAdapter;
    private String title = "";

    /**
     * The extra keys must match the ones initView reads back.
     */
    public static void start(Context context, String type, String title, String sale) {
        Intent intent = new Intent(context, CategoryActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("sale", sale);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_category);
        initView();
        initData();
    }

    private void initView() {

        // With no input type the field shows no keyboard, so it works only as a button that opens
        // the search screen.
        etSearch.setInputType(InputType.TYPE_NULL);
        type = getIntent().getStringExtra("type");
        sale = getIntent().getStringExtra("sale");
        title = getIntent().getStringExtra("title");
        setTitle(title);

        classificationPresenter = new ClassificationPresenter(mContext, this);

        smartrefreshlayout.setRefreshHeader(new ClassicsHeader(mContext));
        smartrefreshlayout.setRefreshFooter(new ClassicsFooter(mContext));
        // Load-more starts off and is switched on per reply only while more pages remain.
        smartrefreshlayout.setEnableLoadmore(false);

        listBeans = new ArrayList<>();
        classificationGridViewAdapter = new ClassificationGridViewAdapter(mContext, listBeans, type);
        gridview.setAdapter(classificationGridViewAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clicks that come before the type list has arrived are ignored, which also
                // guarantees that menuAdapter exists.
                if (classificationBean == null || classificationBean.getGoodsTypeList().get(i) == null) {
                    return;
                }
                menuAdapter.setSelectItem(i);
                menuAdapter.notifyDataSetInvalidated();
                // Unlike a pull refresh, switching category empties the grid at once, so old items
                // never mix with the new category's first page.
                listBeans.clear();
                currPage = 1;
                position = i;
                postData();
            }
        });

        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The clearer is flagged instead of clearing now, so the shown items stay until
                // the reply arrives.
                clearer.setNeedClearOnLoad();
                currPage = 1;
                postData();
            }
        }).setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // For example, from page 2 it asks for page 3; if no page comes back, onFinish
                // sets it back to 2.
                currPage++;
                postData();
            }
        });
    }


    protected void initData() {
        // A missing user id is sent as an empty string.
        String userId = getUserId() != null ? getUserId() : "";
        classificationPresenter.queryGoodsType(type, userId);
    }


    @Override
    @OnClick({R.id.etSearch})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.etSearch:
                SearchActivity.start(mContext, sale);
                break;
        }
    }

    @Override
    public void queryGoodsType(ClassificationBean classificationBeans) {
        classificationBean = classificationBeans;
        smartrefreshlayout.finishRefresh();
        smartrefreshlayout.finishLoadmore();
        menuAdapter = new MenuAdapter(this, classificationBean.getGoodsTypeList());
        listView.setAdapter(menuAdapter);
        // A fresh type list always starts on its first entry.
        position = 0;
        postData();
    }

    @Override
    public void querydayGoodsByRand(SecondGoodsListBean secondGoodsListBean) {
        replied = true;
        // The list is emptied only if a refresh flagged it, so a refresh replaces the shown items
        // while a load-more appends to them.
        clearer.clearIfneed(listBeans);
        smartrefreshlayout.finishLoadmore();
        smartrefreshlayout.finishRefresh();
        // For example, with 3 pages load-more stays on after pages 1 and 2 and turns off once page
        // 3 is shown.
        smartrefreshlayout.setEnableLoadmore(currPage < secondGoodsListBean.getPages());
        listBeans.addAll(secondGoodsListBean.getList());
        classificationGridViewAdapter.notifyDataSetChanged();
        // This is checked after appending, so the empty view shows only when there are neither old
        // nor new items.
        if (listBeans.size() < 1) {
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }
    }

    /**
     * Field initializers run at construction, so the clearer exists before any listener or
     * callback uses it.
     */
    private final Clearer clearer = new Clearer();

    /**
     * Stops both indicators, so the spinners never stay stuck when a request ends without data. A
     * load-more that got no page gives its page number back, so the next one asks for it again.
     */
    @Override
    public void onFinish() {
        // Only load-more raises currPage, so a page above 1 with no reply can only come from a
        // load-more.
        if (!replied && currPage > 1) {
            currPage--;
        }
        smartrefreshlayout.finishLoadmore();
        smartrefreshlayout.finishRefresh();
    }

    private void postData() {
        // Guest users send an empty user id.
        String userId = getUser() != null ? getUser().getUserId() + "" : "";
        // With no types there is nothing to ask for, so onFinish ends any running refresh or
        // load-more instead.
        if (classificationBean != null && !classificationBean.getGoodsTypeList().isEmpty()) {
            replied = false;
            // The type id is sent as a string, and the other filters are sent as empty strings.
            classificationPresenter.querydayGoodsByRand(classificationBean.getGoodsTypeList().get(position).getId() + "", "", currPage, pageSize, "", userId);
        } else {
            onFinish();
        }
    }
}
