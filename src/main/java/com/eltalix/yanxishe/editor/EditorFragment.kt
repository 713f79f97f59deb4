/*
 * Hosts a web-based article editor inside a WebView and drives it from native controls: a toolbar
 * row, a text-style panel and an embedded album picker. Each native action becomes a JSON string
 * of the form {"keyCode": ..., "params": ...}, which callJsEvent hands to the JS function
 * registered under "keyboard" in jsCallbacks. Picked media pass from showAlbumSelector through
 * handleMediaSelectResults and prepareMediaFile to uploadMediaFile, and videos above 200 MiB go
 * through compressVideo first. Every stage reports start, progress, success or fail events that
 * carry one shared media id. The keyboard, the text panel and the album board are kept mutually
 * exclusive by the toggle methods and the keyboard callbacks, and releaseResources cancels all
 * uploads and any compression when the page finishes.
 */
package com.eltalix.yanxishe.editor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonObject
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.debug.klog.EltaLixLog
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.tools.system.permission.PermissionBuilderFactory
import com.eltalix.yanxishe.editor.databinding.EditorFragmentEditorBinding
import com.eltalix.yanxishe.editor.entity.ContentBlockValue
import com.eltalix.yanxishe.editor.entity.JsVideoInfo
import com.eltalix.yanxishe.editor.weight.SelectorLoading
import com.eltalix.yanxishe.web.WebViewHost
import com.eltalix.yanxishe.web.WebViewHost.WebViewClientListener
import com.luck.picture.app.hundun.PictureFastSelectorFragment
import com.luck.picture.app.eltalix.crop.VideoCropCoverActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.MediaUtils
import com.luck.picture.lib.utils.PictureFileUtils
import com.tencent.ugc.TXVideoEditConstants
import com.tencent.ugc.TXVideoEditer
import app.api.UrlConfig
import app.common.GsonHolder
import app.common.PreferenceUtils
import app.download2.DownloadTask
import app.download2.DownloadTaskFactory
import app.fileutil.FileUtils
import app.filename.FileNameBuilder
import app.jsbridge.EditorJsInterface
import app.listener.PlaybackListener
import app.model.FileUploadResult
import app.permission.videoImagePermissions
import app.ui.util.KeyboardVisibilityMonitor
import app.upload2.OssUploadFactory
import editor.content.ContentBlockListener
import router.Router
import selector.SelectorFactory
import cover.VideoCoverExtractor
import loading.LoadingView
import mimetype.MediaTypes
import callback.OnSelectResult
import java.io.File
import java.io.Serializable
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Editor Fragment
 */
class EditorFragment : AbsBaseFragment(), KeyboardVisibilityMonitor.KeyboardListener {


    /**
     * Assigned in onInflaterRootView, so any view access before inflation throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewBinding: EditorFragmentEditorBinding

    /**
     * Created in initView; addToolbarButtons in initData reads it, so initView must have run
     * before initData or the lateinit access throws.
     */
    lateinit var includeEditorMenus: EditorMenus

    /**
     * Stays false until the WebView reports onPageFinished, so handleNavLeft returns false and
     * back presses are not sent to the page before it has loaded.
     */
    private var navLeftEnabled = false

    /**
     * JSbridge
     */
    private var jsBridge: EditorJsInterface? = null

    /**
     * js 回调函数
     */
    var jsCallbacks: Map<String, String>? = null

    /**
     * Reports keyboard show and hide for the activity window to keyBoardShow and keyBoardHide on
     * this fragment.
     */
    private var keyboardHelper: KeyboardVisibilityMonitor? = null

    /**
     * 上传任务
     */
    private var uploadTasks: HashMap<String, DownloadTask>? = null

    /**
     * 视频编辑
     */
    private var videoEditer: TXVideoEditer? = null

    /**
     * Holds the album selector while the media board is open; showMediaBoard(false) removes it and
     * clears this field, so later onKeyBackFragmentFinish() calls do nothing.
     */
    private var fastSelectorFragment: PictureFastSelectorFragment? = null


    /**
     * 初始化数剧
     */
    override fun initData() {
        // addToolbarButtons appends "keyboard" to this list, so four buttons appear here: media,
        // font, undo, keyboard.
        addToolbarButtons(
            arrayListOf(
                "media",
                "font",
                "undo"
            )
        )
        // A missing "url" argument, or a null one, falls back to the publish page under the tools
        // H5 host.
        val url = arguments?.getString("url") ?: DEFAULT_URL
        mViewBinding.webEditor.loadOrignUrl(url)
    }


    /**
     * 初始化视图
     */
    override fun initView(view: View?) {
        includeEditorMenus = EditorMenus()
        keyboardHelper = KeyboardVisibilityMonitor(activity?.window)
        keyboardHelper?.setListener(this)
        // The bridge receives both the fragment and the WebView, so page calls can reach this
        // fragment and replies can go back through callback2Web; the page sees it under the name
        // "bridge".
        jsBridge = EditorJsInterface(this, mViewBinding.webEditor)
        mViewBinding.webEditor.setJsInterface(jsBridge!!, "bridge")
    }

    /**
     * 绑定监听
     */
    override fun bindListener() {
        jsBridge?.registH5CloseEvent()
        // Listeners attach only to buttons that already exist, so the toolbar buttons must be
        // created by addToolbarButtons before this call.
        includeEditorMenus.bindClickListeners()
        // Each non-null value chosen in the text-style panel is forwarded to the page unchanged as
        // a keyCode/params event.
        mViewBinding.viewTextStylePanel.setOnContentBlockChangeListener(object : ContentBlockListener {
            override fun onValueChanged(value: ContentBlockValue?) {
                value?.let { sendContentBlock(it) }
            }
        })


        mViewBinding.webEditor.setHdWebViewClientListener(object : WebViewClientListener {
            override fun onPageFinished(url: String?, title: String?) {
                // From here on handleNavLeft may hand back presses to the page's "nav_left"
                // callback.
                navLeftEnabled = true
            }

            override fun onPageStarted() {

            }

            override fun onPageError() {

            }

            override fun onTitleReceived(webViewHost: WebViewHost?, title: String?) {

            }

            override fun shouldOverrideUrl(url: String?): Boolean {
                return false
            }

        })
    }

    /**
     * 绑定数据
     */
    override fun bindData() {


    }

    override fun onInflaterRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        bundleData: Bundle?
    ): View {
        // Throws when the inflater is null; the binding is stored before the root view is
        // returned.
        mViewBinding = EditorFragmentEditorBinding.inflate(inflater!!, container, false)
        return mViewBinding.root
    }


    private fun openCoursePool() {
        // The selected course returns through onActivityResult under REQUEST_COURSE and is sent to
        // the page by sendCourseData.
        Router.getInstance().build("/courseappraiselib/course/pool")
            .navigation(activity, REQUEST_COURSE)
    }

    /**
     * Hiding the panel gives the space back to the keyboard. Opening it hides the keyboard first,
     * and the selector is closed in both branches so the panel and the album never show together.
     */
    private fun toggleTextStylePanel() {
        if (mViewBinding.viewTextStylePanel.isVisible) {
            setTextPanelVisible(false)
            fastSelectorFragment?.onKeyBackFragmentFinish()
            showKeyboard()
        } else {
            hideKeyboard()
            fastSelectorFragment?.onKeyBackFragmentFinish()
            setTextPanelVisible(true)
        }
    }

    /**
     * The album board toggles the same way as the text panel: opening it hides the keyboard and
     * the text panel, closing it brings the keyboard back.
     */
    private fun toggleMediaBoard() {
        if (mViewBinding.flAlbumContainer.isVisible) {
            fastSelectorFragment?.onKeyBackFragmentFinish()
            showMediaBoard(false)
            showKeyboard()
        } else {
            hideKeyboard()
            setTextPanelVisible(false)
            showMediaBoard(true)
        }
    }

    private fun showMediaBoard(show: Boolean) {
        if (show) {
            // The album opens only inside the permission callback, after the video and image
            // permissions have been granted; a denial leaves the board closed.
            PermissionBuilderFactory.forFragment(this)
                .permissions(videoImagePermissions)
                .rationale(
                    "选择图片或视频插入文章功能，需要使用设备的读写外部存储权限",
                    true
                )
                .useDefaults()
                .request { granted, denied, permanentlyDenied ->
                    if (granted && granted) {

                        // The icon is swapped only while the button is clickable, so a disabled
                        // icon set by setToolsEnabled(false) is not overwritten.
                        if(includeEditorMenus.mediaButton?.isClickable == true){
                            includeEditorMenus.mediaButton?.setImageResource(R.mipmap.editor_ic_tool_img_select)
                        }

                        mViewBinding.flAlbumContainer.visibility = View.VISIBLE
                        showAlbumSelector()
                    }
                }
        } else {

            if(includeEditorMenus.mediaButton?.isClickable == true){
                includeEditorMenus.mediaButton?.setImageResource(R.mipmap.editor_ic_tool_img)
            }

            // Hiding the container is not enough on its own; the selector fragment is also removed
            // below.
            mViewBinding.flAlbumContainer.visibility = View.GONE



            // The selector is removed with commitAllowingStateLoss, so this also works after state
            // is saved. Clearing the reference turns later onKeyBackFragmentFinish() calls into no-ops.
            fastSelectorFragment?.let {
                this.activity?.supportFragmentManager?.beginTransaction()?.remove(it)
                    ?.commitAllowingStateLoss()
            }
            fastSelectorFragment = null
        }
    }

    /**
     * Toggles the text-style panel's visibility and keeps the font icon in step, except while the
     * tool is disabled.
     */
    private fun setTextPanelVisible(show: Boolean) {
        if (show) {
            mViewBinding.viewTextStylePanel.visibility = View.VISIBLE

            if(includeEditorMenus.fontButton?.isClickable == true){
                includeEditorMenus.fontButton?.setImageResource(R.mipmap.editor_ic_tool_text_select)
            }


        } else {
            mViewBinding.viewTextStylePanel.visibility = View.GONE

            if(includeEditorMenus.fontButton?.isClickable == true){
                includeEditorMenus.fontButton?.setImageResource(R.mipmap.editor_ic_tool_text)
            }
        }
    }

    private fun <T : Serializable> sendCourseData(data: T?) {
        // Gson's toJsonTree turns a null course into JsonNull, so "params" is still present in the
        // event.
        val keyCodeEvent = JsonObject().apply {
            addProperty("keyCode", "course")
            add("params", GsonHolder.getGson().toJsonTree(data))
        }.toString()
        callJsEvent(keyCodeEvent)
    }

    private var mediaSelectorReady = false

    /**
     * A null value counts as false, so the selector is created with mediaSelectorReady false until
     * the page sets it to true.
     */
    fun setMediaSelectorReady(it: Boolean?) {
        mediaSelectorReady = it == true
    }

    private fun showAlbumSelector() {

        // The factory may return null, in which case the chain stops and fastSelectorFragment ends
        // up null.
        val fragment = SelectorFactory.instance
            .create(this@EditorFragment, mediaSelectorReady) { context ->
                createLoadingView(context)
            }
            ?.configure(true, 10, true)
            ?.into(R.id.fl_album_container,
                object : OnSelectResult<LocalMedia> {
                    override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
                        if (result.isNullOrEmpty()) {
                            EltaLixLog.logWarnFormat(TAG, "选择结果-数组为空")
                            return
                        }
                        // Only the first picked item is used, even when more than one is returned.
                        val localMedia = result[0]
                        val availablePath = localMedia.availablePath
                        if (availablePath.isNullOrBlank()) {
                            EltaLixLog.logWarnFormat(TAG, "选择结果-第一个文件路径为空")
                            return
                        }
                        // A content URI is replaced by the value PictureFileUtils.getPath returns, unless that value
                        // is blank. In that case the URI string is used as the path.
                        val path = if (MediaTypes.isContentUri(availablePath)) {
                            val realPath = PictureFileUtils.getPath(context, Uri.parse(availablePath))
                            realPath.ifBlank { availablePath }
                        } else {
                            availablePath
                        }

                        EltaLixLog.logVerboseFormat(
                            TAG,
                            "uploadFilePath:$path",
                            "availablePath:${localMedia.availablePath}",
                            "compressPath:${localMedia.compressPath}",
                            "sandboxPath:${localMedia.sandboxPath}",
                            "size:${localMedia.size}",
                            "width:${localMedia.width}",
                            "height:${localMedia.height}",
                            "originalPath:${localMedia.originalPath}",
                            "realPath:${localMedia.realPath}")
                        // A null mediaId means the id is derived from the file name in
                        // prepareMediaFile.
                        handleMediaSelectResults(
                            null,
                            path,
                            localMedia.mimeType,
                            localMedia.width,
                            localMedia.height
                        )
                        // The board closes as soon as one item has been handed on; the upload runs
                        // in the background.
                        showMediaBoard(false)
                    }

                    override fun onCancel() {
                        showMediaBoard(false)
                    }
                })

        fastSelectorFragment = fragment
    }

    /**
     * Supplies the loading indicator that the selector factory shows.
     */
    private fun createLoadingView(context: Context): LoadingView {

        return SelectorLoading(context)
    }

    /**
     * Shrinks an oversized video and then uploads the result; on any failure it uploads the
     * untouched original, so every call ends in an upload.
     */
    private fun compressVideo(
        jsEventId: String,
        cFile: File,
        wh: IntArray,
        mediaId: String,
        fileName: String
    ) {

        Log.v(
            TAG,
            "compressMediaFile  jsEventId:$jsEventId \n path${cFile.absolutePath} \n mediaId$mediaId"
        )
        var file = cFile
        val path = file.absolutePath
        val targetPath = PictureFileUtils.c(context, "", "video/mp4", "")

        try {
            // For jsEventId "video-" this gives "video-compress-", so compression progress reaches
            // the page as "video-compress-progress" under the same mediaId as the upload.
            val compressId = jsEventId + "compress-"
            // Only one compression is kept at a time. Any earlier one is cancelled and released,
            // and releaseResources cancels and releases whichever one is current.
            videoEditer?.run {
                cancel()
                release()
            }
            videoEditer = null
            val editer = TXVideoEditer(context)
            editer.run {
                setVideoPath(path)
                // 压缩规格
                generateVideo(2, targetPath)
                setVideoBitrate(1500)
                var lastProgress = 0
                // The listener captures targetPath and mediaId, so the upload that follows keeps
                // the id the page already knows.
                setVideoGenerateListener(object : TXVideoEditer.TXVideoGenerateListener {
                    override fun onGenerateComplete(result: TXVideoEditConstants.TXGenerateResult) {
                        // A final progress of 100 is sent whether compression succeeded or not;
                        // success or fail comes later from the upload.
                        sendMediaEvent(compressId, mediaId, progress = 100)
                        // Both a zero return code and an existing output file are required before
                        // the compressed file replaces the original.
                        if (result.retCode == 0 && FileUtils.fileExists(
                                targetPath
                            )
                        ) {
                            file = File(targetPath)
                            uploadMediaFile(jsEventId, file, wh, fileName, mediaId)

                        } else {
                            Log.e(
                                "MediaCompressEngine",
                                "压缩失败 code:${result.retCode} msg:${result.descMsg}"
                            )
                            // On failure the original file is uploaded, so the page still receives
                            // an upload result.
                            uploadMediaFile(jsEventId, file, wh, fileName, mediaId)

                        }

                    }

                    override fun onGenerateProgress(progress: Float) {
                        // Progress is sent only when the whole percent rises; for example, 0.423
                        // gives 42, which is sent, and a later 0.428 also gives 42, which is
                        // skipped.
                        val currentProgress = (progress * 100).toInt()
                        if (currentProgress > lastProgress) {
                            sendMediaEvent(compressId, mediaId, progress = currentProgress)
                            lastProgress = currentProgress
                        }
                    }
                })
            }
            // Stored only after setup, so releaseResources and the next compressVideo call can
            // cancel this editor.
            videoEditer = editer

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            // Falls back to uploading the uncompressed file so the page is not left waiting.
            videoEditer?.cancel()
            uploadMediaFile(jsEventId, file, wh, fileName, mediaId)

        }
    }


    /**
     * Sorts a picked file into image, video or other, fills in missing dimensions, and starts its
     * upload; for videos it also extracts a cover and uploads it under the same id.
     */
    private fun handleMediaSelectResults(
        mediaId: String?,
        path: String,
        mimeType: String,
        realWidth: Int,
        realHeight: Int
    ) {
        // A missing file produces a log entry and no page event, so the page never sees a start
        // for it.
        if (!FileUtils.fileExists(path)) {
            EltaLixLog.logWarnFormat(TAG, "选择结果-文件不存在")
            return
        }

        val wh = intArrayOf(realWidth, realHeight)
        var jsEventId: String
        if (MediaTypes.isImage(mimeType)) {
            jsEventId = "pic-"
            // A width or height of 0 counts as unknown; both are then re-read from the file.
            if (wh[0] == 0 || wh[1] == 0) {
                val info = MediaUtils.getImageSize(mContext, path)
                wh[0] = info.width
                wh[1] = info.height
            }
        } else if (MediaTypes.isVideo(mimeType)) {
            jsEventId = "video-"
            if (wh[0] == 0 || wh[1] == 0) {
                val info = MediaUtils.getVideoSize(mContext, path)
                wh[0] = info.width
                wh[1] = info.height
            }
        } else {
            // Files that are neither image nor video are still uploaded, under the "unkown-"
            // prefix.
            jsEventId = "unkown-"
        }

        // The returned id is the passed mediaId or, when that is null, the name built from the
        // file; the cover below reuses it so the page can match the cover to its video.
        val id = prepareMediaFile(jsEventId, path, wh, mediaId)
        if (MediaTypes.isVideo(mimeType)) {
            lifecycleScope.launch {
                // The cover comes back with its own path and size; a null path means no cover
                // event is sent.
                val cover = async { VideoCoverExtractor.extractCover(mContext, path) }.await()
                val coverPath = cover.path
                if (coverPath != null) {
                    // Cover uploads use the "video-cover-" prefix, so sendMediaEvent reports their
                    // URLs under "cover_img" rather than "url".
                    prepareMediaFile(
                        "video-cover-",
                        coverPath,
                        intArrayOf(cover.width, cover.height),
                        mediaId ?: id
                    )
                }
            }
        }
    }

    /**
     * Sends the "start" event with the dimensions, then either uploads the file directly or, for a
     * large video, compresses it first; it returns the id that all later events use.
     */
    private fun prepareMediaFile(
        jsEventId: String,
        path: String,
        wh: IntArray,
        mediaId: String?
    ): String {
        val file = File(path)
        val fileName = FileNameBuilder.buildFileName(file)
        // When mediaId is null, the id is the generated file name.
        val id = mediaId ?: fileName
        sendMediaEvent(jsEventId, id, width = wh[0], height = wh[1])
        if (jsEventId == "video-") {
            // Maps the id to the local path, so openVideoCrop and setVideoCover can find the video
            // again by its id.
            PreferenceUtils.putStringWithContext(id, path, mContext)
            // The limit is 200 × 1024 × 1024 = 209,715,200 bytes; only "video-" files above it are
            // compressed, and covers and images are never compressed.
            val isTooBig = FileUtils.getDirectorySize(file) > 200 * 1024 * 1024L
            if (isTooBig) {
                compressVideo(jsEventId, file, wh, id, fileName)
                return id
            }
        }
        uploadMediaFile(jsEventId, file, wh, fileName, id)
        return id
    }


    /**
     * Called from onPageFinish. The first step is skipped once the fragment's state is saved,
     * while all uploads and any compression are always cancelled.
     */
    private fun releaseResources() {
        if (!isStateSaved) {
            PictureSelectionConfig.r1?.release(this)
        }
        PictureSelectionConfig.a()
        uploadTasks?.forEach { (_, task) ->
            task.cancel()
        }
        videoEditer?.run {
            cancel()
            release()
        }
    }


    /**
     * Starts an upload for the file and maps its callbacks to page events: progress carries the
     * current URL, a pause reports fail, and the end reports success or fail together with the
     * dimensions.
     */
    private fun uploadMediaFile(
        jsEventId: String,
        uploadFile: File,
        wh: IntArray,
        fileName: String,
        mediaId: String
    ) {
        Log.v(
            TAG,
            "uploadMediaFile  jsEventId:$jsEventId \n path${uploadFile.absolutePath} \n mediaId$mediaId"
        )
        val uploadFactory: DownloadTaskFactory = OssUploadFactory()
        // The map is created on first use; tasks are keyed by file name, so releaseResources can
        // cancel them.
        uploadTasks = uploadTasks ?: HashMap<String, DownloadTask>()
        val task = uploadFactory.createTask(uploadFile, fileName, object : PlaybackListener {
            override fun onStart(result: FileUploadResult) {

            }

            override fun onProgress(result: FileUploadResult, progress: Float) {
                // Progress arrives as a fraction and is sent as a whole percent, for example 0.5
                // becomes 50.
                sendMediaEvent(
                    jsEventId,
                    mediaId,
                    result.url,
                    progress = (progress * 100).toInt()
                )
            }

            override fun onPause3(result: FileUploadResult) {
                // A pause is reported to the page as a failed upload.
                sendMediaEvent(jsEventId, mediaId, success = false)
            }

            override  fun onEnd(result: FileUploadResult) {
                sendMediaEvent(
                    jsEventId,
                    mediaId,
                    result.url,
                    width = wh[0],
                    height = wh[1],
                    success = result.isSucceed
                )
            }
        })
        // When start() returns false, a fail event is sent and the task is cancelled instead of
        // being stored.
        if (task?.start() == false) {
            sendMediaEvent(jsEventId, mediaId, success = false)
            task.cancel()
        } else {
            // Putting a task under a file name that is already present replaces the earlier map
            // entry.
            uploadTasks?.put(fileName, task!!)
        }
    }

    /**
     * 编辑器工具栏
     *
     */
    inner class EditorMenus(
        private var courseButton: ImageButton? = null,
        var mediaButton: ImageButton? = null,
        var fontButton: ImageButton? = null,
        private var modelButton: ImageButton? = null,
        private var pptButton: ImageButton? = null,
        private var undoButton: ImageButton? = null,
        private var keyboardButton: ImageButton? = null,

    ) {

        /**
         * 生成按钮
         */
        fun createMenuButton(menu: String): View? {
            // Builds one toolbar button for a known action name, remembers it in the matching
            // field and returns it; an unknown name returns null.
            val imageButton = ImageButton(mContext)
            // Width 0, MATCH_PARENT height (-1) and weight 1, so the buttons share the row
            // equally.
            imageButton.layoutParams = LinearLayout.LayoutParams(0, -1, 1.0f)
            imageButton.scaleType = ImageView.ScaleType.CENTER_INSIDE
            val attributesArray = intArrayOf(android.R.attr.selectableItemBackgroundBorderless)
            // Looks up the borderless ripple of the theme; the TypedArray is recycled once the
            // drawable has been read.
            val a = mContext.theme.obtainStyledAttributes(attributesArray)
            imageButton.background = a.getDrawable(0)
            a.recycle()
            when (menu) {
                "course" -> {
                    imageButton.setImageResource(R.mipmap.editor_ic_tool_course)
                    imageButton.id = R.id.editor_imb_action_course
                    courseButton = imageButton
                    return imageButton
                }
                "model" -> {
                    imageButton.setImageResource(R.mipmap.editor_ic_tool_model)
                    imageButton.id = R.id.editor_imb_action_model
                    modelButton = imageButton
                    return imageButton
                }
                "ppt" -> {
                    imageButton.setImageResource(R.mipmap.editor_ic_tool_ppt)
                    imageButton.id = R.id.editor_imb_action_ppt
                    pptButton = imageButton
                    return imageButton
                }
                "undo" -> {
                    imageButton.setImageResource(R.mipmap.editor_ic_tool_revoke)
                    imageButton.id = R.id.editor_imb_action_revoke
                    undoButton = imageButton
                    return imageButton
                }
                "media" -> {
                    imageButton.setImageResource(R.mipmap.editor_ic_tool_img)
                    imageButton.id = R.id.editor_imb_action_img
                    mediaButton = imageButton
                    return imageButton
                }
                "font" -> {
                    imageButton.setImageResource(R.mipmap.editor_ic_tool_text)
                    imageButton.id = R.id.editor_imb_action_text_style
                    fontButton = imageButton
                    return imageButton
                }
                "keyboard" -> {
                    imageButton.setImageResource(R.mipmap.editor_ic_tool_keyboard)
                    imageButton.id = R.id.editor_imb_action_keyboard
                    keyboardButton = imageButton
                    return imageButton
                }
            }
            // Unknown names fall through to here, and addToolbarButtons skips them.
            return null
        }

        fun bindClickListeners() {
            courseButton?.setOnClickListener { openCoursePool() }
            mediaButton?.setOnClickListener { toggleMediaBoard() }
            fontButton?.setOnClickListener { toggleTextStylePanel() }
            // Chooses show or hide from keyboardShowing, which the keyboard callbacks keep up to
            // date.
            keyboardButton?.setOnClickListener {
                if (keyboardShowing == true) {
                    hideKeyboard()
                } else {
                    showKeyboard()
                }
            }
            undoButton?.setOnClickListener { sendUndo() }
            pptButton?.setOnClickListener { sendPptEvent() }
            modelButton?.setOnClickListener { sendModelEvent() }


        }

        /**
         * 设置是否可用
         */
        fun setToolsEnabled(enable: Boolean?) {
            // A null value counts as disabled. Only course, media, undo and font change here,
            // while the ppt, model and keyboard buttons stay as they are.
            if (enable == true) {
                courseButton?.isClickable = true
                mediaButton?.isClickable = true
                undoButton?.isClickable = true
                fontButton?.isClickable = true

                courseButton?.setImageResource(R.mipmap.editor_ic_tool_course)
                mediaButton?.setImageResource(R.mipmap.editor_ic_tool_img)
                undoButton?.setImageResource(R.mipmap.editor_ic_tool_revoke)
                fontButton?.setImageResource(R.mipmap.editor_ic_tool_text)
            } else {
                courseButton?.isClickable = false
                mediaButton?.isClickable = false
                undoButton?.isClickable = false
                fontButton?.isClickable = false

                courseButton?.setImageResource(R.mipmap.editor_ic_tool_course_disable)
                mediaButton?.setImageResource(R.mipmap.editor_ic_tool_img_disable)
                undoButton?.setImageResource(R.mipmap.editor_ic_tool_revoke_disable)
                fontButton?.setImageResource(R.mipmap.editor_ic_tool_text_disable)
            }
        }
    }


    /**
     * Sends a bare "undo" keyCode with no params.
     */
    private fun sendUndo() {
        val keyCodeEvent = JsonObject().apply {
            addProperty("keyCode", "undo")
        }.toString()
        callJsEvent(keyCodeEvent)
    }

    /**
     * Set by keyBoardShow and keyBoardHide, and read by the keyboard button.
     */
    private var keyboardShowing: Boolean? = false
    /**
     * The keyboard has opened: the text panel and selector are closed, and both panels are resized
     * to the keyboard height so they later fill the same space.
     */
    override fun keyBoardShow(height: Int) {
        keyboardShowing = true
        setTextPanelVisible(false)
        fastSelectorFragment?.onKeyBackFragmentFinish()
        mViewBinding.viewTextStylePanel.run {
            // The cast assumes both panels sit in a FrameLayout; any other parent throws
            // ClassCastException.
            val params = layoutParams as FrameLayout.LayoutParams
            params.height = height
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams = params
        }
        mViewBinding.flAlbumContainer.run {
            val params = layoutParams as FrameLayout.LayoutParams
            params.height = height
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams = params
        }
    }

    /**
     * Only the flag changes; panel sizes keep the last keyboard height.
     */
    override fun keyBoardHide(height: Int) {
        keyboardShowing = false
    }

    /**
     * Returns true when the press is handled here: either an open panel is closed, or the page's
     * "nav_left" callback is called.
     */
    override fun onBackPressed(): Boolean {
        return if (!mViewBinding.viewTextStylePanel.isVisible && !mViewBinding.flAlbumContainer.isVisible) {
            handleNavLeft()
        } else {
            // Closing a panel uses up the press, so the page's back handling runs only when both
            // panels are already hidden.
            setTextPanelVisible(false)
            mViewBinding.flAlbumContainer.visibility = View.GONE
            true
        }
    }


    /**
     * Every native event goes to the JS function stored under "keyboard"; when jsCallbacks or that
     * entry is missing, the event is dropped.
     */
    private fun callJsEvent(jsBridgeEvent: String) {
        jsCallbacks?.get("keyboard")?.let { jsCallback ->
            val tag = "callJS2EditContentBlock"
            EltaLixLog.logVerboseFormat(
                TAG,
                tag,
                "H5桥接:native call js",
                "JS方法:$jsCallback"
            )
            EltaLixLog.logWtfTagged(TAG, jsBridgeEvent)
            jsBridge?.callback2Web(jsCallback, jsBridgeEvent)
        }
    }


    /**
     * Returns false, leaving back handling to the caller, until the page has finished loading and
     * has registered a non-blank "nav_left" callback; after that the callback is called with no
     * payload.
     */
    fun handleNavLeft(): Boolean {
        if (navLeftEnabled) {
            jsCallbacks?.get("nav_left").let { jsCallback ->
                if (jsCallback.isNullOrBlank()) {
                    return false
                }
                val tag = "callJS2EditCancle"
                EltaLixLog.logVerboseFormat(
                    TAG,
                    tag,
                    "H5桥接:native call js",
                    "JS方法:$jsCallback"
                )
                jsBridge?.callback2Web(jsCallback, null)

                return true
            }
        }
        return false
    }

    /**
     * Calls the page's "nav_right" callback with no payload, and does nothing if none is
     * registered.
     */
    fun sendNavRight() {
        jsCallbacks?.get("nav_right")?.let { jsCallback ->
            val tag2 = "callJS2EditPublish"
            EltaLixLog.logVerboseFormat(
                TAG,
                tag2,
                "H5桥接方法:native call js",
                "JS方法:$jsCallback"
            )
            jsBridge?.callback2Web(jsCallback, null)
        }
    }

    /**
     * Releases uploads and compression once the base class has finished the page.
     */
    override fun onPageFinish() {
        super.onPageFinish()
        releaseResources()
    }

    /**
     * Builds a media status event. keyCode is the prefix plus "start", "progress", "success" or
     * "fail", and params holds the id and whichever optional values are non-null.
     */
    fun sendMediaEvent(
        eventPrefix: String, mediaId: String, path: String? = null,
        width: Int? = null, height: Int? = null,
        progress: Int? = null, success: Boolean? = null
    ) {
        val params = JsonObject().apply {
            addProperty("id", mediaId)
            path?.run {
                // Only cover events name the URL "cover_img"; every other prefix uses "url".
                if (TextUtils.equals("video-cover-", eventPrefix)) {
                    addProperty("cover_img", this)
                } else {
                    addProperty("url", this)
                }
            }
            width?.run {
                addProperty("width", this)
            }
            height?.run {
                addProperty("height", this)
            }
            progress?.run {
                addProperty("progress", this)
            }

        }
        val keyCodeEvent = JsonObject().apply {
            // success decides first, so it wins over progress: for example, ("pic-", progress =
            // 40) gives "pic-progress", ("pic-", success = true) gives "pic-success", and with
            // neither set the result is "pic-start".
            if (success == null) {
                if (progress == null) {
                    addProperty("keyCode", "${eventPrefix}start")
                } else {
                    addProperty("keyCode", "${eventPrefix}progress")
                }
            } else if (success) {
                addProperty("keyCode", "${eventPrefix}success")
            } else {
                addProperty("keyCode", "${eventPrefix}fail")
            }
            add("params", params)
        }.toString()
        callJsEvent(keyCodeEvent)
    }

    private fun sendModelEvent() {
        val keyCodeEvent = JsonObject().apply {
            addProperty("keyCode", "model")
        }.toString()
        callJsEvent(keyCodeEvent)
    }

    private fun sendPptEvent() {
        val keyCodeEvent = JsonObject().apply {
            addProperty("keyCode", "ppt")
        }.toString()
        callJsEvent(keyCodeEvent)
    }

    /**
     * Passes the panel's keyCode and params straight into the event, with no mapping in between.
     */
    private fun sendContentBlock(contentBlockValue: ContentBlockValue) {
        val keyCodeEvent = JsonObject().apply {
            addProperty("keyCode", contentBlockValue.keyCode)
            addProperty("params", contentBlockValue.params)
        }.toString()
        callJsEvent(keyCodeEvent)
    }

    /**
     * An empty or null list keeps the existing buttons and adds nothing. Otherwise the row is
     * cleared and rebuilt, with "keyboard" always appended last.
     */
    fun addToolbarButtons(actions: ArrayList<String>?) {
        if (actions.isNullOrEmpty().not()) {
            mViewBinding.llEditorMenus.removeAllViews()
        }
        // This adds "keyboard" to the caller's own list.
        actions?.add("keyboard")
        actions?.forEach {
            // Names that createMenuButton does not recognise yield null and are skipped.
            includeEditorMenus.createMenuButton(it)?.let {
                mViewBinding.llEditorMenus.addView(it)
            }
        }
    }

    /**
     * Finds the video path first from the path stored for videoId by prepareMediaFile; if that is
     * missing or blank, videoUrl is used instead. The cover crop screen is then opened and its
     * result returns under REQUEST_COVER.
     */
    fun openVideoCrop(data: JsVideoInfo?) {
        val path = data?.videoId?.let {
            PreferenceUtils.getStringFromContext(it, mContext)
        }.takeIf {
            !it.isNullOrBlank()
        } ?: data?.videoUrl

        // With neither a stored path nor a URL, a warning toast is shown and nothing opens.
        if (path.isNullOrBlank()) {
            ToastUtils.showShortStatus("无法搜索到视频资源", ToastUtils.ToastStatus.WARNING)
            return
        }

        startActivityForResult(Intent(mContext, VideoCropCoverActivity::class.java).apply {
            putExtras(Bundle().apply {
                putString("video_path", path)
                putFloat("aspect_ratio", 1.78f)
                putString("video_id", data?.videoId)
            })
        }, REQUEST_COVER)

    }

    /**
     * Only the locally stored path is used, with no URL fallback. The video is then processed
     * again as a new pick under its existing id, with its size re-read, a fresh upload and a new
     * cover.
     */
    fun setVideoCover(data: JsVideoInfo?) {
        val path = data?.videoId?.let { PreferenceUtils.getStringFromContext(it, mContext) }
        if (path.isNullOrEmpty()) {
            ToastUtils.showShortStatus("无法搜索到视频资源", ToastUtils.ToastStatus.WARNING)
            return
        }
        handleMediaSelectResults(data?.videoId, path, "video/mp4", 0, 0)
    }

    /**
     * A null value counts as false, which hides the whole toolbar row.
     */
    fun setPreviewVisible(it: Boolean?) {
        mViewBinding.llEditorToolsbar.visibility = if (it == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Shows the tip for 2000 ms. The delayed hide is skipped once the fragment is detached.
     */
    fun showTip(tip: String?) {
        mViewBinding.tvAddCourseTip.visibility = View.VISIBLE
        mViewBinding.tvAddCourseTip.text = tip
        mViewBinding.tvAddCourseTip.postDelayed({
            if (!isDetached) {
                mViewBinding.tvAddCourseTip.visibility = View.GONE
            }
        }, 2000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Cancelled results and results without an intent are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return
        }
        when (requestCode) {
            REQUEST_COURSE -> {
                sendCourseData(intent.getSerializableExtra("course_data"))
            }
            REQUEST_COVER -> {
                // The cropped cover arrives as the intent's data URI and is used as a path string;
                // both it and video_id must be present.
                val videoPath = intent.data?.toString()
                val videoId = intent.getStringExtra("video_id")
                if (videoPath != null && videoId != null) {
                    val wh = intArrayOf(0, 0)
                    // Dimensions always come from the cover image here, so the 0,0 start values
                    // are always replaced.
                    val info = MediaUtils.getImageSize(mContext, videoPath)
                    wh[0] = info.width
                    wh[1] = info.height
                    // The cover is uploaded under the video's id with the cover prefix, so the
                    // page receives its URL as "cover_img".
                    prepareMediaFile("video-cover-", videoPath, wh, videoId)
                }
            }
        }
    }

    companion object {
        private const val REQUEST_COURSE = 2
        private const val REQUEST_COVER = 1001
        /**
         * Built once from the tools H5 host and used whenever no "url" argument is given.
         */
        private val DEFAULT_URL = UrlConfig.toolsH5Host() + "/one-article/publish"
    }
}
