/*
 * Copies the "order_no" intent extra into an OrderDetailsActivity's mOrderNo when inject is called
 * with that activity.
 */
package com.eltalix.yanxishe.modules.order

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.Router

class `OrderDetailsActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any) {
    serializationService = Router.getInstance().navigation(SerializationService::class.java)
    // Any target other than OrderDetailsActivity fails this cast with ClassCastException.
    val substitute = target as OrderDetailsActivity
    // With no extras bundle or no such key, mOrderNo keeps its current value.
    substitute.mOrderNo = if (substitute.getIntent().getExtras() == null) substitute.mOrderNo else substitute.getIntent().getExtras()!!.getString("order_no", substitute.mOrderNo)
  }
}
