package app.usercenter

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.usercenter.entity.QrcodeScanResult
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Hands a scanned QR code (a sign-in request of another device) to the server, which answers with
 * the code's status.
 */
interface QrcodeScanApi {

    @FormUrlEncoded
    @POST("https://capi.campus.example/user/qrcode_scan")
    suspend fun scan(@Field("qr_data") qrData: String): HttpResult<QrcodeScanResult>?
}
