/*
 * Builds a centered, horizontally laid out button from the matecircle_note_edit_button layout,
 * following the same ComponentLayout pattern as NoteCourseView: init passes the view to
 * ViewHelper.attachView and the hook overrides delegate to ViewHelper.
 */
package com.eltalix.yanxishe.modules.note.wegiht

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.course.audio.widget.ComponentLayout
import com.eltalix.yanxishe.modules.course.audio.widget.ViewHelper

class NoteEditButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), ComponentLayout {
    /**
     * Styles the container itself rather than looking up children: a rounded background drawable,
     * centered gravity and horizontal orientation, so the inflated children sit side by side in
     * the middle.
     */
    override fun bindContext(context: Context?) {
        setBackgroundResource(R.drawable.shape_cr_fdcd00_r17)
        gravity = Gravity.CENTER
        orientation = LinearLayout.HORIZONTAL
    }

    init {
        attachView(context, this)
    }

    fun attachView(context: Context, group: ViewGroup) {
        ViewHelper.attachView(this, context, group)
    }

    override fun readAttributes(context: Context, attrs: AttributeSet) {
        ViewHelper.ignoreAttributes(this, context, attrs)
    }

    override fun initWithAttributes(context: Context, attrs: AttributeSet, self: ViewGroup) {
        ViewHelper.initView(this, context, attrs, self)
    }


    override fun getLayoutResId(): Int {
        return R.layout.matecircle_note_edit_button
    }

    override fun inflateLayout(context: Context, layoutRes: ViewGroup) {
        ViewHelper.inflateLayout(this, context, layoutRes)
    }

    /**
     * Both hooks are empty, so any click handling has to be attached by the code that uses the
     * button.
     */
    override fun setupViews() {
    }

    override fun setupListeners() {
    }
}
