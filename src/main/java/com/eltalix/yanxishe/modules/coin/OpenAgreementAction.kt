package com.eltalix.yanxishe.modules.coin

import android.net.Uri
import com.eltalix.yanxishe.modules.pay.model.net.YanzhiGoodsNetData
import h0.a_2

internal class OpenAgreementAction(
    private val data: YanzhiGoodsNetData
): () -> Unit {
    override fun invoke() {
        // The route comes from the goods data's agreement_page_url field.
        a_2.f().a(Uri.parse(data.agreement_url)).navigation()
    }
}
