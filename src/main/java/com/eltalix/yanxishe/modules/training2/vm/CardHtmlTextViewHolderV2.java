/*
 * Renders a card's HTML text into one TextView. setData sets a top margin based on the card's
 * position and parses the HTML with HtmlTagHandler. It then turns link spans into in-app routes,
 * trims trailing whitespace and strips relative-size spans over the ranges the tag handler
 * reports. Finally it applies the shared hideSelf and setBg.
 */
package com.eltalix.yanxishe.modules.training2.vm;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.LayoutRes;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.router.Router;
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.yanxishe.modules.training.util.HtmlTagHandler;
import com.eltalix.yanxishe.modules.training.entity.local.CardItem;

import java.util.HashMap;
import java.util.Map;

public class CardHtmlTextViewHolderV2 extends BaseTrainingViewHodlerV2 {
    @BindView(R.id.tv_title_text)
    TextView tvTitleText;

    Context mContext;

    public CardHtmlTextViewHolderV2(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ButterKnife.bind(this, itemView);
        initView();
    }

    private void initView() {

    }

    public void setData(CardItem item) {
        if (item == null) {
            return;
        }
        int padding = DensityUtils.getInstance().dp2px(15.0F);
        int titlepadding = DensityUtils.getInstance().dp2px(5.0F);
        int textpadding = DensityUtils.getInstance().dp2px(15.0F);
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) tvTitleText.getLayoutParams();
        // The title check wins, so a card flagged both below a title and below text gets the 5dp
        // margin; every other case gets 15dp.
        if (item.isBelowCardTitle()) {
            llp.topMargin = titlepadding;
        } else if (item.isBelowCardText()) {
            llp.topMargin = textpadding;
        } else {
            llp.topMargin = padding;
        }
        tvTitleText.setLayoutParams(llp);
        String html = item.getText();
        // Span tags are renamed to a tag name Html does not recognise, so the parser hands them to
        // htmlTagHandler instead of handling them itself.
        html = html.replaceAll("<span", "<fuck").replaceAll("span>", "fuck>");
        HtmlTagHandler htmlTagHandler = new HtmlTagHandler();
        Spannable span = null;
        // API 24 and above require the mode argument; FROM_HTML_MODE_LEGACY keeps the legacy
        // parsing behaviour of the older overload.
        if (Build.VERSION.SDK_INT >= 24) {
            span = (Spannable) Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, null, htmlTagHandler);
        } else {
            span = (Spannable) Html.fromHtml(html, null, htmlTagHandler);
        }


        // Links are rewritten on the full parsed text; the trimming that follows only cuts
        // trailing characters.
        setHttpLinkClick(mContext, span);


        // Without LinkMovementMethod the ClickableSpans would draw but never receive taps.
        tvTitleText.setMovementMethod(LinkMovementMethod.getInstance());
        // If trimming throws, for example on the Spannable cast, the untrimmed span is kept.
        try {
            span = trimTrailingWhitespace(span);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Each map entry is used as a start and end offset. Every RelativeSizeSpan overlapping
            // that range is removed, so that text keeps the view's own size.
            HashMap<Integer, Integer> map = htmlTagHandler.getSpanRanges();
            if (map != null) {
                for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
                    RelativeSizeSpan[] sizes = span.getSpans(entry.getKey(), entry.getValue(), RelativeSizeSpan.class);
                    if (sizes != null)
                        for (RelativeSizeSpan size : sizes) {
                            span.removeSpan(size);
                        }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Text is set only for a non-null span; otherwise the view keeps its previous text.
        if (span != null) {
            tvTitleText.setText(span);
        }

        // hideSelf and setBg run last, so the shared height and background rules apply on top of
        // the content.
        hideSelf(item);
        setBg(item);
    }


    public static CardHtmlTextViewHolderV2 build(Context context, @LayoutRes int itemId) {
        return new CardHtmlTextViewHolderV2(LayoutInflater.from(context).inflate(itemId, null));
    }

    /**
     * 为富文本中的链接设置点击跳转和颜色
     *
     * @param context
     * @param span
     */
    private void setHttpLinkClick(final Context context, Spannable span) {
        // Each URLSpan is handled in place. An http or https URL is replaced by a ClickableSpan
        // that routes to the web page screen with the URL in the "url" extra. A URL starting with
        // yanxishe is parsed into a Uri and routed directly, and any other URL keeps its URLSpan.
        if (span != null) {
            URLSpan[] urlSpans = span.getSpans(0, span.length(), URLSpan.class);

            for (final URLSpan urlSpan : urlSpans) {
                int start = span.getSpanStart(urlSpan);
                int end = span.getSpanEnd(urlSpan);
                int flags = span.getSpanFlags(urlSpan);
                final String url = urlSpan.getURL();
                //处理跳转资源路由
                if (url.startsWith("http")) {
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", url);
                            RouteRequest request = new RouteRequest(context, RouteConstants.WEB_PAGE, bundle);
                            Router.getInstance().route(request);
                        }
                    };
                    // Start, end and flags were read before removal, so the replacement covers the
                    // same text.
                    span.removeSpan(urlSpan);
                    span.setSpan(clickableSpan, start, end, flags);
                } else if (url.startsWith("yanxishe")) {
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Uri uri = Uri.parse(url);
                            RouteRequest request = new RouteRequest(context, uri);
                            Router.getInstance().route(request);
                        }
                    };
                    span.removeSpan(urlSpan);
                    span.setSpan(clickableSpan, start, end, flags);
                }

                // Every link, replaced or not, gets the fixed link colour; INCLUSIVE_INCLUSIVE
                // extends it to text inserted at either edge.
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#8298e2")), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
    }


    /**
     * Walks back from the last character while it is whitespace and cuts there. For "ab  " (length
     * 4), i stops at 1 and the first 2 characters are returned. An all-whitespace span ends at i =
     * -1 and gives an empty sequence, and a null span returns null.
     */
    public static Spannable trimTrailingWhitespace(Spannable span) {
        if (span == null) {
            return null;
        }
        int i = span.length();

        // loop back to the first non-whitespace character
        while (--i >= 0 && Character.isWhitespace(span.charAt(i))) {
        }

        return (Spannable) span.subSequence(0, i + 1);
    }

}
