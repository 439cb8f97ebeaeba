/*
 * A dialog whose content and window size come from its Builder. The constructor inflates either
 * the caller's layout or the stock layout with a title, content and two buttons, applies the
 * cancel rules, and then passes the inflated view to the OnBuildListener. show() does nothing for
 * a finishing activity; otherwise, once the window exists, it makes the background transparent,
 * centres the window and sizes it from the Builder's width, padding, height and width-to-height
 * ratio. Builder.show() creates the dialog and shows it in one step.
 */
package com.lornelia.netbar.widget.dialog.single;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lornelia.netbar.R;

/**
 * A dialog made by its {@link Builder}: either the caller's layout (setDialogView, filled by the
 * OnBuildListener) or a title / content / two buttons layout.
 */
public class SingleDialog extends BaseDialog {
    private final Builder mBuilder;

    /**
     * The constructor is private, so dialogs are built only through Builder.show().
     */
    private SingleDialog(Builder builder) {
        super(builder.mContext);
        mBuilder = builder;
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view;
        // A layout id of zero means no custom layout; the title, content and button settings are
        // used only for the stock layout.
        if (builder.mLayoutRes != 0) {
            // Inflating with no parent ignores the root's XML layout size; show() sets the window
            // size instead.
            view = LayoutInflater.from(builder.mContext).inflate(builder.mLayoutRes, null);
        } else {
            view = LayoutInflater.from(builder.mContext).inflate(R.layout.widget_single_dialog, null);
            ((TextView) view.findViewById(R.id.singleDialog_title)).setText(builder.mTitle);
            ((TextView) view.findViewById(R.id.singleDialog_content)).setText(builder.mContent);
            setButton(view.findViewById(R.id.singleDialog_negative), builder.mNegativeText,
                    builder.mNegativeVisible, builder.mNegativeListener);
            setButton(view.findViewById(R.id.singleDialog_positive), builder.mPositiveText,
                    builder.mPositiveVisible, builder.mPositiveListener);
        }
        setContentView(view);
        setCancelable(builder.mCancelable);
        // Outside taps close the dialog only if it can be cancelled at all; setCancelable(false)
        // keeps it open even when setCancelableOutSide(true) was called.
        setCanceledOnTouchOutside(builder.mCancelable && builder.mCancelableOutSide);
        if (builder.mBuildListener != null) {
            // The listener gets the layout id, which is 0 for the stock layout, so one listener
            // can tell which views exist.
            builder.mBuildListener.onBuildChildView(this, view, builder.mLayoutRes);
        }
    }

    private void setButton(TextView button, String text, boolean visible, final IDialog.OnClickListener listener) {
        button.setText(text);
        // A button shows only when it has text and is marked visible; if setNegativeButton was
        // never called, its text is null and it stays hidden.
        button.setVisibility(text != null && visible ? View.VISIBLE : View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets this dialog as an IDialog so it can dismiss it; a click does
                // not close the dialog on its own.
                if (listener != null) listener.onClick(SingleDialog.this);
            }
        });
    }

    @Override
    public void show() {
        // Nothing is shown for an activity that is finishing, since its window is going away.
        if (mBuilder.mContext instanceof Activity && ((Activity) mBuilder.mContext).isFinishing()) return;
        super.show();
        // The window attributes are applied after super.show(), on the window that now exists.
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        int screenWidth = getScreenWidth(getContext());
        // With no width set, each side loses the padding or a tenth of the screen: on a 1080 px
        // screen the width is 1080 - 2×108 = 864, or 1000 with a padding of 40.
        int width = mBuilder.mWidth != 0 ? mBuilder.mWidth
                : screenWidth - 2 * (mBuilder.mPadding != 0 ? mBuilder.mPadding : screenWidth / 10);
        lp.width = width;
        // Height comes from an explicit height first, then from the width divided by the ratio
        // (864 / 1.6 = 540), and otherwise wraps the content.
        lp.height = mBuilder.mHeight != 0 ? mBuilder.mHeight
                : mBuilder.mWidthPerHeight > 0 ? (int) (width / mBuilder.mWidthPerHeight)
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = mBuilder.mDimAmount;
        // Zero keeps the window's default animation.
        if (mBuilder.mAnimStyle != 0) lp.windowAnimations = mBuilder.mAnimStyle;
        window.setAttributes(lp);
    }

    public static class Builder {
        private final Context mContext;
        /**
         * Zero means the stock title, content and buttons layout is used.
         */
        private int mLayoutRes;
        private String mTitle, mContent, mNegativeText, mPositiveText;
        private boolean mNegativeVisible, mPositiveVisible;
        private IDialog.OnClickListener mNegativeListener, mPositiveListener;
        private IDialog.OnBuildListener mBuildListener;
        private boolean mCancelable = true, mCancelableOutSide = true;
        /**
         * Dims the background to half by default; a ratio of 0 means the height does not follow
         * the width.
         */
        private float mDimAmount = 0.5f, mWidthPerHeight;
        /**
         * Zero in any of these means the computed default or the window's own value is used.
         */
        private int mWidth, mHeight, mPadding, mAnimStyle;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setDialogView(int layoutRes) {
            mLayoutRes = layoutRes;
            return this;
        }

        public Builder setBuildChildListener(IDialog.OnBuildListener listener) {
            mBuildListener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setContent(String content) {
            mContent = content;
            return this;
        }

        public Builder setNegativeButton(String text, boolean visible, IDialog.OnClickListener listener) {
            mNegativeText = text;
            mNegativeVisible = visible;
            mNegativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, boolean visible, IDialog.OnClickListener listener) {
            mPositiveText = text;
            mPositiveVisible = visible;
            mPositiveListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setCancelableOutSide(boolean cancelableOutSide) {
            mCancelableOutSide = cancelableOutSide;
            return this;
        }

        /**
         * @param dimAmount how dark the window behind gets, 0..1
         */
        public Builder setWindowBackgroundP(float dimAmount) {
            mDimAmount = dimAmount;
            return this;
        }

        /**
         * @param padding space (px) left on each side of the screen when no width is set
         *                (default a tenth of the screen width)
         */
        public Builder setPadding(int padding) {
            mPadding = padding;
            return this;
        }

        /**
         * @param widthPerHeight width / height; the height follows the width when no height is set
         */
        public Builder setWidthPerHeight(float widthPerHeight) {
            mWidthPerHeight = widthPerHeight;
            return this;
        }

        public Builder setWidth(int width) {
            mWidth = width;
            return this;
        }

        public Builder setHeight(int height) {
            mHeight = height;
            return this;
        }

        public Builder setAnimStyle(int animStyle) {
            mAnimStyle = animStyle;
            return this;
        }

        /**
         * Every call builds a new dialog, so one builder can be shown more than once.
         */
        public SingleDialog show() {
            SingleDialog dialog = new SingleDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
