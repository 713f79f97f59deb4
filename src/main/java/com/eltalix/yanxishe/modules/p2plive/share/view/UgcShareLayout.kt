/*
 * Builds a share card: it inflates a fixed layout, fills its texts from a ShareContentBean and
 * then loads three bitmaps off the main thread. The three bitmaps are the user avatar, the cover
 * image and a QR code or downloaded image, loaded together through one zipped observable. Results
 * are applied on the main thread, after which the loading overlay is hidden and, on success, the
 * listener is told the card is ready. The fields loadSuccess, lastData and disposable tie the load
 * to the window lifecycle: detaching cancels a pending load, and reattaching reruns setData with
 * lastData if no load has succeeded. Register the listener before setData so onShareReady is not
 * missed.
 */
package com.eltalix.yanxishe.modules.p2plive.share.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.CollectionUtils
import app.common.ResourceUtils
import app.permission.ImageLoader2
import app.permission.QrCodeEncoder
import account.AccountManager
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.yanxishe.modules.share.entity.MinAppInfo
import com.eltalix.yanxishe.modules.share.entity.ShareContentBean
import com.eltalix.yanxishe.tools.TextMixUtils
import com.mysong.share.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function3
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

/**
 * 小程序分享 UgcShareLayout
 */
class UgcShareLayout : ConstraintLayout{
    /**
     * Set in every constructor before bindViews, and used for image loading and rich text.
     */
    private lateinit var context:Context
    private var pushAvatar: ImageView? = null
    private var pushName: TextView? = null
    private var desc: TextView? = null
    private var avatar: ImageView? = null
    private var userTag: ImageView? = null
    private var title: TextView? = null
    private var qrImage: ImageView? = null
    private var name: TextView? = null
    private var position: TextView? = null
    private var qrDesc: TextView? = null
    private var courseWord: TextView? = null
    private var courseWord1: TextView? = null
    private var courseWord2: TextView? = null
    private var courseTime: TextView? = null
    private var loadLayout: View? = null
    private var loadingView: View? = null
    private var titleImage: ImageView? = null

    private var listener: MinAppShareListener? = null

    /**
     * Becomes true only when the zipped load completes, and onAttachedToWindow reads it to decide
     * whether to retry.
     */
    private var loadSuccess = false

    /**
     * Holds the running bitmap load; it is cleared before each new load and on detach.
     */
    private val disposable = CompositeDisposable()

    /**
     * The last bean whose share info reached the load step, kept so a load cancelled by detaching
     * can be restarted.
     */
    private var lastData: ShareContentBean? = null

    /**
     * Each constructor inflates the same card layout into this view first, since bindViews can
     * only find children that already exist.
     */
    constructor(context: Context) : super(context) {
        this.context = context
        View.inflate(context, R.layout.dialog_credit_ugc_card, this)
        bindViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.context = context
        View.inflate(context, R.layout.dialog_credit_ugc_card, this)
        bindViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        this.context = context
        View.inflate(context, R.layout.dialog_credit_ugc_card, this)
        bindViews()
    }

    private fun bindViews() {
        pushAvatar = findViewById(R.id.iv_share_push_avatar)
        pushName = findViewById(R.id.tv_share_push_name)
        avatar = findViewById(R.id.iv_share_avatar)
        name = findViewById(R.id.tv_share_name)
        userTag = findViewById(R.id.iv_share_user_tag)
        position = findViewById(R.id.tv_share_position)
        desc = findViewById(R.id.tv_share_desc)
        qrDesc = findViewById(R.id.tv_share_qr_desc)
        courseWord = findViewById(R.id.tv_share_course_word)
        courseWord1 = findViewById(R.id.tv_share_course_word1)
        courseWord2 = findViewById(R.id.tv_share_course_word2)
        courseTime = findViewById(R.id.tv_share_course_time)
        qrImage = findViewById(R.id.iv_share_qr)
        loadLayout = findViewById(R.id.layout_load)
        loadingView = findViewById(R.id.text_loading_view)
        // The loading text starts hidden, while the load overlay stays as inflated until a load
        // ends.
        loadingView?.visibility = View.GONE
        title = findViewById(R.id.tv_share_title)
        titleImage = findViewById(R.id.iv_share_title)
    }


    private fun getObservableUserAvatar(): Observable<Bitmap> {
        return Observable.fromCallable {
            ImageLoader2.loadBitmapSync(context, AccountManager.getInstance().headImg)
        }
    }

    /**
     * A ratio of 0 leaves the cover untouched. Otherwise the width matches the parent, the height
     * is 0 and the ratio string is built as, for example, "W,1.5" for 1.5; a placeholder is shown
     * until the cover bitmap arrives.
     */
    private fun applyAspectRatio(aspectRatio: Float) {
        if (0.0F == aspectRatio) {
            return
        }
        // Reuses the current params when they are ConstraintLayout params, else creates fresh
        // ones.
        val lp = pushAvatar?.layoutParams as? ConstraintLayout.LayoutParams
                ?: ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0)
        lp.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        lp.height = 0
        lp.dimensionRatio = "W," + aspectRatio
        pushAvatar?.setImageResource(R.mipmap.ic_default_white)
        pushAvatar?.layoutParams = lp
    }


    private fun loadCoverImage(coverImg: String): Observable<Bitmap> {
        return Observable.fromCallable {
            ImageLoader2.loadBitmapSync(context,coverImg)
        }
    }

    /**
     * A non-empty short_url is encoded locally into a 200x200 QR bitmap; otherwise the bitmap is
     * downloaded from info.url.
     */
    private fun loadShareImage(info: MinAppInfo): Observable<Bitmap> {
        return if (!TextUtils.isEmpty(info.short_url)) {
            Observable.fromCallable { QrCodeEncoder.createQrBitmapWithMargin(info.short_url, 200, 200, 0xffffff, Color.BLACK, 0) }
        } else {
            Observable.fromCallable { ImageLoader2.loadBitmapSync(context, info.url) }
        }
    }

    /**
     * Null data does nothing, and nothing past the title image is touched unless wxShareInfo is
     * present.
     */
    fun setData(data: ShareContentBean?) {
        if (null == data) {
            return
        }
        val shareInfo = data.shareInfo
        if (shareInfo?.live_type_code == 2) {
            titleImage?.setImageResource(R.drawable.share_ugc_bg_share_dlroom)
        }
        val shareContent = data.wxShareInfo
        if (shareContent != null) {
            applyAspectRatio(shareContent.aspect_ratio)
            qrDesc?.text = shareContent.study_desc
            pushName?.text = shareContent.teacher_name
            val words = shareContent.highlight
            // Only the first three highlight words are used: extra words are ignored, and missing
            // ones leave those views' earlier text in place.
            if (words.size > 0) {
                courseWord?.text = words[0]
            }
            if (words.size > 1) {
                courseWord1?.text = words[1]
            }
            if (words.size > 2) {
                courseWord2?.text = words[2]
            }
            courseTime?.text = shareContent.start_time_str
            position?.text = shareContent.teacher_postion
            title?.text = shareContent.title
            name?.text = AccountManager.getInstance().displayName
            val s = TextMixUtils.richTextColorsSimple(shareContent.invite_msg, R.color.c01_themes_color, R.color.grey02, context)
            // Falls back to the plain invite_msg when the rich-text helper returns null.
            desc?.text = s ?: shareContent.invite_msg

            //用户标签
            val userTitleList = AccountManager.getInstance().user.userTitleList
            // Only the first user title is shown, and only when that index exists and the entry is
            // non-null.
            if (CollectionUtils.isValidIndex(userTitleList,0)) {
                val userTitleBean = userTitleList[0]
                if (userTitleBean != null) {
                    ImageLoader2.displayImage(context, userTitleBean.user_title_url, userTag)
                }
            }



            // Callbacks run on the main thread because of observeOn below.
            val shareBitmaps = object : DisposableObserver<ShareBitmaps>() {
                override fun onNext(shareBitmaps: ShareBitmaps) {
                    shareBitmaps.avatarBitmap?.let { avatar?.setImageBitmap(it) }
                    shareBitmaps.coverBitmap?.let { pushAvatar?.setImageBitmap(it) }

                    // Cross-fades from whatever the QR view currently shows to the new bitmap over
                    // 500 ms.
                    if (shareBitmaps.qrBitmap != null) {
                        val transitionDrawable = TransitionDrawable(
                                arrayOf<Drawable?>(qrImage?.drawable, BitmapDrawable(resources, shareBitmaps.qrBitmap)))
                        transitionDrawable.isCrossFadeEnabled = true
                        transitionDrawable.startTransition(500)
                        qrImage?.setImageDrawable(transitionDrawable)
                    }
                }

                // Called after the single zipped onNext, so the views are already filled when the
                // listener hears the card is ready.
                override fun onComplete() {
                    loadSuccess = true
                    listener?.onShareReady()
                    loadLayout?.visibility = View.GONE
                }

                // loadSuccess stays false, but the finished subscription remains in the composite,
                // so a retry only happens after a detach clears it.
                override fun onError(e: Throwable) {
                    loadSuccess = false
                    loadLayout?.visibility = View.GONE
                    ToastUtils.showShort(ResourceUtils.getString2(R.string.error_load_bitmap_when_share))
                }
            }

            // Cancels any earlier load so its late result cannot overwrite the views set for this
            // data.
            disposable.clear()
            lastData = data

            // zip emits once, after all three callables finish on the io scheduler. Because this
            // is RxJava 2, a callable that returns null ends the stream in onError.
            disposable.add(Observable.zip(getObservableUserAvatar(), loadCoverImage(shareContent.cover_img), loadShareImage(shareContent), Function3<Bitmap, Bitmap?, Bitmap, ShareBitmaps> { avatarBitmap, coverBitmap, qrBitmap ->
                val shareBitmaps = ShareBitmaps()
                shareBitmaps.avatarBitmap = avatarBitmap
                shareBitmaps.coverBitmap = coverBitmap
                shareBitmaps.qrBitmap = qrBitmap
                shareBitmaps })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(shareBitmaps))
        }
    }

    fun setMinAppShareListener(listener: MinAppShareListener?) {
        this.listener = listener
    }

    /**
     * Retries only if no load succeeded, the composite is empty and data was given. Example:
     * setData, then detach (the load is cleared, size becomes 0), then reattach, which loads
     * again. After an error without a detach, the size is 1, so there is no retry.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!loadSuccess && disposable.size() == 0 && lastData != null) {
            setData(lastData)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Disposes the pending load so its callbacks never touch a detached view.
        disposable.clear()
    }


    /**
     * Carries the three zipped bitmaps to the observer; the observer skips any that are null.
     */
    private inner class ShareBitmaps {

        var avatarBitmap: Bitmap? = null
        var coverBitmap: Bitmap? = null
        var qrBitmap: Bitmap? = null
    }

    /**
     * Tells the host the card's images have all loaded.
     */
    interface MinAppShareListener {
        fun onShareReady()
    }
}
