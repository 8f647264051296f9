/*
 * Shows and submits the user's delivery box, with the views, presenter and both adapters created
 * together in the constructor. initData asks the presenter for the box, and the presenter answers
 * through queryDispatching. That callback sets isEmpty, switches between the empty view and the
 * scroll view, and fills the sale adapter and the rental adapter. onSureClick reads the rows back
 * out of both adapters and sends them to affirmDispatching, whose callback opens order filling.
 * Pull-down and the adapters' no-data callbacks both go back through initData, so every refresh is
 * a full reload from the server.
 */
package com.soldetia.app.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.soldetia.app.AppData;
import com.soldetia.app.R;
import com.soldetia.app.adapter.XiaoshouAdapter;
import com.soldetia.app.adapter.ZulinAdapter;
import com.soldetia.app.bean.PeisongBean;
import com.soldetia.app.bean.PesisongBean;
import com.soldetia.app.bean.SureBean;
import com.soldetia.app.callback.IPeisongView;
import com.soldetia.app.common.base.BaseActivity;
import com.soldetia.app.common.utils.ListViewUtils;
import com.soldetia.app.common.widget.TipsDialog;
import com.soldetia.app.presenter.PeisongPresenter;
import com.soldetia.app.ui.activity.FillOrderActivity;
import com.soldetia.app.ui.activity.PeisongActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivery box view logic on the activity_peisong layout, shared by PeisongActivity and the
 * delivery box tab (PeisongFragment). It shows sale items and rental items in two lists, reloads on
 * initData and on pull-down, and submits both lists to confirm delivery.
 */
public class PeisongHandler implements IPeisongView, XiaoshouAdapter.Nodata, ZulinAdapter.Nodata {

    /**
     * Serves as context for the presenter, adapters and dialogs, and supplies the user id for
     * every request; it is finished after confirming only when it is a PeisongActivity.
     */
    private final BaseActivity mContext;
    private TextView tvShuji;
    private LinearLayout ll1,ll2,empty;
    private ScrollView scrollView;
    private ListView xs_listView,zl_listView;
    private PeisongPresenter peisongPresenter;
    private XiaoshouAdapter xiaoshouAdapter;
    private ZulinAdapter zulinAdapter;
    /**
     * Starts true, so a tap before the first answer arrives shows the "no data" tip instead of
     * sending an empty array.
     */
    private boolean isEmpty = true;
    private int goods_books_num = 0;
    private SmartRefreshLayout smartrefreshlayout;

    /**
     * root holds the activity_peisong views. bindView also creates the presenter and both
     * adapters, so initData may be called right after.
     */
    public PeisongHandler(BaseActivity context, View root) {
        // Must be set before bindView, because bindView passes mContext to the refresh header,
        // presenter and adapters.
        mContext = context;
        bindView(root);
    }

    public void initData() {
        peisongPresenter.queryDispatching(mContext.getUserId());
    }

    /**
     * The tvSure click.
     */
    public void onSureClick() {
            // Limit users get the one-tap-order tip and never reach the list check or the request.
            if (AppData.getInstance().getUser().isLimit()){
                new TipsDialog(mContext).showDialog("您当前为普通用户，请使用首页的一键下单功能进行操作。");
            }
            else{
                if (!isEmpty) {
                    List<PeisongBean> peisongBeans = new ArrayList<>();
                    // Sale rows go first and rental rows after, each as its id and goods_num; two
                    // sale rows and one rental row give a JSON array of three objects in that
                    // order.
                    if ((xiaoshouAdapter.getDatas() != null)&&(xiaoshouAdapter.getDatas().size()>0)) {
                        for (int i=0;i<xiaoshouAdapter.getDatas().size();i++){
                            peisongBeans.add(new PeisongBean(xiaoshouAdapter.getDatas().get(i).getId(),xiaoshouAdapter.getDatas().get(i).getGoods_num()));
                        }
                    }
                    if ((zulinAdapter.getDatas() != null)&&(zulinAdapter.getDatas().size()>0)){
                        for (int i=0;i<zulinAdapter.getDatas().size();i++){
                            peisongBeans.add(new PeisongBean(zulinAdapter.getDatas().get(i).getId(),zulinAdapter.getDatas().get(i).getGoods_num()));
                        }
                    }
                    // fastjson builds each array element from PeisongBean's getters, so the keys
                    // follow getId and getGoods_num.
                    peisongPresenter.affirmDispatching(mContext.getUserId(), JSONArray.toJSON(peisongBeans).toString());
                } else {
                    new TipsDialog(mContext).showDialog("没数据,请先添加配送箱");
                }
            }
    }

    private void bindView(View root) {
        tvShuji=root.findViewById(R.id.tvShuji);
        ll1=root.findViewById(R.id.ll1);
        ll2=root.findViewById(R.id.ll2);
        scrollView=root.findViewById(R.id.scrollView);
        zl_listView=root.findViewById(R.id.zl_listView);
        xs_listView=root.findViewById(R.id.xs_listView);
        empty=root.findViewById(R.id.empty);
        smartrefreshlayout=root.findViewById(R.id.smartrefreshlayout);
        smartrefreshlayout.setRefreshHeader(new ClassicsHeader(mContext));
        smartrefreshlayout.setRefreshFooter(new ClassicsFooter(mContext));
        // Load-more is turned off, so pull-down refresh is the only gesture that calls initData.
        smartrefreshlayout.setEnableLoadmore(false);
        peisongPresenter = new PeisongPresenter(mContext, this);
        xiaoshouAdapter = new XiaoshouAdapter(mContext, this);
        zulinAdapter = new ZulinAdapter(mContext, this);

        xs_listView.setAdapter(xiaoshouAdapter);
        zl_listView.setAdapter(zulinAdapter);
        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                initData();
            }
        });
    }

    @Override
    public void queryDispatching(PesisongBean pesisongBean) {
        // Ends the pull-down spinner as soon as any answer arrives, before the views are updated.
        smartrefreshlayout.finishRefresh();
        this.goods_books_num = pesisongBean.getGoods_books_num();
        tvShuji.setText("您当前已持有书籍"+pesisongBean.getGoods_books_num()+"/"+pesisongBean.getHolding_books_max());
        // Both lists must be non-null here, since size() is called on them directly; the box
        // counts as empty only when both lists are empty.
        if ((pesisongBean.getDispatchingOrderList().size()<1)&&(pesisongBean.getDispatchingRentList().size()<1)){
            isEmpty=true;
            empty.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
        else{
            isEmpty = false;
            empty.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            // ll2 frames the sale list and ll1 the rental list; a section is hidden when its own
            // list is empty, but its adapter is still given the empty list.
            if (pesisongBean.getDispatchingOrderList().size()<1){
                ll2.setVisibility(View.GONE);
            }else{
                ll2.setVisibility(View.VISIBLE);
            }
            xiaoshouAdapter.setData(pesisongBean.getDispatchingOrderList());
            ListViewUtils.setListViewHeightBasedOnChildren(xs_listView);

            if (pesisongBean.getDispatchingRentList().size()<1){
                ll1.setVisibility(View.GONE);
            }else {
                ll1.setVisibility(View.VISIBLE);
            }
            // holding_books_max comes as text and is parsed here; a non-numeric value throws
            // NumberFormatException. The rental adapter also gets the number of books held and
            // this limit.
            zulinAdapter.setData(pesisongBean.getDispatchingRentList(), pesisongBean.getGoods_books_num(),Integer.parseInt(pesisongBean.getHolding_books_max()));
            ListViewUtils.setListViewHeightBasedOnChildren(zl_listView);
        }
    }

    @Override
    public void deleteDispatching(int position) {

    }

    @Override
    public void affirmDispatching(SureBean sureBean) {
        // Closes the box screen after opening order filling, so going back does not return to the
        // submitted box. The box tab of the main screen stays.
        FillOrderActivity.start(mContext);
        if (mContext instanceof PeisongActivity) {
            mContext.finish();
        }
    }

    @Override
    public void onFinish() {
       // Runs after errors as well as success; the isRefreshing check means the spinner is closed
       // only when a pull-down is still showing it.
       if (smartrefreshlayout.isRefreshing()){
           smartrefreshlayout.finishRefresh();
       }
    }

    @Override
    public void showNoDataXiaoshou() {
        // A no-data report from either adapter reloads the whole box rather than patching one
        // list, so isEmpty and the section visibility are recomputed from fresh data.
        initData();
    }
    @Override
    public void showNoDataZuli() {
        initData();
    }
}
