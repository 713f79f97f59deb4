package com.eltalix.yanxishe.modules.practice.entity;

import java.io.Serializable;

/**
 * The teacher of a practice (a practice detail's teacher). The headers and holders that show the
 * teacher (avatar, name, identity titles) are not in the build yet; their fields come with them.
 */
public class PracticeTeacher implements Serializable {
}
