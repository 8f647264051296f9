/*
 * Shows the user's damage records and some order rows together in one grouped list with
 * pull-to-refresh. initData fetches the damage list and damageList stores it. damageList then
 * builds a fresh adapter and fetches the order page. showData runs on that second response: it
 * splits the damage items by status, adds the matching order rows under section titles and toggles
 * the empty view. showData reads both damageRecordBean and sunhuaiAdapter, so it depends on
 * damageList having run first.
 */
package com.soldetia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.soldetia.app.R;
import com.soldetia.app.bean.DamageDetailBean;
import com.soldetia.app.bean.DamageRecordBean;
import com.soldetia.app.bean.GroupTitle;
import com.soldetia.app.bean.OrderPageBean;
import com.soldetia.app.bean.SunhuaiBean;
import com.soldetia.app.callback.IDamageRecordView;
import com.soldetia.app.callback.IMyOrderView;
import com.soldetia.app.common.api.ProgressSubscriber;
import com.soldetia.app.common.base.BaseActivity;
import com.soldetia.app.common.base.BasePresenter;
import com.soldetia.app.common.utils.Clearer;

import java.util.ArrayList;
import java.util.List;

public class DamageRecordActivity extends BaseActivity implements IDamageRecordView, IMyOrderView {

    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout; // 下拉刷线
    @BindView(R.id.empty)
    LinearLayout empty;

    @BindView(R.id.listView)
    ListView listView;

    /**
     * Shared by onRefresh, which marks it, and showData, which hands it the adapter list before
     * new rows are added.
     */
    private final Clearer clearer = new Clearer();

    private final BasePresenter presenter = new BasePresenter(mContext);

    /**
     * Recreated on every damageList call with that response's discount, then reattached to the
     * ListView.
     */
    private DamageAdapter sunhuaiAdapter;  //购买损坏图书

    /**
     * The latest damage response. showData groups its items and uses its item count in the
     * empty-view check.
     */
    private DamageRecordBean damageRecordBean; //损坏记录

    public static void start(Context context) {
        Intent intent = new Intent(context, DamageRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_damage_record);
        setTitle("损坏处理");
        bindView();

        setRightText("帮助");
        initData();
    }

    @Override
    public void onRightLisenter() {
        ProblemActivity.start(mContext, "3");
    }

    private void bindView() {
        smartrefreshlayout.setRefreshHeader(new ClassicsHeader(mContext));
        smartrefreshlayout.setRefreshFooter(new ClassicsFooter(mContext));
        // Only pull-to-refresh is offered. showData turns load-more off again after each load.
        smartrefreshlayout.setEnableLoadmore(false);
        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                clearer.setNeedClearOnLoad(); // 下一次加载数据要清空原数据
                initData();
            }

        }).setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                initData();
            }
        });
    }


    private void initData() {
        // Each call, from onCreate or from a refresh, sends the same request and passes the result
        // to damageList, which starts the second request.
        presenter.client().damageList(getUserId(), 1, 100)
                .subscribe(new ProgressSubscriber<DamageRecordBean>(mContext, false) {
                    @Override
                    public void onNext(DamageRecordBean damageRecordBean) {
                        damageList(damageRecordBean);
                    }
                });
    }

    /**
     * Ends any running refresh or load-more animation.
     */
    @Override
    public void onFinish() {
        smartrefreshlayout.finishRefresh();
        smartrefreshlayout.finishLoadmore();
    }

    @Override
    public void damageList(DamageRecordBean damageRecordBean) {
        this.damageRecordBean = damageRecordBean;
        // The order request starts only after the damage bean is stored, because showData, which
        // runs on its response, groups that stored bean's items.
        presenter.client().queryOrderPage(getUserId(), "5", "1", "100")
                .subscribe(new ProgressSubscriber<OrderPageBean>(mContext) {
                    @Override
                    public void onNext(OrderPageBean orderPageBean) {
                        // A null page skips showData, so the list and the empty view stay as they
                        // were.
                        if (orderPageBean != null) {
                            showData(orderPageBean);
                        }
                    }
                });
        // showData adds rows to this adapter's list and notifies it, so it relies on this
        // assignment.
        sunhuaiAdapter = new DamageAdapter(this,damageRecordBean.getDiscount());
        listView.setAdapter(sunhuaiAdapter);
    }

    @Override
    public void damageDetails(DamageDetailBean damageDetailBean) {

    }

    @Override
    public void showData(OrderPageBean orderPageBean) {
        // The adapter list goes to the clearer first, so any clearing that a refresh asked for
        // happens before this response's rows are added.
        clearer.clearIfneed(sunhuaiAdapter.getList());
        smartrefreshlayout.finishRefresh();
        smartrefreshlayout.finishLoadmore();
        smartrefreshlayout.setEnableLoadmore(false);

        //分类
        List<DamageRecordBean.ListBean> haved = new ArrayList<>();//已支付
        List<DamageRecordBean.ListBean> unHaved = new ArrayList<>();//未支付
        // Status 0 goes to the unpaid group and every other status to the paid group, and each
        // group keeps the response order.
        for (DamageRecordBean.ListBean item : damageRecordBean.getList()) {
            if (item.getStatus() == 0) {
                unHaved.add(item);
            } else {
                haved.add(item);
            }
        }

        List<Object> beans = sunhuaiAdapter.getList();
        // A section title is added only when its group has items, and the unpaid section comes
        // before the paid one.
        if(unHaved.size()>0){
            beans.add(new GroupTitle("已归还有损坏图书"));
            beans.addAll(unHaved);
        }
        if (haved.size() > 0) {
            beans.add(new GroupTitle("已支付损坏图书"));
            beans.addAll(haved);
        }

        if (orderPageBean.list.size() > 0) {
            // titleAt records where the order rows start, so their title can be put in front of
            // them, and only if at least one was added. Example: 2 unpaid and 1 paid damage item
            // give 5 entries (two titles plus three items). Two order entries with status 2 raise
            // the size to 7, which is more than 5, so a title is inserted at index 5, giving 8
            // entries.
            int titleAt = beans.size();
            for(OrderPageBean.ListBeanX beanX:orderPageBean.list){
                for(OrderPageBean.ListBeanX.ListBean listBean:beanX.list){
                    // Only entries with status 2, taken from every order group, are shown; all
                    // others are skipped.
                    if(listBean.status == 2){
                        beans.add(listBean);
                    }
                }
            }
            if (beans.size() > titleAt) {
                beans.add(titleAt, new GroupTitle("本地未归还图书"));
            }
        }

        sunhuaiAdapter.notifyDataSetChanged();

        // The empty view shows only when the adapter list is empty and the damage response had no
        // items. A single order row or a single damage item hides it.
        if (beans.size() + damageRecordBean.getList().size() < 1) {
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }
    }


    @Override
    public void damageGoodsPurchase(SunhuaiBean sunhuaiBean) {
    }

}
