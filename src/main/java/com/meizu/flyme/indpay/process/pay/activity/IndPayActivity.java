/*
 * Hosts a payment flow: it reads a controller index and an orientation from the launching intent,
 * finds the matching pay channel adapter, builds a PayViewImpl controller, applies any requested
 * orientation, picks a landscape or portrait layout, then attaches itself to the controller and
 * starts payment. The controller reports back through setOrderInfo, which shows the content and
 * main fragment only while the activity is not stopped; onStart replays that step if the order
 * info arrived while stopped. Back presses go to the back handler, then the fragment back stack,
 * and finally to an abandon dialog that can cancel the payment.
 */
package com.meizu.flyme.indpay.process.pay.activity;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.meizu.flyme.indpay.process.R;
import com.meizu.flyme.indpay.process.analytics.Tracker;
import com.meizu.flyme.indpay.process.base.util.BackHandler;
import com.meizu.flyme.indpay.process.base.util.DialogBuilder;
import com.meizu.flyme.indpay.process.base.util.OrientationHelper;
import com.meizu.flyme.indpay.process.base.component.activity.PayAlertActivity;
import com.meizu.flyme.indpay.process.pay.PayChannelModel;
import com.meizu.flyme.indpay.process.pay.view.PayView;
import com.meizu.flyme.indpay.process.pay.view.PayViewCallback;
import com.meizu.flyme.indpay.process.pay.view.impl.PayViewImpl;
import com.meizu.flyme.indpay.process.pay.channel.PayChannelAdapter;
import com.meizu.flyme.indpay.process.pay.fragment.IndPayMainFragment;
import com.meizu.pay.common.util.ScreenUtil;
import com.meizu.pay.sdk.api.PayClient;

import java.util.List;

public class IndPayActivity extends PayAlertActivity implements PayViewCallback {
    /**
     * Index passed to PayChannelAdapter.Lookup.find; 0 when the extra is absent.
     */
    public static final String EXTRA_CONTROLLER_INDEX = "extra_controller_index";
    /**
     * Requested screen orientation; -1, the default, means none is forced and the layout follows
     * the current orientation.
     */
    public static final String EXTRA_ORIENTATION = "extra_orientation";

    /**
     * Set when order info arrives so onStart can show the content if it arrived while the activity
     * was stopped.
     */
    protected boolean resultReady = false;
    protected boolean mainFragmentShown = false;
    protected PayView controller;

    protected View contentView;
    protected boolean contentShown;
    /**
     * True from onStop until the next onStart; while set, setOrderInfo records the result but
     * defers showing any UI.
     */
    protected boolean stopped = false;
    protected BackHandler backHandler;

    @Override
    protected void onCreate(Bundle savedInstance) {
        // The theme is applied before super.onCreate so the window is created with it.
        setTheme(R.style.IndPayTheme_MyTranslucent);
        super.onCreate(savedInstance);

        Intent data = getIntent();
        // Finishing here leaves controller null, which is why onDestroy checks it.
        if(data == null) {
            finish();
        } else {
            int index = data.getIntExtra(EXTRA_CONTROLLER_INDEX, 0);
            int orientation = data.getIntExtra(EXTRA_ORIENTATION, -1);

            PayChannelAdapter adapter = PayChannelAdapter.Lookup.find(index);
            if (adapter == null) {
                finish();
            } else {

                controller = new PayViewImpl(this, adapter, orientation);
                if(controller.getOrientation() != -1) {
                    ScreenUtil.setScreenOrientation(this, controller.getOrientation());
                    OrientationHelper.lockOrientation(controller.getOrientation());
                }
                // Checked after the orientation is set and locked, so the chosen layout matches
                // the requested orientation.
                if(OrientationHelper.isLandscape()) {
                    setContentView(R.layout.ind_pay_activity_pay_main_land);
                } else {
                    setContentView(R.layout.ind_pay_activity_pay_main);
                }

                // Must run before attach and pay, because setOrderInfo calls showContent, which
                // needs contentView.
                initViews();

                controller.attach(this);
                controller.pay();
            }
        }
    }

    @Override
    public void setOrderInfo(PayChannelModel channelGroup) {
        resultReady = true;
        if(!stopped) {
            showContent();
            showMainFragment();
        }
    }

    private CharSequence[] getItemLabels(List<PayChannelModel.PayChannelItem> items) {
        String[] labels = new String[items.size()];
        for(int i = 0; i < labels.length; i++) {
            labels[i] = items.get(i).name;
        }
        return labels;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Replays a result that setOrderInfo received while stopped; mainFragmentShown keeps the
        // fragment from being shown twice.
        if(resultReady) {
            showContent();
            if(!mainFragmentShown) {
                showMainFragment();
            }
        }
        // Cleared only after the replay, so the checks above see the state before restart.
        stopped = false;
        if(contentView != null) {
            contentView.postInvalidateDelayed(200);
            contentView.postInvalidateDelayed(1000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(controller != null) {
            // The controller is paused and released; trackEvent and the abandon dialog need it, so
            // they must not run after this.
            controller.onPause();
            controller = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are swallowed while the content is hidden.
        if(!contentShown) {
            return;
        }
        // An enabled back handler owns the press entirely; if it cannot handle it, nothing else
        // happens.
        if (backHandler != null && backHandler.isEnabled()) {
            if (backHandler.canHandle()) {
                backHandler.handleBack();
            }
        } else if (!getFragmentManager().popBackStackImmediate()) {
            showAbandonDialog();
        }
    }

    public void showContent() {
        if(contentView.getVisibility() != View.VISIBLE) {
            contentView.setVisibility(View.VISIBLE);
        }

        contentShown = true;
    }

    public void hideContent() {
        contentView.setVisibility(View.INVISIBLE);
        contentShown = false;
    }

    @Override
    public PayClient getPayClient() {
        return backHandler;
    }

    private void initViews() {
        // The id comes from getContentViewId so a subclass can point to a different container.
        contentView = findViewById(getContentViewId());
        contentShown = true;

        backHandler = new BackHandler(this);
    }

    private void showMainFragment() {
        // Set before showing so onStart does not add the fragment again.
        mainFragmentShown = true;
        showFragment(true, IndPayMainFragment.class.getName(), null);
    }

    // Grows the content view from its current height by up to delta, capped at max.
    public void animateHeight(final int delta, final int max) {
        final int start = contentView.getHeight();
        ValueAnimator slideAnim = ValueAnimator.ofInt(0, delta)
                .setDuration(getResources().getInteger(R.integer.config_activityShortDur));
        slideAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if(contentView == null) {
                    return;
                }

                ViewGroup.LayoutParams params = contentView.getLayoutParams();
                int value = (Integer)animation.getAnimatedValue();
                // Example: start 300, delta 200, max 400; an animated value of 50 gives 350, while
                // 150 gives 450, which is capped to 400.
                params.height = (start + value > max) ? max : start + value;
                contentView.setLayoutParams(params);
            }
        });
        slideAnim.start();
    }

    public int getContentViewId() {
        return R.id.fragment_content;
    }

    public void showAbandonDialog() {
        trackEvent(Tracker.EventName.CLICK_PAY_CANCEL);
        DialogBuilder.create(this)
                .setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        trackEvent(Tracker.EventName.CLICK_PAY_ABANDON_OK);
                        // Confirming the dialog cancels the payment through the controller.
                        controller.cancelPay();
                    }
                })
                .setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        trackEvent(Tracker.EventName.CLICK_PAY_ABANDON_CANCEL);
                    }
                })
                .setMessage(getString(R.string.abandon_pay))
                .show();
    }

    public PayView getController() {
        return controller;
    }

    protected Tracker getTracker() {
        return Tracker.getInstance();
    }

    public void trackEvent(Tracker.EventName name, Tracker.EventParam... params) {
        // Every event is tagged with the controller's page id, so this requires a non-null
        // controller.
        getTracker().track(name, controller.getPageId(), params);
    }
}
