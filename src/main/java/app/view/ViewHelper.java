/*
 * Null-tolerant View and TextView helpers: keyword highlighting through TextMixUtils rich-text
 * spans, enlarging a view's touch area with a TouchDelegate on its parent, landscape detection,
 * margin setters, rounded-outline clipping, and guarded setters for text, color, tag and
 * visibility. The highlight methods chain together: setHighlightText supplies a default color
 * resource to setHighlightTextWithColor, which builds spans with buildHighlightSpans and falls
 * back to the plain text when no spans result.
 */
package app.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;

import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import java.util.List;

import app.common.CollectionUtils;
import app.common.ResourceUtils;

/**
 * View工具类
 */
public class ViewHelper {
    /**
     * 设置 key 高亮TextView
     *
     * @param text 被设置的文本
     */
    public static void setHighlightText(Context context, String text, TextView view, String keyword) {
        setHighlightTextWithColor(context, text, view, keyword, R.color.orange01);
    }

    /**
     * 构建在关键字处的高亮Span
     * @param text 文本串
     * @param keyword 关键字
     * @param spanColor 高亮色值
     */
    public static List<RichText> buildHighlightSpans(String text, String keyword, int spanColor) {
        // Returns null when the keyword is empty or absent; once the keyword is non-empty, text
        // must be non-null or contains throws.
        if (TextUtils.isEmpty(keyword) || !text.contains(keyword)) {
            return null;
        }
        // Every occurrence is wrapped, e.g. text java and javascript with keyword java becomes
        // <b>java</b> and <b>java</b>script; splitRichText splits on these markers, and only spans
        // reporting isSpecial receive spanColor, a color resource id.
        String mixHighlight = text.replace(keyword, "<b>" + keyword + "</b>");
        List<RichText> spans = TextMixUtils.splitRichText(mixHighlight, "<b>", "</b>");
        if (spans != null) {
            for (RichText span : spans) {
                if (span.isSpecial()) {
                    span.setTextColorId(spanColor);
                }
            }
        }
        return spans;
    }

    public static void setHighlightTextWithColor(Context context, String text, TextView view, String keyword, int spanColor) {
        List<RichText> spans = buildHighlightSpans(text, keyword, spanColor);
        // When nothing was highlighted or the builder returns null, the view falls back to the
        // unmodified text.
        if (CollectionUtils.isEmpty(spans)) {
            view.setText(text);
        } else {
            SpannableStringBuilder builder = TextMixUtils.buildSpannableIgnoringContext(spans, context);
            if (builder != null) {
                view.setText(builder);
            } else {
                view.setText(text);
            }
        }
    }

    public static void expandTouchArea(final View view, final int expandPixW, final int expandPixH) {
        if (view == null || view.getParent() == null) {
            return;
        }
        final View parent = (View) view.getParent();
        // Posted so the hit rect is read on a later message-loop pass, after any pending layout,
        // instead of immediately.
        parent.post(new Runnable() {
            @Override
            public void run() {
                if (view != null && parent != null) {
                    Rect bounds = new Rect();
                    view.getHitRect(bounds);
                    // Each side grows by half the amount, e.g. expandPixW 40 adds 20 left and 20
                    // right; integer division means an odd 41 still adds only 40 in total.
                    bounds.left -= expandPixW / 2;
                    bounds.top -= expandPixH / 2;
                    bounds.right += expandPixW / 2;
                    bounds.bottom += expandPixH / 2;
                    TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                    // A parent holds one TouchDelegate, so expanding a second child of the same
                    // parent replaces the first child's delegate.
                    parent.setTouchDelegate(touchDelegate);
                }
            }
        });
    }


    /**
     * 判断屏幕是否为横屏
     */
    public static boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        }
        // Non-Activity contexts always report false, even when the screen is in landscape.
        if (!(context instanceof Activity)) {
            return false;
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Only MarginLayoutParams carry margins; any other or null params leave the view
        // unchanged.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            params.leftMargin = left;
            params.topMargin = top;
            params.rightMargin = right;
            params.bottomMargin = bottom;
            // Setting the params back makes the view apply the new margins on a fresh layout.
            view.setLayoutParams(layoutParams);
        }
    }

    public static void setBottomMargin(View view, int bottom) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            params.bottomMargin = bottom;
            view.setLayoutParams(layoutParams);
        }
    }

    public static void setHorizontalMargins(View view, int left, int right) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            params.leftMargin = left;
            params.rightMargin = right;
            view.setLayoutParams(layoutParams);
        }
    }

    public static void setRightMargin(View view, int right) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            params.rightMargin = right;
            view.setLayoutParams(layoutParams);
        }
    }


    public static void setTopMargin(View view, int top) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            params.topMargin = top;
            view.setLayoutParams(layoutParams);
        }
    }

    public static void setViewTag(TextView view, Object tagObj) {
        if (view == null) {
            return;
        }
        view.setTag(tagObj);
    }

    public static void setTextRes(TextView view, @StringRes int resId) {
        if (view == null) {
            return;
        }
        // The text comes from ResourceUtils.getString2, not from the view's own context.
        view.setText(ResourceUtils.getString2(resId));
    }

    public static void setText(TextView view, CharSequence text) {
        if (view == null) {
            return;
        }
        view.setText(text);
    }

    public static void setTextColorRes(TextView view, @ColorRes int resId) {
        if (view == null) {
            return;
        }
        // The color resource is resolved by ResourceUtils.getColor before it is applied.
        view.setTextColor(ResourceUtils.getColor(resId));
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void setRoundedOutline(View view, final float radius) {
        if (view == null) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The bounds are read from the view at each outline query, so the rounded shape
                // follows size changes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without clipping, the outline would only shape shadows; this also cuts the content to
        // the rounded rectangle.
        view.setClipToOutline(true);
    }

    /**
     * Like the other setters here, a null view is ignored.
     */
    public static void setVisibility(View view, int visibility) {
        if (view == null) {
            return;
        }
        view.setVisibility(visibility);
    }
}
