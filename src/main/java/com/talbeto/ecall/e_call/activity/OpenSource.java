/*
 * Displays the open-source terms from a bundled HTML file in a WebView, chosen by the device
 * language. The close icon finishes the activity, and analytics page timing starts on resume and
 * ends on pause.
 */
package com.talbeto.ecall.e_call.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbeto.ecall.e_call.R;
import com.tendcloud.tenddata.TCAgent;

public class OpenSource extends Activity{
    /**
     * JavaScript is enabled in both branches for the local pages; the annotation silences the lint
     * warning this raises.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.service_agreement);
        ImageView mFinish = (ImageView)this.findViewById(R.id.about_finish);
        WebView mWebView = (WebView)findViewById(R.id.about_privacy_web_view);
        TextView mTitle  = (TextView)findViewById(R.id.service_title);
        mTitle.setText(this.getResources().getString(R.string.opensource_title));
        // Any language code containing "en" loads the English file; every other locale, such as
        // "zh", loads the Chinese one. Both branches apply the same settings.
        if(!this.getResources().getConfiguration().locale.getLanguage().contains("en")){
            WebSettings webSetting = mWebView.getSettings();
            webSetting.setJavaScriptEnabled(true);
            webSetting.setSupportZoom(true);
            mWebView.loadUrl("file:///android_asset/web/opensource_cn.htm");
            // A plain WebViewClient keeps links opening inside this WebView instead of handing
            // them to another app.
            mWebView.setWebViewClient(new WebViewClient());
        } else {
            WebSettings webSetting = mWebView.getSettings();
            webSetting.setJavaScriptEnabled(true);
            webSetting.setSupportZoom(true);
            mWebView.loadUrl("file:///android_asset/web/opensource_en.htm");
            mWebView.setWebViewClient(new WebViewClient());
        }

        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenSource.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "开源条款页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "开源条款页");
    }
}
