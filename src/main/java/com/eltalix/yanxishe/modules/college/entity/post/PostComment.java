package com.eltalix.yanxishe.modules.college.entity.post;

import java.io.Serializable;

/**
 * 提交的一条评论
 */
public class PostComment implements Serializable {
}
