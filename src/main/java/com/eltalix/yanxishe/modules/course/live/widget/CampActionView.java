/*
 * Shows a live-course interaction prompt as a large card with an optional countdown that collapses
 * into a small pill, and handles what the user does with it. updateAction is the entry point: data
 * with is_need_call 0 is shown at once through showAction, while is_need_call 1 goes to
 * scheduleInteract, whose delayed fetch comes back through InteractDataCallback into updateAction.
 * showAction copies the action into inputInfo for the note editor, styles the card and starts a
 * one-second ticker; onCountdownTick redraws the title until the count runs out and then calls
 * hideAction. Button taps either open the note editor, submit the content directly through
 * submitContent and SubmitCallback, navigate to a share page, or post an agree or disagree
 * viewpoint. The context is cast to AbsBaseActivity in many places, so the view must be created in
 * such an activity.
 */
package com.eltalix.yanxishe.modules.course.live.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import analytics.CueTrack;
import analytics.HomeTrack;
import callback.HttpCallback;
import app.course.detail.CourseDetailHolder;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.permission.ImageLoader2;
import app.live.ChatListener;
import app.live.DefaultChatListener;
import app.live.LiveCourseApi;
import router.Router;
import app.common.ResourceUtils;
import app.common.ScreenUtils;
import app.common.TimeUtils;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.classmatedynamic.note.NotePostData;
import com.eltalix.yanxishe.modules.course.live.CourseDetailViewModel;
import com.eltalix.yanxishe.modules.course.live.entity.CampActionInputInfo;
import com.eltalix.yanxishe.modules.course.live.entity.net.CampAction;
import com.eltalix.yanxishe.modules.course.live.entity.net.CampInputResult;
import com.eltalix.yanxishe.modules.course.live.entity.post.CampActionInput;
import com.eltalix.yanxishe.modules.course.live.entity.post.InteractViewPointPost;
import com.eltalix.yanxishe.modules.course.live.entity.post.StrawberryNotePostData;
import com.eltalix.yanxishe.modules.course.live.helper.CampResources;
import com.eltalix.yanxishe.modules.course.live.helper.LiveLogManager;
import com.eltalix.yanxishe.modules.course.share.CourseShareManager;
import com.eltalix.yanxishe.service.matecircle.MateCircleService;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Card and pill are children of one inflated layout added to this RelativeLayout; the whole view
 * is hidden with setVisibility(GONE) when there is no action to show.
 */
public class CampActionView extends RelativeLayout {

    /**
     * Large card holding the icon, the rich content text, the action button and the viewpoint row;
     * it swaps with smallLayout through the animation chain in CallBackListener.
     */
    private ConstraintLayout bigLayout;
    private TextView contentView;
    private ImageView iconView;
    private ImageView underlineView;
    private TextView actionButton;

    private LinearLayout smallLayout;
    private ImageView smallIconView;
    private TextView smallContentView;

    /**
     * Four separate Animation objects, even where two load the same resource, because
     * onAnimationEnd tells them apart by object identity.
     */
    private Animation hideAnimation;
    private Animation showAnimation;
    private Animation smallHideAnimation;
    private Animation smallShowAnimation;

    /**
     * Action currently on screen; it is replaced only in updateAction when is_need_call is 0, and
     * its interact_id is compared with submit responses.
     */
    private CampAction campAction;
    /**
     * Pending delayed fetch from scheduleInteract; cleared when a new schedule starts and disposed
     * by hideAction and cancelTimers.
     */
    private Disposable timerDisposable;
    /**
     * One-second ticker that drives onCountdownTick; disposed before a new one starts so two
     * tickers never decrement the same counter.
     */
    private Disposable countdownDisposable;
    /**
     * Remaining seconds shown in the title; -1 means no countdown text and no ticker, 0 makes
     * showAction hide the view.
     */
    private long countdown;
    /**
     * Created lazily by whichever of submitContent, submitViewpoint or scheduleInteract runs
     * first.
     */
    private LiveCourseApi actionService;
    private CallBackListener listener;
    /**
     * One callback instance reused for every interaction fetch.
     */
    private InteractDataCallback interactCallback;
    private Context context;

    /**
     * Receives onChatReady when the editor opens and onChatMessage after a successful submit.
     */
    private ChatListener actionCallBack;
    private String courseId;
    private String pageId;
    /**
     * One instance reused for every submit; submitContent overwrites its content, keywords and
     * skipShare before each request.
     */
    private SubmitCallback submitCallback;

    private TextView anchorView;
    /**
     * Snapshot of the action used by openNoteEditor; set to null when showAction runs with no
     * action, which makes the editor entry points do nothing.
     */
    private CampActionInputInfo inputInfo;

    /**
     * Agree and disagree row used only for interact_type 4.
     */
    private View viewpointLayout;
    private TextView disagreeView;
    private TextView agreeView;
    private TextView viewpointStatusView;

    /**
     * Activity-scoped view model fetched in onAttachedToWindow; it stays null until the view is
     * attached.
     */
    private CourseDetailViewModel viewModel;

    public CampActionView(Context context) {
        super(context);
        // Stored before initViews, which inflates the layout and loads the animations from this
        // field.
        this.context = context;
        initViews();
    }

    public CampActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public CampActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * A single instance serves as click listener for every button and as listener for all four
     * animations.
     */
    private class CallBackListener extends DefaultChatListener implements View.OnClickListener, Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Hiding one layout starts the show animation of the other, so the close button turns
            // the card into the pill and a tap on the pill turns it back.
            if (animation == hideAnimation) {
                bigLayout.setVisibility(GONE);
                smallLayout.startAnimation(smallShowAnimation);
            } else if (animation == showAnimation) {
                bigLayout.setVisibility(View.VISIBLE);
            } else if (animation == smallHideAnimation) {
                smallLayout.setVisibility(GONE);
                bigLayout.startAnimation(showAnimation);
            } else if (animation == smallShowAnimation) {
                smallLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Close button starts the collapse to the pill.
            if (id == R.id.iv_live_camp_action_close) {
                bigLayout.startAnimation(hideAnimation);
            } else if (id == R.id.ll_live_camp_action_small) {
                smallLayout.startAnimation(smallHideAnimation);
            } else if (id == R.id.tv_live_camp_action) {

                EventProperties properties = new EventProperties();
                // Cast throws ClassCastException if the view lives outside an AbsBaseActivity.
                properties.put("page_id", ((AbsBaseActivity) context).getRouterPath());
                if (campAction != null) {
                    properties.put("cue_name", campAction.getTitle() + "浮层");
                    // Type 1 opens the note editor, type 2 submits the action's own content, type
                    // 3 routes to the share page. Any other value tracks only page_id and
                    // cue_name.
                    switch (campAction.getButton_type()) {
                        case 1:
                            // openNoteEditor adds the operation property, but only when inputInfo
                            // exists; otherwise the event goes out without it.
                            openNoteEditor(properties);
                            if (actionCallBack != null) {
                                actionCallBack.onChatReady();
                            }

                            break;
                        case 2:
                            //这种类型的直接由客户端发送
                            properties.put("operation", "发送");
                            if (campAction != null) {
                                // Sent with reply id 0, no keywords and skipShare false, so a
                                // successful submit here also starts the share flow in
                                // SubmitCallback.
                                submitContent(String.valueOf(campAction.getInteract_id()), 0, campAction.getContent(), null, false);
                            }

                            break;
                        case 3:
                            properties.put("operation", "分享");

                            // Navigation happens only when a non-empty share page URL is present;
                            // the page id travels in the bundle as "page_id".
                            if (campAction.getPop_share() != null && !TextUtils.isEmpty(campAction.getPop_share().getPage_url())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("page_id", pageId);
                                Uri uri = Uri.parse(campAction.getPop_share().getPage_url());
                                Router.getInstance().build(uri).with(bundle).navigation(context);
                            }
                            break;
                    }
                }



                // Tracked for every tap on the main button, even when campAction is null, in which
                // case only page_id is set.
                CueTrack.trackClickCue(properties);
            } else if (id == R.id.tv_input) {
                if (campAction != null) {
                    EventProperties properties = new EventProperties();
                    properties.put("page_id", ((AbsBaseActivity) context).getRouterPath());
                    properties.put("cue_name", campAction.getTitle() + "浮层");

                    openNoteEditor(properties);
                    if (actionCallBack != null) {
                        actionCallBack.onChatReady();
                    }
                }
            }else if (id == R.id.tv_disagree) {
                // Viewpoint codes: 2 for disagree, 1 for agree; ViewpointCallback uses the same
                // codes to pick the status label.
                submitViewpoint(2);
            } else if (id == R.id.tv_agree) {
                submitViewpoint(1);
            }
        }
    }

    /**
     * Refreshes inputInfo from the current action, then either shows the card with its styling and
     * countdown or hides the view. A countdown of 0 hides it, -1 shows it with no timer, and any
     * other value shows it and starts the ticker. With countdown 5, ticks go 4, 3, 2, 1, 0 and the
     * sixth tick hides the view, about six seconds after showing.
     */
    private void showAction() {
        if (campAction != null) {
            if (inputInfo == null) {
                inputInfo = new CampActionInputInfo();
            }

            inputInfo.setCourseId(courseId);
            inputInfo.setColorStyle(campAction.getColor_style());
            inputInfo.setHint(campAction.getContent_placeholder());
            inputInfo.setKeywordHint(campAction.getKeyword_placeholder());
            inputInfo.setLimit(campAction.getLimit_num());
            inputInfo.setTaskId(campAction.getInteract_id());
            inputInfo.setIcon(campAction.getIcon());
            inputInfo.setTitle(campAction.getTitle());
            inputInfo.setContent(campAction.getContent());

            // inputInfo is filled before this check, so it stays usable even when the countdown is
            // 0 and the view is hidden.
            if (campAction.getCountdown() != 0) {
                setVisibility(View.VISIBLE);

                bigLayout.setVisibility(View.VISIBLE);
                smallLayout.setVisibility(View.GONE);

                // color_style is shifted down by one before each CampResources lookup, so style 1
                // uses entry 0.
                smallLayout.setBackgroundResource(CampResources.getActionDrawable(campAction.getColor_style() - 1));
                actionButton.setBackgroundResource(CampResources.getCornerDrawable(campAction.getColor_style() - 1));
                underlineView.setBackgroundColor(getResources().getColor(R.color.orange01));
                smallContentView.setTextColor(ResourceUtils.getColor(CampResources.getColor(campAction.getColor_style() - 1)));

                actionButton.setText(campAction.getButton_name());

                // Icon and small icon share visibility and load the same image URL.
                if (campAction.getIcon() != null) {
                    iconView.setVisibility(VISIBLE);
                    smallIconView.setVisibility(VISIBLE);
                    ImageLoader2.displayImagePlaceholder(context, campAction.getIcon().getImage_url(), iconView, 0);
                    ImageLoader2.displayImagePlaceholder(context, campAction.getIcon().getImage_url(), smallIconView, 0);
                } else {
                    smallIconView.setVisibility(GONE);
                    iconView.setVisibility(GONE);
                }

                // Any running ticker is dropped before the counter is reset, so a refresh restarts
                // the countdown from the new value.
                if (countdownDisposable != null) {
                    countdownDisposable.dispose();
                    countdownDisposable = null;
                }
                countdown = campAction.getCountdown();
                // Drawn before the ticker starts so the full count shows during the first second.
                updateContentText();
                // Type 4 is the agree/disagree viewpoint mode. Unsetting bottomToBottom releases
                // the content from the parent's bottom so the viewpoint row can sit below it. The
                // other branch re-pins it to the parent.
                if (campAction.getInteract_type() == 4) {
                    contentView.setPadding(0, ScreenUtils.getInstance().dp2px(12.0F), 0, ScreenUtils.getInstance().dp2px(4.0F));
                    ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                    if (layoutParams != null && layoutParams instanceof ConstraintLayout.LayoutParams) {
                        ((ConstraintLayout.LayoutParams) layoutParams).bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                        contentView.setLayoutParams(layoutParams);
                    }

                    // All three views are reset each time, so a new type-4 action shows the vote
                    // buttons again instead of an earlier vote result.
                    viewpointLayout.setVisibility(VISIBLE);
                    disagreeView.setVisibility(VISIBLE);
                    agreeView.setVisibility(VISIBLE);
                    viewpointStatusView.setVisibility(GONE);
                    // In viewpoint mode the vote buttons replace the main action button.
                    actionButton.setVisibility(GONE);

                } else {
                    // Normal mode uses equal top and bottom padding because the content is pinned
                    // to the card's bottom again just below.
                    contentView.setPadding(0, ScreenUtils.getInstance().dp2px(12.0F), 0, ScreenUtils.getInstance().dp2px(12.0F));
                    viewpointLayout.setVisibility(GONE);
                    actionButton.setVisibility(VISIBLE);
                    ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                    if (layoutParams != null && layoutParams instanceof ConstraintLayout.LayoutParams) {
                        ((ConstraintLayout.LayoutParams) layoutParams).bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                        contentView.setLayoutParams(layoutParams);
                    }
                }


                // interval first emits after one second on the main thread; the tick value itself
                // is ignored by onCountdownTick.
                if (countdown != -1) {
                    countdownDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onCountdownTick);
                }

            } else {
                // An action with countdown 0 keeps campAction and inputInfo, so the editor can
                // still open from another entry point.
                hideAction();
            }
        } else {
            hideAction();
            // With no action, inputInfo is cleared so openNoteEditor returns without opening
            // anything.
            inputInfo = null;
        }

    }

    /**
     * Needs campAction to be non-null. Builds three rich-text parts: a blank spacer when there is
     * an icon, the title with time in the style color, and " : " plus the content in grey. The
     * pill shows only the title with time.
     */
    private void updateContentText() {
        List<RichText> richTextList = new ArrayList<>();
        if (campAction.getIcon() != null) {
            RichText icon = new RichText();
            icon.setStr(" ");
            // The margin scales 18 by the icon scale and truncates; scale 1.5 gives 27, scale 1.25
            // gives 22.
            icon.setLeadingMargin((int) (18 * campAction.getIcon().getScale()));
            richTextList.add(icon);
        }
        String str = getTitleWithTime();
        smallContentView.setText(str);

        RichText title = new RichText();
        title.setStr(str);
        title.setTextColorId(CampResources.getColor(campAction.getColor_style() -1));
        richTextList.add(title);

        RichText content = new RichText();
        content.setStr(" : " + campAction.getContent());
        content.setTextColorId(R.color.HD_grey01);
        richTextList.add(content);
        SpannableStringBuilder spannableStringBuilder = TextMixUtils.buildSpannable(richTextList,context);
        // If no spannable is built, the card keeps its previous text, while the pill text has
        // already been updated above.
        if (spannableStringBuilder != null) {
            contentView.setText(spannableStringBuilder);
        }
    }

    /**
     * Opens the note dialog from the MateCircleService, filled from inputInfo and tied to the
     * course (obj_type 1) and to this interaction's task id (sub_obj_type 1). If the service or
     * dialog is missing, nothing opens but the event is still tagged as filling in.
     */
    private void openNoteEditor(EventProperties properties){
        if(inputInfo == null){
            return;
        }
        MateCircleService mateCircleService = Router.getInstance().getService(MateCircleService.class);
        if (mateCircleService != null) {
            NotePostData notePostData = new StrawberryNotePostData(
                    inputInfo.getContent(),
                    inputInfo.getIcon() ==null?"":inputInfo.getIcon().getImage_url(),
                    inputInfo.getLimit(),
                    inputInfo.getHint(),
                    inputInfo.getKeywordHint());
            notePostData.setObj_type(1);
            notePostData.setObj_id(inputInfo.getCourseId());
            notePostData.setSub_obj_type(1);
            notePostData.setSub_obj_id(String.valueOf(inputInfo.getTaskId()));
            AbsBaseDialogFragment dialog = mateCircleService.createNoteDialog(notePostData);

            if(dialog != null){
                // Shown through the activity's support fragment manager, so the context must be an
                // AbsBaseActivity.
                dialog.show(((AbsBaseActivity) context).getSupportFragmentManager(), "StrawberryNotePostData");
            }
        }
        properties.put("operation", "填写");
    }

    /**
     * Builds the analytics JSON passed to the share manager. The course id comes from
     * CourseDetailHolder, not from the courseId field, and fills both course_id and content_no. On
     * a JSONException the object is returned with whatever keys were set before the failure.
     */
    private JSONObject getShareActionEventJsonObject() {
        JSONObject shareAction = new JSONObject();
        try {
            if (getContext() instanceof AbsBaseActivity) {
                shareAction.put("page_id", ((AbsBaseActivity) getContext()).getRouterPath());
            }

            shareAction.put("content_type", "课程");
            shareAction.put("course_id",
                    CourseDetailHolder.getInstance().getCourseId());
            shareAction.put("content_no",
                    CourseDetailHolder.getInstance().getCourseId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return shareAction;
    }

    /**
     * Appends the remaining seconds unless countdown is -1: title "Quiz" with countdown 12 gives
     * "Quiz(12s)", with -1 just "Quiz"; with no action the result is empty.
     */
    private String getTitleWithTime(){
        String title = "";
        if(campAction != null){
            title = campAction.getTitle();
            if (countdown != -1) {
                title += "(" + countdown + "s)";
            }
        }
        return title;
    }

    /**
     * Decrements and redraws while seconds remain; the first tick that finds 0 or less hides the
     * view and stops the ticker.
     */
    private void onCountdownTick(Long tick) throws Exception {

        if (countdown > 0) {
            countdown--;
            updateContentText();
        } else {
            hideAction();
        }
    }

    /**
     * Hides the whole view and disposes both the countdown and any pending delayed fetch;
     * campAction and inputInfo are left as they are.
     */
    private void hideAction() {
        setVisibility(GONE);

        bigLayout.setVisibility(View.GONE);
        smallLayout.setVisibility(View.GONE);

        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    /**
     * Creates the shared listener and the four animations, inflates the layout, finds every child
     * view and wires the click handlers.
     */
    private void initViews() {

        listener = new CallBackListener();
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.live_camp_action_hide);
        hideAnimation.setAnimationListener(listener);
        smallShowAnimation = AnimationUtils.loadAnimation(context, R.anim.live_camp_actionshow);
        smallShowAnimation.setAnimationListener(listener);
        smallHideAnimation = AnimationUtils.loadAnimation(context, R.anim.live_camp_action_hide);
        smallHideAnimation.setAnimationListener(listener);
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.live_camp_actionshow);
        showAnimation.setAnimationListener(listener);

        // Inflated without a parent, so the layout root's layout_* attributes are dropped and
        // addView gives it default wrap-content RelativeLayout params.
        View layout = LayoutInflater.from(context).inflate(R.layout.live_widget_camp_action, null, false);
        bigLayout = layout.findViewById(R.id.cl_live_camp_action_big);
        ImageView closeView = layout.findViewById(R.id.iv_live_camp_action_close);
        iconView = layout.findViewById(R.id.iv_live_camp_action_icon);
        contentView = layout.findViewById(R.id.tv_live_camp_action_content);
        actionButton = layout.findViewById(R.id.tv_live_camp_action);
        underlineView = layout.findViewById(R.id.iv_live_camp_action_under_line);
        smallLayout = layout.findViewById(R.id.ll_live_camp_action_small);
        smallIconView = layout.findViewById(R.id.iv_live_camp_action_icon_small);
        smallContentView = layout.findViewById(R.id.tv_live_camp_action_content_small);

        viewpointLayout = layout.findViewById(R.id.layout_viewpoint);
        disagreeView = layout.findViewById(R.id.tv_disagree);
        disagreeView.setOnClickListener(listener);
        agreeView = layout.findViewById(R.id.tv_agree);
        agreeView.setOnClickListener(listener);
        viewpointStatusView = layout.findViewById(R.id.tv_viewpoint_status);

        View inputView = layout.findViewById(R.id.tv_input);
        inputView.setOnClickListener(listener);
        closeView.setOnClickListener(listener);
        actionButton.setOnClickListener(listener);
        smallLayout.setOnClickListener(listener);

        addView(layout);
    }

    /**
     * 提交内容
     *
     * @param skipShare  是否跳过分享
     */
    public void submitContent(String interactId, long replyId, String content, List<String> keywords, boolean skipShare) {
        // The service is created on first use by whichever public entry point runs first.
        if (actionService == null) {
            actionService = HttpRestManager.getInstance().createService(LiveCourseApi.class);
        }

        // Values are stored on the callback because the response handler needs the sent text,
        // keywords and share flag to build the chat message.
        if (submitCallback == null) {
            submitCallback = new SubmitCallback(content, keywords, skipShare);
        } else {
            submitCallback.setKeywords(keywords);
            submitCallback.setContentText(content);
            submitCallback.skipShare = skipShare;
        }

        // The request carries the current courseId field, so setCourseId must have been called
        // before submitting.
        CampActionInput input = new CampActionInput();
        input.setContent(content);
        input.setKeywords(keywords);
        input.setCourse_id(courseId);
        input.setReply_note_id(replyId);
        input.setInteract_id(interactId);
        // Bound to the activity's lifecycle; the context cast fails outside an AbsBaseActivity.
        HttpResultMerger.subscribeWithCallback(actionService.submitCampAction(input), submitCallback.bindLifeCycle((AbsBaseActivity) context));

        //发送事件埋点
        if(skipShare){
            EventProperties eventProperties = new EventProperties();
            eventProperties.put("page_id", getRouterPath());
            eventProperties.put("element_name", "提交");
            // The editor name is added only when inputInfo exists, from its title.
            if (inputInfo != null) {
                eventProperties.put("pop_name",inputInfo.getTitle()+"编辑器");
            }
            HomeTrack.trackPopClick(eventProperties);
        }
    }

    /**
     * Stops both timers like hideAction does, but leaves visibility and layouts untouched.
     */
    public void cancelTimers() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }

        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    /**
     * Handles the delayed fetch started by scheduleInteract and feeds its data back into
     * updateAction as an open call without logging. If the fetched data again has is_need_call 1,
     * another fetch is scheduled.
     */
    private class InteractDataCallback extends HttpCallback<CampInputResult> {

        @Override
        public void onSuccess(int code, CampInputResult campInputResult) {
            // A null interact_data reaches updateAction, which records the "interact_data = null"
            // error and shows nothing.
            updateAction(campInputResult.getInteract_data(), true, false);
        }

        @Override
        public void onFail(int code, Throwable throwable) {

        }
    }

    /**
     * Posts the chosen viewpoint (1 agree, 2 disagree) for the current action behind a loading
     * indicator; with no action nothing is sent and no loading is shown.
     */
    public void submitViewpoint(int viewpoint) {
        if (actionService == null) {
            actionService = HttpRestManager.getInstance().createService(LiveCourseApi.class);
        }
        if(campAction != null){
            InteractViewPointPost post = new InteractViewPointPost();
            post.setViewpoint(viewpoint);
            post.setInteract_id(campAction.getInteract_id());
            ((AbsBaseActivity) context).showLoading();
            // A new callback per request carries the chosen viewpoint to the success handler.
            HttpResultMerger.subscribeWithCallback(actionService.submitViewpoint(post), new ViewpointCallback(viewpoint).bindLifeCycle((AbsBaseActivity) context));
        }
    }

    /**
     * Hides loading on either outcome; only success swaps the vote buttons for a status label, so
     * after a failure the buttons stay for another try.
     */
    private class ViewpointCallback extends HttpCallback<EmptNetData> {
        private final int viewpoint;

        public ViewpointCallback(int viewpoint) {
            this.viewpoint = viewpoint;
        }

        @Override
        public void onFail(int code, Throwable throwable) {
            ((AbsBaseActivity) context).hideLoadingProgress();
        }

        @Override
        public void onSuccess(int code, EmptNetData resultPost) {
            ToastUtils.show(ResourceUtils.getString(R.string.submit_success));
            ((AbsBaseActivity) context).hideLoadingProgress();
            disagreeView.setVisibility(GONE);
            agreeView.setVisibility(GONE);
            viewpointStatusView.setVisibility(VISIBLE);
            // Any other viewpoint value shows the label with its previous text and background.
            if (viewpoint == 1) {
                viewpointStatusView.setText("已赞同");
                viewpointStatusView.setBackgroundResource(R.drawable.shape_cr_66f04343_r14);
            } else if(viewpoint == 2){
                viewpointStatusView.setText("不认可");
                viewpointStatusView.setBackgroundResource(R.drawable.shape_cr_664287fb_r14);
            }
        }
    }

    /**
     * Handles a content submit: toasts and collapses the card only if the response is for the
     * action still on screen, forwards the text as a chat message, optionally starts sharing and
     * refreshes the echo count.
     */
    private class SubmitCallback extends HttpCallback<CampInputResult> {
        private List<String> keywords = null;
        private String contentText = null;

        public boolean skipShare = false;

        public SubmitCallback(String contentText, List<String> keywords, Boolean skipShare) {
            this.keywords = keywords;
            this.contentText = contentText;
            this.skipShare = skipShare;
        }

        @Override
        public void onSuccess(int code, CampInputResult result) {

            String interactId = null;
            if (result.getInteract_data() != null) {
                interactId = String.valueOf(result.getInteract_data().getInteract_id());
            }

            // Example: current action 42 and response 42 match; if the action changed to 43 before
            // the response arrived, there is no toast and no collapse.
            boolean match = campAction != null && TextUtils.equals(String.valueOf(campAction.getInteract_id()), interactId);
            if (match) {
                ToastUtils.show(ResourceUtils.getString(R.string.submit_success));
            }

            if (actionCallBack != null && result.getInteract_data() != null) {

                // Non-blank keywords become hashtags before the content: keywords ["ai", " ",
                // "ml"] and content "hi" give "#ai #ml hi".
                StringBuilder keywordBuilder = new StringBuilder();
                if (keywords != null) {
                    for (String s : keywords) {
                        if (!TextUtils.isEmpty(s.trim())) {
                            keywordBuilder.append("#").append(s).append(" ");
                        }
                    }
                }

                actionCallBack.onChatMessage(interactId, result.getNote_id(), keywordBuilder.append(contentText).toString(),
                        result.getInteract_data().getText_color(), result.getInteract_data().getContent_more(),result.getInteract_data().getChat_icon());
            }

            // The direct-send button path passes skipShare false and so reaches the share flow;
            // submits with skipShare true do not.
            if (!skipShare) {
                CourseShareManager.getInstance().shareInteraction(context, courseId, String.valueOf(interactId), String.valueOf(result.getStrawberry_id()), getShareActionEventJsonObject());
            }



            // The visibility check keeps a collapse from restarting when the card is already
            // hidden or shown as the pill.
            if (match && bigLayout.getVisibility() == VISIBLE) {
                bigLayout.startAnimation(hideAnimation);
            }

            // Skipped while the view has not yet been attached, since the view model is fetched on
            // attach.
            if (viewModel != null) {
                viewModel.loadLiveEchoSizeData();
            }

        }

        public void setContentText(String contentText) {
            this.contentText = contentText;
        }

        public void setKeywords(List<String> keywords) {
            this.keywords = keywords;
        }

        @Override
        public void onFail(int code, Throwable throwable) {

        }
    }

    /**
     * Returns "" when the context is not an AbsBaseActivity, so analytics calls get an empty page
     * id instead of failing.
     */
    public String getRouterPath(){
        if(context != null && context instanceof AbsBaseActivity){
            return ((AbsBaseActivity) context).getRouterPath();
        }
        return "";
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Scoped to the activity, so the instance is shared with other users of
        // CourseDetailViewModel there and fetched only once.
        if (context instanceof FragmentActivity && viewModel == null) {
            viewModel = new ViewModelProvider(((FragmentActivity) context)).get(CourseDetailViewModel.class);
        }
    }

    public void setCampActionCallBack(ChatListener l) {
        this.actionCallBack = l;
    }

    /**
     * Used by submit and fetch requests and copied into inputInfo; it should be set before any
     * action arrives.
     */
    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /**
     * Sent as "page_id" in the bundle when button type 3 routes to the share page.
     */
    public void setPageId(String pageId){
        this.pageId = pageId;

    }

    public void setAnchorView(TextView anchorView) {
        this.anchorView = anchorView;
    }

    /**
     * Entry point for new action data. With open true, is_need_call 0 shows the action now, 1
     * schedules a delayed fetch, and other values do neither. With open false the view hides. The
     * log record is timestamped first and reset at the end of every call, and it is sent only when
     * sendAotuCall is true.
     */
    public void updateAction(CampAction actionData, boolean open, boolean sendAotuCall) {

        LiveLogManager logManager = LiveLogManager.getInstance();

        logManager.getUserActionLogInfo().setTime(System.currentTimeMillis());

        if (open) {
            logManager.getUserActionLogInfo().setOpen(true);

            if (actionData != null) {
                if (actionData.getIs_need_call() == 0) {
                    logManager.getUserActionLogInfo().setIsNeedCall(0);
                    logManager.getUserActionLogInfo().setCountdown(actionData.getCountdown());
                    // Only this branch replaces campAction; the delayed path keeps the old action
                    // until the fetched data comes back through this method.
                    campAction = actionData;

                    showAction();
                } else if (actionData.getIs_need_call() == 1) {
                    logManager.getUserActionLogInfo().setIsNeedCall(1);
                    scheduleInteract(actionData.getMax_delay(), actionData.getInteract_id());
                }
            } else {
                // Null data with open true changes nothing on screen; only the error is recorded.
                logManager.getUserActionLogInfo().setError("interact_data = null");
            }

        } else {
            logManager.getUserActionLogInfo().setOpen(false);
            hideAction();
        }

        if (sendAotuCall) {
            logManager.logUserAction("聊天室用户互动条");
        }

        // Reset even when nothing was logged, so the next call starts with a fresh record.
        logManager.resetUserActionLogInfo();

    }

    /**
     * Fetches the interaction either after a delay or at once, always through interactCallback. A
     * previous pending fetch is disposed first, so only the latest schedule fires.
     */
    public void scheduleInteract(long maxDelay, int id) {
        if (actionService == null) {
            actionService = HttpRestManager.getInstance().createService(LiveCourseApi.class);
        }
        if (interactCallback == null) {
            interactCallback = new InteractDataCallback();
        }

        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        // A positive maximum waits for the seconds value TimeUtils.getDelaySeconds returns for it,
        // times 1000; zero or negative fetches immediately. The cast to int truncates very large
        // values.
        if (maxDelay > 0) {
            timerDisposable = Observable.timer(TimeUtils.getDelaySeconds((int) maxDelay) * 1000L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(temp -> requestInteractData(id, temp));
        } else {
            HttpResultMerger.subscribeWithCallback(actionService.getInteractData(id, courseId), interactCallback.bindLifeCycle((AbsBaseActivity) context));
        }
    }

    /**
     * The timer's emitted value is ignored, and courseId is read when the timer fires, not when it
     * was scheduled.
     */
    private void requestInteractData(int interact_id, Long temp) throws Exception {
        HttpResultMerger.subscribeWithCallback(actionService.getInteractData(interact_id, courseId), interactCallback.bindLifeCycle((AbsBaseActivity) context));
    }
}
