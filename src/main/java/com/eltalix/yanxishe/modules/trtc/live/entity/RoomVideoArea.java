package com.eltalix.yanxishe.modules.trtc.live.entity;

import java.io.Serializable;

/**
 * The video area of a room snapshot (video_area). Nothing reads its fields.
 */
public class RoomVideoArea implements Serializable {
}
