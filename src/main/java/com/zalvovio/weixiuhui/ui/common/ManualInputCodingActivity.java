/*
 * Screen for typing a device's body code by hand. Confirming through the keyboard action, the OK
 * text or the title's left button hides the keyboard and hands back the typed text. It goes out as
 * a broadcast when the starter passed no requestCode extra, and otherwise as an EventBus event
 * carrying the code and requestCode; then the screen finishes.
 */
package com.zalvovio.weixiuhui.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalvovio.weixiuhui.R;
import com.zalvovio.weixiuhui.eventbean.EventIntent;
import com.zalvovio.weixiuhui.ui.base.BaseActivityOld;
import com.zalvovio.weixiuhui.util.EditTextUtils;
import com.zalvovio.weixiuhui.util.InputTools;

import org.greenrobot.eventbus.EventBus;

/**
 * 手动输入机身编码
 * Customer Apparatus number
 */
public class ManualInputCodingActivity extends BaseActivityOld implements
        View.OnClickListener {

    private ImageView iv_cleanText;
    private EditText edit_code;

    private TextView title_middle_tv;
    private TextView tv_ok;



    @Override
    public void onActivityCreate(@Nullable Bundle savedInstanceState) {

        // Views must be found before initEvent wires listeners to them.
        initViews();
        initEvent();

    }

    private void initViews() {
        iv_cleanText = (ImageView) findViewById(R.id.iv_cleanText);
        edit_code = (EditText) findViewById(R.id.edit_code);
        title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
        title_left_clk = (LinearLayout) findViewById(R.id.title_left_clk);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        EditTextUtils.showSoftInputAuto(edit_code);


    }

    private void initEvent() {
        title_left_clk.setOnClickListener(this);
        title_middle_tv.setText("机身编码");
        EditTextUtils.showSoftInputAuto(edit_code);
        edit_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Every editor action submits, not only Done; returning true consumes it.
                Done();
                return true;
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Done();
            }
        });

        iv_cleanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_code.setText("");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the title's left button uses this listener, so going back also submits the current
        // text.
        Done();
    }

    private void Done() {
        InputTools.HideKeyboard(edit_code);
        // -1 marks the extra as absent, so a starter that passes -1 explicitly also gets the
        // broadcast.
        if (getIntent().getIntExtra("requestCode", -1) == -1) {
            //广播发送编码
            Intent intent = new Intent("update_identify_edit");
            intent.putExtra("coding", edit_code.getText().toString());
            sendBroadcast(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("coding", edit_code.getText().toString());
            // The request code travels with the typed text so the EventBus subscriber can tell
            // which request it answers.
            intent.putExtra("requestCode", getIntent().getIntExtra("requestCode", -1));
            EventIntent eventIntent = new EventIntent();
            eventIntent.setAction("manual input code");
            eventIntent.setIntent(intent);
            EventBus.getDefault().post(eventIntent);
        }
        // Finishes in both branches, so the screen closes even when the text is empty.
        finish();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_input_coding;
    }


}
