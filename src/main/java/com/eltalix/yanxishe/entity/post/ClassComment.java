package com.eltalix.yanxishe.entity.post;

/**
 * The class notice comment body under the package the older screens import it from.
 */
public class ClassComment extends com.eltalix.yanxishe.modules.classs.entity.post.ClassComment {

}
