package com.luck.picture.app.eltalix.lanucher

import androidx.fragment.app.Fragment
import com.luck.picture.app.eltalix.engine.ExoPlayerEngine
import com.luck.picture.app.eltalix.engine.GlideEngine
import com.luck.picture.app.eltalix.engine.MediaCompressEngine
import com.luck.picture.app.eltalix.engine.MediaOnSelectLimitTipsListener
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.interfaces.OnCustomLoadingListener
import com.luck.picture.lib.utils.ActivityCompatHelper

/**
 * EltaLix 相册选择器包装类
 * 
 * 封装 PictureSelector 的创建逻辑，统一配置：
 * - GlideEngine: 图片加载
 * - ExoPlayerEngine: 视频播放
 * - MediaCompressEngine: 媒体压缩
 * - PictureSelectorStyler: 自定义样式
 */
class EltaLixPictureSelector {
    /**
     * Factory functions live in the companion, so callers need no EltaLixPictureSelector instance.
     */
    companion object {
        /**
         * 创建多选相册选择器
         * 
         * @param fragment Fragment
         * @param videoEnable 是否支持视频
         * @param maxSelectNum 最大选择数量
         * @param selectionMode 选择模式（单选/多选）
         * @param loadingListener 自定义 loading 监听器，可为 null
         * @return PictureSelectionModel，可能为 null
         */
        fun createSelectionModel(
            fragment: Fragment,
            videoEnable: Boolean,
            maxSelectNum: Int,
            selectionMode: Int,
            loadingListener: OnCustomLoadingListener?
        ): PictureSelectionModel? {
            val activity = fragment.activity
            // Returns null at this point, before any selector is built; callers must handle null.
            if (ActivityCompatHelper.isDestroy(activity)) {
                return null
            }

            // 选择类型
            val mimeType = if (videoEnable) {
                SelectMimeType.ofAll()
            } else {
                SelectMimeType.ofImage()
            }
            // Each call creates new ExoPlayerEngine and MediaCompressEngine instances, while
            // GlideEngine comes from the shared getInstance().
            return PictureSelector.create(fragment)
                .openGallery(mimeType)
                .c(false)
                .f(true)
                .n(600)
                .l(600)
                .setVideoPlayerEngine(ExoPlayerEngine())
                .o(800 * 1024 * 1024L)
                .setSelectorUIStyle(PictureSelectorStyler.createStyle(activity!!))
                .setMaxSelectNum(maxSelectNum)//设置选择目标数量
                .setSelectionMode(selectionMode)//多选或单选
                .setCompressEngine(MediaCompressEngine()).setCustomLoadingListener(loadingListener)
                .setSelectLimitTipsListener(MediaOnSelectLimitTipsListener()).e(false)
                .setImageEngine(GlideEngine.getInstance())
        }

        /**
         * 创建单选相册选择器
         * 
         * @param fragment Fragment
         * @param videoEnable 是否支持视频
         * @param loadingListener 自定义 loading 监听器，可为 null
         * @return PictureSelectionModel，可能为 null
         */
        fun createSingleModel(
            fragment: Fragment,
            videoEnable: Boolean,
            loadingListener: OnCustomLoadingListener?
        ): PictureSelectionModel? {
            // Both the count and the mode argument are fixed to 1. Null is returned under the same
            // condition as createSelectionModel.
            return createSelectionModel(
                fragment = fragment,
                videoEnable = videoEnable,
                maxSelectNum = 1,
                selectionMode = 1,
                loadingListener = loadingListener
            )
        }
    }
}
