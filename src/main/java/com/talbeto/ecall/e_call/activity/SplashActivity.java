/*
 * Starts the background service, then sends the user on to one next page. A signed-out user goes
 * to Login once the country-number table is ready. A signed-in user goes to HomeFragmentActivity
 * after an attempt to download elevator data. The table is imported when it was never filled, or
 * when the language stored with it differs from the current system language. onStop finishes this
 * activity, so it does not stay under the page it opened.
 */
package com.talbeto.ecall.e_call.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.talbeto.ecall.e_call.R;
import com.talbeto.ecall.e_call.entity.CountryNum;
import com.talbeto.ecall.e_call.entity.CountryNumDatabase;
import com.talbeto.ecall.e_call.entity.Parameters;
import com.talbeto.ecall.e_call.entity.SharedPreferenceUtil;
import com.talbeto.ecall.e_call.eventbus.RxBus;
import com.talbeto.ecall.e_call.httpservice.Network;
import com.talbeto.ecall.e_call.service.eCallService;
import com.talbeto.ecall.e_call.util.CountryChineseUtils;
import com.talbeto.ecall.e_call.util.CountryUtils;
import com.talbeto.ecall.e_call.util.HttpExceptionMessageBodyUtil;
import com.talbeto.ecall.e_call.util.NetworkUtil;
import com.talbeto.ecall.e_call.util.SystemUtil;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 启动界面，基础数据导入
 */
public class SplashActivity extends Activity {
    /**
     * Holds the subscription started by openNextPage, either the download or the import, so that
     * onDestroy can release it.
     */
    Disposable disposable;
    SharedPreferenceUtil mPrefence;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(this,eCallService.class));
        setContentView(R.layout.activity_splash);
        mPrefence = new SharedPreferenceUtil(this);
        openNextPage();
    }



    /**
     * Sends the BLE-control broadcast with SDK_ENABLE. onStart posts it one second after each
     * start, later than the service start in onCreate.
     */
    private void startBLEScan(){
        Intent intent = new Intent();
        intent.setAction(Parameters.broadcast_ble_control);
        intent.putExtra("controlType", Parameters.SDK_ENABLE);
        sendBroadcast(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        new Handler().postDelayed(() -> {
            startBLEScan();
        }, 1000);
    }

    public void openNextPage(){
        // There are three cases for a signed-out user. If the table was never filled, it is
        // imported. If it is filled but was stored under "en" while the system is now "zh", it is
        // cleared and imported again. Otherwise Login opens after 800 ms.
        if (!mPrefence.getAuthentication())  {
            if (!mPrefence.getDatabaseReady()){
                insertData();
            }else if (!TextUtils.equals(mPrefence.getLocation(),SystemUtil.getSystemLanguage())){
                // This branch runs only on a language mismatch. insertData then saves the new
                // language, so the branch is not taken again until the language changes.
                CountryNumDatabase.getInstance(getApplicationContext()).getCountryNumDao().delectFilters();
                insertData();
            }else{
                new Handler().postDelayed(() -> {
                    Intent intent = new Intent();
                    intent.setClass(this,Login.class);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);//淡入淡出
                },800);
            }
        }else{
            if (NetworkUtil.isNetworkConnected(this)){
                // The result is delayed by 800 ms, the same wait the offline branch uses. On
                // failure, the error is toasted and Home still opens, so a failed download never
                // keeps the user on this page.
                disposable = Network.getEcallAuthApi().downLoadElevatorData().delay(800, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(
                        response -> {
                            mPrefence.afterDownLoadData(response.getData());
                            setMainPage();
                        },
                        e -> {
                            e.printStackTrace();
                            // No observeOn is applied to this chain, so the error callback runs on
                            // a background scheduler, and the toast has to be moved onto the UI
                            // thread.
                            runOnUiThread(() -> {
                                Toast.makeText(SplashActivity.this,HttpExceptionMessageBodyUtil.getErrorMessage(e),Toast.LENGTH_SHORT).show();
                                setMainPage();
                            });
                        }
                );
            }else {
                // With no network, the download is skipped and Home opens after the same 800 ms.
                new Handler().postDelayed(() -> setMainPage(),800);
            }
        }
    }

    public void insertData(){
        // Runs on the io scheduler. "zh" inserts the Chinese country list, and every other
        // language inserts the default list. The ready flag and the language are saved only after
        // the insert, so an insert that throws leaves them unset and the import runs again on the
        // next launch.
        disposable = Observable.create((ObservableOnSubscribe<String>) e -> {
            if (SystemUtil.getSystemLanguage().equals("zh")){
                List<CountryNum> countryNums = new CountryChineseUtils().getAllData();
                CountryNumDatabase.getInstance(getApplicationContext()).getCountryNumDao().insert(countryNums);
            }else{
                List<CountryNum> countryNums = new CountryUtils().getDatas();
                CountryNumDatabase.getInstance(getApplicationContext()).getCountryNumDao().insert(countryNums);
            }
            mPrefence.setDatabaseReady(true);
            mPrefence.setLocation(SystemUtil.getSystemLanguage());
            // The single empty item only signals that the work is done. Its value is never read.
            e.onNext("");
        }).delay(700,TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    Intent intent = new Intent();
                    intent.setClass(this,Login.class);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);//淡入淡出
                }, e -> {
                    Intent intent = new Intent();
                    intent.setClass(this,Login.class);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);//淡入淡出
                    e.printStackTrace();
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing here removes the splash once another page covers it, so Back from Login or
        // Home does not come back to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unSubscribe(disposable);
    }

    public void setMainPage(){
        Intent intent = new Intent();
        intent.setClass(this,HomeFragmentActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This page name must match the one in onPause.
        TCAgent.onPageStart(this,"登录页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this,"登录页面");
    }
}
