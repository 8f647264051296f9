/*
 * Builds a common dialog from `dialog_common` in three modes: confirm with Sure and Cancel, Sure
 * only, or a bottomless message that closes itself after a delay. Button taps run the stored
 * `SureListenser` for that button and then close the dialog. Views are bound in the constructor,
 * so the show methods can be called right after construction. One timer field holds the auto-close
 * countdown of `showDialog`, while `showDialogDiamissListenser` runs its own local countdown.
 */
package com.soldetia.app.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soldetia.app.R;

public class TipsDialog extends Dialog implements View.OnClickListener {
    private TextView tv_content;
    private LinearLayout ll_bottom;
    private TextView tvCancel, tvSure, tvTitle;
    /**
     * Cancel uses the same single-method interface as Sure, stored separately and set through
     * `setCancelAction`.
     */
    private SureListenser sureListenser, cancelListenser;
    private ProgressBar progressBar;
    private CountDownTimer timer;

    public TipsDialog(Context context) {
        super(context, R.style.CustomDialog);
        bindView();
    }
    
    public TextView getTv_content(){
    	return this.tv_content;
    }
    
    public ProgressBar getProgressBar(){
    	return this.progressBar;
    }

    public void setCancelAction(SureListenser sl) {
        this.cancelListenser = sl;
    }

    public void onClick(View v) {
        int id = v.getId();
        // Either button runs its listener, if one is set, before the dialog closes.
        if (id == R.id.cancel) {
            if (cancelListenser != null) {
                cancelListenser.sure();
            }
            dismiss();
        }
        else if (id == R.id.sure) {
            if (sureListenser != null) {
                sureListenser.sure();
            }
            dismiss();
        }
    }

    /**
     * Each call replaces the Sure listener. The Cancel listener stays as last set by
     * `setCancelAction`.
     */
    public void showDialogText(String title, String content, SureListenser sureListenser) {
        tv_content.setText(content);
        tvTitle.setText(title);
        ll_bottom.setVisibility(View.VISIBLE);
        tvSure.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvCancel.setVisibility(View.VISIBLE);
        this.sureListenser = sureListenser;
        show();
    }

    public void setPositiveText(String content) {
        tvSure.setText(content);
    }

    public void showDialogOnlySure(String title, String content, SureListenser sureListenser) {
        tv_content.setText(content);
        tvTitle.setText(title);
        ll_bottom.setVisibility(View.VISIBLE);
        tvSure.setOnClickListener(this);
        // The cancel button is hidden until a later showDialogText shows it again.
        tvCancel.setVisibility(View.GONE);
        this.sureListenser = sureListenser;
        show();
    }

    private void bindView() {
        setContentView(R.layout.dialog_common);
        tv_content = findViewById(R.id.tv_content);
        ll_bottom = findViewById(R.id.ll_bottom);
        tvCancel = findViewById(R.id.cancel);
        tvSure = findViewById(R.id.sure);
        tvTitle = findViewById(R.id.tvTitle);
        progressBar=findViewById(R.id.progress);
    }

    public void showDialog(String content, long millisInFuture) {
        tv_content.setText(content);
        // Hides the buttons, so the dialog can only close on the timer or by other means.
        ll_bottom.setVisibility(View.GONE);
        show();
        // The tick interval equals the total time, so only onFinish matters. It dismisses only if
        // the dialog is still showing. A countdown of an earlier message is cancelled first.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(millisInFuture, millisInFuture) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (isShowing()) {
                    dismiss();
                }
            }
        };
        timer.start();
    }
    
    public void showDialog(String content) {
        // Shows the text 100 ms per character, with at least one second: 5 characters give 1000 ms
        // and 20 characters give 2000 ms.
        showDialog(content, Math.max(content.length() * 100, 1000));
    }


    
	
	/**
	 * Closes after 100 ms per character and then calls the listener. It does not hide the button
	 * row, so buttons shown by an earlier call stay visible.
	 */
	public void showDialogDiamissListenser(String content,final DissmissDialogListenser dissmissDialogListenser){
		tv_content.setText(content);
		show();
        // A local timer, so a later `showDialog` does not cancel it.
        CountDownTimer timer = new CountDownTimer(content.length()*100, 100) {
			@Override
			public void onTick(long millisUntilFinished) {
			}
			@Override
			public void onFinish() {
				// An IllegalArgumentException from closing is caught so that the listener still
				// runs.
				try {
					dismiss();
				} catch (IllegalArgumentException e) {
				}
			    dissmissDialogListenser.dismissCommonDialog();
			}
		};
		timer.start();
		
	}
	
	public interface DissmissDialogListenser{
		public void dismissCommonDialog();
	}

    public interface SureListenser {
        public void sure();
    }
}
