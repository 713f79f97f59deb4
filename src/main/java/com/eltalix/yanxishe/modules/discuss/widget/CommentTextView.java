/*
 * Shows a comment as one styled text: an optional spec word, styled by createRichText, followed by
 * the content in grey. TextMixUtils turns both parts into spans, and the result becomes this
 * view's text. setContent drives the work. Unless setLongClickIgnore(true) was called first, it
 * also installs a long-press listener that vibrates and copies the content. The Vibrator is
 * fetched in setContent, so copyOnLongClick only runs after a setContent call with non-empty
 * content has set it.
 */
package com.eltalix.yanxishe.modules.discuss.widget;

import android.content.Context;
import android.graphics.Paint;
import android.os.Vibrator;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.eltalix.astonmartin.StringUtils;
import com.eltalix.yanxishe.commentlib.R;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import app.common.ResourceUtils;
import app.spans.RoundedTagSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 留言头部和内容view
 */
public class CommentTextView extends AppCompatTextView {

    /**
     * Read only inside setContent, so it must be set before that call; changing it later neither
     * adds nor removes a listener already installed.
     */
    private boolean longClickIgnored;

    private Context context;

    private Vibrator vibrator;

    public CommentTextView(Context context) {
        super(context);
        this.context = context;
    }

    public CommentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CommentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    /**
     * Builds the spec segment at text size textSizeId. Style 1 keeps the spec text as it is and
     * adds a rounded blue tag frame. Style 2 has no frame and wraps the spec as a hashtag: spec
     * "AI" becomes "#AI  ", whose two trailing spaces separate it from the content. Any other
     * style returns a RichText with none of its fields set here.
     */
    private RichText createRichText(int style, String spec, int textSizeId) {
        RichText richText = new RichText();
        if (style == 1) {
            richText.setTextColorId(R.color.blue01);
            richText.setTextSizeId(textSizeId);
            richText.setStr(spec);
            RoundedTagSpan.Builder builder = new RoundedTagSpan.Builder();
            builder.setUseFullMetrics(true)
                    .setFillColor(ResourceUtils.getColor(R.color.blue_20))
                    .setLeftInset(9)
                    .setVerticalPadding(1)
                    .setPadding(3)
                    .setBorderWidth(2)
                    .setStyle(Paint.Style.FILL)
                    .setBackgroundColor(ResourceUtils.getColor(R.color.blue01))
                    .setTextSize(11.0F);
            richText.setFrameSpan(builder.build());


        } else if (style == 2) {
            richText.setTextColorId(R.color.blue01);
            richText.setTextSizeId(textSizeId);
            richText.setStr("#" + spec + "  ");
        }
        return richText;
    }

    private boolean copyOnLongClick(String content, View view) {
        // Vibrates for 20 ms before copying; returning true consumes the long press, so no other
        // long-click handling follows.
        vibrator.vibrate(20);
        StringUtils.copyText(content);
        return true;
    }

    public void setLongClickIgnore(boolean clickIgnore) {
        this.longClickIgnored = clickIgnore;
    }

    public void setSpecAndContent(String spec, String content
    ) {
        // Uses tag style 1 and the same text size for both spec and content.
        setContent(spec, content, 1, R.dimen.text_l_16, R.dimen.text_l_16);
    }

    /**
     * @param spec        修饰词
     * @param content     内容
     * @param style       修饰词样式
     * @param textSizeId1 spec size
     * @param textSizeId2 content size
     */
    public void setContent(String spec, String content, int style, int textSizeId1, int textSizeId2) {
        List<RichText> richTexts = new ArrayList<>();
        // Empty content returns early, leaving the current text and listeners unchanged.
        if (util.StringUtils.isEmpty(content)) {
            return;
        }
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (!util.StringUtils.isEmpty(spec)) {
            RichText richText = createRichText(style, spec, textSizeId1);
            richTexts.add(richText);
        }
        RichText richText2 = new RichText();
        richText2.setTextColorId(R.color.grey01);
        richText2.setTextSizeId(textSizeId2);
        richText2.setStr(content);
        richTexts.add(richText2);
        SpannableStringBuilder spannableStringBuilder
                = TextMixUtils.buildSpannableIgnoringContext(richTexts, context);
        if (spannableStringBuilder != null) {
            this.setText(spannableStringBuilder);
        }
        if (!longClickIgnored) {
            // The lambda captures this call's content, so after a rebind a long press copies the
            // latest content.
            this.setOnLongClickListener(v -> copyOnLongClick(content, v));
        }
    }
}
