/*
 * Shows up to five title and content pairs for a help topic chosen by the "type" int extra, with a
 * link to the feedback form. The topic is read once in onCreate. initView then binds the views,
 * and initData fills some item layouts from string resources and hides the rest. onResume and
 * onPause use the same topic to start and end a TCAgent page, with a separate label for each
 * topic.
 */
package com.talbeto.ecall.e_call.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbeto.ecall.e_call.R;
import com.talbeto.ecall.e_call.entity.Parameters;
import com.tendcloud.tenddata.TCAgent;

public class HelpContent extends Activity {
    private TextView mContent1;
    private TextView mContent2;
    private TextView mContent3;
    private TextView mContent4;
    private TextView mContent5;
    private TextView mTitle1;
    private TextView mTitle2;
    private TextView mTitle3;
    private TextView mTitle4;
    private TextView mTitle5;

    private LinearLayout mItemLayout1;
    private LinearLayout mItemLayout2;
    private LinearLayout mItemLayout3;
    private LinearLayout mItemLayout4;
    private LinearLayout mItemLayout5;
    /**
     * Topic id from the launching intent, compared against the Parameters.HELP_CONENT_* constants.
     */
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.help_content);

        // Falls back to the transaction topic when the extra is missing; that topic hides all five
        // items.
        type = getIntent().getIntExtra("type", Parameters.HELP_CONENT_TRANSACTION);
        // initView must run first because initData writes to the views it looks up.
        initView();
        initData();

        ImageView backImg = (ImageView) findViewById(R.id.help_content_back_img);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    @Override
    public void onBackPressed() {
        finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Transaction and unrecognised topics record no page. Each tracked topic must use the same
        // label here and in onPause.
        switch (type) {
            case Parameters.HELP_CONENT_CALLING_ELEVATOR:
                TCAgent.onPageStart(this, "呼梯问题页面");
                break;
            case Parameters.HELP_CONENT_TRANSACTION:
                break;
            case Parameters.HELP_CONENT_ACCOUNT:
                TCAgent.onPageStart(this, "账户问题页面");
                break;
            case Parameters.HELP_CONENT_APP_USAGE:
                TCAgent.onPageStart(this, "app使用问题页面");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        switch (type) {
            case Parameters.HELP_CONENT_CALLING_ELEVATOR:
                TCAgent.onPageEnd(this, "呼梯问题页面");
                break;
            case Parameters.HELP_CONENT_TRANSACTION:
                break;
            case Parameters.HELP_CONENT_ACCOUNT:
                TCAgent.onPageEnd(this, "账户问题页面");
                break;
            case Parameters.HELP_CONENT_APP_USAGE:
                TCAgent.onPageEnd(this, "app使用问题页面");
                break;
            default:
                break;
        }
    }
    /**
     * Fills items in order from the first and hides the rest. Calling-elevator fills all five,
     * account fills two and hides three to five, and app-usage fills one and hides two to five.
     * Transaction or any other value hides all five. INVISIBLE rather than GONE keeps each hidden
     * item's space in the layout.
     */
    private void initData() {
        switch (type) {
            case Parameters.HELP_CONENT_CALLING_ELEVATOR:
                mContent1.setText(getText(R.string.calling_elevator_content_1));
                mTitle1.setText(getText(R.string.calling_elevator_tile_1));

                mContent2.setText(getText(R.string.calling_elevator_content_2));
                mTitle2.setText(getText(R.string.calling_elevator_tile_2));

                mContent3.setText(getText(R.string.calling_elevator_content_3));
                mTitle3.setText(getText(R.string.calling_elevator_tile_3));

                mContent4.setText(getText(R.string.calling_elevator_content_4));
                mTitle4.setText(getText(R.string.calling_elevator_tile_4));

                mContent5.setText(getText(R.string.calling_elevator_content_5));
                mTitle5.setText(getText(R.string.calling_elevator_tile_5));

                break;
            case Parameters.HELP_CONENT_TRANSACTION:
                mItemLayout1.setVisibility(View.INVISIBLE);
                mItemLayout2.setVisibility(View.INVISIBLE);
                mItemLayout3.setVisibility(View.INVISIBLE);
                mItemLayout4.setVisibility(View.INVISIBLE);
                mItemLayout5.setVisibility(View.INVISIBLE);
                break;
            case Parameters.HELP_CONENT_ACCOUNT:
                mTitle1.setText(getText(R.string.account_tile_1));
                mContent1.setText(getText(R.string.account_content_1));
                mTitle2.setText(getText(R.string.account_tile_2));
                mContent2.setText(getText(R.string.account_content_2));

                mItemLayout3.setVisibility(View.INVISIBLE);
                mItemLayout4.setVisibility(View.INVISIBLE);
                mItemLayout5.setVisibility(View.INVISIBLE);

                break;
            case Parameters.HELP_CONENT_APP_USAGE:
                mTitle1.setText(getText(R.string.app_usage_tile_1));
                mContent1.setText(getText(R.string.app_usage_content_1));
                mItemLayout2.setVisibility(View.INVISIBLE);
                mItemLayout3.setVisibility(View.INVISIBLE);
                mItemLayout4.setVisibility(View.INVISIBLE);
                mItemLayout5.setVisibility(View.INVISIBLE);
                break;
            default:
                mItemLayout1.setVisibility(View.INVISIBLE);
                mItemLayout2.setVisibility(View.INVISIBLE);
                mItemLayout3.setVisibility(View.INVISIBLE);
                mItemLayout4.setVisibility(View.INVISIBLE);
                mItemLayout5.setVisibility(View.INVISIBLE);
                break;
        }

    }

    private void initView() {
        mItemLayout1 = (LinearLayout) findViewById(R.id.help_content_1_layout);
        mItemLayout2 = (LinearLayout) findViewById(R.id.help_content_2_layout);
        mItemLayout3 = (LinearLayout) findViewById(R.id.help_content_3_layout);
        mItemLayout4 = (LinearLayout) findViewById(R.id.help_content_4_layout);
        mItemLayout5 = (LinearLayout) findViewById(R.id.help_content_5_layout);

        mContent1 = (TextView) findViewById(R.id.help_content_words_1);
        mTitle1 = (TextView) findViewById(R.id.help_content_title_1);
        mContent2 = (TextView) findViewById(R.id.help_content_words_2);
        mTitle2 = (TextView) findViewById(R.id.help_content_title_2);
        mContent3 = (TextView) findViewById(R.id.help_content_words_3);
        mTitle3 = (TextView) findViewById(R.id.help_content_title_3);
        mContent4 = (TextView) findViewById(R.id.help_content_words_4);
        mTitle4 = (TextView) findViewById(R.id.help_content_title_4);
        mContent5 = (TextView) findViewById(R.id.help_content_words_5);
        mTitle5 = (TextView) findViewById(R.id.help_content_title_5);

        TextView feedbackText = (TextView)findViewById(R.id.help_content_feedback);
        // Opens FeedBack with the slide-in-right animation and finishes, so back from the form
        // skips this page.
        feedbackText.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(this, FeedBack.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_null);
            finish();
        });

    }

}
