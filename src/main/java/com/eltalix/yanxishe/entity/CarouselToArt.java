package com.eltalix.yanxishe.entity;

import java.io.Serializable;

/**
 * 轮播图跳转文章: the article a banner opens.
 */
public class CarouselToArt implements Serializable {

    private String article_id;

    public String getArticle_id() {
        return article_id;
    }
}
