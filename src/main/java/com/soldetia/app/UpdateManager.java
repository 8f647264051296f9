/*
 * Checks the server for a newer app version and, when one is offered, walks the user through
 * downloading and installing it. A presenter reports the check through onResponse, which shows a
 * dialog. Confirming either opens an external link or starts a background thread that streams the
 * APK to a temp file. That thread reaches the UI only through mHandler messages, which move the
 * progress bar, start installation or show the error. On Android 8.0 and later installation also
 * needs the install-packages permission, and the two public result methods take the host
 * activity's permission and activity results for request code 3 to carry on.
 */
package com.soldetia.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.soldetia.app.callback.IResponse;
import com.soldetia.app.common.api.HttpResult;
import com.soldetia.app.common.api.MyError;
import com.soldetia.app.common.utils.FileHelper;
import com.soldetia.app.common.widget.TipsDialog;
import com.soldetia.app.presenter.VersioncheckPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 检测软件更新
 */
@SuppressWarnings("deprecation")
public class UpdateManager implements IResponse<HttpResult<Map<String, Object>>> {
	private String downloadUrl;

	private static final int DOWN_UPDATE = 1;

	private static final int DOWN_OVER = 2;

	private static final int DOWN_ERROR = 3;

	private ProgressBar mProgress;

	/**
	 * Percent from 0 to 100, written by the download thread and read by the handler on the UI
	 * thread.
	 */
	private int progress;

	private Thread downLoadThread;

	/**
	 * Set by the cancel button; the download loop checks it before each read and stops without
	 * queuing installation.
	 */
	private boolean intercept = false;

	private final TipsDialog commomDialog;

	/**
	 * Static, so every instance shares the same downloaded file; install reads it after the
	 * download thread has set it.
	 */
	private static File apkFile;
	private String linkUrl;
	private final Activity activity;
	private final VersioncheckPresenter versioncheckPresenter;
	TextView text;
    private boolean tipForNotNeed;

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * the manager; create the manager on the UI thread so these cases may touch views.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 下载中
			case DOWN_UPDATE:
				mProgress.setProgress(progress);
				break;
			// 下载结束
			case DOWN_OVER:
				installAPK();
				break;
			// 下载失败
			case DOWN_ERROR:
				commomDialog.dismiss();
				MyError.Companion.showError((Exception) msg.obj, activity);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 下载apk文件的线程
	 */
	private final Runnable mdownApkRunnable = new Runnable() {

		@Override
		public void run() {
			URL url;
			try {
				url = new URL(downloadUrl);

				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				// Content length in bytes, or -1 when the server sends none.
				int length = conn.getContentLength();
				InputStream ins = conn.getInputStream();
				File storageDirectory = FileHelper.getTempPath(activity);
				apkFile = new File(storageDirectory, "SunshineBaby.apk");
				try (ins; FileOutputStream fos = new FileOutputStream(apkFile)) {
					int count = 0;
					byte[] buf = new byte[1024];
					while (!intercept) {
						// read returns -1 at end of stream, which ends the loop and queues
						// installation.
						int numread = ins.read(buf);
						if (numread <= 0) {
							// 下载完成通知安装
							mHandler.sendEmptyMessageDelayed(DOWN_OVER, 1);
							break;
						}
						count += numread;
						// Example: 512000 of 1024000 bytes gives 50.
						progress = (int) (((float) count / length) * 100);
						// 更新进度
						System.out.println("progress"+progress);
						mHandler.sendEmptyMessage(DOWN_UPDATE);
						fos.write(buf, 0, numread);
					}
				}
			} catch (Exception e) {
				// 1 ms late, as DOWN_OVER, so that it comes after the delayed show of showDownloadDialog
				mHandler.sendMessageDelayed(mHandler.obtainMessage(DOWN_ERROR, e), 1);
			}

		}
	};

	/**
	 * The presenter gets this object as its callback, so the version check answers in onResponse.
	 */
	public UpdateManager(Activity activity) {
		versioncheckPresenter = new VersioncheckPresenter(activity, this);
		this.activity = activity;
		this.commomDialog = new TipsDialog(activity);
	}

	/**
	 * 检查软件是否有更新版本
	 */
    public void checkUpdateInfo(boolean tipForNotNeed) {
        versioncheckPresenter.checkVersion(MyApplication.getAppVersion());
        this.tipForNotNeed = tipForNotNeed;
	}

	@Override
	public void onResponse(HttpResult<Map<String, Object>> response) {
		// Code 1 means a newer version exists; the dialog appears only if the data has at least
		// one of the two URLs.
		if (response.code == 1) {
			linkUrl = (String) response.data.get("link_url");
			downloadUrl = (String) response.data.get("download_url");
			if (linkUrl != null || downloadUrl != null) {
				String content = (String) response.data.get("content");
				showUpdateDialog(content);
			}
        } else {
            // With tipForNotNeed false the check stays silent when no update exists; the tip is
            // shown with a 3000 ms argument.
            if (tipForNotNeed) {
                commomDialog.showDialog("已经是最新版本的啦！", 3000L);
            }
        }
	}

	/*
	 * 弹出对话框提醒用户更新
	 */
	private void showUpdateDialog(final String con) {
		commomDialog.setPositiveText("下载");

		commomDialog.showDialogText("软件版本更新", con, new TipsDialog.SureListenser() {
			@Override
			public void sure() {
				// A direct download URL wins over the link page; the link goes to whatever app
				// handles ACTION_VIEW for it.
				if (downloadUrl != null) {
					showDownloadDialog();
				} else {
					Uri uri = Uri.parse(linkUrl);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);

					activity.startActivity(intent);
				}
			}
		});
	}

	/*
	 * 显示下载进度条
	 */
	private void showDownloadDialog() {
		// Reuses the same dialog: the text is hidden, the progress bar shown, and its single
		// button now cancels the download.
		commomDialog.getTv_content().setVisibility(View.GONE);
		mProgress = commomDialog.getProgressBar();
		mProgress.setVisibility(View.VISIBLE);
		commomDialog.setPositiveText("取消");
		commomDialog.showDialogOnlySure("软件版本更新", "", new TipsDialog.SureListenser() {

			@Override
			public void sure() {
				// 点击取消时
				intercept = true;
			}
		});
		// The show is posted 1 ms late while the download starts at once; completion and errors
		// are queued just as late so they land after this show.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				commomDialog.show();
			}
		}, 1);
		downloadApk();
	}

	/**
	 * 下载软件
	 */
	private void downloadApk() {

		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	/**
	 * 安装APK
	 */
	private void installAPK() {
		// From Android 8.0 the app must be allowed to install packages; without that the request
		// uses code 3, handled in onInstallPermissionsResult.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {// 是否是AndroidO(8.0)及以上版本
			if (activity.getPackageManager().canRequestPackageInstalls()) {
				install();
			} else {
				ActivityCompat.requestPermissions(activity,
						new String[] { Manifest.permission.REQUEST_INSTALL_PACKAGES }, 3);
			}
		} else {
			install();
		}
	}

	private void install() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri;
		// From Android 7.0 a file URI can't be handed to another app, so the APK goes through a
		// FileProvider whose authority is the package name plus .provider.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 是否是Android7.0
			// 以上版本
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			String authority = activity.getApplicationContext().getPackageName() + ".provider";
			uri = FileProvider.getUriForFile(activity, authority, apkFile);
		} else {
			uri = Uri.parse("file://" + apkFile.toString());
		}

		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		activity.startActivity(intent);
	}

	/**
	 * Denied or empty results open the system screen that lets this app install unknown apps,
	 * again with request code 3, whose outcome onInstallActionResult handles.
	 */
	public void onInstallPermissionsResult(String[] permissions, int[] grantResults) {
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			install();
		} else {
			Uri packageURI = Uri.parse("package:" + activity.getPackageName());
			Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
			activity.startActivityForResult(intent, 3);
		}
	}

	public void onInstallActionResult(int resultCode, Intent data) {
		// On success installAPK checks the permission again rather than calling install directly.
		if (resultCode == Activity.RESULT_OK) {
			installAPK();
		} else {
			// A separate dialog explains the refusal; confirming it also closes the shared
			// download dialog.
			new TipsDialog(activity).showDialogOnlySure("提示", "您拒绝了权限申请，无法在此更新程序！", new TipsDialog.SureListenser() {

				@Override
				public void sure() {
					commomDialog.dismiss();
				}
			});
		}
	}

}
