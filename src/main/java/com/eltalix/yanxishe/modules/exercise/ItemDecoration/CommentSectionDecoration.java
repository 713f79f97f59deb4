/*
 * Decorates a RecyclerView with section headers: getItemOffsets reserves a gap of headerHeight
 * pixels above every item the SectionCallback reports as a header, and onDraw paints a 1-pixel
 * divider and the callback's title into that gap. Both methods ask the same callback, so
 * sectionCallback must be set before the list lays out. Its answers must stay consistent between
 * the offset and draw passes, or titles land over item content.
 */
package com.eltalix.yanxishe.modules.exercise.ItemDecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;

import com.eltalix.debug.klog.KLog;

/**
 * RecyclerView 分组头部，绘制分割线和头部文字
 */
public class CommentSectionDecoration extends RecyclerView.ItemDecoration {
    // 头部顶部的间距
    private int headerHeight;
    //头部文字画笔
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    // 头部分割线画笔
    private Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CommentSectionDecoration() {
        // 头部高度：1px 分割线加一行文字的高度
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        // ascent is negative, so for example ascent -28 and descent 7 give 7 - (-28) + 1 = 36 px:
        // 35 for one text line plus the 1 px divider.
        headerHeight = fm.descent - fm.ascent + 1;
    }
    // 头部文字偏移位置
    int textOffsetX;
    int textOffsetY;
    /**
     * 抽象判断类，用来判断是否是头部和设置头部文字
     */
    public interface SectionCallback {
        boolean isSectionHeader(RecyclerView recyclerView, int position);

        String getSectionTitle(int position);
    }

    SectionCallback sectionCallback;

    /**
     * Called for each child during layout; the top offset set here is the space onDraw later
     * paints into, and non-headers get 0 so no stray gap is left.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // 获取view在adapter中的位置。
        int pos = parent.getChildAdapterPosition(view);
        // 判断是否是头部
        if (sectionCallback.isSectionHeader(parent, pos)) {
            outRect.top = headerHeight;
        } else {
            outRect.top = 0;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // 获取头部的左边
        int left = parent.getPaddingLeft();
        // 获取头部的右边
        int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // 获取子项的位置
            final int adapterPosition = parent.getChildAdapterPosition(child);
            if (sectionCallback.isSectionHeader(parent, adapterPosition)) {
                // The reserved gap spans headerTop to child.getTop(); the divider takes its first
                // pixel row, and the text y passed to drawText below is a baseline, not a top
                // edge.
                float headerTop = child.getTop() - headerHeight;
                float bottom = headerTop + 1;
                c.drawRect(left, headerTop, right, bottom, dividerPaint);
                KLog.log("onDraw", left, headerTop, right, bottom);
                c.drawText(sectionCallback.getSectionTitle(adapterPosition), left + textOffsetX, headerTop + textOffsetY, textPaint);
                KLog.log("onDraw", left + textOffsetX, headerTop + textOffsetY);
            }
        }
    }
}
