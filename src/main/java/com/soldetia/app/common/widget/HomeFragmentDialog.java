/*
 * A dialog that shows a category and one book, with three buttons: another book, add to the
 * delivery box, and close. The owner fills it through setData and setCategory. DialogCallk tells
 * the owner about button presses with position 0 or 1, along with the book last passed to setData.
 */
package com.soldetia.app.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldetia.app.R;
import com.soldetia.app.bean.QueryGoodsByRandBean;
import com.soldetia.app.common.utils.GlideImageLoader;

/**
 * 首页随机推荐：显示分类和随机选出的书，“换一本”回调 position 0，“加入配送箱”回调 position 1
 */
public class HomeFragmentDialog extends Dialog implements View.OnClickListener {

    private final DialogCallk dialogCallk;
    private final TextView tvCategory;
    private final TextView tvBookName;
    private final ImageView ivBook;
    /**
     * The book last passed to setData, which is what the callback receives; it stays null until
     * setData is called.
     */
    private QueryGoodsByRandBean bean;

    public HomeFragmentDialog(Context context, DialogCallk dialogCallk, String category, String bookName) {
        super(context, R.style.CustomDialog);
        this.dialogCallk = dialogCallk;
        setContentView(R.layout.dialog_home_fragment);
        tvCategory = findViewById(R.id.tvCategory);
        tvBookName = findViewById(R.id.tvBookName);
        ivBook = findViewById(R.id.ivBook);
        tvCategory.setText(category);
        tvBookName.setText(bookName);
        findViewById(R.id.tvAnother).setOnClickListener(this);
        findViewById(R.id.tvAddBox).setOnClickListener(this);
        findViewById(R.id.tvClose).setOnClickListener(this);
    }

    /**
     * Lets the owner react to taps on the category text, which has no click listener otherwise.
     */
    public void setCategoryListener(View.OnClickListener listener) {
        tvCategory.setOnClickListener(listener);
    }

    public void setCategory(String category) {
        tvCategory.setText(category);
    }

    public void setData(QueryGoodsByRandBean bean) {
        this.bean = bean;
        tvBookName.setText(bean.getGoods_name());
        GlideImageLoader.loadImage(getContext(), bean.getThumb_pic_url(), ivBook);
    }

    @Override
    public void onClick(View v) {
        // Position 0 leaves the dialog open so the owner can load another book into it with
        // setData, position 1 closes it before calling back, and close only dismisses without
        // calling back.
        int id = v.getId();
        if (id == R.id.tvAnother) {
            dialogCallk.position(0, bean);
        } else if (id == R.id.tvAddBox) {
            dismiss();
            dialogCallk.position(1, bean);
        } else if (id == R.id.tvClose) {
            dismiss();
        }
    }

    public interface DialogCallk {
        void position(int position, QueryGoodsByRandBean bean);
    }
}
