/*
 * Stand-in for the QR scanner library's CaptureActivity (not served, and it needs a camera, a device this machine
 * lacks). The person types the code's text (field android.R.id.edit) and confirms it (android.R.id.button1); the
 * screen returns RESULT_OK with exactly that text in extra "codedContent". Back returns RESULT_CANCELED.
 */
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureActivity extends Activity {
    public static final String CODED_CONTENT = "codedContent";
    private EditText codeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        TextView title = new TextView(this);
        title.setText("No camera here: type the QR code's text");
        codeText = new EditText(this);
        codeText.setId(android.R.id.edit);
        codeText.setHint("QR code text");
        Button confirm = new Button(this);
        confirm.setId(android.R.id.button1);
        confirm.setText("Confirm");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                result.putExtra(CODED_CONTENT, codeText.getText().toString());
                setResult(RESULT_OK, result);
                finish();
            }
        });
        layout.addView(title);
        layout.addView(codeText);
        layout.addView(confirm);
        setContentView(layout);
        setResult(RESULT_CANCELED);
    }
}
