/*
 * Shares an image to the live room by uploading its local file, then posting the resulting URL
 * together with the share's tag to a server endpoint. share stores the activity, listener and
 * share data, then calls uploadFile, which starts an upload task. The task's UploadListener
 * receives the URL in onEnd and passes it to shareToLive, which runs the post in the activity's
 * lifecycle scope and reports the outcome to the listener. Every caller gets the same instance, so
 * a new share overwrites the activity, data and listener stored by an earlier one.
 */
package com.eltalix.yanxishe.wxshare.liveroom

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.http.HttpRestManager
import app.listener.PlaybackListener
import app.model.FileUploadResult
import app.upload2.OssUploadFactory
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA
import com.eltalix.yanxishe.wxshare.SharePlatform
import share3.ShareImageApi
import com.eltalix.yanxishe.wxshare.entity.ShareToLiveRoomPostData
import kotlinx.coroutines.launch
import java.io.File
import java.lang.ref.WeakReference
import share.ImageShare
import share.LocalImageShare
import share.Shareable

class LiveRoomShareHandler private constructor(): SharePlatform() {

    private object InstanceHolder {
        /**
         * Created the first time getInstance touches the holder object.
         */
        private val SHARE_HANDLER = LiveRoomShareHandler()
        fun get() = SHARE_HANDLER
    }

    companion object {
        fun getInstance() = InstanceHolder.get()
    }

    private var shareData: ImageShare? = null

    /**
     * Held weakly so the activity can still be collected; if it is gone when the upload ends,
     * nothing is posted and the listener hears nothing.
     */
    private var activityRef: WeakReference<Activity>? = null

    private var uploadListener: UploadListener? = null

    /**
     * The service is created on first use.
     */
    private val shareApi by lazy {
        HttpRestManager.getInstance().createService(ShareImageApi::class.java)
    }


    override fun getPlatform(): SHARE_MEDIA = SHARE_MEDIA.LIVEROOM

    override fun register(context: Context?) {}

    override fun isInstalled(context: Context?) = true

    override fun isSupported(context: Context?) = true


    inner class UploadListener : PlaybackListener {

        override fun onProgress(fileUploadInfo: FileUploadResult, sumProgress: Float) {}

        override fun onStart(fileUploadInfo: FileUploadResult) {}

        override fun onEnd(fileUploadInfo: FileUploadResult) {

            val url: String = fileUploadInfo.url

            // The URL returned by the upload becomes the image URL in the post.
            shareToLive(url)
        }

        /**
         * A paused upload is reported as a failed share.
         */
        override fun onPause3(fileUploadInfo: FileUploadResult) {
            listener?.onError(SHARE_MEDIA.LIVEROOM,  Exception("分享失败"))
        }

    }

    private fun shareToLive(imgUrl: String) {
        activityRef?.get()?.let {
            (it as? FragmentActivity)?.lifecycleScope?.launch {
                // The tag is only set for a LocalImageShare; any other ImageShare sends null.
                val data = ShareToLiveRoomPostData(imgUrl, (shareData as? LocalImageShare)?.tag)
                val result = apiCall(showError = true) {
                    shareApi.uploadShareImage(data)
                }
                when (result) {
                    is ApiResponse.Success -> {
                        listener?.onSuccess(SHARE_MEDIA.LIVEROOM)
                    }
                    is ApiResponse.Failure -> {
                        listener?.onError(SHARE_MEDIA.LIVEROOM,result.throwable)
                    }
                    else -> {}
                }
            }

        }
    }

    /**
     * 上传文件
     */
    private fun uploadFile(path: String)  {
        if (!TextUtils.isEmpty(path)) {

            // One listener is created once and reused for later uploads.
            if (uploadListener == null) {
                uploadListener = UploadListener()
            }

            val uploadTask = OssUploadFactory().createFileTask(File(path), uploadListener)
            uploadTask.start()
        } else {
            // An empty path is reported as a damaged file, and nothing is uploaded.
            listener?.onError(SHARE_MEDIA.LIVEROOM, Exception("文件损坏"))
        }
    }

    override fun share(activity: Activity?, media: SHARE_MEDIA?, data: Shareable?, listener: ShareListener?) {
        activityRef = WeakReference(activity)
        this.listener = listener
        when(data) {
            is ImageShare -> {
                shareData = data
                // A null path starts no upload and sends no callback.
                data.path?.let {
                    this.listener?.onCancel(media) //loading
                    uploadFile(it)
                }
            }
            else -> {
                // Any share data that is not an ImageShare is rejected as an unsupported type.
                listener?.onError(media, Exception("暂不支持当前类型分享"))
            }
        }
    }


}
