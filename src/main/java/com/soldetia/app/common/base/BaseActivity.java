/*
 * Hosts a shared title bar above a content frame for screens built on it. onCreate installs the
 * fixed frame layout and wires the back and right title buttons to onClick. Subclasses then call
 * setLayout to inflate their own page into the content frame, and view binding runs after that.
 * The back button finishes the screen, and the right button calls onRightLisenter, which
 * subclasses override.
 */
package com.soldetia.app.common.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soldetia.app.R;

/**
 * 带标题栏的基础类：setLayout 把页面放在标题栏下面
 */
public class BaseActivity extends MyBaseActivity implements View.OnClickListener {

    private View titleLayout;
    private TextView tvTitle, tvRight;
    private FrameLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls super.setContentView so the frame layout becomes the window content; pages must go
        // through setLayout instead.
        super.setContentView(R.layout.activity_base);
        titleLayout = findViewById(R.id.titleLayout);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        content = findViewById(R.id.fl_content);
        findViewById(R.id.base_backs).setOnClickListener(this);
        findViewById(R.id.base_right).setOnClickListener(this);
    }

    public void setLayout(int layoutId) {
        // Needs onCreate to have run first, because content is only looked up there; binding comes
        // after inflation so the page's views exist when they are bound.
        getLayoutInflater().inflate(layoutId, content, true);
        ButterKnife.bind(this);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTitleLayoutVisiable(boolean visiable) {
        titleLayout.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    public void setRightText(String text) {
        tvRight.setText(text);
        // Setting text also makes the right label visible; a screen that never calls this keeps
        // the visibility the layout gives it.
        tvRight.setVisibility(View.VISIBLE);
    }

    //标题栏右侧的点击
    public void onRightLisenter() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.base_backs) {
            finish();
        } else if (view.getId() == R.id.base_right) {
            onRightLisenter();
        }
    }
}
