/*
 * Changes the account phone number in two steps on one screen. First the user requests and enters
 * a code for the current number. A successful check sets verified, hides the old-number panel and
 * shows the new-number panel. Then a code is sent to the new number, and saving it updates the
 * cached user and returns to the profile screen. The verified flag also picks which button gets
 * the code countdown.
 */
package com.soldetia.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soldetia.app.AppData;
import com.soldetia.app.R;
import com.soldetia.app.callback.ICanReceiveView;
import com.soldetia.app.common.base.BaseActivity;
import com.soldetia.app.common.utils.CodeCountDown;
import com.soldetia.app.common.widget.TipsDialog;
import com.soldetia.app.presenter.CanReceivePresenter;

/**
 * 原手机号能接收验证码时修改手机号：先校验原手机号的验证码，再给新手机号发验证码并保存
 */
public class CanReceiveActivity extends BaseActivity implements ICanReceiveView {

    TextView tvOldPhone;
    EditText etOldCode;
    TextView tvGetOldCode;
    View llNew;
    EditText etNewPhone;
    EditText etNewCode;
    TextView tvGetNewCode;

    private CanReceivePresenter canReceivePresenter;
    private String mobile;
    //原手机号已校验
    private boolean verified;

    /**
     * The current number travels as the "mobile" extra; onCreate reads it back for the first code
     * request and the check.
     */
    public static void start(Activity activity, String mobile) {
        Intent intent = new Intent(activity, CanReceiveActivity.class);
        intent.putExtra("mobile", mobile);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_can_receive);
        setTitle("修改手机号");
        mobile = getIntent().getStringExtra("mobile");
        tvOldPhone = findViewById(R.id.tvOldPhone);
        etOldCode = findViewById(R.id.etOldCode);
        tvGetOldCode = findViewById(R.id.tvGetOldCode);
        llNew = findViewById(R.id.llNew);
        etNewPhone = findViewById(R.id.etNewPhone);
        etNewCode = findViewById(R.id.etNewCode);
        tvGetNewCode = findViewById(R.id.tvGetNewCode);
        // These four buttons share this activity's onClick; back and title-bar right clicks still
        // go through super.onClick.
        for (View view : new View[]{tvGetOldCode, findViewById(R.id.btnNext), tvGetNewCode, findViewById(R.id.btnSure)}) {
            view.setOnClickListener(this);
        }
        tvOldPhone.setText(mobile);
        canReceivePresenter = new CanReceivePresenter(mContext, this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.tvGetOldCode) {
            // Both code requests pass the same type argument "3"; only the target number differs.
            canReceivePresenter.sendSmsUpdataPhoneNumber(mobile, "3");
        } else if (id == R.id.btnNext) {
            // An empty field stops here with a message, and no request is sent.
            if (isNull(etOldCode)) {
                showToast("请输入验证码");
                return;
            }
            canReceivePresenter.updateMobilesVerify(mobile, getText(etOldCode));
        } else if (id == R.id.tvGetNewCode) {
            if (isNull(etNewPhone)) {
                showToast("请输入新手机号");
                return;
            }
            canReceivePresenter.sendSmsUpdataPhoneNumber(getText(etNewPhone), "3");
        } else if (id == R.id.btnSure) {
            if (isNull(etNewPhone) || isNull(etNewCode)) {
                showToast("请输入新手机号和验证码");
                return;
            }
            canReceivePresenter.updateMobileSave(getUserId(), getText(etNewPhone), getText(etNewCode));
        }
    }

    @Override
    public void sendSmsUpdataPhoneNumber(Object obj) {
        showToast("验证码已发送");
        // Before verification the countdown runs on the old-number button, and afterwards on the
        // new-number button.
        new CodeCountDown(verified ? tvGetNewCode : tvGetOldCode).begin();
    }

    @Override
    public void updateMobilesVerify(Object obj) {
        // Set before the panel switch so any later code response counts down on the new-number
        // button.
        verified = true;
        findViewById(R.id.llOld).setVisibility(View.GONE);
        llNew.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateMobileSave(Object obj) {
        // The new number is read from the field again at save time and has to be all digits, since
        // Long.parseLong throws NumberFormatException otherwise.
        AppData.getInstance().getUser().setMobile(Long.parseLong(getText(etNewPhone)));
        AppData.getInstance().refreshUser();
        showToast("手机号修改成功", new TipsDialog.SureListenser() {
            @Override
            public void sure() {
                //回到个人资料页(其上的页面一并关闭)
                Intent intent = new Intent(mContext, PersonActivity.class);
                // CLEAR_TOP closes the activities above an existing PersonActivity in the task,
                // and SINGLE_TOP makes that instance receive the intent instead of being
                // recreated; this screen also finishes itself.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
    }
}
