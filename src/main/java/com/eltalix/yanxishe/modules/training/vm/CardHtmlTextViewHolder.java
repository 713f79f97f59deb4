/*
 * Displays a card's HTML text in a TextView, with app-specific link handling and spacing. setData
 * picks a top margin from the card's position and parses the HTML through HtmlTagHandler. It then
 * turns http and yanxishe links into router calls, trims trailing whitespace, and strips
 * RelativeSizeSpan from the ranges the tag handler recorded. The trim step and the span cleanup
 * each run in their own try, so a failure in either still lets the text be shown.
 */
package com.eltalix.yanxishe.modules.training.vm;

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
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.yanxishe.router.Router;
import com.eltalix.yanxishe.modules.training.util.HtmlTagHandler;
import com.eltalix.yanxishe.modules.training.entity.local.CardItem;

import java.util.HashMap;
import java.util.Map;

public class CardHtmlTextViewHolder extends BaseTrainingViewHodler {

    Context mContext;

    @BindView(R.id.tv_title_text)
    TextView tvTitleText;

    public CardHtmlTextViewHolder(View viewItem) {
        super(viewItem);
        mContext = viewItem.getContext();
        ButterKnife.bind(this, viewItem);
        initView();

    }

    private void initView() {


    }


    public void setData(CardItem m) {

        // A null card leaves the previous text and margin unchanged.
        if (m == null) {
            return;
        }


        // These are the pixel values for 15 (the default), 5 (directly under a card title) and 15
        // (under card text).
        int topMargin = DensityUtils.getInstance().dp2px(15.0F);
        int belowTitleTopMargin = DensityUtils.getInstance().dp2px(5.0F);
        int belowCardTextTopMargin = DensityUtils.getInstance().dp2px(15.0F);

        // The cast requires the text view's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvTitleText.getLayoutParams();
        // Below-title is tested first, so a card flagged both ways gets the 5 margin.
        if (m.isBelowCardTitle()) {
            layoutParams.topMargin = belowTitleTopMargin;
        } else if (m.isBelowCardText()) {
            layoutParams.topMargin = belowCardTextTopMargin;

        } else {
            layoutParams.topMargin = topMargin;
        }
        tvTitleText.setLayoutParams(layoutParams);

        // Rename span tags so they are passed to the custom tag handler
        String info = m.getText().replaceAll("<span", "<fuck").replaceAll("span>", "fuck>");

        // A fresh handler is made on each bind, so the span ranges it collects belong only to this
        // text.
        HtmlTagHandler htmlTagHandler = new HtmlTagHandler();
        Spannable spanned = null;
        // From API 24 the overload that takes a flag is used, and LEGACY mode keeps the older
        // parsing behaviour. The result is cast to Spannable so that spans can be removed and
        // added below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = (Spannable) Html.fromHtml(info,
                    Html.FROM_HTML_MODE_LEGACY, null, htmlTagHandler);
        } else {
            spanned = (Spannable) Html.fromHtml(info, null, htmlTagHandler);
        }
        // Links are rewritten before trimming, so the trimmed copy carries the new spans.
        setHttpLinkClick(mContext, spanned);
        // Without LinkMovementMethod the ClickableSpan objects would not receive taps.
        tvTitleText.setMovementMethod(LinkMovementMethod.getInstance());

        try {
            // Only trailing characters are cut, so the offsets recorded by the tag handler still
            // point at the same text.
            spanned = trimTrailingWhitespace(spanned);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // Each entry maps a start offset to an end offset. Every RelativeSizeSpan overlapping
            // that range is removed, so those parts keep the normal text size.
            HashMap<Integer, Integer> indexes = htmlTagHandler.getSpanRanges();
            if (indexes != null) {
                for (Map.Entry<Integer, Integer> entry : indexes.entrySet()) {
                    RelativeSizeSpan[] spans = spanned.getSpans(entry.getKey(), entry.getValue(), RelativeSizeSpan.class);

                    if (spans != null) {
                        for (RelativeSizeSpan span : spans) {

                            spanned.removeSpan(span);

                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (spanned != null) {
            tvTitleText.setText(spanned);
        }


        hideSelf(m);
    }


    public static CardHtmlTextViewHolder build(Context context, @LayoutRes int resId) {
        View viewItem = LayoutInflater.from(context).inflate(resId, null);
        return new CardHtmlTextViewHolder(viewItem);
    }

    /**
     * Replaces each link span with a router-backed ClickableSpan at the same start, end and flags.
     * URLs starting with http, which includes https, open the web-view route, with the URL in the
     * bundle under the key url. URLs starting with yanxishe are parsed as a Uri and routed
     * directly. Any other URL keeps its URLSpan.
     */
    private void setHttpLinkClick(Context context, Spannable stringBuilder) {
        if (stringBuilder != null) {
            URLSpan[] urlSpans = stringBuilder.getSpans(0, stringBuilder.length(),
                    URLSpan.class);
            for (final URLSpan urlSpan : urlSpans) {
                final int start = stringBuilder.getSpanStart(urlSpan);
                final int end = stringBuilder.getSpanEnd(urlSpan);
                final int flags = stringBuilder.getSpanFlags(urlSpan);
                final String url = urlSpan.getURL();

                if (url.startsWith("http")) {
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", url);
                            RouteRequest request = new RouteRequest(context, RouteConstants.WEB_VIEW, bundle);
                            Router.getInstance().navigate(request);
                        }
                    };
                    // The old span is removed so that only the new span is left to handle taps on
                    // this range.
                    stringBuilder.removeSpan(urlSpan);
                    stringBuilder.setSpan(clickableSpan, start, end, flags);
                } else if (url.startsWith("yanxishe")) {

                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Uri uri = Uri.parse(url);
                            RouteRequest request = new RouteRequest(context, uri);
                            Router.getInstance().navigate(request);
                        }
                    };
                    stringBuilder.removeSpan(urlSpan);
                    stringBuilder.setSpan(clickableSpan, start, end, flags);
                }


                // The color is applied to every link span found, whichever branch ran.
                stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#8298e2")), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            }
        }

    }


    /**
     * Returns a copy without trailing whitespace; the cast relies on subSequence of the parsed
     * text returning a Spannable. For "ab \n" (length 4), i steps over whitespace at 3 and 2 and
     * stops at 1, giving subSequence(0, 2) = "ab". An empty or all-whitespace input ends with i at
     * -1 and yields an empty result, and null returns null.
     */
    public static Spannable trimTrailingWhitespace(Spannable source) {
        if (null == source)
            return null;

        int i = source.length();

        // loop back to the first non-whitespace character
        while (--i >= 0 && Character.isWhitespace(source.charAt(i))) {
        }

        return (Spannable) source.subSequence(0, i + 1);
    }
}
