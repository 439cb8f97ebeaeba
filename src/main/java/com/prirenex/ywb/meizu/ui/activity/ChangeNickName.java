/*
 * Screen for editing the nickname. It reads the current nickname from the intent, shows it in an
 * EditText, and sends the old and trimmed new value to the presenter when the title bar's
 * right-hand save text is tapped. A TextWatcher hides the clear icon whenever the text is blank,
 * and tapping the icon empties the field.
 */
package com.prirenex.ywb.meizu.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.prirenex.ywb.meizu.R;
import com.prirenex.ywb.meizu.base.ViewContract;
import com.prirenex.ywb.meizu.base.activity.BaseActivity;
import com.prirenex.ywb.meizu.presenter.NicknamePresenter;
import com.prirenex.ywb.meizu.utils.FastClickUtils;
import com.prirenex.ywb.meizu.widget.view.TitleBar;

/**
 * describe:昵称修改
 */

public class ChangeNickName extends BaseActivity<NicknamePresenter> implements TextWatcher, ViewContract.NicknameView {
    @BindView(R.id.modificationNnickname_titleBar)
    TitleBar titleBar;
    @BindView(R.id.ChangeNicknameAct_nickname)
    EditText mEditText;
    @BindView(R.id.ChangeNicknameAct_delete)
    ImageView mDelete;
    /**
     * Intent extra key under which the caller passes the current nickname.
     */
    public static String nickNameKey = "NickName_Key";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_modification_nickname;
    }


    @Override
    protected void initView() {
        // Final so the save listener can capture it. It is null if the extra is missing.
        final String nickName = getIntent().getStringExtra(nickNameKey);
        titleBar.setRightText(getString(R.string.save));
        titleBar.getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.isFastClick()) {
                    // Fast repeat taps are dropped. The new name is trimmed before it is sent.
                    presenter.changeNickname(nickName, mEditText.getText().toString().trim());
                }
            }
        });
        // The watcher is attached before setText, so the initial text already sets the clear
        // icon's visibility.
        mEditText.addTextChangedListener(this);
        mEditText.setText(nickName);

    }

    @Override
    public void showSnackbar(String msg, int type, int duration) {
        DLSnackbar.make(getWindow().getDecorView(), msg, duration).setPreDefinedStyle(type).show();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace-only text counts as empty and hides the clear icon.
        if (mEditText.getText().toString().trim().equals("")) mDelete.setVisibility(View.GONE);
        else {
            mDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @OnClick(R.id.ChangeNicknameAct_delete)
    public void onViewClicked() {
        // Clearing the text triggers onTextChanged, which then hides this icon.
        mEditText.setText("");
    }

}
