/*
 * Renders the information header above a course replay from a CourseDetail: a title and
 * introduction, the rating with one featured comment, the study note, a pager of good words, the
 * teacher's exercise and a short-video selection. Callers store the detail with setCourseDetail
 * and then call bindCourse. bindCourse fills each section, shows or hides it based on sku
 * membership and the data present, and requests the exercise, whose callback fills the exercise
 * section. Clicks pass through one shared listener, which records statistics and either starts a
 * screen itself or reports a numbered action to the ReplayHeaderEvent listener. onCommentAdded and
 * onAnswerAction later update the stored state and refresh the comment section or reload the
 * exercise.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.astonmartin.ListUtils;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.connect.old.ApiConfig;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.router.Router;
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.StudyNote;
import com.eltalix.yanxishe.modules.analytics.builder.AnalyticsEventBuilder;
import com.eltalix.yanxishe.modules.analytics.tracker.EventTracker;
import com.eltalix.yanxishe.modules.sku.NoteStringHelper;
import com.eltalix.yanxishe.modules.comment.entity.CommentDetail;
import com.eltalix.yanxishe.modules.course.replay.ReplayPosterSelectWordActivity;
import com.eltalix.yanxishe.modules.course.replay.adapter.ReplayWordAdapter;
import com.eltalix.yanxishe.modules.course.replay.entity.net.CourseGoodWordBean;
import com.eltalix.yanxishe.modules.exercise.presenter.ExercisePresenter;
import com.eltalix.yanxishe.modules.exercise.api.IExerciseApiService;
import com.eltalix.yanxishe.modules.exercise.entity.local.ExerciseDetailMolded;
import com.eltalix.yanxishe.modules.exercise.entity.message.AnswerActionEvent;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseDetailNet;
import com.eltalix.yanxishe.modules.me.manager.UserManager;
import com.eltalix.yanxishe.tools.ClickStatistics;
import com.eltalix.yanxishe.widget.CircleImageView;
import com.eltalix.yanxishe.widget.DotArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the inflated header layout as its only added child and keeps direct references to the
 * child views of each section, so binding never has to search the tree again.
 */
public class ReplayInfoHeader extends LinearLayout {

    private Context context;
    private RelativeLayout titleHeader;
    private TextView titleHeaderName;
    private CoverTextView titleCover;

    private RelativeLayout commentHeader;
    private TextView commentHeaderName;
    private TextView commentTimeText;
    private TextView myCommentText;
    private TextView allCommentText;
    private LinearLayout noCommentLayout;
    private LinearLayout commentLayout;
    private CircleImageView commentAvatar;
    private TextView commentNameText;
    private ImageView commentLabelImage;
    private TextView commentClassText;
    private RatingBar commentRating;
    private TextView commentScoreText;
    private TextView commentClassBottomText;
    private TextView commentContentText;

    private LinearLayout noteLayout;
    private RelativeLayout noteHeader;
    private TextView noteHeaderName;
    private TextView noteTitleText;
    private TextView noteContentText;
    private ImageView noteDivider;

    private LinearLayout wordLayout;
    private RelativeLayout wordHeader;
    private TextView wordHeaderName;
    private TextView wordMoreText;
    private ImageView wordDivider;
    private ViewPager wordPager;
    private DotArray wordDots;
    /**
     * Created again on each bindGoodWords call that finds words; its pages follow the order of
     * goodWords.
     */
    private ReplayWordAdapter wordAdapter;

    private LinearLayout exerciseLayout;
    private RelativeLayout exerciseHeader;
    private TextView exerciseHeaderName;
    private TextView exerciseCountText;
    private TextView exerciseNameText;
    private CoverTextView exerciseCover;
    private TextView exerciseText;
    private TextView exerciseAnswerText;
    private LinearLayout exerciseEmptyLayout;

    /**
     * Must be set before bindCourse and before any click arrives, because most handlers
     * dereference it without a null check.
     */
    private CourseDetail courseDetail;
    /**
     * Optional receiver for the action codes; each dispatch first checks that it is set and drops
     * the event otherwise.
     */
    private ReplayHeaderEvent eventListener;

    /**
     * One instance serves as click, page-change, word-click and cover listener, so a single switch
     * on view id routes all section clicks.
     */
    private CallBackListener callBackListener;
    private MoreWordListener moreWordListener;
    /**
     * Reused for every exercise request, so the autoRefresh flag set by the latest loadExercise
     * call decides whether a success is reported.
     */
    private ExerciseLoadCallback exerciseLoader;
    private IExerciseApiService exerciseApi;
    /**
     * Created lazily in bindCourse; the exercise click and the load callback call it, so
     * bindCourse must run before either can happen.
     */
    private ExercisePresenter exerciseManager;
    /**
     * Last successful exercise response; null until the first load succeeds, and onAnswerAction
     * matches incoming events against its practice id.
     */
    private ExerciseDetailNet exerciseDetail;
    /**
     * First entry of the excellent-comment list from the last bindComment; the avatar click reads
     * its author id.
     */
    private CommentDetail excellentComment;
    /**
     * The index of each word in this list equals the index of its pager page, so the current pager
     * item selects the word directly.
     */
    private List<CourseGoodWordBean.CourseGoodWord> goodWords;

    private ReplayShortVideoSelectionView shortVideoSelectionView;

    /**
     * Formats the count into the answer-number string resource; bindCourse resets it to 0 until a
     * caller supplies the real number.
     */
    public void setExerciseAnswerNumber(int count) {
        if (exerciseAnswerText != null) {
            exerciseAnswerText.setText(String.format(getResources().getString(R.string.exercise_answer_number), count));
        }
    }

    /**
     * Forwards the position to the short-video selection view when the layout contains one.
     */
    public void selectShortVideo(int position) {
        if (shortVideoSelectionView != null) {
            shortVideoSelectionView.setSelectedIndex(position);
        }
    }

    /**
     * Action codes: 1 open note, 2 exercise loaded, 4 all comments, 5 comment author,
     * 6 content not available, 7 write comment.
     */
    public interface ReplayHeaderEvent {
        void onEvent(int actionType, Object object);

        void onEventWithTag(int actionType, Object object, String tag);

    }

    /**
     * Passing null stops all action reporting, because each dispatch checks for a listener.
     */
    public void setReplayInfoHeaderEvent(ReplayHeaderEvent eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Sends the action without a tag; actions that need a tag call onEventWithTag directly.
     */
    private void dispatchEvent(int actionType, Object o) {
        if (eventListener != null) {
            eventListener.onEvent(actionType, o);
        }
    }

    /**
     * Only stores the detail; the views do not change until bindCourse runs.
     */
    public void setCourseDetail(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
    }

    /**
     * Each constructor stores the context and inflates the same layout, so the header works the
     * same whether it is created in code or from XML.
     */
    public ReplayInfoHeader(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ReplayInfoHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public ReplayInfoHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Inflating with no root and attachToRoot false returns the layout's root view, which addView
     * then attaches to this header with default layout params.
     */
    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_replay_info_header, null, false);

        titleHeader = (RelativeLayout) view.findViewById(R.id.header_replay_info_title);
        // The section headers reuse the same child ids, so each lookup is scoped to its own header
        // view; tv_instruct_time holds the play statistic in the comment header, the "more" link
        // in the word header and the participant count in the exercise header.
        titleHeaderName = (TextView) titleHeader.findViewById(R.id.tv_instruct_name);
        titleCover = (CoverTextView) view.findViewById(R.id.cover_replay_info_title);

        commentHeader = (RelativeLayout) view.findViewById(R.id.header_replay_info_comment);
        commentHeaderName = (TextView) commentHeader.findViewById(R.id.tv_instruct_name);
        commentTimeText = (TextView) commentHeader.findViewById(R.id.tv_instruct_time);
        commentTimeText.setTextColor(Color.parseColor(""));
        commentTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        myCommentText = (TextView) view.findViewById(R.id.text_replay_info_comment_me);
        allCommentText = (TextView) view.findViewById(R.id.text_replay_info_comment_all);
        noCommentLayout = (LinearLayout) view.findViewById(R.id.layout_replay_info_comment_no);
        commentLayout = (LinearLayout) view.findViewById(R.id.layout_replay_info_comment);
        commentAvatar = (CircleImageView) view.findViewById(R.id.image_replay_info_comment_avatar);
        commentNameText = (TextView) view.findViewById(R.id.text_replay_info_comment_name);
        commentLabelImage = (ImageView) view.findViewById(R.id.image_replay_info_comment_label);
        commentClassText = (TextView) view.findViewById(R.id.text_replay_info_comment_class);
        commentRating = (RatingBar) view.findViewById(R.id.rating_replay_info_comment);
        commentScoreText = (TextView) view.findViewById(R.id.text_replay_info_comment_score);
        commentClassBottomText = (TextView) view.findViewById(R.id.text_replay_info_comment_class_bottom);
        commentContentText = (TextView) view.findViewById(R.id.text_replay_info_comment_content);

        noteLayout = (LinearLayout) view.findViewById(R.id.layout_replay_info_note);
        noteHeader = (RelativeLayout) view.findViewById(R.id.header_replay_info_note);
        noteHeaderName = (TextView) noteHeader.findViewById(R.id.tv_instruct_name);
        noteTitleText = (TextView) view.findViewById(R.id.text_replay_info_note_title);
        noteContentText = (TextView) view.findViewById(R.id.text_replay_info_note_content);
        noteDivider = (ImageView) view.findViewById(R.id.image_replay_info_divider_note);

        wordLayout = (LinearLayout) view.findViewById(R.id.layout_replay_info_word);
        wordHeader = (RelativeLayout) view.findViewById(R.id.header_replay_info_word);
        wordHeaderName = (TextView) wordHeader.findViewById(R.id.tv_instruct_name);
        wordMoreText = (TextView) wordHeader.findViewById(R.id.tv_instruct_time);
        wordDivider = (ImageView) view.findViewById(R.id.image_replay_info_divider_word);
        wordPager = (ViewPager) view.findViewById(R.id.viewpager_replay_word);
        wordDots = (DotArray) view.findViewById(R.id.dot_array_replay);

        exerciseLayout = (LinearLayout) view.findViewById(R.id.layout_replay_info_exercise);
        exerciseHeader = (RelativeLayout) view.findViewById(R.id.header_replay_info_exercise);
        exerciseHeaderName = (TextView) exerciseHeader.findViewById(R.id.tv_instruct_name);
        exerciseCountText = (TextView) exerciseHeader.findViewById(R.id.tv_instruct_time);
        exerciseNameText = (TextView) view.findViewById(R.id.text_replay_info_exercise_name);
        exerciseCover = (CoverTextView) view.findViewById(R.id.cover_replay_info_exercise);
        exerciseText = (TextView) view.findViewById(R.id.text_replay_info_exercise);
        exerciseAnswerText = (TextView) view.findViewById(R.id.text_replay_info_exercise_answer);
        exerciseEmptyLayout = (LinearLayout) view.findViewById(R.id.layout_replay_info_exercise_empty);

        shortVideoSelectionView = (ReplayShortVideoSelectionView) view.findViewById(R.id.replay_short_video_selection_view);

        // Attached only after all lookups, so the whole tree exists before any listener is set.
        addView(view);

        callBackListener = new CallBackListener();
        moreWordListener = new MoreWordListener();
        exerciseLoader = new ExerciseLoadCallback();
        // The exercise service is created once per header and reused by every loadExercise call.
        exerciseApi = ServiceFactory.getInstance().create(IExerciseApiService.class);

        // Word clicks are not wired here: bindGoodWords hands callBackListener to each new word
        // adapter.
        noteLayout.setOnClickListener(callBackListener);
        wordPager.addOnPageChangeListener(callBackListener);
        wordMoreText.setOnClickListener(moreWordListener);
        exerciseAnswerText.setOnClickListener(callBackListener);
        exerciseText.setOnClickListener(callBackListener);
        allCommentText.setOnClickListener(callBackListener);
        myCommentText.setOnClickListener(callBackListener);
        commentAvatar.setOnClickListener(callBackListener);
        commentContentText.setOnClickListener(callBackListener);
        titleCover.setOnCoverListener(callBackListener);

    }

    /**
     * Page selection moves the dots, a view click is routed by id, a word tap opens the poster
     * screen and a cover change is recorded.
     */
    private class CallBackListener implements ViewPager.OnPageChangeListener, OnClickListener, ReplayWordAdapter.OnWordClickListener, CoverTextView.OnCoverListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The dots were created with one dot per word, so the page index maps straight to a
            // dot.
            wordDots.setDot(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.text_replay_info_exercise:
                    // The analytics event is sent before the permission check, so blocked taps are
                    // counted too.
                    EventTracker.trackExerciseClick(
                            AnalyticsEventBuilder.build(courseDetail.getCourse_meta(), new String[]{}, new String[]{})
                    );
                    // When the course allows play, the presenter opens the exercise with a molded
                    // copy of the loaded detail, or with null if no load has succeeded yet;
                    // otherwise action 6 reports the sku name with the tag "exercise".
                    if (isAllowPlay()) {
                        ExerciseDetailMolded exerciseDetailMolded = null;
                        if (exerciseDetail != null) {
                            exerciseDetailMolded = new ExerciseDetailMolded(exerciseDetail);
                        }
                        exerciseManager.openExercise(exerciseDetailMolded);
                    } else {
                        if (eventListener != null) {
                            eventListener.onEventWithTag(6, "" + NoteStringHelper.getSkuName(courseDetail.getCourse_meta().getSku_mode()) + "", "exercise");
                        }
                    }

                    break;

                case R.id.text_replay_info_comment_me:
                    HashMap<String, String> commentMap = new HashMap<>();
                    commentMap.put("title", myCommentText.getText().toString());
                    ClickStatistics.commentButtonClick(commentMap);
                    // A user who has already commented gets the web poster page for this course
                    // (type 2). Otherwise the user may write a comment (action 7) only if the
                    // course allows play, and gets action 6 with the tag "comment" if it does not.
                    if (courseDetail.getAlready_comment() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", ApiConfig.getWebBaseUrl() + "/app_poster?course_id=" + courseDetail.getCourse_meta().getCourse_id());
                        bundle.putInt("type", 2);
                        RouteRequest request = new RouteRequest.RouteRequestBuilder()
                                .setContext(context)
                                .setRoute(RouteConstants.WEB_PAGE)
                                .setBundle(bundle)
                                .build();
                        Router.getInstance().navigate(request);
                    } else {
                        if (isAllowPlay()) {
                            dispatchEvent(7, null);
                        } else {
                            if (eventListener != null) {
                                eventListener.onEventWithTag(6, "" + NoteStringHelper.getSkuName(courseDetail.getCourse_meta().getSku_mode()) + "", "comment");
                            }
                        }
                    }
                    break;

                // Tapping the comment body and tapping "all comments" both report action 4; only
                // the latter records a click statistic.
                case R.id.text_replay_info_comment_content:
                    if (eventListener != null) {
                        eventListener.onEvent(4, null);
                    }
                    break;

                case R.id.text_replay_info_comment_all:
                    ClickStatistics.allCommentClick();
                    if (eventListener != null) {
                        eventListener.onEvent(4, null);
                    }
                    break;

                case R.id.image_replay_info_comment_avatar:
                    if (eventListener != null) {
                        // The avatar is visible only while commentLayout is shown, which
                        // bindComment allows only after it has set excellentComment.
                        eventListener.onEvent(5, excellentComment.getAuthor_id());
                    }
                    break;

                case R.id.layout_replay_info_note:
                    StudyNote note = courseDetail.getNote_article();
                    // Only articles of type "note" are gated, and by the note's own sku rather
                    // than the course's. A non-member gets action 6 carrying the sku name and a
                    // text suffix, while any other article type opens with action 1.
                    if (TextUtils.equals(note.getAtype(), "note") && !UserManager.getInstance().hasJoinedSku(note.getSku_mode())) {
                        if (eventListener != null) {
                            eventListener.onEventWithTag(6, "" + NoteStringHelper.getSkuName(note.getSku_mode()) + "后才可以阅读", "note");
                        }
                    } else {
                        ClickStatistics.noteClick();
                        dispatchEvent(1, courseDetail.getNote_article());
                    }
                    break;

            }
        }

        @Override
        public void onWordClick() {
            // Does nothing when no words are bound. Otherwise it records the tap and resolves the
            // tapped word from the pager's current item, with an index check in case the list and
            // pages differ.
            if (goodWords != null && goodWords.size() > 0) {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "single");
                ClickStatistics.goodWordClick(map);
                EventTracker.trackGoodWordClick(
                        AnalyticsEventBuilder.build(courseDetail.getCourse_meta())
                );
                int currentIndex = wordPager.getCurrentItem();
                if (ListUtils.isIndexValid(goodWords, currentIndex)) {
                    CourseGoodWordBean.CourseGoodWord word = goodWords.get(currentIndex);
                    // The intent carries no new-task flag, which starting from a non-Activity
                    // context would require, so other contexts skip the launch.
                    if (context != null && context instanceof Activity) {
                        Intent intent = new Intent(context, ReplayPosterSelectWordActivity.class);
                        if (courseDetail != null && courseDetail.getCourse_meta() != null) {
                            intent.putExtra("extra_course_id", courseDetail.getCourse_meta().getCourse_id());
                        }
                        if (word != null) {
                            intent.putExtra("extra_good_words_id", word.getGood_words_id());
                        }
                        context.startActivity(intent);
                    }
                }
            }
        }

        @Override
        public void onCoverStateChanged(View view, int state) {
            // Only state 1 is recorded, as a cover unfold; other states are ignored.
            if (state == 1) {
                ClickStatistics.coverUnfold();
            }
        }
    }

    /**
     * Opens the same word-selection screen as a single-word tap, but without a word id, and
     * records the click with the type "total" instead of "single".
     */
    private class MoreWordListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            if (context != null && context instanceof Activity) {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "total");
                ClickStatistics.goodWordClick(map);
                Intent intent = new Intent(context, ReplayPosterSelectWordActivity.class);
                if (courseDetail != null && courseDetail.getCourse_meta() != null) {
                    intent.putExtra("extra_course_id", courseDetail.getCourse_meta().getCourse_id());
                }
                context.startActivity(intent);
            }
        }

    }

    private class ExerciseLoadCallback extends BaseCallback<ExerciseDetailNet> {

        /**
         * Starts true and is overwritten by loadExercise before every request.
         */
        private boolean autoRefresh = true;

        void setAutoRefresh(boolean autoRefresh) {
            this.autoRefresh = autoRefresh;
        }

        @Override
        public void onSuccess(int requestType, ExerciseDetailNet response) {
            // The section is shown and the response stored before the presenter is told, so the
            // presenter and any later click see the new detail.
            exerciseLayout.setVisibility(View.VISIBLE);
            exerciseDetail = response;
            exerciseManager.onExerciseLoaded();
            // A first load reports action 2 with the practice id; a reload after an answer passes
            // false, so the listener is not told again.
            if (autoRefresh && eventListener != null) {
                eventListener.onEvent(2, exerciseDetail.getPractice_id());
            }
            exerciseCountText.setText(String.format("", String.valueOf(exerciseDetail.getPart_in_number())));
            exerciseNameText.setText(exerciseDetail.getPractice_title());
            exerciseCover.setContent(exerciseDetail.getPractice_introduce());
            exerciseText.setText(exerciseDetail.getMy_state_desc());
        }

        @Override
        public void onFail(int requestType, Throwable error) {
            // Any failure hides the whole exercise section, including data shown by an earlier
            // success.
            exerciseLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Runs only when the course video may be played, so non-members never request the exercise.
     * The context is cast to AbsBaseActivity to bind the callback, which requires the header to be
     * inflated with such an activity.
     */
    private void loadExercise(boolean autoRefresh) {
        if (courseDetail.videoIsAllowPlay()) {
            exerciseLoader.setAutoRefresh(autoRefresh);
            RequestExecutor.execute(exerciseApi.getExerciseDetail(courseDetail.getCourse_meta().getCourse_id()), exerciseLoader.bindActivity((AbsBaseActivity) context));
        }
    }


    /**
     * Does nothing without a detail. The teacher name comes from the first entry of the teacher
     * list, falls back to the course's own teacher_name, and stays empty when the course meta is
     * missing.
     */
    public void bindCourse(AbsBaseFragment fragment) {
        if (courseDetail != null) {
            CourseBase course = courseDetail.getCourse_meta();
            String teacher = "";
            if (course != null) {
                // Lets the user select and copy the introduction text.
                titleCover.setTextIsSelectable(true);
                String title = courseDetail.getCourse_meta().getTitle();
                if (courseDetail.getCourse_meta().getTeacher_list() != null && courseDetail.getCourse_meta().getTeacher_list().size() > 0) {
                    teacher = courseDetail.getCourse_meta().getTeacher_list().get(0).getTeacher_name();
                } else {
                    teacher = courseDetail.getCourse_meta().getTeacher_name();
                }
                titleHeaderName.setText(String.format("", teacher, title));
                if (courseDetail.getV2_introduce() != null) {
                    // The watch-point text from the v2 introduction becomes the title cover's
                    // content only when that introduction exists.
                    titleCover.setContent(courseDetail.getV2_introduce().getWatch_point());
                }
            }

            bindComment();

            // Membership of the course's sku, not the allow_play flag that isAllowPlay reads,
            // decides whether the note section is shown.
            boolean allowPlay = UserManager.getInstance().hasJoinedSku(courseDetail.getCourse_meta().getSku_mode());

            if (courseDetail.getNote_article() != null && allowPlay) {
                noteLayout.setVisibility(View.VISIBLE);
                noteHeaderName.setText(context.getResources().getString(R.string.replay_note));
                noteDivider.setVisibility(View.VISIBLE);
                noteTitleText.setText(courseDetail.getNote_article().getTitle());
                noteContentText.setText(courseDetail.getNote_article().getDigest());
            } else {
                noteDivider.setVisibility(View.GONE);
                noteLayout.setVisibility(View.GONE);
            }

            if (courseDetail.hasGoodWords()) {
                // The word header keeps its existing text when the good-words title is empty.
                if (!TextUtils.isEmpty(courseDetail.getCourse_good_words().getTitle())) {
                    wordHeaderName.setText(courseDetail.getCourse_good_words().getTitle());

                }
                wordLayout.setVisibility(View.VISIBLE);
                wordDivider.setVisibility(View.VISIBLE);
                wordMoreText.setText(context.getResources().getString(R.string.good_word_more));
                bindGoodWords();
            } else {
                wordLayout.setVisibility(View.GONE);
                wordDivider.setVisibility(View.GONE);
            }

            // The exercise header uses the teacher name resolved above, which is empty when the
            // course meta was missing.
            exerciseHeaderName.setText(String.format("%s老师的练习题", teacher));
            // Created once per header, so calling bindCourse again reuses the presenter and its
            // state.
            if (exerciseManager == null) {
                exerciseManager = new ExercisePresenter(fragment);
            }
            exerciseManager.setSource("replay");
            // Passing true means a successful first load reports action 2 to the listener.
            loadExercise(true);
            setExerciseAnswerNumber(0);

            if (course != null) {
                // Gives the short-video view the course id so it can show that course's clips.
                shortVideoSelectionView.setCourseId(course.getCourse_id());
            }

        }
    }


    /**
     * Inflates one page per word and collects the contents in the same order, so page i shows word
     * i. When the list is null or empty, the field is updated but the pager and dots keep whatever
     * they showed before.
     */
    private void bindGoodWords() {
        goodWords = courseDetail.getCourse_good_words().getGood_words_list();

        if (goodWords != null && goodWords.size() > 0) {
            List<String> words = new ArrayList<>();
            List<View> wordViews = new ArrayList<>();
            for (CourseGoodWordBean.CourseGoodWord word : goodWords) {
                words.add(word.getContent());
                wordViews.add(LayoutInflater.from(context).inflate(R.layout.item_replay_word, null, false));
            }
            wordAdapter = new ReplayWordAdapter(wordViews, words);
            wordAdapter.setOnWordClickListener(callBackListener);
            wordPager.setAdapter(wordAdapter);
            // Sets up one 15 by 15 dot per word, using a selected and an unselected colour,
            // matching the page count.
            wordDots.init(words.size(), 15, 15, R.color.item_province_text_color_select, R.color.d7ad704c);
        }

    }

    /**
     * True only when the course meta's allow_play equals 1; any other value counts as not allowed.
     */
    private boolean isAllowPlay() {
        return courseDetail.getCourse_meta().getAllow_play() == 1;
    }

    /**
     * Ignores events for any exercise other than the loaded one. For a match, the presenter
     * handles the answer and the exercise reloads without reporting action 2.
     */
    public void onAnswerAction(AnswerActionEvent event) {
        if (courseDetail != null && exerciseDetail != null && exerciseDetail.getPractice_id() == event.getExerciseId()) {
            exerciseManager.onAnswerAction(event);
            loadExercise(false);
        }
    }

    @SuppressLint("RtlSetMargins")
    private void bindComment() {
        CourseBase course = courseDetail.getCourse_meta();
        if (course != null) {
            if (course.getCourse_score() != 0) {
                commentHeaderName.setText(String.format("", context.getResources().getString(R.string.replay_evaluate), String.valueOf(course.getCourse_score())));
            } else {
                commentHeaderName.setText(context.getResources().getString(R.string.replay_evaluate));
            }

            if (!TextUtils.isEmpty(course.getPlay_stat())) {
                commentTimeText.setText(String.format("", course.getPlay_stat()));
            } else {
                commentTimeText.setText("");
            }

            if (courseDetail.getAlready_comment() == 1) {
                myCommentText.setText(context.getResources().getString(R.string.replay_evaluate_my));
            } else {
                if (isAllowPlay()) {
                    myCommentText.setText(context.getResources().getString(R.string.replay_evaluate_me));
                } else {
                    myCommentText.setText(context.getResources().getString(R.string.replay_evaluate_join));
                }
            }


            allCommentText.setText(String.format("", context.getResources().getString(R.string.replay_evaluate_all), courseDetail.getComment_num()));

            // Only the first excellent comment is shown. An empty list or a null first entry shows
            // the no-comment layout, and an empty list leaves excellentComment as it was.
            if (courseDetail.getExcellent_comment() != null && courseDetail.getExcellent_comment().size() > 0) {
                excellentComment = courseDetail.getExcellent_comment().get(0);
                if (excellentComment != null) {
                    noCommentLayout.setVisibility(View.GONE);
                    commentLayout.setVisibility(View.VISIBLE);
                    ImageLoader.loadAvatar(context, excellentComment.getAuthor_head_img(),
                            commentAvatar, R.mipmap.ic_avatar_dark);
                    commentNameText.setText(excellentComment.getAuthor_name());
                    // The label's height is fixed at 14dp and its width is scaled by the comment's
                    // scale, keeping the image's aspect ratio; for example, scale 3 gives 42dp by
                    // 14dp, with a 10dp left margin.
                    LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams((int) (DensityUtils.getInstance().dp2px(14) * excellentComment.getScale()),
                            DensityUtils.getInstance().dp2px(14));
                    labelLayoutParams.setMargins(DensityUtils.getInstance().dp2px(10), 0, 0, 0);
                    commentLabelImage.setLayoutParams(labelLayoutParams);
                    if (!TextUtils.isEmpty(excellentComment.getUser_title_url())) {
                        commentLabelImage.setVisibility(View.VISIBLE);
                        ImageLoader.load(context, excellentComment.getUser_title_url(), commentLabelImage, R.color.white);
                    } else {
                        commentLabelImage.setVisibility(View.GONE);
                    }
                    commentClassText.setText(excellentComment.getAuthor_title());
                    commentClassBottomText.setText(excellentComment.getAuthor_title());
                    // A star value of 0 moves the author title to the bottom line and hides the
                    // rating and score; any other value shows the title inline with the rating bar
                    // and the numeric score.
                    if (excellentComment.getUser_star() == 0) {
                        commentClassText.setVisibility(View.GONE);
                        commentClassBottomText.setVisibility(View.VISIBLE);
                        commentRating.setVisibility(View.GONE);
                        commentScoreText.setVisibility(View.GONE);
                    } else {
                        commentClassText.setVisibility(View.VISIBLE);
                        commentClassBottomText.setVisibility(View.GONE);
                        commentRating.setVisibility(View.VISIBLE);
                        commentRating.setRating(excellentComment.getUser_star());
                        commentScoreText.setVisibility(View.VISIBLE);
                        commentScoreText.setText(String.valueOf(excellentComment.getUser_star()));
                    }


                    commentContentText.setText(excellentComment.getContent());
                } else {
                    noCommentLayout.setVisibility(View.VISIBLE);
                    commentLayout.setVisibility(View.GONE);
                }
            } else {
                noCommentLayout.setVisibility(View.VISIBLE);
                commentLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Marks the course as commented and adds one to the stored comment count, which is kept as a
     * string. For example, "12" becomes "13", while an unparseable value counts as 0 and becomes
     * "1". Re-running bindComment then updates the button text and the total.
     */
    public void onCommentAdded() {
        courseDetail.setAlready_comment(1);
        int count = 0;
        try {
            count = Integer.parseInt(courseDetail.getComment_num());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        count++;
        courseDetail.setComment_num(String.valueOf(count));
        bindComment();
    }

    /**
     * Takes a View visibility constant and applies it directly to the empty-exercise layout.
     */
    public void setExerciseEmptyVisibility(int visibility) {
        exerciseEmptyLayout.setVisibility(visibility);
    }


}
