/*
 * Common base for discovery list view holders, each of which receives one card model. The
 * constructor calls initView first, then keeps the adapter when one is given. setData stores the
 * model in t, which trackClickEvent reads for card type and module. Two helpers serve subclasses:
 * image loading sized from a layout ratio, and click tracking with page and tab context.
 */
package com.eltalix.yanxishe.modules.discovery.v2.viewholder

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import callback.DataCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.discovery.v2.adapter.DiscoveryAdapter
import com.eltalix.yanxishe.modules.discovery.v2.entity.DiscoveryBaseModel
import analytics.ElementTrack

abstract class DiscoveryBaseHolder<F : DiscoveryBaseModel>(
    view: View,
    mAdapter: BaseQuickAdapter<*, BaseViewHolder>?
) : BaseViewHolder(view), DataCallback<F> {

    protected var mRootView: View = view
    protected var mContext: Context = view.context
    /**
     * Latest bound model. Subclasses that override setData must call super so that click tracking
     * sees it.
     */
    protected var t: F? = null

    open fun isLayoutFullSpan(): Boolean = false

    open fun shouldChangeItemTopMargin(): Boolean = false

    abstract fun initView()

    var mAdapter: BaseQuickAdapter<*, *>? = null

    /**
     * Runs inside the base constructor, before any subclass property initializers. A subclass
     * field with an initial value would be reset after initView, so initView should assign only
     * lateinit fields.
     */
    init {
        initView()
        // The parameter is tested, not the property, so the property stays null when no adapter is
        // passed.
        mAdapter?.let {
            this.mAdapter = mAdapter
            setAdapter(mAdapter)
        }
    }

    /**
     * With a layout ratio of "W,1.5" and a width of 300px, the image is requested at 300 x 450. A
     * width of 20px or less, or any other ratio form, loads the image without resizing.
     */
    protected fun loadImgToViewFixSize(view: RoundWebImageView, url: String?) {
        val dimensionRatio = (view.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio
        var ratio: Float? = null
        // only a ratio given as "W,<number>" is used to size the image
        dimensionRatio?.let {
            if (it.startsWith("W,")) {
                ratio = it.substring(2).toFloatOrNull()
            }
        }
        if (view.width > 20 && ratio != null) {
            view.setImageUrlResized(
                url,
                R.mipmap.bg_eltalix_default_16_9,
                view.width,
                (view.width * ratio!!).toInt()
            )
        } else {
            view.setImageUrlRes(url, R.mipmap.bg_eltalix_default_16_9)
        }
    }

    /**
     * Only non-null values are added. view_tab is taken from the adapter only when it is a
     * DiscoveryAdapter with an extraTag.
     */
    protected fun trackClickEvent(
        elementName: String? = null,
        contentType: String? = null,
        contentNo: String? = null
    ) {
        val eventProperties = EventProperties()
        (mContext as? AbsBaseActivity)?.routerPath?.let {
            eventProperties.put("page_id", it)
        }
        (mAdapter as? DiscoveryAdapter<*>)?.extraTag?.let {
            eventProperties.put("view_tab", it)
        }
        t?.mCardDesc?.let {
            eventProperties.put("card_type", it)
        }
        t?.mCardId?.let {
            eventProperties.put("module", it)
        }
        contentType?.let {
            eventProperties.put("content_type", it)
        }
        contentNo?.let {
            eventProperties.put("content_no", it)
        }
        elementName?.let {
            eventProperties.put("element_name", it)
        }
        ElementTrack.trackElementClick(eventProperties)
    }

    override fun setData(data: F?) {
        this.t = data
    }
}
