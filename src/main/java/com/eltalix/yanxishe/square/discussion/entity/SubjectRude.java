package com.eltalix.yanxishe.square.discussion.entity;

import java.io.Serializable;

/**
 * The course topic page's right-top entry ({@code right_top}); nothing reads its fields yet.
 */
public class SubjectRude implements Serializable {
}
