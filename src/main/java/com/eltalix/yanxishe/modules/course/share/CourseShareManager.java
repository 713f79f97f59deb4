/*
 * Builds share requests for courses, notes, videos, knowledge items, SKU plans and interactions,
 * loads the share content through the ShareInfoLoader singleton, and then either opens a share
 * dialog or posts straight to one platform. Many public entry points fill a ShareParam with a
 * share object type and ids, serialize it to JSON, and reach fetchAndShareCourse, either through
 * shareCourseParams or directly. fetchAndShareCourse loads conversion data asynchronously and
 * shows the course dialog from its success callback. The knowledge, way-info, direct-media and
 * good-words paths call the loader themselves and handle the result in their own callbacks. Each
 * path ends silently without fetching when the context is not a FragmentActivity, and a failed
 * load only shows a short toast.
 */
package com.eltalix.yanxishe.modules.course.share;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.ApiResponseParser;
import com.eltalix.yanxishe.modules.course.share.bean.CourseShareParam;
import com.eltalix.yanxishe.modules.share.ShareActionHelper;
import com.eltalix.yanxishe.modules.share.dialog.AbsBaseShareDialog;
import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;
import com.eltalix.yanxishe.modules.share.entity.ShareContentConversionNetData;
import com.eltalix.yanxishe.modules.share.entity.ShareParam;
import com.eltalix.yanxishe.modules.share.entity.ShareWayInfo;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;
import com.mysong.share.R;

import account.AccountManager;
import analytics.ShareTrack;
import app.common.CollectionUtils;
import app.common.ResourceUtils;
import app.share3.BaseShareHelper;
import app.share3.ShareCallback;
import app.share3.ShareInfoLoader;
import app.share3.WebShareDialogHelper;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Process-wide singleton with no instance fields, so each share's state lives only in the
 * callbacks and dialogs that one call creates.
 */
public class CourseShareManager extends BaseShareHelper {
    /**
     * Marked volatile so that a thread seeing a non-null reference in the unlocked check of
     * getInstance also sees a fully constructed object.
     */
    private static volatile CourseShareManager instance;

    private CourseShareManager() {
    }

    /**
     * Double-checked locking. The outer null check skips the lock once the instance exists. The
     * inner check, made under the lock, stops two threads that both saw null from each creating an
     * instance.
     */
    public static CourseShareManager getInstance() {
        if (instance == null) {
            synchronized (CourseShareManager.class) {
                if (instance == null) {
                    instance = new CourseShareManager();
                }
            }
        }
        return instance;
    }

    /**
     * Forwards only successful results. A false result is dropped before the listener is
     * consulted, so callers never hear about failed shares, and a null listener is simply skipped.
     */
    private static void notifyShareResult(
            WebShareDialogHelper.ShareResultListener callback, boolean result, SHARE_MEDIA platform) {
        if (!result) {
            return;
        }
        if (callback != null) {
            callback.onShareResult(result, platform);
        }
    }

    /**
     * Shows the knowledge share dialog on the activity's support fragment manager and routes its
     * result through notifyShareResult. Unlike showCourseDialog, it does not first look for an
     * existing dialog by tag.
     */
    private void showKnowledgeDialog(
            Context context,
            ShareContentBean shareContentBean,
            String contentNo,
            JSONObject bizParams,
            WebShareDialogHelper.ShareResultListener callback) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        final HDShareKnowledgeDialog dialog =
                HDShareKnowledgeDialog.newInstance(shareContentBean, bizParams);
        dialog.setResultListener(
                (result, shareMedia) ->
                        notifyShareResult(callback, result, shareMedia));
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "HDShareKnowledgeDialog");
    }

    /**
     * Builds the course share dialog from the fetched content bean and share way, together with
     * the caller's params, path, live flag and biz params. The listener wired here, like
     * notifyShareResult, passes on only true results.
     */
    private void showCourseDialog(Context context,
                                  ShareContentConversionNetData data,
                                  CourseShareParam param,
                                  @Nullable JSONObject bizParams,
                                  @Nullable String orPath,
                                  boolean hasLiving,
                                  @Nullable WebShareDialogHelper.ShareResultListener shareResultListener) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        HDShareCourseDialog shareCurseDialog =
                HDShareCourseDialog.Companion.newInstance(data.getShareContentBean(),
                        data.getShareWayInfo(), param, orPath, hasLiving, bizParams);
        shareCurseDialog.setResultListener(new AbsBaseShareDialog.ShareResultListener() {
            @Override
            public void onShareResult(boolean result, SHARE_MEDIA shareMedia) {
                if (!result) {
                    return;
                }
                if (shareResultListener != null) {
                    shareResultListener.onShareResult(result, shareMedia);
                }
            }
        });
        // The dialog is shown only when no fragment tagged HDCourseShareDialog is already
        // attached. When overlapping fetches each succeed, only one dialog opens, and the extra
        // instance built above is left unshown.
        Fragment fragment = ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag("HDCourseShareDialog");
        if (fragment == null) {
            shareCurseDialog.show(
                    ((FragmentActivity) context).getSupportFragmentManager(),
                    "HDCourseShareDialog");
        }

    }

    /**
     * Fetches share content by ids. The fetch is asynchronous, so the dialog appears later from
     * the callback, not before this method returns. A null bean ends the flow with neither a
     * dialog nor a toast.
     */
    public void fetchAndShowKnowledge(Context context,
                                      String title,
                                      String knowledgeId,
                                      String contentNo,
                                      int contentType,
                                      int shareObjType,
                                      JSONObject jsonConfig,
                                      WebShareDialogHelper.ShareResultListener shareResultListener) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        ShareCallback<ShareContentBean> callback =
                new ShareCallback<ShareContentBean>() {
                    @Override
                    public void onError(int code, String msg) {
                        // The error code and message are ignored; every failure shows the same
                        // generic toast.
                        ToastUtils.showShort(
                                ResourceUtils.getString2(R.string.share_get_info_error));
                    }

                    @Override
                    public void onSuccess(ShareContentBean shareContentBean, int contentType) {
                        if (shareContentBean == null) {
                            return;
                        }
                        // The fetched bean goes to attachShareId together with jsonConfig before
                        // the dialog is built from it.
                        attachShareId(shareContentBean, jsonConfig);
                        showKnowledgeDialog(context, shareContentBean, title, jsonConfig, shareResultListener);
                    }
                };

        ShareInfoLoader.getInstance()
                .fetchShareContentByIds(
                        context, title, knowledgeId, contentNo, contentType, shareObjType, callback
                );
    }


    /**
     * Type 11 carries the course id and the noteIds string as given. The serialized ShareParam
     * travels in the name slot of shareCourseParams, which fetchAndShareCourse forwards to
     * fetchShareConversion.
     */
    public void shareCourseNotes(Context context, String contentNo, String noteIds, JSONObject jsonConfig) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        ShareParam shareParam = new ShareParam();
        shareParam.setShare_obj_type(11);
        shareParam.setCourse_id(contentNo);
        shareParam.setNote_ids(noteIds);
        CourseShareParam courseShareParam = new CourseShareParam();
        courseShareParam.setCourseId(contentNo);
        shareCourseParams(context, courseShareParam, null, ApiResponseParser.getInstance().toJsonIfNotNull(shareParam), jsonConfig, null);
    }

    /**
     * Single-note variant: type 9 with a numeric note id, instead of the id string that
     * shareCourseNotes sends.
     */
    public void shareNote(Context context, String contentNo, long noteId, JSONObject jsonConfig) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        ShareParam shareParam = new ShareParam();
        shareParam.setShare_obj_type(9);
        shareParam.setCourse_id(contentNo);
        shareParam.setNote_id(noteId);
        CourseShareParam courseShareParam = new CourseShareParam();
        courseShareParam.setCourseId(contentNo);
        shareCourseParams(context, courseShareParam, null, ApiResponseParser.getInstance().toJsonIfNotNull(shareParam), jsonConfig, null);
    }

    /**
     * Same as shareCourseVideoWithFlag with hasLiving false.
     */
    public void shareCourseVideo(Context context, String contentNo, String videoId, String skuMode, int companyId, String popupTitle, String pageId, JSONObject jsonConfig) {
        shareCourseVideoWithFlag(context, contentNo, videoId, skuMode, companyId, popupTitle, pageId, false, jsonConfig);
    }

    /**
     * No ShareParam JSON is built here. popupTitle fills the orPath slot and pageId fills the name
     * slot of fetchAndShareCourse. The course, video, sku mode and company id travel only in the
     * CourseShareParam.
     */
    public void shareCourseVideoWithFlag(Context context, String contentNo, String videoId, String skuMode, int companyId, String popupTitle, String pageId, boolean hasLiving, JSONObject jsonConfig) {
        CourseShareParam courseShareParam = new CourseShareParam();
        courseShareParam.setCourseId(contentNo);
        courseShareParam.setVideoId(videoId);
        courseShareParam.setSkuMode(skuMode);
        courseShareParam.setCompanyId(companyId);
        fetchAndShareCourse(context, courseShareParam, popupTitle, pageId, hasLiving, jsonConfig, null);
    }

    /**
     * Passes a null sku mode and company id 0, then goes through shareCourseVideo, which fixes
     * hasLiving to false.
     */
    public void shareCourseBasic(Context context, String contentNo, String videoId, String popupTitle, String pageId, JSONObject jsonConfig) {
        shareCourseVideo(context, contentNo, videoId, null, 0, popupTitle, pageId, jsonConfig);
    }

    /**
     * There is no FragmentActivity check here; fetchAndShareCourse performs it. No share object
     * type is set on the ShareParam, and the company id comes from the account's getSkuQuota
     * value.
     */
    public void shareSkuPlan(Context context, String skuMode, String planId, JSONObject jsonConfig) {
        ShareParam shareParam = new ShareParam();
        shareParam.setSku_mode(skuMode);
        shareParam.setPlan_id(planId);
        CourseShareParam courseShareParam = new CourseShareParam();
        courseShareParam.setSkuMode(skuMode);
        courseShareParam.setCompanyId(AccountManager.getInstance().getSkuQuota());
        shareCourseParams(context, courseShareParam, null, ApiResponseParser.getInstance().toJsonIfNotNull(shareParam), jsonConfig, null);

    }

    /**
     * Shared funnel for most entry points: it fixes hasLiving to false and forwards everything
     * else unchanged. Callers usually put a serialized ShareParam in name, and bizParams is the
     * jsonConfig that later goes to attachShareId and the dialog.
     */
    public void shareCourseParams(Context context, CourseShareParam param,
                                  String orPath,
                                  String name,
                                  JSONObject bizParams,
                                  @Nullable WebShareDialogHelper.ShareResultListener shareResultListener) {
        fetchAndShareCourse(context, param, orPath, name, false, bizParams, shareResultListener);
    }

    /**
     * Requests conversion data for the CourseShareParam plus the path and name strings. On success
     * it hands the content bean to attachShareId and opens the course dialog with the caller's
     * live flag and result listener.
     */
    public void fetchAndShareCourse(Context context,
                                    final CourseShareParam param,
                                    @Nullable final String orPath,
                                    @Nullable final String name,
                                    final boolean hasLiving,
                                    final JSONObject jsonConfig,
                                    @Nullable final WebShareDialogHelper.ShareResultListener shareResultListener) {
        // This check covers every entry point that reaches this method without checking the
        // context itself.
        if (!(context instanceof FragmentActivity)) {
            return;
        }

        ShareInfoLoader.getInstance()
                .fetchShareConversion(
                        context, param, orPath, name,
                        new ShareCallback<ShareContentConversionNetData>() {
                            @Override
                            public void onError(int code, String msg) {
                                ToastUtils.showShort(
                                        ResourceUtils.getString2(R.string.share_get_info_error));
                            }

                            @Override
                            public void onSuccess(
                                    ShareContentConversionNetData data, int contentType) {
                                // A null payload ends the flow with no dialog and no toast.
                                if (data == null) {
                                    return;
                                }
                                attachShareId(data.getShareContentBean(), jsonConfig);
                                showCourseDialog(
                                        context,
                                        data,
                                        param,
                                        jsonConfig,
                                        name,
                                        hasLiving,
                                        shareResultListener);
                            }
                        });
    }

    /**
     * Shares with no path, no ShareParam JSON and no result listener.
     */
    public void shareCourse(Context context, CourseShareParam param, JSONObject jsonConfig) {
        shareCourseParams(context, param, null, null, jsonConfig, null);
    }

    /**
     * Wraps a bare course id in a CourseShareParam, whose other fields keep their defaults.
     */
    public void shareCourseById(Context context,
                                String contentNo,
                                JSONObject jsonConfig) {
        CourseShareParam param = new CourseShareParam();
        param.setCourseId(contentNo);
        shareCourse(context, param, jsonConfig);
    }

    /**
     * Routes through share with type 6.
     */
    public void shareCourseLink(Context context,
                                String contentNo,
                                JSONObject jsonConfig) {
        share(context, contentNo, 6, jsonConfig);
    }

    /**
     * The older form that takes the share object type (6 the course link above; the older replay
     * intro row shares a course it was evaluated from with 4).
     */
    public void share(Context context, String contentNo, int shareObjType, JSONObject jsonConfig) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        ShareParam shareParam = new ShareParam();
        shareParam.setShare_obj_type(shareObjType);
        shareParam.setCourse_id(contentNo);
        // The CourseShareParam is null here, so the conversion request gets the course id only
        // from the serialized ShareParam.
        shareCourseParams(context, null, null, ApiResponseParser.getInstance().toJsonIfNotNull(shareParam), jsonConfig, null);
    }

    /**
     * Type 12 share of a video position. courseShareParam must be non-null, because its getters
     * are called before any context check.
     */
    public void shareVideoProgress(Context context, CourseShareParam courseShareParam, JSONObject jsonConfig) {
        ShareParam shareParam = new ShareParam();
        shareParam.setShare_obj_type(12);
        shareParam.setCourse_id(courseShareParam.getCourseId());
        shareParam.setVideo_id(courseShareParam.getVideoId());
        // A negative timestamp leaves the field unset. For example, -1 sends no timestamp, while 0
        // or 125000 is sent as is.
        if (courseShareParam.getCurrentTimestamp() >= 0) {
            shareParam.setCurrent_timestamp(courseShareParam.getCurrentTimestamp());
        }
        shareCourseParams(context, courseShareParam, null, ApiResponseParser.getInstance().toJsonIfNotNull(shareParam), jsonConfig, null);
    }

    /**
     * Fetches conversion data for the course without a ShareParam. It then replaces the response's
     * share way with one picked from the bean's list, and opens the dialog with no result
     * listener.
     */
    public void fetchAndShareWayInfo(Context context, String contentNo, JSONObject jsonConfig) {
        CourseShareParam param = new CourseShareParam();
        param.setCourseId(contentNo);
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        ShareInfoLoader.getInstance()
                .fetchShareConversion(
                        context,
                        param,
                        null,
                        null,
                        new ShareCallback<ShareContentConversionNetData>() {
                            @Override
                            public void onError(int code, String msg) {
                                ToastUtils.showShort(
                                        ResourceUtils.getString2(R.string.share_get_info_error));
                            }

                            @Override
                            public void onSuccess(
                                    ShareContentConversionNetData data, int contentType) {
                                // Stops quietly when the response, its bean, or the bean's
                                // share-way list is missing or empty.
                                if (data == null
                                        || data.getShareContentBean() == null
                                        || CollectionUtils.isEmpty(
                                        data.getShareContentBean().getShareWayInfos())) {
                                    return;
                                }
                                attachShareId(data.getShareContentBean(), jsonConfig);
                                // keep the last share way whose info type is 4
                                ShareWayInfo pic = null;
                                // Example: info types [1, 4, 3, 4] leave pic as the element at
                                // index 3. A list with no type 4 leaves pic null, and
                                // setShareWayInfo then clears the way the server sent.
                                for (int i = 0;
                                     i < data.getShareContentBean().getShareWayInfos().size();
                                     i++) {
                                    if (data.getShareContentBean()
                                            .getShareWayInfos()
                                            .get(i)
                                            .getShare_info_type()
                                            == 4) {
                                        pic =
                                                data.getShareContentBean().getShareWayInfos().get(i);
                                    }
                                }
                                data.setShareWayInfo(pic);
                                showCourseDialog(context, data, param, jsonConfig, null, false, null);
                            }
                        });
    }

    /**
     * Shares a course (type 2) straight to one platform, with no dialog. After fetching conversion
     * data it requests a share reward, then opens the web-page share, and logs a share-way click
     * event only if that call returns true.
     */
    public void shareToMedia(Context context, String pageId, String contentNo, String publicTraceId, final SHARE_MEDIA platform) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }

        final ShareParam shareParam = new ShareParam();
        shareParam.setShare_obj_type(2);
        shareParam.setCourse_id(contentNo);

        CourseShareParam param = new CourseShareParam();
        param.setCourseId(contentNo);

        ShareInfoLoader.getInstance()
                .fetchShareConversion(
                        context,
                        param,
                        null,
                        ApiResponseParser.getInstance().toJsonIfNotNull(shareParam),
                        new ShareCallback<ShareContentConversionNetData>() {
                            @Override
                            public void onError(int code, String msg) {
                                ToastUtils.showShort(
                                        ResourceUtils.getString2(R.string.share_get_info_error));
                            }

                            @Override
                            public void onSuccess(
                                    ShareContentConversionNetData data, int contentType) {
                                if (data == null) {
                                    return;
                                }

                                // Without a share way there is no share id for the reward request
                                // and no extra info to share, so the flow ends here.
                                if (data.getShareWayInfo() == null) {
                                    return;
                                }
                                ShareWayInfo shareWayInfo = data.getShareWayInfo();
                                // The reward request is sent before the share is attempted. It is
                                // sent even when the flow later stops for lack of extra info, or
                                // when shareWebPage returns false.
                                ShareInfoLoader.getInstance()
                                        .requestShareReward(
                                                context,
                                                shareWayInfo.getShare_id(),
                                                contentNo,
                                                null,
                                                SHARE_MEDIA.getActionTypeName(platform),
                                                shareWayInfo.getContentTypeName());


                                // The cast holds because the context was already checked to be a
                                // FragmentActivity, which is an Activity.
                                ShareActionHelper shareActionHelper =
                                        new ShareActionHelper((Activity) context);
                                if (shareWayInfo.getExtra_info() == null) {
                                    return;
                                }
                                ShareWayInfo.ExtraInfo wxInfo =
                                        shareWayInfo.getExtra_info();
                                // Title, content, thumbnail and url all come from the share way's
                                // extra info.
                                if (shareActionHelper.shareWebPage(
                                        platform,
                                        wxInfo.getTitle(),
                                        wxInfo.getContent(),
                                        wxInfo.getThumbnail(),
                                        wxInfo.getUrl())) {

                                    // The tracking event uses the share way's id and content type
                                    // name, and records contentNo as both content_no and
                                    // course_id.
                                    EventProperties eventProperties = new EventProperties();
                                    eventProperties.put("page_id", pageId);
                                    eventProperties.put("share_id", shareWayInfo.getShare_id());
                                    eventProperties
                                            .put("share_way", SHARE_MEDIA.getActionTypeName(platform));
                                    eventProperties.put(
                                            "share_obj_type", shareWayInfo.getContentTypeName());
                                    eventProperties.put(
                                            "content_type", "\u8bfe\u7a0b");
                                    eventProperties.put("content_no", contentNo);
                                    eventProperties.put("course_id", contentNo);
                                    ShareTrack.trackShareWayClick(eventProperties);

                                }
                            }
                        });
    }

    /**
     * Type 13 share at the current video time. Unlike shareVideoProgress, it sets the timestamp
     * even when it is negative.
     */
    public void shareVideoAtTime(Context context, CourseShareParam courseShareParam, JSONObject jsonConfig) {
        ShareParam shareParam = new ShareParam();
        shareParam.setShare_obj_type(13);
        shareParam.setCourse_id(courseShareParam.getCourseId());
        shareParam.setVideo_id(courseShareParam.getVideoId());
        shareParam.setCurrent_timestamp(courseShareParam.getCurrentTimestamp());
        shareCourseParams(context, courseShareParam, null, ApiResponseParser.getInstance().toJsonIfNotNull(shareParam), jsonConfig, null);
    }

    /**
     * Shares a course with a list of highlighted words (type 5). The words are not sent in the
     * request. Instead they are written into the fetched share way's extra info before the dialog
     * opens, and only when the list is non-empty and extra info exists.
     */
    public void shareGoodWords(Context context, String contentNo, ArrayList<String> goodWords, String skuMode, int companyId, JSONObject jsonConfig) {

        if (!(context instanceof FragmentActivity)) {
            return;
        }

        ShareParam shareParam = new ShareParam();
        shareParam.setShare_obj_type(5);
        shareParam.setCourse_id(contentNo);
        shareParam.setSku_mode(skuMode);
        shareParam.setCompany_id(companyId);

        if (!(context instanceof FragmentActivity)) {
            return;
        }
        // This path calls fetchShareConversionByCourse and passes the course id, sku mode and
        // company id directly, instead of a CourseShareParam.
        ShareInfoLoader.getInstance().fetchShareConversionByCourse(
                context,
                contentNo,
                null,
                skuMode,
                companyId,
                ApiResponseParser.getInstance().toJsonIfNotNull(shareParam),
                new ShareCallback<ShareContentConversionNetData>() {

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort(
                        ResourceUtils.getString2(
                                R.string.share_get_info_error));
            }

            @Override
            public void onSuccess(ShareContentConversionNetData data, int contentType) {
                if (data == null) {
                    return;
                }
                // attachShareId runs before the share-way null check, so it still sees the bean
                // even when no dialog will follow.
                attachShareId(data.getShareContentBean(), jsonConfig);
                if (data.getShareWayInfo() == null) {
                    return;
                }
                if (!CollectionUtils.isEmpty(goodWords) && data.getShareWayInfo().getExtra_info() != null) {
                    data.getShareWayInfo().getExtra_info().setGood_words_list_str(goodWords);
                }
                // The dialog gets a null CourseShareParam and no result listener.
                showCourseDialog(context, data, null, jsonConfig, null, false, null);
            }
        });
    }

    /**
     * Same as shareGoodWords with a null sku mode and company id 0.
     */
    public void shareWords(Context context, String contentNo, ArrayList<String> goodWords, JSONObject jsonConfig) {
        shareGoodWords(context, contentNo, goodWords, null, 0, jsonConfig);
    }

    /**
     * Type 7 share carrying the interaction and strawberry ids along with the course id. Like
     * share, it passes a null CourseShareParam.
     */
    public void shareInteraction(Context context, String contentNo, String interactId, String strawberryId, JSONObject jsonConfig) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        ShareParam shareParam = new ShareParam();
        shareParam.setShare_obj_type(7);
        shareParam.setInteract_id(interactId);
        shareParam.setStrawberry_id(strawberryId);
        shareParam.setCourse_id(contentNo);
        shareCourseParams(context, null, null, ApiResponseParser.getInstance().toJsonIfNotNull(shareParam), jsonConfig, null);
    }

}
