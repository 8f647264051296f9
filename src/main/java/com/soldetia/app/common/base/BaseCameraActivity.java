/*
 * Lets a subclass get one image as a local file, either from the camera or from the gallery.
 * onCreate registers two activity-result launchers and a camera permission handler.
 * showCameraPopwindow stores a caller position and starts one of the routes, and both routes end
 * in onPhotoPickComplete with a file path. uploadImage hands that stored position to ImageUpload
 * so the caller can tell which slot the resulting URLs belong to.
 */
package com.soldetia.app.common.base;

import android.Manifest;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import com.soldetia.app.bean.ImageData;
import com.soldetia.app.common.enums.PermissionRequest;
import com.soldetia.app.common.utils.FileHelper;
import com.soldetia.app.common.utils.ImageUpload;
import com.soldetia.app.common.utils.PermissionHandler;
import com.soldetia.app.common.widget.ActionSheetFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 拍照或从相册选一张图片，得到本地文件后交给 onPhotoPickComplete；uploadImage 上传并带回
 * showCameraPopwindow 时给的位置
 */
public class BaseCameraActivity extends BaseActivity {

    private int position;
    private File pictureFile;
    private ActivityResultLauncher<Uri> takePictureLauncher;
    private ActivityResultLauncher<String> pickPictureLauncher;
    private PermissionHandler cameraPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launchers are registered in onCreate because AndroidX requires registration before the
        // activity is started. taken is false when the user cancels, and nothing is reported then.
        takePictureLauncher = registerForActivityResult(new ActivityResultContracts.TakePicture(), new ActivityResultCallback<Boolean>() {
            @Override
            public void onActivityResult(Boolean taken) {
                if (taken) {
                    onPhotoPickComplete(pictureFile.getPath());
                }
            }
        });
        // GetContent yields null on cancel. Otherwise the content is copied into a local file,
        // because a content URI is not a file path.
        pickPictureLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), new ActivityResultCallback<Uri>() {
            @Override
            public void onActivityResult(Uri uri) {
                if (uri != null) {
                    onPhotoPickComplete(copyToFile(uri).getPath());
                }
            }
        });
        cameraPermission = new PermissionHandler(this, new String[]{Manifest.permission.CAMERA}, PermissionRequest.camera.code,
                "使用相机需要您授权同意", "你拒绝了权限申请，无法使用相机哟！", new Function0<Unit>() {
            @Override
            public Unit invoke() {
                pictureFile = FileHelper.getTempImageFile(mContext);
                // The authority must equal the one declared for the app's FileProvider, here the
                // package name plus .provider. The temp file is kept in pictureFile so the result
                // callback can report its path.
                takePictureLauncher.launch(FileProvider.getUriForFile(mContext, getPackageName() + ".provider", pictureFile));
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * onlyCamera / onlyAlbum skip the choice; with both false the user picks 拍照 or 相册.
     */
    public void showCameraPopwindow(View view, boolean onlyCamera, boolean onlyAlbum, int position) {
        // Stored before any route starts. Only uploadImage reads it back.
        this.position = position;
        if (onlyCamera) {
            cameraPermission.checkPermission();
        } else if (onlyAlbum) {
            pickPictureLauncher.launch("image/*");
        } else {
            ActionSheetFragment.build(getSupportFragmentManager())
                    .setChoice(ActionSheetFragment.Builder.CHOICE.ITEM)
                    .setTitle("请选择")
                    .setItems(new String[]{"拍照", "从相册选择"})
                    .setOnItemClickListener(new ActionSheetFragment.OnItemClickListener() {
                        @Override
                        public void onItemClick(int which) {
                            // which is the index into the items array, so 0 is 拍照 and 1 is 从相册选择.
                            if (which == 0) {
                                cameraPermission.checkPermission();
                            } else if (which == 1) {
                                pickPictureLauncher.launch("image/*");
                            }
                        }
                    }).show();
        }
    }

    /**
     * Called with the local path of the picture taken or picked.
     */
    public void onPhotoPickComplete(String imageFile) {
    }

    public void uploadImage(ArrayList<ImageData> images, ImageUpload.UpLoadImageListener listener) {
        new ImageUpload(mContext, images, position, listener).upload();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera code is forwarded to the handler. Other codes reach only the superclass.
        if (requestCode == PermissionRequest.camera.code) {
            cameraPermission.onRequestPermissionsResult(grantResults);
        }
    }

    /**
     * Copies the picked content into a fresh temp file and returns that file. On an IOException
     * the stack trace is printed and the file is still returned.
     */
    private File copyToFile(Uri uri) {
        File file = FileHelper.getTempImageFile(mContext);
        try {
            InputStream input = getContentResolver().openInputStream(uri);
            FileOutputStream output = new FileOutputStream(file);
            FileHelper.copy(input, output);
            input.close();
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
