/*
 * Collects a game suggestion, made of a name, synopsis, remarks and up to five gallery images, and
 * passes it to the presenter. Images come through TakePhoto, which is wrapped in a
 * permission-checking proxy and needs the activity's onCreate, onActivityResult and
 * onSaveInstanceState calls forwarded to it. Compressed image paths gather in imagePaths, and the
 * thumbnail adapter displays that same list. Each text field has textFilter plus a length cap. An
 * Rx combineLatest keeps canSubmit true only while all three fields are non-empty.
 * ShowImageViewActivity's static delete callback and the thumbnail click connect image preview and
 * removal back to imagePaths.
 */
package com.lornelia.netbar.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;

import butterknife.BindView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.PermissionManager.TPermissionType;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.orhanobut.logger.Logger;
import com.lornelia.netbar.R;
import com.lornelia.netbar.base.Contract;
import com.lornelia.netbar.base.activity.BaseActivity;
import com.lornelia.netbar.presenter.Adapter.ThumbnailAdapter;
import com.lornelia.netbar.presenter.GetNewGameActivityP;
import com.lornelia.netbar.widget.view.adapter.RecyclerAdapter;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GetNewGameActivity extends BaseActivity<GetNewGameActivityP> implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener, Contract.IGetNewGameActivityPV,
        ShowImageViewActivity.DeteleCallBack,RecyclerAdapter.OnItemClickListener {
    @BindView(R.id.thumbnail)
    RecyclerView mThumbnail;
    @BindView(R.id.game_name)
    EditText mGameName;
    @BindView(R.id.game_synopsis)
    EditText mGameSynopsis;
    @BindView(R.id.game_remarks)
    EditText mGameRemarks;
    @BindView(R.id.get_game_image)
    ImageView addPhoto;
    @BindView(R.id.get_new_game_submit)
    Button mSubmit;

    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    private CompressConfig compressConfig;
    private ThumbnailAdapter thumbnailAdapter;
    private Observable<CharSequence> gameNameChanges, synopsisChanges, remarksChanges;
    private boolean canSubmit = false;
    private Bundle savedBundle;
    private ArrayList<String> imagePaths;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Calls getTakePhoto here so the instance exists and restores its saved state before the
        // base class's onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded so TakePhoto can handle the gallery result and report it through takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the permission result into a type. PermissionManager then resumes the call saved
        // in invokeParam, which invoke stored when it returned WAIT.
        TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_new_game;
    }

    @Override
    protected void initView() {
        addPhoto.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        //初始化图片路径数组
        imagePaths = new ArrayList<>();
        // The length caps are 20, 100 and 300 characters. textFilter runs first and can drop a
        // whole inserted chunk.
        mGameName.setFilters(new InputFilter[]{textFilter, new InputFilter.LengthFilter(20)});
        mGameSynopsis.setFilters(new InputFilter[]{textFilter, new InputFilter.LengthFilter(100)});
        mGameRemarks.setFilters(new InputFilter[]{textFilter, new InputFilter.LengthFilter(300)});
        // The adapter is built around the RecyclerView; item clicks open the preview through
        // onItemClick.
        thumbnailAdapter = new ThumbnailAdapter(mThumbnail);
        thumbnailAdapter.setOnItemClickListener(this);
        mThumbnail.setAdapter(thumbnailAdapter);
        // Compressed images are limited to 1024*100 = 102 400 bytes, with a pixel limit of 800.
        compressConfig = new CompressConfig.Builder().setMaxSize(1024 * 100).setMaxPixel(800).create();
        observeInputs();
        // Registered statically, so ShowImageViewActivity can report deletions back to this
        // instance.
        ShowImageViewActivity.setDeteleCallBack(this);

    }

    private void observeInputs() {
        // RxBinding's textChanges emits the current text on subscription, and skip(0L) passes
        // every item on. combineLatest therefore has a value from all three fields and computes
        // canSubmit at once.
        gameNameChanges = RxTextView.textChanges(mGameName).skip(0L);
        synopsisChanges = RxTextView.textChanges(mGameSynopsis).skip(0L);
        remarksChanges = RxTextView.textChanges(mGameRemarks).skip(0L);
        // The sources are ordered name, remarks, synopsis, matching the order of the apply
        // parameters.
        Disposable canSubmitObserver = Observable.combineLatest(gameNameChanges,
                remarksChanges, synopsisChanges, new Function3<CharSequence, CharSequence,
                        CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence gameName, CharSequence remarks,
                                     CharSequence synopsis) throws Exception {
                        boolean isGameNameValid = !TextUtils.isEmpty(gameName);
                        boolean isSynopsisValid = !TextUtils.isEmpty(synopsis);
                        boolean isRemarksValid = !TextUtils.isEmpty(remarks);
                        // All three must be non-empty; for example, name "A", synopsis "" and
                        // remarks "x" give false.
                        return isGameNameValid && isRemarksValid && isSynopsisValid;
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        canSubmit = aBoolean;
                    }
                });
        // The subscription goes into the presenter's composite disposable rather than being held
        // by the activity.
        mPresenter.addCompositeDisposable(canSubmitObserver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_game_image:
                if (mThumbnail != null) {
                    // Picking is allowed while fewer than five images are held; at four, one more
                    // pick brings the total to five, and after that the toast is shown.
                    if (thumbnailAdapter.getDatas() != null && thumbnailAdapter.getDatas().size() < 5) {
                        // Compression is enabled before every gallery pick, so every returned
                        // image has a compressed path.
                        getTakePhoto().onEnableCompress(compressConfig, true);
                        getTakePhoto().onPickFromGallery();
                    } else {
                        showToast("最多上传5张");
                    }
                }
                break;
            case R.id.get_new_game_submit:
                // Besides canSubmit, the RecyclerView must have at least one child view, which
                // means at least one thumbnail is shown; imagePaths is passed as it stands.
                if (canSubmit && mThumbnail.getChildCount() > 0) {
                    mPresenter.submit(mGameName.getEditableText().toString(),
                            mGameSynopsis.getEditableText().toString(),
                            mGameRemarks.getEditableText().toString(),imagePaths);
                } else {
                    showToast(getString(R.string.get_new_game_subit_hint));
                }
                break;
            default:
                break;
        }
    }


    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Built through TakePhotoInvocationHandler, so TakePhoto calls go through invoke for a
            // permission check first.
            TakePhotoInvocationHandler handler = TakePhotoInvocationHandler.of(this);
            takePhoto = (TakePhoto) handler.bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public TPermissionType invoke(InvokeParam invokeParam) {
        TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only a WAIT result is remembered, so onRequestPermissionsResult can resume that call
        // once the user answers.
        if (TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(TResult result) {
        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
        }
        // A null result or missing image is ignored and leaves the list unchanged.
        if (result != null && result.getImage() != null) {
            //获取压缩后的图片路径
            String compressPath = result.getImage().getCompressPath();
            imagePaths.add(compressPath);

            // The adapter is handed the same list object, so its positions match imagePaths
            // indexes.
            thumbnailAdapter.setDatas(imagePaths);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Logger.e("图片获取失败");
    }

    @Override
    public void takeCancel() {
        Logger.e("取消获取图片");
    }


    /**
     * pos is an index into imagePaths. The adapter gets the shortened list, then is told to
     * redraw.
     */
    @Override
    public void onDelete(int pos) {
        if (imagePaths != null) {
            imagePaths.remove(pos);
        }
        thumbnailAdapter.setDatas(imagePaths);
        //删除图片后刷新数据
        thumbnailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        // One bundle is reused; the "position" and "path" keys are overwritten on each click.
        if (savedBundle == null) {
            savedBundle = new Bundle();
        }
        savedBundle.putInt("position",position);
        // Works because the adapter's data is imagePaths itself, so the clicked position indexes
        // the same path.
        savedBundle.putString("path",imagePaths.get(position));
        startActivity(ShowImageViewActivity.class,savedBundle);
    }

    /**
     * Rejects input containing any character outside ASCII letters, digits, the U+4E00 to U+9FA5
     * range, underscore, @, double quote and Unicode punctuation (\p{P}).
     */
    InputFilter textFilter = new InputFilter() {
        Pattern disallowedCharsPattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_@\"\\p{P}\"]");

        @Override
        public CharSequence filter(CharSequence src, int start, int end, Spanned dest,
                                   int dstart, int dend) {

            // Scans all of src, not just start to end. One disallowed character rejects the whole
            // insertion: pasting "a b" is dropped entirely, because a space is neither punctuation
            // nor an allowed letter.
            Matcher matcher = disallowedCharsPattern.matcher(src);

            if (matcher.find()) {
                showToast("只能输入汉字，英文，数字");
                // Returning "" discards the inserted text; returning null keeps it unchanged.
                return "";
            } else {
                return null;
            }
        }

    };

}
