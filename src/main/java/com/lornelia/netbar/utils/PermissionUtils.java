/*
 * Requests Android runtime permissions through RxPermissions and answers each result with a toast,
 * a log line or, for a permanently denied permission, a modal dialog that leads to the app's
 * system settings page. Callers must first obtain an instance from actRequest or fragmentRequest,
 * because these set the static RxPermissions object both request methods use. Since that object is
 * static, the latest factory call decides which host every existing instance requests through.
 */
package com.lornelia.netbar.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import com.lornelia.netbar.App;
import com.lornelia.netbar.R;
import com.lornelia.netbar.utils.log.MLog;
import com.lornelia.netbar.utils.permission.rxpermission.Permission;
import com.lornelia.netbar.utils.permission.rxpermission.RxPermissions;
import com.lornelia.netbar.widget.Toast.ToastUtils;
import com.lornelia.netbar.widget.dialog.single.BaseDialog;
import com.lornelia.netbar.widget.dialog.single.IDialog;
import com.lornelia.netbar.widget.dialog.single.SingleDialog;
import com.lornelia.netbar.widget.dialog.single.manger.DialogWrapper;
import com.lornelia.netbar.widget.dialog.single.manger.DialogsManager;

public class PermissionUtils {
    /**
     * Shared by all instances and replaced on every factory call, so it always holds the host from
     * the most recent actRequest or fragmentRequest.
     */
    private static RxPermissions mRxPermissions;
    private String TAG = "[PermissionUtils]";

    public static PermissionUtils actRequest(FragmentActivity activity) {
        PermissionUtils utils = new PermissionUtils();
        mRxPermissions = new RxPermissions(activity);
        // Logging is switched off on each new RxPermissions so its own log output stays silent.
        mRxPermissions.setLogging(false);
        return utils;
    }

    public static PermissionUtils fragmentRequest(Fragment fragment) {
        PermissionUtils utils = new PermissionUtils();
        mRxPermissions = new RxPermissions(fragment);
        mRxPermissions.setLogging(false);
        return utils;
    }

    /**
     * 动态申请单个权限
     */
    public void getSinglePermision(String permission) {
        // requestEach emits one Permission result per requested name; the name check ignores any
        // result for a different permission.
        mRxPermissions.requestEach(permission).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission per) throws Exception {
                if (per.name.equals(permission)) {
                    // Three outcomes: granted; denied while a rationale is still allowed, so the
                    // user can be asked again; or denied with no rationale, meaning the system
                    // will not prompt again, so the user is told to go to settings.
                    if (per.granted) {
                        // 用户同意授权
                        ToastUtils.show("授权成功");
                    } else if (per.shouldShowRequestPermissionRationale) {
                        // 用户点了"拒绝"，但没勾选"不再提醒"复选框
                        MLog.e(TAG, "已拒绝但未勾选 不再提示");
                    } else {
                        ToastUtils.show("请您前往系统权限管理页面同意权限请求");
                    }
                }
            }
        });
    }


    /**
     * 动态申请多个权限，被永久拒绝时弹窗引导前往系统设置
     */
    public void getMultiplePermision(String... permissions) {
        mRxPermissions.requestEach(permissions).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission per) throws Exception {
                // Each emitted result is matched against every requested name, and only a denied
                // result whose rationale flag is false triggers the dialog, so two permanently
                // denied permissions build two dialogs.
                for (String permission : permissions) {
                    if (per.name.equals(permission) && !per.granted
                            && !per.shouldShowRequestPermissionRationale) {
                        // Width is 55% of the current activity's screen width, e.g. 594 px on a
                        // 1080 px screen, and the dialog is not cancelable, so the user must use
                        // one of its two buttons.
                        SingleDialog.Builder builder = new SingleDialog.Builder(
                                ActivityManger.getManger().getCurrentAct())
                                .setDialogView(R.layout.dialog_request_permission)
                                .setWidth((int) (BaseDialog.getScreenWidth(ActivityManger.getManger().getCurrentAct()) * 0.55f))
                                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                                .setCancelable(false)
                                .setBuildChildListener(new IDialog.OnBuildListener() {
                                    @Override
                                    public void onBuildChildView(IDialog dialog, View view, int layoutRes) {
                                        ((TextView) view.findViewById(R.id.request_permisson_content)).setText(
                                                App.getAppContext().getString(R.string.yunwnagba_meizu_request_permission_hint));
                                        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                                ActivityManger manger = ActivityManger.getManger();
                                                // A null manager is skipped; otherwise
                                                // closeAll(true) closes the app's tracked
                                                // activities.
                                                if (manger != null) {
                                                    manger.closeAll(true);
                                                }
                                            }
                                        });
                                        view.findViewById(R.id.granted).setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                // Settings is launched first, then the app's
                                                // activities are closed.
                                                toSysSetting();
                                                ActivityManger manger = ActivityManger.getManger();
                                                if (manger != null) {
                                                    manger.closeAll(true);
                                                }
                                            }
                                        });
                                    }
                                });
                        // The dialog is not shown directly; the builder is wrapped and passed to
                        // DialogsManager.requestShow.
                        DialogsManager.getInstance().requestShow(new DialogWrapper(builder));
                        ToastUtils.show("您没有授权该权限，请在系统应用详情页中打开授权");
                    }
                }
            }
        });
    }

    private void toSysSetting() {
        try {
            Intent intent = new Intent();
            // NEW_TASK is needed because the activity is started from the application context, not
            // from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // API 9 and above open the app-details settings screen for this package via a package
            // URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", App.getAppContext().getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", App.getAppContext().getPackageName());
            }
            // Any exception while starting the intent is caught and dropped, so the caller's
            // closeAll still runs.
            App.getAppContext().startActivity(intent);
        } catch (Exception e) {

        }
    }
}
