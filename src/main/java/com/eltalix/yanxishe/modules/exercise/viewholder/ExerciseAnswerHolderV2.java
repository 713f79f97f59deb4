/*
 * Binds one exercise answer (ExerciseAnswerNet) to a list row and routes taps on it. setData
 * stores the item in mData and fills the author header, avatar size, score, title, the answer as
 * plain text, the first hot comment and a feedback line. Two width helpers cap the name views from
 * the screen width, and subclasses override them. The click handlers read mData and the type set
 * through setType, log an analytics event for that type, then open the answer detail or the user
 * center through HDRouter. ButterKnife binds the views in the constructor, so setData and every
 * handler rely on bound fields.
 */
package com.eltalix.yanxishe.modules.exercise.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.simplelist.viewholder.AbsDataListVH;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseAnswerNet;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseCommentNet;
import com.eltalix.yanxishe.modules.exercise.utils.HtmlHelper;
import com.eltalix.yanxishe.modules.study.callback.StudyCallBack;
import com.eltalix.yanxishe.router.HDRouter;
import com.eltalix.yanxishe.router.Protocol;
import com.eltalix.yanxishe.router.RouterGo;
import com.eltalix.yanxishe.tools.ArrayUtils;
import com.eltalix.yanxishe.tools.DisplayUtil;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;

import java.util.HashMap;
import java.util.List;

public class ExerciseAnswerHolderV2 extends AbsDataListVH<ExerciseAnswerNet> {


	@BindView(R.id.webview_user_id)
	protected WebImageView webImageViewUserId;
	@BindView(R.id.webview_comment_user_id)
	protected WebImageView webImageViewCommentUserId;
	@BindView(R.id.img_float)
	protected ImageView imgHeaderSpcFloat;
    @BindView(R.id.img_user_avatar)
    protected RoundWebImageView imgUserAvatar;
    @BindView(R.id.tv_teacher_name)
    protected TextView tvTeacherName;
    @BindView(R.id.tv_classes)
    protected TextView tvClasses;
    @BindView(R.id.tv_mark)
    protected TextView tvMark;
    @BindView(R.id.rb_score)
    protected RatingBar rbScore;
    @BindView(R.id.tv_score)
    protected TextView tvScore;
	@BindView(R.id.tv_create_time)
	protected TextView tvCreateTime;
    @BindView(R.id.tv_title)
    protected TextView tvTitle;
	@BindView(R.id.tv_answer)
	protected TextView tvAnswer;
    @BindView(R.id.tv_commenter_name)
    protected TextView tvCommenterName;
    @BindView(R.id.tv_commenter_classes)
    protected TextView tvCommenterClasses;
    @BindView(R.id.rl_comment)
    protected RelativeLayout rlComment;
    @BindView(R.id.tv_comment_content)
    protected TextView tvCommentContent;
    @BindView(R.id.img_tag)
    protected ImageView imgTag;
    @BindView(R.id.tv_feedback)
    protected TextView tvFeedback;
	@BindView(R.id.rl_rooter)
	protected RelativeLayout rlRooter;

	/**
	 * Taken from the item view and used both for resources and as the context handed to every
	 * route.
	 */
	protected Context mContext;
	/**
	 * Optional; only the comment-tap path in gotoAnswerDetail notifies it, and null skips that
	 * notification.
	 */
	private StudyCallBack mStudyCallBack;

    /**
     * Last non-null item given to setData; stays null until then, and every click handler does
     * nothing while it is null.
     */
    protected ExerciseAnswerNet mData;


	public ExerciseAnswerHolderV2(View itemView) {
		super(itemView);
		mContext = itemView.getContext();
		// 绑定ButterKnife
		ButterKnife.bind(this, itemView);
		// Runs after ButterKnife.bind, so an override of initView can already use the bound view
		// fields.
		initView();
	}


    @Override
    public void initView() {
    }

	public void setStudyCallBack(StudyCallBack studyCallBack) {
		mStudyCallBack = studyCallBack;
	}

    @Override
    public void setData(ExerciseAnswerNet data) {

        // Null data leaves mData and every view exactly as an earlier call set them.
        if (data != null) {

            // Assigned before anything else because getUserNameLayoutMaxWith, called on the next
            // line, reads mData.
            mData = data;

			tvTeacherName.setMaxWidth(getUserNameLayoutMaxWith());
            tvTeacherName.setText(mData.getUser_name());
            tvClasses.setText(mData.getAuthor_title());
			// The existing params object is changed in place and then set back below; the cast
			// assumes the avatar sits in a RelativeLayout.
			RelativeLayout.LayoutParams avatarLP = (RelativeLayout.LayoutParams) imgUserAvatar.getLayoutParams();
			// Only head image type 1 gets the smaller 30dp avatar with the float overlay; every
			// other value gets 36dp with the overlay hidden.
			if (1 == data.getHead_img_type()) {
				avatarLP.width = DisplayUtil.instance().dip2px(30);
				avatarLP.height = DisplayUtil.instance().dip2px(30);
				// 显示头像浮层
				imgHeaderSpcFloat.setVisibility(View.VISIBLE);
			} else {
				avatarLP.width = DisplayUtil.instance().dip2px(36);
				avatarLP.height = DisplayUtil.instance().dip2px(36);
				imgHeaderSpcFloat.setVisibility(View.GONE);
			}
			// Setting the params again is what makes the new width and height take effect.
			imgUserAvatar.setLayoutParams(avatarLP);

			imgUserAvatar.setImageUrl(mData.getHead_image());

			// 默认 评分为己评分且显示出来,mData.getAnswer_score()为0表示没有评分的,此时应该隐藏掉
			if (0f == mData.getAnswer_score()) {
				rbScore.setVisibility(View.GONE);
				tvScore.setVisibility(View.GONE);
			} else {
				rbScore.setVisibility(View.VISIBLE);
				tvScore.setVisibility(View.VISIBLE);
				// The bar and the text both show the same score value.
				rbScore.setRating(mData.getAnswer_score());
				tvScore.setText("" + mData.getAnswer_score());
			}

			tvCreateTime.setText(mData.getCreate_time());
            // Each branch sets tvTitle and tvMark visibility explicitly, so a later bind on this
            // holder overwrites what an earlier bind showed.
            if (!TextUtils.isEmpty(mData.getCustomized_title())) {
                tvTitle.setVisibility(View.VISIBLE);

                // The mark shows only when is_choosen is exactly 1; any other value shows the
                // plain title.
                if (mData.getIs_choosen() == 1) {
                    tvMark.setVisibility(View.VISIBLE);
                    // 用空格为标签占位
                    tvTitle.setText("         " + mData.getCustomized_title());
                } else {
                    tvMark.setVisibility(View.GONE);
                    tvTitle.setText(mData.getCustomized_title());
                }
            } else { // 没有标题
                tvTitle.setVisibility(View.GONE);
                tvMark.setVisibility(View.GONE);
            }

			// A missing badge URL hides the badge; getUserNameLayoutMaxWith likewise reserves
			// badge width only when this URL is non-empty.
			if (TextUtils.isEmpty(mData.getUser_title_url())) {
                webImageViewUserId.setVisibility(View.GONE);
            } else {
                webImageViewUserId.setVisibility(View.VISIBLE);
                webImageViewUserId.setImageUrl(mData.getUser_title_url());
            }

			// The content is passed through HtmlHelper so the row shows text without HTML markup.
			tvAnswer.setText(HtmlHelper.getOnlyContentWithoutHtml(mData.getContent()));

            // Only the first hot comment is shown; an empty list hides the whole comment block.
            if (ArrayUtils.isListEmpty(mData.getHot_comments())) {
                rlComment.setVisibility(View.GONE);
            } else {
                rlComment.setVisibility(View.VISIBLE);
				ExerciseCommentNet exerciseCommentNet = mData.getHot_comments().get(0);

				String comentUserTitle = exerciseCommentNet.getAuthor_title();
				String comentUserTitleUrl = exerciseCommentNet.getUser_title_url();
				// Scale sizes the commenter's badge and feeds the width calculation on the next
				// line.
				float titleUrlScale = exerciseCommentNet.getScale();

				tvCommenterName.setMaxWidth(getCommentUserNameLayoutMaxWith(comentUserTitle, comentUserTitleUrl, titleUrlScale));
                tvCommenterName.setText(exerciseCommentNet.getUser_name());

				if (TextUtils.isEmpty(comentUserTitleUrl)) {
					webImageViewCommentUserId.setVisibility(View.GONE);
				} else {
					webImageViewCommentUserId.setVisibility(View.VISIBLE);
					webImageViewCommentUserId.setImageUrl(comentUserTitleUrl);
				}

				tvCommenterClasses.setText(comentUserTitle);
                tvCommentContent.setText(exerciseCommentNet.getContent());
            }

            // Rebuilt on every bind from the item's counters.
            String feedBack = getActFeedback();
            tvFeedback.setText(feedBack);
        }
    }

    /**
     * Joins the three counters with middle dots; for example 3 comments, 10 thumbs and 120 views
     * give "3评论·10点赞·120人看过".
     */
    private String getActFeedback() {
        StringBuilder sb = new StringBuilder();
        sb.append(mData.getComment_num()).append("评论").append("\u00B7");
        sb.append(mData.getThumb_number()).append("点赞").append("\u00B7");
        sb.append(mData.getView_number()).append("人看过");
        return sb.toString();
    }

	/**
	 * Taps on either the title or the answer text land here.
	 */
	@OnClick({R.id.tv_title,R.id.tv_answer})
	public void onTvAnswerClicked() {
		if (mData != null) {
			// Type is 0 until setType runs, and 0 matches no case, so no analytics event is
			// logged.
			switch (type) {
				case TYPE_TAB_BRANCH:
					UAUtils.learnMainExerciseBranchCell();
					break;
				case TYPE_TAB_EXCELLENT:
					UAUtils.learnMainExerciseExcellentCell("" + mData.getAnswer_id());
					break;
				case TYPE_BRANCH:
					UAUtils.exerciseBranchDetailCell(null);
					break;
				case TYPE_REVIEWER:
					UAUtils.exerciseReviewerDetailCell(null);
					break;
				default:
					break;
			}

			// Opens the detail with only exercise_id set; unlike the comment path, it sends no
			// comment_id and does not notify mStudyCallBack.
			Bundle bundle = new Bundle();
			bundle.putInt("exercise_id", mData.getAnswer_id());
			RouterGo routerGo = new RouterGo.Builder(mContext, Protocol.EXERCISE_ANSWER_DETAIL)
					.bundle(bundle)
					.build();
			HDRouter.getIntance().openUrl(routerGo);
		}
	}

    /**
     * Screen width minus the author title, the badge and a fixed 73dp. For example, if dip2px and
     * sp2px both scale by 2 on a 720px screen, a 2-character title takes 24*2+17=65, a badge with
     * scale 2 takes 56+10=66, and the fixed part takes 146, leaving 720-65-66-146=443px. Returns 0
     * when mData is null.
     */
    protected int getUserNameLayoutMaxWith() {
        int maxWith;
        if (mData == null) {
            maxWith = 0;
        } else {
			String author_title = mData.getAuthor_title();
			int authorTitileLength = 0;
			if (!TextUtils.isEmpty(author_title)) {
				// Each title character is counted as 12sp wide, plus an 8.5dp gap, and only when
				// the title is non-empty.
				authorTitileLength = DisplayUtil.instance().sp2px(12) * author_title.length() + DisplayUtil.instance().dip2px(8.5f);
			}

			int userIdImgLength = 0;
			if (!TextUtils.isEmpty(mData.getUser_title_url())) {
				// Badge width is 14dp times the item's scale plus a 5dp gap, counted only when a
				// badge URL exists.
				userIdImgLength = DisplayUtil.instance().dip2px(mData.getScale() * 14) + DisplayUtil.instance().dip2px(5);
			}
            int extraLength = DisplayUtil.instance().dip2px(73);
            maxWith = DisplayUtil.instance().getScreenWidth() - authorTitileLength - userIdImgLength - extraLength;
        }
        return maxWith;
    }

	/**
	 * Same calculation for the commenter, with three differences: the 9.5dp gap is reserved even
	 * for a null or empty title, the fixed part is 52dp, and the badge data comes from the
	 * arguments rather than mData.
	 */
	protected int getCommentUserNameLayoutMaxWith(String commentUserTitle, String usertTitleUrl, float scale) {
        int maxWith;
        if (mData == null) {
            maxWith = 0;
        } else {
			int userNameMaxLength = 0;
			if (commentUserTitle != null) {
				userNameMaxLength = commentUserTitle.length();
			}
			int authorTitileWith = DisplayUtil.instance().sp2px(12) * userNameMaxLength + DisplayUtil.instance().dip2px(9.5f);
			int userIdImgWith = 0;
			if (!TextUtils.isEmpty(usertTitleUrl)) {
				userIdImgWith = DisplayUtil.instance().dip2px(14 * scale) + DisplayUtil.instance().dip2px(5);
			}
			int extraWith = DisplayUtil.instance().dip2px(52);
			maxWith = DisplayUtil.instance().getScreenWidth() - authorTitileWith - userIdImgWith - extraWith;
        }
        return maxWith;
    }

	/**
	 * Taps on the comment block log with hot=1 for the branch and reviewer types, then open the
	 * detail focused on the first hot comment.
	 */
	@OnClick(R.id.rl_comment)
	public void onFlCommentClicked() {
		if (mData != null) {

			HashMap<String, String> extraParam = new HashMap<>();
			extraParam.put("hot", "1");

			switch (type) {
				case TYPE_TAB_BRANCH:
					UAUtils.learnMainExerciseBranchCellHot();
					break;
				case TYPE_TAB_EXCELLENT:
					UAUtils.learnMainExerciseExcellentCellHot();
					break;
				case TYPE_BRANCH:
					UAUtils.exerciseBranchDetailCell(extraParam);
					break;
				case TYPE_REVIEWER:
					UAUtils.exerciseReviewerDetailCell(extraParam);
					break;
				default:
					break;
			}

			List<ExerciseCommentNet> hot_comments = mData.getHot_comments();
			// Navigation happens only if a hot comment still exists; with none, the tap only logs.
			if (!ArrayUtils.isListEmpty(hot_comments)) {
				gotoAnswerDetail(hot_comments.get(0).getComment_id());
			}
		}
	}

	/**
	 * comment_id goes into the bundle only when non-empty, and the callback fires after the route
	 * is opened.
	 */
	private void gotoAnswerDetail(String commentId) {
		Bundle bundle = new Bundle();
		bundle.putInt("exercise_id", mData.getAnswer_id());
		if (!TextUtils.isEmpty(commentId)) {
			bundle.putString("comment_id", commentId);
		}

		RouterGo routerGo = new RouterGo(
				mContext,
				Protocol.EXERCISE_ANSWER_DETAIL,
				bundle);
		HDRouter.getIntance().openUrl(routerGo);
		if (mStudyCallBack != null) {
			mStudyCallBack.onExcellentExerciseClicked();
		}
	}

	/**
	 * These values select the analytics call in both switch statements; setType must get one of
	 * them for any event to be logged.
	 */
	public static final int TYPE_TAB_BRANCH = 1;
	public static final int TYPE_TAB_EXCELLENT = 2;
	public static final int TYPE_BRANCH = 3;
	public static final int TYPE_REVIEWER = 4;
	int type = 0;
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Opens the user center with the answer author's user_id.
	 */
	@OnClick(R.id.img_user_avatar)
	public void onUserAvatarClick() {
		if (mData != null) {
			Bundle mBundle = new Bundle();

			mBundle.putString("user_id", mData.getUser_id());
			RouterGo routerGo = new RouterGo.Builder()
					.context(mContext)
					.uri(Protocol.USERCENTER_CENTER)
					.bundle(mBundle)
					.build();
			HDRouter.getIntance().openUrl(routerGo);
		}
	}
}
