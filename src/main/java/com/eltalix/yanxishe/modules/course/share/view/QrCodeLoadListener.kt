/*
 * Implements a coil ImageRequest.Listener. On a successful load it sets isQrCodeLoadReady on the
 * QRCodeInfo it was built with. Start, error and cancel do nothing, so a failed or cancelled load
 * leaves the flag unchanged.
 */
package com.eltalix.yanxishe.modules.course.share.view

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.eltalix.yanxishe.modules.share.entity.ShareWayInfo

/**
 * Marks the QR code as ready once its image has loaded.
 */
class QrCodeLoadListener(private val qRCodeInfo: ShareWayInfo.QRCodeInfo) : ImageRequest.Listener {
    override fun onStart(request: ImageRequest) {

    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        // This is the only write to the flag here, and it is never reset.
        qRCodeInfo.isQrCodeLoadReady = true
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {

    }

    override fun onCancel(request: ImageRequest) {

    }
}
