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
            // A new style object is built on every call. Colours and strings are resolved through
            // the given context, so its theme and locale apply.
            val selectorStyle = PictureSelectorStyle()

            // 标题栏样式
            val titleBarStyle = TitleBarStyle()
            titleBarStyle.E(
                ContextCompat.getColor(
                    context,
                    R.color.ps_color_white
                )
            )
            titleBarStyle.G(R.mipmap.ps_eltalix_ic_orange_arrow_down) //橘黄箭头
            titleBarStyle.H(R.drawable.ps_ic_black_back)
            titleBarStyle.I(
                ContextCompat.getColor(
                    context,
                    R.color.ps_color_black
                )
            )
            titleBarStyle.F(
                ContextCompat.getColor(
                    context,
                    R.color.ps_color_53575e
                )
            )
            titleBarStyle.B(true)

            // 底部导航栏样式
            val bottomNavBarStyle = BottomNavBarStyle()
            // "#EEEEEE" has no alpha part, and Color.parseColor treats six-digit colours as fully
            // opaque.
            bottomNavBarStyle.D(Color.parseColor("#EEEEEE"))
            bottomNavBarStyle.G(
                ContextCompat.getColor(
                    context,
                    R.color.ps_color_53575e 
                )
            )
            bottomNavBarStyle.F(
                ContextCompat.getColor(
                    context,
                    R.color.ps_color_9b
                )
            )
            // This is the second G call on bottomNavBarStyle in this method; the earlier call
            // passed ps_color_53575e. "#FF4287fb" is in AARRGGBB form with alpha FF, so it is
            // opaque.
            bottomNavBarStyle.G(Color.parseColor("#FF4287fb")) // 高亮Text
            bottomNavBarStyle.H(false)
            bottomNavBarStyle.B(
                ContextCompat.getColor(
                    context,
                    R.color.ps_color_53575e
                )
            )
            bottomNavBarStyle.E(
                ContextCompat.getColor(
                    context,
                    R.color.ps_color_53575e
                )
            )

            // 选择框样式
            val selectMainStyle = SelectMainStyle()
            selectMainStyle.t0(
                ContextCompat.getColor(
                    context,
                    R.color.ps_color_white
                )
            )
            selectMainStyle.m0(true)
            selectMainStyle.q0(
                ContextCompat.getColor(
                    context,
                    R.color.ps_color_9b
                )
            )
            // Uses the same opaque "#FF4287fb" value as the bottom bar.
            selectMainStyle.s0(Color.parseColor("#FF4287fb")) // 高亮数字
            selectMainStyle.o0(R.drawable.ps_eltalix_white_preview_selector)
            selectMainStyle.p0(R.drawable.ps_eltalix_checkbox_selector)
            // The string is read once, here, so a later locale change is not reflected in this
            // style.
            selectMainStyle.r0(context.getString(R.string.ps_done_front_num))
            selectMainStyle.n0(
                ContextCompat.getColor(
                    context,
                    R.color.ps_color_white
                )
            )

            // The three sub-styles are attached only after all their setters above have run.
            selectorStyle.setTitleBarStyle(titleBarStyle)
            selectorStyle.setBottomNavBarStyle(bottomNavBarStyle)
            selectorStyle.setSelectMainStyle(selectMainStyle)
            return selectorStyle
        }
    }
}
