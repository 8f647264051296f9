/*
 * Edits the user's profile. onCreate registers two activity result launchers and a camera
 * permission handler, then loads the profile; personalData fills the views and keeps photo and
 * mobile. A new avatar, taken by the camera into a fixed temp file or copied from the gallery into
 * a temp file, is uploaded at once and only its returned address is kept in photo. Save sends that
 * address with the name, user id and sex, then writes the name into the cached user and calls
 * refreshUser.
 */
package com.soldetia.app.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.brabeno.basetools.view.imageview.CircleImageView;
import com.soldetia.app.AppData;
import com.soldetia.app.R;
import com.soldetia.app.bean.PersonBean;
import com.soldetia.app.callback.IPersonView;
import com.soldetia.app.common.api.HttpResult;
import com.soldetia.app.common.api.MyError;
import com.soldetia.app.common.api.RequestClient;
import com.soldetia.app.common.base.BaseActivity;
import com.soldetia.app.common.enums.PermissionRequest;
import com.soldetia.app.common.utils.FileHelper;
import com.soldetia.app.common.utils.GlideImageLoader;
import com.soldetia.app.common.utils.PermissionHandler;
import com.soldetia.app.presenter.PersonPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import okhttp3.MediaType;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人资料：头像(拍照或相册，上传后保存其地址)、昵称、性别、手机号；修改密码和手机号的入口
 */
public class PersonActivity extends BaseActivity implements IPersonView {

    /**
     * The chosen text itself is shown and later sent on save, not its index.
     */
    private static final String[] SEXES = {"男", "女"};

    @BindView(R.id.ivUser)
    CircleImageView ivUser;
    @BindView(R.id.tvNichen)
    TextView tvChildname;
    @BindView(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.tvSex)
    TextView tvSex;

    private PersonPresenter personPresenter;
    /**
     * Avatar address sent on save; it starts as the loaded one and is replaced only after a
     * successful upload, so a failed upload leaves the previous avatar to be saved.
     */
    private String photo;
    /**
     * Loaded mobile number, handed to the change-number page as the "mobile" extra.
     */
    private String mobile;
    /**
     * The camera writes into this file and the same file is uploaded, so each new photo overwrites
     * the last one.
     */
    private File pictureFile;
    private ActivityResultLauncher<Uri> takePicture;
    private ActivityResultLauncher<String> choosePicture;
    private PermissionHandler cameraPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_person);
        setTitle("个人资料");
        personPresenter = new PersonPresenter(mContext, this);
        pictureFile = new File(FileHelper.getTempPath(this), "avatar.jpg");
        // Result launchers have to be registered while the activity is being created; AndroidX
        // throws if registration happens after the activity has started.
        takePicture = registerForActivityResult(new ActivityResultContracts.TakePicture(), new ActivityResultCallback<Boolean>() {
            @Override
            public void onActivityResult(Boolean taken) {
                // Only a picture the camera reports as saved is uploaded; a cancelled capture
                // leaves photo unchanged.
                if (taken) {
                    upload(pictureFile);
                }
            }
        });
        choosePicture = registerForActivityResult(new ActivityResultContracts.GetContent(), new ActivityResultCallback<Uri>() {
            @Override
            public void onActivityResult(Uri uri) {
                // A null uri means the gallery was closed without a choice, so nothing is copied
                // or uploaded.
                if (uri != null) {
                    copyAndUpload(uri);
                }
            }
        });
        // The handler runs this function once CAMERA is granted and shows the given texts
        // otherwise. The file is exposed through FileProvider with the authority package name plus
        // ".provider", which has to match a provider configured for the app or getUriForFile
        // throws.
        cameraPermission = new PermissionHandler(this, new String[]{Manifest.permission.CAMERA}, PermissionRequest.camera.code,
                "拍照需要您授权使用相机", "你拒绝了权限申请，无法拍照", new Function0<Unit>() {
            @Override
            public Unit invoke() {
                takePicture.launch(FileProvider.getUriForFile(mContext, getPackageName() + ".provider", pictureFile));
                return Unit.INSTANCE;
            }
        });
        personPresenter.personalData(getUserId());
    }

    //从修改手机号回来时重新读取
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        personPresenter.personalData(getUserId());
    }

    /**
     * ButterKnife routes clicks on these five views to this method.
     */
    @OnClick({R.id.llTouxiang, R.id.llPassword, R.id.llPhoneNumber, R.id.btnSave, R.id.llSex})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.llTouxiang) {
            new AlertDialog.Builder(this).setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        // Only the camera choice goes through the permission handler; the gallery
                        // choice launches straight away for any image type.
                        cameraPermission.checkPermission();
                    } else {
                        choosePicture.launch("image/*");
                    }
                }
            }).show();
        } else if (id == R.id.llSex) {
            new AlertDialog.Builder(this).setItems(SEXES, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    tvSex.setText(SEXES[which]);
                }
            }).show();
        } else if (id == R.id.llPassword) {
            startTo(UpdatePaswordActivity.class, false);
        } else if (id == R.id.llPhoneNumber) {
            Intent intent = new Intent(mContext, UpdatePhoneNumberActivity.class);
            intent.putExtra("mobile", mobile);
            startActivity(intent);
        } else if (id == R.id.btnSave) {
            // Only the nickname is checked; sex and photo are sent as they are.
            if (isNull(tvChildname)) {
                showToast("请输入昵称");
                return;
            }
            // Arguments go in the order photo, nickname, user id, sex.
            personPresenter.updatePersonal(photo, getText(tvChildname), getUserId(), getText(tvSex));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for the camera request code are forwarded to the handler.
        if (requestCode == PermissionRequest.camera.code) {
            cameraPermission.onRequestPermissionsResult(grantResults);
        }
    }

    //相册的图片先复制成文件再上传
    private void copyAndUpload(Uri uri) {
        File file = FileHelper.getTempImageFile(this);
        // Try-with-resources closes both streams before upload reads the file; a read error shows
        // a toast and skips the upload.
        try (InputStream input = getContentResolver().openInputStream(uri);
             FileOutputStream output = new FileOutputStream(file)) {
            FileHelper.copy(input, output);
        } catch (IOException e) {
            showToast("读取图片失败");
            return;
        }
        upload(file);
    }

    private void upload(File file) {
        // The upload uses a Retrofit callback rather than the presenter, and the file is marked
        // image/jpeg for both camera and gallery sources.
        RequestClient.getInstance().uploadFiles(file, MediaType.parse("image/jpeg"), new Callback<HttpResult<String[]>>() {
            @Override
            public void onResponse(Call<HttpResult<String[]>> call, Response<HttpResult<String[]>> response) {
                HttpResult<String[]> body = response.body();
                // Code 0 counts as success and the first entry of data is the address, which is
                // shown at once and kept for save. Any other code, or a missing body, shows the
                // server message or the HTTP status message.
                if (body != null && body.code == 0) {
                    photo = body.data[0];
                    GlideImageLoader.loadImage(mContext, photo, ivUser);
                } else {
                    showToast(body != null ? body.msg : response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<String[]>> call, Throwable t) {
                // Network or conversion failures go to MyError, and photo keeps its old value.
                MyError.Companion.showError(t, mContext);
            }
        });
    }

    @Override
    public void personalData(PersonBean bean) {
        // A reload overwrites photo, so an avatar uploaded but not yet saved is replaced by the
        // stored one when the profile is read again, as in onNewIntent.
        photo = bean.getPhoto();
        mobile = bean.getMobile();
        GlideImageLoader.loadImage(mContext, photo, ivUser);
        tvChildname.setText(bean.getUserName());
        tvSex.setText(bean.getSex());
        tvPhoneNumber.setText(mobile);
    }

    @Override
    public void updatePersonal() {
        // The cached user's name is updated before refreshUser is called.
        AppData.getInstance().getUser().setUserName(getText(tvChildname));
        AppData.getInstance().refreshUser();
        showToast("保存成功");
    }
}
