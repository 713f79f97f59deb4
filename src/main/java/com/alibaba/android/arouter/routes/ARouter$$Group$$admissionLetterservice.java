/*
 * Registers one PROVIDER route whose target is AdmissionLetterDialogServiceImp. loadInto adds it
 * to the caller's atlas.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.degree.dialog.AdmissionLetterDialogServiceImp;

import java.util.Map;

public class ARouter$$Group$$admissionLetterservice implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps the mixed-case path, while the path and group stored inside the RouteMeta
    // are lowercase, so the two strings differ.
    atlas.put("/admissionLetterservice/admissionLetter", RouteMeta.build(RouteType.PROVIDER, AdmissionLetterDialogServiceImp.class, "/admissionletterservice/admissionletter", "admissionletterservice", null, -1, -2147483648));
  }
}
