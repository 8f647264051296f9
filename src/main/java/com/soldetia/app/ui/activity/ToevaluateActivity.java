/*
 * Lets the user evaluate an order. The presenter loads the evaluation data for the order id and
 * the logged-in user, and the activity shows it through ToevaluateAdapter. Each add-picture tap in
 * the adapter opens the camera popup for that row; the picked photo is uploaded and the returned
 * URLs are written back to a row. The submit button sends the adapter's JSON to the presenter,
 * whose success callback shows a dialog that closes the screen.
 */
package com.soldetia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldetia.app.R;
import com.soldetia.app.adapter.ToevaluateAdapter;
import com.soldetia.app.bean.ImageData;
import com.soldetia.app.bean.PingjiaBeab;
import com.soldetia.app.callback.IToevaluateView;
import com.soldetia.app.common.base.BaseCameraActivity;
import com.soldetia.app.common.utils.ImageUpload;
import com.soldetia.app.common.widget.TipsDialog;
import com.soldetia.app.presenter.ToevaluatePresenter;

import java.util.ArrayList;

/**
 * Serves as the presenter's view through the goForEvaluate and addOrderEvaluate callbacks, and as
 * the adapter's listener for picture clicks.
 */
public class ToevaluateActivity extends BaseCameraActivity implements IToevaluateView, ToevaluateAdapter.ToevaluateInterface {
    @BindView(R.id.listview)
    ListView listview;
    private ToevaluatePresenter toevaluatePresenter;
    private String order_id;
    private ToevaluateAdapter toevaluateAdapter;

    public static void start(Context form, String order_id) {
        Intent i = new Intent(form, ToevaluateActivity.class);
        i.putExtra("order_id", order_id);
        form.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toevaluate);
        // Binding must follow setContentView so that the list view and the click handlers find
        // their views in the inflated layout.
        ButterKnife.bind(this);
        order_id = getIntent().getStringExtra("order_id");
        toevaluatePresenter = new ToevaluatePresenter(mContext, this);
        // toevaluateAdapter stays null until the presenter calls goForEvaluate with the loaded
        // data, and the submit button does nothing till then.
        toevaluatePresenter.goForEvaluate(order_id, getLoginUserId());
        initEvent();

    }

    @Override
    public void goForEvaluate(PingjiaBeab pingjiaBeab) {
        toevaluateAdapter = new ToevaluateAdapter(mContext, pingjiaBeab, this);
        listview.setAdapter(toevaluateAdapter);
    }

    @Override
    public void onAddPicClick(int postion) {
        // The row index is handed to the popup, and the upload callback below later receives a
        // position that setImageurls uses to choose the row.
        showCameraPopwindow(getWindow().getDecorView(), false, false, postion);
    }

    @Override
    public void onPhotoPickComplete(final String imageFile) {
        // The single picked file is wrapped in a one-element list because uploadImage takes a
        // list.
        final ArrayList<ImageData> list = new ArrayList<>();
        list.add(new ImageData(imageFile, null));
        uploadImage(list, new ImageUpload.UpLoadImageListener() {
            @Override
            public void UpLoadSuccess(ArrayList<String> netimageurls, int postion) {
                // The URLs returned by the server replace that row's images in the adapter.
                toevaluateAdapter.setImageurls(postion, netimageurls);
            }

            // A failed upload is ignored, so the row keeps whatever images it had.
            @Override
            public void UpLoadFail() {

            }
        });
    }

    @Override
    public void addOrderEvaluate() {
        // The screen closes only once the dialog is confirmed, so the user sees the success
        // message first.
        new TipsDialog(mContext).showDialogText("提示", "恭喜您,评价成功", new TipsDialog.SureListenser() {
            @Override
            public void sure() {
                finish();
            }
        });

    }


    @OnClick({R.id.fl_backs, R.id.llFabu})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.fl_backs) {
            finish();
        } else if (id == R.id.llFabu && toevaluateAdapter != null) {
            // The adapter's current state is serialized and sent as one JSON string; the same
            // string is logged under TAG.
            final String jsonString = toevaluateAdapter.getJsonString();
            toevaluatePresenter.addOrderEvaluate(jsonString);
            Log.v(TAG, jsonString);
        }
    }

    private void initEvent() {
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the start of a finger drag triggers this, not flings or the idle state, so
                // the keyboard is hidden once as the user begins dragging the list.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    // 隐藏软键盘
                    View v = getCurrentFocus();
                    // With nothing focused there is no window token to pass, so the keyboard is
                    // left alone.
                    if (v != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        // HIDE_NOT_ALWAYS leaves the keyboard open if the user explicitly opened
                        // it.
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }
}
