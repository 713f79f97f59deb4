package com.eltalix.yanxishe.entity;

/**
 * A company article as the server sends it (CompanyCourseApiService.getArticleDetail): the fields of
 * a course article's ArtDetailNet.
 */
public class HDCompanyArtDetailNet extends ArtDetailNet {
}
