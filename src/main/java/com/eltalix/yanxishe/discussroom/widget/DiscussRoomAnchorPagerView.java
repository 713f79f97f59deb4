/*
 * Shows one page of room anchors as a three-column grid with 8dp gaps. Spacing stored by
 * setSpacing is passed to a fresh adapter on each bindAnchors call. Praise events are routed by
 * adapter position to the cell at that position when it is a DiscussRoomAnchorView.
 */
package com.eltalix.yanxishe.discussroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.astonmartin.DensityHelper;
import com.eltalix.yanxishe.discussroom.adapter.DiscussAnchorAdapter;
import com.eltalix.yanxishe.discussroom.callback.PraiseListener;
import com.eltalix.yanxishe.discussroom.entity.RoomAnchor;
import com.eltalix.yanxishe.discussroom.entity.RoomAnchorPagerItem;
import com.eltalix.yanxishe.discussroom.listener.AnchorClickListener;
import com.eltalix.yanxishe.modules.course.audio.widget.ActivityWidget;
import com.eltalix.yanxishe.modules.tencent.message.PraiseEventMessage;

public class DiscussRoomAnchorPagerView extends RecyclerView implements ActivityWidget {

    /**
     * Assigned only in initView and used to build the grid layout manager in bindAnchors.
     */
    private Context context;
    private int horizontalSpacing;
    private int verticalSpacing;

    public DiscussRoomAnchorPagerView(Context context) {
        super(context);
        setUp(context);
    }

    public DiscussRoomAnchorPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp(context, attrs);
    }

    public DiscussRoomAnchorPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp(context, attrs);
    }

    @Override
    public void initView(Context context) {
        this.context = context;
        addItemDecoration(new DiscussGridDecorationSpace(3, DensityHelper.getInstance().dpToPx(8), DensityHelper.getInstance().dpToPx(8)));
    }

    /**
     * Each call replaces both the layout manager and the adapter for the new page. setSpacing must
     * come first for its values to reach the adapter.
     */
    public void bindAnchors(RoomAnchorPagerItem pagerItem, AnchorClickListener clickListener) {
        DiscussAnchorAdapter anchorAdapter = new DiscussAnchorAdapter(pagerItem, pagerItem.getRoomAnchors(), clickListener);
        anchorAdapter.updateItemSize(horizontalSpacing, verticalSpacing);
        setLayoutManager(new GridLayoutManager(context, 3));
        setAdapter(anchorAdapter);
    }

    /**
     * Only stores the values; they take effect at the next bindAnchors call.
     */
    public void setSpacing(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }


    /**
     * offset is an adapter position. Returns false when there is no layout manager, when nothing
     * is laid out at that position, or when the view there is not an anchor view. Otherwise it
     * returns that cell's own result.
     */
    public boolean updateAnchorPraise(int offset, final RoomAnchor anchor, final PraiseEventMessage.PraiseObj message, PraiseListener praiseListener) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        final View itemView = layoutManager.findViewByPosition(offset);
        if (itemView instanceof DiscussRoomAnchorView) {
            return ((DiscussRoomAnchorView) itemView).onPraiseEvent(anchor, message, praiseListener);
        }
        return false;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }
}
