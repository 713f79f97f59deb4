/*
 * Shows a replay video's transcript as text and keeps it in step with playback. loadSubtitles
 * fetches the document for a video and turns its sentences into syncItems, each pairing a
 * sentence's playback interval with its character offset. It then adds keyword-search effects,
 * drops the effect types that CourseManager flags disable and hands the result to
 * HDSyncNoteTextView. Progress ticks binary-search syncItems off the main thread and highlight the
 * matching sentence, with arrows shown when it is scrolled away. Text-menu actions arrive through
 * onEventReport, directly or via UnderOptEvent on RxBus, and map a selected character range back
 * to sentence ids to underline, take notes, share, seek or list notes.
 */
package com.eltalix.yanxishe.modules.course.replay.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.barrage.CourseManager;
import app.barrage.ReplayVideoManager;
import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.event.EventReceiver;
import app.event.RxBus;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.liveroom.listener.EventReportListener;
import account.AccountManager;
import course.net.CourseApi;
import span.Span;
import router.Router;
import callback.HttpCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.ExceptionViewManager;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.yanxishe.application.utils.ActivityStack;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.SyncNotePostData;
import com.eltalix.yanxishe.entity.UnderLIneBean;
import com.eltalix.yanxishe.modules.course.event.HDDocSyncEvent;
import com.eltalix.yanxishe.modules.course.replay.HDHotLineFragment;
import com.eltalix.yanxishe.modules.course.replay.HDNoteListActivity;
import com.eltalix.yanxishe.modules.course.replay.entity.ArchiveBean;
import com.eltalix.yanxishe.modules.course.replay.entity.Effect;
import com.eltalix.yanxishe.modules.course.replay.entity.SubTitleData;
import com.eltalix.yanxishe.modules.course.replay.entity.SubTitleUnit;
import com.eltalix.yanxishe.modules.course.replay.entity.SubtitleParam;
import com.eltalix.yanxishe.modules.course.replay.entity.net.EffectResponse;
import com.eltalix.yanxishe.modules.course.replay.entity.post.AddLineRequestBean;
import com.eltalix.yanxishe.modules.course.replay.entity.post.RemoveLineRequest;
import com.eltalix.yanxishe.modules.course.replay.widget.HDSyncNoteTextView;
import com.eltalix.yanxishe.modules.course.replay.widget.ReplaySyncDocSearchResultView;
import com.eltalix.yanxishe.modules.course.share.CourseShareManager;
import com.eltalix.yanxishe.modules.note.entity.net.UserNote;
import com.eltalix.yanxishe.modules.note.event.NoteDeleteEvent;
import com.eltalix.yanxishe.modules.note.event.NotePublishEvent;
import com.eltalix.yanxishe.rxbus.event.AddLineSucEvent;
import com.eltalix.yanxishe.rxbus.event.UnderOptEvent;
import com.eltalix.yanxishe.service.matecircle.MateCircleService;
import com.eltalix.yanxishe.tools.ReflectUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own listener for text-menu events, text taps, clicks and scrolls, all wired
 * in bindListener. Its view fields are only assigned in initView, so any method touching them
 * assumes initView has run.
 */
public class ReplaySyncDocFragment extends AbsBaseFragment implements EventReportListener, HDSyncNoteTextView.OnTextClickListener, HDSyncNoteTextView.OnContentTouchListener, View.OnClickListener, NestedScrollView.OnScrollChangeListener {
    private HDSyncNoteTextView noteTextView;
    private TextView titleView;
    private NestedScrollView scrollView;
    private TextView aiWarningView;
    private TextView hotLineView;
    private LinearLayout selectContainer;
    private ReplaySyncDocSearchResultView searchResultView;
    private ImageView syncTopIcon;
    private ImageView syncBottomIcon;
    private RecyclerView subtitleRecycler;
    private RelativeLayout subtitleSelectLayout;
    private TextView subtitleTitle;
    private TextView notesCountView;
    /**
     * Tag put on every keyword-search effect built in addKeywordEffects, so closing the search
     * panel can strip exactly those effects with removeEffectsById.
     */
    private final String keyTag = "keyword_search";
    private String keyword;
    private ArrayList<String> keywords;
    private String skuMode;
    /**
     * One Span per type-1 subtitle unit, in response order, built by buildSyncItems: start and end
     * hold playback times, rank the sentence's first character offset, name its content and weight
     * its sentence id. findSyncItem binary-searches this list, so it only finds the right span
     * when times ascend through it.
     */
    List<Span> syncItems = new ArrayList<>();
    private PlaybackSyncListener syncListener;
    private String courseId;
    String videoId;
    private int subType;
    private List<ArchiveBean> chapters = new ArrayList(); // 全部章节
    private BaseQuickAdapter<ArchiveBean, BaseViewHolder> chapterAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Index into chapters of the video being shown; the adapter colors this row, and it keeps its
     * previous value when selectCurrentChapter finds no matching video.
     */
    private int currentChapter;
    private SubTitleData subtitleData;
    private CourseApi apiService;
    /**
     * Taken from had_time_axis on each successful load; while false, progress ticks are ignored,
     * the locate action shows a toast instead and both sync arrows stay hidden.
     */
    private boolean hasTimeAxis = false;
    /**
     * Set after one automatic fallback to the first chapter's video, so an empty response for that
     * video does not start another reload.
     */
    private boolean autoSwitched = false;
    private FrameLayout emptyLayout;
    /**
     * Playback position plus a 500 lead, written by onPlayProgress and read by computeSyncRange on
     * the single-scheduler thread.
     */
    private int playTime;
    /**
     * Selection bounds recorded by writeNote when it builds a note request.
     */
    private int selectStart;
    private int selectEnd;
    /**
     * Character range last highlighted; highlightRange compares against it to skip repeated work,
     * and the sync arrows and their click handler use it to locate the playing sentence.
     */
    int highlightStart;
    int highlightEnd;

    public ReplaySyncDocFragment() {
    }

    /**
     * initData reads these same keys back through getArguments() without a null check, so the
     * fragment has to be created here rather than with the bare constructor.
     */
    public static ReplaySyncDocFragment newInstance(String courseId, String videoId, int subType, String skuMode) {
        ReplaySyncDocFragment fragment = new ReplaySyncDocFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_COURSE_ID", courseId);
        bundle.putString("BUNDLE_KEY_VIDEO_ID", videoId);
        bundle.putInt("BUNDLE_KEY_SUB_TYPE", subType);
        bundle.putString("BUNDLE_KEY_SKU_MODE", skuMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Progress ticks are dropped while the fragment is hidden, when they belong to another video,
     * when the document has no time axis or before any sentences exist.
     */
    @SuppressLint("CheckResult")
    public void onPlayProgress(String videoId, long playTime, long duration) {
        if (!isFragmentVisible) {
            return;
        }
        if (!hasTimeAxis) {
            return;
        }
        if (!TextUtils.equals(videoId, this.videoId)) {
            return;
        }
        if (CollectionUtils.isEmpty(syncItems)) {
            return;
        }

        // 只有 subType 为 1 时才同步
        if (subType != 1) {
            return;
        }
        // The lead makes the highlight move slightly early: a reported 9600 is looked up as 10100,
        // so a sentence spanning 10000-12000 is already matched.
        this.playTime = (int) (playTime + 500);

        // The search runs on Schedulers.single(), so ticks are processed one at a time in order,
        // and the result is applied on the main thread, where the text view may be touched.
        Observable.fromCallable(() -> computeSyncRange())
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applySyncRange, Throwable::printStackTrace);
    }

    /**
     * Reloads only while the text view follows playback and subType is 1; this.videoId is replaced
     * by the load's onSuccess, not here, so a failed or empty load leaves the old document in
     * place.
     */
    public void onVideoSwitched(@NotNull String videoId) {
        if (!noteTextView.isInSyncMode()) {
            return;
        }
        if (subType != 1) {
            return;
        }
        if (TextUtils.equals(videoId, this.videoId)) {
            return;
        }
        loadSubtitles(videoId);
    }

    /**
     * Searches all of syncItems for the sentence whose time interval contains playTime and returns
     * its character range, or an empty array when no sentence covers that time.
     */
    private int[] computeSyncRange() throws Exception {
        Span span = findSyncItem(0, syncItems.size() - 1, playTime);
        if (span != null) {
            return getItemRange(span);
        }
        return new int[0];
    }

    /**
     * Only a two-element range is applied; the empty array from computeSyncRange leaves the
     * current highlight untouched.
     */
    private void applySyncRange(int[] range) throws Exception {
        if (range.length == 2) {
            highlightRange(range[0], range[1]);
        }
    }

    /**
     * Scans syncItems in order for the first sentence whose character range contains
     * currentPosition and tells syncListener to seek to that sentence's start time. Returns 0 both
     * for an empty list and when no sentence contains the position, and in those cases the
     * listener is not called.
     */
    private int seekToNote(int currentPosition) {
        DebugLog.d(TAG, "playNote() called with: start = [" + currentPosition + "]");
        if (syncItems == null || syncItems.size() == 0) {
            return 0;
        }
        int startTime = -1;
        for (int i = 0; i < syncItems.size(); i++) {
            int[] range = getItemRange(syncItems.get(i));
            if (range[0] <= currentPosition && range[1] >= currentPosition) {
                startTime = syncItems.get(i).getStart();
                break;
            }
        }
        DebugLog.d(TAG, "playNote: startTime = " + startTime);
        if (startTime == -1) {
            return 0;
        }
        if (syncListener != null) {
            DebugLog.d(TAG, "playNote: synTime = " + startTime);
            syncListener.onSyncTime(videoId, startTime);
        }
        return startTime;
    }

    /**
     * Picks the arrow from the midpoint of the window-coordinate line bottoms of the range's start
     * and end. Above the text view's window top plus the scroll offset shows the top arrow, below
     * the screen height shows the bottom arrow, otherwise both are hidden. An empty or reversed
     * range leaves the arrows unchanged.
     */
    private void updateSyncIndicator(int start, int end) {
        if (start >= end) {
            return;
        }

        int loc1 = (noteTextView.getLineBottomInWindow(start) + noteTextView.getLineBottomInWindow(end)) / 2;
        int[] loc = new int[2];
        noteTextView.getLocationInWindow(loc);
        if (loc1 < loc[1] + scrollView.getScrollY()) {
            syncTopIcon.setVisibility(View.VISIBLE);
            syncBottomIcon.setVisibility(View.GONE);
        } else if (loc1 > ScreenUtils.getInstance().getScreenHeight(mContext)) {
            syncTopIcon.setVisibility(View.GONE);
            syncBottomIcon.setVisibility(View.VISIBLE);
        } else {
            syncBottomIcon.setVisibility(View.GONE);
            syncTopIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Arrows are computed only when the document has a time axis and its video is the one
     * ReplayVideoManager reports as current; otherwise both are hidden. The work is posted to the
     * text view so line positions are read after pending layout.
     */
    private void refreshSyncIndicator(int start, int end) {
        if (hasTimeAxis) {
            if (TextUtils.equals(ReplayVideoManager.getInstance().getVideoId(), videoId)) {
                if (noteTextView == null) {
                    return;
                }
                noteTextView.post(() -> updateSyncIndicator(start, end));
            } else {
                syncBottomIcon.setVisibility(View.GONE);
                syncTopIcon.setVisibility(View.GONE);
            }
        } else {
            syncBottomIcon.setVisibility(View.GONE);
            syncTopIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The selected text goes to shareGoodWords as the single entry of its image list, together
     * with the course, SKU mode, quota and the page event from getShareActionEventJsonObject.
     */
    private void shareNote(String shareContent) {
        ArrayList<String> pptImages = new ArrayList<>();
        pptImages.add(shareContent);
        CourseShareManager.getInstance().shareGoodWords(ActivityStack.getInstance().getTopActivity(),
                courseId, pptImages, skuMode, AccountManager.getInstance().getSkuQuota(), getShareActionEventJsonObject());
    }

    /**
     * Hides the list, updates the title, turns sync mode off and reloads for the picked chapter's
     * video. With sync mode off, onVideoSwitched no longer reloads on player changes until sync
     * mode is turned back on. The index is checked against the last response's list, from which
     * chapters is also taken.
     */
    private void onChapterSelected(BaseQuickAdapter adapter, View view, int position) {
        selectContainer.setVisibility(View.GONE);
        setCurrentChapter(position);
        if (subtitleData != null && position < subtitleData.getCourse_video_subtitles_list().size()) {
            videoId = subtitleData.getCourse_video_subtitles_list().get(position).getVideo_id();
            noteTextView.setInSyncMode(false);
            loadSubtitles(videoId);
        }
    }

    /**
     * Lists notes for the whole document by its video_subtitles_id; does nothing before the first
     * successful load.
     */
    private void openNoteList() {
        if (subtitleData == null) {
            return;
        }
        Intent intent = new Intent(mContext, HDNoteListActivity.class);
        intent.putExtra("BUNDLE_KEY_COURSE_ID", courseId);
        intent.putExtra("BUNDLE_KEY_NOTE_ID", String.valueOf(subtitleData.getVideo_subtitles_id()));
        intent.putExtra("BUNDLE_KEY_SKU_MODE", skuMode);
        startActivity(intent);
    }

    /**
     * Maps the selection to the ids of every sentence it overlaps and opens the note dialog from
     * MateCircleService. The ids are sent comma-joined, so [12, 15] becomes "12,15", and
     * start_time carries findEffectId's result for the range start, which is -1 when that offset
     * falls outside every sentence. Nothing happens without a loaded document, without an
     * overlapping sentence or without the service.
     */
    private void writeNote(String selectContent, int selectStart, int selectEnd) {
        if (subtitleData == null) {
            return;
        }
        ArrayList<Integer> effectIds = collectEffectIds(selectStart, selectEnd);
        if (CollectionUtils.isEmpty(effectIds)) {
            return;
        }
        MateCircleService noteService = Router.getInstance().getService(MateCircleService.class);
        if (noteService == null) {
            return;
        }
        this.selectStart = selectStart;
        this.selectEnd = selectEnd;
        SyncNotePostData postData = new SyncNotePostData();
        postData.setObj_type(1);
        postData.setObj_id(courseId);
        postData.setStart_time(findEffectId(this.selectStart));
        postData.setSub_obj_type(3);
        postData.setSub_obj_id(String.valueOf(subtitleData.getVideo_subtitles_id()));
        postData.setThree_level_obj_type(1);
        StringBuilder effects = new StringBuilder();
        for (int i = 0; i < effectIds.size(); i++) {
            if (i == 0) {
                effects.append(effectIds.get(i));
            } else {
                effects.append("," + effectIds.get(i));
            }
        }
        postData.setThree_level_obj_id(effects.toString());
        postData.setEffect(1);
        postData.setStart_index(this.selectStart);
        postData.setEnd_index(this.selectEnd);
        postData.setThree_level_obj_content(selectContent);
        AbsBaseDialogFragment fragment = noteService.createNoteDialog(postData);
        if (fragment != null) {
            fragment.show(getChildFragmentManager(), "note");
        }
    }

    /**
     * Hot lines for the whole document are keyed by its video_subtitles_id, while avatar taps
     * wired in bindListener pass a single effect id to the same dialog.
     */
    private void openHotLineAction() {
        if (subtitleData == null) {
            return;
        }
        HDHotLineFragment.Companion.show(mContext, String.valueOf(subtitleData.getVideo_subtitles_id()));
    }

    private void openHotLine(String effectId) {
        HDHotLineFragment.Companion.show(mContext, effectId);
    }

    /**
     * Out-of-range positions are ignored, so currentChapter and the title only change for an index
     * that exists in chapters.
     */
    private void setCurrentChapter(int pos) {
        if (CollectionUtils.isValidIndex(chapters, pos)) {
            this.currentChapter = pos;
            showChapterTitle(pos);
        }
    }

    private void showChapterTitle(int pos) {
        if (CollectionUtils.isValidIndex(chapters, pos) && subtitleTitle != null) {
            subtitleTitle.setText(chapters.get(pos).getTitle());
        }
    }

    /**
     * Makes the chapter whose video_id equals the shown videoId current. When none matches, the
     * previous index is reapplied, and setCurrentChapter ignores it if it is no longer valid for
     * the new list.
     */
    private void selectCurrentChapter() {
        if (CollectionUtils.isEmpty(chapters) || TextUtils.isEmpty(videoId)) {
            return;
        }
        for (int i = 0; i < chapters.size(); i++) {
            if (videoId.equals(chapters.get(i).getVideo_id())) {
                currentChapter = i;
                break;
            }
        }
        setCurrentChapter(currentChapter);
    }

    /**
     * Null entries are skipped rather than compared.
     */
    private boolean containsVideoId(List<ArchiveBean> list, String id) {
        for (ArchiveBean bean : list) {
            if (bean != null && TextUtils.equals(bean.getVideo_id(), id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Page-event payload for sharing, where the course id fills both course_id and content_no. A
     * JSONException is only printed, so the caller may get a partly filled object.
     */
    private JSONObject getShareActionEventJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page_id", getRouterPath());
            jsonObject.put("content_type", "课程");
            jsonObject.put("course_id", courseId);
            jsonObject.put("content_no", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Drops type-3 effects unless hasNoteMaxLength is true (the same flag that shows the hot-line
     * entry) and type-1 effects unless isSubtitleLookNote is true (the flag that shows the note
     * count). Matches are gathered first and removed together, so the list is not changed while it
     * is being indexed.
     */
    private void removeHiddenEffects(SubTitleData data) {
        if (data == null || data.getEffects() == null) {
            return;
        }
        List<Effect> removeEffects = new ArrayList<>();
        for (int i = 0; i < data.getEffects().size(); i++) {
            Effect effect = data.component5().get(i);
            if (!CourseManager.getInstance().hasNoteMaxLength()) {
                if (effect.getEffect() == 3) {
                    removeEffects.add(effect);
                }
            }
            if (!CourseManager.getInstance().isSubtitleLookNote()) {
                if (effect.getEffect() == 1) {
                    removeEffects.add(effect);
                }
            }
        }
        data.getEffects().removeAll(removeEffects);
    }

    /**
     * Adds one type-2 effect tagged keyTag for every occurrence of every keyword, with offsets
     * into the units' texts laid end to end. For units "hello" and "say hello", keyword "hello"
     * yields 0-5 and 9-14. Searching resumes at index + 1, so overlapping matches count: "aa" in
     * "aaa" gives offsets 0 and 1. Empty keywords and null or empty units are skipped, and a
     * missing effects list is created first.
     */
    private void addKeywordEffects(SubTitleData subtitleData) {
        if (subtitleData == null) {
            return;
        }
        if (subtitleData.getEffects() == null) {
            subtitleData.setEffects(new ArrayList<>());
        }

        if (keywords != null) {
            for (String keyword : keywords) {
                if (TextUtils.isEmpty(keyword)) {
                    continue;
                }
                if (subtitleData.getVideo_subtitles() == null) {
                    continue;
                }
                int start = 0;
                for (int i = 0; i < subtitleData.getVideo_subtitles().size(); i++) {
                    SubTitleUnit unit = subtitleData.getVideo_subtitles().get(i);
                    if (unit == null) {
                        continue;
                    }
                    String content = unit.getContent();
                    if (TextUtils.isEmpty(content)) {
                        continue;
                    }
                    if (content.contains(keyword)) {
                        int index = content.indexOf(keyword);
                        while (index != -1) {
                            Effect effect1 = new Effect(start + index,
                                    start + index + keyword.length(),
                                    unit.getStart_time(), 2, keyTag, 0, 0, null, null, null);
                            subtitleData.getEffects().add(effect1);
                            index = content.indexOf(keyword, index + 1);
                        }
                    }
                    start += content.length();
                }
            }
        }
    }

    /**
     * Shows a purchase prompt in emptyLayout and returns when CourseManager says the video may not
     * be played; otherwise it fetches the document for videoId. The request is tied to this
     * fragment with bindLifeCycle, and failures are ignored, so the current document stays.
     */
    public void loadSubtitles(String videoId) {
        DebugLog.d(TAG, "refreshSubtitleData() called with: videoId = [" + videoId + "]");
        if (!CourseManager.getInstance().isVideoAllowPlay()) {
            subtitleSelectLayout.setVisibility(View.GONE);
            notesCountView.setVisibility(View.GONE);
            hotLineView.setVisibility(View.GONE);
            ErrorData error = new ErrorData("购买后可完整学习", "解锁全部课程资料", R.mipmap.ic_replay_course_no_permissions);
            View view = ExceptionViewManager.getInstance().createErrorView(mContext, error);
            emptyLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        } else {
            subtitleSelectLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }

        if (apiService == null) {
            apiService = HttpRestManager.getInstance().createService(CourseApi.class);
        }
        SubtitleParam param = new SubtitleParam(courseId, videoId, AccountManager.getInstance().getUid2(), subType);
        HttpResultMerger.subscribeWithCallback(apiService.fetchSubtitles(param), new HttpCallback<SubTitleData>() {
                    @Override
                    public void onSuccess(int code, SubTitleData data) {
                        // An empty subtitle list triggers at most one fallback. It happens only
                        // when the course's video list exists, does not contain the currently
                        // shown videoId and no fallback has happened yet; then the first listed
                        // video is loaded instead.
                        if (CollectionUtils.isEmpty(data.getVideo_subtitles())) {
                            if (CollectionUtils.isEmpty(data.getCourse_video_subtitles_list())
                                    || containsVideoId(data.getCourse_video_subtitles_list(), ReplaySyncDocFragment.this.videoId)
                                    || autoSwitched) {
                                return;
                            }
                            ReplaySyncDocFragment.this.videoId = data.getCourse_video_subtitles_list().get(0).getVideo_id();
                            loadSubtitles(ReplaySyncDocFragment.this.videoId);
                            autoSwitched = true;
                            return;
                        }
                        // The requested id is adopted only once its document has text, then the
                        // view scrolls back and syncItems is rebuilt from the new sentences.
                        ReplaySyncDocFragment.this.videoId = videoId;
                        scrollView.scrollTo(0, -scrollView.getScrollY());
                        subtitleData = data;
                        //原始数据
                        syncItems = buildSyncItems(subtitleData.getVideo_subtitles());
                        if (TextUtils.isEmpty(data.getDeclare())) {
                            aiWarningView.setVisibility(View.GONE);
                        } else {
                            aiWarningView.setText(data.getDeclare());
                            aiWarningView.setVisibility(View.VISIBLE);
                        }
                        // Keyword effects are added before the filter runs; they are type 2, which
                        // removeHiddenEffects never removes.
                        addKeywordEffects(subtitleData);

                        removeHiddenEffects(subtitleData);
                        noteTextView.setSubtitleData(subtitleData);
                        titleView.setText(subtitleData.getTitle());
                        if (CourseManager.getInstance().isSubtitleLookNote()) {
                            notesCountView.setVisibility(View.VISIBLE);
                            notesCountView.setText(subtitleData.getNote_count() + "条笔记");
                        } else {
                            notesCountView.setVisibility(View.GONE);
                        }

                        if (CourseManager.getInstance().hasNoteMaxLength()) {
                            hotLineView.setVisibility(View.VISIBLE);
                        } else {
                            hotLineView.setVisibility(View.GONE);
                        }

                        // The chapter picker appears only for two or more videos; with one or
                        // none, the plain title shows and chapters keeps its earlier contents.
                        if (CollectionUtils.isEmpty(subtitleData.getCourse_video_subtitles_list())
                                || subtitleData.getCourse_video_subtitles_list().size() <= 1) {
                            subtitleSelectLayout.setVisibility(View.GONE);
                            titleView.setVisibility(View.VISIBLE);
                        } else {
                            chapters = subtitleData.getCourse_video_subtitles_list();
                            chapterAdapter.setNewData(chapters);
                            subtitleSelectLayout.setVisibility(View.VISIBLE);
                            titleView.setVisibility(View.GONE);
                        }
                        // A had_time_axis of 1 turns playback sync on, and the text view's jump
                        // flag is set to its opposite. selectCurrentChapter runs last so it
                        // matches videoId against the chapters just set.
                        hasTimeAxis = data.getHad_time_axis() == 1;
                        noteTextView.setNeedJumpOne(!hasTimeAxis);
                        selectCurrentChapter();
                    }

                    @Override
                    public void onFail(int code, Throwable throwable) {
                    }
                }.bindLifeCycle(this)
        );
    }

    @Override
    public void onContentTouch() {

    }

    /**
     * Highlights a character range, clamping end to the last text index: with 120 characters,
     * 100-130 becomes 100-119. When the fragment is hidden or the text view rejects the range, any
     * highlight is cleared instead. An unchanged range is skipped, so repeated ticks inside one
     * sentence redo no span work.
     */
    public void highlightRange(int start, int end) {
        if (isFragmentVisible && noteTextView.isValidRange(start, end)) {
            int lastIndex = noteTextView.getText().length() - 1;
            if (end > lastIndex) {
                end = lastIndex;
            }
            if (start < 0 || end > lastIndex) {
                return;
            }
            if (highlightStart != start || highlightEnd != end) {
                highlightStart = start;
                highlightEnd = end;
                noteTextView.addOrUpdateHighlight(highlightStart, highlightEnd);
                noteTextView.setMovementMethod(LinkMovementMethod.getInstance());
                refreshSyncIndicator(highlightStart, highlightEnd);
            }
        } else {
            noteTextView.clearHighlightSpan();
        }
    }

    /**
     * Receives the start time of the sentence chosen by seekToNote, so the host can move the
     * player there.
     */
    public interface PlaybackSyncListener {
        void onSyncTime(String videoId, int time);
    }

    /**
     * Every RxBus subscription is tied to this fragment through bindComponent. Note publish and
     * delete events keep the note markers on the text in line with notes changed elsewhere.
     */
    @Override
    protected void bindListener() {
        noteTextView.setCustomActionMenuCallBack(this);
        noteTextView.setOnTextClickListener(this);
        noteTextView.setOnContentTouchistener(this);
        notesCountView.setOnClickListener(this);
        scrollView.setOnScrollChangeListener(this);
        subtitleSelectLayout.setOnClickListener(this);
        selectContainer.setOnClickListener(this);
        syncBottomIcon.setOnClickListener(this);
        syncTopIcon.setOnClickListener(this);
        hotLineView.setOnClickListener(this);
        RxBus.getInstance().observeEvents(HDDocSyncEvent.class).subscribe(new EventReceiver<HDDocSyncEvent>() {
            @Override
            public void onReceive(HDDocSyncEvent event) {
                // A sync event can arrive when no view exists, so the text view is checked before
                // it is put back into sync mode.
                if (noteTextView != null) {
                    noteTextView.setInSyncMode(true);
                }
            }
        }.bindComponent(this));
        RxBus.getInstance().observeEvents(NotePublishEvent.class).subscribe(new EventReceiver<NotePublishEvent>() {
            @Override
            public void onReceive(NotePublishEvent event) {
                // Only UserNote payloads carry an effect object to merge into the text.
                if (event.getData() instanceof UserNote) {
                    noteTextView.addOrUpdateEffect(((UserNote) event.getData()).getEffect_obj());
                }
            }
        }.bindComponent(this));
        RxBus.getInstance().observeEvents(UnderOptEvent.class).subscribe(new EventReceiver<UnderOptEvent>() {
            @Override
            public void onReceive(UnderOptEvent event) {
                if (event == null || event.getUnder_info() == null) {
                    return;
                }
                // A 写笔记 tag from this event is ignored, so notes are only started from the text
                // view's own menu callback. Other tags reuse onEventReport with no playback
                // location.
                if ("写笔记".equals(event.getOpt_tag())) {
                    return;
                }
                ReplaySyncDocFragment.this.onEventReport(event.getOpt_tag(),
                        event.getUnder_info().getContent(),
                        event.getUnder_info().getStart_index(),
                        event.getUnder_info().getEnd_index(),
                        event.getUnder_info().getEffect_id(),
                        false, "");
            }
        }.bindComponent(this));
        RxBus.getInstance().observeEvents(NoteDeleteEvent.class).subscribe(new EventReceiver<NoteDeleteEvent>() {
            @Override
            public void onReceive(NoteDeleteEvent event) {
                // A delete without an effect id cannot be matched to a marker and is skipped.
                if (event.getEffectId() == null) {
                    return;
                }
                noteTextView.decrementEffect(event.getEffectId());
            }
        }.bindComponent(this));
        noteTextView.setMOnAvatarClickListener(effectId -> openHotLine(effectId));
        // Closing the search panel clears both keyword fields, so later loads add no keyword
        // effects, and removes the effects already shown by keyTag.
        searchResultView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = null;
                keywords = null;
                noteTextView.removeEffectsById(keyTag);
                searchResultView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Must be called before initData for the search panel to open. keywords is read by
     * addKeywordEffects on every successful load, so it also has to be set before a load
     * completes.
     */
    public void setSearchKeyword(String keyword, ArrayList<String> keywords) {
        this.keyword = keyword;
        this.keywords = keywords;
    }

    public void setSyncListener(PlaybackSyncListener syncListener) {
        this.syncListener = syncListener;
    }

    @Override
    protected void bindData() {

    }

    /**
     * Reads the newInstance arguments and starts the first load. It then opens the search panel if
     * a keyword was set and the video may be played. It uses searchResultView, so initView has to
     * have run first.
     */
    @Override
    protected void initData() {
        videoId = getArguments().getString("BUNDLE_KEY_VIDEO_ID");
        courseId = getArguments().getString("BUNDLE_KEY_COURSE_ID");
        subType = getArguments().getInt("BUNDLE_KEY_SUB_TYPE");
        skuMode = getArguments().getString("BUNDLE_KEY_SKU_MODE");
        loadSubtitles(videoId);
        if (!TextUtils.isEmpty(keyword)) {
            if (CourseManager.getInstance().isVideoAllowPlay()) {
                searchResultView.setVisibility(View.VISIBLE);
                searchResultView.setSearchInfo(keyword, courseId);
                searchResultView.doSearchKeyWords();
            }
        }
    }

    @Override
    protected void initView(View v) {
        noteTextView = v.findViewById(R.id.tv_note);
        syncTopIcon = v.findViewById(R.id.iv_sync_top);
        syncBottomIcon = v.findViewById(R.id.iv_sync_bottom);
        subtitleSelectLayout = v.findViewById(R.id.rl_subtitle_select);
        subtitleTitle = v.findViewById(R.id.tv_subtitle_title);
        subtitleRecycler = v.findViewById(R.id.rcv_subtitle_select);
        titleView = v.findViewById(R.id.tv_title);
        notesCountView = v.findViewById(R.id.tv_notes_count);
        hotLineView = v.findViewById(R.id.tv_hot_line);
        hotLineView.setVisibility(View.GONE);
        aiWarningView = v.findViewById(R.id.tv_subtitle_ai_warnning);
        selectContainer = v.findViewById(R.id.ll_select_container);
        scrollView = v.findViewById(R.id.footer_view);
        emptyLayout = v.findViewById(R.id.fl_empty);
        layoutManager = new LinearLayoutManager(mContext);
        subtitleRecycler.setLayoutManager(layoutManager);
        subtitleRecycler.setNestedScrollingEnabled(false);
        syncTopIcon.setVisibility(View.GONE);
        syncBottomIcon.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        // The adapter starts with the chapters list object; onSuccess later swaps in a new list
        // through setNewData. Rows are colored by comparing their position with currentChapter.
        chapterAdapter = new BaseQuickAdapter<ArchiveBean, BaseViewHolder>(R.layout.replay_intro_item_ppt_select_chapter, chapters) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, ArchiveBean item) {
                helper.setText(R.id.tv_ppt_select_title, item.getTitle());
                if (helper.getAdapterPosition() == currentChapter) {
                    helper.setTextColor(R.id.tv_ppt_select_title, ReplaySyncDocFragment.this.getResources().getColor(R.color.blue01));
                } else {
                    helper.setTextColor(R.id.tv_ppt_select_title, ReplaySyncDocFragment.this.getResources().getColor(R.color.HD_grey02));
                }
            }
        };
        chapterAdapter.setOnItemClickListener((adapter, view, position) -> onChapterSelected(adapter, view, position));
        subtitleRecycler.setAdapter(chapterAdapter);

        searchResultView = v.findViewById(R.id.bottom_search);
        // The shadow color setters need API 28, so the elevation, colors and 12dp rounded outline
        // are only applied from that level.
        if (Build.VERSION.SDK_INT >= 28) {
            searchResultView.setElevation(ScreenUtils.getInstance().dp2px(10f));
            searchResultView.setOutlineSpotShadowColor(0x66000000);
            searchResultView.setOutlineAmbientShadowColor(0x99000000);//设置阴影颜色
            searchResultView.setOutlineProvider(new ViewOutlineProvider() {

                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ScreenUtils.getInstance().dp2px(12f));
                }
            });
        }
    }

    /**
     * Opening the chapter list rebinds every row so the colored row matches currentChapter, then
     * scrolls it into view. Either sync arrow turns sync mode back on and scrolls the text to the
     * end of the last highlight.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.rl_subtitle_select) {
            if (selectContainer.getVisibility() == View.VISIBLE) {
                selectContainer.setVisibility(View.GONE);
            } else {
                selectContainer.setVisibility(View.VISIBLE);
                chapterAdapter.notifyDataSetChanged();
                layoutManager.scrollToPosition(currentChapter);
            }
        } else if (viewId == R.id.ll_select_container) {
            selectContainer.setVisibility(View.GONE);
        } else if (viewId == R.id.iv_sync_bottom || viewId == R.id.iv_sync_top) {
            noteTextView.setInSyncMode(true);
            noteTextView.scrollToOffset(highlightEnd);
        } else if (viewId == R.id.tv_notes_count) {
            openNoteList();
        } else if (viewId == R.id.tv_hot_line) {
            openHotLineAction();
        }
    }

    /**
     * Inflated without a parent, so the root's layout params from XML are not applied here.
     */
    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ppt_note, null);
    }

    /**
     * Any scroll can move the highlighted sentence into or out of view, so the arrows are
     * recomputed from the last highlighted range.
     */
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        refreshSyncIndicator(highlightStart, highlightEnd);
    }

    /**
     * Recursive binary search over syncItems[start..end] for the span whose time interval contains
     * targetTime; spans must be ordered by time. The midpoint stays in the next range, and ranges
     * of one or two spans are checked directly, which ends the recursion. Example: with spans
     * 0-1000, 1000-2000, 2000-3000 and 3000-4000, target 2500 on 0..3 picks middle 1. Since 2500 >
     * 2000 it moves to 1..3, whose middle 2 contains it. A time between spans gives null.
     */
    public Span findSyncItem(int start, int end, long targetTime) {
        if (start > end) {
            return null;
        }
        if (CollectionUtils.isEmpty(syncItems)) {
            return null;
        }
        int target = (int) targetTime;
        if (end - start < 2) {
            Span startSpan = syncItems.get(start);
            Span endSpan = syncItems.get(end);

            int startTime = startSpan.getStart();
            int startEndTime = startSpan.getEnd();
            int endTime = endSpan.getStart();
            int endEndTime = endSpan.getEnd();

            if (target >= startTime && target <= startEndTime) {
                return startSpan;
            } else if (target >= endTime && target <= endEndTime) {
                return endSpan;
            } else {
                return null;
            }
        } else {
            int middle = (start + end) / 2;
            Span midSpan = syncItems.get(middle);
            int midTime = midSpan.getStart();
            int midEndTime = midSpan.getEnd();
            if (target < midTime) {
                return findSyncItem(start, middle, targetTime);
            } else if (target > midEndTime) {
                return findSyncItem(middle, end, targetTime);
            } else {
                return midSpan;
            }
        }
    }

    /**
     * Sends an underline built from the comma-joined ids of overlapping sentences, the selected
     * text, the start time from findEffectId and the range. Unlike writeNote, the course id comes
     * from CourseManager, not from this fragment's argument. On success the returned effect is
     * applied and, when present, announced with AddLineSucEvent; failures are ignored.
     */
    private void addUnderline(String selectContent, int selectStart, int selectEnd) {
        if (subtitleData == null) {
            return;
        }
        ArrayList<Integer> effectIds = collectEffectIds(selectStart, selectEnd);
        if (CollectionUtils.isEmpty(effectIds)) {
            return;
        }
        if (apiService == null) {
            apiService = HttpRestManager.getInstance().createService(CourseApi.class);
        }
        StringBuilder effects = new StringBuilder();
        for (int i = 0; i < effectIds.size(); i++) {
            if (i == 0) {
                effects.append(effectIds.get(i));
            } else {
                effects.append("," + effectIds.get(i));
            }
        }
        AddLineRequestBean addLineRequestBean = new AddLineRequestBean(
                AccountManager.getInstance().getUid2(),
                CourseManager.getInstance().getCourseId(),
                subtitleData.getVideo_subtitles_id(),
                effects.toString(),
                selectContent, findEffectId(selectStart), selectStart, selectEnd, subtitleData.getOriginal_type());
        HttpResultMerger.subscribeWithCallback(apiService.addUnderLine(addLineRequestBean), new HttpCallback<EffectResponse>() {
            @Override
            public void onSuccess(int code, EffectResponse response) {
                noteTextView.addOrUpdateEffect(response.getEffect_obj());
                if (response.getEffect_obj() != null) {
                    RxBus.getInstance().post(new AddLineSucEvent(response.getEffect_obj().getEffect_id()));
                }

            }

            @Override
            public void onFail(int code, Throwable throwable) {

            }
        });
    }

    /**
     * Removes one effect by id. When the response carries no effect object, the text view
     * decrements that id; otherwise the returned effect is applied in its place.
     */
    private void removeUnderline(String effectId) {
        if (subtitleData == null) {
            return;
        }
        if (apiService == null) {
            apiService = HttpRestManager.getInstance().createService(CourseApi.class);
        }

        ArrayList<String> effectIds = new ArrayList<>();
        effectIds.add(effectId);
        RemoveLineRequest removeRequestBean = new RemoveLineRequest(
                AccountManager.getInstance().getUid2(),
                CourseManager.getInstance().getCourseId(),
                subtitleData.getVideo_subtitles_id(),
                effectIds);
        HttpResultMerger.subscribeWithCallback(apiService.removeUnderLine(removeRequestBean), new HttpCallback<EffectResponse>() {
            @Override
            public void onSuccess(int code, EffectResponse response) {
                if (response.getEffect_obj() == null) {
                    noteTextView.decrementEffect(effectId);
                } else {
                    noteTextView.addOrUpdateEffect(response.getEffect_obj());
                }
            }

            @Override
            public void onFail(int code, Throwable throwable) {

            }
        });
    }

    /**
     * Walks the units with a running character offset. Each type-1 unit becomes a span and
     * advances the offset by its content length, while every other unit advances it by exactly
     * one. For "ab" (type 1), a non-text unit, then "cde" (type 1), the spans get ranks 0 and 3,
     * so "cde" covers offsets 3-5.
     */
    private List<Span> buildSyncItems(ArrayList<SubTitleUnit> videoSubtitles) {
        if (CollectionUtils.isEmpty(videoSubtitles)) {
            return null;
        }
        ArrayList<Span> spans = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < videoSubtitles.size(); i++) {
            SubTitleUnit subTitleUnit = videoSubtitles.get(i);
            if (subTitleUnit.getType() != 1) {
                start += 1;
            } else {
                Span itemRange = new Span(subTitleUnit.getStart_time(), subTitleUnit.getEnd_time());
                itemRange.setWeight(subTitleUnit.getSentence_id());
                itemRange.setRank(start);
                itemRange.setName(subTitleUnit.getContent());
                spans.add(itemRange);
                start += subTitleUnit.getContent().length();
            }
        }
        return spans;
    }

    /**
     * Returns the inclusive character range of a span from its rank and content length, pulling
     * the end in by 2 for each \r\n pair in the content. For rank 10 and content "ab\r\ncd" the
     * range is 10-13 rather than 10-15.
     */
    private int[] getItemRange(Span subTitleUnit) {
        int start = subTitleUnit.getRank();
        int end = start + subTitleUnit.getName().length() - 1;
        String weit = subTitleUnit.getName();
        while (weit.contains("\r\n")) {
            weit = weit.replaceFirst("\r\n", "");
            end -= 2;
        }
        int[] result = {start, end};
        return result;
    }

    /**
     * Same scan as seekToNote without notifying anyone. Returns the start time of the sentence
     * containing offset start, -1 when none contains it, and 0 when there are no sentences.
     */
    private int findEffectId(int start) {
        if (syncItems == null || syncItems.size() == 0) {
            return 0;
        }
        int startTime = -1;
        for (int i = 0; i < syncItems.size(); i++) {
            int[] range = getItemRange(syncItems.get(i));
            if (range[0] <= start && range[1] >= start) {
                startTime = syncItems.get(i).getStart();
                break;
            }
        }
        return startTime;
    }

    /**
     * Sentence ids (span weights) of every span overlapping start..end, in list order; null when
     * there are no spans, empty when none overlap.
     */
    private ArrayList<Integer> collectEffectIds(int start, int end) {
        ArrayList<Span> videoSubtitles = findItemsInRange(start, end);
        if (CollectionUtils.isEmpty(videoSubtitles)) {
            return null;
        }
        ArrayList<Integer> effects = new ArrayList<>();
        for (int i = 0; i < videoSubtitles.size(); i++) {
            effects.add(videoSubtitles.get(i).getWeight());
        }
        return effects;
    }

    /**
     * A span overlaps when it starts before end and its content reaches past start, so end is
     * exclusive. A span at rank 3 with 3 characters is included for 5-7 but not for 6-8.
     */
    private ArrayList<Span> findItemsInRange(int start, int end) {
        if (CollectionUtils.isEmpty(syncItems)) {
            return null;
        }

        ArrayList<Span> result = new ArrayList<>();

        for (int i = 0; i < syncItems.size(); i++) {
            Span item = syncItems.get(i);
            if (item.getRank() + item.getName().length() > start
                    && item.getRank() < end) {
                result.add(item);

            }
        }
        return result;
    }

    /**
     * In full screen, lifts the search panel by a 16:9 height at screen width, less 44dp, plus
     * offset. With a 1080-pixel width, 44dp taken as 132 pixels and offset 0, that is 607.5 - 132
     * = 475.5, cast to 475 and negated to -475.
     */
    public void adjustSearchTranslation(boolean fullScreen, int offset) {
        if (fullScreen) {
            searchResultView.setTranslationY(-(int)(ScreenUtils.getInstance().getScreenWidth(mContext) * 9 / 16f - ScreenUtils.getInstance().dp2px(44f) + offset));
        } else {
            searchResultView.setTranslationY(0);
        }
    }

    /**
     * Dispatches a text-menu action by its tag; the tags are distinct, so one branch runs per
     * call. 定位 needs a time axis, seeks playback to the sentence at startIndex and turns sync mode
     * on. 看笔记 needs a loaded document, a range the text view accepts and at least one overlapping
     * sentence; it then opens the note list with effectId passed as both sentence and effect id.
     */
    @Override
    public void onEventReport(String type, String content, int startIndex, int endIndex, String effectId, boolean locatePlaybackProgress, String locatePlaybackSrc) {
        if ("分享".equals(type)) {
            shareNote(content);
        }
        if ("写笔记".equals(type)) {
            writeNote(content, startIndex, endIndex);
        }
        if ("定位".equals(type)) {
            if (!hasTimeAxis) {
                Toast.makeText(mContext, "本篇文稿暂不支持定位到视频！", Toast.LENGTH_SHORT).show();
                return;
            }
            seekToNote(startIndex);
            noteTextView.setInSyncMode(true);
        }
        if ("看笔记".equals(type)) {
            if (subtitleData == null) {
                return;
            }
            ArrayList<Integer> effectIds = collectEffectIds(startIndex, endIndex);
            if (!noteTextView.isValidRange(startIndex, endIndex)) {
                return;
            }
            if (CollectionUtils.isEmpty(effectIds)) {
                return;
            }
            Intent intent = new Intent(mContext, HDNoteListActivity.class);
            intent.putExtra("BUNDLE_KEY_COURSE_ID", courseId);
            intent.putExtra("BUNDLE_KEY_SENTENCE_ID", effectId);
            intent.putExtra("BUNDLE_KEY_EFFECT_ID", effectId);
            intent.putExtra("BUNDLE_KEY_SENTENCE_CONTENT", content);
            intent.putExtra("BUNDLE_KEY_NOTE_ID", String.valueOf(subtitleData.getVideo_subtitles_id()));
            intent.putExtra("BUNDLE_KEY_SKU_MODE", skuMode);
            intent.putExtra("BUNDLE_KEY_START_INDEX", startIndex);
            intent.putExtra("BUNDLE_KEY_END_INDEX", endIndex);
            intent.putExtra("BUNDLE_KEY_UNDER_LINE_CONTENT", new UnderLIneBean(courseId, content, startIndex, endIndex, locatePlaybackProgress, locatePlaybackSrc));
            startActivity(intent);
        }
        if ("划线".equals(type)) {
            addUnderline(content, startIndex, endIndex);
        }
        if ("取消划线".equals(type)) {
            removeUnderline(effectId);
        }
    }

    /**
     * The flag is passed on to the scroll view. When it is off, NestedScrollView's private
     * mScrollOffset is zeroed by reflection; a failure there is only printed. The search panel is
     * repositioned in both cases.
     */
    @Override
    public void setNestedScrollingEnabled(boolean fullScreen) {
        scrollView.setNestedScrollingEnabled(fullScreen);
        // 若不滑动，恢复到原来的位置
        if (!fullScreen) {
            try {
                int[] offset = ReflectUtils.reflect(scrollView).field("mScrollOffset").get();
                if (offset != null) {
                    offset[0] = 0;
                    offset[1] = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        adjustSearchTranslation(fullScreen, 0);
    }
}
