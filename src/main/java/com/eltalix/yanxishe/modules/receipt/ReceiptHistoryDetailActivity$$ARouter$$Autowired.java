/*
 * Copies the launching intent's "invoice_id" extra into the detail screen's mInvoiceId field,
 * keeping the field's current value (-1 unless changed) when the extra is missing. It also looks
 * up a SerializationService through Router and keeps it in a field.
 */
package com.eltalix.yanxishe.modules.receipt;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class ReceiptHistoryDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    ReceiptHistoryDetailActivity substitute = (ReceiptHistoryDetailActivity)target;
    substitute.mInvoiceId = substitute.getIntent().getIntExtra("invoice_id", substitute.mInvoiceId);
  }
}
