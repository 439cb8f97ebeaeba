/*
 * Collects rules and checks them in the order they were added, calling the success action only
 * when every rule passes. validate walks the list synchronously on the calling thread through an
 * RxJava Observable. The first failing rule reports through its own onFail and stops the walk.
 */
package com.lornelia.netbar.module.validator;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import com.lornelia.netbar.module.Action0;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证器
 */
public class Validator {
    private final List<Rule> mRulesList;

    public Validator(){
        mRulesList = new ArrayList<>(8);
    }

    public Validator(int numberOfRule){
        mRulesList = new ArrayList<>(numberOfRule);
    }

    public Validator addRule(Rule rule){
        if (mRulesList!=null){
            mRulesList.add(rule);
        }
        return this;
    }

    public void validate(final Action0 onSuccess){
        Observable.fromIterable(mRulesList).subscribe(new DisposableObserver<Rule>() {
            @Override
            public void onNext(Rule rule) {
                if (!rule.isValidated()) {
                    //如果验证失败，直接回调错误的方法
                    rule.onFail();
                    // Disposing ends the iteration, so later rules are not checked and onComplete,
                    // and with it onSuccess, never runs.
                    dispose();
                    return;
                }
            }

            @Override
            public void onError(Throwable e) {
                dispose();
            }

            // This is reached at once for an empty rule list, so a validator with no rules always
            // succeeds.
            @Override
            public void onComplete() {
                //当所有的规则都通过验证了
                //回调通过的方法
                onSuccess.call();
            }



        });
    }

}
