package com.eltalix.yanxishe.modules.college.entity;

import java.io.Serializable;

/**
 * 富文本内容的一个片段
 */
public class RichTextInfo implements Serializable {
}
