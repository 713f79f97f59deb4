/*
 * Thin subclass of AudioController whose @JvmOverloads constructor supplies the standard
 * three-argument view constructors.
 */
package com.eltalix.yanxishe.modules.course.audio.widget

import android.content.Context
import android.util.AttributeSet

class PanelAudioController @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AudioController(context, attrs, defStyleAttr) {
}
