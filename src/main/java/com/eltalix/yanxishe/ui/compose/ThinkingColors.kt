/*
 * Defines the app's shared Compose colours. Raw values are named by tone or shade, and
 * ThinkingColors and the dialog backgrounds give them role names by pointing back at them, so
 * changing a raw value reaches every role that reuses it.
 */
package com.eltalix.yanxishe.ui.compose

import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color

// 深色模式色值
private val darkColorPalette = darkColors(
    primary = Color(0xFF191919),
    background = Color.Black,
    onPrimary = Color.Black,
    onBackground = Color.White,
)

// 浅色模式色值
private val lightColorPalette = lightColors(
    primary = Color(0xFF191919),
    background = Color.Black,
    onPrimary = Color.Black,
    onBackground = Color.White,
)

val accentGreen = Color(0xFF89FB76)
val backgroundDark = Color(0xFF191919)
/**
 * Colours are 0xAARRGGBB, so the top byte is opacity: 0xE6 is 230 of 255, about 90 percent white,
 * and 0x66, 0xCC and 0x99 in the lines below give 40, 80 and 60 percent.
 */
val white90 = Color(0xE6FFFFFF)
val white40 = Color(0x66FFFFFF)
val white80 = Color(0xCCFFFFFF)
val white60 = Color(0x99FFFFFF)
val errorRed = Color(0xFFF04343)
val surfaceDark = Color(0xFF191919)
val gray2C = Color(0xFF2C2C2C)
val gray2A = Color(0xFF2A2A2A)
val gray45 = Color(0xFF454545)
val gray33 = Color(0xFF333333)

/**
 * The AI chat pages' colours (their dark theme), named by role from the palette above.
 */
object ThinkingColors {
    val primary = accentGreen
    val background = backgroundDark
    val onBackground = Color.White
    val popupBackground = gray2C
    val border = gray45
    val divider = gray33
    val overlay = Color(0x99000000)
    val textPrimary = white90
    val textSecondary = white60
    val textTertiary = white40
    val textHint = white40
}

/** The session list's rename and delete dialogs. */
val EditDialogBackground = gray2C
val ConfirmDialogBackground = gray2C
