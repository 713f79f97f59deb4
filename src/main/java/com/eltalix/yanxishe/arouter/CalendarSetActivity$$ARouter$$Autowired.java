/*
 * Copies intent extras into the matching fields of the CalendarSetActivity passed as target,
 * keeping each field's current value when its key is absent.
 */
package com.eltalix.yanxishe.arouter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class CalendarSetActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    CalendarSetActivity substitute = (CalendarSetActivity)target;
    // String fields are read from the extras Bundle only when it exists; otherwise the field keeps
    // its value.
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    substitute.location = substitute.getIntent().getExtras() == null ? substitute.location : substitute.getIntent().getExtras().getString("location", substitute.location);
    substitute.notes = substitute.getIntent().getExtras() == null ? substitute.notes : substitute.getIntent().getExtras().getString("notes", substitute.notes);
    // Long fields use getLongExtra, which returns the given default when the key or the extras are
    // missing, so no Bundle check is needed.
    substitute.endTs = substitute.getIntent().getLongExtra("end_ts", substitute.endTs);
    substitute.startTs = substitute.getIntent().getLongExtra("start_ts", substitute.startTs);
    substitute.alarmTime = substitute.getIntent().getLongExtra("alarm_time", substitute.alarmTime);
  }
}
