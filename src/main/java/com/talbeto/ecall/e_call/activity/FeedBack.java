/*
 * Collects free-text feedback and posts it through Network.getEcallAuthApi. On success it moves to
 * FeedbackSuccess; on failure it shows a centered server-down toast. onResume checks connectivity
 * with HttpConnection and stores the result in mNetworkStatus, which onClick reads before handling
 * any tap. While offline, onResume covers the form with a dimmed image and hides the edit field. A
 * TextWatcher keeps the submit button's look, mAllowPress and the character count in step with the
 * field's text. Leaving through the back image or the system back key goes through checkEditText,
 * which asks for confirmation when typed text would be lost.
 */
package com.talbeto.ecall.e_call.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;
import com.talbeto.ecall.e_call.R;
import com.talbeto.ecall.e_call.entity.SharedPreferenceUtil;
import com.talbeto.ecall.e_call.httpservice.HttpConnection;
import com.talbeto.ecall.e_call.httpservice.Network;
import com.talbeto.ecall.e_call.util.QuitLooperOnDetach;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Feedback form screen. Submit only sends while the field holds text, and every click is
 * ignored while the network check from onResume reports offline.
 */
public class FeedBack extends BaseActivity implements View.OnClickListener {
    private EditText mFeedBackContent;
    private HttpConnection mHttpConnection;
    private SharedPreferenceUtil mSharedPreferenceUtil;
    private Context mContext;
    private TextView mWordCount;
    private Button mSubmit;
    private ImageView mCoverImg;
    private TextView mSignText;
    /**
     * Only onResume writes this, so it reflects the connectivity seen when the screen last came to
     * the front.
     */
    private boolean mNetworkStatus = true;
    /**
     * True while the field holds text. It is cleared on each submit tap, so a second
     * tap cannot post again until the text changes.
     */
    private boolean mAllowPress = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_back);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mHttpConnection = new HttpConnection(getApplicationContext());
        mSharedPreferenceUtil = new SharedPreferenceUtil(getApplicationContext());
        // Application context, used for the submit button's drawables and colors and for the
        // give-up dialog's strings.
        mContext = this.getApplication();

        mFeedBackContent = (EditText) findViewById(R.id.feedBackEdit);
        mSubmit = (Button) findViewById(R.id.feedBack_submit);

        mCoverImg = (ImageView) findViewById(R.id.feedback_no_network);
        mSignText = (TextView) findViewById(R.id.feedback_no_network_sign);

        ImageView backImg = (ImageView) findViewById(R.id.feedback_back_img);
        mWordCount = (TextView) findViewById(R.id.feedback_word_count);

        // The cursor stays hidden until the edit field is tapped, and onClick then turns it on.
        mFeedBackContent.setCursorVisible(false);
        mFeedBackContent.setOnClickListener(this);
        backImg.setOnClickListener(this);

        mSignText.setText(R.string.no_network);

        // The no-network overlay starts hidden, and onResume decides whether to show it.
        mCoverImg.setVisibility(View.INVISIBLE);
        // Submit starts with the disabled look because the field is empty; onTextChanged switches
        // it once text is typed.
        mSubmit.setBackground(ContextCompat.getDrawable(mContext, R.color.eCall_button_unable));
        mSubmit.setTextColor(getResources().getColor(R.color.eCall_text_unable));


        mSubmit.setOnClickListener(this);
        mFeedBackContent.setOnClickListener(this);
        mFeedBackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Submit is enabled while the field holds any text, so deleting some characters
                // keeps it enabled and clearing the field disables it.
                if(charSequence.length()>0){
                    mSubmit.setBackground(ContextCompat.getDrawable(mContext,R.drawable.button_style));
                    mSubmit.setTextColor(mContext.getResources().getColor(R.color.eCall_white));
                    mAllowPress = true;
                }else {
                    mSubmit.setBackground(ContextCompat.getDrawable(mContext,R.color.eCall_button_unable));
                    mSubmit.setTextColor(getResources().getColor(R.color.eCall_text_unable));
                    mAllowPress = false;
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length through the word_count format string; typing "hello"
                // passes 5.
                mWordCount.setText(String.format(getResources().getString(R.string.word_count), editable.length()));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the two page label strings must match.
        TCAgent.onPageStart(this, "反馈页");
        // Checked on every resume, so returning after reconnecting removes the overlay and
        // re-enables taps.
        if (!mHttpConnection.networkIsConnected()) {
            mNetworkStatus = false;
            mCoverImg.setVisibility(View.VISIBLE);
            mSignText.setVisibility(View.VISIBLE);
            mCoverImg.setImageDrawable(getResources().getDrawable(R.mipmap.black_background));
            // Partly transparent, so the screen shows dimly under the black cover.
            mCoverImg.setAlpha(0.7f);
            mSignText.setText(R.string.no_network);
            // Hiding the field keeps it from being tapped or typed into while offline.
            mFeedBackContent.setVisibility(View.INVISIBLE);
        } else {
            mNetworkStatus = true;
            mCoverImg.setVisibility(View.INVISIBLE);
            mSignText.setVisibility(View.INVISIBLE);
            mFeedBackContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "反馈页");
    }

    @Override
    public void onClick(View view) {
        // This also blocks the back image while offline, but the system back key still works
        // because onBackPressed calls checkEditText directly.
        if (!mNetworkStatus) return;
        switch (view.getId()) {
            case R.id.feedback_back:
            case R.id.feedback_back_img:
                checkEditText();
                break;
            case R.id.feedBackEdit:
                if (!mNetworkStatus) return;
                mFeedBackContent.setCursorVisible(true);
                break;
            case R.id.feedBack_submit:
                if(!mAllowPress) return;
                // Cleared before the request is sent, so repeated taps during the call don't post
                // twice. After a failed post it stays false until the text changes, which
                // re-enables submit through onTextChanged.
                mAllowPress = false;
                if (!mNetworkStatus) {
                    mSubmit.setBackground(ContextCompat.getDrawable(mContext, R.color.eCall_button_unable));
                    mSubmit.setTextColor(getResources().getColor(R.color.eCall_text_unable));
                    return;
                }

                String feedback = mFeedBackContent.getText().toString();

                if (feedback.length() == 0) {
                    showToast(getResources().getString(R.string.warining_feedback_length));
                    return;
                }
                // The request runs on the io scheduler and both callbacks run on the main thread,
                // so they can touch views and start activities. The subscription is kept in the
                // inherited disposable field.
                disposable = Network.getEcallAuthApi().postFeedback("2", "2", feedback).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(r -> {
                            Intent intent = new Intent();
                            intent.setClass(FeedBack.this, FeedbackSuccess.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
                            // Finishing removes the form from the back stack, so back from the
                            // success screen doesn't return to it.
                            finish();
                        }, e -> {
                            e.printStackTrace();
                            View layout = getLayoutInflater().inflate(R.layout.toast_style,
                                    (ViewGroup) findViewById(R.id.toast_layout_id));
                            TextView toastContent = (TextView) layout.findViewById(R.id.toast_text);
                            toastContent.setText(getResources().getString(R.string.warning_server_down));
                            Toast toast = new Toast(getApplicationContext());
                            // Centered and shifted 100 pixels down, unlike showToast, which scales
                            // its offset with the screen height.
                            toast.setGravity(Gravity.CENTER, 0, 100);
                            toast.setView(layout);
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.show();
                        });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        checkEditText();
    }

    /**
     * Builds and shows the toast on a new thread that prepares its own Looper. Looper.loop keeps
     * that thread running until the toast's view leaves the window.
     */
    private void showToast(String content) {
        // Read on the calling thread before the worker thread starts.
        final int height = getWindowManager().getDefaultDisplay().getHeight();
        Thread thread = new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                View layout = getLayoutInflater().inflate(R.layout.toast_style,
                        (ViewGroup) findViewById(R.id.toast_layout_id));
                TextView toastContent = (TextView) layout.findViewById(R.id.toast_text);
                toastContent.setText(content);
                Toast toast = new Toast(getApplicationContext());
                // Integer division truncates first: a 1920-pixel display gives (1920 / 1000) * 350
                // = 350, 2400 gives 700, and any height under 1000 gives 0.
                toast.setGravity(Gravity.CENTER, 0, (height / 1000) * 350);
                toast.setView(layout);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
                // The thread's looper ends once the toast's view has left the window.
                layout.addOnAttachStateChangeListener(new QuitLooperOnDetach());
                Looper.loop();
            }
        };
        thread.start();
    }

    private void checkEditText() {
        // Only a non-empty field prompts; an empty one finishes right away with no slide
        // animation.
        if (mFeedBackContent.getText().toString().length() > 0) {
            new AlertDialog.Builder(this)
                    .setMessage(mContext.getResources().getString(R.string.give_up_feedback))
                    .setPositiveButton(mContext.getResources().getString(R.string.yes),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    finish();
                                    // Called after finish so the exit uses the slide-in-left
                                    // animation.
                                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_null);
                                }
                            })
                    .setNegativeButton(mContext.getResources().getString(R.string.no),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Dismissing keeps the screen open with its text intact.
                                    dialog.dismiss();
                                }
                            })
                    .show();
        } else {
            finish();
        }
    }
}
