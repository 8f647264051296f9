/*
 * Shows the signed-in user's comments as a vertical list, or an empty-state layout when there are
 * none. onCreate builds the list and asks MyCommentPresenter for the comments of getUserId(). The
 * presenter returns them through myOrderEvaluate, which picks either the empty view or a
 * MessageAdapter. The activity also serves as the adapter's picture callbacks, and a tapped
 * picture opens the image browser.
 */
package com.soldetia.app.ui.activity;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soldetia.app.R;
import com.soldetia.app.adapter.MessageAdapter;
import com.soldetia.app.bean.MyCommentBean;
import com.soldetia.app.callback.IMyComment;
import com.soldetia.app.common.base.BaseActivity;
import com.soldetia.app.common.widget.MessagePicturesLayout;
import com.soldetia.app.common.widget.SpaceItemDecoration;
import com.soldetia.app.presenter.MyCommentPresenter;

import java.util.ArrayList;
import java.util.List;

public class MyCommentMainActivity extends BaseActivity implements IMyComment, MessagePicturesLayout.Callback, MessagePicturesLayout.CallbackImageView {

    @BindView(R.id.v_recycler)
    RecyclerView vRecycler;
    @BindView(R.id.empty)
    LinearLayout empty;
    private MyCommentPresenter myCommentPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any use of vRecycler below.
        setLayout(R.layout.activity_my_comment_main);
        vRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Each gap between list items is 30 units, painted in the given opaque colour.
        vRecycler.addItemDecoration(new SpaceItemDecoration(this).setSpace(30).setSpaceColor(0xFFECECEC));
        setTitle("我的评论");
        myCommentPresenter = new MyCommentPresenter(mContext, this);
        // The result comes back through myOrderEvaluate; nothing is shown until then.
        myCommentPresenter.myOrderEvaluate(getUserId());

    }

    @Override
    public void myOrderEvaluate(MyCommentBean myCommentBean) {
        // getList() must not be null. An empty list only reveals the empty view and sets no
        // adapter.
        if (myCommentBean.getList().size()<1) {
            empty.setVisibility(View.VISIBLE);
        }else {
            empty.setVisibility(View.GONE);
            // Each result builds a new adapter, which replaces any earlier one.
            MessageAdapter adapter = new MessageAdapter(this, myCommentBean);
            // Passed twice because the activity implements both picture callback interfaces.
            adapter.setPictureClickCallback(this, this);
            vRecycler.setAdapter(adapter);
        }

    }

    @Override
    public void onThumbPictureClick(ImageView imageView, SparseArray<ImageView> imageGroupList, List<MyCommentBean.ListBean.PiclistBean> urlList) {

    }

    /**
     * Copies each pic_url in order, so indexes keep matching position. For example, position 2
     * with three pictures opens the third URL.
     */
    @Override
    public void onImageClick(int position, List<MyCommentBean.ListBean.PiclistBean> urlList) {
        ArrayList<String> list=new ArrayList<>();
        for (int i=0;i<urlList.size();i++ ){
            list.add(urlList.get(i).getPic_url());
        }
        ImageBrowseActivity.start(this, list, position, false);
    }

    @Override
    public void onFinish() {

    }
}
