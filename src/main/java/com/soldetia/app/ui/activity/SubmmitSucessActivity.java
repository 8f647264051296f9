/*
 * Shows a success screen for a submitted order whose id arrives as the "order_id" extra. start()
 * builds that intent, and the single button opens the order detail for the same id and then closes
 * this screen.
 */
package com.soldetia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soldetia.app.R;
import com.soldetia.app.common.base.BaseActivity;
import com.soldetia.app.ui.myorder.myorderdetail.OneDetailActivity;

public class SubmmitSucessActivity extends BaseActivity {
    private String order_id;

    /**
     * Callers go through this so the extra key matches the "order_id" that onCreate reads back.
     */
    public static void start(Context context, String order_id) {
        Intent intent = new Intent(context, SubmmitSucessActivity.class);
        intent.putExtra("order_id", order_id);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_submmit_sucess);
        setTitle("交易成功");
        order_id = getIntent().getStringExtra("order_id");
        findViewById(R.id.btnLookOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OneDetailActivity.start(mContext, order_id);
                // Closing after launching the detail keeps this screen off the back stack, so back
                // from the detail skips it.
                finish();
            }
        });
    }

}
