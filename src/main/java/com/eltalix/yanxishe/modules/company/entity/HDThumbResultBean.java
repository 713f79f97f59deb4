package com.eltalix.yanxishe.modules.company.entity;

import java.io.Serializable;

/**
 * The server's answer to a like on a practice answer (CompanyCourseApiService.thumbAnswer); its fields come with the holder that reads them.
 */
public class HDThumbResultBean implements Serializable {
}
