/*
 * Collects the registration fields and sends them through RegisterPresenter, which answers through
 * the IRegisterView callbacks implemented here. Relation and sex come from fixed list dialogs. The
 * region is chosen in three steps: each regionList reply opens the next level's dialog, and a
 * finished district unlocks the kindergarten list. register checks the fields in a fixed order and
 * shows only the first failing message. On success the screen closes, after a tip dialog if the
 * reply carries a forbid tip.
 */
package com.soldetia.app.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.soldetia.app.R;
import com.soldetia.app.bean.Areabean;
import com.soldetia.app.bean.RegistInfo;
import com.soldetia.app.bean.YouerYuan;
import com.soldetia.app.callback.IRegisterView;
import com.soldetia.app.common.base.BaseActivity;
import com.soldetia.app.common.utils.CodeCountDown;
import com.soldetia.app.common.widget.TipsDialog;
import com.soldetia.app.presenter.RegisterPresenter;

import java.util.List;

/**
 * 注册：手机号 + 验证码、密码、家长信息、所在地区(省/市/区)和幼儿园；注册成功即登录
 */
public class RegisterActivity extends BaseActivity implements IRegisterView {

    /**
     * The picked index maps straight to these entries, and the chosen text itself is what register
     * sends as the relation.
     */
    private static final String[] RELATIONS = {"爸爸", "妈妈", "其他"};
    /**
     * Order matters: index 0 becomes genderType 1 and index 1 becomes genderType 2.
     */
    private static final String[] SEXES = {"男", "女"};

    EditText etPhone;
    EditText etCode;
    TextView tvGetCode;
    EditText etPassword;
    EditText etRePassword;
    EditText etParentName;
    TextView tvRelation;
    TextView tvBabySex;
    TextView tvRegion;
    TextView tvKindergarten;

    private RegisterPresenter registerPresenter;
    //正在选择的地区级别：0 省，1 市，2 区县
    private int regionLevel;
    /**
     * Picked province, city and district, indexed by regionLevel. A non-null region[2] means all
     * three were picked in order, which the kindergarten query and register rely on.
     */
    private final Areabean.ListBean[] region = new Areabean.ListBean[3];
    /**
     * Cleared on every region pick, so a kindergarten from an earlier district cannot be
     * submitted.
     */
    private YouerYuan.ListBean nursery;
    /**
     * Null until a sex is picked, and register treats null as missing parent info.
     */
    private Long genderType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_register);
        setTitle("注册");
        etPhone = findViewById(R.id.etPhone);
        etCode = findViewById(R.id.etCode);
        tvGetCode = findViewById(R.id.tvGetCode);
        etPassword = findViewById(R.id.etPassword);
        etRePassword = findViewById(R.id.etRePassword);
        etParentName = findViewById(R.id.etParentName);
        tvRelation = findViewById(R.id.tvRelation);
        tvBabySex = findViewById(R.id.tvBabySex);
        tvRegion = findViewById(R.id.tvRegion);
        tvKindergarten = findViewById(R.id.tvKindergarten);
        // All these views share this activity as listener, and onClick tells them apart by id.
        for (View view : new View[]{tvGetCode, tvRelation, tvBabySex, tvRegion, tvKindergarten, findViewById(R.id.btnRegister), findViewById(R.id.tvAgreement)}) {
            view.setOnClickListener(this);
        }
        registerPresenter = new RegisterPresenter(mContext, this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.tvGetCode) {
            if (isNull(etPhone)) {
                showToast("请输入手机号");
                return;
            }
            // Only a non-empty phone is checked here. The countdown starts in onGetCodeSucceed,
            // after the server answers, not on the tap.
            registerPresenter.sendSms(getText(etPhone), "1");
        } else if (id == R.id.tvRelation) {
            pick("与宝宝的关系", RELATIONS, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    tvRelation.setText(RELATIONS[which]);
                }
            });
        } else if (id == R.id.tvBabySex) {
            pick("宝宝性别", SEXES, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    tvBabySex.setText(SEXES[which]);
                    // which is 0 or 1, so 男 gives 1 and 女 gives 2.
                    genderType = (long) which + 1;
                }
            });
        } else if (id == R.id.tvRegion) {
            // Every tap restarts at the province, even if a district was chosen before. The empty
            // ids ask for the top level.
            regionLevel = 0;
            registerPresenter.regionList("", "");
        } else if (id == R.id.tvKindergarten) {
            // region[2] is set only by the last step and is cleared whenever the province or city
            // is picked again, so a half-finished choice is refused here.
            if (region[2] == null) {
                showToast("请先选择所在地区");
                return;
            }
            registerPresenter.kindergarten(region[0].getId() + "", region[1].getId() + "", region[2].getId() + "");
        } else if (id == R.id.btnRegister) {
            register();
        } else if (id == R.id.tvAgreement) {
            ProblemActivity.start(this, "1");
        }
    }

    private void register() {
        // The checks run in this order and stop at the first failure. With an empty code, the
        // phone-and-code message shows even if the passwords also differ.
        if (isNull(etPhone) || isNull(etCode)) {
            showToast("请输入手机号和验证码");
        } else if (isNull(etPassword) || isNull(etRePassword)) {
            showToast("请输入密码");
        } else if (!getText(etPassword).equals(getText(etRePassword))) {
            showToast("两次输入的密码不一致");
        } else if (isNull(etParentName) || isNull(tvRelation) || genderType == null) {
            showToast("请填写家长信息");
        } else if (nursery == null) {
            showToast("请选择幼儿园");
        } else {
            // region[2] is non-null here, because nursery can only be set after a district was
            // chosen and is cleared on each region pick.
            registerPresenter.register(getText(etPhone), getText(etCode), getText(etPassword), getText(etRePassword),
                    getText(etParentName), nursery.getId() + "", region[2].getId() + "", "3",
                    getText(tvRelation), genderType, null);
        }
    }

    private void pick(String title, String[] items, DialogInterface.OnClickListener listener) {
        // Each item tap reports its index as which to the listener.
        new AlertDialog.Builder(this).setTitle(title).setItems(items, listener).show();
    }

    @Override
    public void regionList(Areabean bean) {
        final List<Areabean.ListBean> list = bean.getList();
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getName();
        }
        // The title is chosen by the current level. regionLevel is read again inside the listener
        // when the item is tapped.
        pick(new String[]{"选择省份", "选择城市", "选择区县"}[regionLevel], names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Example: at level 0, picking item 0 stores the province, the level becomes 1,
                // and the city list is asked for with the province id and an empty second id. At
                // level 1, the next request also carries the city id.
                region[regionLevel] = list.get(which);
                nursery = null;
                tvKindergarten.setText("");
                if (regionLevel < 2) {
                    // Picking a higher level again voids the district and the shown text until the
                    // chain is finished again.
                    region[2] = null;
                    tvRegion.setText("");
                    regionLevel++;
                    registerPresenter.regionList(region[0].getId() + "", regionLevel == 2 ? region[1].getId() + "" : "");
                } else {
                    // The names are joined without separators, for example 北京市 + 北京市 + 朝阳区.
                    tvRegion.setText(region[0].getName() + region[1].getName() + region[2].getName());
                }
            }
        });
    }

    @Override
    public void kindergarten(YouerYuan bean) {
        final List<YouerYuan.ListBean> list = bean.getList();
        // An empty list gives a toast and no dialog, so nursery stays as it was.
        if (list.isEmpty()) {
            showToast("该地区暂无幼儿园");
            return;
        }
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getName();
        }
        pick("选择幼儿园", names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                nursery = list.get(which);
                tvKindergarten.setText(nursery.getName());
            }
        });
    }

    @Override
    public void onGetCodeSucceed() {
        showToast("验证码已发送");
        // The countdown on tvGetCode starts only after the server accepted the send.
        new CodeCountDown(tvGetCode).begin();
    }

    @Override
    public void onRegisterSucess(RegistInfo info) {
        //注册即登录；有禁止购买的提示时先提示
        if (isNull(info.getForbidTips())) {
            finish();
        } else {
            // The screen closes only when the tip dialog is confirmed.
            showToast(info.getForbidTips(), new TipsDialog.SureListenser() {
                @Override
                public void sure() {
                    finish();
                }
            });
        }
    }
}
