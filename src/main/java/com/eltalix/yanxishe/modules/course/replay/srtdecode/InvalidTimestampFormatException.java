/*
 * A subclass of SRTException for an invalid subtitle timestamp; it adds no state.
 */
package com.eltalix.yanxishe.modules.course.replay.srtdecode;

/**
 * @title: 判断输入是否合法
 */
public class InvalidTimestampFormatException extends SRTException{

    private static final long serialVersionUID = 1856680234321642324L;
}
