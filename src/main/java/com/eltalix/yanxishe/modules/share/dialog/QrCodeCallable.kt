/*
 * Turns a MinAppInfo's short_url into a 200 by 200 QR bitmap with QrCodeEncoder. It is a Callable,
 * so Observable.fromCallable can run the encoding on the subscriber's thread, and call just
 * delegates to createQrBitmap.
 */
package com.eltalix.yanxishe.modules.share.dialog

import android.graphics.Bitmap
import android.graphics.Color

import com.eltalix.yanxishe.modules.share.entity.MinAppInfo

import app.permission.QrCodeEncoder

import java.util.concurrent.Callable

internal class QrCodeCallable(private val info: MinAppInfo) : Callable<Bitmap> {
    private val qrWidthHeight = 200

    override fun call(): Bitmap {
        return createQrBitmap()
    }

    fun createQrBitmap(): Bitmap {
        return QrCodeEncoder.createQrBitmapWithMargin(
            info.short_url,
            qrWidthHeight,
            qrWidthHeight,
            0xffffff,
            Color.BLACK,
            0
        )
    }
}
