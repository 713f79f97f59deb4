/*
 * A request body that extends BasePost with two settable strings, the user id and the new head
 * image; Lombok generates the accessors.
 */
package com.eltalix.yanxishe.modules.company.modules.study.entity.post;

import com.eltalix.yanxishe.base.BasePost;

import lombok.Getter;
import lombok.Setter;

/**
 * 修改企业头像Post
 */
@Getter
@Setter
public class ChangeAvatarPostBean extends BasePost {
    private String user_id;
    private String head_img;
}
