/*
 * Requests advertisements for one screen position and routes the result. Splash ads are
 * pre-downloaded and cached, home ads go either to HomeActivity as a dialog banner or out over
 * EventBus, and home charge ads go out over EventBus. getInstance lazily creates one shared
 * instance. getAdInfo builds a signed parameter map, sends it through DLHttpUtils.Api().ad tied to
 * the caller's lifecycle subject, and handles the reply in a DataCallback.
 */
package com.lornelia.netbar.module.ad;

import android.app.Activity;
import android.content.Context;

import io.reactivex.subjects.Subject;

import com.lornelia.netbar.entities.Ad;
import com.lornelia.netbar.entities.MessageEvent;
import com.lornelia.netbar.network.DLHttpUtils;
import com.lornelia.netbar.network.DataCallback;
import com.lornelia.netbar.network.exception.ApiException;
import com.lornelia.netbar.network.lifeCycle.ActivityLifeCycleEvent;
import com.lornelia.netbar.ui.activity.HomeActivity;
import com.lornelia.netbar.utils.AuthUtil;
import com.lornelia.netbar.utils.DisplayUtil;
import com.lornelia.netbar.utils.GlideUtils;
import com.lornelia.netbar.utils.GsonUtil;
import com.lornelia.netbar.utils.cache.ACache;
import com.lornelia.netbar.utils.cache.UserInfoCache;
import com.lornelia.netbar.utils.encrypt.EncryptUtil;
import com.lornelia.netbar.utils.log.MLog;
import com.lornelia.netbar.widget.Toast.ToastUtils;
import com.lornelia.netbar.widget.loading.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdManger {
    private static AdManger adManger;

    private AdManger() {
    }

    public static AdManger getInstance() {
        // The outer check skips locking once the instance exists; the inner check, made under the
        // class lock, keeps two racing threads from each creating an instance.
        if (adManger == null) {
            synchronized (AdManger.class) {
                if (adManger == null) {
                    adManger = new AdManger();
                }
            }
        }
        return adManger;
    }

    /*广告位置类型*/
    public static final String Ad_Position_Splash = "1";
    public static final String Ad_Position_Home = "2";
    public static final String Ad_Position_Server = "3";
    public static final String Ad_Position_Home_Charge = "4";

    public void getAdInfo(Context mContext, Subject<ActivityLifeCycleEvent> lifeCycleSubject, final String position, final String adType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("position", position);
        map.put("ad_type", adType);
        // Members get visual group "1" and every other user type gets "2".
        map.put("visual_group", UserInfoCache.getUserType().equals("member") ? "1" : "2");
        // The auth entry is put last, so AuthUtil.getAuth sees position, ad_type and visual_group
        // before its result is MD5-hashed into the map.
        map.put("auth", EncryptUtil.MD5(AuthUtil.getAuth(map)));
        DLHttpUtils.Api().ad(map, lifeCycleSubject, new DataCallback<Ad>() {
            @Override
            public void onSuccess(Ad response) {
                // The loading dialog is cancelled before the empty check, so a null or empty ad
                // list still clears it.
                LoadingDialog.cancel();
                List<Ad> data = response.getData();
                if (data == null || data.isEmpty()) return;

                if (position.equals(Ad_Position_Splash)) {
                    // mContext is cast to Activity here and to HomeActivity below. An exception
                    // thrown inside onSuccess is caught by DataCallback.preParseResponse and
                    // reported through onFail, which shows it as a toast.
                    GlideUtils.downloadImg(mContext.getApplicationContext(), data.get(0).getAd_image(), DisplayUtil.getWindowWidth((Activity) mContext),
                            DisplayUtil.getWindowHeight((Activity) mContext));
                    //保存广告数据到缓存中
                    String dataBeanStr = GsonUtil.ToJsonString(data.get(0));
                    // Only the first ad is cached, as JSON under Splash_Ad_Key.
                    ACache.getInstance().put("Splash_Ad_Key", dataBeanStr);
                } else if (position.equals(Ad_Position_Home)) {
                    // Ad type "3" shows the list as a dialog banner, "1" posts it to the home
                    // fragment, and any other type is ignored. Ad_Position_Server and unknown
                    // positions match no branch.
                    if (adType.equals("3")) {
                        ((HomeActivity) mContext).showDialogBanner(data);
                    } else if (adType.equals("1")) {
                        MLog.e("AdManger发送事件 "+MessageEvent.EventCode.AdCode_HomeFragment);
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.EventCode.AdCode_HomeFragment, data));
                    }

                } else if (position.equals(Ad_Position_Home_Charge)) {
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.EventCode.AdCode_HomeChargeBanner, data));
                }
            }

            @Override
            public void onFail(ApiException e) {
                ToastUtils.show(e.getMessage());
            }
        });
    }
}
