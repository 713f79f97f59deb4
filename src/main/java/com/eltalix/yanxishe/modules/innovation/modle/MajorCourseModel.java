/*
 * Turns the major-course response into the flat row list MajorCourseAdapter shows, and tracks
 * which courses are expanded. parseMajorCourseList puts each menu header in front of its course
 * rows; createCourseItem builds those rows and attaches elective rows to each course model instead
 * of adding them to the flat list. While building, it fills a caller-supplied StringBuilder with
 * the first "learnt here" course id and marks courses expanded in a static map shared by the whole
 * process. That map keeps its entries until cleanExpandItemMap is called.
 */
package com.eltalix.yanxishe.modules.innovation.modle;

import android.text.TextUtils;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.course.content.entity.ElectiveCourse;
import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta;
import com.eltalix.yanxishe.modules.innovation.entity.ElectiveCourseItemEntity;
import com.eltalix.yanxishe.modules.innovation.entity.MajorCourseItemEntity;
import com.eltalix.yanxishe.modules.innovation.entity.MajorCourseMenuItemEntity;
import com.eltalix.yanxishe.modules.innovation.entity.MajorCourseMenuList;
import com.eltalix.yanxishe.modules.innovation.entity.MoreElectiveCourseItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.CollectionUtils;

public class MajorCourseModel extends AbsBaseMultiItemModel {

    /**
     * These values double as adapter view types: menu header 1, course 2, elective 3, "more
     * electives" 4.
     */
    public static final int TYPE_COURSE_ITEM = 2;
    public static final int TYPE_COURSE_MENU_ITEM = 1;
    public static final int TYPE_ELECTIVE_COURSE_ITEM = 3;
    public static final int TYPE_ELECTIVE_MORE_ITEM = 4;


    /**
     * The single entity this row shows; which concrete class it holds follows from type.
     */
    private IBaseMultiItemEntity mIMajorCourseItemEntity;
    /**
     * Elective rows belonging to a course row. They are set only when the course has electives,
     * otherwise left null.
     */
    private List<MajorCourseModel> electiveCourseModel;

    /**
     * Expansion state keyed by course id, static and therefore shared by all lists. Entries stay
     * until cleanExpandItemMap runs, so a new parse adds to earlier state instead of replacing it.
     */
    public static Map<String, Boolean> expandItemMap = new HashMap<>();

    public static void cleanExpandItemMap(){
        expandItemMap.clear();
    }

    public static boolean isCourseMenuItem(MajorCourseModel majorCourseModel) {
        return majorCourseModel.type == TYPE_COURSE_MENU_ITEM;
    }

    /**
     * Returns the position of the first course row whose course id equals courseId, or -1 for an
     * empty list, an empty id or no match. Menu rows and rows with another entity are skipped. For
     * example, [menu, courseA, courseB] with B's id gives 2.
     */
    public static int indexOf(List<MajorCourseModel> majorCourseModel, String courseId) {
        if (CollectionUtils.isEmpty(majorCourseModel)) {
            return -1;
        }
        if (TextUtils.isEmpty(courseId)) {
            return -1;
        }
        for (int i = 0; i < majorCourseModel.size(); i++) {
            MajorCourseModel majorCourseModel1 = majorCourseModel.get(i);
            if (majorCourseModel1.type == MajorCourseModel.TYPE_COURSE_ITEM) {
                IBaseMultiItemEntity majorCourseItemEntity =
                        majorCourseModel1.mIMajorCourseItemEntity;
                if (majorCourseItemEntity != null
                        && majorCourseItemEntity instanceof MajorCourseItemEntity) {
                    SurfaceMeta courseMeta =
                            ((MajorCourseItemEntity) majorCourseItemEntity).getCourseMeta();
                    if (courseMeta != null
                            && TextUtils.equals(courseMeta.getCourse_id(), courseId)) {
                        return i;
                    }
                }
            }
        }

        return -1;
    }
    /**
     * Ids never recorded count as collapsed, so an unknown or cleared id reads false.
     */
    public static boolean isExpand(String courseId) {
        Boolean isExpand = expandItemMap.get(courseId);
        if (isExpand != null) {
            return isExpand;
        }
        return false;
    }

    /**
     * Recording false keeps an entry for the id.
     */
    public static void setExpand(String courseId, boolean isExpand) {
        expandItemMap.put(courseId, isExpand);
    }

    public static boolean isExpand(SurfaceMeta courseMeta) {
        if (courseMeta == null) {
            return false;
        }
        return isExpand(courseMeta.getCourse_id());
    }

    /**
     * A missing meta is ignored here, matching isExpand, which reports false for it.
     */
    public static void setExpand(SurfaceMeta courseMeta, boolean isExpand) {
        if (courseMeta == null) {
            return;
        }
        expandItemMap.put(courseMeta.getCourse_id(), isExpand);
    }

    /**
     * The position is ignored; each model holds exactly one entity.
     */
    @Override
    public IBaseMultiItemEntity getData(int position) {
        return mIMajorCourseItemEntity;
    }

    public void setIMajorCourseItemEntity(IBaseMultiItemEntity majorCourseItemEntity) {
        mIMajorCourseItemEntity = majorCourseItemEntity;
    }

    public List<MajorCourseModel> getElectiveCourseModel() {
        return electiveCourseModel;
    }

    public void setElectiveCourseModel(List<MajorCourseModel> electiveCourseModel) {
        this.electiveCourseModel = electiveCourseModel;
    }

    /**
     * Flattens menus into rows in order, each menu header followed directly by its course rows. A
     * header is added even when its menu has no courses. For example, menu A with two courses and
     * menu B with none gives [A, a1, a2, B]. lernHere is an output parameter the caller should
     * pass empty; it ends up holding the id of the first course learnt here, either the course
     * itself or through one of its electives.
     */
    public static List<MajorCourseModel> parseMajorCourseList(
            List<MajorCourseMenuList.MajorCourseMenu> menuList, StringBuilder lernHere) {
        List<MajorCourseModel> majorCourseItemEntities = new ArrayList<>();
        if (CollectionUtils.isEmpty(menuList)) {
            return majorCourseItemEntities;
        }
        for (MajorCourseMenuList.MajorCourseMenu majorCourseMenu : menuList) {
            List<SurfaceMeta> courseList = majorCourseMenu.getCourse_list();
            MajorCourseModel majorCourseModel = new MajorCourseModel();
            IBaseMultiItemEntity majorCourseMenuItemEntity = new MajorCourseMenuItemEntity(majorCourseMenu.getMenu_name());
            majorCourseModel.type = TYPE_COURSE_MENU_ITEM;
            majorCourseModel.setIMajorCourseItemEntity(majorCourseMenuItemEntity);
            majorCourseItemEntities.add(majorCourseModel);
            if (CollectionUtils.isEmpty(courseList)) {
                continue;
            }
            List<MajorCourseModel> majorCourseItems = createCourseItem(courseList,lernHere);
            if (CollectionUtils.isEmpty(majorCourseItems)) {
                continue;
            }
            majorCourseItemEntities.addAll(majorCourseItems);
        }

        return majorCourseItemEntities;
    }

    /**
     * Builds one course row per SurfaceMeta. A course's own learnt flag is checked before its
     * electives, and rows are handled in list order, so the first match in that order fills
     * lernHere.
     */
    public static List<MajorCourseModel> createCourseItem(List<SurfaceMeta> courseList, StringBuilder lernHere) {
        List<MajorCourseModel> majorCourseItems = new ArrayList<>();
        if (CollectionUtils.isEmpty(courseList)) {
            return majorCourseItems;
        }

        for (SurfaceMeta courseMeta : courseList) {
            MajorCourseModel majorCourseModel = new MajorCourseModel();
            IBaseMultiItemEntity majorCourseItemEntity = new MajorCourseItemEntity(courseMeta);
            majorCourseModel.type = TYPE_COURSE_ITEM;
            majorCourseModel.setIMajorCourseItemEntity(majorCourseItemEntity);
            // Appending only while the builder is empty makes the first learnt course win; later
            // ones are ignored.
            if(courseMeta.isLearntHere() && lernHere.length() == 0)
                lernHere.append(courseMeta.getCourse_id());
            if (!CollectionUtils.isEmpty(courseMeta.getElective_list())) {
                majorCourseModel.setElectiveCourseModel(
                        createElectiveCourseItems(courseMeta.getCourse_id(),courseMeta.getElective_list(),lernHere));
            }
            majorCourseItems.add(majorCourseModel);
        }

        return majorCourseItems;
    }

    /**
     * Returns null rather than an empty list for no electives; createCourseItem only calls it with
     * a non-empty list. The counter i is the elective's position in the list.
     */
    private static List<MajorCourseModel> createElectiveCourseItems(String courseId,List<ElectiveCourse> electiveCourseList,StringBuilder lernHere) {
        if (CollectionUtils.isEmpty(electiveCourseList)) {
            return null;
        }
        List<MajorCourseModel> electiveCourseModelList = new ArrayList<>();
        int i = 0;
        for(ElectiveCourse courseMeta : electiveCourseList) {
            MajorCourseModel electiveCourseModel = new MajorCourseModel();
            IBaseMultiItemEntity electiveCourseItemEntity = new ElectiveCourseItemEntity(courseMeta);
            electiveCourseModel.type = TYPE_ELECTIVE_COURSE_ITEM;
            electiveCourseModel.setIMajorCourseItemEntity(electiveCourseItemEntity);
            electiveCourseModelList.add(electiveCourseModel);

            // a learnt elective beyond the first two visible ones expands the course
            if (i >=2 && courseMeta.isLearntHere()) {
                // For example, with electives [e0, e1, e2 learnt] the third one has i = 2, so the
                // course is marked expanded. A learnt e0 or e1 leaves the state unchanged, and
                // nothing here ever collapses a course.
                setExpand(courseId ,true);
            }
            i++;
            // Records the parent course's id rather than the elective's, so lernHere always points
            // at a course row.
            if(courseMeta.isLearntHere() && lernHere.length() == 0)
                lernHere.append(courseId);
        }
        return electiveCourseModelList;
    }
}
