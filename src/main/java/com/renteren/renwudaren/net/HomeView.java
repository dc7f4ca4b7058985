/*
 * Callbacks HomePresenter calls on the home screen: one for each reply type, plus showError for
 * every failure text.
 */
package com.renteren.renwudaren.net;

import com.renteren.renwudaren.model.dao.MainTopBean;
import com.renteren.renwudaren.model.dao.SignStatusBean;

/**
 * The screen side of HomePresenter.
 */
public interface HomeView {

    void showTopData(MainTopBean topBean);

    void showSignStatus(SignStatusBean signStatusBean);

    void onSignSuccess(Object result);

    void showError(String error);
}
