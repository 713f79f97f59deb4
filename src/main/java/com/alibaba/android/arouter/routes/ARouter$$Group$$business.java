/*
 * Fills the caller's route table with the activity routes of the business group. loadInto puts
 * twenty-two path-to-RouteMeta entries into the atlas map it is given, one put per line, and
 * returns nothing. Each RouteMeta carries the activity class, the same path as its key, the group
 * name, an optional map from parameter name to a numeric type code, a priority of -1 and an extra
 * of Integer.MIN_VALUE. Routes that declare no parameters pass null instead of a map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solrelor.HDCompanyLiveListActivity;
import com.eltalix.yanxishe.modules.company.CompanyRankTobActivity;
import com.eltalix.yanxishe.modules.company.CompanyRankTobCxsxyActivity;
import com.eltalix.yanxishe.modules.company.CompanySelfHomeActivity;
import com.eltalix.yanxishe.modules.company.CompanySpecialAreaActivity;
import com.eltalix.yanxishe.modules.company.HDCompanyCollectionActivity;
import com.eltalix.yanxishe.modules.company.HDCompanyLearnHistoryActivity;
import com.eltalix.yanxishe.modules.company.HDCompanyPersonalActivity;
import com.eltalix.yanxishe.modules.company.HDCompanySearchActivity;
import com.eltalix.yanxishe.modules.company.HDCompanyTimeOutActivity;
import com.eltalix.yanxishe.modules.company.modules.course.HDCompanyCourseSubjectListActivity;
import com.eltalix.yanxishe.modules.company.modules.mine.HDCompanySettingActivity;
import com.eltalix.yanxishe.modules.company.modules.study.CompanyCourseColleaguesActivity;
import com.eltalix.yanxishe.modules.company.modules.study.CompanyStudyPlanListActivity;
import com.eltalix.yanxishe.modules.company.modules.study.CompanyTaskDetailActivity;
import com.eltalix.yanxishe.modules.company.modules.study.CompanyTaskProgressActivity;
import com.eltalix.yanxishe.modules.company.modules.study.HDCompanyDynamicListActivity;
import com.eltalix.yanxishe.modules.company.modules.study.HDCompanyGoodWorkListActivity;
import com.eltalix.yanxishe.modules.company.modules.study.HDCompanyPlanStageListActivity;
import com.eltalix.yanxishe.modules.company.modules.study.HDCompanySubjectListActivity;
import com.eltalix.yanxishe.modules.company.replay.CompanyVideoReplayActivity;
import com.eltalix.yanxishe.modules.company.select.CompanySelectTestActivity;

import java.util.Map;

/**
 * The class holds no state and only writes into the map passed in, so calling loadInto again
 * overwrites the same twenty-two keys rather than adding new ones.
 */
public class ARouter$$Group$$business implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Null is passed for the type map, so no parameter names are declared for this route.
    atlas.put("/business/all_live", RouteMeta.build(RouteType.ACTIVITY, HDCompanyLiveListActivity.class, "/business/all_live", "business", null, -1, -2147483648));
    atlas.put("/business/all_mutual_list", RouteMeta.build(RouteType.ACTIVITY, CompanyStudyPlanListActivity.class, "/business/all_mutual_list", "business", null, -1, -2147483648));
    atlas.put("/business/all_topic", RouteMeta.build(RouteType.ACTIVITY, HDCompanyCourseSubjectListActivity.class, "/business/all_topic", "business", null, -1, -2147483648));
    // The double-brace HashMap is an anonymous HashMap subclass whose instance initializer runs
    // put for each parameter. Here it holds one name, target_user_id, with code 8.
    atlas.put("/business/collection", RouteMeta.build(RouteType.ACTIVITY, HDCompanyCollectionActivity.class, "/business/collection", "business", new java.util.HashMap<String, Integer>(){{put("target_user_id", 8); }}, -1, -2147483648));
    // Six parameters: semester_id, plan_mode, class_id and plan_id carry code 3, while sku_mode
    // and position carry 8.
    atlas.put("/business/csy_studyrank", RouteMeta.build(RouteType.ACTIVITY, CompanyRankTobCxsxyActivity.class, "/business/csy_studyrank", "business", new java.util.HashMap<String, Integer>(){{put("semester_id", 3); put("sku_mode", 8); put("plan_mode", 3); put("class_id", 3); put("position", 8); put("plan_id", 3); }}, -1, -2147483648));
    atlas.put("/business/dynamics", RouteMeta.build(RouteType.ACTIVITY, HDCompanyDynamicListActivity.class, "/business/dynamics", "business", new java.util.HashMap<String, Integer>(){{put("type", 3); }}, -1, -2147483648));
    atlas.put("/business/excellent_answer", RouteMeta.build(RouteType.ACTIVITY, HDCompanyGoodWorkListActivity.class, "/business/excellent_answer", "business", new java.util.HashMap<String, Integer>(){{put("current_sort_type", 3); put("plan_id", 3); }}, -1, -2147483648));
    atlas.put("/business/history", RouteMeta.build(RouteType.ACTIVITY, HDCompanyLearnHistoryActivity.class, "/business/history", "business", new java.util.HashMap<String, Integer>(){{put("target_user_id", 8); }}, -1, -2147483648));
    // page_index uses code 3 and target_user_id code 8. target_user_id has code 8 on every route
    // here that declares it: collection, history, home_page and student_list.
    atlas.put("/business/home_page", RouteMeta.build(RouteType.ACTIVITY, HDCompanyPersonalActivity.class, "/business/home_page", "business", new java.util.HashMap<String, Integer>(){{put("page_index", 3); put("target_user_id", 8); }}, -1, -2147483648));
    // The path segment and the class name differ here, as with muti_enterprise below, so search by
    // the path string when tracing where a route lands.
    atlas.put("/business/main", RouteMeta.build(RouteType.ACTIVITY, CompanySpecialAreaActivity.class, "/business/main", "business", null, -1, -2147483648));
    atlas.put("/business/muti_enterprise", RouteMeta.build(RouteType.ACTIVITY, HDCompanyTimeOutActivity.class, "/business/muti_enterprise", "business", null, -1, -2147483648));
    // Here plan_id is declared with code 8, as on mutual_list_detail and mutual_progress, whereas
    // excellent_answer, playback, playback_choice and both rank routes declare plan_id with 3. The
    // same name is therefore typed differently per route.
    atlas.put("/business/mutual_list", RouteMeta.build(RouteType.ACTIVITY, CompanyTaskDetailActivity.class, "/business/mutual_list", "business", new java.util.HashMap<String, Integer>(){{put("sku_mode", 8); put("plan_id", 8); }}, -1, -2147483648));
    atlas.put("/business/mutual_list_detail", RouteMeta.build(RouteType.ACTIVITY, HDCompanyPlanStageListActivity.class, "/business/mutual_list_detail", "business", new java.util.HashMap<String, Integer>(){{put("plan_id", 8); }}, -1, -2147483648));
    atlas.put("/business/mutual_progress", RouteMeta.build(RouteType.ACTIVITY, CompanyTaskProgressActivity.class, "/business/mutual_progress", "business", new java.util.HashMap<String, Integer>(){{put("plan_id", 8); }}, -1, -2147483648));
    // This is the largest parameter set in the group: ten names, with page_from, course_id and
    // sku_mode at code 8 and the other seven at 3.
    atlas.put("/business/playback", RouteMeta.build(RouteType.ACTIVITY, CompanyVideoReplayActivity.class, "/business/playback", "business", new java.util.HashMap<String, Integer>(){{put("play_type", 3); put("page_index", 3); put("page_from", 8); put("course_id", 8); put("semester_id", 3); put("sku_mode", 8); put("is_inner", 3); put("plan_id", 3); put("class_id", 3); put("package_id", 3); }}, -1, -2147483648));
    // Eight parameters: course_id, sku_mode and knowledge_name use code 8, and the other five use
    // 3.
    atlas.put("/business/playback_choice", RouteMeta.build(RouteType.ACTIVITY, CompanySelectTestActivity.class, "/business/playback_choice", "business", new java.util.HashMap<String, Integer>(){{put("course_id", 8); put("semester_id", 3); put("sub_package_id", 3); put("sku_mode", 8); put("class_id", 3); put("knowledge_name", 8); put("choice_id", 3); put("plan_id", 3); }}, -1, -2147483648));
    atlas.put("/business/search", RouteMeta.build(RouteType.ACTIVITY, HDCompanySearchActivity.class, "/business/search", "business", new java.util.HashMap<String, Integer>(){{put("domain", 8); }}, -1, -2147483648));
    atlas.put("/business/setting", RouteMeta.build(RouteType.ACTIVITY, HDCompanySettingActivity.class, "/business/setting", "business", null, -1, -2147483648));
    atlas.put("/business/student_list", RouteMeta.build(RouteType.ACTIVITY, CompanyCourseColleaguesActivity.class, "/business/student_list", "business", new java.util.HashMap<String, Integer>(){{put("course_id", 8); put("target_user_id", 8); }}, -1, -2147483648));
    // sku_mode has code 8 and semester_id code 3 on every business route that declares them,
    // including this one.
    atlas.put("/business/studycenter", RouteMeta.build(RouteType.ACTIVITY, CompanySelfHomeActivity.class, "/business/studycenter", "business", new java.util.HashMap<String, Integer>(){{put("semester_id", 3); put("sku_mode", 8); put("sku_name", 8); }}, -1, -2147483648));
    atlas.put("/business/studycenter_list", RouteMeta.build(RouteType.ACTIVITY, HDCompanySubjectListActivity.class, "/business/studycenter_list", "business", null, -1, -2147483648));
    // Same names and codes as csy_studyrank plus index at code 3, seven parameters in all. The two
    // rank routes differ only in target class and this extra key.
    atlas.put("/business/studyrank", RouteMeta.build(RouteType.ACTIVITY, CompanyRankTobActivity.class, "/business/studyrank", "business", new java.util.HashMap<String, Integer>(){{put("semester_id", 3); put("sku_mode", 8); put("plan_mode", 3); put("class_id", 3); put("index", 3); put("position", 8); put("plan_id", 3); }}, -1, -2147483648));
  }
}
