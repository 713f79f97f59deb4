/*
 * Player kinds for enhancement params; the center requests TX_VOD for volume control.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.enhance

enum class AudioEnhancePlayerFamily {
    EXO_LOUDNESS,
    TX_VOD,
    UNSUPPORTED
}
