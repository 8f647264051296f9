/*
 * Lists one user's orders for the status argument "1" in pages of pageSize rows, with
 * pull-to-refresh and load-more. onResume, onRefresh and onLoadmore send requests to
 * MyOrderPresenter through postData. Results come back in showData, which adds rows, or in finish,
 * which stops the indicators. Any page-1 request first arms clearer, so its result replaces the
 * list. currentPage, listBeanXES and clearer are the state these methods share.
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
import com.soldetia.app.adapter.ReceiptOrderFragmentAdapter;
import com.soldetia.app.bean.OrderPageBean;
import com.soldetia.app.callback.IMyOrderView;
import com.soldetia.app.common.base.BaseFragment;
import com.soldetia.app.common.utils.Clearer;
import com.soldetia.app.presenter.MyOrderPresenter;

import java.util.ArrayList;
import java.util.List;

public class ReceiptOrderFragment extends BaseFragment implements IMyOrderView, OnLoadmoreListener, OnRefreshListener {


    private ListView listView;
    private MyOrderPresenter presenter;
    private ReceiptOrderFragmentAdapter receiptOrderFragmentAdapter;
    /**
     * Set once in initView and handed to the adapter, so every change to the rows is made in
     * place.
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
    private  View empty;

    @Override
    public void onResume() {
        // Depends on initView having already created presenter and listBeanXES.
        super.onResume();
        // Reloads page 1 in place of the rows a pause without onStop leaves.
        currentPage = 1;
        clearer.setNeedClearOnLoad();
        postData();

    }

    @Override
    public void onStop() {
        super.onStop();
        currentPage = 1;
        // Clears the rows while stopped; onResume asks for page 1 again.
        listBeanXES.clear();
        receiptOrderFragmentAdapter.notifyDataSetChanged();
    }


    private void postData() {
        // currentPage is turned into a string here, at call time, which is what lets onLoadmore
        // send the next page.
        presenter.queryOrderPage(getUserId(), "1", currentPage + "", pageSize + "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_receipt_order;
    }

    @Override
    public void initData() {

    }


    @Override
    public void initView(View view) {
        empty= view.findViewById(R.id.empty);
        smartrefreshlayout = view.findViewById(R.id.smartrefreshlayout);
        smartrefreshlayout.setRefreshHeader(new ClassicsHeader(mContext));
        smartrefreshlayout.setRefreshFooter(new ClassicsFooter(mContext));
        // Load-more starts disabled and is switched on only by a showData response with a later
        // page.
        smartrefreshlayout.setEnableLoadmore(false);
        listView = view.findViewById(R.id.listView);
        listBeanXES = new ArrayList<>();
        receiptOrderFragmentAdapter = new ReceiptOrderFragmentAdapter(mContext, listBeanXES);
        listView.setAdapter(receiptOrderFragmentAdapter);
        presenter = new MyOrderPresenter(mContext, this);
        smartrefreshlayout.setOnLoadmoreListener(this).setOnRefreshListener(this);

    }

    @Override
    public void showData(OrderPageBean bean) {

        currentPage = bean.currPage;
        // This must come before the rows are appended. onRefresh and onResume call
        // setNeedClearOnLoad before they request page 1.
        clearer.clearIfneed(listBeanXES);

        smartrefreshlayout.finishRefresh();
        smartrefreshlayout.finishLoadmore();
        // Example: currPage 1 with pages 2 enables load-more. currPage 2 with pages 2, or currPage
        // 1 with pages 0, disables it.
        smartrefreshlayout.setEnableLoadmore(currentPage < bean.pages ? true : false);

        for (int i = 0; i < bean.list.size(); i++) {
            listBeanXES.add(bean.list.get(i));
        }

        // Only first-page responses update the empty view. Later pages leave it unchanged.
        if (currentPage == 1) {
            if (listBeanXES.size() < 1) {
                empty.setVisibility(View.VISIBLE);
            } else {
                empty.setVisibility(View.GONE);
            }
        }



        receiptOrderFragmentAdapter.notifyDataSetChanged();

    }

    @Override
    public void finish() {
        // Ends both indicators and leaves the rows and currentPage untouched.
        smartrefreshlayout.finishRefresh();
        smartrefreshlayout.finishLoadmore();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Asks for the next page. showData moves currentPage there, so a failed load-more asks
        // for the same page again.
        currentPage++;
        // Example: with currentPage 1, page 2 is requested, and currentPage is back to 1 right
        // after the call.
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
