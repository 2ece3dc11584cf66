/*
 * Callbacks a view offers so a presenter can toggle progress and report failures.
 */
package com.talbeto.ecall.e_call.baseResouse;

public interface MvpView {
    void onShowProgress();

    void onHideProgress();

    void onLoadFail();

    void onError(String errorMess);
}
