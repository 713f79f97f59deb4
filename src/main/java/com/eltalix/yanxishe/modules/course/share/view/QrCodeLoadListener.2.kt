package com.eltalix.yanxishe.modules.course.share.view

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

import com.eltalix.yanxishe.modules.share.entity.ShareWayInfo

/**
 * Records on the shared QRCodeInfo that its QR image has loaded.
 */
class QrCodeLoadListener(
    private val qrCodeInfo: ShareWayInfo.QRCodeInfo
) : ImageRequest.Listener {
    override fun a(request: ImageRequest) {
    }

    override fun b(request: ImageRequest) {
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        // Only success sets the flag, and it is never cleared here.
        qrCodeInfo.qrCodeLoadReady = true
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
    }

}
