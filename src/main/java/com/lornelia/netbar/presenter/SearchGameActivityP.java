/*
 * Drives the game search screen: getData first requests the tag list shown under the search box,
 * then, if a text field is given, turns its text changes into search requests. Both requests sign
 * their parameters the same way, with a 40-character random nonce and an MD5 of AuthUtil's result
 * over the map. Results go back through the view only while it is still attached. Tags reach the
 * view only when the list is non-empty, while search results are passed on whenever the data is
 * non-null, even if empty.
 */
package com.lornelia.netbar.presenter;

import android.text.TextUtils;
import android.widget.AutoCompleteTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.lornelia.netbar.base.Contract;
import com.lornelia.netbar.base.presenter.BasePresenter;
import com.lornelia.netbar.entities.SearchGame;
import com.lornelia.netbar.entities.Tag;
import com.lornelia.netbar.network.BaseResponse;
import com.lornelia.netbar.network.DLHttpUtils;
import com.lornelia.netbar.network.DataCallback;
import com.lornelia.netbar.network.exception.ApiException;
import com.lornelia.netbar.ui.activity.SearchGameActivity;
import com.lornelia.netbar.utils.AuthUtil;
import com.lornelia.netbar.utils.RandomUtils;
import com.lornelia.netbar.utils.encrypt.EncryptUtil;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** 搜索页面
 *
 */

public class SearchGameActivityP extends BasePresenter<SearchGameActivity> implements Contract.ISearchGameActivityP {

    @Override
    public void getData(AutoCompleteTextView autoCompleteTextView) {
        // The tag request does not depend on the text field, so tags still load when
        // autoCompleteTextView is null and no search stream is set up.
        getTagData();
        getSearchData(autoCompleteTextView);
    }

    /**获取搜索框下方标签
     *
     */
    private void getTagData() {
        HashMap<String,String> map = new HashMap<>();
        // The nonce is put before auth so that AuthUtil.getAuth sees it in the map it signs.
        map.put("nonce", RandomUtils.getRandomOfLetterAndNumber(40));
        map.put("auth", EncryptUtil.MD5(AuthUtil.getAuth(map)));

        DLHttpUtils.Api().tagData(map, getView().getPublishSubject(), new DataCallback<BaseResponse<List<Tag>>>() {

            @Override
            public void onSuccess(BaseResponse<List<Tag>> jsonResponse) {
                if (isViewAttached()) {
                    List<Tag> data = jsonResponse.getData();
                    // A null or empty list leaves the tag area as it was; no empty bind is made.
                    if (data !=null && !data.isEmpty()) {
                        getView().bindTag(data);
                    }
                }
            }

            @Override
            public void onFail(ApiException e) {
                if (isViewAttached()) {
                    getView().showToast(e.getMessage());
                }
            }
        });
    }

    /**获取搜索结果，处理rxjava操作符
     * @param autoCompleteTextView
     */
    private void getSearchData(AutoCompleteTextView autoCompleteTextView) {
        if (autoCompleteTextView != null){
            // RxTextView emits the field's current text as soon as it is subscribed, then every
            // change, and the blank initial text is dropped by the filter below. Debounce waits
            // until 1000 ms pass with no new text, so typing "abc" quickly yields one search for
            // "abc" rather than three.
            RxTextView.textChanges(autoCompleteTextView)              //输入框的内容改变就会发送数据
                    .debounce(1000, TimeUnit.MILLISECONDS)//限制1s内连续输入字符
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .filter(new Predicate<CharSequence>() {
                        @Override
                        public boolean test(CharSequence charSequence) throws Exception {
                            // Whitespace-only text such as "  " is dropped, but text that passes
                            // keeps its spaces, so " fps " is searched exactly as typed.
                            return charSequence.toString().trim().length() > 0 ;//只有字符长度>0执行查询
                        }
                    })
                    .map(new Function<CharSequence, String>() {
                        @Override
                        public String apply(CharSequence charSequence) throws Exception {

                            return (charSequence != null && !TextUtils.isEmpty(charSequence.toString())) ? charSequence.toString() : null;
                        }
                    })                                  //输入字符转换为字符串
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            // The text can arrive after the screen is gone; then no search starts.
                            if (isViewAttached()) {
                                search(s);
                            }
                        }
                    });                            //用字符串发起搜索
        }
    }

    /**搜索
     *
     * @param searchContent
     */
    private void search(String searchContent) {
        // game_name and nonce are put before auth so both are in the map given to
        // AuthUtil.getAuth.
        HashMap<String, String> map = new HashMap<>();
        map.put("game_name", searchContent);
        map.put("nonce", RandomUtils.getRandomOfLetterAndNumber(40));
        map.put("auth", EncryptUtil.MD5(AuthUtil.getAuth(map)));

        DLHttpUtils.Api().showLoading(false).searchGame(map, getView().getPublishSubject(), new DataCallback<BaseResponse<List<SearchGame>>>() {


            @Override
            public void onSuccess(BaseResponse<List<SearchGame>> jsonResponse) {
                // Only a null data field is ignored; an empty list is still passed to
                // onSearchResult.
                if (jsonResponse.getData() != null) {
                    if (isViewAttached()) {
                        getView().onSearchResult(jsonResponse.getData());
                    }
                }
            }

            @Override
            public void onFail(ApiException e) {
                if (isViewAttached()) {
                    getView().showToast(e.getMessage());
                }
            }
        });
    }
}
