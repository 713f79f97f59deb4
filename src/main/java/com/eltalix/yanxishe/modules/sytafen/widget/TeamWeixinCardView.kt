/*
 * Card that offers the group owner's WeChat: setData stores the page id and WeixinObj and fills
 * the WeChat number text and the QR image. The copy and add taps read the stored object at click
 * time, copying owner_wxcode or routing to jump_url, and each sends a click event through
 * trackClick with the last page id. A long press on the QR code saves owner_qrcode as an image,
 * and the card itself swallows taps.
 */
package com.eltalix.yanxishe.modules.sytafen.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.permission.ImageLoader2
import com.eltalix.analytics.model.EventProperties
import com.eltalix.astonmartin.StringUtils
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.sytafen.entity.net.TeamObj
import com.eltalix.yanxishe.modules.course.audio.widget.ComponentLayout
import com.eltalix.yanxishe.tools.ImageSaver
import analytics.ElementTrack
import router.Router

/**
 * 添加微信模块的卡片布局
 */
class TeamWeixinCardView : FrameLayout, ComponentLayout {
    private var pageId: String? = ""

    /**
     * Null until setData; each handler checks it, so taps before then only send the tracking
     * event.
     */
    private var weixinObj: TeamObj.WeixinObj? = null

    private lateinit var layoutWeixinInfo: ViewGroup
    private lateinit var layoutWeixinQrCode: LinearLayout
    private lateinit var mIvQrCode: ImageView
    private lateinit var mTvAddWeixin: TextView
    private lateinit var layoutWeixinNumber: LinearLayout
    private lateinit var tvWeixinNumber: TextView
    private lateinit var mTvCopyWeixin: TextView
    private lateinit var divider: View

    constructor(context: Context) : super(context) {
        initLayout(context, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initLayout(context, this)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initLayout(context, this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.matecircle_sytafen_widget_team_weixin_card_view
    }

    override fun bindContext(context: Context?) {

        layoutWeixinInfo = findViewById(R.id.layout_weixin_info)
        layoutWeixinQrCode = findViewById(R.id.layout_weixin_qr_code)
        mIvQrCode = findViewById(R.id.iv_qr_code)
        mTvAddWeixin = findViewById(R.id.tv_add_weixin)
        layoutWeixinNumber = findViewById(R.id.layout_weixin_number)
        tvWeixinNumber = findViewById(R.id.tv_weixin_number)
        mTvCopyWeixin = findViewById(R.id.tv_copy_weixin)
        divider = findViewById(R.id.divider)
    }


    override fun setupViews() {
    }

    override fun setupListeners() {
        mTvCopyWeixin.setOnClickListener {
            val itemInfo = weixinObj
            if (null != itemInfo) {
                itemInfo.owner_wxcode?.let { StringUtils.copyText(it) }
            }
            // Tracked even when there is nothing to copy.
            trackClick("点击复制")
        }
        mTvAddWeixin.setOnClickListener {
            val itemInfo = weixinObj
            if (null != itemInfo) {
                itemInfo.jump_url?.let { Router.getInstance().build(Uri.parse(it)).navigation(context) }
            }
            trackClick("点击添加")
        }
        mIvQrCode.setOnLongClickListener {
            val qrCode = weixinObj?.owner_qrcode
            val activity = context
            // Saving runs only when a QR url exists and the view's context is itself an
            // AbsBaseActivity; otherwise the long press does nothing.
            if (null != qrCode && activity is AbsBaseActivity) {
                val imageSaver = ImageSaver(activity)
                imageSaver.saveImage(qrCode, null)
            }
            // Returning true consumes the long press so no click follows it.
            true
        }
        // An empty listener makes the card clickable, so taps on empty areas stop here instead of
        // reaching the views behind it.
        setOnClickListener {
            // 拦截掉点击事件
        }
    }

    fun setData(pageId: String?, weixinObj: TeamObj.WeixinObj?) {
        this.pageId = pageId
        this.weixinObj = weixinObj
        // Null values leave the number and image from an earlier setData in place.
        weixinObj?.owner_wxcode?.let { tvWeixinNumber.text = it }
        weixinObj?.owner_qrcode?.let { ImageLoader2.load(context, it, mIvQrCode) }
    }

    fun trackClick(elementName: String?) {
        val properties = EventProperties()
        // Page id from the last setData; null when setData was given null.
        properties.put("page_id", pageId)
        properties.put("element_name", elementName)
        properties.put("module", "添加微信模块")
        ElementTrack.trackElementClick(properties)
    }
}
