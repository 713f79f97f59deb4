package com.eltalix.yanxishe.modules.course.entity;

import java.io.Serializable;

/**
 * A company course's introduction (CompanyCourseApiService.getCourseIntroduce); its fields come with the introduce page that reads them.
 */
public class HDCompanyCourseIntroduceExtend implements Serializable {
}
