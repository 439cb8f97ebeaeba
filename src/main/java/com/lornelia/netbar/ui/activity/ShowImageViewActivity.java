/*
 * Shows one image full screen, loaded from the "path" extra, with a back button and a delete
 * button. Delete opens a confirmation dialog. Confirming passes the "position" extra to the static
 * DeteleCallBack and closes the screen. Callers must register that callback through
 * setDeteleCallBack before the user confirms.
 */
package com.lornelia.netbar.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.lornelia.netbar.R;
import com.lornelia.netbar.base.activity.BaseActivity;
import com.lornelia.netbar.utils.log.MLog;

public class ShowImageViewActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.show_imageView_back)
    ImageView mBack;
    @BindView(R.id.show_select_imagView)
    ImageView mSelectImagView;
    @BindView(R.id.delete_imagView)
    ImageView deleteImagView;
    private AlertDialog.Builder dialog;
    /**
     * Being static, this callback is shared by every instance, and the last one set wins.
     */
    private static DeteleCallBack mDeteleCallBack;

    public static void setDeteleCallBack(DeteleCallBack deteleCallBack) {
        mDeteleCallBack = deteleCallBack;
    }

    /**
     * Static as well; each initView overwrites it with the current intent's path.
     */
    private static String mPath = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_imagview;
    }

    @Override
    protected void initView() {
        // This is -1 when the extra is absent, and the value is passed unchanged to onDelete.
        final int position = getIntent().getIntExtra("position", -1);
        mPath = getIntent().getStringExtra("path");
        mBack.setOnClickListener(this);
        deleteImagView.setOnClickListener(this);
        // The dialog is built once here and shown again on each delete tap.
        dialog = new AlertDialog.Builder(this);
        dialog.setTitle("提示");
        dialog.setMessage("你确定要删除吗?");
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDeteleCallBack.onDelete(position);
                        finish();
                    }
                });
        // With no path, the error is only logged and the image view stays empty.
        if (mPath != null) {
            Glide.with(this).load(mPath).into(mSelectImagView);
        } else {
            MLog.e("TAG", "图片地址为null");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.show_imageView_back:
                this.finish();
                break;
            case R.id.delete_imagView:
                if (dialog != null) {
                    dialog.show();
                }
                break;
        }
    }

    public interface DeteleCallBack {
        void onDelete(int position);
    }
}
