/*
 * The checked base exception for errors raised while decoding SRT subtitle data.
 */
package com.eltalix.yanxishe.modules.course.replay.srtdecode;

/**
 * @title:判断是否文件错误或者其他格式错误
 */
public class SRTException extends Exception {

    private static final long serialVersionUID = -5091778448749118104L;

}
