/*
 * Renders a rich-text paragraph of FM content. The item's link spans are rewritten into in-app
 * click handlers and tinted, trailing whitespace is trimmed, and the result is shown with link
 * movement enabled. setData relies on initView having cached the TextView and the context that the
 * click handlers navigate with.
 */
package com.eltalix.yanxishe.modules.course.audio.holder;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.audio.entity.FmExtendBean;

import router.Router;

/**
 * FM文本内容
 */
public class FmContentTextHolder extends AbsBaseMultiViewHolder<FmExtendBean.FmContent> {
    private TextView mTvText;

    private Context mContext;

    public FmContentTextHolder(View itemView, IBaseMultiCallBack baseMultiCallBack) {
        super(itemView, baseMultiCallBack);
    }

    /**
     * itemView的初始化
     */
    @Override
    public void initView() {
        mContext = itemView.getContext();
        mTvText = itemView.findViewById(R.id.tv_text);
        // setLetterSpacing exists only from API 21, so older devices keep the default spacing.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mTvText.setLetterSpacing(0.1F);
        }

    }

    /**
     * 数据填充
     */
    @Override
    public void setData(FmExtendBean.FmContent content) {
        // Stays null when the content string is empty, and then the TextView is cleared.
        Spannable trueEndSpan = null;
        if (!TextUtils.isEmpty(content.getContent())) {
            Spannable endSpannable = content.getSpannableContent();
            setHttpLinkClick(endSpannable);
            // LinkMovementMethod is what lets the ClickableSpans receive taps.
            mTvText.setMovementMethod(LinkMovementMethod.getInstance());
            trueEndSpan = endSpannable;
            // If trimming throws, the untrimmed spannable assigned just above is shown instead.
            try {
                trueEndSpan = trimTrailingWhitespace(endSpannable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (trueEndSpan != null) {
            mTvText.setText(trueEndSpan);
        } else {
            mTvText.setText("");
        }
    }

    /**
     * 使链接可点击
     */
    private void setHttpLinkClick(Spannable spannable) {
        if (spannable == null) {
            return;
        }
        int end = spannable.length();
        URLSpan[] urlSpans = spannable.getSpans(0, end, URLSpan.class);
        // Links starting with "http" open the default web route with the URL. Links starting with
        // "yanxishe" are routed as a URI. Any other link keeps its original span.
        for (final URLSpan urlSpan : urlSpans) {
            final int start = spannable.getSpanStart(urlSpan);
            final int endPoint = spannable.getSpanEnd(urlSpan);
            int flags = spannable.getSpanFlags(urlSpan);

            final String url = urlSpan.getURL();
            if (url.startsWith("http")) {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        Router.getInstance().build("/web/default").with(bundle).navigation(mContext);
                    }
                };
                // The original span is removed before the replacement is set on the same range
                // with the same flags, so only the in-app handler reacts to a tap.
                spannable.removeSpan(urlSpan);
                spannable.setSpan(clickableSpan, start, endPoint, flags);
            } else if (url.startsWith("yanxishe")) {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Uri uri = Uri.parse(url);
                        Router.getInstance().build(uri)
                                .navigation(mContext);
                    }
                };
                spannable.removeSpan(urlSpan);
                spannable.setSpan(clickableSpan, start, endPoint, flags);
            }
            // The theme color is applied to every link range, including ones that match neither
            // prefix.
            ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.c22_themes_color));
            spannable.setSpan(span, start, endPoint, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    /**
     * 删除末尾的空白
     */
    public static Spannable trimTrailingWhitespace(Spannable source) {

        if (source == null) {
            return null;
        }

        // Trace for "ab \n" (length 4): i steps to 3 ('\n'), then 2 (' '), then 1 ('b', where it
        // stops), so subSequence(0, 2) keeps "ab". An empty or all-whitespace source ends with i
        // at -1 and yields an empty slice.
        int i = source.length();

        // loop back to the first non-whitespace character
        while (--i >= 0 && Character.isWhitespace(source.charAt(i))) {
        }

        // The cast expects the source's subSequence to return a Spannable, and setData catches any
        // exception thrown here.
        return (Spannable) source.subSequence(0, i + 1);
    }
}
