/*
 * Fills the UGC share card in two stages. setData copies text from the bean's wxShareInfo into the
 * views at once. It then loads the user avatar, cover image and QR bitmap on the io scheduler,
 * zips them and applies them on the main thread. One subscription at a time lives in a
 * CompositeDisposable, and pendingData holds the bean until that load ends. If detaching clears
 * the subscription, attaching again restarts the load. On completion loaded becomes true and the
 * MinAppShareListener is told; an error instead hides the loading layout and shows a toast.
 */
package com.eltalix.yanxishe.modules.share.dialog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import account.AccountManager
import app.common.ResourceUtils

import com.eltalix.astonmartin.ToastUtils
import com.eltalix.astonmartin.ListUtils
import com.eltalix.bugatti.ImageLoader
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.entity.User
import com.eltalix.yanxishe.modules.share.entity.MinAppInfo
import com.eltalix.yanxishe.modules.share.entity.ShareContentBean
import com.eltalix.yanxishe.tools.TextMixUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function3
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

class UgcShareLayout : ConstraintLayout {
    private var pushAvatarView: ImageView? = null
    private var pushNameView: TextView? = null
    private var descView: TextView? = null
    private var avatarView: ImageView? = null
    private var userTagView: ImageView? = null
    private var titleView: TextView? = null
    private var qrView: ImageView? = null
    private var nameView: TextView? = null
    private var positionView: TextView? = null
    private var qrDescView: TextView? = null
    private var courseWordView: TextView? = null
    private var courseWord1View: TextView? = null
    private var courseWord2View: TextView? = null
    private var courseTimeView: TextView? = null
    private var loadLayout: View? = null
    private var loadingView: View? = null
    /**
     * True only after a load has completed, and reset by an error; starting a new load in setData
     * does not reset it.
     */
    private var loaded: Boolean = false
    /**
     * Called from onComplete once every bitmap for the current data has been applied.
     */
    private var shareListener: MinAppShareListener? = null
    /**
     * Holds at most one zip subscription, because setData clears it before adding. Detaching also
     * clears it, and onAttachedToWindow reads a size of zero as meaning no load is running.
     */
    private val disposable: CompositeDisposable = CompositeDisposable()
    /**
     * The bean whose bitmaps are still loading. It is set just before subscribing and nulled on
     * completion or error, so it is non-null only while a load is unfinished.
     */
    private var pendingData: ShareContentBean? = null
    /**
     * Holds the constructor's context so the loaders and TextMixUtils can use it. Every
     * constructor sets it before initViews runs.
     */
    private lateinit var context: Context

    /**
     * All three constructors keep the context, inflate the same layout into this view and bind its
     * children, so the views exist before setData can run.
     */
    constructor(context: Context) : super(context) {
        this.context = context
        View.inflate(context, R.layout.dialog_credit_ugc_card, this)
        initViews()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.context = context
        View.inflate(context, R.layout.dialog_credit_ugc_card, this)
        initViews()
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.context = context
        View.inflate(context, R.layout.dialog_credit_ugc_card, this)
        initViews()
    }

    /**
     * loadLayout stays as inflated here and is hidden only when a load ends; the text loading view
     * starts hidden.
     */
    private fun initViews() {
        pushAvatarView = findViewById(R.id.iv_share_push_avatar)
        pushNameView = findViewById(R.id.tv_share_push_name)
        avatarView = findViewById(R.id.iv_share_avatar)
        nameView = findViewById(R.id.tv_share_name)
        userTagView = findViewById(R.id.iv_share_user_tag)
        positionView = findViewById(R.id.tv_share_position)
        descView = findViewById(R.id.tv_share_desc)
        qrDescView = findViewById(R.id.tv_share_qr_desc)
        courseWordView = findViewById(R.id.tv_share_course_word)
        courseWord1View = findViewById(R.id.tv_share_course_word1)
        courseWord2View = findViewById(R.id.tv_share_course_word2)
        courseTimeView = findViewById(R.id.tv_share_course_time)
        qrView = findViewById(R.id.iv_share_qr)
        loadLayout = findViewById(R.id.layout_load)
        loadingView = findViewById(R.id.text_loading_view)
        loadingView?.visibility = View.GONE
        titleView = findViewById(R.id.tv_share_title)
    }

    /**
     * The load blocks on whatever thread subscribes, which setData makes the io scheduler.
     */
    private fun getObservableUserAvatar(): Observable<Bitmap> {
        return Observable.fromCallable {
            ImageLoader.loadBitmap(context, AccountManager.getInstance().headImg)
        }
    }

    /**
     * Both branches block on the subscriber's thread, like the other two loaders.
     */
    private fun createMinAppQrObservable(info: MinAppInfo): Observable<Bitmap> {
        // A short url is encoded locally as a QR code, otherwise the image at info.url is loaded
        return if (!TextUtils.isEmpty(info.short_url)) {
            Observable.fromCallable(QrCodeCallable(info))
        } else {
            Observable.fromCallable {
                ImageLoader.loadBitmap(context, info.url)
            }
        }
    }

    private fun createCoverObservable(coverImage: String): Observable<Bitmap> {
            return Observable.fromCallable {
              ImageLoader.loadBitmap(context, coverImage)
            }
    }

    /**
     * A null bean or one without wxShareInfo changes nothing. Otherwise the text is set
     * immediately and the bitmaps arrive later through the observer.
     */
    fun setData(data: ShareContentBean?) {
        if (data == null) return
        val wxShareInfo = data.wxShareInfo

        if (wxShareInfo != null) {
            setCoverAspectRatio(wxShareInfo.aspect_ratio)
            qrDescView?.text = wxShareInfo.study_desc
            pushNameView?.text = wxShareInfo.teacher_name

            // Up to three highlight words fill the three course word views in order, and extra
            // entries are ignored. A two-item list sets only courseWordView and courseWord1View,
            // and courseWord2View keeps its previous text.
            val highlight = wxShareInfo.highlight
            if (highlight.size > 0) {
                courseWordView?.text = highlight[0]
            }
            if (highlight.size > 1) {
                courseWord1View?.text = highlight[1]
            }
            if (highlight.size > 2) {
                courseWord2View?.text = highlight[2]
            }

            courseTimeView?.text = wxShareInfo.start_time_str
            positionView?.text = wxShareInfo.teacher_postion
            titleView?.text = wxShareInfo.title
            nameView?.text = AccountManager.getInstance().displayName
            // When richTextColorsSimple gives null, the plain invite_msg is shown instead.
            var spannableString: CharSequence? = TextMixUtils.richTextColorsSimple(wxShareInfo.invite_msg, R.color.c01_themes_color, R.color.grey02, context)
            if (spannableString == null) {
                spannableString = wxShareInfo.invite_msg
            }
            descView?.text = spannableString

            val user: User = AccountManager.getInstance().user
            val userTitleList = user.userTitleList
            // Only the first user title is used, and its image loads straight into userTagView.
            if (ListUtils.isIndexValid(userTitleList, 0)) {
                userTitleList[0]?.let {
                    ImageLoader.loadImage(context, it.user_title_url, userTagView)
                }
            }

            val observer = object : DisposableObserver<ShareBitmaps>() {
                // Each bitmap is applied only if non-null; the QR view cross-fades over 500 ms
                // from its current drawable to the new one.
                override fun onNext(bitmaps: ShareBitmaps) {
                    if (bitmaps.avatarBitmap != null) {
                        avatarView?.setImageBitmap(bitmaps.avatarBitmap)
                    }
                    if (bitmaps.coverBitmap != null) {
                        pushAvatarView?.setImageBitmap(bitmaps.coverBitmap)
                    }
                    if (bitmaps.qrBitmap != null) {
                        val drawables = arrayOf(qrView?.drawable, BitmapDrawable(resources, bitmaps.qrBitmap))
                        val transitionDrawable = TransitionDrawable(drawables)
                        transitionDrawable.isCrossFadeEnabled = true
                        transitionDrawable.startTransition(500)
                        qrView?.setImageDrawable(transitionDrawable)
                    }
                }

                override fun onError(e: Throwable) {
                    // Clearing pendingData stops onAttachedToWindow from retrying a failed load.
                    pendingData = null
                    loaded = false
                    loadLayout?.visibility = View.GONE
                    ToastUtils.show(ResourceUtils.getString(R.string.error_load_bitmap_when_share))
                }

                override fun onComplete() {
                    pendingData = null
                    loaded = true
                    shareListener?.onLoaded()
                    loadLayout?.visibility = View.GONE
                }

            }

            // Dropping the earlier subscription first stops an older load from overwriting this
            // data's bitmaps or firing the listener late.
            disposable.clear()
            pendingData = data

            // zip emits once, after one bitmap has arrived from each of the three sources. If any
            // source fails, the whole load ends in onError, and RxJava 2 also treats a null
            // returned by a fromCallable callable as a failure.
            disposable.add(Observable.zip(getObservableUserAvatar(), createCoverObservable(wxShareInfo.cover_img), createMinAppQrObservable(wxShareInfo), Function3<Bitmap, Bitmap, Bitmap, ShareBitmaps> { t1, t2, t3 ->
                ShareBitmaps().apply {
                    avatarBitmap = t1
                    coverBitmap = t2
                    qrBitmap = t3
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(observer)
            )
        }
    }

    fun isLoaded():Boolean{
        return loaded
    }

    fun setMinAppShareListener(listener: MinAppShareListener?){
        this.shareListener = listener
    }

    /**
     * A non-null pendingData with an empty composite means a load was cut off by detaching, so it
     * is restarted. A load that is still running keeps the size at one and is left alone.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val data = pendingData
        if (data != null && disposable.size() == 0) {
            setData(data)
        }
    }

    override fun onDetachedFromWindow() {
        // Disposing here stops the observer from touching views or calling the listener after
        // detach, while pendingData is kept for a later reattach.
        disposable.clear()
        super.onDetachedFromWindow()
    }

    /**
     * A ratio of 0 returns early and keeps the current layout. Any other value, for example 1.5,
     * becomes the dimensionRatio "W,1.5".
     */
    private fun setCoverAspectRatio(ratio: Float) {
        if (0f == ratio){
            return
        }
        // Height 0 lets dimensionRatio determine it
        val params = pushAvatarView?.layoutParams as? ConstraintLayout.LayoutParams
                ?: ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = 0
        params.dimensionRatio = "W,$ratio"
        // The cover shows the placeholder until onNext sets the loaded cover bitmap.
        pushAvatarView?.setImageResource(R.mipmap.ic_default_white)
        pushAvatarView?.layoutParams = params
    }


    /**
     * Carries the three zipped bitmaps to the main thread in a single onNext.
     */
    private class ShareBitmaps {
        var avatarBitmap: Bitmap? = null
        var coverBitmap: Bitmap? = null
        var qrBitmap: Bitmap? = null
    }

    interface MinAppShareListener {
        fun onLoaded()
    }
}
