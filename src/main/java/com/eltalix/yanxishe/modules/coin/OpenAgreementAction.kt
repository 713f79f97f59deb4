/*
 * When invoked, parses the goods' agreement_url into a Uri and navigates to it through ARouter.
 */
package com.eltalix.yanxishe.modules.coin

import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.yanxishe.modules.pay.model.net.YanzhiGoodsNetData

internal class OpenAgreementAction(
    private val data: YanzhiGoodsNetData
): () -> Unit {
    override fun invoke() {
        ARouter.getInstance().build(Uri.parse(data.agreement_url)).navigation()
    }
}
