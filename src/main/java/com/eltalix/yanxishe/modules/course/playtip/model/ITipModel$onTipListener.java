/*
 * Listener asked to check a tip by source, type and value, and told which tip type was shown.
 */
package com.eltalix.yanxishe.modules.course.playtip.model;

public interface ITipModel$onTipListener{
    boolean onTipCheck(String from,int type,long tip);
    void onTipShown(int type);
}
