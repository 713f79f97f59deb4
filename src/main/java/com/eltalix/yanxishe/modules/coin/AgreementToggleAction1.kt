/*
 * Flips the agreement checkbox: each call sends the opposite of the current isAgree value to
 * viewModel.agreementAction.
 */
package com.eltalix.yanxishe.modules.coin

import androidx.compose.runtime.State
import com.eltalix.yanxishe.modules.pay.helper.CoinRechargeViewModel

internal class AgreementToggleAction1(
    private val viewModel: CoinRechargeViewModel,
    private val isAgree: State<Boolean>
) : () -> Unit {
    override fun invoke() {
        viewModel.agreementAction(!isAgree.value)
    }
}
