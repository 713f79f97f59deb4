/*
 * Lets the user compose and publish a post made of a title, text, images or one video, a linked
 * topic or big event, a hyperlink and an agent-reply flag. On start, getDefaultData fetches the
 * existing post when a dynamic or task id is set, replaces it with a local draft if one exists,
 * and fillDynamicData puts the result into the views. A returned video has its first frame
 * uploaded as the cover while TXVideoEditer compresses it; the compressed file is then uploaded,
 * and each step reports its URL to HDPostMediaResView. Publishing reads that view's media data,
 * adds the form fields and calls publishDynamic. Leaving can save the draft to a cache file keyed
 * by atype, dynamic id and task id.
 */
package com.eltalix.yanxishe.modules.obvoTro

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.ApiResponseParser
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.debug.klog.EltaLixLog
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.dialog.HDCommonTipDialog
import com.eltalix.yanxishe.modules.obvoTro.bean.ContentObj
import com.eltalix.yanxishe.modules.obvoTro.bean.Dynamic
import com.eltalix.yanxishe.modules.obvoTro.bean.HDBigEventItemBean
import com.eltalix.yanxishe.modules.obvoTro.bean.ImageItem
import com.eltalix.yanxishe.modules.obvoTro.bean.TopicObj
import com.eltalix.yanxishe.modules.obvoTro.bean.VideoInfo
import com.eltalix.yanxishe.modules.obvoTro.dialog.HDAddLinkDialog
import com.eltalix.yanxishe.modules.obvoTro.view.HDPostMediaResView
import com.eltalix.yanxishe.modules.topic.entity.VideoFileInfo
import com.eltalix.yanxishe.rxbus.event.HDDynamicRefreshEvent
import com.eltalix.yanxishe.rxbus.event.HDDynamicRefreshTaskCardEvent
import com.eltalix.yanxishe.tools.system.setting.configureSystemBars
import com.eltalix.yanxishe.kotlin.ktx.getFileExtension
import com.eltalix.yanxishe.kotlin.ktx.getVideoFrame
import com.tencent.ugc.TXVideoEditConstants
import com.tencent.ugc.TXVideoEditer

import app.obvotro.api.ObvoTroApi
import app.http.HttpRestManager
import app.event.RxBus
import app.settings2.AppPrefs
import app.fileutil.FileUtils
import app.common.StoragePaths
import app.common.ClickGuard
import app.listener.PlaybackListener
import app.model.FileUploadResult
import app.upload2.OssUploadFactory
import app.download2.DownloadTask

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import router.Router

/**
 * Opened through ROUTE; the companion injector class fills mDynamicId, mAType and mTaskId from the
 * intent extras named by KEY_POST_ID, KEY_ATYPE and KEY_TASK_ID.
 */
@Route(path = HDPostPublishActivity.ROUTE)
class HDPostPublishActivity : AbsBaseActivity() {

    private lateinit var titleEditText: EditText
    lateinit var contentEditText: EditText
    private lateinit var postMediaView: HDPostMediaResView
    private lateinit var bottomLayout: ConstraintLayout
    private lateinit var addLinkLayout: LinearLayoutCompat
    private lateinit var addLink1Text: TextView
    private lateinit var addAgentLayout: LinearLayoutCompat
    private lateinit var linkNameText: TextView
    lateinit var checkAgentIcon: ImageView
    private lateinit var addLinkIcon: ImageView
    private lateinit var addLinkText: TextView
    private lateinit var contentCountText: TextView
    private lateinit var linkDeleteIcon: ImageView
    private lateinit var deleteHyperLinkIcon: ImageView
    private lateinit var linkLayout: LinearLayoutCompat
    lateinit var hyperLinkLayout: ConstraintLayout
    lateinit var hyperLinkText: TextView
    private lateinit var compressProgress: ProgressBar
    private lateinit var publishText: TextView

    private lateinit var backButton: ImageButton
    private val obvoTroApi: ObvoTroApi by lazy { HttpRestManager.getInstance().createService(ObvoTroApi::class.java) }
    /**
     * While either this flag or isCompressing is set, publishing is refused; deleting the video
     * and onDestroy use the flags to decide what to cancel.
     */
    private var isUploadingVideo = false
    private var isCompressing = false
    /**
     * Set by generateVideoPath when compression starts; a video upload's result is applied only
     * while this is non-empty.
     */
    var videoOutputPath: String? = null
    private var videoEditer: TXVideoEditer? = null
    var videoFileInfo: VideoFileInfo? = null

    /**
     * Filled when the cover image upload ends and passed along with the video URL to
     * postMediaView.
     */
    var coverUrl: String? = null
    /**
     * Source for uploadImage: either the saved first frame of a video (request 100) or the
     * returned image (request 101).
     */
    var mediaUri: Uri? = null
    /**
     * Tells CoverUploadListener.onEnd whether the uploaded URL is a video cover or a post image.
     */
    private var isCoverUpload = false
    /**
     * -1 means no linked topic; cacheDynamicContent then stores a null topic_obj.
     */
    private var topicId = -1 //关联id
    private var uploadListener: VideoUploadListener? = null
    private var videoUploadTask: DownloadTask? = null
    /**
     * Both null and an empty string count as no link when deciding whether the hyperlink row is
     * shown.
     */
    var hyperLink: String? = null
    /**
     * Reset only when publishing fails; on success the activity finishes.
     */
    private var isPublishing  = false // 防连击

    /**
     * 0 means a new post: no fetch unless mTaskId is set, and the cache key ends in _0.
     */
    @Autowired(name = KEY_POST_ID)
    @JvmField
    var mDynamicId = 0

    /**
     * A non-zero value locks the link picker, adds a suffix to the cache path and triggers a task
     * refresh event after publishing.
     */
    @Autowired(name = KEY_TASK_ID)
    @JvmField
    var mTaskId = 0L

    /**
     * May be replaced by the fetched post's atype, which changes the labels, the cache key and
     * whether is_agent_reply is sent.
     */
    @Autowired(name = KEY_ATYPE)
    @JvmField
    var mAType = ATYPE_BIG_EVENT

    /**
     * The view tag string is the only record of the agent-reply choice; publishPost and
     * cacheDynamicContent read it. Any tag other than "yes" switches to "yes".
     */
    private fun onAgentCheckClick(view: View) {
        if (checkAgentIcon.tag == "yes") {
            checkAgentIcon.setImageResource(R.mipmap.icon_big_event_check_no)
            checkAgentIcon.tag = "no"
        } else {
            checkAgentIcon.setImageResource(R.mipmap.icon_big_event_check_yes)
            checkAgentIcon.tag = "yes"
        }
    }

    /**
     * Passes the current type and topicId to the picker; a null selection hides the link row and
     * resets topicId to -1.
     */
    private fun onAddLinkClick(view: View) {
        HDBigEventListFragment.Launcher.show(
            this,
            mAType,
            topicId,
            object : HDBigEventListFragment.SelectionListener {
                override fun onSelected(bean: HDBigEventItemBean?) {
                    linkLayout.visibility = if (bean == null) View.GONE else View.VISIBLE
                    topicId = bean?.topic_id?:-1
                    linkNameText.text = bean?.title
                }
            })
    }

    private fun onLinkDeleteClick(view: View) {
        topicId = -1
        linkLayout.visibility = View.GONE
    }

    /**
     * Clears to an empty string rather than null, so publishPost sends an empty hyperlink.
     */
    private fun onHyperLinkDeleteClick(view: View) {
        hyperLink = ""
        hyperLinkLayout.visibility = View.GONE
    }

    private fun onHyperLinkClick(view: View) {
        Router.getInstance()
            .build("/web/default")
            .withString("url", hyperLink)
            .navigation()
    }

    /**
     * Pre-fills the dialog with the current link; confirming an empty string hides the row but
     * still stores "" as the link.
     */
    private fun onAddLinkInputClick(view: View) {
        val dialog = HDAddLinkDialog()
        hyperLink?.let {
            dialog.setHyperLinkText(it)
        }
        dialog.setOnConfirmListener { hyperLink ->
            hyperLinkLayout.visibility = if (hyperLink.isNotEmpty()) View.VISIBLE else View.GONE
            hyperLinkText.text = hyperLink
            this.hyperLink = hyperLink
        }
        dialog.show(supportFragmentManager, HDAddLinkDialog::class.java.simpleName)
    }

    private fun onBackClick(view: View) {
        confirmExit()
    }

    /**
     * Checks run in order: fast-click guard, content present, then no video work in progress.
     */
    private fun onPublishClick(view: View) {
        if (ClickGuard.isFastClick()) {
            return
        }
        // A title alone does not count as content; text, images or a video URL is needed.
        if (contentEditText.text.toString().isEmpty() && postMediaView.getMediaData().img_list.isNullOrEmpty() && postMediaView.getMediaData().video_url.isNullOrEmpty()) {
            ToastUtils.showShort("请填写内容")
            return
        }

        // Publishing waits until both compression and upload have ended.
        if (isUploadingVideo || isCompressing) {
            ToastUtils.showShort("视频正在上传")
            return
        }
        publishPost()
    }

    /**
     * 发布动态
     */
    private fun publishPost() {
        // Stops a second request while one is running; the flag is cleared only in the failure
        // branch.
        if (isPublishing) return
        isPublishing = true
        lifecycleScope.launch(Dispatchers.Main) {
            showLoading()
            val result = apiCall {
                // The media data already carries the image and video fields; the form fields are
                // written onto that same object before it is sent.
                postMediaView.getMediaData().also {
                    it.dynamics_id = mDynamicId
                    it.title = titleEditText.text.toString()
                    it.full_content = contentEditText.text.toString()
                    it.atype = mAType
                    it.topic_id = topicId
                    // is_agent_reply is set only for the discuss type; for other types it is left
                    // as getMediaData returned it.
                    if (mAType == ATYPE_DISCUSS) {
                        it.is_agent_reply = if (checkAgentIcon.tag == "yes") 1 else 0
                    }
                    it.hyperlink = hyperLink
                    it.task_id = mTaskId
                }.let { mediaData ->
                    obvoTroApi.publishDynamic(mediaData)
                }
            }
            hideLoadingProgress()

            // On success the draft cache is deleted so the next open does not restore it, the list
            // refresh event is posted, and the activity closes.
            when (result) {
                is ApiResponse.Success -> {
                    //清除缓存文件
                    FileUtils.deletePath(getCachePath())
                    //刷新动态列表
                    RxBus.getInstance().post(HDDynamicRefreshEvent())
                    // The task card refresh is posted only when this post belongs to a task.
                    if (mTaskId != 0L) {
                        //刷新任务列表
                        RxBus.getInstance().post(HDDynamicRefreshTaskCardEvent(mTaskId))
                    }
                    finish()
                }

                else -> {
                    isPublishing = false
                    ToastUtils.showShort("发布失败")
                }
            }
        }

    }

    override fun bindListener() {
        backButton.setOnClickListener { onBackClick(it) }
        publishText.setOnClickListener { onPublishClick(it) }
        addAgentLayout.setOnClickListener { onAgentCheckClick(it) }
        contentEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Shows the current length against 5000, e.g. 12 characters gives "12/5000"; the
                // limit is not enforced here.
                contentCountText.text =
                    StringBuilder().append(s?.length ?: 0).append("/5000").toString()
            }
        })
        addLinkLayout.setOnClickListener { onAddLinkClick(it) }
        linkDeleteIcon.setOnClickListener { onLinkDeleteClick(it) }
        deleteHyperLinkIcon.setOnClickListener { onHyperLinkDeleteClick(it) }
        // Deleting the video also stops any compression or upload in progress, so a late result
        // cannot bring the video back through the listeners.
        postMediaView.setMDeleteVideoClickListener {
            //删除视频相关, 如果正在压缩,则取消，如果正在上传，则取消
            if (isCompressing) {
                videoEditer?.cancel()
                isCompressing = false
            }
            if (isUploadingVideo) {
                cancelVideoUpload()
                isUploadingVideo = false
            }
            compressProgress.visibility = View.GONE
        }
        addLink1Text.setOnClickListener { onAddLinkInputClick(it) }
        hyperLinkText.setOnClickListener { onHyperLinkClick(it) }
    }

    override fun setContentView() {
        setContentView(R.layout.activity_post_publish)
    }

    override fun initView() {
        // Created before any video is returned, because startVideoCompress uses it and onDestroy
        // releases it.
        videoEditer = TXVideoEditer(this)
        backButton = findViewById(R.id.iv_back)
        publishText = findViewById(R.id.tv_publish)
        titleEditText = findViewById(R.id.et_title)
        contentEditText = findViewById(R.id.et_content)
        postMediaView = findViewById(R.id.cv_post_res)
        bottomLayout = findViewById(R.id.cl_bottom)
        addLinkLayout = findViewById(R.id.ll_add_link)
        addLink1Text = findViewById(R.id.tv_add_link1)
        addAgentLayout = findViewById(R.id.ll_add_agent)
        linkNameText = findViewById(R.id.tv_link_title)
        checkAgentIcon = findViewById(R.id.iv_check_agent)
        addLinkIcon = findViewById(R.id.iv_add_link)
        addLinkText = findViewById(R.id.tv_add_link)
        contentCountText = findViewById(R.id.tv_content_count)
        linkDeleteIcon = findViewById(R.id.iv_delete)
        linkLayout = findViewById(R.id.ll_link)
        compressProgress = findViewById(R.id.pb_video_compress)
        hyperLinkLayout = findViewById(R.id.ll_hyper_link)
        hyperLinkText = findViewById(R.id.tv_hyper_link)
        deleteHyperLinkIcon = findViewById(R.id.iv_delete_hyper_link)

        // Gives the agent icon a defined "no" tag before anything reads it; getDefaultData calls
        // it again once mAType is known.
        updateAgentView(false)

        configureSystemBars(false, true, true, 0, 0) {}

        // Uses the intent's task id; fillDynamicData repeats this because the fetch can change
        // mTaskId.
        lockLinkForTask()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        getDefaultData()
    }

    /**
     * Runs on the main thread; getDynamicData moves to IO itself. updateAgentView runs even with
     * no data, so labels follow whatever mAType ended up as.
     */
    private fun getDefaultData() {
        lifecycleScope.launch {
            val data = getDynamicData()
            data?.let { fillDynamicData(data) }
            updateAgentView(data?.isAgentReply() ?: false)
        }
    }

    /**
     * dynamicId或taskId非0时调api接口获取，
     * 之后如有文件缓存或SP缓存，则以缓存的数据为准
     */
    private suspend fun getDynamicData(): Dynamic? {
        // Priority: the API result first, then a draft file replaces it entirely, otherwise a
        // preference draft replaces it. mAType and mTaskId are updated from the API before
        // getCachePath is built, so the draft key uses the server's values.
        return withContext(Dispatchers.IO) {
            var data: Dynamic? = null
            if (mDynamicId != 0 || mTaskId != 0L) {
                // Loading UI must be touched on the main thread while the request runs on IO.
                withContext(Dispatchers.Main) {
                    showLoading()
                }
                val result = apiCall {
                    obvoTroApi.getDynamic(mDynamicId, mTaskId)
                }
                withContext(Dispatchers.Main) {
                    hideLoadingProgress()
                }
                if (result is ApiResponse.Success) {
                    data = result.data
                    // A missing atype falls back to the big event type and a missing task_id to 0.
                    mAType = data?.atype ?: ATYPE_BIG_EVENT
                    mTaskId = data?.task_id ?: 0
                }
            }
            val file = getCachePath()
            if (FileUtils.fileExists(file)) {
                val path = File(file).absolutePath
                val jsonString = FileUtils.readObject(path, String::class.java)
                data = ApiResponseParser.getInstance()
                    .fromJsonSafe(jsonString, Dynamic::class.java)
            } else {
                //SP中拿到 json
                var dynamicKeyCache = AppPrefs.getInstance().getDynamicKeyCache(mDynamicId.toString())
                // The preference draft is keyed by the dynamic id as a string; an empty value
                // means none.
                if (dynamicKeyCache.isNotEmpty()) {
                    data = ApiResponseParser.getInstance()
                        .fromJsonSafe(AppPrefs.getInstance().getDynamicKeyCache(mDynamicId.toString()), Dynamic::class.java)
                    // Cleared right after reading, so this draft is used at most once.
                    AppPrefs.getInstance().setDynamicKeyCache(mDynamicId.toString(), "")
                    // The big event is copied into topic_obj so fillDynamicData shows it as the
                    // linked item.
                    data!!.big_event_obj?.let {
                        data?.topic_obj = TopicObj(it.title, it.big_event_id)
                    }
                }

            }
            data
        }
    }

    /**
     * Only locks; a zero task id leaves the picker as it is.
     */
    private fun lockLinkForTask() {
        if (mTaskId != 0L) {
            addLinkLayout.isEnabled = false
            addLinkLayout.setAlpha(0.2f)
            linkDeleteIcon.visibility = View.GONE
        }
    }

    /**
     * Images with an empty URL are skipped, the video is set only when it has a URL, and a topic
     * is applied only when topic_id is above 0.
     */
    private fun fillDynamicData(dynamic: Dynamic?) {
        titleEditText.setText(dynamic?.content_obj?.title)
        contentEditText.setText(dynamic?.content_obj?.full_content)
        dynamic?.img_list?.forEach {
            run {
                it.img?.let { url ->
                    if (url.isNotEmpty()) {
                        postMediaView.addImage(url)
                    }
                }
            }
        }
        dynamic?.video_info?.let {
            it.video_url?.let { url -> postMediaView.setVideo(url, it.cover_img) }
        }
        dynamic?.topic_obj?.let {
            if (it.topic_id > 0) {
                topicId = it.topic_id
                linkLayout.visibility = View.VISIBLE
                linkNameText.text = it.title
            }
        }
        hyperLink = dynamic?.hyperlink
        hyperLinkLayout.visibility = if (hyperLink.isNullOrEmpty()) View.GONE else View.VISIBLE
        hyperLinkText.text = hyperLink

        lockLinkForTask()
    }

    /**
     * Discuss shows the topic label, big event shows the big event label, and other types hide it;
     * the agent row and hyperlink input are shown only for discuss.
     */
    private fun updateAgentView(isAgentReply: Boolean) {
        if (mAType == ATYPE_DISCUSS || mAType == ATYPE_BIG_EVENT) {
            addLinkText.text = if (mAType == ATYPE_DISCUSS) "话题" else "关联大事件"
            addLinkText.visibility = View.VISIBLE
        } else {
            addLinkText.visibility = View.GONE
        }
        addAgentLayout.visibility = if (mAType == ATYPE_DISCUSS) View.VISIBLE else View.GONE
        addLink1Text.visibility = if (mAType == ATYPE_DISCUSS) View.VISIBLE else View.GONE
        if (isAgentReply) {
            checkAgentIcon.setImageResource(R.mipmap.icon_big_event_check_yes)
            checkAgentIcon.tag = "yes"
        } else {
            checkAgentIcon.setImageResource(R.mipmap.icon_big_event_check_no)
            checkAgentIcon.tag = "no"
        }
    }

    /**
     * Writes the frame to one fixed tmp.jpg under the editor/video cache folder, so each new video
     * overwrites the previous frame. Called on the IO dispatcher.
     */
    fun saveCoverFrame(video: Uri): Uri {
        val thumb = getVideoFrame(video.toString())
        val path = StoragePaths.cacheDir + "editor" + "/video"
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }
        val bitFile = File("$file/tmp.jpg")
        val bitmapFile = FileUtils.saveBitmapToFile(bitFile, thumb)
        return Uri.fromFile(bitmapFile)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 100 returns a video URI and request 101 an image URI for the post.
        when (requestCode) {
            100 -> if (resultCode == RESULT_OK) {
                lifecycleScope.launch {
                    showLoading()
                    withContext(Dispatchers.IO) {
                        videoFileInfo = data?.data?.let { VideoFileInfo.getVideoInfoFromUri(mContext, it) }

                        //保存视频第一帧
                        mediaUri = data?.data?.let { saveCoverFrame(it) }
                    }
                    hideLoadingProgress()
                    // Comparing with true treats missing video info like a failed duration check,
                    // so the user gets the 10-minute warning.
                    if (true == videoFileInfo?.durationInTime()) {
                        isCoverUpload = true
                        // Cover upload and compression start together; the cover URL and the video
                        // URL reach postMediaView independently.
                        uploadImage()
                        startVideoCompress()
                    } else {
                        ToastUtils.showShortStatus("请选择10分钟以内的视频", ToastUtils.ToastStatus.WARNING)
                    }
                }
            }

            101 -> if (resultCode == RESULT_OK) {
                mediaUri = data?.data
                isCoverUpload = false
                uploadImage()
            }
        }
    }

    /**
     * For example, atype 20, dynamic 0 and task 0 give "<cacheDir>/post_cache_20_0"; with task 5
     * it becomes "post_cache_20_0_5".
     */
    fun getCachePath(): String {
        return if (mTaskId == 0L) {
            "${mContext.cacheDir.absolutePath}/$POST_CACHE_FILE_NAME_PRE${mAType}_${mDynamicId}"
        } else {
            "${mContext.cacheDir.absolutePath}/$POST_CACHE_FILE_NAME_PRE${mAType}_${mDynamicId}_${mTaskId}"
        }
    }

    /**
     * Any exception while checking the file is reported as no cache.
     */
    fun hasCache(): Boolean {
        return try {
            File(getCachePath()).exists()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * The object key is the current millisecond timestamp plus the extension from the content
     * resolver, e.g. "123.png", falling back to jpg. A new CoverUploadListener receives the
     * result.
     */
    private fun uploadImage() {
        showLoading()
        val timeStamps = System.currentTimeMillis()
        val fileFormat = contentResolver.getFileExtension(mediaUri, "jpg")
        val key = "$timeStamps.$fileFormat"
        OssUploadFactory().createUriTask(mediaUri, key, CoverUploadListener()).start()
    }

    /**
     * Does nothing when the video info has no file URI.
     */
    private fun startVideoCompress() {
        val fileUri = videoFileInfo?.fileUri
        if (fileUri != null) {
            isCompressing = true
            videoOutputPath = generateVideoPath()

            videoEditer?.setVideoPath(fileUri.toString())
            videoEditer?.setVideoBitrate(2400)
            videoEditer?.setVideoGenerateListener(object : TXVideoEditer.TXVideoGenerateListener {
                override fun onGenerateProgress(progress: Float) {
                    // Compression fills the bar's first 0 to 100; VideoUploadListener continues
                    // from 100.
                    compressProgress.progress = (progress * 100).toInt()
                }

                // Success starts the upload of the compressed file; failure only hides the bar,
                // with no message.
                override fun onGenerateComplete(txGenerateResult: TXVideoEditConstants.TXGenerateResult) {
                    isCompressing = false
                    if (txGenerateResult.retCode == TXVideoEditConstants.GENERATE_RESULT_OK) {
                        uploadVideo(videoOutputPath!!)
                    } else {
                        compressProgress.visibility = View.GONE
                    }
                }
            })
            videoEditer?.generateVideo(1, videoOutputPath)
            compressProgress.progress = 0
            compressProgress.visibility = View.VISIBLE
        }
    }

    /**
     * Milliseconds are cut to whole seconds before formatting, so the file is named like
     * yyyyMMddHHmmss.mp4.
     */
    fun generateVideoPath(): String {
        val path = StoragePaths.cacheDir + "editor" + "/video"
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }
        val millis = (System.currentTimeMillis() / 1000).toString()
        val formatter = SimpleDateFormat("yyyyMMddHHmmss")
        val videoName = String.format("%s.mp4", formatter.format(Date((millis + "000").toLong())))
        return "$file/$videoName"
    }

    /**
     * The listener is created once and reused; the task is kept so cancelVideoUpload can stop it.
     * An empty path only shows a toast.
     */
    private fun uploadVideo(path: String) {
        if (!TextUtils.isEmpty(path)) {
            isUploadingVideo = true
            if (uploadListener == null) {
                uploadListener = VideoUploadListener()
            }
            videoUploadTask = OssUploadFactory().createFileTask(File(path), uploadListener).also {
                it?.start()
            }
        } else {
            ToastUtils.showShort("文件损坏")
        }
    }

    private fun cancelVideoUpload() {
        EltaLixLog.logDebugFormat("%s %s", TAG, "cancelUploadVideo() called")
        videoUploadTask?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The editor is always released, which also ends a compression still running.
        videoEditer?.release()
        if (isUploadingVideo) {
            cancelVideoUpload()
        }
    }

    /**
     * Handles both video covers and post images, chosen by isCoverUpload. On failure the retry
     * dialog calls uploadImage again with the same mediaUri and flag.
     */
    private inner class CoverUploadListener : PlaybackListener {
        override fun onStart(fileUploadInfo: FileUploadResult?) {
        }

        override fun onPause3(fileUploadInfo: FileUploadResult?) {
            hideLoadingProgress()
            val builder = MaterialDialog.Builder(mContext)
                .content("图片上传失败，请检查网络后重试")
                .negativeText("取消")
                .positiveText("重试")
            builder.onAny { dialog: MaterialDialog, which: DialogAction ->
                if (which == DialogAction.POSITIVE) {
                    uploadImage()
                }
            }.show()
        }

        override fun onEnd(fileUploadInfo: FileUploadResult?) {
            hideLoadingProgress()
            if (isCoverUpload) {
                coverUrl = fileUploadInfo?.url
                // Passes a null video URL so only the cover is set; the video URL arrives later
                // from VideoUploadListener.
                postMediaView.setVideo(null, coverUrl)
            } else {
                fileUploadInfo?.url?.let { postMediaView.addImage(it) }
            }
        }

        override fun onProgress(fileUploadInfo: FileUploadResult?, progress: Float) {
        }
    }

    /**
     * Keeps isUploadingVideo in step with the upload, so publishing is blocked until onEnd or
     * onPause3 clears it.
     */
    private inner class VideoUploadListener : PlaybackListener {
        override fun onStart(fileUploadInfo: FileUploadResult) {
            isUploadingVideo = true
        }

        override fun onPause3(fileUploadInfo: FileUploadResult) {
            isUploadingVideo = false
            ToastUtils.showShort("视频上传失败，请检查网络后重试")
            compressProgress.visibility = View.GONE
        }

        override fun onEnd(fileUploadInfo: FileUploadResult?) {
            EltaLixLog.logDebugFormat("%s %s", TAG, "onFileSuccess() called with: fileUploadInfo = [$fileUploadInfo]")
            isUploadingVideo = false
            compressProgress.visibility = View.GONE
            if (!TextUtils.isEmpty(videoOutputPath)) {
                val result = fileUploadInfo?.url
                if (result != null) {
                    postMediaView.setVideo(result, coverUrl)
                }
            }
        }

        override fun onProgress(fileUploadInfo: FileUploadResult, progress: Float) {
            EltaLixLog.logDebugFormat("%s %s", TAG, "onFileProgress() called with: fileUploadInfo = [$fileUploadInfo], v = [$progress]")
            // 上传进度接在压缩进度(0~100)之后
            val value = (progress * 100).toInt() + 100
            compressProgress.progress = value
        }
    }

    /**
     * 按下返回键监听
     */
    override fun onBackPressed() {
        confirmExit()
    }

    /**
     * 弹出缓存对话框
     */
    private fun confirmExit() {
        // The dialog appears if a draft file already exists or there is text, images or a video;
        // Save writes the draft and Don't Save deletes the file, and both close the activity.
        if (hasCache() || !contentEditText.text.toString().isEmpty() || !postMediaView.getMediaData().img_list.isNullOrEmpty() || !postMediaView.getMediaData().video_url.isNullOrEmpty()) {
            HDCommonTipDialog.show(mContext, "将此次编辑保留？", "保存", "不保存", object : HDCommonTipDialog.SureCancelListener {
                override fun onSureClick() {
                    cacheDynamicContent()
                    finish()
                }
                //默认点击取消，清除数据并退出
                override fun onCancelClick() {
                    super.onCancelClick()
                    FileUtils.deletePath(getCachePath())
                    finish()
                }

            })
        } else {
            finish()
        }
    }

    /**
     * 缓存动态内容到本地,需要更新cache
     */
    private fun cacheDynamicContent() {
        // A title alone is not saved; with no text or media any old draft is removed.
        if (contentEditText.text.toString().isEmpty() && postMediaView.getMediaData().img_list.isNullOrEmpty() && postMediaView.getMediaData().video_url.isNullOrEmpty()) {
            // 没有内容时清除缓存文件
            FileUtils.deletePath(getCachePath())
            return
        }
        val title = titleEditText.text.toString()
        val content = contentEditText.text.toString()
        val contentObj = ContentObj(title, content)
        // img_list is a comma-joined string; "a,b" becomes two ImageItems whose other fields are
        // left empty or zero.
        val imgList = postMediaView.getMediaData().img_list?.split(",")?.map {
            ImageItem(it, "", 0f)
        }
        val videoInfo = postMediaView.getMediaData().video_url?.let {
            if (it.isNotEmpty()) {
                VideoInfo(
                    it,
                    postMediaView.getMediaData().video_cover_img,
                    0f,
                    ""
                )
            } else null
        }
        // The topic title is taken from the label text, and topicId -1 stores no topic. A video is
        // stored only when its URL is non-empty.
        val dynamic = Dynamic(
            mDynamicId,
            contentObj,
            imgList,
            videoInfo,
            null,
            if (topicId==-1) null else TopicObj(linkNameText.text.toString(), topicId)
        ).apply {
            is_agent_reply = if (checkAgentIcon.tag == "yes") 1 else 0
            hyperlink = this@HDPostPublishActivity.hyperLink
        }
        // GlobalScope lets the write continue after finish() ends the activity's lifecycleScope.
        GlobalScope.launch {
            FileUtils.writeObject(File(getCachePath()).absolutePath, ApiResponseParser.getInstance().toJsonIfNotNull(dynamic))
        }
    }

    companion object {
        const val ROUTE = "/obvotro/dynamicList/edit"
        const val KEY_POST_ID = "dynamics_id"
        const val KEY_TASK_ID = "task_id"
        const val KEY_ATYPE = "atype"
        const val ATYPE_BIG_EVENT = 20
        /**
         * atype codes sent to and received from the server; they also select labels and form part
         * of the cache file name.
         */
        const val ATYPE_DISCUSS = 28

        const val POST_CACHE_FILE_NAME_PRE = "post_cache_"
    }
}
