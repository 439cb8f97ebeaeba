package com.lornelia.netbar.presenter;

import com.lornelia.netbar.base.Contract;
import com.lornelia.netbar.base.presenter.BasePresenter;

/**
 * 关于页面
 * The screen runs its update check through UpdateManger itself, so this presenter has
 * no requests of its own.
 */
public class AboutActivityP extends BasePresenter<Contract.IAboutActivityPV> {
}
