package com.eltalix.yanxishe.entity.post;

/**
 * The class notice body under the package the older screens import it from.
 */
public class ClassNoticeBean extends com.eltalix.yanxishe.modules.classs.entity.post.ClassNoticeBean {

}
