/*
 * Builds the post body for a class notice from a map of notice fields and a list of shared
 * classes, and returns null when the list is empty.
 */
package com.eltalix.yanxishe.model;

import android.content.Context;

import com.eltalix.yanxishe.entity.ClassShareBean;
import com.eltalix.yanxishe.entity.post.ClassNoticeBean;
import com.eltalix.connect.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 课程模块业务帮助类，包括各种data的一些封装处理
 */

public class ClassDataHelper {

    /**
     * classInfos must be non-null. Each class contributes its id, converted to a string by
     * concatenation (7 becomes "7"), and its community id. The notice fields come from the map
     * keys notice_type, content, url, course_id and article_id; a missing key leaves that field
     * null.
     */
    public ClassNoticeBean formatNoticeData(Context context, Map<String,String> infoMap, List<ClassShareBean.DataBean.ClassListBean> classInfos) {
        ClassNoticeBean classNoticeBean = null;
        if (classInfos.size()>0) {
            classNoticeBean=  new ClassNoticeBean();
            // HttpUtils.addToPost receives the bean before any class or notice field is set on it
            // here.
            HttpUtils.addToPost(classNoticeBean, context);

            ArrayList<ClassNoticeBean.ClassListBean> classList=new ArrayList<>();
            for (ClassShareBean.DataBean.ClassListBean classInfo : classInfos) {
                ClassNoticeBean.ClassListBean classListBean=new ClassNoticeBean.ClassListBean();
                classListBean.setClass_id(classInfo.getClass_id()+"");
                classListBean.setCommunity_id(classInfo.getCommunity_id());
                classList.add(classListBean);
            }

            classNoticeBean.setClass_list(classList);

            ClassNoticeBean.NoticeInfoBean noticeInfoBean=new ClassNoticeBean.NoticeInfoBean();
            noticeInfoBean.setNotice_type(infoMap.get("notice_type"));
            noticeInfoBean.setContent(infoMap.get("content"));
            noticeInfoBean.setUrl(infoMap.get("url"));
            noticeInfoBean.setCourse_id(infoMap.get("course_id"));
            noticeInfoBean.setArticle_id(infoMap.get("article_id"));

            classNoticeBean.setNotice_info(noticeInfoBean);
        }
        return classNoticeBean;
    }


}
