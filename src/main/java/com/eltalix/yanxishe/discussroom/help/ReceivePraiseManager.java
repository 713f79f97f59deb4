/*
 * Queues incoming praise events per praised user and plays them one at a time on the anchor view
 * showing that user inside a ViewPager2. enqueuePraise skips praise sent by the signed-in account,
 * appends the event to the target's FIFO queue and calls flushPraise, which finds the user's page
 * and slot and offers the queue head to that page's view. The view's end callback flushes the same
 * user again, so queued events play back to back. pruneQueues drops queues for users who left and
 * queues that are empty.
 */
package com.eltalix.yanxishe.discussroom.help;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.yanxishe.discussroom.entity.RoomAnchor;
import com.eltalix.yanxishe.discussroom.entity.RoomAnchorPagerItem;
import com.eltalix.yanxishe.discussroom.callback.PraiseListener;
import com.eltalix.yanxishe.discussroom.widget.DiscussRoomAnchorPagerView;
import account.AccountManager;
import com.eltalix.yanxishe.modules.tencent.message.PraiseEventMessage;
import com.eltalix.yanxishe.tools.viewutil.ViewPager2Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * 接收点赞的管理者，处理接收点赞的各种逻辑
 */
public class ReceivePraiseManager {


    /**
     * 按被点赞用户缓存的点赞数据
     */
    private Map<String, Queue<PraiseEventMessage.PraiseObj>> praiseQueues = new HashMap<>();

    private final ViewPager2 viewPager;

    /**
     * Kept by reference, not copied, so changes the caller makes to the page list are what
     * flushPraise searches.
     */
    private List<RoomAnchorPagerItem> roomAnchorPagerItems;


    public ReceivePraiseManager(List<RoomAnchorPagerItem> roomAnchorPagerItems, ViewPager2 viewPager) {
        this.viewPager = viewPager;
        this.roomAnchorPagerItems = roomAnchorPagerItems;
    }

    private boolean dispatchPraise(int pagerPosition, int index, RoomAnchor anchor, PraiseEventMessage.PraiseObj praiseObj) {
        RecyclerView recyclerView = ViewPager2Utils.getRecyclerView(viewPager);
        if (recyclerView == null) {
            return false;
        }
        // The pager position doubles as the RecyclerView adapter position; pages that are not laid
        // out give null, so praise for them stays queued for a later flush.
        View view = recyclerView.getLayoutManager().findViewByPosition(pagerPosition);
        if (view instanceof DiscussRoomAnchorPagerView) {
            DiscussRoomAnchorPagerView pagerView = (DiscussRoomAnchorPagerView) view;

            return pagerView.updateAnchorPraise(index, anchor, praiseObj, new PraiseListener() {
                @Override
                public void onPraiseEnd(String userId) {
                    // Chains playback: when the view finishes one praise for a user, the next
                    // queued one for that user is dispatched.
                    flushPraise(userId);
                }
            });
        }
        return false;
    }

    public void flushPraise(String userId) {
        Queue<PraiseEventMessage.PraiseObj> queue = praiseQueues.get(userId);
        if (queue == null || queue.size() == 0) {
            return;
        }
        // Peek rather than poll, so the event stays queued if no view accepts it.
        PraiseEventMessage.PraiseObj praiseObj = queue.peek();
        if (ArrayUtils.isEmpty(roomAnchorPagerItems)) {
            return;
        }

        for (int i = 0; i < roomAnchorPagerItems.size(); i++) {
            List<RoomAnchor> anchors = roomAnchorPagerItems.get(i).getRoomAnchors();
            if (ArrayUtils.isEmpty(anchors)) {
                continue;
            }
            for (int j = 0; j < anchors.size(); j++) {
                RoomAnchor anchor = anchors.get(j);
                if (TextUtils.equals(userId, anchor.getUser_id())) {
                    //成功派发点赞,从队列中删除
                    if (dispatchPraise(i, j, anchor, praiseObj)) {
                        queue.remove(praiseObj);
                    }
                    // Stops at the first matching anchor whether or not dispatch succeeded, so
                    // each call sends at most one event. Example: queue [a, b] for user u at page
                    // 1, slot 2 sends a and leaves [b]; when a ends, onPraiseEnd(u) sends b.
                    return;
                }
            }
        }

    }

    public boolean isPraiseQueueEmpty() {
        // Checks only for keys; a drained user keeps an empty queue until pruneQueues, so this can
        // return false with nothing pending.
        if (praiseQueues.isEmpty()) {
            return true;
        }
        return false;
    }

    public boolean isUserQueueEmpty(String userId) {
        if (praiseQueues.isEmpty()) {
            return true;
        }

        Queue<PraiseEventMessage.PraiseObj> queue = praiseQueues.get(userId);
        return queue == null || queue.isEmpty();
    }

    /**
     * 入队
     * 1.判空
     * 2.判断是不是自己
     * 3。加入队列中
     * 4。从view中找到该用户的itemView，调用播放
     */
    public void enqueuePraise(PraiseEventMessage.PraiseObj praiseObj) {
        if (praiseObj == null) {
            return;
        }
        //发送者判断,被点赞者能收到，发送者不能收到点赞
        String oper_user_id = praiseObj.getOper_user_obj().getUser_id();
        if (TextUtils.equals(AccountManager.getInstance().getUserId(), oper_user_id)) {
            return;
        }
        String to_user_id = praiseObj.getTo_user_id();
        // A queue is created on the first praise for a user and reused afterwards.
        Queue<PraiseEventMessage.PraiseObj> queue = praiseQueues.get(to_user_id);
        if (queue == null) {
            queue = new LinkedList<>();
            praiseQueues.put(to_user_id, queue);
        }
        queue.offer(praiseObj);

        // If the view does not accept the event, it stays queued behind any earlier ones for this
        // user.
        flushPraise(to_user_id);
    }

    /**
     * 队列的清理
     */
    public void pruneQueues(List<RoomAnchor> roomAnchors) {
        // A null or empty anchor list means no user can receive praise, so every queue is dropped.
        if (ArrayUtils.isEmpty(roomAnchors)) {
            praiseQueues.clear();
            return;
        }
        Map<String, RoomAnchor> anchorMap = new HashMap<>();

        for (RoomAnchor roomAnchor : roomAnchors) {
            anchorMap.put(roomAnchor.getUser_id(), roomAnchor);
        }
        Iterator<Map.Entry<String, Queue<PraiseEventMessage.PraiseObj>>> it = praiseQueues.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Queue<PraiseEventMessage.PraiseObj>> item = it.next();
            String key = item.getKey();
            Queue<PraiseEventMessage.PraiseObj> value = item.getValue();
            // Users missing from the new anchor list lose their queue, and empty queues are
            // removed so isPraiseQueueEmpty can become true again.
            if (anchorMap.get(key) == null) {
                it.remove();
            } else if (value == null || value.isEmpty()) {
                it.remove();
            }
        }
    }


}
