package com.eltalix.yanxishe.modules.course.mediaplay.base;

public interface ISpeedSelectListener {
    /**
     * 切换播放器速度
     *
     * @param speed 播放速度
     * @param apply 是否把此次变更应用于播放器
     */
    void onChangePlaySpeed(float speed, boolean apply);
}
