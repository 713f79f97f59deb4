/*
 * Displays a poster image from a bitmap or a URL, and reports taps on the content layout through a
 * CancelListener. The poster's width is the screen width minus 64dp, and its height comes from the
 * image's width-to-height ratio. Both setters hide the poster when given nothing, and pass their
 * ratio to adjustPosterSize before showing the image.
 */
package com.eltalix.yanxishe.modules.team

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.ScreenUtils
import app.http.UriUtils2
import com.eltalix.bugatti.webimg.WebImageView
import com.mysong.share.R

class HDShareImageContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context,
    attrs
) {

    private val posterView: WebImageView
    private val contentLayout: ConstraintLayout

    init {
        View.inflate(context, R.layout.share_item_share_image_content_view, this)
        posterView = findViewById(R.id.iv_poster)
        contentLayout = findViewById(R.id.cl_content)

        initClickListener()
    }

    private var cancelListener: CancelListener? = null

    interface CancelListener {

        fun onCancel()
    }

    private fun initClickListener() {
        contentLayout.setOnClickListener(this@HDShareImageContentView::onCancelClick)
    }

    private fun onCancelClick(view: View) {
        cancelListener?.onCancel()
    }

    /**
     * Non-positive ratios are ignored. For example, on a 1080px-wide screen where 64dp is 192px,
     * the width is 888, and a scale of 0.75 gives a height of 1184. Nothing changes if the poster
     * has no layout params.
     */
    fun adjustPosterSize(scale: Float) {
        if (scale > 0) {
            val width = ScreenUtils.getInstance().getScreenWidth(context) - ScreenUtils.getInstance().dpToPx(64f)
            val height = width / scale
            posterView.layoutParams?.let { layoutParam ->
                layoutParam.width = width
                layoutParam.height = height.toInt()
                posterView.layoutParams = layoutParam
            }
        }
    }

    fun setImageBitmap(bitmap: Bitmap?) {
        if (null == bitmap) {
            posterView.visibility = View.GONE
        } else {
            // A zero-height bitmap is shown without resizing, which avoids a division by zero.
            if (bitmap.height > 0) {
                val scale: Float = bitmap.width * 1.0f / bitmap.height
                adjustPosterSize(scale)
            }

            posterView.visibility = View.VISIBLE
            posterView.setImageBitmap(bitmap)
        }
    }

    fun setImageUrl(imageUrl: String?) {
        if (TextUtils.isEmpty(imageUrl)) {
            posterView.visibility = View.GONE
        } else {
            posterView.visibility = View.VISIBLE

            try {
                val uri = Uri.parse(imageUrl)
                // The ratio comes from the URL's _hd_scale query parameter; a value that is not a
                // number throws and is printed, and the image still loads at its current size.
                val scaleStr = UriUtils2.getQueryParam(uri, "_hd_scale")
                if (!TextUtils.isEmpty(scaleStr)) {
                    scaleStr?.let {
                        adjustPosterSize(scaleStr.toFloat())
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            posterView.setImageUrl(imageUrl)
        }
    }

    fun setOnCancelListener(listener: CancelListener?) {
        this.cancelListener = listener
    }
}
