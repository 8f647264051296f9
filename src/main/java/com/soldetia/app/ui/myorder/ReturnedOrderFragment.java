/*
 * Shows the user's returnable and returning items as a paged, pull-to-refresh list, and sends
 * return or cancel-return requests for them. Each load goes through
 * MyOrderPresenter.queryOrderPage, and the reply arrives in showData. showData flattens every
 * order's items into listBeans, rebuilds StatusInfo from that reply, and picks the hint text and
 * the action button label. The load paths share currentPage, listBeans and the Clearer mark: a
 * load of page 1 marks the list for clearing, while load-more asks for the next page without the
 * mark. initView must run before onResume or onStop, because both use the list, adapter and
 * presenter it creates.
 */
package com.soldetia.app.ui.myorder;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.soldetia.app.AppData;
import com.soldetia.app.R;
import com.soldetia.app.adapter.CancelGuihuan;
import com.soldetia.app.adapter.ReturnedOrderChildAdapter;
import com.soldetia.app.bean.OrderPageBean;
import com.soldetia.app.callback.IMyOrderView;
import com.soldetia.app.common.api.ProgressSubscriber;
import com.soldetia.app.common.api.RequestClient;
import com.soldetia.app.common.base.BaseFragment;
import com.soldetia.app.common.utils.Clearer;
import com.soldetia.app.common.widget.TipsDialog;
import com.soldetia.app.presenter.MyOrderPresenter;

import java.util.ArrayList;
import java.util.List;

public class ReturnedOrderFragment extends BaseFragment implements IMyOrderView,
        View.OnClickListener, OnLoadmoreListener, OnRefreshListener, CancelGuihuan {
    private View empty;
    private SmartRefreshLayout smartrefreshlayout;
    private ListView listView;
    private MyOrderPresenter presenter;
    private ReturnedOrderChildAdapter returnedOrderFragmentAdapter;
    /**
     * A flat list of item rows from every order in the loaded pages; the adapter is built on this
     * same list object, so changes here show up after notifyDataSetChanged.
     */
    private List<OrderPageBean.ListBeanX.ListBean> listBeans;
    ////请求页数
    private int currentPage = 1;
    //归还或取消归还
    @BindView(R.id.tvAction)
    TextView tvAction;
    @BindView(R.id.tvInfo)
    TextView tvInfo;

    /**
     * Each showData builds this anew from that reply alone; onClick reads it, so it is null until
     * the first page arrives.
     */
    private StatusInfo statusInfo;

    private final int pageSize = 10;

    private final Clearer clearer = new Clearer();

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page on every resume, in place of the rows listed.
        currentPage = 1;
        postData();
    }

    /**
     * Together with onResume's reload, this means each return to the screen starts from an empty
     * list and page 1.
     */
    @Override
    public void onStop() {
        super.onStop();
        //清除页数
        currentPage = 1;
        //数据刷新，这里全部删除掉上一页的数据，重新加载
        listBeans.clear();
        returnedOrderFragmentAdapter.notifyDataSetChanged();
    }

    //访问网络
    private void postData() {
        // A load of page 1 sets the clear flag, so its items replace those listed. Load-more adds
        // to them.
        if (currentPage == 1)
            clearer.setNeedClearOnLoad();
        presenter.queryOrderPage(getUserId(), "5", currentPage + "", "10");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_returned_order;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View inflate) {
        empty = inflate.findViewById(R.id.empty);
        smartrefreshlayout = inflate.findViewById(R.id.smartrefreshlayout);
        smartrefreshlayout.setRefreshHeader(new ClassicsHeader(mContext));
        smartrefreshlayout.setRefreshFooter(new ClassicsFooter(mContext));
        smartrefreshlayout.setEnableLoadmore(false);
        listView = inflate.findViewById(R.id.listView);
        listBeans = new ArrayList<>();
        returnedOrderFragmentAdapter = new ReturnedOrderChildAdapter(mContext, listBeans, "");
        listView.setAdapter(returnedOrderFragmentAdapter);
        presenter = new MyOrderPresenter(mContext, this);
        smartrefreshlayout.setOnLoadmoreListener(this)
                .setOnRefreshListener(this);

    }

    @OnClick({R.id.tvAction})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvAction) {
            // A pending return (some row with status 7) turns the button into cancel-return for
            // all such rows; otherwise it applies for a return.
            if (statusInfo.haveApplyReturn)
                RequestClient.getInstance().cancelReturn(cancelReturnIds(), AppData.getInstance().getUserId())
                        .subscribe(new ProgressSubscriber<Object>(getContext()) {
                            @Override
                            public void onNext(Object s) {
                                new TipsDialog(ReturnedOrderFragment.this.getContext()).showDialog("取消归还成功");
                                // The interval equals the total time, so only onFinish does
                                // anything: one second after the tip, it sets currentPage to 1, so
                                // postData marks the list for clearing and reloads the first page
                                // with the new statuses.
                                new CountDownTimer(1000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                    }

                                    @Override
                                    public void onFinish() {
                                        currentPage = 1;
                                        postData();
                                    }
                                }.start();
                            }
                        });
            else {
                // Both apply paths share this subscriber: it shows the server's result, cast to
                // String, as the tip, then reloads page 1 after one second, as the cancel path
                // does.
                ProgressSubscriber<Object> sumbscriber = new ProgressSubscriber<Object>(getContext()) {
                    @Override
                    public void onNext(Object s) {
                        new TipsDialog(ReturnedOrderFragment.this.getContext()).showDialog((String) s);
                        new CountDownTimer(1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                currentPage = 1;
                                postData();
                            }
                        }.start();
                    }
                };
                // A package order is returned whole by the first order's id, with no selection
                // needed.
                if (statusInfo.isPackageOrder())
                    RequestClient.getInstance().applyPackageReturn(statusInfo.firstOrderId.toString(), AppData.getInstance().getUserId())
                            .subscribe(sumbscriber);
                else {
                    // A non-package return needs between 1 and 7 selected items; going outside
                    // either limit shows a tip and sends nothing.
                    List<Long> ids = returnedOrderFragmentAdapter.selectDispatchingIds();
                    if (ids.size() == 0) {
                        new TipsDialog(getContext()).showDialog("请选择您要归还的书!");
                        return;
                    }
                    if (ids.size() > 7) {
                        new TipsDialog(getContext()).showDialog(String.format("每次最多归还7本书，您当前选择了%d本哦！", ids.size()));
                        return;
                    }
                    // Joins the ids with "-" after a "0:" prefix, e.g. ids 12, 34 and 56 become
                    // "0:12-34-56"; the size check above guarantees that ids.get(0) exists.
                    StringBuilder idsStr = new StringBuilder(ids.get(0).toString());
                    for (Long id : ids.subList(1, ids.size()))
                        idsStr.append("-" + id);
                    RequestClient.getInstance().applyReturn("0:" + idsStr.toString(), AppData.getInstance().getUserId())
                            .subscribe(sumbscriber);
                }
            }
        }
    }

    /**
     * Collects the dispatching_id of every listed row with status 7, the same status StatusInfo
     * treats as a pending return: rows 5 and 9 give "0:5-9", and no such row gives just "0:".
     */
    private String cancelReturnIds() {
        List<String> stringIds = new ArrayList<>();
        for (OrderPageBean.ListBeanX.ListBean b : listBeans)
            if (b.status == 7)
                stringIds.add(b.dispatching_id + "");
        return "0:" + joinStrings(stringIds, "-");
    }

    @Override
    public void showData(OrderPageBean data) {
        // statusInfo and the labels below follow only this reply, so after a load-more they
        // reflect the newest page, not every listed row.
        statusInfo = new StatusInfo(data);
        currentPage = data.currPage;
        //数据刷新，这里部分要清除掉上一页数据，重新加载
        clearer.clearIfneed(listBeans);
        smartrefreshlayout.finishRefresh();
        smartrefreshlayout.finishLoadmore();
        // e.g. currPage 2 of 3 pages leaves load-more on; currPage 3 of 3 turns it off.
        smartrefreshlayout.setEnableLoadmore(currentPage < data.pages);
        returnedOrderFragmentAdapter.isBookPackage = statusInfo.isPackageOrder();
        // Each order holds its own item list; all the items are appended in order, which flattens
        // the page into listBeans.
        for (OrderPageBean.ListBeanX listBeanX : data.list)
            for (OrderPageBean.ListBeanX.ListBean listBean : listBeanX.list)
                listBeans.add(listBean);
        // The button is made visible again on each load, because the in-transit case below hides
        // it.
        tvAction.setVisibility(View.VISIBLE);
        if (statusInfo.haveApplyReturn) {
            tvInfo.setText(String.format("您好，您当前已提交还书申请，请到所在幼儿园的我公司货柜处扫码还书吧，为您分配的%s。", statusInfo.boxInfo));
            tvAction.setText("取消归还");
        } else {
            // For a package, dispatchStatus 3 or 4 hides the button and 2 offers a one-click
            // return; any other value, including -1, leaves both texts as an earlier load set
            // them.
            if (statusInfo.isPackageOrder()) {
                if (statusInfo.dispatchStatus == 3 || statusInfo.dispatchStatus == 4) {
                    tvInfo.setText("您好，您的图书正在归还途中!");
                    tvAction.setVisibility(View.INVISIBLE);
                } else if (statusInfo.dispatchStatus == 2) {
                    tvInfo.setText("您好，您可一键归还所有图书!");
                    tvAction.setText("一键归还");
                }
            } else {
                tvInfo.setText("您好，单次申请归还图书上限为7本!");
                tvAction.setText("申请归还");
            }
        }

        // Only page 1 updates the empty view; later pages leave it as page 1 set it.
        if (currentPage == 1) {
            if (listBeans.size() < 1) {//返回数据为空
                empty.setVisibility(View.VISIBLE);
            } else {
                empty.setVisibility(View.GONE);
            }
        }
        //告诉适配器，值有变化了，你刷新吧
        returnedOrderFragmentAdapter.notifyDataSetChanged();
    }

    /**
     * Puts the separator between items: ("5","9") with "-" gives "5-9", a single item gives
     * itself, and an empty list gives "".
     */
    private String joinStrings(List<String> strs, String separator) {
        if (strs.size() == 0)
            return "";
        StringBuilder idsStr = new StringBuilder(strs.get(0));
        for (String id : strs.subList(1, strs.size()))
            idsStr.append(separator + id);
        return idsStr.toString();
    }

    /**
     * Ends both the refresh and load-more animations without changing the list or currentPage.
     */
    @Override
    public void finish() {
        smartrefreshlayout.finishRefresh();
        smartrefreshlayout.finishLoadmore();
    }

    @Override
    public void cencel(int postion1, int postion) {


    }

    /**
     * e.g. with currentPage 2, this asks for page 3 and at once puts currentPage back to 2;
     * because postData saw 3 and not 1, the list is not marked for clearing, and the reply is
     * appended.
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
        postData();
        clearer.setNeedClearOnLoad();
    }
}
