/*
 * Asks VersionCheckWork whether a newer app version exists and reports to VersionUpdateListener,
 * either onUpgrade with the update details or onNormal. The flag passed to onNormal is true only
 * when the check itself failed. downloadUpdate then fetches the APK on a background thread behind
 * a progress dialog and opens the system installer for it.
 */
package app.zalletix.a15932.presenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import app.zalletix.a15932.model.modelWork.VersionCheckWork;

import com.u1city.androidframe.Component.download.DownLoadManager;
import com.u1city.androidframe.Component.download.UpdataInfoModel;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.utils.json.GsonHelper;
import com.u1city.module.common.JsonResult;
import com.u1city.module.common.LogUtil;
import com.u1city.module.common.StandardCallback;
import com.u1city.module.base.BaseActivity;

import java.io.File;
import java.util.Date;

/**
 * 版本检测业务逻辑处理
 */
public class VersionUpgradePresenter{

    private BaseActivity activity;
    /**
     * May be null; every callback checks it before use.
     */
    private VersionUpdateListener listener;

    public VersionUpgradePresenter(BaseActivity activity, VersionUpdateListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public interface VersionUpdateListener {
        void onUpgrade(UpdataInfoModel updateInfo);
        void onNormal(boolean failure);//正常启动 failure 表示检测不成功
    }

    public void checkVersion(boolean needFilterTimeInterval) {
        // Used only to log how many milliseconds the request took.
        final long startTime = new Date().getTime();
        StandardCallback callback =  new StandardCallback(activity) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                LogUtil.debug("getVersionInfo:" + (new Date().getTime() - startTime));
                UpdataInfoModel updateInfo = GsonHelper.getInstance().fromJson(result.getResult(),
                        UpdataInfoModel.class);
                if (listener != null) {
                    // An upgrade is offered only when the response parses to a model and its
                    // update flag is true; otherwise startup goes on normally.
                    if (updateInfo != null && updateInfo.getUpdateFlag()) {
                        listener.onUpgrade(updateInfo);
                    } else {
                        listener.onNormal(false);
                    }
                }
            }
            @Override
            public void onError(int errorType) {
                LogUtil.debug("getVersionInfo:" + (new Date().getTime() - startTime));
                if (listener != null) {
                    listener.onNormal(true);
                }
            }
        };
        // The flag only hides the callback's tip; no time interval is checked in this method.
        if (needFilterTimeInterval) {
            callback.setShowTip(false);
        }
        new VersionCheckWork().getVersionInfo(activity, callback);
    }

    /**
     * 下载APK.
     * @param updateInfo 更新信息
     */
    public void downloadUpdate(final UpdataInfoModel updateInfo) {
        // A null update does nothing and notifies no listener.
        if (updateInfo != null) {
            final ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage("正在下载更新");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // The download runs off the main thread; the dialog is handed to DownLoadManager so it
            // can show progress.
            new Thread() {
                @Override
                public void run() {
                    try {
                        File file = DownLoadManager.download(updateInfo.getUpdateUrl(), progressDialog);
                        // Waits three seconds after the download before opening the installer.
                        sleep(3000);
                        installApk(file);
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        ToastUtil.show(activity.getApplicationContext(), "下载新版本失败");
                        // On a forced update no listener is told of the failure, so normal startup
                        // is not resumed.
                        if (!updateInfo.isForceUpdate() && listener != null) {
                            listener.onNormal(false);
                        }
                    }
                }
            }.start();
        }
    }

    private void launchNewVersion(final UpdataInfoModel updataInfo) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(updataInfo.getNewPackageName());
        activity.startActivity(intent);
    }

    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //判读版本是否在7.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //provider authorities
            Uri apkUri = FileProvider.getUriForFile(activity, "app.zalletix.a15932.updateProvider", file);
            //Granting Temporary Permissions to a URI
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            // setFlags replaces all flags, so NEW_TASK applies only on older versions.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Request code 999 identifies the installer's result.
        activity.startActivityForResult(intent, 999, false);
    }

}
