/*
 * Maps one search-result response with Gson. It holds the query's split words, a page URL, one
 * list per result kind (courses, articles, boutique items, recommended courses, topics, short
 * videos) and server-reported totals for some kinds. Most list getters return a fresh empty list
 * for a null field without storing it, but getBoutiqueList stores its empty list, so items added
 * through it are kept. getDataCount sums the sizes of the lists actually loaded, and getIndex
 * finds a short video's position in svideoList.
 */
package com.eltalix.yanxishe.modules.search.entity.net;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.modules.course.content.entity.ShortVideo;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItem;
import com.eltalix.yanxishe.modules.practice.entity.PracticeAnswer;
import com.eltalix.yanxishe.modules.practice.entity.net.DiscussInfo;
import com.eltalix.yanxishe.modules.practice.entity.net.TopicDetailBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DataBean extends BaseNetData {

    @SerializedName("request_id")
    private String requestId;
    @SerializedName("split_words")
    private List<String> splitWords;
    @SerializedName("page_url")
    private String routeUrl;
    @SerializedName("course_list")
    private List<CourseBase> course_list;
    @SerializedName("article_list")
    private List<ArticleSearch> articleList;

    @SerializedName("boutique_list")
    private List<DiscoveryItem> boutiqueList;
    @SerializedName("course_recommend_list")
    private List<CourseBase> mCourseReCommendList;
    @SerializedName("topic_list")
    private List<SearchTopicData> topicList;
    /**
     * The *_total_num values come from the server as they are and are independent of the list
     * sizes. getDataCount does not use them.
     */
    @SerializedName("course_total_num")
    private int courseTotalNum;
    @SerializedName("topic_total_num")
    private int topicTotalNum;
    @SerializedName("article_total_num")
    private int mArticleTotalNum;
    @SerializedName("svideo_total_num")
    private int svideoTotalNum;
    @SerializedName("svideo_list")
    private List<ShortVideo> svideoList;

    public List<ArticleSearch> getArticleList() {
        return articleList == null ? new ArrayList<ArticleSearch>() : articleList;
    }

    public int getArticleTotalNum() {
        return mArticleTotalNum;
    }

    /**
     * Unlike the other list getters, this creates and keeps the empty list, so additions persist
     * and getDataCount counts them.
     */
    public List<DiscoveryItem> getBoutiqueList() {
        if (null == boutiqueList) {
            boutiqueList = new ArrayList<>();
        }
        return boutiqueList;
    }

    public List<CourseBase> getCourseReCommendList() {
        return mCourseReCommendList == null ? new ArrayList<CourseBase>() : mCourseReCommendList;
    }

    public int getCourseTotalNum() {
        return courseTotalNum;
    }

    public List<CourseBase> getCourse_list() {
        return course_list == null ? new ArrayList<CourseBase>() : course_list;

    }

    /**
     * Adds the sizes of the six result lists, skipping any that are null, and ignores splitWords
     * and the server totals. For example, 3 courses, 2 articles and every other list null give 5.
     */
    public int getDataCount() {
        int count = 0;
        if (null != course_list) {
            count += course_list.size();
        }

        if (null != articleList) {
            count += articleList.size();
        }

        if (null != topicList) {
            count += topicList.size();
        }

        if (null != boutiqueList) {
            count += boutiqueList.size();
        }

        if (null != mCourseReCommendList) {
            count += mCourseReCommendList.size();
        }

        if (null != svideoList) {
            count += svideoList.size();
        }

        return count;
    }

    /**
     * Scans svideoList in order and returns the first index whose svideo_info has a video id equal
     * to videoId, skipping entries without svideo_info. TextUtils.equals treats two nulls as
     * equal. For ids a, b, c and videoId b the result is 1, while an empty or null list, or no
     * match, gives -1.
     */
    public int getIndex(String videoId) {
        if (null != svideoList && svideoList.size() > 0) {
            for (int i = 0; i < svideoList.size(); i++) {
                ShortVideo shortVideo = svideoList.get(i);
                if (null != shortVideo.getSvideo_info() && TextUtils.equals(shortVideo.getSvideo_info().getVideo_id(), videoId)) {
                    return i;
                }
            }

        }
        return -1;
    }

    /**
     * Returns an empty string for a missing request id, unlike SearchHintBean, which returns null.
     */
    public String getRequestId() {
        return requestId == null ? "" : requestId;
    }

    /**
     * Both this and getSplitWords return the raw field, so either can be null.
     */
    public String getRouteUrl() {
        return routeUrl;
    }

    public List<String> getSplitWords() {
        return splitWords;
    }

    public List<ShortVideo> getSvideoList() {
        return svideoList == null ? new ArrayList<ShortVideo>() : svideoList;
    }

    public int getSvideoTotalNum() {
        return svideoTotalNum;
    }

    public List<SearchTopicData> getTopicList() {
        return topicList == null ? new ArrayList<SearchTopicData>() : topicList;
    }

    public int getTopicTotalNum() {
        return topicTotalNum;
    }

    public void setArticleList(List<ArticleSearch> articleList) {
        this.articleList = articleList;
    }

    public void setArticleTotalNum(int mCourseTotalNum) {
        this.mArticleTotalNum = mCourseTotalNum;
    }

    public void setBoutiqueList(List<DiscoveryItem> boutiqueList) {
        this.boutiqueList = boutiqueList;
    }

    public void setCourseReCommendList(List<CourseBase> courseReCommendList) {
        this.mCourseReCommendList = courseReCommendList;
    }

    public void setCourseTotalNum(int courseTotalNum) {
        this.courseTotalNum = courseTotalNum;
    }

    public void setCourse_list(List<CourseBase> course_list) {
        this.course_list = course_list;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRouteUrl(String routeUrl) {
        this.routeUrl = routeUrl;
    }

    public void setSplitWords(List<String> splitWords) {
        this.splitWords = splitWords;
    }

    public void setSvideoList(List<ShortVideo> svideoList) {
        this.svideoList = svideoList;
    }

    public void setSvideoTotalNum(int svideoTotalNum) {
        this.svideoTotalNum = svideoTotalNum;
    }

    public void setTopicList(List<SearchTopicData> topicList) {
        this.topicList = topicList;
    }

    public void setTopicTotalNum(int topicTotalNum) {
        this.topicTotalNum = topicTotalNum;
    }

    /**
     * Leaves out splitWords, routeUrl, the article, boutique and topic lists, and the article and
     * topic totals.
     */
    @Override
    public String toString() {
        return "DataBean{" +
                "requestId='" + requestId + '\'' +
                ", course_list=" + course_list +
                ", mCourseReCommendList=" + mCourseReCommendList +
                ", courseTotalNum=" + courseTotalNum +
                ", svideoTotalNum=" + svideoTotalNum +
                ", svideoList=" + svideoList +
                '}';
    }

    /**
     * Always false, so a search response never reports another page.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * Groups the discussion, answer and topic parts of one topic result. With no SerializedName,
     * Gson matches the JSON keys to these field names as written, and any part missing from the
     * JSON stays null.
     */
    public static class SearchTopicData implements Serializable{

        private DiscussInfo discuss_info;
        private PracticeAnswer answer_meta;
        private TopicDetailBean topic_info;

        public PracticeAnswer getAnswer_meta() {
            return answer_meta;
        }

        public DiscussInfo getDiscuss_info() {
            return discuss_info;
        }

        public TopicDetailBean getTopic_info() {
            return topic_info;
        }

        public void setAnswer_meta(PracticeAnswer answer_meta) {
            this.answer_meta = answer_meta;
        }

        public void setDiscuss_info(DiscussInfo discuss_info) {
            this.discuss_info = discuss_info;
        }

        public void setTopic_info(TopicDetailBean topic_info) {
            this.topic_info = topic_info;
        }
    }
}
