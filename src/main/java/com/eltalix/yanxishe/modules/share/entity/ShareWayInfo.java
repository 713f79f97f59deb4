/*
 * Carries the data for one share option: the int share_info_type selects the kind of share from
 * the constants below, and showSaveLocal, bgColor and getContentTypeName decide their answers from
 * that type alone. The content sits in nested holders: CommonShareInfo for common data, ExtraInfo
 * for extras, QRCodeInfo for the QR code and its ready flag, plus a BaseShare in share_info.
 * getExtra_info builds an ExtraInfo from share_info on first call for type-2 shares that lack one,
 * and isQrCodeLoadReady counts a missing QR block as ready. Setters do no checks, so any nested
 * block may be null and any int may reach the type checks.
 */
package com.eltalix.yanxishe.modules.share.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.note.entity.net.MyNoteList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 分享实体
 */
public class ShareWayInfo extends BaseNetData {

    /**
     * Values for share_info_type, which the helpers below compare against. No constant takes 10,
     * and an unset type stays 0, which matches none of them.
     */
    public static final int SHARE_WAY_POSTER = 1;
    public static final int SHARE_WAY_H5_URL = 2;
    public static final int SHARE_WAY_ROUTINE = 3;
    public static final int SHARE_WAY_COURSE_DETAIL = 4;
    public static final int SHARE_WAY_GOLDEN_WORD_POINTER = 5;  //金句海报
    public static final int SHARE_WAY_COURSE_APPRAISE = 6;
    public static final int SHARE_WAY_INTERACT = 7;
    public static final int SHARE_WAY_ANSWER = 8;
    public static final int SHARE_WAY_NOTE = 9;
    public static final int SHARE_WAY_MULTI_NOTE = 11;
    public static final int SHARE_WAY_VIDEO_CURRENT_TIMESTAMP = 12;
    public static final int SHARE_WAY_SNAPSHOT = 13;
    public static final int SHARE_WAY_CORY_URL = 14;  //复制链接
    /**
     * SHARE_AI_SPARK and SHARE_PPT drop the WAY part of the prefix, but they appear in the same
     * type checks as the other constants.
     */
    public static final int SHARE_AI_SPARK = 15;
    public static final int SHARE_PPT = 16;

    /**
     * The nested blocks may each be null. Of the getters here, only getExtra_info ever creates
     * one.
     */
    private CommonShareInfo common_share_info;
    private ExtraInfo extra_info;           //额外的分享字段
    private QRCodeInfo qr_code_info;
    private String share_id;
    /**
     * Every branch in showSaveLocal, bgColor, getContentTypeName and getExtra_info reads this
     * value. It defaults to 0 until set.
     */
    private int share_info_type; //分享类型
    private String share_title;
    private String share_desc;
    private String share_explain;
    /**
     * Used by getExtra_info to fill in an ExtraInfo when the type is 2 and extra_info is null.
     */
    private BaseShare share_info;
    private String container_text;


    public String getContainer_text() {
        return container_text;
    }

    public void setContainer_text(String container_text) {
        this.container_text = container_text;
    }

    /**
     * Returns false only for SHARE_WAY_H5_URL (2), SHARE_WAY_ROUTINE (3) and SHARE_WAY_CORY_URL
     * (14). Every other value gives true, including 0 and types that have no constant, so a new
     * type allows saving unless it is added to this check.
     */
    public boolean showSaveLocal() {
        return share_info_type != SHARE_WAY_H5_URL && share_info_type != SHARE_WAY_ROUTINE && share_info_type != SHARE_WAY_CORY_URL;
    }

    /**
     * 告诉调用方，分享入口的背景色
     */
    public @Nullable
    int bgColor() {
        //海报、截图、课程链接、笔记使用半透明黑色
        if (share_info_type == SHARE_WAY_POSTER
                || share_info_type == SHARE_WAY_SNAPSHOT
                || share_info_type == SHARE_WAY_H5_URL
                || share_info_type == SHARE_WAY_NOTE) {
            // The values are packed ARGB ints. Alpha 0x99 is 153/255, about 60% opaque black. Hex
            // literals above 0x7FFFFFFF are legal int values but negative, so compare them by
            // equality, not by size.
            return 0x99000000;
        } else if (share_info_type == SHARE_AI_SPARK) {
            // Same color as the branch above, kept as its own case for SHARE_AI_SPARK.
            return 0x99000000;
        } else if (share_info_type == SHARE_PPT) {
            // Alpha 0xB3 is 179/255, about 70% opaque, which is darker than the 0x99 cases.
            return 0xB3000000;
        }

        //其它使用浅灰色
        return 0xFFF5F5F5;
    }

    /**
     * 返回分享内容的类型字符串
     */
    public @Nullable
    String getContentTypeName() {
        // An if chain maps each listed type to a fixed Chinese label. SHARE_WAY_CORY_URL (14), 0
        // and 10 have no branch.
        if (share_info_type == SHARE_WAY_POSTER) {
            return "海报";
        } else if (share_info_type == SHARE_WAY_H5_URL) {
            return "课程链接";
        } else if (share_info_type == SHARE_WAY_ROUTINE) {
            return "小程序";
        } else if (share_info_type == SHARE_WAY_COURSE_DETAIL) {
            return "课程介绍";
        } else if (share_info_type == SHARE_WAY_COURSE_APPRAISE) {
            return "课程评价";
        } else if (share_info_type == SHARE_WAY_INTERACT) {
            return "草莓时刻";
        } else if (share_info_type == SHARE_WAY_ANSWER) {
            return "写回答";
        } else if (share_info_type == SHARE_WAY_NOTE) {
            return "笔记";
        } else if (share_info_type == SHARE_WAY_MULTI_NOTE) {
            return "多笔记";
        } else if (share_info_type == SHARE_WAY_VIDEO_CURRENT_TIMESTAMP) {
            return "当前点分享";
        } else if (share_info_type == SHARE_WAY_SNAPSHOT) {
            return "截图";
        } else if (share_info_type == SHARE_WAY_GOLDEN_WORD_POINTER) {
            return "金句海报";
        } else if (share_info_type == SHARE_AI_SPARK) {
            return "探索流AI总结";
        } else if (share_info_type == SHARE_PPT) {
            return "PPT";
        }
        // Types with no branch end here. For example, share_info_type 14 returns null, so callers
        // must handle a null label.
        return null;
    }

    public CommonShareInfo getCommon_share_info() {
        return common_share_info;
    }

    public ExtraInfo getExtra_info() {
        // The literal 2 equals SHARE_WAY_H5_URL. All three conditions matter: an extra_info that
        // was already set always wins, other types never get one built, and without share_info
        // there is nothing to copy.
        if (extra_info == null && share_info_type == 2 && share_info != null) {
            //URL 分享且没有额外信息时，用 share_info 补全
            extra_info = new ExtraInfo();
            // Only title, content, thumbnail and url are copied. Every other ExtraInfo field stays
            // at its default null or 0.
            extra_info.setTitle(share_info.getTitle());
            extra_info.setContent(share_info.getContent());
            extra_info.setThumbnail(share_info.getThumbnail());
            extra_info.setUrl(share_info.getUrl());
        }
        return extra_info;
    }

    public QRCodeInfo getQr_code_info() {
        return qr_code_info;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public String getShare_explain() {
        return share_explain;
    }

    public String getShare_id() {
        return share_id;
    }

    public BaseShare getShare_info() {
        return share_info;
    }

    public int getShare_info_type() {
        return share_info_type;
    }

    public String getShare_title() {
        return share_title;
    }

    public boolean isQrCodeLoadReady() {
        // With no QR block there is nothing to wait for, so readiness is reported as true.
        if (qr_code_info == null) {
            return true;
        }
        if (qr_code_info != null) {
            // When a block is present, readiness is its own flag. That flag is false until
            // setQrCodeLoadReady(true) is called on it.
            return qr_code_info.isQrCodeLoadReady();
        }
        return false;
    }

    public void setCommon_share_info(CommonShareInfo common_share_info) {
        this.common_share_info = common_share_info;
    }

    public void setExtra_info(ExtraInfo extra_info) {
        this.extra_info = extra_info;
    }

    public void setQr_code_info(QRCodeInfo qr_code_info) {
        this.qr_code_info = qr_code_info;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public void setShare_explain(String share_explain) {
        this.share_explain = share_explain;
    }

    public void setShare_id(String share_id) {
        this.share_id = share_id;
    }

    public void setShare_info(BaseShare share_info) {
        this.share_info = share_info;
    }

    /**
     * No range check is done. Any int is stored, and a value with no constant falls through to the
     * default branch of each helper.
     */
    public void setShare_info_type(int share_info_type) {
        this.share_info_type = share_info_type;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }


    /**
     * 额外附加数据
     */
    public static class ExtraInfo implements Serializable {
        /**
         * Nothing ties these fields to the share type. Any of them may be null, or 0 for the
         * floats, unless the data or a setter fills it.
         */
        private String content;                                         //内容
        private CourseMeta course_meta;
        private String day;
        private String date;
        private String week_day;
        //额外图片
        private List<String> img_url_list;

        /**
         * Stored as GoodWord objects. The _str accessors below convert to and from plain strings.
         */
        private ArrayList<GoodWord> good_words_list;


        private String path;
        private String img_url;
        /**
         * Defaults to 0 when unset.
         */
        private float scale;

        private String title;
        private String url;
        private String source_desc;
        private String thumbnail;

        public List<String> getImg_url_list() {
            return img_url_list;
        }

        public void setImg_url_list(List<String> img_url_list) {
            this.img_url_list = img_url_list;
        }

        /**
         * Declared after the accessors above, but it is part of the same state as the other
         * fields.
         */
        private ArrayList<ShareContentRichText> share_content_list; //多块分享内容
        /**
         * Defaults to 0. It is separate from CourseMeta.user_star, and nothing here keeps the two
         * in sync.
         */
        private float user_star;

        public String getContent() {
            return content;
        }

        public CourseMeta getCourse_meta() {
            return course_meta;
        }

        public String getDate() {
            return date;
        }

        public String getDay() {
            return day;
        }

        public ArrayList<GoodWord> getGood_words_list() {
            return good_words_list;
        }

        /**
         * Turns each GoodWord into its content, in the same order. A null list gives null and an
         * empty list gives an empty list. A null element throws NullPointerException, and a null
         * content is added as null. The result is a new list, so editing it leaves good_words_list
         * unchanged.
         */
        public ArrayList<String> getGood_words_list_str() {
            if (getGood_words_list() == null) return null;
            ArrayList<String> words = new ArrayList<>();
            for (int i = 0; i < getGood_words_list().size(); i++) {
                words.add(getGood_words_list().get(i).getContent());
            }
            return words;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getPath() {
            return path;
        }

        public float getScale() {
            return scale;
        }

        public ArrayList<ShareContentRichText> getShare_content_list() {
            return share_content_list;
        }

        public String getSource_desc() {
            return source_desc;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public float getUser_star() {
            return user_star;
        }

        public String getWeek_day() {
            return week_day;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCourse_meta(CourseMeta course_meta) {
            this.course_meta = course_meta;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setGood_words_list(ArrayList<GoodWord> good_words_list) {
            this.good_words_list = good_words_list;
        }

        /**
         * The inverse of the getter above. Each string becomes a new GoodWord with that content
         * and good_words_id left at 0, and this list replaces the old one. For example, ["a","b"]
         * gives two GoodWords, both with id 0, so a round trip through the string form loses the
         * original ids.
         */
        public void setGood_words_list_str(ArrayList<String> good_words_list) {
            if (good_words_list == null) {
                // A null argument clears the list instead of keeping the previous one.
                setGood_words_list(null);
            } else {
                ArrayList<GoodWord> words = new ArrayList<>();
                for (int i = 0; i < good_words_list.size(); i++) {
                    GoodWord word = new GoodWord();
                    word.setContent(good_words_list.get(i));
                    words.add(word);
                }
                setGood_words_list(words);
            }
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }

        public void setShare_content_list(ArrayList<ShareContentRichText> share_content_list) {
            this.share_content_list = share_content_list;
        }

        public void setSource_desc(String source_desc) {
            this.source_desc = source_desc;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUser_star(float user_star) {
            this.user_star = user_star;
        }

        public void setWeek_day(String week_day) {
            this.week_day = week_day;
        }


        /**
         * When built by setGood_words_list_str, only content is set and good_words_id stays 0.
         */
        public static class GoodWord implements Serializable {
            private String content;
            private int good_words_id;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getGood_words_id() {
                return good_words_id;
            }

            public void setGood_words_id(int good_words_id) {
                this.good_words_id = good_words_id;
            }
        }


        /**
         * 课程详情数据类
         */
        public static class CourseMeta implements Serializable {
            /**
             * These nested classes implement Serializable, so an ExtraInfo holding a CourseMeta
             * can be serialized along with its modules, images and teachers.
             */
            private String cover_img;
            /**
             * May be null. Callers must check it before they iterate.
             */
            private ArrayList<IntroduceModule> modules;
            private String school_ts_str;
            private List<TeacherInfo> teacher_list;
            private String title;
            private float user_star;

            public String getCover_img() {
                return cover_img;
            }

            public ArrayList<IntroduceModule> getModules() {
                return modules;
            }

            public String getSchool_ts_str() {
                return school_ts_str;
            }

            public List<TeacherInfo> getTeacher_list() {
                return teacher_list;
            }

            public String getTitle() {
                return title;
            }

            public float getUser_star() {
                return user_star;
            }

            public void setCover_img(String cover_img) {
                this.cover_img = cover_img;
            }

            public void setModules(ArrayList<IntroduceModule> modules) {
                this.modules = modules;
            }

            public void setSchool_ts_str(String school_ts_str) {
                this.school_ts_str = school_ts_str;
            }

            public void setTeacher_list(List<TeacherInfo> teacher_list) {
                this.teacher_list = teacher_list;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUser_star(float user_star) {
                this.user_star = user_star;
            }


            /**
             * Each module pairs text with an optional images list, which may be null. extend_id is
             * kept as a String and is not parsed here.
             */
            public static class IntroduceModule implements Serializable {
                private String content;
                private String extend_id;
                private ArrayList<IntroduceImage> images;
                private String title;

                public String getContent() {
                    return content;
                }

                public String getExtend_id() {
                    return extend_id;
                }

                public ArrayList<IntroduceImage> getImages() {
                    return images;
                }

                public String getTitle() {
                    return title;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setExtend_id(String extend_id) {
                    this.extend_id = extend_id;
                }

                public void setImages(ArrayList<IntroduceImage> images) {
                    this.images = images;
                }

                public void setTitle(String title) {
                    this.title = title;
                }


                public static class IntroduceImage implements Serializable {
                    /**
                     * Defaults to 0 when unset, the same as ExtraInfo.scale.
                     */
                    private float scale;
                    private String url;

                    public float getScale() {
                        return scale;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setScale(float scale) {
                        this.scale = scale;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }
            }


            public static class TeacherInfo implements Serializable {
                /**
                 * Holds three plain strings with no checks, and any of them may be null.
                 */
                private String teacher_head_image;
                private String teacher_name;
                private String teacher_position;

                public String getTeacher_head_image() {
                    return teacher_head_image;
                }

                public String getTeacher_name() {
                    return teacher_name;
                }

                public String getTeacher_position() {
                    return teacher_position;
                }

                public void setTeacher_head_image(String teacher_head_image) {
                    this.teacher_head_image = teacher_head_image;
                }

                public void setTeacher_name(String teacher_name) {
                    this.teacher_name = teacher_name;
                }

                public void setTeacher_position(String teacher_position) {
                    this.teacher_position = teacher_position;
                }
            }
        }

    }


    public static class QRCodeInfo implements Serializable {
        /**
         * All the strings here may be null, and none of the accessors read or change the ready
         * flag.
         */
        private String lead_wording;
        private String qr_code;
        private String tips_wording;
        /**
         * Defaults to false and changes only through setQrCodeLoadReady.
         * ShareWayInfo.isQrCodeLoadReady reports this flag whenever a QRCodeInfo is present.
         */
        private boolean qrCodeLoadReady;         //二维码是否已准备好

        public String getLead_wording() {
            return lead_wording;
        }

        public String getQr_code() {
            return qr_code;
        }

        public String getTips_wording() {
            return tips_wording;
        }

        public boolean isQrCodeLoadReady() {
            return qrCodeLoadReady;
        }

        public void setLead_wording(String lead_wording) {
            this.lead_wording = lead_wording;
        }

        public void setQrCodeLoadReady(boolean qrCodeLoadReady) {
            this.qrCodeLoadReady = qrCodeLoadReady;
        }

        public void setQr_code(String qr_code) {
            this.qr_code = qr_code;
        }

        public void setTips_wording(String tips_wording) {
            this.tips_wording = tips_wording;
        }
    }


    /**
     * 通用分享数据
     */
    public static class CommonShareInfo implements Serializable {
        private String bg_img_url; //背景图url
        /**
         * Any of these nested objects may be null, because nothing in this class creates them.
         */
        private RelateObjInfo relate_obj_info;
        private String content;
        /**
         * Holds MyNoteList entries. This class only stores and returns the list.
         */
        private ArrayList<MyNoteList> note_groups;
        private TitleInfo title_info;
        private UserInfo user_info;
        private String action_desc;

        public String getAction_desc() {
            return action_desc;
        }

        public String getBg_img_url() {
            return bg_img_url;
        }

        public String getContent() {
            return content;
        }

        public ArrayList<MyNoteList> getNote_groups() {
            return note_groups;
        }

        public RelateObjInfo getRelate_obj_info() {
            return relate_obj_info;
        }

        public TitleInfo getTitle_info() {
            return title_info;
        }

        public UserInfo getUser_info() {
            return user_info;
        }

        public void setAction_desc(String action_desc) {
            this.action_desc = action_desc;
        }

        public void setBg_img_url(String bg_img_url) {
            this.bg_img_url = bg_img_url;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setNote_groups(ArrayList<MyNoteList> note_groups) {
            this.note_groups = note_groups;
        }

        public void setRelate_obj_info(RelateObjInfo relate_obj_info) {
            this.relate_obj_info = relate_obj_info;
        }

        public void setTitle_info(TitleInfo title_info) {
            this.title_info = title_info;
        }

        public void setUser_info(UserInfo user_info) {
            this.user_info = user_info;
        }


        public static class RelateObjInfo implements Serializable {
            /**
             * relate_obj_type is an int while relate_obj_state is a String. Neither is checked
             * against any constant here.
             */
            private String cover_image_1x2;
            private String relate_desc;
            private String relate_obj_id;
            private String relate_obj_state;
            private String relate_obj_title;
            private int relate_obj_type;
            private String relate_obj_url;

            public String getCover_image_1x2() {
                return cover_image_1x2;
            }

            public String getRelate_desc() {
                return relate_desc;
            }

            public String getRelate_obj_id() {
                return relate_obj_id;
            }

            public String getRelate_obj_state() {
                return relate_obj_state;
            }

            public String getRelate_obj_title() {
                return relate_obj_title;
            }

            public int getRelate_obj_type() {
                return relate_obj_type;
            }

            public String getRelate_obj_url() {
                return relate_obj_url;
            }

            public void setCover_image_1x2(String cover_image_1x2) {
                this.cover_image_1x2 = cover_image_1x2;
            }

            public void setRelate_desc(String relate_desc) {
                this.relate_desc = relate_desc;
            }

            public void setRelate_obj_id(String relate_obj_id) {
                this.relate_obj_id = relate_obj_id;
            }

            public void setRelate_obj_state(String relate_obj_state) {
                this.relate_obj_state = relate_obj_state;
            }

            public void setRelate_obj_title(String relate_obj_title) {
                this.relate_obj_title = relate_obj_title;
            }

            public void setRelate_obj_type(int relate_obj_type) {
                this.relate_obj_type = relate_obj_type;
            }

            public void setRelate_obj_url(String relate_obj_url) {
                this.relate_obj_url = relate_obj_url;
            }


        }


        public static class TitleInfo implements Serializable {
            /**
             * Holds a text title and a title_img. Either may be null, and nothing here picks one
             * over the other.
             */
            private String title;
            private String title_img;

            public String getTitle() {
                return title;
            }

            public String getTitle_img() {
                return title_img;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTitle_img(String title_img) {
                this.title_img = title_img;
            }
        }

        public static class UserInfo implements Serializable {
            /**
             * user_id is kept as a String, unlike the int good_words_id in GoodWord.
             */
            private String head_img;
            private String user_id;
            private String user_name;

            public String getHead_img() {
                return head_img;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }
        }
    }

}
