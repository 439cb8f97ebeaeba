/*
 * Previews an image and offers to delete it. The image at the "path" extra is loaded through
 * Glide. After the user confirms in a dialog, the "position" extra is reported to a static
 * OnDeleteListener and the screen closes. The listener must be registered through
 * setDeleteCallback before a delete is confirmed, because the positive button calls it directly.
 * imagePath and the listener are static, so every instance shares them and they outlive each one.
 */
package com.prirenex.ywb.meizu.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.prirenex.ywb.meizu.R;
import com.prirenex.ywb.meizu.base.activity.BaseActivity;

public class ShowImageViewActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.show_select_imagView)
    ImageView mSelectImagView;
    @BindView(R.id.delete_imagView)
    ImageView deleteImagView;
    @BindView(R.id.show_imageView_back)
    ImageView mBack;
    /**
     * Static, and overwritten from the intent on each initView.
     */
    private static String imagePath = null;

    /**
     * Replaces any earlier listener. The reference stays held statically until it is replaced.
     */
    public static void setDeleteCallback(OnDeleteListener callback) {
        ShowImageViewActivity.deleteCallback = callback;
    }

    private static OnDeleteListener deleteCallback;
    private AlertDialog.Builder deleteDialogBuilder;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_imagview;
    }

    @Override
    protected void initView() {
        // Defaults to -1 when there is no position extra. It is final so the dialog listener below
        // can capture it.
        final int position = getIntent().getIntExtra("position",-1);
        imagePath = getIntent().getStringExtra("path");
        mBack.setOnClickListener(this);
        deleteImagView.setOnClickListener(this);
        // Built once here; each delete click calls show(), which creates a new dialog from the
        // builder.
        deleteDialogBuilder = new AlertDialog.Builder(this);
        deleteDialogBuilder.setTitle("提示");
        deleteDialogBuilder.setMessage("你确定要删除吗?");
        deleteDialogBuilder.setNegativeButton("取消", new
                DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reports the captured position to the shared listener, then closes this screen.
                deleteCallback.onDelete(position);
                finish();
            }
        });
        // Without a path nothing is loaded and an error is logged instead.
        if(imagePath != null){
            Glide.with(this).load(imagePath).into(mSelectImagView);
        }else {
            Logger.e("TAG", "图片地址为null");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.show_imageView_back:
                finish();
                break;
            case R.id.delete_imagView:
                // Shows the confirmation dialog; nothing happens if the builder has not been
                // created.
                if (deleteDialogBuilder != null) {
                    deleteDialogBuilder.show();
                }
                break;
            default:
        }
    }

    /**
     * Receives the position extra of the image whose deletion was confirmed.
     */
    public interface OnDeleteListener {
        void onDelete(int position);
    }
}
