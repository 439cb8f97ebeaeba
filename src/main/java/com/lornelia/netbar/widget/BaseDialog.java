/*
 * A centered dialog that wraps any layout in a shared frame with a title and a close button. The
 * constructor inflates the frame, places the caller's layout into its content area and wires the
 * close button to dismiss. show swaps the window content for that frame after the base dialog is
 * shown, then sizes the window. Sizes are design units mapped to pixels through the Dimens.px
 * table.
 */
package com.lornelia.netbar.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.lornelia.netbar.R;
import com.lornelia.netbar.utils.Dimens;

public class BaseDialog extends AlertDialog {

    private TextView mTitleView;
    private View mCloseView, mDialogView;
    /**
     * Design units, not pixels; px turns them into pixel sizes through Dimens.px.
     */
    protected final int DEFAULT_WIDTH = 620, DEFAULT_HEIGHT = 507;
    private int mWidth = DEFAULT_WIDTH, mHeight = DEFAULT_HEIGHT;

    public BaseDialog(Context context, int layoutResID) {
        super(context, R.style.loading_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        // The frame is inflated without a parent. All findView lookups search this frame, so they
        // work before the dialog is ever shown.
        mDialogView = getLayoutInflater().inflate(
                R.layout.dialog_baseview, null);
        //获得编辑的布局
        View customView = getLayoutInflater().inflate(layoutResID, null);
        ViewGroup parent = (ViewGroup) findView(R.id.dialog_baseView_contentView);
        parent.addView(customView);
        mTitleView = (TextView) findView(R.id.dialog_baseView_title);
        mCloseView = findView(R.id.dialog_baseView_close);
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public View findView(int viewId) {
        return mDialogView.findViewById(viewId);
    }

    public String getString(int id) {
        return getContext().getResources().getString(id);
    }

    public int getColor(int colorid) {
        return getContext().getResources().getColor(colorid);
    }

    public void setDialogSize(int width, int height) {
        // A call with either value negative is ignored as a whole, so width and height are always
        // set together.
        if (width >= 0 && height >= 0) {
            mWidth = width;
            mHeight = height;
        }
    }

    @Override
    public void show() {
        // When the context is an Activity that is finishing, nothing is shown. Any exception
        // thrown while showing is caught and dropped.
        try {
            if (getContext() instanceof Activity) {
                if (!((Activity) getContext()).isFinishing()) {
                    super.show();
                    setDialogView();
                }
            } else {
                super.show();
                setDialogView();
            }
        } catch (Exception e) {
        }
    }

    private void setDialogView() {
        // Runs after super.show() so the shared frame replaces whatever content the AlertDialog
        // set up, and the size is applied to the live window.
        getWindow().setContentView(mDialogView);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = px(mWidth);
        lp.height = px(mHeight);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setAttributes(lp);
    }

    public void setTitleVisiable(boolean isVisiable) {
        mTitleView.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        if (title != null) {
            mTitleView.setText(title);
        }
    }

    public void setCloseVisiable(boolean isVisiable) {
        mCloseView.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
    }

    /**
     * 将设计尺寸换算为像素
     *
     * @param px index into {@link Dimens#px}
     */
    public int px(int px) {
        // The argument is an index, not a size: px(620) reads the dimension resource stored at
        // Dimens.px[620]. An index outside the table throws ArrayIndexOutOfBoundsException.
        return getContext().getResources().getDimensionPixelSize(
                Dimens.px[px]);
    }
}
