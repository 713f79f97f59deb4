/*
 * Holds the display and tracking data for one course card, and fills it from one of three sources:
 * a CourseBase, a SurfaceMeta, or the left-right course inside a DiscoveryItemData. Each static
 * builder writes into an entity the caller has already created, so subclasses are filled the same
 * way, and each does nothing when its source or target is null. The CourseBase and discovery
 * builders end by calling addPushData to record source page, list position and entrance. The
 * SurfaceMeta builder does not, so from_index stays -1 and page_from and entrance stay null unless
 * set elsewhere.
 */
package com.eltalix.yanxishe.modules.course.base.entity;

import com.eltalix.yanxishe.comdata.BDCourseTeacher;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryCourse;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseCourseItemEntity implements Serializable {
    /**
     * Router path of the page that listed this card, written by addPushData from the builder's
     * routerPath argument.
     */
    private String page_from;

    /**
     * Position of the card in its source list. It is -1 until addPushData runs, and the discovery
     * builder always writes 0.
     */
    private int from_index = -1;

    /**
     * Entrance label given to the builders; the four-argument CourseBase builder passes an empty
     * string.
     */
    private String entrance;

    /**
     * Cover image URL; every builder takes it from the source's cover_image_1x2 field.
     */
    private String imageUrl;

    private String courseId;

    private String pageUrl;

    private String title;

    /**
     * Superscript text; the SurfaceMeta builder leaves it unset.
     */
    private String superscript;

    /**
     * Count text: action_num for CourseBase and discovery sources, watch_num for SurfaceMeta.
     */
    private String count;

    /**
     * Recommendation text, filled only from CourseBase's recommended_language.
     */
    private String dec;

    /**
     * Comes from sku_name for a CourseBase, but from the course's tag_name for a discovery item.
     */
    private String skuName;

    /**
     * Only the CourseBase builder sets this; getSkuMode turns null into an empty string.
     */
    private String skuMode;

    private String imageTopUrl;

    /**
     * Every builder resets this to an empty string.
     */
    private String imageBottomUrl;

    /**
     * Every builder sets this to true; an entity that no builder has filled reads false.
     */
    private boolean isShowContent;

    private String imageIconUrl;

    /**
     * Score as text. The CourseBase and discovery builders write it only when the float score is
     * above 0, so a zero score leaves the old value (null on a fresh entity). The SurfaceMeta
     * builder copies its string as it is.
     */
    private String score;

    private String pay;

    /**
     * The CourseBase builder stores the source's list object itself. The other builders wrap a
     * single teacher in a new one-element list, or leave this untouched when there is no teacher.
     */
    private List<BDCourseTeacher> teachers;

    private List<String> tagList;

    /**
     * Series flag from the source. It stays 0 when a CourseBase has no series info.
     */
    private int isSeries;

    /**
     * Boxed so builders can store the source's value directly; it starts true.
     */
    private Boolean couldAddStudying = true;

    /**
     * Starts false until a builder copies the source's value.
     */
    private Boolean hasAddStudy = false;

    /**
     * Set only by the SurfaceMeta builder.
     */
    private String study_progress;

    /**
     * The base value is an empty string; the method is not final, so subclasses can return their
     * own id.
     */
    public String getRequestId() {
        return "";
    }

    /**
     * Same as the five-argument builder, with an empty entrance.
     */
    public static <T extends BaseCourseItemEntity> void buildEntity(CourseBase base, T entity, int position, String routerPath) {
        buildEntity(base, entity, position, routerPath, "");
    }

    /**
     * Copies the CourseBase fields into the entity, then records position, routerPath and entrance
     * as tracking data.
     */
    public static <T extends BaseCourseItemEntity> void buildEntity(CourseBase base, T entity, int position, String routerPath, String entrance) {
        if (base != null && entity != null) {
            entity.setCourseId(base.getCourse_id());
            entity.setPageUrl(base.getPage_url());
            entity.setImageUrl(base.getCover_image_1x2());
            entity.setSuperscript(base.getSuperscript());
            // Without series info, isSeries keeps its previous value instead of being reset.
            if (base.getSeries_info() != null) {
                entity.setIsSeries(base.getSeries_info().getIs_series());
            }
            entity.setSkuName(base.getSku_name());
            entity.setSkuMode(base.getSku_mode());
            entity.setImageTopUrl(base.getLeft_top_image());
            entity.setImageBottomUrl("");
            entity.setTitle(base.getTitle());
            entity.setShowContent(true);
            entity.setImageIconUrl(base.getWatch_icon());
            entity.setCount(base.getAction_num());
            // For example, 4.5f is stored as "4.5"; a score of 0 or below skips the call, so the
            // previous score remains.
            if (base.getCourse_score() > 0.0f) {
                entity.setScore(String.valueOf(base.getCourse_score()));
            }
            entity.setPay(base.getAllow_play_title());

            entity.setTeachers((base.getTeacher_list()));

            entity.setDec(base.getRecommended_language());
            entity.setTagList(base.getTag_list());
            entity.setHasAddStudy(base.hasAddMyStudy());
            entity.setCouldAddStudying(base.couldAddStudying());

            // Called inside the null check, so a null source also leaves the tracking fields
            // untouched.
            addPushData(entity, position, routerPath, entrance);
        }
    }

    /**
     * Unlike the other builders, this sets no superscript, series, SKU, pay or description. It
     * does record study progress, and it never calls addPushData.
     */
    public static <T extends BaseCourseItemEntity> void buildEntity(SurfaceMeta meta, T entity) {
        if (meta != null && entity != null) {
            entity.setCourseId(meta.getCourse_id());
            entity.setPageUrl(meta.getPage_url());
            entity.setImageUrl(meta.getCover_image_1x2());
            entity.setImageTopUrl(meta.getLeft_top_image());
            entity.setImageBottomUrl("");
            entity.setTitle(meta.getTitle());
            entity.setShowContent(true);
            entity.setImageIconUrl(meta.getWatch_icon());
            entity.setCount(meta.getWatch_num());

            // Copied without the positive-score check the other builders apply.
            entity.setScore(meta.getCourse_score());

            entity.setCouldAddStudying(meta.couldAddStudying());
            entity.setHasAddStudy(meta.hasAddMyStudy());
            entity.setStudy_progress(meta.getStudy_progress());

            // Converts the meta's single teacher (position, name, head image) into a new
            // BDCourseTeacher in a one-element list; with no teacher, the existing list stays.
            BDCourseTeacher teacher;
            if (meta.getTeacher() != null) {
                teacher = new BDCourseTeacher();
                teacher.setTeacher_position(meta.getTeacher().getPosition());
                teacher.setTeacher_name(meta.getTeacher().getName());
                teacher.setTeacher_head_image(meta.getTeacher().getHead_image());
                List<BDCourseTeacher> teacherList = new ArrayList<>();
                teacherList.add(teacher);
                entity.setTeachers(teacherList);
            }

            entity.setTagList(meta.getTag_list());
        }
    }

    /**
     * Records the source page, position and entrance of the item.
     */
    private static <T extends BaseCourseItemEntity> void addPushData(T entity, int index, String pageName, String entrance) {
        // pageName receives the caller's routerPath.
        entity.setPage_from(pageName);
        entity.setFrom_index(index);
        entity.setEntrance(entrance);
    }

    /**
     * Reads only the item's left-right course. If the item has none, the entity is left unchanged,
     * including its tracking fields.
     */
    public static <T extends BaseCourseItemEntity> void buildDiscoveryEntity(T entity, DiscoveryItemData itemData, String routerPath, String entrance) {
        if (entity != null && itemData != null) {
            DiscoveryCourse leftRightInfoCourse = itemData.getCourse_left_right_info();
            if (leftRightInfoCourse != null) {
                entity.setCourseId(leftRightInfoCourse.getCourse_id());
                entity.setPageUrl(leftRightInfoCourse.getPage_url());
                entity.setImageUrl(leftRightInfoCourse.getCover_image_1x2());
                entity.setSuperscript(leftRightInfoCourse.getSuperscript());
                entity.setIsSeries(leftRightInfoCourse.getIs_series());
                // The SKU name slot takes the discovery course's tag name.
                entity.setSkuName(leftRightInfoCourse.getTag_name());
                entity.setImageTopUrl(leftRightInfoCourse.getLeft_top_image());
                entity.setImageBottomUrl("");
                entity.setTitle(leftRightInfoCourse.getTitle());
                entity.setShowContent(true);
                entity.setImageIconUrl(leftRightInfoCourse.getWatch_icon());
                entity.setCount(leftRightInfoCourse.getAction_num());
                if (leftRightInfoCourse.getCourse_score() > 0.0f) {
                    entity.setScore(String.valueOf(leftRightInfoCourse.getCourse_score()));
                }
                entity.setPay(leftRightInfoCourse.getAllow_play_title());
                if (leftRightInfoCourse.getTeacher() != null) {
                    BDCourseTeacher bdCourseTeacher = new BDCourseTeacher();
                    bdCourseTeacher.setTeacher_name(leftRightInfoCourse.getTeacher().getName());
                    bdCourseTeacher.setTeacher_position(leftRightInfoCourse.getTeacher().getPosition());
                    bdCourseTeacher.setTeacher_head_image(leftRightInfoCourse.getTeacher().getHead_image());
                    List<BDCourseTeacher> teacherList = new ArrayList<>();
                    teacherList.add(bdCourseTeacher);
                    entity.setTeachers(teacherList);
                }
                entity.setTagList(leftRightInfoCourse.getTag_list());
                entity.setHasAddStudy(leftRightInfoCourse.hasAddMyStudy());
                entity.setCouldAddStudying(leftRightInfoCourse.couldAddStudying());

                // Position is fixed at 0, whatever index the item has in the list.
                addPushData(entity, 0, routerPath, entrance);
            }
        }
    }

    public Boolean getCouldAddStudying() {
        return couldAddStudying;
    }

    public String getCount() {
        return count;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getDec() {
        return dec;
    }

    public String getEntrance() {
        return entrance;
    }

    public int getFrom_index() {
        return from_index;
    }

    public Boolean getHasAddStudy() {
        return hasAddStudy;
    }

    public String getImageBottomUrl() {
        return imageBottomUrl;
    }

    public String getImageIconUrl() {
        return imageIconUrl;
    }

    public String getImageTopUrl() {
        return imageTopUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIsSeries() {
        return isSeries;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getPage_from() {
        return page_from;
    }

    public String getPay() {
        return pay;
    }

    public String getScore() {
        return score;
    }

    /**
     * Never returns null, so callers can compare the result directly; the other getters return
     * their field as stored.
     */
    public String getSkuMode() {
        if (skuMode == null) {
            return "";
        }
        return skuMode;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getStudy_progress() {
        return study_progress;
    }

    public String getSuperscript() {
        return superscript;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public List<BDCourseTeacher> getTeachers() {
        return teachers;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowContent() {
        return isShowContent;
    }

    public void setCouldAddStudying(Boolean couldAddStudying) {
        this.couldAddStudying = couldAddStudying;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setDec(String dec) {
        this.dec = dec;
    }

    /**
     * Package-private, like setIsSeries and setSuperscript, so code outside this package cannot
     * call it directly; the static builders here can.
     */
    void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public void setFrom_index(int from_index) {
        this.from_index = from_index;
    }

    public void setHasAddStudy(Boolean hasAddStudy) {
        this.hasAddStudy = hasAddStudy;
    }

    public void setImageBottomUrl(String imageBottomUrl) {
        this.imageBottomUrl = imageBottomUrl;
    }

    public void setImageIconUrl(String imageIconUrl) {
        this.imageIconUrl = imageIconUrl;
    }

    public void setImageTopUrl(String imageTopUrl) {
        this.imageTopUrl = imageTopUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    void setIsSeries(int isSeries) {
        this.isSeries = isSeries;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setPage_from(String page_from) {
        this.page_from = page_from;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setShowContent(boolean showContent) {
        isShowContent = showContent;
    }

    public void setSkuMode(String skuMode) {
        this.skuMode = skuMode;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public void setStudy_progress(String study_progress) {
        this.study_progress = study_progress;
    }

    void setSuperscript(String superscript) {
        this.superscript = superscript;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public void setTeachers(List<BDCourseTeacher> teachers) {
        this.teachers = teachers;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
