/*
 * Shows the user's orders awaiting payment as a paged, pull-to-refresh list of whole orders rather
 * than their items. Loads go through MyOrderPresenter.queryOrderPage and come back in showData,
 * which appends each order to listBeanXES and decides whether load-more is offered. Resume,
 * refresh and the adapter's cancel callback each set currentPage to 1 and mark the Clearer before
 * querying, so their page replaces the list; load-more skips the mark and appends.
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
import com.soldetia.app.adapter.TobepaidFragmentAdapter;
import com.soldetia.app.bean.OrderPageBean;
import com.soldetia.app.callback.IMyOrderView;
import com.soldetia.app.common.base.BaseFragment;
import com.soldetia.app.common.utils.Clearer;
import com.soldetia.app.presenter.MyOrderPresenter;

import java.util.ArrayList;
import java.util.List;

public class TobepaidFragment extends BaseFragment implements IMyOrderView, OnLoadmoreListener,OnRefreshListener
        , TobepaidFragmentAdapter.CanCePay {
    private int currentPage = 1;
    private SmartRefreshLayout smartrefreshlayout;
    private ListView listView;
    private TobepaidFragmentAdapter tobepaidFragmentAdapter;
    private MyOrderPresenter presenter;
    /**
     * Whole orders; the adapter holds this same list, so showData's appends appear after
     * notifyDataSetChanged.
     */
    private List<OrderPageBean.ListBeanX> listBeanXES;
    private View empty;

    private final int pageSize=10;

    private final Clearer clearer = new Clearer();
    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 in place of the orders a pause without onStop leaves.
        currentPage = 1;
        clearer.setNeedClearOnLoad();
        postData();
    }
    /**
     * Emptying the list here, with onResume reloading, means a return to the screen starts from an
     * empty list.
     */
    @Override
    public void onStop() {
        super.onStop();
        //清除页数
        currentPage = 1;
        //数据刷新，这里全部删除掉上一页的数据，重新加载
        listBeanXES.clear();
        tobepaidFragmentAdapter.notifyDataSetChanged();
    }

    //访问网络
    private void postData() {
        // Unlike ReturnedOrderFragment, this postData does not set the clear flag. Only refresh,
        // resume and cancel set it, so load-more adds to the existing orders.
        presenter.queryOrderPage(getUserId(), "100", currentPage + "", "10");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tobepaid;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View inflate) {
        empty= inflate.findViewById(R.id.empty);
        smartrefreshlayout = inflate.findViewById(R.id.smartrefreshlayout);
        smartrefreshlayout.setRefreshHeader(new ClassicsHeader(mContext));
        smartrefreshlayout.setRefreshFooter(new ClassicsFooter(mContext));
        smartrefreshlayout.setEnableLoadmore(false);
        listView =inflate.findViewById(R.id.listView);
        listBeanXES = new ArrayList<>();
        // Passing this as the CanCePay callback lets the adapter trigger cancenlPay.
        tobepaidFragmentAdapter = new TobepaidFragmentAdapter(mContext, listBeanXES, this);
        listView.setAdapter(tobepaidFragmentAdapter);
        presenter = new MyOrderPresenter(mContext, this);
        smartrefreshlayout.setOnLoadmoreListener(this)
                .setOnRefreshListener(this);

    }

    @Override
    public void showData(OrderPageBean data) {
        currentPage = data.currPage;
        //数据刷新，这里部分要清除掉上一页数据，重新加载
        clearer.clearIfneed(listBeanXES);
        smartrefreshlayout.finishRefresh();
        smartrefreshlayout.finishLoadmore();
        // e.g. currPage 1 of 4 pages enables load-more; currPage 4 of 4 disables it.
        smartrefreshlayout.setEnableLoadmore(currentPage<data.pages);
        // Orders are added whole, without flattening their items.
        for (int i = 0; i < data.list.size(); i++) {
            OrderPageBean.ListBeanX listBeanX = data.list.get(i);
            listBeanXES.add(listBeanX);
        }
        // Only page 1 decides the empty view; later pages leave it unchanged.
        if (currentPage==1){
            if (listBeanXES.size()<1){//返回数据为空
                empty.setVisibility(View.VISIBLE);
            }else {
                empty.setVisibility(View.GONE);
            }
        }
        //告诉适配器，值有变化了，你刷新吧
        tobepaidFragmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        smartrefreshlayout.finishRefresh();
        smartrefreshlayout.finishLoadmore();
    }

    /**
     * e.g. from page 1, this requests page 2 and resets currentPage to 1 right away; with no clear
     * mark set, the reply is appended.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // showData moves currentPage to the page asked for, so a failed load-more asks again.
        currentPage++;
        postData();
        currentPage--;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {//加载第一页数据
        //默认加载第一页数据
        currentPage = 1;
        clearer.setNeedClearOnLoad();
        postData();
    }

    @Override
    public void cancenlPay() {//取消订单 重新加载第一页数据
        currentPage = 1;
        clearer.setNeedClearOnLoad();
        postData();
    }
}
