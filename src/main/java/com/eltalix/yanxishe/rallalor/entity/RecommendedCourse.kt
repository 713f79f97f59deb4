/*
 * Recommended course type that adds nothing to what SurfaceMeta provides.
 */
package com.eltalix.yanxishe.rallalor.entity

import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta

class RecommendedCourse : SurfaceMeta() {
}
