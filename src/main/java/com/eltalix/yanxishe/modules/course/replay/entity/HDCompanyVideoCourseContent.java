/*
 * Models one row of the course replay PPT list. The type fixed by each constructor decides which
 * fields a row uses and is returned as the adapter item type. Static converters turn an
 * HDCompanyCourseVideoPptBean into rows in three layouts: a fully expanded list with section
 * titles, a whole-course or per-video list, and a list for a single video id. convertAllExpandPPT
 * also fills three static maps from PPT url or section index to list position. These maps are
 * shared by all callers, rebuilt on each such call and emptied by clearData. Finder methods look
 * up rows or bean entries by video id.
 */
package com.eltalix.yanxishe.modules.course.replay.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.replay.entity.HDCompanyCourseVideo;
import com.eltalix.yanxishe.modules.course.replay.entity.net.HDCompanyCourseVideoPptBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.CollectionUtils;
import app.common.ResourceUtils;

/**
 * 课程回放 - PPT内容条目
 */

public class HDCompanyVideoCourseContent implements MultiItemEntity, Serializable {

    /**
     * TYPE_CONTENT rows carry a CourseVideoPpt, TYPE_ONLY_PPT rows a single PPT url, TYPE_INSTRUCT
     * rows a header name, TYPE_OLD_COURSE_NO_PPT rows a placeholder name, and TYPE_PPT_TITLE rows
     * a section title plus a description.
     */
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_ONLY_PPT = 2;
    public static final int TYPE_INSTRUCT = 3;
    public static final int TYPE_OLD_COURSE_NO_PPT = 4;
    public static final int TYPE_PPT_TITLE = 5;


    private int type;
    /**
     * 不是只读PPT时有效
     */
    private HDCompanyCourseVideoPptBean.CourseVideoPpt video_ppt; // TYPE_OLD_COURSE_NO_PPT、TYPE_ONLY_PPT 无效
    private String ppt_url; // TYPE_ONLY_PPT时有效
    private String instructName;
    private String pptDesc; // TYPE_PPT_TITLE时有效

    /**
     * Filled only by convertAllExpandPPT; maps a PPT url to the index of the video section that
     * contains it. Because the map is static, it holds the most recent conversion for the whole
     * process, so two lists converted one after the other cannot keep separate maps.
     */
    public static Map<String, Integer> url2VideoPositionMap = new HashMap<>();
    /**
     * Maps a video section index to the list position of that section's title row.
     */
    public static Map<Integer, Integer> titlePositionMap = new HashMap<>();
    /**
     * Maps a PPT url to its row position. If a url repeats, the later position overwrites the
     * earlier one.
     */
    public static Map<String, Integer> urlPositionMap = new HashMap<>();

    public HDCompanyVideoCourseContent(int type, String instructName) {
        this.type = type;
        this.instructName = instructName;
    }

    public HDCompanyVideoCourseContent(int type, String instructName, String pptDesc) {
        this.type = type;
        this.instructName = instructName;
        this.pptDesc = pptDesc;
    }

    /**
     * Only this constructor sets ppt_url, and only the CourseVideoPpt constructor sets video_ppt;
     * every constructor fixes the row type.
     */
    public HDCompanyVideoCourseContent(String ppt_url) {
        this.ppt_url = ppt_url;
        this.type = TYPE_ONLY_PPT;
    }

    public HDCompanyVideoCourseContent(HDCompanyCourseVideoPptBean.CourseVideoPpt video_ppt) {
        this.video_ppt = video_ppt;
        this.type = TYPE_CONTENT;
    }


    @Override
    public int getItemType() {
        return type;
    }

    public String getPptDesc() {
        return pptDesc;
    }

    public void setPptDesc(String pptDesc) {
        this.pptDesc = pptDesc;
    }

    public String getInstructName() {
        return instructName == null ? "" : instructName;
    }

    public void setInstructName(String instructName) {
        this.instructName = instructName;
    }

    public HDCompanyCourseVideoPptBean.CourseVideoPpt getVideo_ppt() {
        return video_ppt;
    }

    public void setVideo_ppt(HDCompanyCourseVideoPptBean.CourseVideoPpt video_ppt) {
        this.video_ppt = video_ppt;
    }

    /**
     * Returns "" instead of null, as getInstructName does.
     */
    public String getPpt_url() {
        return ppt_url == null ? "" : ppt_url;
    }

    public void setPpt_url(String ppt_url) {
        this.ppt_url = ppt_url;
    }

    /**
     * Clears all three maps first, so a null bean leaves them empty and yields an empty list. A
     * course-wide url list takes precedence over per-video lists; with neither, the result is a
     * single placeholder row. Example: sections [no urls, urls a,b] give the rows title0 (with the
     * no-PPT description), title1, a, b. The maps become titlePositionMap {0:0, 1:1},
     * url2VideoPositionMap {a:1, b:1} and urlPositionMap {a:2, b:3}.
     */
    public static List<HDCompanyVideoCourseContent> convertAllExpandPPT(HDCompanyCourseVideoPptBean bean) {
        url2VideoPositionMap.clear();
        titlePositionMap.clear();
        urlPositionMap.clear();
        List<HDCompanyVideoCourseContent> result = new ArrayList<>();
        if (bean == null) {
            return result;
        }

        if (!CollectionUtils.isEmpty(bean.getPpt_url_list())) {
            List<String> pptUrlList = bean.getPpt_url_list();
            // In a flat list every row is a url row, so the loop index is the row position.
            // url2VideoPositionMap and titlePositionMap stay empty in this case.
            for (int i = 0; i < pptUrlList.size(); i++) {
                String url = pptUrlList.get(i);
                HDCompanyVideoCourseContent content = new HDCompanyVideoCourseContent(url);
                result.add(content);
                urlPositionMap.put(url, i);
            }
        } else if (!CollectionUtils.isEmpty(bean.getVideo_ppt_list())) {
            List<HDCompanyCourseVideoPptBean.CourseVideoPpt> video_ppt_list = bean.getVideo_ppt_list();
            for (int i = 0; i < video_ppt_list.size(); i++) {
                HDCompanyCourseVideoPptBean.CourseVideoPpt videoPpt = video_ppt_list.get(i);
                // The position is recorded before the title row is added, so it is that title
                // row's own index.
                titlePositionMap.put(i, result.size());
                String title = "";
                // A section without urls still gets a title row. It is named from its video title,
                // or "" when there is no video info, and has a fixed no-PPT description.
                if (CollectionUtils.isEmpty(videoPpt.getPpt_url_list())) {
                    title = videoPpt.getVideo_info() != null ? videoPpt.getVideo_info().getVideo_title() : title;
                    HDCompanyVideoCourseContent content5 = new HDCompanyVideoCourseContent(TYPE_PPT_TITLE, title, "本节无PPT");
                    result.add(content5);
                } else {
                    HDCompanyVideoCourseContent content5 = new HDCompanyVideoCourseContent(TYPE_PPT_TITLE, videoPpt.getVideo_info() == null ? "" : videoPpt.getVideo_info().getVideo_title(), "");
                    result.add(content5);
                    for (String url : videoPpt.getPpt_url_list()) {
                        //PPT条目
                        HDCompanyVideoCourseContent content = new HDCompanyVideoCourseContent(url);
                        result.add(content);
                        url2VideoPositionMap.put(url, i);
                        // result.size() - 1 is the index of the url row just added.
                        urlPositionMap.put(url, result.size() - 1);
                    }

                }
            }
        } else {
            //没有ppt数据
            HDCompanyVideoCourseContent content4 = new HDCompanyVideoCourseContent(TYPE_OLD_COURSE_NO_PPT, ResourceUtils.getString(R.string.company_replay_course_ppt));
            result.add(content4);
        }

        return result;
    }

    /**
     * Empties the shared maps without building a list.
     */
    public static void clearData() {
        url2VideoPositionMap.clear();
        titlePositionMap.clear();
        urlPositionMap.clear();
    }

    /**
     * Unlike convertAllExpandPPT, this leaves the static maps untouched. When the bean reports its
     * PPT as expanded, the result is a header plus one row per course url, or one placeholder if
     * there are no urls. Otherwise it is one TYPE_CONTENT row per video entry, or an empty list
     * when there are none. A null bean yields an empty list.
     */
    public static List<HDCompanyVideoCourseContent> CourseVideoPptConvertedToContent(HDCompanyCourseVideoPptBean bean) {
        List<HDCompanyVideoCourseContent> result = new ArrayList<>();
        if (bean == null) {
            return result;
        }

        if (bean.pptIsExpand()) {
            if (!CollectionUtils.isEmpty(bean.getPpt_url_list())) {
                //有整个课程的PPT数据，展示详情
                HDCompanyVideoCourseContent content = new HDCompanyVideoCourseContent(TYPE_INSTRUCT, ResourceUtils.getString(R.string.company_replay_course_ppt));
                result.add(content);
                List<String> pptUrlList = bean.getPpt_url_list();
                if (pptUrlList != null && pptUrlList.size() > 0) {
                    for (String s : pptUrlList) {
                        //PPT条目
                        HDCompanyVideoCourseContent content2 = new HDCompanyVideoCourseContent(s);
                        result.add(content2);
                    }
                }
            } else {
                //没有ppt数据
                HDCompanyVideoCourseContent content3 = new HDCompanyVideoCourseContent(TYPE_OLD_COURSE_NO_PPT, ResourceUtils.getString(R.string.company_replay_course_ppt));
                result.add(content3);
            }
        } else {
            List<HDCompanyCourseVideoPptBean.CourseVideoPpt> video_ppt_list = bean.getVideo_ppt_list();
            if (video_ppt_list != null && video_ppt_list.size() > 0) {
                for (HDCompanyCourseVideoPptBean.CourseVideoPpt pptBean : video_ppt_list) {
                    //PPT条目
                    HDCompanyVideoCourseContent content2 = new HDCompanyVideoCourseContent(pptBean);
                    result.add(content2);
                }
            }
        }

        return result;
    }


    /**
     * Yields a single placeholder row when no entry matches the id or the match has no urls.
     * Otherwise it yields a header followed by one row per url of that video.
     */
    public static List<HDCompanyVideoCourseContent> CourseVideoPptConvertedToContentByVideoId(HDCompanyCourseVideoPptBean bean, String videoId) {
        HDCompanyCourseVideoPptBean.CourseVideoPpt courseVideoPpt = findCourseVideoPptByVideoId(bean, videoId);
        List<HDCompanyVideoCourseContent> result = new ArrayList<>();
        if (courseVideoPpt == null || CollectionUtils.isEmpty(courseVideoPpt.getPpt_url_list())) {
            //没有ppt数据
            HDCompanyVideoCourseContent content3 = new HDCompanyVideoCourseContent(TYPE_OLD_COURSE_NO_PPT, ResourceUtils.getString(R.string.company_replay_course_ppt));
            result.add(content3);
        } else {
            //有该节视频的PPT数据，展示详情
            HDCompanyVideoCourseContent content = new HDCompanyVideoCourseContent(TYPE_INSTRUCT, ResourceUtils.getString(R.string.company_replay_course_ppt));
            result.add(content);
            List<String> pptUrlList = courseVideoPpt.getPpt_url_list();
            for (String s : pptUrlList) {
                //PPT条目
                HDCompanyVideoCourseContent content2 = new HDCompanyVideoCourseContent(s);
                result.add(content2);
            }
        }

        return result;
    }

    /**
     * 根据视频信息，找到对应的PPT content
     */
    public static HDCompanyVideoCourseContent findVideoContentByVideo(List<HDCompanyVideoCourseContent> contentList, HDCompanyCourseVideo video) {
        // A null or empty list, or a null video, returns null; otherwise the lookup uses the
        // video's id.
        if (CollectionUtils.isEmpty(contentList) || video == null) {
            return null;
        }
        return findVideoContentByVideoId(contentList, video.getVideo_id());
    }

    /**
     * 根据视频ID, 找到对应PPT content
     */
    public static HDCompanyVideoCourseContent findVideoContentByVideoId(List<HDCompanyVideoCourseContent> contentList, String videoId) {
        // Only rows holding a CourseVideoPpt with video info can match, which by the constructors
        // means TYPE_CONTENT rows. The first match wins and null rows are skipped. Null is
        // returned for an empty id or when nothing matches.
        if (CollectionUtils.isEmpty(contentList) || TextUtils.isEmpty(videoId)) {
            return null;
        }

        for (HDCompanyVideoCourseContent content : contentList) {
            if (content == null) {
                continue;
            }
            if (content.videoEquals(videoId)) {
                return content;
            }
        }

        return null;
    }

    /**
     * 找到对应的视频信息
     */
    public static HDCompanyCourseVideoPptBean.CourseVideoPpt findCourseVideoPptByVideoId(HDCompanyCourseVideoPptBean bean, String videoId) {
        // Scans the bean's video list in order, skipping null entries and entries without video
        // info, and returns the first entry whose video id equals videoId. Returns null for a null
        // bean, an empty id, an empty list or no match.
        if (bean == null || TextUtils.isEmpty(videoId)) {
            return null;
        }

        if (CollectionUtils.isEmpty(bean.getVideo_ppt_list())) {
            return null;
        }

        for (HDCompanyCourseVideoPptBean.CourseVideoPpt videoPptList : bean.getVideo_ppt_list()) {
            if (videoPptList == null) {
                continue;
            }

            HDCompanyCourseVideoPptBean.VideoInfo video_info = videoPptList.getVideo_info();
            if (video_info == null) {
                continue;
            }

            if (TextUtils.equals(video_info.getVideo_id(), videoId)) {
                return videoPptList;
            }
        }

        return null;
    }

    /**
     * False whenever video_ppt or its video info is null, so url, header and title rows never
     * match.
     */
    private boolean videoEquals(String videoId) {
        return getVideo_ppt() != null
                && getVideo_ppt().getVideo_info() != null
                && TextUtils.equals(videoId, getVideo_ppt().getVideo_info().getVideo_id());
    }
}
