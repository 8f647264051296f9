/*
 * Lists one user's orders for the status argument "6" as pages of ten, with pull-to-refresh and
 * load-more. Requests start in onResume, onRefresh or onLoadmore and go through postData to
 * MyOrderPresenter. Answers arrive in showData, which adds rows, or in finish, which only ends the
 * indicators. currentPage tracks the last page received. clearer is armed before any page-1
 * request, so that response replaces the rows instead of adding to them. listBeanXES is the list
 * the adapter was given.
 */
package com.soldetia.app.ui.myorder;

import android.view.View;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.soldetia.app.R;
import com.soldetia.app.adapter.CompletedFragmentAdapter;
import com.soldetia.app.bean.OrderPageBean;
import com.soldetia.app.callback.IMyOrderView;
import com.soldetia.app.common.base.BaseFragment;
import com.soldetia.app.common.utils.Clearer;
import com.soldetia.app.presenter.MyOrderPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 已完成订单fragment
 *
 */
public class CompletedFragment extends BaseFragment implements IMyOrderView, OnLoadmoreListener, OnRefreshListener {


    private ListView listView;
    private MyOrderPresenter presenter;
    private CompletedFragmentAdapter completedFragmentAdapter;
    /**
     * Assigned once in initView and given to the adapter, so every later change happens in place.
     */
    private List<OrderPageBean.ListBeanX> listBeanXES;
    /**
     * Pages are 1-based. They reset to 1 on refresh, on resume and in onStop, and follow the page
     * each response reports.
     */
    private int currentPage = 1;
    private final int pageSize = 10;
    private SmartRefreshLayout smartrefreshlayout;
    private final Clearer clearer = new Clearer();
    private View empty;


    @Override
    public void onResume() {
        // Relies on initView having created presenter and listBeanXES before this runs.
        super.onResume();
        // Reloads the first page in place of the rows a pause without onStop leaves.
        currentPage = 1;
        clearer.setNeedClearOnLoad();
        postData();
    }

    @Override
    public void onStop() {
        super.onStop();
        currentPage = 1;
        // Leaves an empty list for when the fragment shows again; onResume then loads page 1.
        listBeanXES.clear();
        completedFragmentAdapter.notifyDataSetChanged();
    }

    private void  postData(){
        // currentPage is read here at call time, which lets onLoadmore send the page after the
        // current one.
        presenter.queryOrderPage(getUserId(), "6", currentPage  + "",pageSize + "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_completed;
    }

    @Override
    public void initData() {

    }




    @Override
    public void initView(View view) {

        empty=view.findViewById(R.id.empty);
        smartrefreshlayout = view.findViewById(R.id.smartrefreshlayout);
        smartrefreshlayout.setRefreshHeader(new ClassicsHeader(mContext));
        smartrefreshlayout.setRefreshFooter(new ClassicsFooter(mContext));
        // Load-more stays off until showData learns there is a page after the current one.
        smartrefreshlayout.setEnableLoadmore(false);
        listView = view.findViewById(R.id.listView);
        listBeanXES = new ArrayList<>();
        completedFragmentAdapter = new CompletedFragmentAdapter(mContext, listBeanXES);
        listView.setAdapter(completedFragmentAdapter);
        presenter = new MyOrderPresenter(mContext, this);

        smartrefreshlayout.setOnLoadmoreListener(this);
        smartrefreshlayout.setOnRefreshListener(this);

    }

    @Override
    public void showData(OrderPageBean bean) {
        currentPage = bean.currPage;
        // Called before appending. onRefresh and onResume call setNeedClearOnLoad before they
        // request page 1.
        clearer.clearIfneed(listBeanXES);

        smartrefreshlayout.finishRefresh();
        smartrefreshlayout.finishLoadmore();
        // Example: currPage 1 with pages 3 turns load-more on. currPage 3 with pages 3, or
        // currPage 1 with pages 0, turns it off.
        smartrefreshlayout.setEnableLoadmore(currentPage < bean.pages ? true : false);

        for (int i = 0 ; i < bean.list.size() ; i ++){
            listBeanXES.add(bean.list.get(i));
        }
        // The empty view is only set from a first-page response. Later pages don't change it.
        if (currentPage == 1) {
            if (listBeanXES.size() < 1) {
                empty.setVisibility(View.VISIBLE);
            } else {
                empty.setVisibility(View.GONE);
            }
        }
        completedFragmentAdapter.notifyDataSetChanged();


    }


    @Override
    public void finish() {
        // Ends both indicators but leaves the rows and currentPage unchanged.
        smartrefreshlayout.finishRefresh();
        smartrefreshlayout.finishLoadmore();
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

        // Asks for the next page. showData moves currentPage there, so a failed load-more asks
        // for the same page again.
        currentPage++;
        // Example: with currentPage 1, this asks for page 2, and currentPage drops back to 1 right
        // after the call returns.
        postData();
        currentPage--;


    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        currentPage = 1;
        clearer.setNeedClearOnLoad();
        postData();
    }
}
