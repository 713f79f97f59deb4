/*
 * Inflates a layout with a text field and a send button and keeps references to both; no listeners
 * or data binding are set up here.
 */
package com.eltalix.yanxishe.modules.obvoTro.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout

import com.eltalix.yanxishe.course.R

class HDAIExploreEditView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private lateinit var contentEditText: EditText

    private lateinit var sendButton: Button

    init {
        inflate(context, R.layout.ai_explore_edit_view, this)
        contentEditText = findViewById(R.id.et_content)
        sendButton = findViewById(R.id.btn_send)
    }
}
