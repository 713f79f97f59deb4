/*
 * Shows a class-signup result screen from a BranchClassResult passed in the launching intent under
 * the key "result". It fills in the top text, avatar, joined notice paragraphs, code image and
 * bottom text. Spans marked with b labels in the notices get a separate colour. bindData reads
 * mResult from initData and the views found in initView, so it relies on both having run first.
 * The close button finishes the screen.
 */
package com.eltalix.yanxishe.activity;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.modules.classs.entity.net.BranchClassResult;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.StringUtils;

import java.util.List;

public class BranchClassResultActivity extends AbsBaseActivity {
    private CallBackListener mListener;
    private BranchClassResult mResult;
    private Button buttonBack;
    private TextView textTop, textContent, textBottom;
    private ImageView imageAvatar, imageCode;

    public BranchClassResultActivity() {
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_branch_class_result);
    }

    @Override
    protected void initView() {
        buttonBack = (Button) findViewById(R.id.button_branch_class_result_close);
        textTop = (TextView) findViewById(R.id.text_branch_class_result_top);
        imageAvatar = (ImageView) findViewById(R.id.image_branch_class_result_avatar);
        textContent = (TextView) findViewById(R.id.text_branch_class_result_content);
        imageCode = (ImageView) findViewById(R.id.image_branch_class_result_code);
        textBottom = (TextView) findViewById(R.id.text_branch_class_result_bottom);
    }

    @Override
    protected void initData() {
        mListener = new CallBackListener();
        // getExtras() is dereferenced directly; if the "result" entry is absent mResult is null
        // and bindData leaves every view as the layout defines it.
        mResult = (BranchClassResult) getIntent().getExtras().getSerializable("result");
    }

    @Override
    protected void bindData() {
        if (mResult != null) {
            if (mResult.getTop() != null) {
                textTop.setText(mResult.getTop());
            }
            if (mResult.getAdmin_head_img() != null) {
                // Each field is applied only when non-null, so a partial result fills just the
                // parts it has; the avatar falls back to the light avatar drawable.
                ImageLoaderUtils.loadImage(mContext, mResult.getAdmin_head_img(), imageAvatar, R.drawable.ic_avatar_light);
            }
            if (mResult.getNotice() != null) {
                // Notices are joined with a blank line between them and nothing after the last:
                // ["A", "B"] becomes "A\r\n\r\nB", and an empty list gives an empty string.
                String total = "";
                for (int i = 0; i < mResult.getNotice().size(); i++) {
                    String str = mResult.getNotice().get(i);
                    if (i != mResult.getNotice().size() - 1) {
                        total += (str + "\r\n\r\n");
                    } else {
                        total += str;
                    }
                }
                // The joined text is split on the b labels; pieces that isSpecial reports are
                // coloured orange and the rest take the theme colour.
                List<RichText> temp = StringUtils.richTextByLabel(total, "<b>", "</b>");
                if (temp != null) {
                    for (RichText mRichText : temp) {
                        if (mRichText.isSpecial()) {
                            mRichText.setTextColorId(R.color.orange);
                        } else {
                            mRichText.setTextColorId(R.color.c04_themes_color);
                        }
                    }
                    // textContent is changed only when both the split and the span conversion
                    // return non-null, otherwise it keeps its layout text.
                    SpannableStringBuilder result = StringUtils.richText2String(temp, mContext);
                    if (result != null) {
                        textContent.setText(result);
                    }
                }
            }
            if (mResult.getErweima() != null) {
                ImageLoaderUtils.loadImage(mContext, mResult.getErweima(), imageCode, R.color.white);
            }
            if (mResult.getBottom() != null) {
                textBottom.setText(mResult.getBottom());
            }
        }
    }

    @Override
    protected void bindListener() {
        buttonBack.setOnClickListener(mListener);
    }

    /**
     * Only the close button is wired to this listener; other ids fall through to the empty
     * default.
     */
    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_branch_class_result_close:
                    finish();
                    break;
                default:
                    break;
            }
        }

    }
}
