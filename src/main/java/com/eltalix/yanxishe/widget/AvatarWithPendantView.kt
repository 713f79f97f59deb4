/*
 * Shows a user avatar with an optional pendant image over it, inflated from a view binding when
 * the view is constructed. setAvatar loads the avatar URL, or the default avatar when the URL is
 * null or empty, and then handles the pendant. With a pendant URL, the pendant is shown and the
 * avatar is narrowed to 72% of its constraint width. Without one, the pendant is hidden and the
 * avatar goes back to full width.
 */
package com.eltalix.yanxishe.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.eltalix.yanxishe.common.R
import com.eltalix.yanxishe.common.databinding.WidgetAvatarWithPendantViewBinding
import app.permission.ImageLoader2

class AvatarWithPendantView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private lateinit var viewBinding: WidgetAvatarWithPendantViewBinding
    private lateinit var mContext: Context

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        mContext = context
        // attachToParent true adds the inflated layout as this view's child, so no addView call is
        // needed.
        viewBinding = WidgetAvatarWithPendantViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Both branches set the width percent, so calling again without a pendant undoes an earlier
     * 0.72 shrink.
     */
    fun setAvatar(userAvatar: String?, pendantUrl : String?) {

        if (!TextUtils.isEmpty(userAvatar)) {
            ImageLoader2.displayImagePlaceholder(mContext, userAvatar, viewBinding.avatarView, R.mipmap.ic_default_avatar)
        } else {
            viewBinding.avatarView.setImageResource(R.mipmap.ic_default_avatar)
        }

        if (!TextUtils.isEmpty(pendantUrl)) {
            ImageLoader2.displayImage(mContext, pendantUrl, viewBinding.pendantView)
            viewBinding.pendantView.visibility = VISIBLE

            // shrink the avatar so it fits inside the pendant frame
            val lp = viewBinding.avatarView.layoutParams as ConstraintLayout.LayoutParams
            // The cast requires avatarView's parent in the layout to be a ConstraintLayout; any
            // other parent throws ClassCastException.
            lp.matchConstraintPercentWidth = 0.72f
            // Reassigning the params makes the view request a layout, so the new percent takes
            // effect.
            viewBinding.avatarView.layoutParams = lp
        } else {
            viewBinding.pendantView.visibility = GONE

            val lp = viewBinding.avatarView.layoutParams as ConstraintLayout.LayoutParams
            lp.matchConstraintPercentWidth = 1f
            viewBinding.avatarView.layoutParams = lp
        }
    }

}
