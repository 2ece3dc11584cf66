/*
 * Ties a presenter to an MvpView: attach before use, detach to release it.
 */
package com.talbeto.ecall.e_call.baseResouse;

public interface Presenter<V extends MvpView> {
    void attachView(V mvpView);

    void detachView();
}
