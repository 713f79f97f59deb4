/*
 * Serializable volume setting. isForceVolumeTypeMedia is true only when system_volumetype_media
 * equals 1; it does not read the boolean field.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity;

import java.io.Serializable;

public class AndroidConfig implements Serializable {
    boolean forceVolumeTypeMedia;
    int system_volumetype_media;

    public boolean isForceVolumeTypeMedia() {
        return system_volumetype_media == 1;
    }
}
