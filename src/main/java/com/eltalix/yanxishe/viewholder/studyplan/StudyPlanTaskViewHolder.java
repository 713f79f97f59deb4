/*
 * Shows one study plan task and routes taps by task type. setData fills the time, tag, title,
 * abstract, completion mark and read count, tints the tag from the task's color string, and shows
 * the audio button when the article info says it has audio. A row tap opens the article, the
 * course replay or the sayings page, or toasts the abstract for rest tasks. An audio tap plays
 * cached article audio, or first fetches it. The fetched result comes back over the RxBus: the
 * static listener caches the audio data on the task and posts the task, and this holder's single
 * subscription stops the spinner and plays if that task is still the one bound.
 */
package com.eltalix.yanxishe.viewholder.studyplan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.ArticleNoteActivity;
import com.eltalix.yanxishe.activity.AudioPlayActivity;
import com.eltalix.yanxishe.activity.StudyPlanSayingActivity;
import com.eltalix.yanxishe.activity.VideoReplayActivity;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.ArtAudioInfoData;
import com.eltalix.yanxishe.entity.PlayData;
import com.eltalix.yanxishe.entity.StudyPlanTask;
import com.eltalix.yanxishe.entity.StudyPlanTaskArticle;
import com.eltalix.yanxishe.entity.content.ArtAudioInfoContent;
import com.eltalix.yanxishe.entity.local.CourseSkip;
import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.SimpleRequestListener;
import com.eltalix.yanxishe.rxbus.EventReceiver;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.yanxishe.tools.GsonUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.yanxishe.viewholder.IBaseViewHolder;
import com.socks.library.KLog;

import java.util.Map;

/**
 * <P>Description: 根据不同的显示类型，显示不同的实体</p>
 *
 */

public class StudyPlanTaskViewHolder extends BaseViewHolder implements IBaseViewHolder<StudyPlanTask>,IStudyTaskViewHolder, View.OnClickListener {

    /**
     * The task currently bound; replaced on every setData.
     */
    private StudyPlanTask mStudyPlanTask;
    boolean isHomepage=false;//是否是首页调用，控制日期
    /**
     * Task whose audio info request is in flight; a repeat tap on that same task sends no second
     * request. Cleared when the bus delivers that task back.
     */
    private StudyPlanTask mLoadingTask;
    /**
     * Ensures the holder subscribes to the bus once, however many fetches it starts; the receiver
     * checks mStudyPlanTask at delivery time, not at subscribe time.
     */
    private boolean mAudioSubscribed;

    protected StudyPlanTaskViewHolder(View view) {
        super(view);
        initView();
    }

    @Override
    public void initView() {

    }

    @Override
    public void setData(StudyPlanTask mData) {
        this.mStudyPlanTask = mData;

        // The completion icon shows only when has_complete is exactly "yes"; the read count is
        // hidden only for rest tasks.
        setText(R.id.tv_time, mStudyPlanTask.getTask_time())
                .setText(R.id.tv_type, mStudyPlanTask.getTag_text())
                .setText(R.id.tv_des, mStudyPlanTask.getTask_title())
                .setText(R.id.tv_detail, mStudyPlanTask.getTask_abstract())
                .setVisible(R.id.img_complete, "yes".equals(mStudyPlanTask.getHas_complete()))
                .setText(R.id.tv_readcount,mStudyPlanTask.getComplete_number()+"人已读")
                .setVisible(R.id.tv_readcount,!"rest".equals(mStudyPlanTask.getTask_type()));

        TextView tv_type = (TextView) getView(R.id.tv_type);
        // The tag background is cast to a GradientDrawable; parseColor throws on a null or
        // malformed color string, and the catch leaves the background with whatever color it
        // already had.
        GradientDrawable tagGrad = (GradientDrawable) tv_type.getBackground();
        try {

            Log.e("COLOR---", mStudyPlanTask.getTag_bgc() + "---");
            tagGrad.setColor(Color.parseColor(mStudyPlanTask.getTag_bgc()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //处理语音部分主体
        setVisible(R.id.pro_audioinfo_loading, false);
        setVisible(R.id.img_hasaudio, true);

        // Decided by the article info's has_audio flag alone; ensureAudioInfoGet additionally
        // requires the task type to be article.
        if (mStudyPlanTask.getArticle_info() != null && "yes".equals(mStudyPlanTask.getArticle_info().getHas_audio())) {
            setVisible(R.id.fl_audio_container, true);
        } else {
            setVisible(R.id.fl_audio_container, false);
        }

        // Both taps go to onClick, which dispatches on view id.
        getView(R.id.rl_item).setOnClickListener(this);
        getView(R.id.fl_audio_container).setOnClickListener(this);

    }

    @Override
    public void showCreateTime(boolean show) {
        setVisible(R.id.tv_time, show);
        isHomepage=!show;
    }

    @Override
    public void setShadow(int shaw) {
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_item:
                routerWithDiffData();
                break;
            case R.id.fl_audio_container:
                // Plays at once only if audio data is already cached on the task; otherwise a
                // fetch starts, and playback happens later in the bus receiver.
                if (ensureAudioInfoGet()) {
                    playAudio(mStudyPlanTask.getArtAudioInfoData());
                }
                break;
        }
    }

    /**
     * Returns true only for an article task with an article id whose audio data is already cached.
     * For such a task without cached data it starts one fetch (none if that task is already
     * loading), swaps the audio icon for the spinner, and on first use subscribes to the bus. Any
     * other task returns false with no effect.
     */
    private boolean ensureAudioInfoGet() {
        boolean isSuc = false;
        if (TextUtils.equals("article", mStudyPlanTask.getTask_type())) {
            if (mStudyPlanTask.getArticle_info() != null && !TextUtils.isEmpty(mStudyPlanTask.getArticle_info().getArticle_id())) {
                //检测是否有缓存
                if (mStudyPlanTask.getArtAudioInfoData() != null) {
                    isSuc = true;
                } else if (mLoadingTask != mStudyPlanTask) {//如果没有缓存，加载数据
                    mLoadingTask = mStudyPlanTask;
                    // The listener holds the task, not the holder, so the result is stored on the
                    // right task even if this row is rebound in the meantime.
                    RequestFactory.getInstance().getArtAudioInfo(new MyRequestListener(mStudyPlanTask), new String[]{mStudyPlanTask.getArticle_info().getArticle_id()}, -1);
                    setVisible(R.id.pro_audioinfo_loading, true);
                    setVisible(R.id.img_hasaudio, false);
                    // After the first fetch the existing subscription is reused, so no receivers
                    // pile up.
                    if (mAudioSubscribed) {
                        return isSuc;
                    }
                    mAudioSubscribed = true;
                    RxBus.getDefault().toObservable(StudyPlanTask.class).subscribe(new EventReceiver<StudyPlanTask>() {
                        @Override
                        public void onReceive(StudyPlanTask studyPlanTask) {
                            KLog.i("StudyPlanTask=" + studyPlanTask.toString());
                            // Clearing the marker lets a later tap on the same task try again,
                            // e.g. after an error left no audio data.
                            if (studyPlanTask == mLoadingTask) {
                                mLoadingTask = null;
                            }
                            // Comparison is by identity; a result for a task this row no longer
                            // shows still stays cached on that task object for its next tap.
                            if (mStudyPlanTask==studyPlanTask){//只处理当前holder的任务
                                setVisible(R.id.pro_audioinfo_loading, false);
                                setVisible(R.id.img_hasaudio, true);
                                if (studyPlanTask.getArtAudioInfoData() != null) {
                                    playAudio(studyPlanTask.getArtAudioInfoData());
                                }
                            }

                        }
                    }.bindComponent(itemView.getContext()));
                }
            }
        }
        return isSuc;
    }

    /**
     * Static, so it keeps no reference to the holder, only the task the request was made for.
     */
    public static class MyRequestListener extends SimpleRequestListener {

        private final StudyPlanTask studyPlanTask;

        public MyRequestListener(StudyPlanTask studyPlanTask) {
            this.studyPlanTask=studyPlanTask;
            KLog.i("StudyPlanTask=" + studyPlanTask.toString());
        }

        @Override
        public void onSuccess(String response, Map<String, String> responseHeaders, String requestUrl, int requestCode) {

            if (studyPlanTask != null) {
                // Audio data is cached only when parsing yields data; the task is posted either
                // way, so the receiver can clear the spinner and the in-flight marker.
                ArtAudioInfoContent artAudioInfoContent = GsonUtils.getInstance().handleResult(response, ArtAudioInfoContent.class, true);
                if (artAudioInfoContent != null && artAudioInfoContent.getData() != null) {
                    studyPlanTask.setArtAudioInfoData(artAudioInfoContent.getData());
                }
                RxBus.getDefault().post(studyPlanTask);
            }

        }

        @Override
        public void onError(String errorMsg, String requestUrl, int requestCode) {
            if (studyPlanTask != null) {
                // Posting on error too keeps the row from staying in its loading state.
                RxBus.getDefault().post(studyPlanTask);
            }
        }
    }


    /**
     * Needs a non-empty audio id. The article id is read from the task's cached audio data; both
     * callers pass that same data. The player gets type 3 and the play data in a bundle, and the
     * context must be an AbsBaseActivity or the cast fails.
     */
    private void playAudio(ArtAudioInfoData artAudioInfoData) {
        if (artAudioInfoData != null && !TextUtils.isEmpty(artAudioInfoData.getAudio_id())) {
            UAUtils.learnTaskArticleTtemPlayAudio();

            Bundle bundle = new Bundle();
            PlayData playData = PlayData.PlayDataFactory.createArtPlayData(mStudyPlanTask.getArtAudioInfoData().getArticle_id(), artAudioInfoData.getAudio_id(),
                    artAudioInfoData.getTitle(), artAudioInfoData.getAudio_name(), artAudioInfoData.getAuthor_name(),
                    artAudioInfoData.getCover_image(), artAudioInfoData.getAudio_duration());
            bundle.putInt("type", 3);
            bundle.putParcelable("data", playData);
            AbsBaseActivity baseActivity = (AbsBaseActivity) itemView.getContext();
            baseActivity.startNewActivity(AudioPlayActivity.class, bundle);

        }
    }

    private void routerWithDiffData() {
        // A null task type throws NullPointerException from the string switch; unknown types do
        // nothing.
        switch (mStudyPlanTask.getTask_type()) {
            case "article":
              StudyPlanTaskArticle article_info = this.mStudyPlanTask.getArticle_info();
             // Article tasks without article info or an article id do nothing.
             if(article_info==null||TextUtils.isEmpty(article_info.getArticle_id()))
                    break;
                Bundle bundle2=new Bundle();
                bundle2.putString("id",article_info.getArticle_id());
                AbsBaseActivity baseActivity2 = (AbsBaseActivity) itemView.getContext();
                baseActivity2.startNewActivity(ArticleNoteActivity.class, bundle2);
                break;
            case "busywork":
                Bundle bundle = new Bundle();
                // The replay screen gets a CourseSkip carrying only the course id.
                CourseSkip courseSkip = new CourseSkip();
                courseSkip.setCourseId(mStudyPlanTask.getCourse_id());
                bundle.putSerializable("course", courseSkip);
                AbsBaseActivity baseActivity = (AbsBaseActivity) itemView.getContext();
                baseActivity.startNewActivity(VideoReplayActivity.class, bundle);
                break;

            case "good_words":
                // Reuses the baseActivity variable declared in the busywork case, since all cases
                // share one scope.
                baseActivity = (AbsBaseActivity) itemView.getContext();
                baseActivity.startNewActivity(StudyPlanSayingActivity.class, null);
                break;

            case "rest":
                //休息类型只提示摘要
                ToastUtils.toastShort(mStudyPlanTask.getTask_abstract());
                break;
            default:
                break;
        }
    }

    public static class Builder {
        public StudyPlanTaskViewHolder build(Context context) {
            // Inflated with a null parent, so the layout's root layout params are not applied.
            View view = LayoutInflater.from(context).inflate(R.layout.item_recycle_study_plan, null);
            return new StudyPlanTaskViewHolder(view);
        }
    }

}
