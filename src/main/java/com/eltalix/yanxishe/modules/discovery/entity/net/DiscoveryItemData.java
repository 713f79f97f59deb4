/*
 * Holds the payload of one feed card, with one field per kind of card content: most are single
 * objects, some are lists, and there is no logic beyond plain getters and setters. Any field the
 * source leaves out stays null, and the getters return it unchanged, so callers must null-check
 * whatever they read. DiscoveryItem reads getUnfold() from here to learn how many earlier cards to
 * fold. The nested DiscoveryTopicDetail bundles an answer, a discussion record and a topic record
 * into one object.
 */
package com.eltalix.yanxishe.modules.discovery.entity.net;

import com.eltalix.yanxishe.rallalor.entity.RallaLorEntity;
import com.eltalix.yanxishe.goodwork.entity.DiscoveryGoodWork;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryAcrossCourse;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryAcrossCoursePage;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryAdv;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryBoutiqueGuide;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryCategory;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryCoinSimple;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryCourse;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryCourseMid;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryCourseOrder;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryCoursePackage;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryCoursePrepare;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryExploreCamp;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryFieldDiscuss;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryFieldTopic;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryFilter;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryFm;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryInvite;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryKnowledge;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryLargeLive;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryModuleList;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryOfflineSku;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryPicEntry;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryRecommend;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryScrollableSmallLiveBean;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoverySku;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoverySmallCourse;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoverySmallLive;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoverySubject;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryThematicCourse;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryTheory;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryTitle;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryTutorTeachers;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryUnFold;
import com.eltalix.yanxishe.modules.discovery.entity.ReceiveCourseInfo;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryOperate;
import com.eltalix.yanxishe.modules.p2plive.entity.P2PLiveCardEntity;
import com.eltalix.yanxishe.modules.practice.entity.PracticeAnswer;
import com.eltalix.yanxishe.modules.practice.entity.net.DiscussInfo;
import com.eltalix.yanxishe.modules.practice.entity.net.TopicDetailBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Because the class is Serializable, Java serialization of an instance also writes every non-null
 * field. Each field's runtime type must therefore be Serializable as well, or writeObject throws
 * NotSerializableException.
 */
public class DiscoveryItemData implements Serializable {
    /**
     * When parsed with Gson's default field naming, each field's name is the JSON key that fills
     * it. Renaming a field would silently leave it null after parsing.
     */
    private DiscoveryCoursePackage boutique; // 精品课打包
    private DiscoveryBoutiqueGuide boutique_guide; // 精品课推广
    private DiscoveryCategory category; // 课程分类
    private DiscoveryCourse course_left_right_info; // 课程信息（左右布局）
    private DiscoveryExploreCamp camp_info;// 探索营信息
    private DiscoveryFm column_info; // 电台栏目信息
    private DiscoveryFilter module; // 模块标签信息
    private DiscoveryModuleList module_list; // 模块清单
    private DiscoveryInvite invite_info;
    private DiscoveryOfflineSku offline_sku;
    /**
     * A list of SKU entries, kept separate from the single offline_sku object above. The two are
     * independent fields, and either or both may be set.
     */
    private List<DiscoverySku> sku_list;
    private DiscoverySmallLive small_live; // 直播信息（小图样式）
    private P2PLiveCardEntity sslive_info; // 流式直播信息
    private DiscoveryLargeLive large_live; // 直播大卡片
    /**
     * Same element type as sslive_info, but as a list. Code that handles streaming live cards may
     * need to check both the single field and this list.
     */
    private List<P2PLiveCardEntity> sslive_list; // 流式直播信息列表
    private List<DiscoveryKnowledge> svideo_list; // 知识点列表
    private DiscoveryPicEntry entry;
    private DiscoveryOperate operate_btn;
    private DiscoveryRecommend recommend;
    private DiscoveryTopicDetail topic_detail;
    private List<DiscoverySubject> topic_list;
    private DiscoveryTheory theory;
    private DiscoveryTitle title_info; // 标题类型
    private List<RallaLorEntity> course_appraise_list; // 用户评论专区
    private DiscoveryTutorTeachers teacher; // 导师
    private DiscoveryFieldTopic field_topic; // 专题讨论
    private DiscoveryFieldDiscuss field_discuss; // 话题讨论
    /**
     * Reuses the nested TutorTeacher type from DiscoveryTutorTeachers, whereas teacher above holds
     * the whole wrapper object.
     */
    private DiscoveryTutorTeachers.TutorTeacher single_teacher; // 主讲老师
    private DiscoveryAdv image_data;
    private DiscoverySmallCourse slr_course;
    private DiscoveryCoursePrepare prepare;
    private List<DiscoveryAcrossCourse> across_course_list;
    private List<DiscoveryAcrossCoursePage> across_list;
    private DiscoveryGoodWork good_works;
    private DiscoveryCourseOrder course_bespeak_info;
    private List<DiscoveryCourseMid> course_top_bottom_list; // 课程信息（上下布局，多个）
    private DiscoveryThematicCourse thematic; // 专题课
    /**
     * Its getNum() value is how many preceding cards DiscoveryItem.delMarkFoldData marks as
     * folded. A value of zero or below folds nothing, and so does a count reaching back past the
     * start of the list.
     */
    private DiscoveryUnFold unfold;
    /**
     * Typed as ArrayList rather than List, unlike the other list fields. setLive_list therefore
     * accepts only an ArrayList, and getLive_list hands back the concrete type.
     */
    private ArrayList<DiscoveryScrollableSmallLiveBean> live_list; // 直播列表
    private List<DiscoveryCoinSimple> goods_list;
    private ReceiveCourseInfo receive_course_info;

    /**
     * Every getter returns the stored reference, not a copy. Changes made to a returned list or
     * object show up in this instance and in anything else holding it.
     */
    public List<DiscoveryAcrossCourse> getAcross_course_list() {
        return across_course_list;
    }

    public List<DiscoveryAcrossCoursePage> getAcross_list() {
        return across_list;
    }

    public DiscoveryCoursePackage getBoutique() {
        return boutique;
    }

    public DiscoveryBoutiqueGuide getBoutique_guide() {
        return boutique_guide;
    }

    public DiscoveryTitle getTitle_info() {
        return title_info;
    }

    public DiscoveryCategory getCategory() {
        return category;
    }

    public DiscoveryCourse getCourse_left_right_info() {
        return course_left_right_info;
    }

    public DiscoveryFm getColumn_info() {
        return column_info;
    }

    public DiscoveryFilter getModule() {
        return module;
    }

    public DiscoveryModuleList getModule_list() {
        return module_list;
    }

    public DiscoveryInvite getInvite_info() {
        return invite_info;
    }

    public DiscoveryOfflineSku getOffline_sku() {
        return offline_sku;
    }

    public DiscoverySmallLive getSmall_live() {
        return small_live;
    }

    public P2PLiveCardEntity getSslive_info() {
        return sslive_info;
    }

    public DiscoveryPicEntry getEntry() {
        return entry;
    }

    public DiscoveryRecommend getRecommend() {
        return recommend;
    }

    public DiscoveryTopicDetail getTopic_detail() {
        return topic_detail;
    }

    public List<DiscoverySubject> getTopic_list() {
        return topic_list;
    }

    public DiscoveryTheory getTheory() {
        return theory;
    }

    public List<DiscoveryKnowledge> getSvideo_list() {
        return svideo_list;
    }

    /**
     * Returns the concrete ArrayList, so callers can use ArrayList-specific methods without a
     * cast.
     */
    public ArrayList<DiscoveryScrollableSmallLiveBean> getLive_list() {
        return live_list;
    }

    public List<P2PLiveCardEntity> getSslive_list() {
        return sslive_list;
    }

    public DiscoveryOperate getOperate_btn() {
        return operate_btn;
    }

    public List<RallaLorEntity> getCourse_appraise_list() {
        return course_appraise_list;
    }

    /**
     * Single-entry counterpart to getCourse_appraise_list. The two are backed by separate fields
     * and are never derived from each other.
     */
    public RallaLorEntity getCourse_appraise() {
        return course_appraise;
    }

    /**
     * Declared after the getters but behaves like every other field. Field order has no effect on
     * access, on Java serialization by name, or on Gson binding.
     */
    private RallaLorEntity course_appraise;

    public DiscoveryLargeLive getLarge_live() {
        return large_live;
    }

    public DiscoveryTutorTeachers getTeacher() {
        return teacher;
    }

    public DiscoveryFieldTopic getField_topic() {
        return field_topic;
    }

    public DiscoveryFieldDiscuss getField_discuss() {
        return field_discuss;
    }

    public DiscoveryTutorTeachers.TutorTeacher getSingle_teacher() {
        return single_teacher;
    }

    public DiscoveryAdv getImage_data() {
        return image_data;
    }

    public DiscoverySmallCourse getSlr_course() {
        return slr_course;
    }

    public DiscoveryCoursePrepare getPrepare() {
        return prepare;
    }

    public DiscoveryGoodWork getGood_works() {
        return good_works;
    }

    public DiscoveryCourseOrder getCourse_bespeak_info() {
        return course_bespeak_info;
    }

    public List<DiscoveryCourseMid> getCourse_top_bottom_list() {
        return course_top_bottom_list;
    }

    public DiscoveryThematicCourse getThematic() {
        return thematic;
    }

    /**
     * Read by DiscoveryItem.delMarkFoldData for cards whose UI type is 143. Its count drives which
     * earlier cards get foldMark set.
     */
    public DiscoveryUnFold getUnfold() {
        return unfold;
    }

    public List<DiscoverySku> getSku_list() {
        return sku_list;
    }

    public DiscoveryExploreCamp getCamp_info() {
        return camp_info;
    }

    public List<DiscoveryCoinSimple> getGoods_list() {
        return goods_list;
    }

    public ReceiveCourseInfo getReceive_course_info() {
        return receive_course_info;
    }

    /**
     * Every setter stores the argument exactly as given, with no validation or copying. Passing
     * null clears the field.
     */
    public void setAcross_course_list(List<DiscoveryAcrossCourse> across_course_list) {
        this.across_course_list = across_course_list;
    }

    public void setAcross_list(List<DiscoveryAcrossCoursePage> across_list) {
        this.across_list = across_list;
    }

    public void setBoutique(DiscoveryCoursePackage boutique) {
        this.boutique = boutique;
    }

    public void setBoutique_guide(DiscoveryBoutiqueGuide boutique_guide) {
        this.boutique_guide = boutique_guide;
    }

    public void setTitle_info(DiscoveryTitle title_info) {
        this.title_info = title_info;
    }

    public void setCategory(DiscoveryCategory category) {
        this.category = category;
    }

    public void setCourse_left_right_info(DiscoveryCourse course_left_right_info) {
        this.course_left_right_info = course_left_right_info;
    }

    public void setColumn_info(DiscoveryFm column_info) {
        this.column_info = column_info;
    }

    public void setModule(DiscoveryFilter module) {
        this.module = module;
    }

    public void setModule_list(DiscoveryModuleList module_list) {
        this.module_list = module_list;
    }

    public void setInvite_info(DiscoveryInvite invite_info) {
        this.invite_info = invite_info;
    }

    public void setOffline_sku(DiscoveryOfflineSku offline_sku) {
        this.offline_sku = offline_sku;
    }

    public void setSmall_live(DiscoverySmallLive small_live) {
        this.small_live = small_live;
    }

    public void setSslive_info(P2PLiveCardEntity sslive_info) {
        this.sslive_info = sslive_info;
    }

    public void setEntry(DiscoveryPicEntry entry) {
        this.entry = entry;
    }

    public void setRecommend(DiscoveryRecommend recommend) {
        this.recommend = recommend;
    }

    public void setTopic_detail(DiscoveryTopicDetail topic_detail) {
        this.topic_detail = topic_detail;
    }

    public void setTopic_list(List<DiscoverySubject> topic_list) {
        this.topic_list = topic_list;
    }

    public void setTheory(DiscoveryTheory theory) {
        this.theory = theory;
    }

    public void setSvideo_list(List<DiscoveryKnowledge> svideo_list) {
        this.svideo_list = svideo_list;
    }

    /**
     * Requires an ArrayList. A List of another implementation must be copied into an ArrayList
     * before it can be stored here.
     */
    public void setLive_list(ArrayList<DiscoveryScrollableSmallLiveBean> live_list) {
        this.live_list = live_list;
    }

    public void setSslive_list(List<P2PLiveCardEntity> sslive_list) {
        this.sslive_list = sslive_list;
    }

    public void setOperate_btn(DiscoveryOperate operate_btn) {
        this.operate_btn = operate_btn;
    }

    public void setCourse_appraise_list(List<RallaLorEntity> course_appraise_list) {
        this.course_appraise_list = course_appraise_list;
    }

    public void setCourse_appraise(RallaLorEntity course_appraise) {
        this.course_appraise = course_appraise;
    }

    public void setLarge_live(DiscoveryLargeLive large_live) {
        this.large_live = large_live;
    }

    public void setTeacher(DiscoveryTutorTeachers teacher) {
        this.teacher = teacher;
    }

    public void setField_topic(DiscoveryFieldTopic field_topic) {
        this.field_topic = field_topic;
    }

    public void setField_discuss(DiscoveryFieldDiscuss field_discuss) {
        this.field_discuss = field_discuss;
    }

    /**
     * Stores a TutorTeacher that stands on its own. It is not linked to any teacher list held in
     * the teacher field.
     */
    public void setSingle_teacher(DiscoveryTutorTeachers.TutorTeacher single_teacher) {
        this.single_teacher = single_teacher;
    }

    public void setImage_data(DiscoveryAdv image_data) {
        this.image_data = image_data;
    }

    public void setSlr_course(DiscoverySmallCourse slr_course) {
        this.slr_course = slr_course;
    }

    public void setPrepare(DiscoveryCoursePrepare prepare) {
        this.prepare = prepare;
    }

    public void setGood_works(DiscoveryGoodWork good_works) {
        this.good_works = good_works;
    }

    public void setCourse_bespeak_info(DiscoveryCourseOrder course_bespeak_info) {
        this.course_bespeak_info = course_bespeak_info;
    }

    public void setCourse_top_bottom_list(List<DiscoveryCourseMid> course_top_bottom_list) {
        this.course_top_bottom_list = course_top_bottom_list;
    }

    public void setThematic(DiscoveryThematicCourse thematic) {
        this.thematic = thematic;
    }

    public void setUnfold(DiscoveryUnFold unfold) {
        this.unfold = unfold;
    }

    public void setSku_list(List<DiscoverySku> sku_list) {
        this.sku_list = sku_list;
    }

    public void setCamp_info(DiscoveryExploreCamp camp_info) {
        this.camp_info = camp_info;
    }

    public void setGoods_list(List<DiscoveryCoinSimple> goods_list) {
        this.goods_list = goods_list;
    }

    public void setReceive_course_info(ReceiveCourseInfo receive_course_info) {
        this.receive_course_info = receive_course_info;
    }

    /**
     * A static nested class, so instances carry no hidden reference to an outer DiscoveryItemData
     * and can be created and serialized on their own. It must itself be Serializable because
     * topic_detail is written along with the outer object.
     */
    public static class DiscoveryTopicDetail implements Serializable {
        /**
         * The three parts are independent fields. Any of them may be null when the source omits
         * it, and nothing here checks that they refer to the same topic.
         */
        private PracticeAnswer answer_meta;
        private DiscussInfo discuss_info;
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

        /**
         * The setters store their arguments as given and do not keep the three parts consistent
         * with each other.
         */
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
