/*
 * Asks AdManger for the splash-position ad, handing it the view's context, the view's publish
 * subject and the fixed argument "1"; nothing else happens here.
 */
package com.lornelia.netbar.presenter;

import com.lornelia.netbar.base.Contract;
import com.lornelia.netbar.base.presenter.BasePresenter;
import com.lornelia.netbar.module.ad.AdManger;

public class SplashActivityP extends BasePresenter<Contract.ISplashActivityPV> implements Contract.ISplashActivityP {

    @Override
    public void getSplashInfo() {
        AdManger.getInstance().getAdInfo(getView().getContext(),getView().getPublishSubject(),AdManger.Ad_Position_Splash,"1");

    }
}
