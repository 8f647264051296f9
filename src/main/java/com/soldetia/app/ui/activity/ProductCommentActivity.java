/*
 * Shows the paged comments for one product, whose id arrives as the goods_id intent extra set by
 * start. Each request goes through MyCommentPresenter with the current page and a page size of 10.
 * The presenter answers through the IMyComment callbacks: myOrderEvaluate with a page of results
 * and onFinish when the request ends. Pull-to-refresh restarts from page 1 and load-more asks for
 * the next page, while the replied flag tells onFinish whether the request produced a page.
 */
package com.soldetia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.soldetia.app.adapter.ListViewProductCommentAddapter;
import com.soldetia.app.bean.MyCommentBean;
import com.soldetia.app.callback.IMyComment;
import com.soldetia.app.common.base.BaseActivity;
import com.soldetia.app.common.utils.Clearer;
import com.soldetia.app.common.utils.GlideImageLoader;
import com.soldetia.app.presenter.MyCommentPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评论
 */

public class ProductCommentActivity extends BaseActivity implements IMyComment {

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.ivPic)
    ImageView ivPic;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.empty)
    LinearLayout empty;
    private MyCommentPresenter myCommentPresenter;
    /**
     * Page numbers start at 1. Refresh resets the page to 1, and load-more increments it before
     * sending the request and takes it back when no page arrives.
     */
    private int currPage = 1;
    /**
     * Each request sets it to false and it becomes true when a page arrives; onFinish reads it to
     * decide whether a load-more got nothing back.
     */
    private boolean replied;
    private final int pageSize = 10;
    private ListViewProductCommentAddapter listViewCommentAddapter;
    private List<MyCommentBean.ListBean> listBeanXES;
    private String goods_id;
    private final Clearer clearer = new Clearer();

    /**
     * Callers must pass the product id here; onCreate reads it back under the same key and sends
     * it with every query.
     */
    public static void start(Context mContext, String goods_id) {
        Intent i = new Intent(mContext, ProductCommentActivity.class);
        i.putExtra("goods_id", goods_id);
        mContext.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_product_comment);
        setTitleLayoutVisiable(false);
        setTitle("商品评论");
        goods_id = getIntent().getStringExtra("goods_id");
        // bindView must run before postData because it creates the presenter and the list that the
        // reply is added to.
        bindView();
        postData();
    }

    private void bindView() {
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // Load-more stays off until a reply shows that more pages exist than the one just loaded.
        smartRefreshLayout.setEnableLoadmore(false);
        listBeanXES = new ArrayList<>();
        listViewCommentAddapter = new ListViewProductCommentAddapter(mContext, listBeanXES);
        listview.setAdapter(listViewCommentAddapter);
        myCommentPresenter = new MyCommentPresenter(mContext, this);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is not emptied here; the clearer is marked, and myOrderEvaluate passes
                // the list to it before the new page is appended.
                clearer.setNeedClearOnLoad();
                currPage = 1;
                postData();
            }
        }).setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request. If no page comes back, onFinish takes
                // it back; for example, a failed request for page 3 leaves currPage at 2.
                currPage++;
                postData();
            }
        });
        findViewById(R.id.fl_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void postData() {
        replied = false;
        myCommentPresenter.queryOrderEvaluate(getUserId(), goods_id, currPage, pageSize);
    }

    @Override
    public void myOrderEvaluate(MyCommentBean myCommentBean) {
        replied = true;
        clearer.clearIfneed(listBeanXES);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
        // Example: with 3 pages in all, load-more stays on after pages 1 and 2 and turns off once
        // page 3 is shown, since 3 < 3 is false.
        smartRefreshLayout.setEnableLoadmore(currPage < myCommentBean.getPages());
        // The product picture comes with every reply and is loaded again each time.
        GlideImageLoader.loadImage(mContext, myCommentBean.getGoods_pic(), ivPic);
        listBeanXES.addAll(myCommentBean.getList());
        listViewCommentAddapter.notifyDataSetChanged();
        // The empty view is only updated for the first page; later pages are appended and leave it
        // as it was.
        if (currPage == 1) {
            if (listBeanXES.size() < 1) {
                empty.setVisibility(View.VISIBLE);
            } else {
                empty.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFinish() {
        // Both indicators are stopped because either a refresh or a load-more may be pending. A
        // load-more that got no page gives its page number back, so the next one asks for it again.
        if (!replied && currPage > 1) {
            currPage--;
        }
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
    }
}
