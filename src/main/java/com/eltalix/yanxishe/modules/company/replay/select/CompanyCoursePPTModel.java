/*
 * List item for the slide adapter, in one of four kinds: a header, a video section with its
 * slides, a single slide URL, or a placeholder when there are no slides. The static converters
 * flatten an HDCompanyCourseVideoPptBean into a list of these items. The lookups find a section by
 * video id, either in the bean's video_ppt_list or among built section items. The constructor used
 * fixes the type, and getItemType returns it so the adapter can pick the layout and holder.
 */
package com.eltalix.yanxishe.modules.company.replay.select;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.replay.entity.HDCompanyCourseVideo;
import com.eltalix.yanxishe.modules.course.replay.entity.net.HDCompanyCourseVideoPptBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import app.common.ResourceUtils;

public class CompanyCoursePPTModel implements MultiItemEntity, Serializable {

    /**
     * These values are the adapter's view type keys, so each must stay distinct.
     */
    public static final int TYPE_INSTRUCT = 3;
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_ONLY_PPT = 2;
    public static final int TYPE_OLD_COURSE_NO_PPT = 4;

    /**
     * Each constructor fills only the field for its kind: video_ppt for sections, ppt_url for
     * single slides, instructName for headers and placeholders.
     */
    private HDCompanyCourseVideoPptBean.CourseVideoPpt video_ppt;
    private String instructName;
    private String ppt_url;
    private int type;

    /**
     * Used for the header and placeholder kinds, which carry only a label.
     */
    public CompanyCoursePPTModel(int type, String instructName) {
        this.type = type;
        this.instructName = instructName;
    }


    /**
     * 配套课挨个一视频配PPT转成{@link CompanyCoursePPTModel#TYPE_CONTENT}类型
     */
    public static List<CompanyCoursePPTModel> CourseVideoPptConvertedToContent(HDCompanyCourseVideoPptBean pptBeans) {
        // Returns an empty list only for a null bean. Every other path adds at least one item.
        List<CompanyCoursePPTModel> models = new ArrayList<>();
        if (pptBeans == null) {
            return models;
        }
        // Expanded mode: a header plus one single-slide item per URL, or only the placeholder when
        // there are no URLs. Example: three URLs give four items.
        if (pptBeans.pptIsExpand()) {
            if (!CollectionUtils.isEmpty(pptBeans.getPpt_url_list())) {
                models.add(new CompanyCoursePPTModel(TYPE_INSTRUCT, app.common.ResourceUtils.getString2(R.string.company_replay_course_ppt)));
                List<String> list = pptBeans.getPpt_url_list();
                if (list != null) {
                    if (list.size() > 0) {
                        for (String url : list) {
                            models.add(new CompanyCoursePPTModel(url));
                        }
                    }
                }
            } else {
                models.add(new CompanyCoursePPTModel(TYPE_OLD_COURSE_NO_PPT, ResourceUtils.getString2(R.string.company_replay_course_ppt)));
            }
        } else {
            // Section mode: one section item per entry in video_ppt_list, or only the placeholder.
            // Example: two sections give two items.
            List<HDCompanyCourseVideoPptBean.CourseVideoPpt> list = pptBeans.getVideo_ppt_list();
            if (list != null && list.size() > 0) {
                for (HDCompanyCourseVideoPptBean.CourseVideoPpt courseVideoPpt : list) {
                    models.add(new CompanyCoursePPTModel(courseVideoPpt));
                }
            } else {
                models.add(new CompanyCoursePPTModel(TYPE_OLD_COURSE_NO_PPT, ResourceUtils.getString2(R.string.company_replay_course_ppt)));

            }

        }


        return models;
    }


    /**
     * Builds the same header-plus-slides shape for the one section matching videoId. Example: a
     * match with two URLs gives three items. No match, or a match without URLs, gives only the
     * placeholder.
     */
    public static List<CompanyCoursePPTModel> CourseVideoPptConvertedToContentByVideoId(HDCompanyCourseVideoPptBean pptBeans, String videoId) {
        HDCompanyCourseVideoPptBean.CourseVideoPpt courseVideoPpt = findCourseVideoPptByVideoId(pptBeans, videoId);
        List<CompanyCoursePPTModel> models = new ArrayList<>();
        if (null != courseVideoPpt) {
            if (!CollectionUtils.isEmpty(courseVideoPpt.getPpt_url_list())) {
                models.add(new CompanyCoursePPTModel(TYPE_INSTRUCT, app.common.ResourceUtils.getString2(R.string.company_replay_course_ppt)));
                List<String> list = courseVideoPpt.getPpt_url_list();
                if (list != null && list.size() > 0) {
                    for (String url : list) {
                        models.add(new CompanyCoursePPTModel(url));
                    }
                }
            } else {
                models.add(new CompanyCoursePPTModel(TYPE_OLD_COURSE_NO_PPT, app.common.ResourceUtils.getString2(R.string.company_replay_course_ppt)));
            }

        } else {
            models.add(new CompanyCoursePPTModel(TYPE_OLD_COURSE_NO_PPT, app.common.ResourceUtils.getString2(R.string.company_replay_course_ppt)));
        }

        return models;
    }


    /**
     * Returns the first entry whose video id equals videoId, skipping null entries and entries
     * without video info. It returns null when the bean is null, the id is empty, the list is
     * empty or nothing matches.
     */
    public static HDCompanyCourseVideoPptBean.CourseVideoPpt findCourseVideoPptByVideoId(HDCompanyCourseVideoPptBean pptBeans, String videoId) {
        if (pptBeans == null || TextUtils.isEmpty(videoId)) {
            return null;
        }
        if (CollectionUtils.isEmpty(pptBeans.getVideo_ppt_list())) {
            return null;
        }
        for (HDCompanyCourseVideoPptBean.CourseVideoPpt _pptBean : pptBeans.getVideo_ppt_list()) {
            if (_pptBean == null) {
                continue;
            }
            HDCompanyCourseVideoPptBean.VideoInfo info = _pptBean.getVideo_info();
            if (info == null) {
                continue;
            }
            String _videoId = info.getVideo_id();
            if (TextUtils.equals(_videoId, videoId)) {
                return _pptBean;
            }
        }

        return null;
    }

    /**
     * Only section items can match, because videoEquals needs video_ppt and its video info to be
     * set.
     */
    public static CompanyCoursePPTModel findVideoContentByVideo(List<CompanyCoursePPTModel> models, HDCompanyCourseVideo video) {
        if (CollectionUtils.isEmpty(models) || video == null) {
            return null;
        }
        return findVideoContentByVideoId(models, video.getVideo_id());
    }

    public static CompanyCoursePPTModel findVideoContentByVideoId(List<CompanyCoursePPTModel> models, String videoId) {
        if (CollectionUtils.isEmpty(models) || TextUtils.isEmpty(videoId)) {
            return null;
        }

        // The first matching item wins, and null items are skipped.
        for (CompanyCoursePPTModel pptTemp : models) {
            if (pptTemp == null) {
                continue;
            }
            if (pptTemp.videoEquals(videoId)) {
                return pptTemp;
            }
        }
        return null;
    }


    public CompanyCoursePPTModel(HDCompanyCourseVideoPptBean.CourseVideoPpt video_ppt) {
        this.video_ppt = video_ppt;
        type = TYPE_CONTENT;
    }

    public CompanyCoursePPTModel(String ppt_url) {
        this.ppt_url = ppt_url;
        type = TYPE_ONLY_PPT;
    }

    private boolean videoEquals(String videoId) {
        return getVideo_ppt() != null
                && getVideo_ppt().getVideo_info() != null
                && TextUtils.equals(videoId, getVideo_ppt().getVideo_info().getVideo_id());
    }

    /**
     * Returns "" instead of null, so text views get empty text rather than null.
     */
    public String getInstructName() {
        return instructName == null ? "" : instructName;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public String getPpt_url() {
        return ppt_url == null ? "" : ppt_url;
    }

    public HDCompanyCourseVideoPptBean.CourseVideoPpt getVideo_ppt() {
        return video_ppt;
    }

    /**
     * The setters leave the type unchanged, so the adapter keeps the layout chosen by the
     * constructor.
     */
    public void setInstructName(String instructName) {
        this.instructName = instructName;
    }

    public void setPpt_url(String ppt_url) {
        this.ppt_url = ppt_url;
    }

    public void setVideo_ppt(HDCompanyCourseVideoPptBean.CourseVideoPpt video_ppt) {
        this.video_ppt = video_ppt;
    }
}
