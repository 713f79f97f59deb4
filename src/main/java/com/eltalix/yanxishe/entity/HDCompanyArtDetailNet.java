package com.eltalix.yanxishe.entity;

import java.io.Serializable;

/**
 * A company article as the server sends it (CompanyCourseApiService.getArticleDetail); its fields come with the article screen that reads them.
 */
public class HDCompanyArtDetailNet implements Serializable {
}
