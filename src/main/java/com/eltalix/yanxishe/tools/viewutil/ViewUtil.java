/*
 * Static helpers for views: keyword highlighting in TextViews, touch area expansion, an
 * orientation check, and setters for margins, width, text, color, tag, visibility and rounded
 * corners. The setters return silently on a null view. Layout changes are written into the
 * existing LayoutParams, which are then set back so the view requests a new layout.
 */
package com.eltalix.yanxishe.tools.viewutil;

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

import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.astonmartin.DisplayUtil;
import com.eltalix.astonmartin.ResUtils;
import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import java.util.List;

/**
 * 处理View相关的工具类
 */

public class ViewUtil {

    /**
     * Returns null when keywords is empty or not found in data. Otherwise every occurrence is
     * wrapped in b tags, so data "abcab" with keywords "ab" becomes "<b>ab</b>c<b>ab</b>". The
     * string is split by TextMixUtils.splitRichText, and the segments it marks special get the
     * color id.
     */
    public static List<RichText> buildRichText(String data, String keywords, int textColorId) {
        List<RichText> richTextList = null;
        if(TextUtils.isEmpty(keywords) || !data.contains(keywords)) {
            return richTextList;
        }

        String tempData = data.replace(keywords, "<b>" + keywords + "</b>");
        richTextList = TextMixUtils.splitRichText(tempData, "<b>", "</b>");
        if (richTextList != null) {
            for (RichText text : richTextList) {
                if (text.isSpecial()) {
                    text.setTextColorId(textColorId);
                }
            }
        }
        return richTextList;
    }

    /**
     * Uses orange01 as the highlight color.
     */
    public static void setHighlightText(Context context, String data, TextView target, String keywords) {
        setHighlightTextColored(context, data, target, keywords, R.color.orange01);
    }

    /**
     * Falls back to the plain data when no segments are produced or no spannable can be built, so
     * the view gets text in every branch.
     */
    public static void setHighlightTextColored(Context context, String data, TextView target, String keywords, int textColorId) {
        List<RichText> richTextList = buildRichText(data, keywords, textColorId);
        if (ArrayUtils.isEmpty(richTextList)) {
            target.setText(data);
        } else {
            SpannableStringBuilder spannable = TextMixUtils.buildSpannable(richTextList, context);
            if (spannable != null) {
                target.setText(spannable);
            } else {
                target.setText(data);
            }
        }
    }

    /**
     * 增加view的点击区域.适用于view的size太小或父容器内的宽高不足时。
     * @param view
     * @param horizontal 水平方向增加的点击区域
     * @param vertical 垂直方向增加的点击区域
     */
    public static void expandTouchArea(final View view,final int horizontal, final int vertical){

        // The hit rect is read in a posted runnable so it reflects the view's position after
        // layout. Each side grows by half the given amount: horizontal 40 adds 20 px on the left
        // and 20 px on the right. The parent holds a single TouchDelegate, so calling this for two
        // children of one parent keeps only the last.
        if(view == null || view.getParent() == null){
            return;
        }
        final View parent = (View) view.getParent();
        parent.post(new Runnable() {
            @Override
            public void run() {
                if (view != null && parent != null) {
                    Rect rect = new Rect();
                    view.getHitRect(rect);
                    rect.left -= horizontal / 2;
                    rect.top -= vertical / 2;
                    rect.right += horizontal / 2;
                    rect.bottom += vertical / 2;
                    parent.setTouchDelegate(new TouchDelegate(rect, view));
                }
            }
        });
    }

    /**
     * Only an Activity context is checked; any other context, the application context included,
     * reports false.
     */
    public static boolean isLandscape(Context context){
        if(context == null){
            return false;
        }
        if(context instanceof Activity){
            return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        }else{
            return false;
        }
    }


    /**
     * 设置Margin
     * */
    public static void setMargins(View v, int left, int top, int right, int bottom) {
        // Changes apply only when the view has MarginLayoutParams; with other params or none,
        // nothing happens. Values are in pixels.
        if(v == null){
            return;
        }
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) params;
            p.leftMargin = left;
            p.topMargin = top;
            p.rightMargin = right;
            p.bottomMargin = bottom;
            v.setLayoutParams(params);
        }
    }

    /**
     * 设置bottomMargin
     * */
    public static void setBottomMargin(View v, int bottom) {
        // Same rule as setMargins; only the bottom margin changes and the others keep their
        // values.
        if(v == null){
            return;
        }
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) params;
            p.bottomMargin = bottom;
            v.setLayoutParams(params);
        }
    }
    /**
     * 设置leftMargin,rightMargin
     * */
    public static void setHorizontalMargins(View v, int left, int right) {
        if(v == null){
            return;
        }
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) params;
            p.leftMargin = left;
            p.rightMargin = right;
            v.setLayoutParams(params);
        }
    }
    /**
     * 设置rightMargin
     * */
    public static void setRightMargin(View v, int right) {
        if(v == null){
            return;
        }
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) params;
            p.rightMargin = right;
            v.setLayoutParams(params);
        }
    }

    /**
     * 设置topMargin
     * */
    public static void setTopMargin(View v, int top) {
        if(v == null){
            return;
        }
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) params;
            p.topMargin = top;
            v.setLayoutParams(params);
        }
    }

    /**
     * 为textview 绑定tag信息，以便二次使用这些绑定的数据
     *
     * @param target 目标textview
     * @param data   tag信息
     */
    public static void setTagValue(TextView target, Object data) {
        if(target == null){
            return;
        }
        // Replaces any tag already set on the view.
        target.setTag(data);
    }
    /**
     * 根据资源id获取字符串内容，并为特定textview设置内容
     *
     * @param target 目标textview
     * @param resId  目标资源id
     */
    public static void setTextRes(TextView target, @StringRes int resId) {
        if(target == null){
            return;
        }
        // The string is resolved through ResUtils rather than through the view's own context.
        target.setText(ResUtils.getString2(resId));
    }

    public static void setText(TextView textView, CharSequence cs){
        if(textView == null){
            return;
        }
        textView.setText(cs);
    }

    /**
     * 根据资源id获取颜色，并为特定textview设置颜色
     *
     * @param target 目标textview
     * @param resId  目标资源id
     */
    public static void setTextColorRes(TextView target, @ColorRes int resId) {
        if(target == null){
            return;
        }
        target.setTextColor(ResUtils.getColor(resId));
    }
    /**
     * The outline is built from the view's width and height when it is requested, and
     * clipToOutline clips the drawing to that rounded rectangle.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void setRoundedCorners(View target, final float radius){
        if(target == null){
            return;
        }
        target.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        target.setClipToOutline(true);
    }

    /**
     *  设置View的可见性
     */
    public static void setVisibility(View target, int visibility){
        if(target == null){
            return;
        }
        target.setVisibility(visibility);
    }

    /**
     * 根据资源id获取宽度，并为特定target设置宽度
     *
     * @param target 目标view
     * @param resId  目标资源id
     */
    public static void setWidthRes(Context context, View target, int resId) {
        // The width comes from a dimension resource in pixels, truncated to int. Returns early
        // when the view has no layout params yet.
        if(target == null){
           return;
        }
        ViewGroup.LayoutParams params = target.getLayoutParams();
        if(params == null){
            return;
        }
        params.width =(int) ResUtils.getDimension2(resId);
        target.setLayoutParams(params);
    }

    /**
     * The width is the screen width times ratio, truncated: a 1080 px screen with ratio 0.5 gives
     * 540. Views without layout params are left alone.
     */
    public static void setWidthRatio(Context context,View target, float ratio){
        if(target == null){
            return;
        }
        ViewGroup.LayoutParams params = target.getLayoutParams();
        if(params == null){
            return;
        }
        params.width = (int) (DisplayUtil.getInstance().getScreenWidth(context) * ratio);
        target.setLayoutParams(params);
    }

}
