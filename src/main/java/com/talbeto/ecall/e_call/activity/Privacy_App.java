/*
 * Shows the privacy terms in a portrait-locked WebView and closes when the close icon is tapped.
 * It loads a local HTML asset chosen by the device language. onResume and onPause bracket each
 * visit with TCAgent page-start and page-end calls, which use the same page name, so the two
 * strings must stay identical.
 */
package com.talbeto.ecall.e_call.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.talbeto.ecall.e_call.R;
import com.tendcloud.tenddata.TCAgent;

public class Privacy_App extends Activity{

    /**
     * 协议详情页加载及关闭
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);    //不旋转
        setContentView(R.layout.service_agreement);
        WebView mPrivacy = findViewById(R.id.about_privacy_web_view);
        ImageView finish = findViewById(R.id.about_finish);

        // This is a substring test on the language code. "en" loads blue_privacy.htm, while "zh",
        // or any other code without "en" in it, falls through to the _cn page.
        if(getResources().getConfiguration().locale.getLanguage().contains("en")) {
            WebSettings webSettings = mPrivacy.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(true);
            mPrivacy.loadUrl("file:///android_asset/web/blue_privacy.htm");
            // Setting a WebViewClient keeps link navigation inside this WebView rather than
            // handing it to an external browser.
            mPrivacy.setWebViewClient(new WebViewClient());
        } else{
            WebSettings webSettings = mPrivacy.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(true);
            mPrivacy.loadUrl("file:///android_asset/web/blue_privacy_cn.htm");
            mPrivacy.setWebViewClient(new WebViewClient(){
            });
        }
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name here must match the one in onPause so that each start has a matching end.
        TCAgent.onPageStart(this,"法律条款页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this,"法律条款页");
    }
}
