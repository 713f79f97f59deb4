/*
 * Assembles danmaku (barrage) items for the flame danmaku library. Each public builder validates
 * its inputs, asks the DanmakuContext factory for an item of the given type, builds a
 * SpannableStringBuilder body, and then calls applyDanmakuStyle to write the text and a fixed
 * look. Image-and-text bodies come from createImageTextSpannable, which puts a drawable in a
 * centred image span over a placeholder prefix and appends the text. A failed check logs and
 * returns null, so callers must handle a null item. Separate helpers trim whitespace recursively
 * and wrap a Bitmap in a bounded drawable.
 */
package com.eltalix.yanxishe.modules.course.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;

import androidx.annotation.Nullable;

import app.common.ResourceUtils;
import app.common.ScreenUtils;

import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.widget.CenteredImageSpan;
import com.eltalix.yanxishe.modules.course.widget.TextTagSpan;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public class BarrageUtils {
    private static final String TAG = "BarrageUtils";

    /**
     * 创建一个带有图文的弹幕
     *
     * @param context 上下文
     * @param bitmap  图片内容
     * @param content 文字内容
     * @param isLive  是否为直播弹幕
     * @return 返回组装好的弹幕
     */
    public static BaseDanmaku createImageTextBarrage(Context context,
                                                     DanmakuContext danmakuContext,
                                                     @Nullable Bitmap bitmap,
                                                     @Nullable String content,
                                                     boolean isLive,
                                                     int type) {
        // Delegates with top set to false.
        return createImageTextBarrage(context, danmakuContext, bitmap, content, isLive, false, type);
    }

    public static BaseDanmaku createImageTextBarrage(Context context,
                                                     DanmakuContext danmakuContext,
                                                     Bitmap bitmap,
                                                     String content,
                                                     boolean isLive,
                                                     boolean top,
                                                     int type) {
        // The checks run in order, and each failure logs at debug level and returns null. A null
        // context or bitmap, empty content, or a missing context or factory therefore yields no
        // item.
        if (context == null) {
            KLog.debug(TAG, "getImageAndTextBarrage: context can not be null");
            return null;
        }

        if (bitmap == null) {
            KLog.debug(TAG, "getImageAndTextBarrage: bitmap can not be null");
            return null;
        }

        if (TextUtils.isEmpty(content)) {
            KLog.debug(TAG, "getImageAndTextBarrage: content can not be null");
            return null;
        }

        if (danmakuContext == null) {
            KLog.debug(TAG, "getImageAndTextBarrage: mDanmakuContext can not be null");
            return null;
        }

        if (danmakuContext.mDanmakuFactory == null) {
            KLog.debug(TAG, "getImageAndTextBarrage: mDanmakuFactory can not be null");
            return null;
        }

        // The drawable's bounds match the bitmap's pixel size, so the image span draws at its
        // natural size.
        BitmapDrawable drawable = createBitmapDrawable(context, bitmap);
        if (drawable == null) {
            KLog.debug(TAG, "getImageAndTextBarrage: drawable can not be null");
            return null;
        }


        // This form uses the single-argument factory call, whereas createTextBarrage also passes
        // the DanmakuContext.
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(type);
        if (danmaku == null) {
            KLog.debug(TAG, "getImageAndTextBarrage: createDanmaku failed");
            return null;
        }

        SpannableStringBuilder spannable = createImageTextSpannable(drawable, content);
        if (spannable == null) {
            KLog.debug(TAG, "getImageAndTextBarrage: can not create spannable");
            return null;
        }
        // applyDanmakuStyle stores the spannable as the item's text and sets the shared size,
        // colour and priority.
        applyDanmakuStyle(context, danmaku, spannable, isLive);

        return danmaku;
    }

    /**
     * 创建点过赞的弹幕样式
     */
    public static CharSequence createLikeBadgeText(Context context, String barrageText, boolean liked) {
        // The icon is scaled to a 24dp square, the same size used for the like icon in
        // createTextBarrage.
        Drawable likeDrawable = ResourceUtils.getDrawable(R.mipmap.barrage_likeed);
        likeDrawable.setBounds(0, 0, ScreenUtils.getInstance().dpToPx(24.0F), ScreenUtils.getInstance().dpToPx(24.0F));
        return createImageTextSpannable(likeDrawable, barrageText);
    }

    /**
     * 创建文本弹幕
     *
     * @param context         上下文
     * @param danmakuContext  弹幕配置
     * @param dmId            弹幕id
     * @param content         弹幕文本
     * @param likeNum         点赞数，当大于0时才显示点赞图标
     * @param isShowLike      是否显示点赞样式的图标
     * @param isDrawBackgroud 是否绘制背景色
     * @param isLive          是否为直播弹幕
     * @param type            弹幕样式，如：左右滚动，顶部居中等
     * @return 返回组装好的弹幕
     */
    public static BaseDanmaku createTextBarrage(Context context,
                                                DanmakuContext danmakuContext,
                                                String dmId,
                                                @Nullable String content,
                                                int likeNum,
                                                int isShowLike,
                                                boolean isDrawBackgroud,
                                                boolean isLive,
                                                int type) {

        // Same validation pattern as the image builder, but failures log at warn level; content
        // must be non-empty.
        if (context == null) {
            KLog.warn(TAG, "getTextBarrage: context can not be null");
            return null;
        }

        if (TextUtils.isEmpty(content)) {
            KLog.warn(TAG, "getTextBarrage: content can not be null");
            return null;
        }

        if (danmakuContext == null) {
            KLog.warn(TAG, "getTextBarrage: mDanmakuContext can not be null");
            return null;
        }

        if (danmakuContext.mDanmakuFactory == null) {
            KLog.warn(TAG, "getTextBarrage: mDanmakuFactory can not be null");
            return null;
        }

        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(type, danmakuContext);
        if (danmaku == null) {
            KLog.warn(TAG, "getTextBarrage: createDanmaku failed");
            return null;
        }
        // The id is set only when it is non-empty; otherwise the item keeps whatever the factory
        // gave it.
        if (!TextUtils.isEmpty(dmId)) {
            danmaku.setDm_id(dmId);
        }

        // 将换行替换为空格
        if (content.contains("\n")) {
            KLog.debug(TAG, "getTextBarrage: " + content);
            // Each newline becomes a space, so the body holds no line breaks; for example, "a\nb"
            // becomes "a b".
            content = content.replaceAll("\n", " ");
            KLog.debug(TAG, "getTextBarrage: after remove" + content);
        }

        SpannableStringBuilder spannableStringBuilder;

        // An icon is prefixed only when likeNum > 0. isShowLike equal to 1 picks the liked icon,
        // and any other value picks the plain like icon. For example, likeNum 3 with isShowLike 0
        // shows ic_like before the text.
        if (likeNum > 0) {
            Drawable drawable;
            if (isShowLike == 1) {
                drawable = ResourceUtils.getDrawable(R.mipmap.barrage_likeed);
            } else {
                drawable = ResourceUtils.getDrawable(R.mipmap.ic_like);
            }
            drawable.setBounds(0, 0, ScreenUtils.getInstance().dpToPx(24.0F), ScreenUtils.getInstance().dpToPx(24.0F));
            spannableStringBuilder = createImageTextSpannable(drawable, content);
        } else {
            spannableStringBuilder = new SpannableStringBuilder(content);
        }

        // The background span covers the whole body, including any icon placeholder, and
        // TextTagSpan receives 3dp and 24dp pixel values.
        if (isDrawBackgroud) {
            Drawable drawable = context.getDrawable(R.drawable.bg_barrage_from_user);
            spannableStringBuilder.setSpan(new TextTagSpan(drawable, ScreenUtils.getInstance().dpToPx(3.0F), ScreenUtils.getInstance().dpToPx(24.0F)),
                    0,
                    spannableStringBuilder.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // The like count and liked flag are stored on the item even when likeNum is 0 and no icon
        // is shown.
        danmaku.setLike_num(likeNum);
        danmaku.setUser_liked(isShowLike);
        applyDanmakuStyle(context, danmaku, spannableStringBuilder, isLive);

        return danmaku;
    }

    /**
     * 去除字符串首尾的空格、换行
     */
    public static String trim(String text) {
        // Null in gives null out, which keeps the trim helpers from calling startsWith on null.
        return text == null ? null : trimTrailing(trimLeading(text));
    }

    private static void applyDanmakuStyle(Context context, BaseDanmaku danmaku, CharSequence text, boolean isLive) {
        // Empty input is a no-op, and the item keeps the factory's defaults.
        if (danmaku == null || text == null || text.length() == 0) {
            return;
        }

        danmaku.text = text;
        danmaku.padding = 2;
        danmaku.priority = 0;  // 0, 表示可能会被各种过滤器过滤并隐藏显示，1，表示一定会显示, 一般用于本机发送的弹幕
        danmaku.isLive = isLive;
        // The text size is converted from 15dp to pixels, so it scales with screen density.
        danmaku.textSize = ScreenUtils.getInstance().dpToPx(15.0F);
        danmaku.textColor = Color.WHITE;
        danmaku.textShadowColor = 0;
    }

    private static SpannableStringBuilder createImageTextSpannable(@Nullable Drawable drawable, String text) {
        // Returns null when either argument is missing, and both builders check for that null.
        if (drawable == null || text == null) {
            return null;
        }
        // Every occurrence of the placeholder phrase is removed from the user text before it is
        // appended after the real placeholder.
        if (text.contains("bitmap very long ")) {
            text = text.replace("bitmap very long ", "");
        }
        SpannableStringBuilder builder = new SpannableStringBuilder("bitmap very long ");

        CenteredImageSpan span = new CenteredImageSpan(drawable);
        // The placeholder "bitmap very long " is 17 characters long. The image span covers indices
        // 0 to 16, so the drawable replaces the first 16 and the trailing space stays as a gap
        // before the text. Changing the literal means changing the end index too.
        builder.setSpan(span, 0, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Under SPAN_INCLUSIVE_EXCLUSIVE, text appended afterwards is inserted at the span's end
        // and so lies outside the span's range.
        builder.setSpan(new AlignmentSpan() {
            @Override
            public Layout.Alignment getAlignment() {
                return Layout.Alignment.ALIGN_CENTER;
            }
        }, 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(text);

        return builder;
    }

    /**
     * Each recursive call strips one leading \n, \r, \t or space until none remains; for example,
     * "\t a" becomes "a". An empty string is returned as is.
     */
    public static String trimLeading(String source) {
        if (source.startsWith("\n")
                || source.startsWith("\r")
                || source.startsWith("\t")
                || source.startsWith(" ")) {
            return trimLeading(source.substring(1));
        } else {
            return source;
        }
    }

    /**
     * Mirror of trimLeading from the end; for example, "a \n" becomes "a".
     */
    public static String trimTrailing(String source) {
        if (source.endsWith("\n")
                || source.endsWith("\r")
                || source.endsWith("\t")
                || source.endsWith(" ")) {
            return trimTrailing(source.substring(0, source.length() - 1));
        } else {
            return source;
        }
    }

    /**
     * Returns null on a missing context or bitmap. Otherwise it returns an anti-aliased drawable
     * bounded to the bitmap's pixel width and height.
     */
    public static BitmapDrawable createBitmapDrawable(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return null;
        }
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setAntiAlias(true);
        bitmap.getWidth();
        bitmap.getHeight();
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());

        return drawable;
    }

}
