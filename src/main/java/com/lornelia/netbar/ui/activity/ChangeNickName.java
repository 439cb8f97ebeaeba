/*
 * Edits the user's nickname. The current name comes from the NickName_Key intent extra and fills
 * an EditText. Every edit goes through a character filter and a 20-character limit. A text watcher
 * shows the delete icon only while the trimmed text is non-empty. The delete icon clears the
 * field. Tapping the title bar's right action sends the old name and the trimmed new one to the
 * presenter.
 */
package com.lornelia.netbar.ui.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelia.base.widget.dlsnakbar.DLSnackbar;
import com.lornelia.netbar.R;
import com.lornelia.netbar.base.Contract;
import com.lornelia.netbar.base.activity.BaseActivity;
import com.lornelia.netbar.presenter.ChangeNickNameP;
import com.lornelia.netbar.utils.FastClickUtil;
import com.lornelia.netbar.widget.TitleBar.MyTitleBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangeNickName extends BaseActivity<ChangeNickNameP> implements TextWatcher, Contract.IModificationNickNamePV {
    @BindView(R.id.title_bar)
    MyTitleBar mTitleBar;
    @BindView(R.id.ChangeNicknameAct_nickname)
    EditText mEditText;
    @BindView(R.id.ChangeNicknameAct_delete)
    ImageView mDelete;
    private String oldNickName;
    /**
     * Callers put the current nickname in the intent under this key.
     */
    public static String NickName_Key = "NickName_Key";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modification_nickname;
    }

    @Override
    protected void initView() {
        oldNickName = getIntent().getStringExtra(NickName_Key);
        mTitleBar.setOnTitleBarListener(this);
        // The watcher is added before the initial text is set, so the delete icon's visibility
        // already matches the prefilled name.
        mEditText.addTextChangedListener(this);
        mEditText.setText(oldNickName);
        // Filters are installed after setText, so the prefilled name is not checked against the
        // allowed characters or the 20-character limit.
        mEditText.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(20)});
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        if (!FastClickUtil.isFastClick()) {
            // The new name is trimmed before sending, so " abc " is sent as "abc".
            mPresenter.changeNickname(oldNickName, mEditText.getText().toString().trim());
        }
    }

    @Override
    public void showTipMsg(String msg, int style, int time) {
        DLSnackbar.make(getWindow().getDecorView(), msg, time).setPreDefinedStyle(style).show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text made only of spaces counts as empty and hides the delete icon.
        if (mEditText.getText().toString().trim().equals("")) {
            mDelete.setVisibility(View.GONE);
        } else {
            mDelete.setVisibility(View.VISIBLE);
        }
    }

    InputFilter inputFilter = new InputFilter() {
        // Matches any character that is not an ASCII letter, digit, CJK ideograph in U+4E00 to
        // U+9FA5, underscore, @, double quote or Unicode punctuation.
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_@\"\\p{P}\"]");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher matcher = pattern.matcher(source);
            // One disallowed character rejects the whole inserted chunk. Pasting "ab c" inserts
            // nothing, because a space is not in the allowed set.
            if (matcher.find()) {
                showToast("只能输入汉字，英文，数字，下划线等");
                // An empty string drops the insertion, while null keeps the input unchanged.
                return "";
            }
            return null;
        }
    };

    @Override
    public void afterTextChanged(Editable s) {

    }

    @OnClick(R.id.ChangeNicknameAct_delete)
    public void onViewClicked() {
        // Clearing the text fires the watcher, which hides the delete icon again.
        mEditText.setText("");
    }

}
