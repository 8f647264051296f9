/*
 * Shows up to nine pictures from a list of picture beans as square thumbnails, four to a row, with
 * a "+N" overlay on the ninth cell when the list holds more. The constructor builds nine hidden
 * image views and one hidden overlay text once, and each refresh only shows, sizes and moves them.
 * `set` stores the list, and `onSizeChanged` marks the view as laid out, since the cell size needs
 * the view's width. Both then run `notifyDataChanged`, which also sets this view's own height from
 * the row count. Taps go to the `CallbackImageView` with the tapped index and the list.
 */
package com.soldetia.app.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldetia.app.R;
import com.soldetia.app.bean.MyCommentBean;
import com.soldetia.app.common.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来显示图片列表的自定义组件，一行最多显示四张
 */
public class MessagePicturesLayout extends FrameLayout implements View.OnClickListener {

    public static final int MAX_DISPLAY_COUNT = 9;
    /**
     * One shared params object is reused for every visible cell and the overlay, so all cells take
     * the same width and height.
     */
    private final FrameLayout.LayoutParams lpChildImage = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private final List<ImageView> pictureViews = new ArrayList<>();
    /**
     * Maps a cell index to its image view, rebuilt on each refresh with only the views that show a
     * picture.
     */
    private final SparseArray<ImageView> mVisiblePictureList = new SparseArray<>();
    private final int mSingleMaxSize;
    private final int mSpace;
    private final TextView tOverflowCount;
    private Callback mCallback;
    private boolean isInit;
    private List<MyCommentBean.ListBean.PiclistBean> mDataList;
    private CallbackImageView callbackImageView;

    public MessagePicturesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Size of a lone picture, 216dp converted to pixels and rounded by adding 0.5 before
        // truncating.
        mSingleMaxSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 216, dm) + 0.5f);
        mSpace = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, dm) + 0.5f);

        // 添加9个图片
        for (int i = 0; i < MAX_DISPLAY_COUNT; i++) {

            ImageView imageView = new SquareImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setVisibility(GONE);
            imageView.setOnClickListener(this);
            // Views are added before the overlay, so the overlay is drawn above the ninth picture.
            addView(imageView);
            pictureViews.add(imageView);
        }

        // 实例化多余图片个数显示 View
        tOverflowCount = new TextView(context);
        tOverflowCount.setTextColor(0xFFFFFFFF);
        tOverflowCount.setTextSize(24f);
        // 居中
        tOverflowCount.setGravity(Gravity.CENTER);
        tOverflowCount.setBackgroundColor(0x66000000);
        tOverflowCount.setVisibility(View.GONE);
        addView(tOverflowCount);

    }

    /**
     * 设置填充的数据集
     *
     * @param urlList 图片列表
     */
    public void set(List<MyCommentBean.ListBean.PiclistBean> urlList) {
        mDataList = urlList;
        // Before the first size change the width is unknown, so the list is only stored, and
        // `onSizeChanged` applies it later.
        if (isInit) {
            notifyDataChanged();
        }
    }

    private void notifyDataChanged() {

        List<MyCommentBean.ListBean.PiclistBean> dataList = mDataList;
        int count = (dataList == null) ? 0 : dataList.size();

        // 没有照片的情况下需要隐藏自己
        if (mDataList == null || mDataList.size() < 1) {
            setVisibility(GONE);
            return;
        }
        else {
            // 设置显示
            setVisibility(VISIBLE);
        }

        if (dataList.size() > mDataList.size()) {
            throw new IllegalArgumentException("dataList.size(" + mDataList.size() + ") > thumbDataList.size(" + dataList.size() + ")");
        }

        // 初始化行数，一行四张
        int row;
        // Rows for four per row: 1–4 pictures give 1 row, 5–8 give 2, and 9 or more give 3,
        // because only nine cells exist.
        if (count > 8) {
            row = 3;
        }
        else if (count > 4) {
            row = 2;
        }
        else if (count > 0) {
            row = 1;
        }
        else {
            row = 0;
        }

        int imageSize;
        // A single picture uses the fixed maximum size. Otherwise the width minus three gaps is
        // split four ways: a width of 1000 px with 30 px gaps gives (1000 − 90) / 4 = 227 px.
        if (count == 1) {
            // 只有1张图的时候使用单图最大尺寸
            imageSize = mSingleMaxSize;
        }
        else {
            // 默认一行放四个
            // 多张图的时候为正方形显示
            // 剔除中间间隙
            imageSize = (int) ((getWidth() * 1f - mSpace * 3) / 4);
        }
        lpChildImage.width = imageSize;
        lpChildImage.height = lpChildImage.width;

        // 设置多余个数显示
        // 如果传递的大于N则显示
        tOverflowCount.setVisibility(((count > MAX_DISPLAY_COUNT) ? VISIBLE : GONE));
        // The text is set even when the overlay stays hidden. With 12 pictures it reads "+ 3".
        tOverflowCount.setText("+ " + (count - MAX_DISPLAY_COUNT));
        tOverflowCount.setLayoutParams(lpChildImage);

        // 清空上次的显示列表
        mVisiblePictureList.clear();

        // 遍历子 View,根据图片显示进行初始化
        for (int i = 0; i < pictureViews.size(); i++) {

            ImageView imageView = pictureViews.get(i);
            // A final copy of the loop index, captured by the click listener below.
            final int index = i;
            // Cells past the list size are hidden, so a shorter list after a longer one leaves no
            // stale pictures.
            if (index < count) {

                imageView.setVisibility(VISIBLE);
                // 重置一遍显示列表
                mVisiblePictureList.put(i, imageView);
                imageView.setLayoutParams(lpChildImage);

                String url = dataList.get(i).getPic_url();

                imageView.setBackgroundResource(R.drawable.default_picture);

                GlideImageLoader.
                        loadCircleImage(getContext(), url, imageView, imageSize);
                // 设置X Y的位置
                imageView.setTranslationX((i % 4) * (mSpace + imageSize));
                imageView.setTranslationY((i / 4) * (mSpace + imageSize));
            }
            else {
                // 不显示的直接隐藏
                imageView.setVisibility(GONE);
            }

            // Each refresh replaces the cell's click listener with one that reports the tapped
            // index and the current list.
            imageView.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {

                    if (callbackImageView != null) {
                        callbackImageView.onImageClick(index, mDataList);
                    }
                }
            });

            // The overlay takes the position of the ninth cell (index 8), which is row 2, column
            // 0.
            if (i == MAX_DISPLAY_COUNT - 1) {

                tOverflowCount.setTranslationX((i % 4) * (mSpace + imageSize));
                tOverflowCount.setTranslationY((i / 4) * (mSpace + imageSize));
            }
        }

        // 根据多少行来设置当前布局的高度
        // 行数*单个图片高度 （ + 垂直间距*(行数 - 1))
        getLayoutParams().height = row * imageSize + (mSpace * (row - 1));

    }

    @Override
    public void onClick(View v) {

        if (mCallback != null)
            mCallback.onThumbPictureClick((ImageView) v, mVisiblePictureList, mDataList);

    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public void setCallbackImageView(CallbackImageView callbackImageView) {
        this.callbackImageView = callbackImageView;
    }


    public interface Callback {

        void onThumbPictureClick(ImageView thumbView, SparseArray<ImageView> imageViews, List<MyCommentBean.ListBean.PiclistBean> thumbUrls);
    }

    public interface CallbackImageView{
        void onImageClick(int pos,List<MyCommentBean.ListBean.PiclistBean> dataList);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refreshes on every size change, so the cells are sized again whenever the width changes.
        isInit = true;
        notifyDataChanged();
    }

}
