/*
 * Builds the look of the gallery picker from three sub-styles: title bar, bottom navigation bar
 * and main selection. Each is filled from library resources and fixed hex colours, then attached
 * to one PictureStyleConfig, imported here as PictureSelectorStyle, which is returned. Each call
 * creates new objects, so pickers never share a style. The context resolves the colour resources
 * and the select-button text, and EltaLixPictureSelector passes the fragment's activity as that
 * context.
 */
package com.luck.picture.app.eltalix.lanucher

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.luck.picture.lib.R
import com.luck.picture.lib.style.BottomNavBarStyle
import app.picture.PictureStyleConfig as PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle

/**
 * PictureSelector 样式配置类
 * 
 * 统一配置相册选择器的 UI 风格，包括：
 * - 标题栏样式
 * - 底部导航栏样式
 * - 选择框样式
 */
class PictureSelectorStyler {
    companion object {
        /**
         * 创建 PictureSelectorStyle 实例
         * 
         * @param context Context
         * @return PictureSelectorStyle 样式配置
         */
        fun createStyle(context: Context): PictureSelectorStyle {
            // The sub-styles are built first and attached only at the end, so the container holds
            // none of them until the last three setters run.
            val selectorStyle = PictureSelectorStyle()

            // 标题栏样式
            val titleBarStyle = TitleBarStyle()
            // ContextCompat.getColor resolves each colour resource through this context, so the
            // values follow its configuration and any qualified resource variants.
            titleBarStyle.setTitleBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.ps_color_white
                )
            )
            titleBarStyle.setTitleDrawableRightResource(R.mipmap.ps_eltalix_ic_orange_arrow_down) //橘黄箭头
            titleBarStyle.setTitleLeftBackResource(R.drawable.ps_ic_black_back)
            titleBarStyle.setTitleTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.ps_color_black
                )
            )
            titleBarStyle.setTitleCancelTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.ps_color_53575e
                )
            )
            titleBarStyle.setDisplayTitleBarLine(true)

            // 底部导航栏样式
            val bottomNavBarStyle = BottomNavBarStyle()
            // parseColor reads the six-digit #RRGGBB form as fully opaque. A malformed string
            // would make it throw IllegalArgumentException.
            bottomNavBarStyle.setBottomNarBarBackgroundColor(Color.parseColor("#EEEEEE"))
            bottomNavBarStyle.setBottomPreviewSelectTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.ps_color_53575e 
                )
            )
            bottomNavBarStyle.setBottomPreviewNormalTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.ps_color_9b
                )
            )
            // This is the second setBottomPreviewSelectTextColor call in this method; the earlier call
            // passed ps_color_53575e. "#FF4287fb" is in AARRGGBB form with alpha FF, so it is
            // opaque.
            bottomNavBarStyle.setBottomPreviewSelectTextColor(Color.parseColor("#FF4287fb")) // 高亮Text
            bottomNavBarStyle.setCompleteCountTips(false)
            bottomNavBarStyle.setBottomEditorTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.ps_color_53575e
                )
            )
            bottomNavBarStyle.setBottomOriginalTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.ps_color_53575e
                )
            )

            // 选择框样式
            val selectMainStyle = SelectMainStyle()
            selectMainStyle.setStatusBarColor(
                ContextCompat.getColor(
                    context,
                    R.color.ps_color_white
                )
            )
            selectMainStyle.setDarkStatusBarBlack(true)
            selectMainStyle.setSelectNormalTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.ps_color_9b
                )
            )
            // This uses the same opaque hex colour as the bottom bar's final preview select text,
            // so the selected number and that text match.
            selectMainStyle.setSelectTextColor(Color.parseColor("#FF4287fb")) // 高亮数字
            selectMainStyle.setPreviewSelectBackground(R.drawable.ps_eltalix_white_preview_selector)
            selectMainStyle.setSelectBackground(R.drawable.ps_eltalix_checkbox_selector)
            // The string is read once, when the style is built, in the context's locale at that
            // time, so a later locale change needs a new style.
            selectMainStyle.setSelectText(context.getString(R.string.ps_done_front_num))
            selectMainStyle.setMainListBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.ps_color_white
                )
            )

            // Attaching the finished sub-styles is the last step before the config is handed back
            // to the picker builder.
            selectorStyle.setTitleBarStyle(titleBarStyle)
            selectorStyle.setBottomNavBarStyle(bottomNavBarStyle)
            selectorStyle.setSelectMainStyle(selectMainStyle)
            return selectorStyle
        }
    }
}
