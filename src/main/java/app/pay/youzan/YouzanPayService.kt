package app.pay.youzan

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.pay.youzan.entity.YouzanPayInfoPost
import com.eltalix.yanxishe.modules.pay.youzan.entity.YzPaySuccessJumpInfo
import retrofit2.http.Body
import retrofit2.http.POST

interface YouzanPayService {
    /**
     * The absolute URL here overrides the Retrofit base URL for this call only.
     */
    @POST("https://api.example/yz_pay/success/jump_info")
    suspend fun fetchPaySuccessJumpInfo(@Body payInfo: YouzanPayInfoPost?): HttpResult<YzPaySuccessJumpInfo?>?
}
