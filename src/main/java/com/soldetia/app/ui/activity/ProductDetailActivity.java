/*
 * Shows one book's detail screen. It takes a goods id from a deep-link query or an intent extra,
 * asks ProductPresenter for details on every resume, and draws the returned ProductBean through
 * the IProductView callbacks. Those callbacks overwrite the shared state: the current bean,
 * goods_id, the collection flag and the held count. Click handlers read the same state, so
 * previous/next, collecting, adding to the box and sharing all act on the book drawn last. A
 * ViewPager shows the book's pictures under a "position / total" label, and a popup menu offers
 * the home screen or a share sheet.
 */
package com.soldetia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.brabeno.basetools.view.imageview.CircleImageView;
import com.soldetia.app.R;
import com.soldetia.app.adapter.GridViewAdapter;
import com.soldetia.app.bean.ProductBean;
import com.soldetia.app.callback.IProductView;
import com.soldetia.app.common.api.HttpResult;
import com.soldetia.app.common.api.ProgressSubscriber;
import com.soldetia.app.common.base.BaseActivity;
import com.soldetia.app.common.utils.GlideImageLoader;
import com.soldetia.app.common.utils.sharelogin.ShareUtils;
import com.soldetia.app.common.widget.HackyViewPager;
import com.soldetia.app.common.widget.TipsDialog;
import com.soldetia.app.common.widget.pop.MenuPopwindow;
import com.soldetia.app.presenter.ProductPresenter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;

/**
 * 图书详情
 */

public class ProductDetailActivity extends BaseActivity implements IProductView, ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, ShareUtils.ShareResultListenser {

    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvAdd)
    TextView tvAdd;
    @BindView(R.id.ivPrev)
    ImageView ivPrev;
    @BindView(R.id.ivNext)
    ImageView ivNext;
    @BindView(R.id.webview1)
    WebView webview1;
    @BindView(R.id.view_pager)
    HackyViewPager mViewPager;
    @BindView(R.id.page_text)
    TextView pageText;
    @BindView(R.id.tvRing)
    TextView tvRing;
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.ivPic)
    CircleImageView ivPic;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.ivSoucang)
    ImageView ivSoucang;
    @BindView(R.id.tvNodata)
    LinearLayout tvNodata;
    @BindView(R.id.tvSoucangStatus)
    TextView tvSoucangStatus;
    @BindView(R.id.llHasData)
    LinearLayout llHasData;
    @BindView(R.id.ivMore)
    ImageView ivMore;
    @BindView(R.id.fl_right)
    RelativeLayout fl_right;

    private ProductPresenter productPresenter;
    private GridViewAdapter gridViewAdapter;
    private MenuPopwindow menuPopwindow;
    private ProductBean productBean;
    private String goods_id;
    /**
     * Set from the server's collection status on each render, then flipped locally by
     * insertCollection.
     */
    private boolean isCollect=false;
    /**
     * strings and resId are parallel arrays given to MenuPopwindow, and onItemClick relies on
     * their order: index 0 opens the home screen and every other index shares.
     */
    private String[] strings = {"首页", "分享"};

    private int[] resId = {R.mipmap.shouye, R.mipmap.share};

    /**
     * Cleared and refilled on each render. The same instance goes to each new ViewPagerAdapter, so
     * the pager and the page label read one list.
     */
    private final ArrayList<String> picUrlList = new ArrayList<>();
    /**
     * Reset to empty on each resume when nobody is logged in, and sent with every details query.
     */
    private String userId;
    /**
     * Path appended to the fixed share host in share(); it stays empty until the first render.
     */
    private String share_url="";

    /**
     * Callers pass the id as an extra. onCreate reads it only when the intent carries no data Uri.
     */
    public static void start(Context context, String goods_id) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("goods_id", goods_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_new);
        ButterKnife.bind(this);


        // The shared dialog is built here, before any presenter callback can show a message
        // through it.
        commomDialog = new TipsDialog(mContext);
        menuPopwindow = new MenuPopwindow(this, strings, resId, this);
        // A data Uri takes precedence, so a link opening this screen must supply goods_id as a
        // query parameter.
        Uri data = getIntent().getData();
        if (data != null) {
            goods_id = data.getQueryParameter("goods_id");
        } else {
            goods_id = getIntent().getStringExtra("goods_id");
        }
        productPresenter = new ProductPresenter(mContext, this);
        mViewPager.addOnPageChangeListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login state is rechecked on every resume, so logging in or out on another screen changes
        // the box and menu buttons. Details are then queried again, which refreshes the held count
        // and the collection status.
        userId = "";
        if (!TextUtils.isEmpty(getLoginUserId())) {
            userId = getLoginUserId();
            fl_right.setVisibility(View.VISIBLE);
            ivMore.setVisibility(View.VISIBLE);
        } else {
            fl_right.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
        }
        postData();
    }

    private void postData() {
        productPresenter.queryGoodsDetails(goods_id, userId);
    }


    /**
     * Routes every bound click. Adding, collecting, opening the box and the menu first pass
     * userIsLogin(false); back and view-all-comments need no login.
     */
    @OnClick({R.id.llLookAll, R.id.ivPrev, R.id.ivNext, R.id.fl_backs, R.id.ivSoucang, R.id.tvAdd, R.id.fl_right, R.id.ivMore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_backs://返回
                finish();
                break;
            case R.id.tvAdd://添加
                if (userIsLogin(false) && !TextUtils.isEmpty(goods_id)) {
                    addPeisong();
                }
                break;
            case R.id.ivPrev://上一本
                siblingGoods(true);
                break;
            case R.id.ivNext://下一本
                siblingGoods(false);
                break;
            case R.id.ivSoucang://收藏本
                if (userIsLogin(false)) {
                    productPresenter.insertCollection(getLoginUserId(),goods_id);
                }
                break;
            case R.id.llLookAll://查看所有评论
                ProductCommentActivity.start(mContext,goods_id);
                break;
            case R.id.fl_right://查看配送箱
                if (userIsLogin(false)) {
                    startTo(PeisongActivity.class, false);
                }
                break;
            case R.id.ivMore://更多
                if(userIsLogin(false)){
                    menuPopwindow.showPopupWindow(fl_right);
                }
                break;
        }
    }

    //上一本，下一本
    private void siblingGoods(final boolean isLastBook) {
        // With no rendered bean there is no category or sort index to move from, so taps before
        // the first load do nothing.
        if (this.productBean == null) return;

        // Direction 0 asks for the previous book and 1 for the next, within the current bean's
        // goods_type ordered by its sort index. A null result means the end of the category was
        // reached, and the dialog says first or last to match.
        productPresenter.client().findNextGoodsBySort(this.productBean.getGoods_type() + "", (int) this.productBean.getSortIdx(), isLastBook ? 0 : 1, getLoginUserId())
                .subscribe(new ProgressSubscriber<ProductBean>(mContext, false) {
                    @Override
                    public void onNext(ProductBean productBean) {
                        if (productBean != null) {
                            // goods_id is replaced before rendering, so later add, collect and
                            // comment actions target the newly shown book.
                            goods_id = productBean.getGoods_id() + "";
                            queryGoodsDetails(productBean);
                        } else {
                            commomDialog.showDialog(String.format("已经是此分类%s本书了", isLastBook ? "第一" : "最后一"));
                        }
                    }
                });

    }

    /**
     * Held count from the last render. addPeisong refuses at 7 or more, and the badge caps its
     * text: 120 shows "99+", 5 shows "5", and 0 hides the badge.
     */
    private int curHoldNumber = 0;

    @Override
    public void queryGoodsDetails(ProductBean productBean) {
        // The bean is kept for previous/next and share, which read its category, sort index and
        // name.
        this.productBean = productBean;
        picUrlList.clear();
        share_url=productBean.getShare_url();
        if (getLoginUserId() != null) {
            curHoldNumber = productBean.getCurrHoldNum();
            if (curHoldNumber > 0) {
                if (curHoldNumber > 99) {
                    tvRing.setText("99+");
                } else {
                    tvRing.setText(curHoldNumber + "");
                }
                tvRing.setVisibility(View.VISIBLE);
                ivRight.setVisibility(View.VISIBLE);
            } else {
                tvRing.setVisibility(View.GONE);
            }

        } else {
            fl_right.setVisibility(View.GONE);
            ivSoucang.setImageResource(R.mipmap.scn);
        }

        if(productBean.getCollectionStatus()==0){
            tvSoucangStatus.setText("收藏");
            isCollect=false;
            ivSoucang.setImageResource(R.mipmap.scn);
        }else {
            tvSoucangStatus.setText("已收藏");
            isCollect=true;
            ivSoucang.setImageResource(R.mipmap.scy);
        }
        tvName.setText(productBean.getGoods_name());
        for (int i = 0; i < productBean.getPicList().size(); i++) {
            picUrlList.add(productBean.getPicList().get(i).getPic_url());
        }//循环，把图片的url地址放入list装到对象数组里
        // A fresh adapter is set on each render. The label starts at "1 / n" only when there are
        // pictures; for example, three pictures give "1 / 3", and with none the label keeps its
        // earlier text.
        mViewPager.setAdapter(new ViewPagerAdapter(picUrlList));
        if (picUrlList.size() > 0) {
            pageText.setText("1" + " / " + picUrlList.size());
        }


        String details=productBean.getDetails();
        // details is server-provided HTML. A null base URL makes the WebView use about:blank as
        // its origin.
        webview1.loadDataWithBaseURL(null, details, "text/html", "utf-8", null);

        // The review block appears only when the evaluation's picture list is non-null; otherwise
        // the no-data layout takes its place.
        if(productBean.getEvaluate().getPiclist()!=null){
            tvNumber.setText("图书评价("+productBean.getEvaluate().getEvaluate_num()+"条)");
            GlideImageLoader.loadImage(mContext,productBean.getEvaluate().getUser_pic(),ivPic);
            tvContent.setText(productBean.getEvaluate().getEvaluate());
            tvUserName.setText(productBean.getEvaluate().getUser_name());

            gridViewAdapter =new GridViewAdapter(mContext,productBean.getEvaluate());
            gridview.setAdapter(gridViewAdapter);

            llHasData.setVisibility(View.VISIBLE);
            tvNodata.setVisibility(View.GONE);
        }else {
            llHasData.setVisibility(View.GONE);
            tvNodata.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void joinDistributionBox(HttpResult<Object> object) {
        // Code 2 brings up a confirm dialog with the server's message. Confirming repeats the
        // request with false as the last argument, while addPeisong's first request passes true.
        // Any other code counts as success and reloads details, so the held-count badge updates.
        if (object.code == 2) {
            TipsDialog dialog = new TipsDialog(mContext);
            dialog.showDialogText("温馨提示",object.msg, new TipsDialog.SureListenser() {
                @Override
                public void sure() {
                    productPresenter.joinDistributionBox(goods_id,getLoginUserId(),false);
                }
            });
            dialog.setPositiveText("还要借阅");
        } else {
            commomDialog.showDialog("添加成功", 1500);
            postData();
        }

    }

    @Override
    public void insertCollection(Object object){
        if(isCollect){
            isCollect=false;
            tvSoucangStatus.setText("收藏");
            ivSoucang.setImageResource(R.mipmap.scn);
        }else {
            tvSoucangStatus.setText("已收藏");
            isCollect=true;
            ivSoucang.setImageResource(R.mipmap.scy);
        }

    }

    private void addPeisong() {
        // Two guards come before the confirm dialog: limited users are sent to one-tap ordering,
        // and a held count of 7 or more is refused (6 passes, 7 does not).
        if (getLoginUser().isLimit()) {
            commomDialog.showDialog("您当前为普通用户，不用选书，可在首页一键下单！", 3000);
            return;
        }
        if (curHoldNumber >= 7) {
            commomDialog.showDialog("对不起，您当前已达到单次图书租赁上限！", 3000);
            return;
        }
        commomDialog.showDialogText("加入配送箱","确认将该商品加入配送箱吗", new TipsDialog.SureListenser() {
            @Override
            public void sure() {
                productPresenter.joinDistributionBox(goods_id,getLoginUserId(),true);
            }
        });
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based and the label is one-based, so position 2 of 5 pictures shows "3
        // / 5".
        if (picUrlList.size() > 0) {
            pageText.setText((position + 1) + " / " + picUrlList.size());
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Pages each picture URL. Each page inflates its own layout and loads its image with Glide,
     * using a full disk cache, a default picture on error and an 800 ms crossfade. The inflated
     * view is itself the page key, which is why isViewFromObject compares identity and destroyItem
     * removes that view.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        private final ArrayList<String> imageUrls;

        /**
         * Holds only the image view of the page instantiated most recently.
         */
        private ImageView mPhotoView;

        private ViewPagerAdapter(ArrayList<String> imageUrls) {
            this.imageUrls = imageUrls;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = LayoutInflater.from(ProductDetailActivity.this).inflate(R.layout.photoview_layout2, null);
            mPhotoView = view.findViewById(R.id.photoview);
            Glide.with(mContext).load(imageUrls.get(position))
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.mipmap.default_pic))
                    .transition(new DrawableTransitionOptions().crossFade(800))
                    .into(mPhotoView);

            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            // Both branches give the list size, because a size is never negative.
            return imageUrls.size() > 0 ? imageUrls.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The menu is closed before acting, so it is not left open over the home screen or the
        // share sheet.
        menuPopwindow.dismiss();
        if (position == 0) {
            startToMainActivity(1);
        } else {
            share();
        }
    }

    private void share() {
        // The link is the fixed host plus share_url from the last render, and the description uses
        // the bean's name, so sharing depends on a rendered bean. The sheet lists only the two
        // SHARE_MEDIA targets given, and ShareUtils reports results back to this activity as its
        // listener.
        UMWeb umWeb=new UMWeb("https://www.bookshop.example/"+share_url);
        UMImage image = new UMImage(this, R.mipmap.logo);//资源文件
        umWeb.setTitle("小书屋分享图书"); //标题
        umWeb.setThumb(image);  //缩略图
        umWeb.setDescription(productBean.getGoods_name());//描述
        new ShareAction(this).withMedia(umWeb)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new ShareUtils(this, this)).open();
    }

    @Override
    public void onShareSucess(SHARE_MEDIA share_media) {

    }
}
