/*
 * Collects route strings as interface constants, many of them aliases that point at another
 * constant, so several names open one page. Plain paths start with a slash. The exercise routes
 * join the scheme and host from Page with path pieces, some taken from Page.Exercise and some
 * written as literals here. The older package's RouteConstants extends this interface, so both
 * names read the same values.
 */
package com.eltalix.yanxishe.router;

/**
 * The routes the older screens open through {@link Router#navigate}: the ARouter path of the
 * page where the built route tables hold it, else its yanxishe:// link (the exercise links of
 * {@link Page} and {@link Protocol}), which ARouter hands to the app's path replace service.
 */
public interface RouteConstants {

    /**
     * The base of most exercise links below, each of which adds a path starting with a slash, so a
     * change here moves all of them.
     */
    String EXERCISE_LINK = Page.APP_SCHEME + "://" + Page.Exercise.HOST;

    String WEB_PAGE = "/web/default";
    String WEB = WEB_PAGE;
    String WEB_VIEW = WEB_PAGE;
    String POSTER = "/web/share";

    String USER_HOME = "/user/home";
    String USER_HOME_PAGE = USER_HOME;
    String USER_PROFILE = USER_HOME;
    String USER_CENTER = USER_HOME;
    String PERSONAL_BUY = "/other/person/purchase";

    String IMAGE_PREVIEW = "/course/preview/image";
    String PHOTO_PREVIEW = IMAGE_PREVIEW;
    String SCHEDULE_PAGE = "/course/schedule";
    String ENROLL = "/course/applylist";
    String SKU_COURSE = "/course/course_list";
    String ROUTE_PATH = SKU_COURSE;
    String NET_CLASS = "/course/allseries";
    String LECTURE_SERIES = NET_CLASS;
    String EXERCISE_SERIES = NET_CLASS;

    /**
     * EXERCISE and TRAINING_EXERCISE write their host as literal text rather than through
     * Page.Exercise.HOST, so changing that host does not move them.
     */
    String EXERCISE = Page.APP_SCHEME + "://home/exercise";
    String PRACTICE = EXERCISE;
    String EXERCISE_DETAIL = EXERCISE_LINK + Page.Exercise.PATH_TITLE_DETAIL;
    String COURSE_EXERCISE = EXERCISE_DETAIL;
    String COURSE_EXERCISES = COURSE_EXERCISE;
    String ANSWER_DETAIL = EXERCISE_LINK + Page.Exercise.PATH_ANSWER_DETAIL;
    String EXERCISE_ANSWER_DETAIL = ANSWER_DETAIL;
    String PUBLISHED_ANSWER = EXERCISE_LINK + Page.Exercise.PATH_ANSWER_PUBLISH;
    String EXERCISE_ANSWER_SHARE = EXERCISE_LINK + Page.Exercise.PATH_SHARE_ANSWER;
    String MY_EXERCISE_ANSWERS = EXERCISE_LINK + Page.Exercise.PATH_ANSWER_LIST_MINE;
    String EXERCISE_ANSWER_DRAFT = EXERCISE_LINK + "/answer/draftlist/mine";
    String REWRITE_ANSWER = EXERCISE_LINK + "/answer/edit";
    String COMMUNITY_PRACTICE = EXERCISE_LINK + "/answer/list/commuity";
    String REVIEWER_DETAIL = EXERCISE_LINK + "/answer/list/reviewerinfo";
    String EXERCISE_REVIEW = EXERCISE_LINK + Page.Exercise.PATH_ANSWER_REVIEW;
    String EXERCISE_REVIEW_TASK = EXERCISE_REVIEW;
    String REVIEW_TASK = EXERCISE_REVIEW;
    String EXERCISE_REVIEW_ACTION = EXERCISE_REVIEW;
    String EXERCISE_REVIEW_HISTORY = EXERCISE_LINK + Page.Exercise.PATH_ANSWER_LIST_MYREVIEW;
    String TRAINING_EXERCISE = Page.APP_SCHEME + "://training/exercise";
    String GROUP_HOMEWORK_HISTORY = Page.APP_SCHEME + "://training/homework/history";
}
