/*
 * Drives a phone-number and SMS-PIN sign-in screen that only works after the privacy policy is
 * accepted, with consent stored in SharedPreferenceUtil. onCreate binds the views, sets up the PIN
 * countdown button, loads a bundled privacy page and adds keyboard and text watchers. Those
 * watchers keep the mPhoneReady and mPinReady flags and the button colours in step. initUI runs
 * from onResume and from the policy buttons and recomputes the same state from prefs and
 * connectivity. Requesting a PIN calls getVerifyNum. getStart then checks the PIN, stores the
 * returned id and token, downloads elevator data through the authenticated API and opens
 * HomeFragmentActivity.
 */
package com.talbeto.ecall.e_call.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;
import com.google.gson.Gson;
import com.talbeto.ecall.e_call.R;
import com.talbeto.ecall.e_call.entity.LoginTokenBean;
import com.talbeto.ecall.e_call.entity.SharedPreferenceUtil;
import com.talbeto.ecall.e_call.eventbus.RxBus;
import com.talbeto.ecall.e_call.httpservice.EcallResourceApiResponse;
import com.talbeto.ecall.e_call.httpservice.HttpConnection;
import com.talbeto.ecall.e_call.httpservice.Network;
import com.talbeto.ecall.e_call.util.SoftKeyboardStateWatcher;
import com.talbeto.ecall.e_call.util.SystemUtil;
import com.talbeto.ecall.e_call.view.TimeButton;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TDAccount;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class Login extends BaseActivity implements View.OnClickListener {
    /**
     * Spinner shown only while a PIN request is in flight.
     */
    ImageView mLoading;
    private int KeyBoardHeight;
    private Button mGetStarted;
    private TextView mSign, meCall, mPolicy, zoneCode, mWarning;
    private ImageView mOtis, mWait, mWaitCycle, mCheckbox, mCheckboxUndo;
    private TimeButton mPinSMS;
    private EditText mPhone, mPinContent;
    /**
     * networkStatus gates the start button in onClick; the two ready flags must both be true
     * before getStart can run.
     */
    private boolean networkStatus = false, mPhoneReady = false, mPinReady = false;
    private HttpConnection mHttpConnection;
    private Context mContext;
    private SharedPreferenceUtil mSharedPreferenceUtil;
    private Disposable disposable;
    private LinearLayout mPhoneLayout, mPhoneLine, mPINLayout, mPINLine, mCheckLayout, mPrivacyLayout;
    /**
     * Phone number with spaces removed, and with a "code-" prefix added for non-86 zones before it
     * is sent.
     */
    private String mPhoneNumber;
    /**
     * mDuration is the wall-clock time in ms at onCreate; mDurationPin is the time the last PIN
     * request succeeded. Both feed elapsed-time analytics values.
     */
    private long mDurationPin, mDuration;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.login);
        //竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Exact match on "en" picks the English name of the default zone shown to
        // CountryNumActivity; location keeps this value until a zone is picked.
        if (SystemUtil.getSystemLanguage().equals("en")) {
            location = "China";
        } else {
            location = "中国";
        }
        mSharedPreferenceUtil = new SharedPreferenceUtil(getApplicationContext());

        mDuration = System.currentTimeMillis();
        String language = SystemUtil.getSystemLanguage();
        mContext = getApplicationContext();
        mHttpConnection = new HttpConnection(getApplicationContext());
        FrameLayout layout = (FrameLayout) getWindow().getDecorView();

        mLoading = findViewById(R.id.refresh_loading);
        mPhone = findViewById(R.id.inputPhone);
        mPinContent = findViewById(R.id.PinText);
        mPinSMS = findViewById(R.id.getPin);
        mGetStarted = findViewById(R.id.getStart);
        mOtis = findViewById(R.id.login_otis);
        meCall = findViewById(R.id.login_eCall);
        mPolicy = findViewById(R.id.login_policy);
        mPhoneLayout = findViewById(R.id.login_phone_layout);
        mPhoneLine = findViewById(R.id.login_phone_line_layout);
        mPINLayout = findViewById(R.id.login_pin_layout);
        mPINLine = findViewById(R.id.login_pin_line_layout);
        mCheckbox = findViewById(R.id.login_checkbox);
        mSign = findViewById(R.id.login_sign);
        mCheckLayout = findViewById(R.id.login_agree_layout);
        ImageView mPolicyButton = findViewById(R.id.login_eCall_privacy_button);
        mPrivacyLayout = findViewById(R.id.login_privacy_layout);
        Button mAgree = findViewById(R.id.login_policy_agree);
        TextView mDisagree = findViewById(R.id.login_policy_disagree);
        mWait = findViewById(R.id.login_wait);
        WebView webView = findViewById(R.id.login_privacy_web_view);
        mWaitCycle = findViewById(R.id.login_wait_fresh);
        mWarning = findViewById(R.id.login_sign_text);
        mCheckboxUndo = findViewById(R.id.login_checkbox_undo);
        zoneCode = findViewById(R.id.zoneCode);

        // Opens the zone picker with request code 888; onActivityResult reads the chosen code and
        // location back only for that code.
        zoneCode.setOnClickListener(v -> {
            Intent i = new Intent(this, CountryNumActivity.class);
            i.putExtra("DATA", location);
            startActivityForResult(i, 888);
        });

        mWarning.setVisibility(View.INVISIBLE);
        mWait.setVisibility(View.INVISIBLE);
        mPolicyButton.setOnClickListener(this);
        mGetStarted.setOnClickListener(this);
        mPolicy.setOnClickListener(this);
        mDisagree.setOnClickListener(this);
        mAgree.setOnClickListener(this);
        mCheckLayout.setOnClickListener(this);

        mPinSMS.onCreate(savedInstanceState);
        // The countdown lasts 60 * 1000 = 60000 ms, with text shown before and after it.
        mPinSMS.setTextAfter(getResources().getString(R.string.second)).setTextBefore(getResources().getString(R.string.pin_sms)).setLength(60 * 1000);
        mPinSMS.setOnClickListener(this);
        //判断语言
        if (!language.contains("en")) {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(true);
            webView.loadUrl("file:///android_asset/web/blue_privacy_cn.htm");
            webView.setWebViewClient(new WebViewClient());
        } else {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(true);
            webView.loadUrl("file:///android_asset/web/blue_privacy.htm");
            webView.setWebViewClient(new WebViewClient());
        }

        // Tapping the dim overlay dismisses it and stops the login spinner, which lets the user
        // back onto the form.
        mWait.setOnClickListener(v -> {
            mWait.setVisibility(View.GONE);
            mWaitCycle.clearAnimation();
            mWaitCycle.setVisibility(View.GONE);
        });

        // Posted so it runs after layout and parks the privacy panel off-screen below. The
        // translationY animations from 3000 to 0 later slide it up into view.
        mPrivacyLayout.post(() -> mPrivacyLayout.setY(3000));

        //键盘状态监听
        SoftKeyboardStateWatcher softKeyboardStateWatcher = new SoftKeyboardStateWatcher(layout, this);
        softKeyboardStateWatcher.addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                // Offsets are in pixels: the logo and title rise 800, the phone row 700 and the
                // PIN row 600, so the form clears the keyboard.
                ObjectAnimator.ofFloat(mOtis, "translationY", 0, -800).setDuration(500).start();
                ObjectAnimator.ofFloat(meCall, "translationY", 0, -800).setDuration(500).start();
                ObjectAnimator.ofFloat(mPhoneLayout, "translationY", 0, -700).setDuration(500).start();
                ObjectAnimator.ofFloat(mPhoneLine, "translationY", 0, -700).setDuration(500).start();
                ObjectAnimator.ofFloat(mPINLayout, "translationY", 0, -600).setDuration(500).start();
                ObjectAnimator.ofFloat(mPINLine, "translationY", 0, -600).setDuration(500).start();
                // The start button rises 850 when the phone field has focus and 700 otherwise.
                if (mPhone.hasFocus()) {
                    ObjectAnimator.ofFloat(mGetStarted, "translationY", 0, -850).setDuration(500).start();
                } else
                    ObjectAnimator.ofFloat(mGetStarted, "translationY", 0, -700).setDuration(500).start();
            }

            @Override
            public void onSoftKeyboardClosed() {
                ObjectAnimator.ofFloat(mOtis, "translationY", -800, 0).setDuration(500).start();
                ObjectAnimator.ofFloat(meCall, "translationY", -800, 0).setDuration(500).start();
                ObjectAnimator.ofFloat(mPhoneLayout, "translationY", -700, 0).setDuration(500).start();
                ObjectAnimator.ofFloat(mPhoneLine, "translationY", -700, 0).setDuration(500).start();
                ObjectAnimator.ofFloat(mPINLayout, "translationY", -600, 0).setDuration(500).start();
                ObjectAnimator.ofFloat(mPINLine, "translationY", -600, 0).setDuration(500).start();
                // The reverse start value is picked from the current focus. It is -700 when the
                // PIN field is focused and -850 otherwise, so it only lines up with the opening
                // animation if focus matches what it was then.
                if (mPinContent.hasFocus()) {
                    ObjectAnimator.ofFloat(mGetStarted, "translationY", -700, 0).setDuration(500).start();
                } else
                    ObjectAnimator.ofFloat(mGetStarted, "translationY", -850, 0).setDuration(500).start();
            }
        });

        // Initial PIN-button state when consent is already stored. A field under 12 characters
        // disables the button and one over 12 enables it. Exactly 12 matches neither branch, so
        // the button keeps whatever state it had.
        if (mSharedPreferenceUtil.getAgreePolicy() && mPhone.getText().toString().length() < 12) {
            mPinSMS.setBackground(ContextCompat.getDrawable(mContext, R.color.eCall_button_unable));
            mPinSMS.setTextColor(getResources().getColor(R.color.eCall_text_unable));
            mPinSMS.setTimeButtonWork(false);
        } else if (mSharedPreferenceUtil.getAgreePolicy() && mPhone.getText().toString().length() > 12) {
            mPinSMS.setTimeButtonWork(true);
        }
        // Without consent both buttons are greyed and the PIN countdown button is switched off.
        if (!mSharedPreferenceUtil.getAgreePolicy()) {
            mGetStarted.setBackground(ContextCompat.getDrawable(mContext, R.color.eCall_button_unable));
            mGetStarted.setTextColor(getResources().getColor(R.color.eCall_text_unable));
            mPinSMS.setBackground(ContextCompat.getDrawable(mContext, R.color.eCall_button_unable));
            mPinSMS.setTextColor(getResources().getColor(R.color.eCall_text_unable));
            mPinSMS.setTimeButtonWork(false);
        }

        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mPhoneNumber = mPhone.getText().toString();
                // Spaces are stripped, so "138 0013 8000" becomes the 11 digits "13800138000".
                mPhoneNumber = mPhoneNumber.replaceAll(" ", "");

                // With consent, any edit marks the phone ready and re-enables the PIN button,
                // whatever the length. The 11-digit check happens only when a PIN is requested.
                if (mSharedPreferenceUtil.getAgreePolicy()) {
                    TCAgent.onEvent(Login.this, "输入电话号码", "登录页");
                    mPhoneReady = true;
                    mPinSMS.setTimeButtonWork(true);
                    // Colours change only when no countdown is running, i.e. time() below 1, so
                    // the grey countdown look is kept mid-count.
                    if (mPinSMS.time() < 1) {
                        mPinSMS.setBackground(ContextCompat.getDrawable(mContext, R.color.eCall_button));
                        mPinSMS.setTextColor(getResources().getColor(R.color.eCall_white));
                    }
                } else {
                    mPhoneReady = false;
                    mPinSMS.setTimeButtonWork(false);
                    if (mPinSMS.time() < 1) {
                        mPinSMS.setBackground(ContextCompat.getDrawable(mContext, R.color.eCall_button_unable));
                        mPinSMS.setTextColor(getResources().getColor(R.color.eCall_text_unable));
                    }
                }

                if (mPhoneReady && mPinReady) {
                    Login.this.runOnUiThread(() -> {
                        mGetStarted.setBackground(getResources().getDrawable(R.color.eCall_button));
                        mGetStarted.setTextColor(getResources().getColor(R.color.eCall_white));
                    });
                }
            }
        });

        mPinContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Exactly 6 characters counts as ready. Any other length clears the flag, and the
                // else branch below greys the start button again.
                mPinReady = mPinContent.getText().length() == 6;

                if (mPinReady) {
                    TCAgent.onEvent(Login.this, "输入验证码", "登录页");
                }

                if (mPhoneReady && mPinReady) {
                    Login.this.runOnUiThread(() -> {
                        mGetStarted.setBackground(getResources().getDrawable(R.color.eCall_button));
                        mGetStarted.setTextColor(getResources().getColor(R.color.eCall_white));
                    });
                } else {
                    Login.this.runOnUiThread(() -> {
                        mGetStarted.setBackground(getResources().getDrawable(R.color.eCall_button_unable));
                        mGetStarted.setTextColor(getResources().getColor(R.color.eCall_text_unable));
                    });
                }
            }
        });
    }

    private String code = "86";
    private String location = "中国";

    /**
     * resultCode is not checked. Any result for request 888 that carries an Intent overwrites code
     * and location, even if its extras are absent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 888 && data != null) {
            code = data.getStringExtra("ZONECODE");
            zoneCode.setText(String.format(getResources().getString(R.string.zonecode_plus), code));
            location = data.getStringExtra("LOCATION");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "登陆页");
    }

    @Override
    protected void onResume() {
        super.onResume();

        //是否展示首页启动页
        initUI();
        // initUI runs first, then the screen decides what to show. If the guide flag is set, the
        // intro activity opens and the privacy panel is parked at 1500. Otherwise, without
        // consent, the panel slides up and both inputs are hidden until the user answers.
        if (mSharedPreferenceUtil.getShowGuidePage()) {
            Intent intent = new Intent();
            intent.setClass(this, Intro_Page.class);
            startActivity(intent);
            mPrivacyLayout.setY(1500);
        } else if (!mSharedPreferenceUtil.getAgreePolicy()) {
            upShow = true;
            ObjectAnimator.ofFloat(mPrivacyLayout, "translationY", 3000, 0).setDuration(500).start();
            mPhone.setVisibility(View.INVISIBLE);
            mPinContent.setVisibility(View.INVISIBLE);
        } else {
            mPhone.setVisibility(View.VISIBLE);
            mPinContent.setVisibility(View.VISIBLE);
        }

        TCAgent.onPageStart(this, "登陆页");
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * super is not called, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The raw text, spaces included, is stored here. After login, when the screen finishes,
        // the spaceless value with any zone prefix stays stored.
        if (!isFinishing())
            mSharedPreferenceUtil.setPhoneNumber(mPhone.getText().toString());
    }

    /**
     * True while the privacy panel is on screen; it stops the open animation from restarting on
     * repeated taps.
     */
    private boolean upShow = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getStart:
                // Silently ignored unless online and both ready flags are set.
                if (networkStatus && mPhoneReady && mPinReady) {
                    getStart();
                }
                break;
            case R.id.getPin:
                mPhoneNumber = mPhone.getText().toString();
                mPhoneNumber = mPhoneNumber.replaceAll(" ", "");
                // The 11-digit length check only applies to zone 86; other zones accept any
                // length.
                if (mPhoneNumber.length() != 11 && TextUtils.equals(code, "86")) {
                    showToast(getResources().getString(R.string.wrong_phone_number));
                } else {
                    mPinContent.requestFocus();
                    // The raw field text, spaces included, is saved before the zone prefix is
                    // added. For code "852" and "91234567" the request then sends "852-91234567".
                    mSharedPreferenceUtil.setPhoneNumber(mPhone.getText().toString());
                    if (!TextUtils.equals(code, "86")) mPhoneNumber = code + "-" + mPhoneNumber;
                    mLoading.setVisibility(View.VISIBLE);
                    Animation rotate = AnimationUtils.loadAnimation(Login.this, R.anim.rotate);
                    LinearInterpolator interpolator = new LinearInterpolator();
                    rotate.setInterpolator(interpolator);
                    mLoading.startAnimation(rotate);
                    // The request runs on the io scheduler and its result is handled on the main
                    // thread. Only the latest subscription is kept in disposable, because each
                    // request overwrites it.
                    disposable = Network.getEcallNonAuthApi().getVerifyNum(mPhoneNumber)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                mPinSMS.setEnable();
                                mLoading.clearAnimation();
                                mLoading.setVisibility(View.GONE);
                                mPinContent.requestFocus();
                                TCAgent.onEvent(mContext, "验证码获取成功", "登陆页");
                                // Marks when the PIN arrived; getStart subtracts it from the time
                                // of login.
                                mDurationPin = System.currentTimeMillis();

                            }, throwable -> {
                                mLoading.clearAnimation();
                                mLoading.setVisibility(View.GONE);
                                throwable.printStackTrace();
                                TCAgent.onEvent(mContext, "验证码获取失败", "登陆页");
                                Toast.makeText(mContext, getResources().getString(R.string.invalid_code), Toast.LENGTH_SHORT).show();
                            });
                }
                break;
            case R.id.login_policy_agree:
                Map<String, Object> params = new HashMap<>();
                // Milliseconds since onCreate, as a string. Agreeing 4500 ms after the screen was
                // created sends "4500".
                params.put("time_interval_01", String.valueOf(System.currentTimeMillis() - mDuration));
                TCAgent.onEvent(this, "法律条款页面点击同意", "法律条款页_登录", params);
                mSharedPreferenceUtil.setAgreePolicy(true);
                // Consent is stored before initUI, so initUI hides the overlay and ticks the
                // checkbox.
                initUI();
                ObjectAnimator.ofFloat(mPrivacyLayout, "translationY", 0, 3000).setDuration(500).start();
                upShow = false;
                mPhone.setVisibility(View.VISIBLE);
                mPinContent.setVisibility(View.VISIBLE);
                mPhone.requestFocus();
                break;

            case R.id.login_policy_disagree:
                // Here the elapsed time is passed as the event label, not in a parameter map.
                TCAgent.onEvent(this, "法律条款页面点击不同意", String.valueOf(System.currentTimeMillis() - mDuration));
                mSharedPreferenceUtil.setAgreePolicy(false);
                initUI();
                ObjectAnimator.ofFloat(mPrivacyLayout, "translationY", 0, 3000).setDuration(500).start();
                upShow = false;
                // Without consent the inputs stay hidden, so a PIN cannot be entered.
                mPhone.setVisibility(View.INVISIBLE);
                mPinContent.setVisibility(View.INVISIBLE);

                mPhone.requestFocus();
                break;
            case R.id.login_policy:
            case R.id.login_agree_layout:
            case R.id.login_eCall_privacy_button:
                // Returns early while the panel is already up, so the panel is never animated up
                // twice.
                if (upShow) {
                    return;
                }
                ObjectAnimator.ofFloat(mPrivacyLayout, "translationY", 3000, 0).setDuration(500).start();
                upShow = true;
                break;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
        // Restores the input types that initUI sets to TYPE_NULL while offline. Views are only
        // touched once they have been bound.
        networkStatus = true;
        if (mSign != null && mWait != null) {
            mSign.setText("");
            mWait.setVisibility(View.INVISIBLE);
            mPhone.setInputType(InputType.TYPE_CLASS_PHONE);
            mPinContent.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    @Override
    protected void onNetworkDisConnected() {
        // Unlike onNetworkConnected, this has no null guard and assumes the views are already
        // bound.
        networkStatus = false;
        showToast(getResources().getString(R.string.no_network));
        mWait.setVisibility(View.VISIBLE);
        mWait.setImageDrawable(getResources().getDrawable(R.mipmap.black_background));
        mWait.setAlpha(0.5f);
        mSign.setText(R.string.no_network);
        mGetStarted.setBackground(getResources().getDrawable(R.color.eCall_button_unable));
        mGetStarted.setTextColor(getResources().getColor(R.color.eCall_text_unable));
        mPinSMS.setBackground(ContextCompat.getDrawable(mContext, R.color.eCall_button_unable));
        mPinSMS.setTextColor(getResources().getColor(R.color.eCall_text_unable));
        mPinSMS.setTimeButtonWork(false);
    }


    /**
     * Builds the number the same way as the PIN request, so the PIN is checked against the same
     * "code-number" string it was sent to.
     */
    private void getStart() {
        mPhoneNumber = mPhone.getText().toString();
        mPhoneNumber = mPhoneNumber.replaceAll(" ", "");
        if (!TextUtils.equals(code, "86")) mPhoneNumber = code + "-" + mPhoneNumber;
        if (mPinContent.getText().toString().length() != 6) {
            showToast(getResources().getString(R.string.wrong_pin_number));
        } else {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // The keyboard is hidden first, so the keyboard-closed animation returns the form to
            // place under the overlay.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            Map<String, String> params = new HashMap<>();
            //登陆时间
            params.put("time_interval_01", String.valueOf(System.currentTimeMillis() - mDuration));
            //短信验证时间
            params.put("time_interval_02", String.valueOf(System.currentTimeMillis() - mDurationPin));
            mWait.setVisibility(View.VISIBLE);
            mWait.setImageDrawable(getResources().getDrawable(R.mipmap.black_background));
            mWait.setAlpha(0.7f);
            mWaitCycle.setImageDrawable(getResources().getDrawable(R.mipmap.wait_cycle));
            Animation rotate = AnimationUtils.loadAnimation(Login.this, R.anim.rotate);
            LinearInterpolator interpolator = new LinearInterpolator();
            rotate.setInterpolator(interpolator);
            mWaitCycle.startAnimation(rotate);
            // The flatMap runs on the io scheduler, so the token is stored off the main thread
            // before the authenticated elevator download starts. A failure in either call reaches
            // the single error handler below.
            disposable = Network.getEcallNonAuthApi().checkVerifyNum(mPhoneNumber, mPinContent.getText().toString())
                    .flatMap((EcallResourceApiResponse<LoginTokenBean> loginTokenBean) -> {
                        mSharedPreferenceUtil.setUserId(loginTokenBean.getData().getClientid());
                        mSharedPreferenceUtil.setToken(loginTokenBean.getData().getToken());
                        // Token time is stored in whole seconds; a clock value of 12345678 ms is
                        // stored as "12345".
                        mSharedPreferenceUtil.setTokenTime(String.valueOf(System.currentTimeMillis() / 1000));
                        TCAgent.onLogin(String.valueOf(mSharedPreferenceUtil.getUserId()), TDAccount.AccountType.TYPE1, mSharedPreferenceUtil.getToken());

                        return Network.getEcallAuthApi().downLoadElevatorData();
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        mWait.setVisibility(View.GONE);
                        mWaitCycle.clearAnimation();
                        mWaitCycle.setVisibility(View.GONE);
                        // Set whenever the download succeeds, before the data is examined.
                        mSharedPreferenceUtil.setAuthentication(true);
                        // Both branches open HomeFragmentActivity and finish this screen. Empty or
                        // null data also clears the guide-page flag.
                        if (response.getData() != null && response.getData().size() > 0) {
                            mSharedPreferenceUtil.setPhoneNumber(mPhoneNumber);
                            Intent intent = new Intent();
                            intent.setClass(Login.this, HomeFragmentActivity.class);
                            startActivity(intent);
                            Login.this.finish();
                            overridePendingTransition(R.anim.slide_null, R.anim.slide_out_left);
                        } else {
                            mSharedPreferenceUtil.setShowGuidePage(false);
                            mSharedPreferenceUtil.setPhoneNumber(mPhoneNumber);
                            Intent intent = new Intent();
                            intent.setClass(Login.this, HomeFragmentActivity.class);
                            startActivity(intent);
                            Login.this.finish();
                            overridePendingTransition(R.anim.slide_null, R.anim.slide_out_left);
                        }
                        // Still runs after finish(), because finish does not stop the rest of this
                        // callback. It receives the data even when that data is null or empty.
                        mSharedPreferenceUtil.afterDownLoadData(response.getData());
                        Log.e("EEEE", "--login--");
                        TCAgent.onEvent(mContext, "用户登录成功", "登陆页");
                    }, throwable -> {
                        mWait.setVisibility(View.GONE);
                        mWaitCycle.clearAnimation();
                        mWaitCycle.setVisibility(View.GONE);
                        throwable.printStackTrace();
                        TCAgent.onEvent(mContext, "用户登录失败", "登陆页");
                        Toast.makeText(mContext, getResources().getString(R.string.invalid_code), Toast.LENGTH_SHORT).show();
                    });

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPinSMS.onDestroy();
        // Passes only the most recent request's disposable.
        RxBus.getDefault().unSubscribe(disposable);
    }

    /**
     * Serialises a string-keyed map to a JSON object with Gson; e.g. {"a": 1} gives {"a":1}.
     */
    public static <T> String mapToJson(Map<String, T> map) {
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    private void showToast(String msg) {
        // Starts fully transparent but visible, then fades in over 500 ms. setListener(null)
        // clears any hide listener left from an earlier message, so the fade-in does not end by
        // hiding the view.
        mWarning.setAlpha(0f);
        mWarning.setVisibility(View.VISIBLE);
        mWarning.setText(msg);
        mWarning.animate().alpha(1.0f).setDuration(500).setListener(null);
        // The Handler is created on the calling thread, here the main thread. After 2000 ms it
        // fades the message out over 500 ms and only then makes it INVISIBLE.
        new Handler().postDelayed(() -> mWarning.animate().alpha(0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mWarning.setVisibility(View.INVISIBLE);
            }
        }), 2000);
    }

    private void initUI() {
        // Thresholds are character counts including spaces: an 11-digit number with two spaces is
        // 13 characters and passes, and a PIN passes at 6 or more. Flags are only ever set true
        // here, never cleared.
        if (mPhone.getText().length() > 12) {
            mPhoneReady = true;
        }
        if (mPinContent.getText().length() > 5) {
            mPinReady = true;
        }
        if (mPinReady && mPhoneReady) {
            mGetStarted.setBackground(getResources().getDrawable(R.color.eCall_button));
            mGetStarted.setTextColor(getResources().getColor(R.color.eCall_white));
        } else {
            mGetStarted.setBackground(getResources().getDrawable(R.color.eCall_button_unable));
            mGetStarted.setTextColor(getResources().getColor(R.color.eCall_text_unable));
        }
        // Without consent a 0.7-alpha dark overlay covers the form and the checkbox shows
        // unticked.
        if (!mSharedPreferenceUtil.getAgreePolicy()) {
            mWait.setVisibility(View.VISIBLE);
            mWait.setImageDrawable(getResources().getDrawable(R.mipmap.black_background));
            mWait.setAlpha(0.7f);
            mPolicy.setTextColor(getResources().getColor(R.color.eCall_white));
            mCheckbox.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.checkbox_false));
        } else {
            mWait.setVisibility(View.INVISIBLE);
            mPolicy.setTextColor(getResources().getColor(R.color.eCall_gray));
            mCheckbox.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.checkbox_true));
        }
        // This is a direct connectivity check instead of waiting for the network callbacks. When
        // offline it disables both buttons, blocks typing with TYPE_NULL and turns off the
        // countdown button. onNetworkConnected restores the input types later.
        if (mHttpConnection.networkIsConnected()) {
            networkStatus = true;
            mSign.setText("");
        } else {
            networkStatus = false;
            showToast(getResources().getString(R.string.no_network));
            mWait.setVisibility(View.VISIBLE);
            mWait.setImageDrawable(getResources().getDrawable(R.mipmap.black_background));
            mWait.setAlpha(0.7f);
            mSign.setText(R.string.no_network);
            mGetStarted.setBackground(getResources().getDrawable(R.color.eCall_button_unable));
            mGetStarted.setTextColor(getResources().getColor(R.color.eCall_text_unable));
            mPinSMS.setBackground(ContextCompat.getDrawable(mContext, R.color.eCall_button_unable));
            mPinSMS.setTextColor(getResources().getColor(R.color.eCall_text_unable));
            mPhone.setInputType(InputType.TYPE_NULL);
            mPinContent.setInputType(InputType.TYPE_NULL);
            mPinSMS.setTimeButtonWork(false);
        }
    }
}
