/*
 * Asks the server, in a signed request, whether a phone number needs a slider check, and either
 * shows a slider or passes at once. The Callback gets true when the slider is dragged to its end
 * or no check is needed, and false when the user cancels or the request fails. setCallback has to
 * come before getVerifyCodeAndShow, because every path calls mCallback without a null check.
 */
package com.lornelia.netbar.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;

import com.lornelia.netbar.R;
import com.lornelia.netbar.entities.SlideCheckData;
import com.lornelia.netbar.network.DLHttpUtils;
import com.lornelia.netbar.network.DataCallback;
import com.lornelia.netbar.network.exception.ApiException;
import com.lornelia.netbar.network.lifeCycle.ActivityLifeCycleEvent;
import com.lornelia.netbar.utils.AuthUtil;
import com.lornelia.netbar.utils.RandomUtils;
import com.lornelia.netbar.utils.encrypt.EncryptUtil;
import com.lornelia.netbar.widget.Toast.ToastUtils;

import java.util.HashMap;

import io.reactivex.subjects.Subject;

/**
 * 短信验证码前的滑块验证
 * Asks the backend (/api/checkSliderVerify) whether a slider check is
 * needed; if so the user drags the slider to the end, otherwise the callback passes at once.
 * The caller requests the SMS code when {@link Callback#onResult} reports success.
 */
public class VerificationDialog extends Dialog {
    /**
     * Sent as the request's type parameter.
     */
    private static final String TYPE = "yzmLogin";
    private final SeekBar mSlider;
    private Callback mCallback;

    public interface Callback {
        /**
         * @param token always null: the backend has no slider token to check
         */
        void onResult(boolean success, String token);
    }

    public VerificationDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_verification_dialog);
        setCanceledOnTouchOutside(false);
        mSlider = findViewById(R.id.verifyDialog_slider);
        mSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Letting go short of the maximum snaps the slider back to zero, so only a full
                // drag passes; with a maximum of 100, stopping at 99 resets it.
                if (seekBar.getProgress() < seekBar.getMax()) {
                    seekBar.setProgress(0);
                    return;
                }
                ToastUtils.show(getContext().getString(R.string.widget_verify_ok));
                dismiss();
                mCallback.onResult(true, null);
            }
        });
        findViewById(R.id.verifyDialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Cancelling reports failure, so the caller sends no code request.
                mCallback.onResult(false, null);
            }
        });
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * 查询是否需要滑块验证，需要时显示滑块
     *
     * @param subject may be null (the request is then not bound to a lifecycle)
     */
    public void getVerifyCodeAndShow(String phoneNum, Subject<ActivityLifeCycleEvent> subject) {
        // The auth entry is added last, as the MD5 of what AuthUtil.getAuth returns for the map
        // that already holds mobile, type and nonce.
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phoneNum);
        map.put("type", TYPE);
        // Each call puts a new 40-character nonce into the request.
        map.put("nonce", RandomUtils.getRandomOfLetterAndNumber(40));
        map.put("auth", EncryptUtil.MD5(AuthUtil.getAuth(map)));
        DLHttpUtils.Api().ifShowSlideCheck(map, subject, new DataCallback<SlideCheckData>() {
            @Override
            public void onSuccess(SlideCheckData data) {
                // Only an is_slider value of 1 shows the slider; a missing data object or any
                // other value passes straight to the callback.
                if (data.getData() != null && data.getData().getIs_slider() == 1) {
                    // Resets the slider so that a full drag from an earlier showing does not carry
                    // over.
                    mSlider.setProgress(0);
                    show();
                } else {
                    mCallback.onResult(true, null);
                }
            }

            @Override
            public void onFail(ApiException e) {
                // The server's error message is shown as a toast and the check is reported as
                // failed.
                ToastUtils.show(e.getMessage());
                mCallback.onResult(false, null);
            }
        });
    }
}
