package com.eltalix.yanxishe.modules.classs.helper;

import com.eltalix.yanxishe.modules.classs.entity.ClassInfo;
import com.eltalix.yanxishe.modules.classs.entity.post.ClassNoticeBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds the body of a class notice from its fields and the classes it goes to (as
 * model/ClassDataHelper.formatNoticeData does for the older beans).
 */
public class ClassNoticeRequest {

    /**
     * Returns null when classInfos is empty. A key missing from infoMap leaves its field null.
     */
    public ClassNoticeBean build(Map<String, String> infoMap, List<ClassInfo> classInfos) {
        if (classInfos.isEmpty()) {
            return null;
        }
        ClassNoticeBean bean = new ClassNoticeBean();
        List<ClassNoticeBean.ClassListBean> classList = new ArrayList<>();
        for (ClassInfo classInfo : classInfos) {
            ClassNoticeBean.ClassListBean item = new ClassNoticeBean.ClassListBean();
            item.setClass_id(classInfo.getClass_id() + "");
            item.setCommunity_id(classInfo.getCommunity_id());
            classList.add(item);
        }
        bean.setClass_list(classList);
        ClassNoticeBean.NoticeInfoBean info = new ClassNoticeBean.NoticeInfoBean();
        info.setNotice_type(infoMap.get("notice_type"));
        info.setContent(infoMap.get("content"));
        info.setUrl(infoMap.get("url"));
        info.setCourse_id(infoMap.get("course_id"));
        info.setArticle_id(infoMap.get("article_id"));
        bean.setNotice_info(info);
        return bean;
    }
}
