/*
 * Shows a modal progress dialog whose message can be set before or after the dialog is created.
 * `setDes` writes straight to the text view once it exists and otherwise keeps the text for
 * `onCreate`. `dismiss` reports to a `ProgressDialogDelegate` before closing.
 */
package com.soldetia.app.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soldetia.app.R;
import com.soldetia.app.interfaces.ProgressDialogDelegate;

public class ProgressDialog extends AlertDialog {
    private String desc;
    private TextView tvDes;
    private final LayoutInflater inflater;
    private ProgressDialogDelegate delegate;

    public void setDelegate(ProgressDialogDelegate del) {
        this.delegate = del;
    }

    public ProgressDialog(Context context) {
        super(context, R.style.dialog);
        inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
    }
    

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated here, so `tvDes` stays null until the dialog is first shown.
        View v=inflater.inflate(R.layout.progress_dialog, null);
        tvDes=v.findViewById(R.id.tvDes);
        setContentView(v);
        if(desc!=null){
            tvDes.setText(desc);
        }
        setCanceledOnTouchOutside(false);
    }
    
    public void dismiss() {
        // The delegate is told only when the dialog is actually showing, so repeated dismiss calls
        // notify it once.
        if (isShowing()) {
            if (delegate != null) {
                delegate.onDialogDismiss();
            }
            // An IllegalArgumentException from closing is caught and ignored.
            try {
                super.dismiss();
            } catch (IllegalArgumentException e) {

            }
        }
    }
    
    public void setDes(String des){
        if(tvDes!=null){
            tvDes.setText(""+des);
        }else{
            desc=des;
        }
    }
}
