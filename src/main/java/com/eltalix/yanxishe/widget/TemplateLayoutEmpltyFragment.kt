/*
 * Frame layout that inflates a fixed layout into itself, fills an image and two text views from
 * ErrorData, and forwards taps on its refresh view to the listener last given to
 * setOnClickListener.
 */
package com.eltalix.yanxishe.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.eltalix.template.entity.ErrorData
import com.eltalix.yanxishe.common.R

class TemplateLayoutEmpltyFragment
@JvmOverloads
constructor(
    private var context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private lateinit var mNeterrorDefaultImg: ImageView
    private lateinit var mTvRetryTitle: TextView
    private lateinit var mLoadingRetrySecondTip: TextView
    private var onClickListener: View.OnClickListener? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        this.context = context
        inflate(context, R.layout.template_layout_emplty, this)
        mNeterrorDefaultImg = findViewById(R.id.neterror_default_img)
        mTvRetryTitle = findViewById(R.id.loading_retry_title)
        mLoadingRetrySecondTip = findViewById(R.id.loading_retry_second_tip)
        // Because of the safe call, no tap is ever forwarded if the inflated layout lacks this
        // view.
        findViewById<View>(R.id.center_refresh)?.setOnClickListener { dispatchClick(it) }
    }

    private fun dispatchClick(view: View?) {
        onClickListener?.onClick(view)
    }

    fun setData(mData: ErrorData?) {
        // A null argument leaves the current image and texts unchanged.
        mData?.let {
            mNeterrorDefaultImg.setImageResource(it.resId)
            mTvRetryTitle.text = it.tip
            mLoadingRetrySecondTip.text = it.tipSecond
        }
    }

    // The listener is stored instead of being passed to super, so taps on the frame itself trigger
    // nothing, and passing null clears it.
    override fun setOnClickListener(l: OnClickListener?) {
        this.onClickListener = l
    }

}
