/*
 * Registers two services in ARouter's provider index, each keyed by the interface name callers
 * request.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.eltalix.yanxishe.modules.degree.dialog.AdmissionLetterDialogServiceImp;
import com.eltalix.yanxishe.service.PersonServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$moduleperson implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The group "admissionLetterservice" keeps the path's mixed case. Group names are matched as
    // exact strings, so the root entry must use the same casing.
    providers.put("com.eltalix.yanxishe.service.other.AdmissionLetterDialogService", RouteMeta.build(RouteType.PROVIDER, AdmissionLetterDialogServiceImp.class, "/admissionLetterservice/admissionLetter", "admissionLetterservice", null, -1, -2147483648));
    // The path has three segments, but the group is still only the first one, "personservice".
    providers.put("com.eltalix.yanxishe.service.person.PersonService", RouteMeta.build(RouteType.PROVIDER, PersonServiceImpl.class, "/personservice/person/service", "personservice", null, -1, -2147483648));
  }
}
