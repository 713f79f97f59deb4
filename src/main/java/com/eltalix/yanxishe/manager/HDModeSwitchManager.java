/*
 * Keeps one shared current mode, read from and written to EltaLixSP, and notifies registered
 * listeners when it changes. setMode accepts only 1 or 2, persists the value and calls every
 * listener. resetMode writes -1 and reloadMode rereads the stored value, and neither one notifies
 * anyone.
 */
package com.eltalix.yanxishe.manager;

import android.util.Log;

import com.eltalix.yanxishe.config.EltaLixSP;

import java.util.ArrayList;

/**
 * 模式切换管理类
 */
public class HDModeSwitchManager {

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private volatile static HDModeSwitchManager instance;
    private ArrayList<OnModeChangeListener> listeners;

    private int mode;

    private HDModeSwitchManager() {
        listeners = new ArrayList<>();
        //从SP中拿出上次标记的模式
        mode = EltaLixSP.A().p();
    }

    public static HDModeSwitchManager getInstance() {
        if (instance == null) {
            synchronized (HDModeSwitchManager.class) {
                if (instance == null) {
                    instance = new HDModeSwitchManager();
                }
            }
        }
        return instance;
    }

    public interface OnModeChangeListener {

        void onModeChanged(int mode);
    }

    public int getMode() {
        Log.d("HDModeSwitchManager", "getCurrentMode() returned: " + mode);
        return mode;
    }

    public boolean isModeTwo(){
        return this.mode==2;
    }

    /**
     * 通知监听者切换模式
     *
     * @param mode 目前模式
     */
    public void notifyModeChanged(int mode) {
        // Iterates from the end, so a listener that removes itself during its callback does not
        // make the loop skip another listener.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).onModeChanged(mode);
        }
    }

    /**
     * 重新加载模式
     */
    public void reloadMode() {
        this.mode = EltaLixSP.A().p();
    }

    /**
     * 添加切换模式时的通知
     *
     * @param modeChangeListener 具体切换模式
     */
    public void addModeChangeListener(OnModeChangeListener modeChangeListener) {
        // Null and duplicate listeners are ignored, so each registered listener is called once per
        // notification.
        if (null != modeChangeListener && !listeners.contains(modeChangeListener)) {
            listeners.add(modeChangeListener);
        }
    }

    /**
     * 重置模式
     */
    public void resetMode() {
        this.mode = -1;
        EltaLixSP.A().r0(-1);
    }

    /**
     * 设置模式
     *
     * @param mode 重新设置当前模式
     */
    public void setMode(int mode) {
        // Setting the current mode again does nothing, with no write and no notification.
        if (this.mode == mode) {
            return;
        }
        // Any value other than 1 or 2, such as -1, is rejected here, so only resetMode stores -1.
        if (!(mode == 2) && !(mode == 1)) {
            return;
        }
        this.mode = mode;
        EltaLixSP.A().r0(mode);
        notifyModeChanged(mode);
    }

    public void removeModeChangeListener(OnModeChangeListener modeChangeListener) {
        if (null != modeChangeListener && listeners.contains(modeChangeListener)) {
            listeners.remove(modeChangeListener);
        }
    }
}
