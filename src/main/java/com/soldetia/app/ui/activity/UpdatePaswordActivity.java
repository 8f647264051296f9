/*
 * Lets a logged-in user change the password. btnSure checks the three fields in order, and only
 * when all checks pass does it send the user id, the old password and both new entries to the
 * presenter. On success the presenter calls updatePassword, which shows a tip and closes the
 * screen once the user confirms it.
 */
package com.soldetia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldetia.app.R;
import com.soldetia.app.callback.IUpdatePaswordView;
import com.soldetia.app.common.base.BaseActivity;
import com.soldetia.app.common.widget.TipsDialog;
import com.soldetia.app.presenter.UpdatePaswordPresenter;

/**
 * 修改密码：原密码、新密码、确认新密码
 */
public class UpdatePaswordActivity extends BaseActivity implements IUpdatePaswordView {

    @BindView(R.id.etOldpass)
    EditText etOldpass;
    @BindView(R.id.etNewpass)
    EditText etNewpass;
    @BindView(R.id.etNewpass1)
    EditText etNewpass1;

    private UpdatePaswordPresenter updatePaswordPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_update_pasword);
        setTitle("修改密码");
        updatePaswordPresenter = new UpdatePaswordPresenter(mContext, this);
    }

    /**
     * Bound to btnSure by ButterKnife; super.onClick runs first for any clicks the base class
     * handles.
     */
    @OnClick(R.id.btnSure)
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btnSure) {
            // Only the first failing check shows a toast; for example, blank new passwords are
            // reported before a mismatch is checked.
            if (isNull(etOldpass)) {
                showToast("请输入原密码");
            } else if (isNull(etNewpass) || isNull(etNewpass1)) {
                showToast("请输入新密码");
            } else if (!getText(etNewpass).equals(getText(etNewpass1))) {
                showToast("两次输入的密码不一致");
            } else {
                updatePaswordPresenter.updatePassword(getUserId(), getText(etOldpass), getText(etNewpass), getText(etNewpass1));
            }
        }
    }

    @Override
    public void updatePassword() {
        showToast("密码修改成功", new TipsDialog.SureListenser() {
            @Override
            public void sure() {
                finish();
            }
        });
    }
}
