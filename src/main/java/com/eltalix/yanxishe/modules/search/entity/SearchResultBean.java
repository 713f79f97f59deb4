package com.eltalix.yanxishe.modules.search.entity;

import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity;

import java.util.List;

/**
 * A course row of the search results: the course card's fields, with the course itself, the
 * searched key words and what the result click reports (search word, recommended or not, row
 * position, request id, search and order type).
 */
public class SearchResultBean extends BaseCourseItemEntity {

    private CourseBase courseBase;
    private List<String> keyWords;
    private String searchWord;
    private boolean recommend;
    private int coursePosition;
    private String request_id;
    private String searchType;
    private String orderType;

    public CourseBase getCourseBase() {
        return courseBase;
    }

    public void setCourseBase(CourseBase courseBase) {
        this.courseBase = courseBase;
    }

    public List<String> getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(List<String> keyWords) {
        this.keyWords = keyWords;
    }

    public String getSearchWord() {
        return searchWord;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public int getCoursePosition() {
        return coursePosition;
    }

    public void setCoursePosition(int coursePosition) {
        this.coursePosition = coursePosition;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
