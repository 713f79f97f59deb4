/*
 * Integer scene codes, one per named field, using each value from 1 to 5 once.
 */
package com.eltalix.yanxishe.entity;

public class SceneType {
    public static int SCENE_COURSE = 1;
    public static int Scene_DISCUSS = 3;
    public static int Scene_DISCUSS_V2 = 4;
    public static int Scene_DISCUSS_V3 = 5;
    public static int Scene_SSLIVE = 2;// 直播间场景
}
