package com.eltalix.yanxishe.discussroom.entity;

/**
 * The seat roles of the older discussion room's anchor tiles, on the scale that
 * {@link RoomAnchor}'s user_role_code gives: host (10) ... guest (30). The message rows' role
 * codes are {@link UserRole}'s.
 */
public final class RoleConstants {

    public static final int ROLE_CODE_HOST = 10;
    public static final String ROLE_NAME_HOST = "主持人";

    public static final int ROLE_CODE_GUEST = 30;
    public static final String ROLE_NAME_GUEST = "嘉宾";

    private RoleConstants() {
    }
}
