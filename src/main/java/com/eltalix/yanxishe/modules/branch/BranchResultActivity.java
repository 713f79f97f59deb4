/*
 * Shows the outcome of a branch lookup passed in the intent: an image, plus a notice text in which
 * parts marked with <b> tags get a different color. The close button finishes with no transition
 * animation. The join button opens BranchClassActivity for a result. When that returns code 1, its
 * extras and the sku mode received at launch are forwarded to ClassDetailActivity.
 */
package com.eltalix.yanxishe.modules.branch;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.astonmartin.RichTextUtils;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.activity.dialog.BranchClassActivity;
import com.eltalix.yanxishe.entity.BranchResult;
import com.eltalix.yanxishe.modules.classs.ui.ClassDetailActivity;

import java.util.List;

/**
 * 各学校分部结果页
 */
public class BranchResultActivity extends AbsBaseActivity {
    private Button closeButton;
    private TextView textView;
    private ImageView imageView;
    private Button joinButton;

    private BranchResult result;
    private CallBackListener listener;
    /**
     * Read from the launching intent and only carried along to the class detail screen.
     */
    private String skuMode;

    /**
     * Request code sent when the join screen is launched and matched again in onActivityResult.
     */
    public static int REQUEST_JOIN_CLASS = 1;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_branch_result);
    }

    @Override
    protected void initView() {
        closeButton = (Button) findViewById(R.id.button_branch_result_close);
        textView = (TextView) findViewById(R.id.text_branch_result);
        imageView = (ImageView) findViewById(R.id.image_branch_result);
        joinButton = (Button) findViewById(R.id.button_branch_result_join_class);
    }

    @Override
    protected void initData() {
        // getExtras() must be non-null here; a missing "result" extra leaves result null, and
        // bindData then shows nothing.
        result = (BranchResult) getIntent().getExtras().getSerializable("result");
        skuMode = getIntent().getStringExtra("extras_sku_mode");
        listener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        if (result != null) {
            if (result.getImage() != null) {
                // The mipmap is the default image given to the loader alongside the image address.
                ImageLoader.load(mContext, result.getImage(), imageView, R.mipmap.ic_default_white);
            }
            if (result.getNotice() != null) {
                String temp = "";
                for (String item : result.getNotice()) {
                    // Each notice line is followed by two CRLF pairs, which leaves a blank line
                    // between paragraphs; e.g. ["A", "B"] becomes "A\r\n\r\nB\r\n\r\n".
                    temp += item + "\r\n\r\n";
                }

                // Splits the joined text into RichText segments, using <b> and </b> as the
                // markers.
                List<RichText> list = RichTextUtils.parse(temp, "<b>", "</b>");
                if (list != null) {
                    for (RichText item : list) {
                        // Segments flagged special get theme color c18 and all others get c04,
                        // before they are merged into one spannable.
                        if (item.isSpecial()) {
                            item.setTextColorId(R.color.c18_themes_color);
                        } else {
                            item.setTextColorId(R.color.c04_themes_color);
                        }
                    }
                    SpannableStringBuilder ssb = RichTextUtils.toSpannable(list, mContext);
                    if (ssb != null) {
                        textView.setText(ssb);
                    }
                }
            }
        }
    }

    @Override
    protected void bindListener() {
        closeButton.setOnClickListener(listener);
        joinButton.setOnClickListener(listener);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animation resources turns off the exit transition.
        overridePendingTransition(0, 0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the join-class request coming back with result code 1 is handled; every other
        // combination falls through untouched.
        if (requestCode == REQUEST_JOIN_CLASS && resultCode == 1) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                // The sku mode is added to the extras the child returned, so ClassDetailActivity
                // receives both.
                extras.putString("extras_sku_mode", skuMode);
                startNewActivity(ClassDetailActivity.class, true, extras);
            }
        }
    }

    /**
     * 点击回调
     */
    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_branch_result_close:
                    finish();
                    break;

                case R.id.button_branch_result_join_class:
                    // Launched with no extras.
                    startNewActivityForResult(BranchClassActivity.class, REQUEST_JOIN_CLASS, null);
                    break;
            }
        }
    }
}
