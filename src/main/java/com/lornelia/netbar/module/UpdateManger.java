/*
 * Checks the server for a newer app version and drives the install flow. checkUpdate signs a
 * request with the current versionName and hands the reply to UpdateCheckCallback, which may call
 * showUpdateDialog. Its confirm button runs downloadFile, which clears the download directory,
 * shows progress, and installs the APK when the download finishes. Call showDialog before
 * checkUpdate to decide whether a dialog may appear.
 */
package com.lornelia.netbar.module;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import io.reactivex.subjects.Subject;

import com.lornelia.netbar.App;
import com.lornelia.netbar.R;
import com.lornelia.netbar.entities.AppInfo;
import com.lornelia.netbar.entities.Update;
import com.lornelia.netbar.network.DLHttpUtils;
import com.lornelia.netbar.network.lifeCycle.ActivityLifeCycleEvent;
import com.lornelia.netbar.utils.ActivityManger;
import com.lornelia.netbar.utils.ApkInfoUtil;
import com.lornelia.netbar.utils.AuthUtil;
import com.lornelia.netbar.utils.DownloadManager;
import com.lornelia.netbar.utils.RandomUtils;
import com.lornelia.netbar.utils.encrypt.EncryptUtil;
import com.lornelia.netbar.utils.log.MLog;
import com.lornelia.netbar.widget.Toast.ToastUtils;
import com.lornelia.netbar.widget.UpdateDialog;
import com.lornelia.netbar.widget.dialog.single.IDialog;
import com.lornelia.netbar.widget.dialog.single.SingleDialog;
import com.lornelia.netbar.widget.dialog.single.manger.DialogWrapper;
import com.lornelia.netbar.widget.dialog.single.manger.DialogsManager;

import java.util.HashMap;

public class UpdateManger {
    private Context mContext;
    private UpdateDialog mUpdateDlg;
    /**
     * This field is package-private so UpdateCheckCallback can read it, and it defaults to true.
     */
    boolean show = true;

    public void showDialog(boolean show) {
        this.show = show;
    }
    public interface UpdateCallback {
        /**
         * 检查结果回调
         * @param success 请求是否成功
         * @param update 如果不为null则为服务器返回的数据，否则为请求失败
         */
        public void onResult(boolean success, Update update);
    }

    public UpdateManger(Context context) {
        this.mContext = context;
    }

    public void checkUpdate(Subject<ActivityLifeCycleEvent> lifecycle) {
        checkUpdate(lifecycle,null);
    }

    public void checkUpdate(Subject<ActivityLifeCycleEvent> lifecycle,UpdateCallback callback) {
        // If the package lookup fails, the error is logged and the request still goes out with an
        // empty version.
        String version = "";
        try {
            version = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            MLog.e("[UpdateManger] " + e.getMessage());
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("version", version);
        // auth is added only after getAuth returns, so the map it receives holds just version and
        // the 40-character nonce.
        map.put("nonce", RandomUtils.getRandomOfLetterAndNumber(40));
        map.put("auth", EncryptUtil.MD5(AuthUtil.getAuth(map)));
        DLHttpUtils.Api().update(map, lifecycle, new UpdateCheckCallback(this, callback));
    }

    public void showUpdateDialog(final String hintText, final String url, boolean forceUpdate) {
        // The cancel button receives !forceUpdate, so a forced update passes false there, while
        // the confirm button always passes true; showing is queued through DialogsManager.
        SingleDialog.Builder builder = new SingleDialog.Builder(mContext)
                .setAnimStyle(R.style.ad_dialog_anim)
                .setContent(hintText)
                .setTitle("应用更新")
                .setNegativeButton("取消", !forceUpdate, new IDialog.OnClickListener() {
                    @Override
                    public void onClick(IDialog dialog) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("马上更新", true, new IDialog.OnClickListener() {
                    @Override
                    public void onClick(IDialog dialog) {
                        downloadFile(mContext, url,hintText);
                    }
                });
        DialogsManager.getInstance().requestShow(new DialogWrapper(builder));

    }

    public void downloadFile(final Context context, String url, String content) {
        // 先删除文件
        DownloadManager.deleteDir(App.getDownloadDir());
        // The progress dialog is created once and then reused, so a later call updates the same
        // dialog.
        if (mUpdateDlg == null) mUpdateDlg = new UpdateDialog(context);

        mUpdateDlg.setUpdateContent(content);
        mUpdateDlg.show();
        AppInfo appInfo = new AppInfo();
        appInfo.setUrl(url);
        appInfo.setId(context.getPackageName());
        appInfo.setPackage_name(context.getPackageName());
        //开始下载
        DownloadManager.create().download(appInfo, new DownloadManager.DownloadListener() {
            @Override
            public void downloadState(AppInfo finishedAppInfo, int progress, byte state) {
                // -3: 下载完成, -1: 下载出错
                if (state == DownloadManager.STATE_FINISHED) {
                    mUpdateDlg.dismiss();
                    if(context instanceof Activity){
                        Activity activity = (Activity) context;
                        ApkInfoUtil.installApp(activity, DownloadManager.getAppSavePath(finishedAppInfo.getUrl()));
                        ActivityManger.getManger().closeAll(true);

                    }else {
                        MLog.e("[UpdateManger_01]context != Activity");
                    }
                } else if (state == DownloadManager.STATE_ERROR) {
                    mUpdateDlg.dismiss();
                    // On error, the APK file for that URL is deleted and the net_err string is
                    // shown as a toast.
                    DownloadManager.deleteApkFile(finishedAppInfo.getUrl());
                    ToastUtils.show(context.getString(R.string.net_err));
                } else {
                    // Any state other than finished or error is treated as progress and passed
                    // straight to the dialog.
                    mUpdateDlg.setProgress(progress);
                }
            }

        });

    }

}
