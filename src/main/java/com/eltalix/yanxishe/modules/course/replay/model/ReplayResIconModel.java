/*
 * Keeps playback-page icon data in a ViewModel LiveData; closeActivityIcon clears it to null,
 * which observers then receive.
 */
package com.eltalix.yanxishe.modules.course.replay.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * 播放页面icon资源model
 */
public class ReplayResIconModel extends ViewModel {
    private MutableLiveData iconData = new MutableLiveData();

    /**
     * 关闭活动入口：清空图标数据
     */
    public void closeActivityIcon() {
        iconData.setValue(null);
    }
}
