/*
 * Renders an HTML rich-text block inside a list card. setData sets the card padding from the
 * item's top margin and parses the HTML into a Spannable. setHttpLinkClick then turns links into
 * in-app routes. Trailing whitespace is trimmed, and the result goes into the text view.
 * LinkMovementMethod lets the replaced ClickableSpans react to taps.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.local.RichElementHtmlText;

import callback.DataCallback;

import app.common.ScreenUtils;

public class CardHtmlTextViewHolderV3 extends BaseViewHolder implements DataCallback<RichElementHtmlText> {


    Context mContext;
    TextView tvTitleText;
    RelativeLayout mRlRoot;


    /**
     * Rewrites each URLSpan in place, keeping its start, end and flags. Links starting with
     * "http", which includes https, open the "/web/default" route with the URL in a Bundle under
     * "url". Links starting with "yanxishe" are parsed as a Uri and routed directly. All other
     * links stay plain URLSpans. Every URL span, whether replaced or not, also gets the theme
     * colour.
     */
    private void setHttpLinkClick(Context context, Spannable spannable) {
        if (spannable == null) {
            return;
        }
        int length = spannable.length();
        URLSpan[] urlSpans = spannable.getSpans(0, length, URLSpan.class);
        for (URLSpan span : urlSpans) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            int flags = spannable.getSpanFlags(span);

            final String url = span.getURL();

            if (url.startsWith("http")) {
                ClickableSpan clickable = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);

                        router.Router.getInstance().build("/web/default").with(bundle).navigation(mContext);
                    }
                };
                // Removing the old span leaves the new ClickableSpan as the only link over that
                // range.
                spannable.removeSpan(span);
                spannable.setSpan(clickable, start, end, flags);
            } else if (url.startsWith("yanxishe")) {
                ClickableSpan clickable = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        Uri uri = Uri.parse(url);
                        router.Router.getInstance().build(uri).navigation(mContext);
                    }
                };
                spannable.removeSpan(span);
                spannable.setSpan(clickable, start, end, flags);
            }
            spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.c22_themes_color)), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    /**
     * Walks back from the last character while it is whitespace, then cuts there. For "ab\n\n",
     * length 4, i stops at 1, and subSequence(0, 2) gives "ab". All-whitespace text gives an empty
     * sequence, and null returns null.
     */
    public static Spannable trimTrailingWhitespace(Spannable source) {

        if (source == null)
            return null;

        int i = source.length();
        while (--i >= 0 && Character.isWhitespace(source.charAt(i))) {
        }
        Spannable sequence = (Spannable) source.subSequence(0, i + 1);
        return sequence;
    }


    public CardHtmlTextViewHolderV3(View view, BaseQuickAdapter adapter) {
        super(view);
        setAdapter(adapter);
        this.mContext = view.getContext();
        initView();
    }

    public static CardHtmlTextViewHolderV3 build(Context context, @LayoutRes int id, BaseQuickAdapter adapter) {
        View view = LayoutInflater.from(context).inflate(id, null);
        return new CardHtmlTextViewHolderV3(view, adapter);
    }

    public void initView() {
        tvTitleText = itemView.findViewById(R.id.tv_title_text);
        mRlRoot = itemView.findViewById(R.id.rl_root);

        if (Build.VERSION.SDK_INT >= 21) {
            tvTitleText.setLetterSpacing(0.1f);
        }
    }


    @Override
    public void setData(RichElementHtmlText richElementHtmlText) {
        // A null item returns before the padding or text changes, so the previous content stays.
        if (richElementHtmlText == null) {
            return;
        }
        // Sets relative padding of 25 dp at the start, 20 dp at the end and none at the bottom.
        // The top padding is the item's top margin, with 0 meaning 15 dp; a margin of 10 gives 10
        // dp. Start and end swap in right-to-left layouts.
        mRlRoot.setPaddingRelative(ScreenUtils.getInstance().dp2px(25.0f), ScreenUtils.getInstance().dp2px(richElementHtmlText.getMarginTop() == 0 ? 15.0f : richElementHtmlText.getMarginTop()), ScreenUtils.getInstance().dp2px(20.0f), 0);


        String strHtml = richElementHtmlText.getHtml();

        Spannable htmlText = null;

        if (!TextUtils.isEmpty(strHtml)) {
            // From API 24, the call with flags is used. FROM_HTML_MODE_LEGACY keeps the block
            // spacing of the older one-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                htmlText = (Spannable) Html.fromHtml(strHtml, Html.FROM_HTML_MODE_LEGACY, null, null);
            } else {
                htmlText = (Spannable) Html.fromHtml(strHtml);
            }

            setHttpLinkClick(mContext, htmlText);
            // Without LinkMovementMethod, the ClickableSpans would be drawn but would ignore taps.
            tvTitleText.setMovementMethod(LinkMovementMethod.getInstance());

            // drop trailing line breaks left over from the HTML
            try {
                htmlText = trimTrailingWhitespace(htmlText);
            } catch (Exception e) {
                // If trimming throws, htmlText still holds the untrimmed parsed text, so the
                // content is shown anyway.
                e.printStackTrace();
            }


        }

        // Empty HTML clears the view's previous text.
        if (htmlText != null) {
            tvTitleText.setText(htmlText);
        } else {
            tvTitleText.setText("");
        }

    }


}
