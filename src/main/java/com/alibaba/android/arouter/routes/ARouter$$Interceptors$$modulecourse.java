/*
 * Adds six course interceptors to the shared interceptor map, keyed by priority. Their keys fall
 * between the common group's keys, so once all three groups are loaded the order interleaves as 1,
 * 3, 7, 8, 9, 10, 11, 50, 53, 57, 58, 59, 60.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.eltalix.yanxishe.arouter.interceptor.AudioInterceptor;
import com.eltalix.yanxishe.arouter.interceptor.CourseInterceptor;
import com.eltalix.yanxishe.arouter.interceptor.PPTInterceptor;
import com.eltalix.yanxishe.arouter.interceptor.PlayCloseInterceptor;
import com.eltalix.yanxishe.arouter.interceptor.ReceiveCourseInterceptor;
import com.eltalix.yanxishe.arouter.interceptor.SkuPermissionInterceptor;

import java.util.Map;

public class ARouter$$Interceptors$$modulecourse implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // Reusing any of these numbers in another group would collide in the shared map, so a new
    // interceptor needs a key that none of the groups uses.
    interceptors.put(3, CourseInterceptor.class);
    interceptors.put(8, PPTInterceptor.class);
    interceptors.put(11, PlayCloseInterceptor.class);
    interceptors.put(50, SkuPermissionInterceptor.class);
    interceptors.put(53, AudioInterceptor.class);
    interceptors.put(59, ReceiveCourseInterceptor.class);
  }
}
