package com.lornelia.netbar.presenter;

import com.lornelia.netbar.base.Contract;
import com.lornelia.netbar.base.presenter.BasePresenter;

/**
 * 找回密码第一步
 * The screen only checks the number and opens ModificationPwdActivity, so this
 * presenter has no requests of its own.
 */
public class ResetPwdActivityP extends BasePresenter<Contract.IResetPwdActivityPV> {
}
