/*
 * Registers the routes of the "course" group with ARouter: each entry ties a path to the activity
 * it opens and to the extras that activity declares, with one numeric type code per extra key. The
 * router hands its route table to loadInto, which only adds entries to that map and keeps no state
 * of its own. Every route is an activity, and every entry repeats its map key as the path and
 * "course" as the group, which matches the path's first segment. Routes that declare no extras
 * pass null instead of a map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.eltalix.yanxishe.modules.article.ArtActivity;
import com.eltalix.yanxishe.modules.article.ArticleNoteActivity;
import com.eltalix.yanxishe.modules.college.ColledgeKnowledgeVideoActivity;
import com.eltalix.yanxishe.modules.college.ColledgeTitleDetailWithCoverImgActivity;
import com.eltalix.yanxishe.modules.college.ColledgeTitleDetailWithVideoActivity;
import com.eltalix.yanxishe.modules.college.CollegeBusinessActivity;
import com.eltalix.yanxishe.modules.college.CollegeHomeWorkTitleActivity;
import com.eltalix.yanxishe.modules.college.CollegeInnovationActivity;
import com.eltalix.yanxishe.modules.college.CollegeLessonGuideActivity;
import com.eltalix.yanxishe.modules.college.CollegeOffBusinessActivity;
import com.eltalix.yanxishe.modules.college.CollegeSelectionActivity;
import com.eltalix.yanxishe.modules.college.TrainCourseActivity;
import com.eltalix.yanxishe.modules.college.TrainingWordDetailActivityV4;
import com.eltalix.yanxishe.modules.college.zalverel.ZalverelActivity;
import com.eltalix.yanxishe.modules.college.zalverel.TaskListActivity;
import com.eltalix.yanxishe.modules.college.rank.CollegeDoubleRankActivity;
import com.eltalix.yanxishe.modules.college.rank.CollegeGroupScoreDetailActivity;
import com.eltalix.yanxishe.modules.college.rank.CollegePersonalScoreDetailActivity;
import com.eltalix.yanxishe.modules.college.rank.CollegeRankActivity;
import com.eltalix.yanxishe.modules.college.rank.CollegeScoreActivity;
import com.eltalix.yanxishe.modules.course.CourseActivity;
import com.eltalix.yanxishe.modules.course.audio.AudioPlayActivity;
import com.eltalix.yanxishe.modules.course.audio.FMDetailsActivity;
import com.eltalix.yanxishe.modules.course.audio.FMListPlayActivity;
import com.eltalix.yanxishe.modules.course.audio.StudyingListPlayActivity;
import com.eltalix.yanxishe.modules.course.content.CourseLabelResultActivity;
import com.eltalix.yanxishe.modules.course.content.CourseMoreActivity;
import com.eltalix.yanxishe.modules.course.content.CourseSeriesActivity;
import com.eltalix.yanxishe.modules.course.content.FrontCourseActivity;
import com.eltalix.yanxishe.modules.course.content.ScheduleActivity;
import com.eltalix.yanxishe.modules.course.enroll.EnrollActivity;
import com.eltalix.yanxishe.modules.course.enroll.EnrollSuccessActivity;
import com.eltalix.yanxishe.modules.course.live.LiveDetailActivity;
import com.eltalix.yanxishe.modules.course.live.LiveRedPacketActivity;
import com.eltalix.yanxishe.modules.course.live.VideoLiveActivity;
import com.eltalix.yanxishe.modules.course.projector.ProjectorActivityV2;
import com.eltalix.yanxishe.modules.course.replay.ReceiveCourseActivity;
import com.eltalix.yanxishe.modules.course.replay.ReplayPosterSelectWordActivity;
import com.eltalix.yanxishe.modules.course.replay.TeacherCoursesActivity;
import com.eltalix.yanxishe.modules.course.replay.VideoOfflineActivity;
import com.eltalix.yanxishe.modules.course.replay.VideoReplayActivity;
import com.eltalix.yanxishe.modules.course.share.DialogShareActivity;
import com.eltalix.yanxishe.modules.discovery.CoinExplainActivity;
import com.eltalix.yanxishe.modules.discovery.DiscoveryMoreActivity;
import com.eltalix.yanxishe.modules.discovery.MoreLiveActivity;
import com.eltalix.yanxishe.modules.discovery.v2.SeriesCoursesActivity;
import com.eltalix.yanxishe.modules.download.ui.DownloadedActivity;
import com.eltalix.yanxishe.modules.download.ui.DownloadedChildActivity;
import com.eltalix.yanxishe.modules.download.ui.DownloadingActivity;
import com.eltalix.yanxishe.modules.image.LookImageActivity;
import com.eltalix.yanxishe.modules.innovation.alberel.InnovationAlberelHomeActivity;
import com.eltalix.yanxishe.modules.search.ui.SearchActivity;
import com.eltalix.yanxishe.modules.shortVideo.HDShortVideoDetailActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the activity routes of the "course" group. */
public class ARouter$$Group$$course implements IRouteGroup {
  /**
   * Puts one RouteMeta per path into atlas with Map.put, so a path already present would be
   * replaced and the last put for a key wins; no two puts here use the same key. The last two
   * build arguments, -1 and -2147483648 (Integer.MIN_VALUE), are the same on every route, so
   * routes differ only in path, activity class and extras.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each extras map is an anonymous HashMap subclass filled in its instance initializer, so
    // every route gets its own map object; here both sku_mode and scene_id carry code 8.
    atlas.put("/course/allseries", RouteMeta.build(RouteType.ACTIVITY, SeriesCoursesActivity.class, "/course/allseries", "course", new HashMap<String, Integer>() {{put("sku_mode", 8); put("scene_id", 8); }}, -1, -2147483648));
    // The path does not name its target: /course/apply opens LiveDetailActivity, taking only
    // course_id with code 8, as most course_id declarations in this group do.
    atlas.put("/course/apply", RouteMeta.build(RouteType.ACTIVITY, LiveDetailActivity.class, "/course/apply", "course", new HashMap<String, Integer>() {{put("course_id", 8); }}, -1, -2147483648));
    // No extras are declared for this route, so null is passed rather than an empty map.
    atlas.put("/course/applylist", RouteMeta.build(RouteType.ACTIVITY, EnrollActivity.class, "/course/applylist", "course", null, -1, -2147483648));
    // Declares page_from and from as two separate keys, since keys match as exact strings; id is
    // code 8 here, while the college routes declare id as code 3.
    atlas.put("/course/article/detail", RouteMeta.build(RouteType.ACTIVITY, ArticleNoteActivity.class, "/course/article/detail", "course", new HashMap<String, Integer>() {{put("page_from", 8); put("sku_mode", 8); put("from", 8); put("id", 8); put("type", 8); }}, -1, -2147483648));
    // The single key title has the same code 8 as title on /course/yanzhi/tip/pop.
    atlas.put("/course/article/list", RouteMeta.build(RouteType.ACTIVITY, ArtActivity.class, "/course/article/list", "course", new HashMap<String, Integer>() {{put("title", 8); }}, -1, -2147483648));
    // Mixes three codes in one map: is_offline is 0, is_fm and is_background are 3, and the other
    // five keys are 8.
    atlas.put("/course/audio", RouteMeta.build(RouteType.ACTIVITY, AudioPlayActivity.class, "/course/audio", "course", new HashMap<String, Integer>() {{put("is_offline", 0); put("course_id", 8); put("is_fm", 3); put("is_background", 3); put("sku_mode", 8); put("recommend_request_id", 8); put("scene_id", 8); put("video_id", 8); }}, -1, -2147483648));
    // Both fm routes take just course_id; /course/fm/detail opens FMListPlayActivity and
    // /course/fm/intro opens FMDetailsActivity.
    atlas.put("/course/fm/detail", RouteMeta.build(RouteType.ACTIVITY, FMListPlayActivity.class, "/course/fm/detail", "course", new HashMap<String, Integer>() {{put("course_id", 8); }}, -1, -2147483648));
    atlas.put("/course/fm/intro", RouteMeta.build(RouteType.ACTIVITY, FMDetailsActivity.class, "/course/fm/intro", "course", new HashMap<String, Integer>() {{put("course_id", 8); }}, -1, -2147483648));
    // Keys are case-sensitive strings, so EXTRA_KEY_FROM_PAGE and extra_course_id must be used
    // exactly as written; extra_good_words is the only key with code 9 on this route.
    atlas.put("/course/choose/golden/words", RouteMeta.build(RouteType.ACTIVITY, ReplayPosterSelectWordActivity.class, "/course/choose/golden/words", "course", new HashMap<String, Integer>() {{put("extra_good_words_id", 3); put("extra_good_words", 9); put("extra_course_id", 8); put("EXTRA_KEY_FROM_PAGE", 3); }}, -1, -2147483648));
    // semester_id is code 3 on every route in this group that declares it, starting here.
    atlas.put("/course/college/zalverel", RouteMeta.build(RouteType.ACTIVITY, ZalverelActivity.class, "/course/college/zalverel", "course", new HashMap<String, Integer>() {{put("semester_id", 3); put("sku_mode", 8); put("is_online", 3); }}, -1, -2147483648));
    // Adds answer_id at code 3 alongside the semester_id and sku_mode keys that the zalverel route
    // also declares.
    atlas.put("/course/college/answer/detail", RouteMeta.build(RouteType.ACTIVITY, TrainingWordDetailActivityV4.class, "/course/college/answer/detail", "course", new HashMap<String, Integer>() {{put("semester_id", 3); put("sku_mode", 8); put("answer_id", 3); }}, -1, -2147483648));
    // "is_online" is a boolean here but an int on "/course/college/zalverel". The type of a key is
    // set per route, not shared across the group.
    atlas.put("/course/college/course", RouteMeta.build(RouteType.ACTIVITY, TrainCourseActivity.class, "/course/college/course", "course", new HashMap<String, Integer>() {{put("semester_id", 3); put("page_from", 8); put("sku_mode", 8); put("is_online", 0); put("node_title", 8); put("node_id", 3); }}, -1, -2147483648));
    // id and node_id are code 3 here, like semester_id, whereas the same id key is code 8 on
    // /course/article/detail.
    atlas.put("/course/college/course/knowledgedetail", RouteMeta.build(RouteType.ACTIVITY, ColledgeTitleDetailWithCoverImgActivity.class, "/course/college/course/knowledgedetail", "course", new HashMap<String, Integer>() {{put("semester_id", 3); put("id", 3); put("node_id", 3); }}, -1, -2147483648));
    // course_videos is the one code-9 key; semester_id, play_type, id and node_id are all code 3.
    atlas.put("/course/college/course/knowledgevideodetail", RouteMeta.build(RouteType.ACTIVITY, ColledgeKnowledgeVideoActivity.class, "/course/college/course/knowledgevideodetail", "course", new HashMap<String, Integer>() {{put("semester_id", 3); put("play_type", 3); put("id", 3); put("course_videos", 9); put("node_id", 3); }}, -1, -2147483648));
    // Takes only play_type, without the semester_id and node_id that the other college
    // course-detail routes declare.
    atlas.put("/course/college/course/partdetail", RouteMeta.build(RouteType.ACTIVITY, ColledgeTitleDetailWithVideoActivity.class, "/course/college/course/partdetail", "course", new HashMap<String, Integer>() {{put("play_type", 3); }}, -1, -2147483648));
    // This route and the next two declare the same page_from and sku_mode pair, both code 8, for
    // three different college home activities.
    atlas.put("/course/college/home/business", RouteMeta.build(RouteType.ACTIVITY, CollegeBusinessActivity.class, "/course/college/home/business", "course", new HashMap<String, Integer>() {{put("page_from", 8); put("sku_mode", 8); }}, -1, -2147483648));
    atlas.put("/course/college/home/innovation", RouteMeta.build(RouteType.ACTIVITY, CollegeInnovationActivity.class, "/course/college/home/innovation", "course", new HashMap<String, Integer>() {{put("page_from", 8); put("sku_mode", 8); }}, -1, -2147483648));
    atlas.put("/course/college/home/offbusiness", RouteMeta.build(RouteType.ACTIVITY, CollegeOffBusinessActivity.class, "/course/college/home/offbusiness", "course", new HashMap<String, Integer>() {{put("page_from", 8); put("sku_mode", 8); }}, -1, -2147483648));
    // Uses the same semester_id and id pair as /course/college/course/knowledgedetail, without
    // node_id.
    atlas.put("/course/college/homework/detail", RouteMeta.build(RouteType.ACTIVITY, CollegeHomeWorkTitleActivity.class, "/course/college/homework/detail", "course", new HashMap<String, Integer>() {{put("semester_id", 3); put("id", 3); }}, -1, -2147483648));
    // semester_id plus node_id, the same pair declared on /course/college/selections.
    atlas.put("/course/college/lesson/desc", RouteMeta.build(RouteType.ACTIVITY, CollegeLessonGuideActivity.class, "/course/college/lesson/desc", "course", new HashMap<String, Integer>() {{put("semester_id", 3); put("node_id", 3); }}, -1, -2147483648));
    atlas.put("/course/college/rank/double", RouteMeta.build(RouteType.ACTIVITY, CollegeDoubleRankActivity.class, "/course/college/rank/double", "course", new HashMap<String, Integer>() {{put("sku_mode", 8); put("semseter_id", 3); }}, -1, -2147483648));
    // page_title at code 8 joins semester_id and sku_mode; the personal detail route below takes
    // semester_id alone.
    atlas.put("/course/college/score/group_detail", RouteMeta.build(RouteType.ACTIVITY, CollegeGroupScoreDetailActivity.class, "/course/college/score/group_detail", "course", new HashMap<String, Integer>() {{put("semester_id", 3); put("sku_mode", 8); put("page_title", 8); }}, -1, -2147483648));
    atlas.put("/course/college/score/personal_detail", RouteMeta.build(RouteType.ACTIVITY, CollegePersonalScoreDetailActivity.class, "/course/college/score/personal_detail", "course", new HashMap<String, Integer>() {{put("semester_id", 3); }}, -1, -2147483648));
    atlas.put("/course/college/selections", RouteMeta.build(RouteType.ACTIVITY, CollegeSelectionActivity.class, "/course/college/selections", "course", new HashMap<String, Integer>() {{put("semester_id", 3); put("node_id", 3); }}, -1, -2147483648));
    // course_id is code 3 here, unlike the code 8 it has on the other routes of this group, so the
    // declared type of course_id depends on which path is opened.
    atlas.put("/course/college/task/list", RouteMeta.build(RouteType.ACTIVITY, TaskListActivity.class, "/course/college/task/list", "course", new HashMap<String, Integer>() {{put("course_id", 3); put("semester_id", 3); put("sku_mode", 8); put("homework_id", 3); }}, -1, -2147483648));
    // tab_index is code 3, matching its declaration on /course/replay.
    atlas.put("/course/course", RouteMeta.build(RouteType.ACTIVITY, CourseActivity.class, "/course/course", "course", new HashMap<String, Integer>() {{put("course_id", 8); put("tab_index", 3); }}, -1, -2147483648));
    // course_type, sku_mode and card_id are all code 8; card_id has the same code on
    // /course/home/card/more and /course/tag_course_list.
    atlas.put("/course/course_list", RouteMeta.build(RouteType.ACTIVITY, CourseMoreActivity.class, "/course/course_list", "course", new HashMap<String, Integer>() {{put("course_type", 8); put("sku_mode", 8); put("card_id", 8); }}, -1, -2147483648));
    // Declares no extras and passes null; this path opens DownloadedChildActivity, while
    // /course/download/home opens DownloadedActivity.
    atlas.put("/course/download/course/list", RouteMeta.build(RouteType.ACTIVITY, DownloadedChildActivity.class, "/course/download/course/list", "course", null, -1, -2147483648));
    // company_id is the only code-3 key on the download home route.
    atlas.put("/course/download/home", RouteMeta.build(RouteType.ACTIVITY, DownloadedActivity.class, "/course/download/home", "course", new HashMap<String, Integer>() {{put("page_from", 8); put("sku_mode", 8); put("company_id", 3); }}, -1, -2147483648));
    // DownloadingActivity also declares no extras and passes null.
    atlas.put("/course/download/on/list", RouteMeta.build(RouteType.ACTIVITY, DownloadingActivity.class, "/course/download/on/list", "course", null, -1, -2147483648));
    atlas.put("/course/home/card/more", RouteMeta.build(RouteType.ACTIVITY, DiscoveryMoreActivity.class, "/course/home/card/more", "course", new HashMap<String, Integer>() {{put("card_id", 8); }}, -1, -2147483648));
    // InnovationAlberelHomeActivity is registered in the course group with no extras, although its
    // class sits in the innovation package.
    atlas.put("/course/innovationtraining/main", RouteMeta.build(RouteType.ACTIVITY, InnovationAlberelHomeActivity.class, "/course/innovationtraining/main", "course", null, -1, -2147483648));
    // /course/knowledge/detail opens HDShortVideoDetailActivity with a single code-8 key,
    // svideo_id.
    atlas.put("/course/knowledge/detail", RouteMeta.build(RouteType.ACTIVITY, HDShortVideoDetailActivity.class, "/course/knowledge/detail", "course", new HashMap<String, Integer>() {{put("svideo_id", 8); }}, -1, -2147483648));
    atlas.put("/course/live", RouteMeta.build(RouteType.ACTIVITY, VideoLiveActivity.class, "/course/live", "course", new HashMap<String, Integer>() {{put("course_id", 8); put("sku_mode", 8); put("scene_id", 8); }}, -1, -2147483648));
    // tab_card_type is the only key, at code 3.
    atlas.put("/course/livepreviewlist", RouteMeta.build(RouteType.ACTIVITY, MoreLiveActivity.class, "/course/livepreviewlist", "course", new HashMap<String, Integer>() {{put("tab_card_type", 3); }}, -1, -2147483648));
    // Key names keep their exact case, so playDataList is declared in camel case; it is code 9 and
    // position is code 3.
    atlas.put("/course/offlinevideo", RouteMeta.build(RouteType.ACTIVITY, VideoOfflineActivity.class, "/course/offlinevideo", "course", new HashMap<String, Integer>() {{put("page_from", 8); put("playDataList", 9); put("position", 3); }}, -1, -2147483648));
    // Declares the same is_offline, course_id, sku_mode, scene_id and video_id keys and codes as
    // /course/audio, without is_fm, is_background and recommend_request_id.
    atlas.put("/course/playlist", RouteMeta.build(RouteType.ACTIVITY, StudyingListPlayActivity.class, "/course/playlist", "course", new HashMap<String, Integer>() {{put("is_offline", 0); put("course_id", 8); put("sku_mode", 8); put("scene_id", 8); put("video_id", 8); }}, -1, -2147483648));
    atlas.put("/course/preview/image", RouteMeta.build(RouteType.ACTIVITY, LookImageActivity.class, "/course/preview/image", "course", new HashMap<String, Integer>() {{put("SHARE_PPT_WITH_QRCODE", 3); put("share_source", 3); put("course_id", 8); put("images", 9); put("page_from", 8); put("copyright", 0); put("content_type", 8); put("share_obj_type", 8); put("index", 3); put("ADD_COURSE_INFO", 0); }}, -1, -2147483648));
    // url at code 8 is the projector activity's only key.
    atlas.put("/course/projector", RouteMeta.build(RouteType.ACTIVITY, ProjectorActivityV2.class, "/course/projector", "course", new HashMap<String, Integer>() {{put("url", 8); }}, -1, -2147483648));
    atlas.put("/course/receive_course", RouteMeta.build(RouteType.ACTIVITY, ReceiveCourseActivity.class, "/course/receive_course", "course", new HashMap<String, Integer>() {{put("course_id", 8); put("pid", 8); }}, -1, -2147483648));
    // prize_id is code 3, while course_id and page_id are 8.
    atlas.put("/course/red_prize", RouteMeta.build(RouteType.ACTIVITY, LiveRedPacketActivity.class, "/course/red_prize", "course", new HashMap<String, Integer>() {{put("course_id", 8); put("page_id", 8); put("prize_id", 3); }}, -1, -2147483648));
    // With eleven keys this is the largest extras map in the group; start_time, tab_index and
    // replay_index are 3, ignore_progress_cashe is 0 and course_search_text_splits is 9.
    atlas.put("/course/replay", RouteMeta.build(RouteType.ACTIVITY, VideoReplayActivity.class, "/course/replay", "course", new HashMap<String, Integer>() {{put("course_id", 8); put("start_time", 3); put("ignore_progress_cashe", 0); put("sku_mode", 8); put("tab_index", 3); put("back_page_url", 8); put("scene_id", 8); put("replay_index", 3); put("course_search_text_splits", 9); put("video_id", 8); put("search_text", 8); }}, -1, -2147483648));
    // /course/schedule opens FrontCourseActivity while /course/schedule1 below opens
    // ScheduleActivity, each with its own extras.
    atlas.put("/course/schedule", RouteMeta.build(RouteType.ACTIVITY, FrontCourseActivity.class, "/course/schedule", "course", new HashMap<String, Integer>() {{put("sku_mode", 8); put("keyword", 8); }}, -1, -2147483648));
    atlas.put("/course/schedule1", RouteMeta.build(RouteType.ACTIVITY, ScheduleActivity.class, "/course/schedule1", "course", new HashMap<String, Integer>() {{put("sku_mode", 8); put("sort_by", 8); put("mark", 8); }}, -1, -2147483648));
    // search_key at code 8 joins the page_from and sku_mode pair.
    atlas.put("/course/search", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/course/search", "course", new HashMap<String, Integer>() {{put("page_from", 8); put("sku_mode", 8); put("search_key", 8); }}, -1, -2147483648));
    atlas.put("/course/series", RouteMeta.build(RouteType.ACTIVITY, CourseSeriesActivity.class, "/course/series", "course", new HashMap<String, Integer>() {{put("course_id", 8); }}, -1, -2147483648));
    // Mixes share_source and semester_id at code 3 with four code-8 keys, other_share_params among
    // them.
    atlas.put("/course/share", RouteMeta.build(RouteType.ACTIVITY, DialogShareActivity.class, "/course/share", "course", new HashMap<String, Integer>() {{put("course_id", 8); put("share_source", 3); put("semester_id", 3); put("other_share_params", 8); put("unionid", 8); put("video_id", 8); }}, -1, -2147483648));
    atlas.put("/course/sign/success", RouteMeta.build(RouteType.ACTIVITY, EnrollSuccessActivity.class, "/course/sign/success", "course", null, -1, -2147483648));
    // tag_type is 3; tag and card_id are 8.
    atlas.put("/course/tag_course_list", RouteMeta.build(RouteType.ACTIVITY, CourseLabelResultActivity.class, "/course/tag_course_list", "course", new HashMap<String, Integer>() {{put("tag_type", 3); put("tag", 8); put("card_id", 8); }}, -1, -2147483648));
    // teacher_id joins sku_mode and scene_id, all at code 8.
    atlas.put("/course/teacher", RouteMeta.build(RouteType.ACTIVITY, TeacherCoursesActivity.class, "/course/teacher", "course", new HashMap<String, Integer>() {{put("sku_mode", 8); put("teacher_id", 8); put("scene_id", 8); }}, -1, -2147483648));
    // The training paths open the college rank and score activities, both keyed by semester_id at
    // code 3.
    atlas.put("/course/training/rank", RouteMeta.build(RouteType.ACTIVITY, CollegeRankActivity.class, "/course/training/rank", "course", new HashMap<String, Integer>() {{put("semester_id", 3); }}, -1, -2147483648));
    // red_dot is code 3.
    atlas.put("/course/training/score", RouteMeta.build(RouteType.ACTIVITY, CollegeScoreActivity.class, "/course/training/score", "course", new HashMap<String, Integer>() {{put("semester_id", 3); put("sku_mode", 8); put("red_dot", 3); }}, -1, -2147483648));
    // All four keys are code 8, image_scale included.
    atlas.put("/course/yanzhi/tip/pop", RouteMeta.build(RouteType.ACTIVITY, CoinExplainActivity.class, "/course/yanzhi/tip/pop", "course", new HashMap<String, Integer>() {{put("page_url", 8); put("image_url", 8); put("image_scale", 8); put("title", 8); }}, -1, -2147483648));
  }
}
