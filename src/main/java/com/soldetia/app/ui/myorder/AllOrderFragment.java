/*
 * Shows one user's orders as a paged list with pull-to-refresh, asking MyOrderPresenter for each
 * page with the status argument "-1". initView builds the layout, the adapter and the presenter.
 * onResume, onRefresh and onLoadmore all send requests through postData. Responses come back
 * through the IMyOrderView methods: showData adds the rows, and finish only stops the indicators.
 * These calls share currentPage, listBeanXES and clearer. A first-page request arms clearer, so
 * that response replaces the rows instead of adding to them.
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
import com.soldetia.app.adapter.AllOrderFragmentAdapter;
import com.soldetia.app.bean.OrderPageBean;
import com.soldetia.app.callback.IMyOrderView;
import com.soldetia.app.common.base.BaseFragment;
import com.soldetia.app.common.utils.Clearer;
import com.soldetia.app.presenter.MyOrderPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部订单的fragment
 *
 */

public class AllOrderFragment extends BaseFragment implements IMyOrderView , OnRefreshListener, OnLoadmoreListener {


    private ListView listView;
    private MyOrderPresenter presenter;
    private AllOrderFragmentAdapter allOrderFragmentAdapter;
    /**
     * Rows behind the list view. The same instance goes to the adapter, and it is assigned only in
     * initView, so later changes happen in place.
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
        super.onResume();
        // Reloads from the first page in place of the rows listed, which a pause without onStop
        // leaves there.
        currentPage = 1;
        clearer.setNeedClearOnLoad();
        postData();

    }

    @Override
    public void onStop() {
        super.onStop();
        currentPage = 1;
        // Empties the rows so the list starts blank when the fragment shows again; onResume then
        // asks for page 1.
        listBeanXES.clear();
        allOrderFragmentAdapter.notifyDataSetChanged();
    }

    private void postData(){

        // The page string is built at call time, so onLoadmore's temporary increment is the page
        // that gets sent. The literal "10" matches pageSize.
        presenter.queryOrderPage(getUserId(), "-1", ""+ currentPage, "10");

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_order;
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
        // Load-more stays off until a response in showData reports more pages than the current
        // one.
        smartrefreshlayout.setEnableLoadmore(false);
        listView = view.findViewById(R.id.listView);
        listBeanXES = new ArrayList<>();
        allOrderFragmentAdapter = new AllOrderFragmentAdapter(mContext, listBeanXES);
        listView.setAdapter(allOrderFragmentAdapter);
        presenter = new MyOrderPresenter(mContext, this);
        smartrefreshlayout.setOnRefreshListener(this).setOnLoadmoreListener(this);
    }

    @Override
    public void showData(OrderPageBean bean) {

        currentPage = bean.currPage;
        // This must run before the append below. onRefresh and onResume call setNeedClearOnLoad
        // before asking for page 1.
        clearer.clearIfneed(listBeanXES);

        smartrefreshlayout.finishRefresh();
        smartrefreshlayout.finishLoadmore();
        // Example: currPage 2 with pages 5 leaves load-more on. currPage 5 with pages 5, or page 1
        // with pages 0, turns it off.
        smartrefreshlayout.setEnableLoadmore(currentPage < bean.pages ? true : false);


        for (int i = 0 ; i < bean.list.size() ; i ++){
            listBeanXES.add(bean.list.get(i));
        }

        // Only a first page updates the empty view. Responses for later pages leave it as it was.
        if (currentPage == 1) {
            if (listBeanXES.size() < 1) {
                empty.setVisibility(View.VISIBLE);
            } else {
                empty.setVisibility(View.GONE);
            }
        }
        allOrderFragmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        // Stops both indicators and leaves the rows and currentPage as they are, so the next
        // load-more asks for the same page.
        smartrefreshlayout.finishRefresh();
        smartrefreshlayout.finishLoadmore();
    }



    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

        currentPage = 1;
        clearer.setNeedClearOnLoad();
        postData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Asks for the next page. currentPage moves there only when showData receives it, so a
        // failed load-more asks for the same page again.
        currentPage++;
        // Example: with currentPage 2, the request goes out for page 3, and currentPage is back to
        // 2 before any response arrives.
        postData();
        currentPage--;

    }
}
