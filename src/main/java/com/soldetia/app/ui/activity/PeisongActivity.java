package com.soldetia.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.soldetia.app.R;
import com.soldetia.app.common.base.BaseActivity;
import com.soldetia.app.ui.fragment.PeisongHandler;

/**
 * Delivery box screen. It shows sale items and rental items in two lists, reloads on resume and on
 * pull-down, and submits both lists to confirm delivery. The view logic is PeisongHandler, shared
 * with the delivery box tab.
 */
public class PeisongActivity extends BaseActivity implements View.OnClickListener {


    private PeisongHandler peisongHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_peisong);

        setTitle("配送箱");
        // The handler also creates the presenter and both adapters. It must exist before onResume
        // calls initData.
        peisongHandler = new PeisongHandler(this, getWindow().getDecorView());
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on other screens show up here.
        peisongHandler.initData();
    }


    @Override
    @OnClick({R.id.tvSure})
    public void onClick(View v) {
        // BaseActivity gets the click first; only tvSure is handled below.
        super.onClick(v);
        if (v.getId() == R.id.tvSure) {
            peisongHandler.onSureClick();
        }
    }
}
