/*
 * Wraps one BaseTipItem as a single multi-list entry, records when it was created, and classifies
 * it by item type. The types are distinct powers of two; those below CONTENT_FLOAT_TYPE_TOPIC
 * count as function tips and the rest as content tips. Static helpers scan a list of models to
 * test for function tips, find one by type or filter out the content tips. getPriority ranks three
 * message kinds, and isDelayRemove reports whether the tip has a positive duration, always
 * excluding the trial tip.
 */
package com.eltalix.yanxishe.modules.course.replay.floatlayer.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.course.replay.floatlayer.entity.BaseTipItem;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;

/**
 * @desc: 展示的浮层
 **/
public class TipModel extends AbsBaseMultiItemModel {

    /**
     * 功能tip
     */

    /**
     * 消息类型
     */
    public static final int FLOAT_TYPE_MSG = 0x01;
    /**
     * 消息类型, 移动网络数据流量
     */
    public static final int FLOAT_TYPE_MSG_TRANSPORT_CELLULAR = 0x02;
    /**
     * 消息类型, 将要自动跳转到上次观看位置
     */
    public static final int FLOAT_TYPE_MSG_PROGRESS = 0x04;
    /**
     * 消息类型, 将要带着静音状态继续播放
     */
    public static final int FLOAT_TYPE_MSG_MUTE = 0x08;

    /**
     * 消息类型, 正在播放本地缓存下载文件
     */
    public static final int FLOAT_TYPE_MSG_LOCAL = 0x10;

    /**
     * 即将试看提示
     */
    public static final int FLOAT_TYPE_TRY_SEE = 0x20;
    /**
     * 自动跳转上次播放位置提示
     */
    public static final int FLOAT_TYPE_SEEK_TO_LAST = 0x40;


    /**
     * 内容tip
     */
    /**
     * 课后思考
     */
    public static final int CONTENT_FLOAT_TYPE_TOPIC = 0x80;
    /**
     * 课程评分
     */
    public static final int CONTENT_FLOAT_TYPE_SCORE = 0x100;
    /**
     * 下一节课
     */
    public static final int CONTENT_FLOAT_TYPE_NEXT_COURSE = 0x200;


    /**
     * 创建时间
     */
    private long createTime;

    private BaseTipItem tipItem;


    public TipModel(BaseTipItem tipItem) {
        this.tipItem = tipItem;

        // Wall-clock time at construction, in milliseconds.
        createTime = System.currentTimeMillis();
    }

    public static boolean hasFunctionTip(List<TipModel> tipdata) {
        if (CollectionUtils.isEmpty(tipdata)) {
            return false;
        }

        for (TipModel datum : tipdata) {
            if (datum.isFunctionTip()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 是否为功能tip
     * @return
     */
    private boolean isFunctionTip() {
        int itemType = getItemType();
        // Relies on how the constants are ordered: every function type, 0x01 to 0x40, is below
        // 0x80.
        return itemType < CONTENT_FLOAT_TYPE_TOPIC;
    }

    /**
     * 是否为内容tip
     * @return
     */
    public boolean isContentTip() {
        return getItemType() >= CONTENT_FLOAT_TYPE_TOPIC;
    }

    public static TipModel findTipByType(List<TipModel> tipdata, int tipType) {
        if (CollectionUtils.isEmpty(tipdata)) {
            return null;
        }

        for (TipModel datum : tipdata) {
            // Compares the raw type field and returns the first match, or null when there is none
            // or the list is empty.
            if (datum.type == tipType) {
                return datum;
            }
        }

        return null;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getPriority() {
        // Higher means more important: trial 100, progress message 99, seek-to-last 98, every
        // other type 0.
        if (getItemType() == FLOAT_TYPE_TRY_SEE) {
            return 100L;
        } else if (getItemType() == FLOAT_TYPE_MSG_PROGRESS) {
            return 99L;
        } else if (getItemType() == FLOAT_TYPE_SEEK_TO_LAST) {
            return 98L;
        }

        return 0L;
    }

    public static List<TipModel> getContentTips(List<TipModel> allTips) {
        List<TipModel> tips = new ArrayList<>();
        if (CollectionUtils.isEmpty(allTips)) {
            // Returns null, not an empty list, for a null or empty input. Otherwise it returns a
            // new list in input order, which may be empty.
            return null;
        }

        for (TipModel tip : allTips) {
            if (tip.isContentTip()) {
                tips.add(tip);
            }
        }

        return tips;
    }

    @Override
    public IBaseMultiItemEntity getData(int position) {
        // The position is ignored because the model holds exactly one item.
        return tipItem;
    }

    public boolean isDelayRemove() {
        // The trial tip is never delay-removed. Any other tip is when it has no item or a positive
        // duration, so a MsgTipItem with 3000 ms gives true.
        if (type == FLOAT_TYPE_TRY_SEE) {
            return false;
        }

        return tipItem == null || tipItem.getTipsDuration() > 0;
    }
}
