/*
 * Pages through one user's orders for the status argument "0", with pull-to-refresh and load-more.
 * initView sets up the list, adapter and presenter. onResume, onRefresh and onLoadmore send
 * requests through postData. The presenter answers through showData, which adds rows, or finish,
 * which just stops the indicators. Before each page-1 request clearer is armed, so the answer
 * replaces the list instead of growing it. currentPage follows the page the last answer reported.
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
import com.soldetia.app.adapter.DeliveredOrderFragmentAdapter;
import com.soldetia.app.bean.OrderPageBean;
import com.soldetia.app.callback.IMyOrderView;
import com.soldetia.app.common.base.BaseFragment;
import com.soldetia.app.common.utils.Clearer;
import com.soldetia.app.presenter.MyOrderPresenter;

import java.util.ArrayList;
import java.util.List;

public class DeliveredOrderFragment extends BaseFragment implements IMyOrderView,OnRefreshListener, OnLoadmoreListener {


    private ListView listView;
    private MyOrderPresenter presenter;
    private DeliveredOrderFragmentAdapter deliveredOrderFragmentAdapter;
    /**
     * Created once in initView and passed to the adapter, so rows are only ever changed in place.
     */
    private List<OrderPageBean.ListBeanX> listBeanXES;
    /**
     * Pages count from 1. Refresh, resume and onStop put this back to 1, and each response sets
     * the page it reports.
     */
    private int currentPage = 1;
    private final int pageSize = 10;
    private SmartRefreshLayout smartrefreshlayout;
    private final Clearer clearer = new Clearer();
    private View empty;


    @Override
    public void onResume() {
        // presenter and listBeanXES come from initView, which has to run before this.
        super.onResume();
        // Starts over at the first page, in place of the rows a pause without onStop leaves.
        currentPage = 1;
        clearer.setNeedClearOnLoad();
        postData();
    }

    @Override
    public void onStop() {
        super.onStop();
        currentPage = 1;
        // Blanks the list while the fragment is stopped; onResume fetches page 1 again.
        listBeanXES.clear();
        deliveredOrderFragmentAdapter.notifyDataSetChanged();
    }

    private void postData(){

        // The page string is built when the call is made, so onLoadmore's brief increment is what
        // gets sent. The literal "10" equals pageSize.
        presenter.queryOrderPage(getUserId(), "0", "" + currentPage, "10");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_delivered;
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
        // Load-more stays disabled until showData sees a response with more pages than the current
        // one.
        smartrefreshlayout.setEnableLoadmore(false);
        listView = view.findViewById(R.id.listView);
        listBeanXES = new ArrayList<>();
        deliveredOrderFragmentAdapter = new DeliveredOrderFragmentAdapter(mContext, listBeanXES);
        listView.setAdapter(deliveredOrderFragmentAdapter);
        presenter = new MyOrderPresenter(mContext, this);

        smartrefreshlayout.setOnRefreshListener(this).setOnLoadmoreListener(this);


    }

    @Override
    public void showData(OrderPageBean bean) {

        currentPage = bean.currPage;
        // Has to run before the loop adds rows. onRefresh and onResume call setNeedClearOnLoad
        // before they ask for page 1.
        clearer.clearIfneed(listBeanXES);

        smartrefreshlayout.finishRefresh();
        smartrefreshlayout.finishLoadmore();
        // Example: currPage 2 with pages 4 keeps load-more on. currPage 4 with pages 4, or
        // currPage 1 with pages 0, switches it off.
        smartrefreshlayout.setEnableLoadmore(currentPage < bean.pages ? true : false);


        for (int i = 0 ; i < bean.list.size() ; i ++){
            listBeanXES.add(bean.list.get(i));
        }
        // The empty view only follows first-page responses. Later pages leave it as set.
        if (currentPage == 1) {
            if (listBeanXES.size() < 1) {
                empty.setVisibility(View.VISIBLE);
            } else {
                empty.setVisibility(View.GONE);
            }
        }
        deliveredOrderFragmentAdapter.notifyDataSetChanged();


    }

    @Override
    public void finish() {
        // Stops both indicators and changes neither the rows nor currentPage.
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
        // Asks for the next page. showData moves currentPage there, so a failed load-more asks
        // for the same page again.
        currentPage++;
        // Example: with currentPage 3, this requests page 4, and currentPage is back to 3 once the
        // call returns.
        postData();
        currentPage--;
    }
}
