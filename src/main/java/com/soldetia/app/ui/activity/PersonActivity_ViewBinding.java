/*
 * Wires PersonActivity's layout to the activity. The constructor looks up four display views by id
 * and stores them in the activity's fields, then finds five clickable views and sends each of
 * their clicks to the activity's single onClick(View). unbind may be called once after
 * construction: it clears the activity's fields, removes each click listener and drops the held
 * views, and a second call throws. The one-argument constructor searches from the window's decor
 * view, so the activity's content must already be set when it runs.
 */
package com.soldetia.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabeno.basetools.view.imageview.CircleImageView;
import com.soldetia.app.R;

public class PersonActivity_ViewBinding implements Unbinder {
    private PersonActivity target;

    /**
     * Kept so unbind can remove the click listeners; the display views need no such field because
     * the activity holds them.
     */
    private View llTouxiangView;
    private View llPasswordView;
    private View llPhoneNumberView;
    private View btnSaveView;
    private View llSexView;

    /**
     * Delegates with the decor view as the search root, which covers the whole window including
     * the content layout.
     */
    public PersonActivity_ViewBinding(PersonActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PersonActivity_ViewBinding(final PersonActivity target, View source) {
        this.target = target;

        target.ivUser = Utils.findRequiredViewAsType(source, R.id.ivUser, "field 'ivUser'", CircleImageView.class);
        // The layout id tvNichen fills the field tvChildname; the quoted text only names the field
        // in the lookup's failure message.
        target.tvChildname = Utils.findRequiredViewAsType(source, R.id.tvNichen, "field 'tvChildname'", TextView.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
        llTouxiangView = Utils.findRequiredView(source, R.id.llTouxiang, "method 'onClick'");
        // The debouncing listener drops a repeat tap that arrives before the previous click has
        // been handled. All five listeners call the same onClick with the clicked view.
        llTouxiangView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        llPasswordView = Utils.findRequiredView(source, R.id.llPassword, "method 'onClick'");
        llPasswordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        llPhoneNumberView = Utils.findRequiredView(source, R.id.llPhoneNumber, "method 'onClick'");
        llPhoneNumberView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        btnSaveView = Utils.findRequiredView(source, R.id.btnSave, "method 'onClick'");
        btnSaveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        llSexView = Utils.findRequiredView(source, R.id.llSex, "method 'onClick'");
        llSexView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PersonActivity target = this.target;
        // Clearing target first makes a second unbind fail at once instead of nulling fields that
        // are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivUser = null;
        target.tvChildname = null;
        target.tvPhoneNumber = null;
        target.tvSex = null;

        llTouxiangView.setOnClickListener(null);
        llTouxiangView = null;
        llPasswordView.setOnClickListener(null);
        llPasswordView = null;
        llPhoneNumberView.setOnClickListener(null);
        llPhoneNumberView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
        llSexView.setOnClickListener(null);
        llSexView = null;
    }
}
