package com.eltalix.yanxishe.modules.p2plive.live.liveroom.roomutil;

/**
 * How a custom field is updated: set to a value, raised or lowered.
 */
public enum MLVBCommonDef$CustomFieldOp {
    SET,//设置值
    INC,//自增
    DEC  //自减
}
