package com.renteren.renwudaren.net;

/**
 * The screen side of MainPresenter and InforimationPresenter: every parsed reply goes to
 * showResult, every failure text to showError.
 */
public interface MainView {

    void showResult(Object result);

    void showError(String error);
}
