/*
 * Base activity that registers a network-change observer in onCreate, forwards its connect and
 * disconnect callbacks to two abstract hooks, and removes it in onDestroy. It also offers a
 * CompositeDisposable and a single public Disposable. onDestroy disposes both, so subclasses can
 * park RxJava subscriptions there.
 */
package com.talbeto.ecall.e_call.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.dalnotro.netmonitorlibrary.netStateLib.NetChangeObserver;
import com.dalnotro.netmonitorlibrary.netStateLib.NetStateReceiver;
import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Subclasses must handle network connect and disconnect; the observer is registered in onCreate
 * and removed in onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Single subscription slot; onDestroy disposes it only when it is set and not yet disposed.
     */
    public Disposable disposable;
    protected CompositeDisposable compositeDisposable;
    protected NetChangeObserver mNetChangeObserver = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        compositeDisposable = new CompositeDisposable();
        mNetChangeObserver = new NetChangeObserver() {
            @Override
            public void onNetConnected(NetUtils.NetType type) {
                BaseActivity.this.onNetworkConnected(type);
            }

            @Override
            public void onNetDisConnect() {
                BaseActivity.this.onNetworkDisConnected();
            }
        };
        // Paired with removeRegisterObserver in onDestroy; subclasses overriding either method
        // must call super to keep the pair.
        NetStateReceiver.registerObserver(mNetChangeObserver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetStateReceiver.removeRegisterObserver(mNetChangeObserver);
        if (compositeDisposable != null)
            if (!compositeDisposable.isDisposed()){
                compositeDisposable.dispose();
            }
        if (disposable != null ){
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    protected abstract void onNetworkConnected(NetUtils.NetType type);

    protected abstract void onNetworkDisConnected();
}
