/*
 * Shows one exercise answer at a time for peer review, takes a written comment and a star score,
 * submits them, and switches between the answer panel and a status panel. initData checks the
 * network and the per-course permission, then calls loadDetail, whose ReviewDetailCallback either
 * binds the answer or turns API error codes into a status state. Publishing runs isInputValid and
 * then getUiCallback; SubmitCommentCallback stores the response and shows a summary built by
 * buildStatusText. The callbacks and click handlers share the state held in reviewDetail,
 * submitComment, isFirstLoad and isExpanded.
 */
package com.eltalix.yanxishe.modules.exercise;

import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltalix.astonmartin.DeviceUtils;
import com.eltalix.astonmartin.ListUtils;
import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.exceptions.ApiException;
import com.eltalix.connect.callback.LoadingCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.base.simplelist.widget.ListProgressBar;
import com.eltalix.yanxishe.dialog.DialogBuilder;
import com.eltalix.yanxishe.modules.exercise.api.IExerciseApiService;
import com.eltalix.yanxishe.modules.exercise.util.ExerciseContentFormatter;
import com.eltalix.yanxishe.modules.exercise.entity.message.ReviewTaskEvent;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseChildTitle;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseDetailForReview;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseDetailForReviewData;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExercisePenddingReviewInfo;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseSubmitComment;
import com.eltalix.yanxishe.modules.exercise.entity.post.PubAnswerReview;
import com.eltalix.yanxishe.modules.me.manager.UserManager;
import com.eltalix.yanxishe.web.EltalixWebView;

import java.util.ArrayList;
import java.util.List;

public class ExerciseReiviewFragment extends AbsBaseFragment {

	@BindView(R.id.tv_sku)
	TextView tvSkuInfo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.web_content)
	EltalixWebView webContent;

	@BindView(R.id.btn_review_next)
	Button btnReviewNext;

	@BindView(R.id.rl_content)
	RelativeLayout rlContent;

	@BindView(R.id.rl_diff_status)
	LinearLayout rlDiffStatus;

	@BindView(R.id.tv_review_next)
	TextView tvReviewNext;
	@BindView(R.id.img_status)
	ImageView imgStatus;
	@BindView(R.id.tv_status_explain)
	TextView tvStatusExplain;

	@BindView(R.id.tv_review_explain)
	TextView tvReviewExplain;

	@BindView(R.id.tv_title_child)
	TextView tvTitleChild;

	@BindView(R.id.img_expand)
	ImageView imgExpand;

	@BindView(R.id.tv_title_coustomer)
	TextView tvTitleCoustomer;

	@BindView(R.id.et_comment)
	EditText etComment;

	@BindView(R.id.rb_score)
	RatingBar rbScore;

	@BindView(R.id.bt_publish)
	Button btPublish;

	@BindView(R.id.nsv_root)
	NestedScrollView nsvRoot;

	/**
	 * Built on the first tap of the review-explain text and reused on every later tap.
	 */
	DialogBuilder standardDialog;

	/**
	 * The answer now on screen, null until the first successful load. It supplies the answer id
	 * for "next" requests and the ids sent with a review.
	 */
	ExerciseDetailForReview reviewDetail;
	/**
	 * Response of the last successful submit. showState reads it for the review-done summary, so
	 * it must be set before that state is shown.
	 */
	ExerciseSubmitComment submitComment;
	IExerciseApiService apiService;

	/**
	 * Set to false after the first successful load. It decides whether error codes 2 and 3 mean
	 * nothing is pending or that the limit has been reached.
	 */
	boolean isFirstLoad = true;
	boolean isExpanded = false;
	/**
	 * Defaults to "yxs" unless newInstance or setCourseCode replaces it before initData runs.
	 */
	String courseCode = "yxs";

	public ExerciseReiviewFragment() {
		// Required empty public constructor
	}


	/**
	 * Stores the course code straight on the field instead of in an arguments bundle.
	 */
	public static ExerciseReiviewFragment newInstance(String courseCode) {
		ExerciseReiviewFragment fragment = new ExerciseReiviewFragment();
		fragment.setCourseCode(courseCode);
		return fragment;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	@Override
	protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_exercise_grade, null);
	}

	@Override
	protected void initView(View rootView) {
		// Text zoom is a percentage, so 115 draws the answer HTML 15% larger than the default.
		webContent.setTextZoom(115);
		webContent.setWebviewHeightWrap(true);
		webContent.showLoadingProgress(false);
	}

	@Override
	protected void initData() {
		// The service has to exist before any loadDetail call, and every request in this class
		// goes through it.
		apiService = ServiceFactory.getInstance().create(IExerciseApiService.class);
		if(!DeviceUtils.isNetworkAvailable()) {
			showState(STATE_NETWORK_ERROR);
		}else {
			// Only "cxy", "yxs" and "sxy" are gated by a permission check; any other course code
			// loads without one.
			if ("cxy".equals(courseCode)) {
				if (!UserManager.getInstance().hasCxyReviewPermission()) {
					showState(STATE_NO_PERMISSION);
				} else {
					loadDetail("", courseCode);
				}
			}else if ("yxs".equals(courseCode)) {
				if (!UserManager.getInstance().hasYxsReviewPermission()) {
					showState(STATE_NO_PERMISSION);
				} else {
					loadDetail("", courseCode);
				}
			}else if ("sxy".equals(courseCode)) {
				if (!UserManager.getInstance().hasSxyReviewPermission()) {
					showState(STATE_NO_PERMISSION);
				} else {
					loadDetail("", courseCode);
				}
			}else{
				loadDetail("", courseCode);
			}
		}
	}

	@Override
	protected void bindData() {

	}

	@Override
	protected void bindListener() {

	}

	@OnClick(R.id.tv_review_explain)
	public void onTvReviewExplainClicked() {
		if (standardDialog == null) {
			standardDialog = new DialogBuilder
					.Builder(getActivity(), R.style.AppDialog)
					.setLayoutId(R.layout.dialog_exercise_review_stardard)
					.setAnimationStyle(0)
					.setCancelable(true)
					.setCanceledOnTouchOutside(true)
					.build();
		}
		// The close image inside the dialog dismisses it. The listener is assigned again on every
		// open, which replaces the earlier one.
		standardDialog.findViewById(R.id.img_exercise_standard).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				standardDialog.dismiss();
			}
		});
		standardDialog.show();
	}

	/**
	 * Values passed to showState, one for each panel layout.
	 */
	private static final int STATE_NO_PENDING = 0;
	private static final int STATE_LIMIT_REACHED = 1;
	private static final int STATE_NO_PERMISSION = 2;
	private static final int STATE_NETWORK_ERROR = 3;
	private static final int STATE_REVIEW_DONE = 4;
	private static final int STATE_CONTENT = 5;

	@OnClick(R.id.tv_review_next)
	public void onTvReviewNextClicked() {
		// If an answer is shown, its id is sent and the flag becomes "1"; if not, an empty id
		// sends flag "0", like the first load.
		loadDetail(reviewDetail == null ? "" : reviewDetail.getAnswer_id() + "", courseCode);
	}

	@OnClick(R.id.bt_publish)
	public void onBtPublishClicked() {
		if (isInputValid()) {
			getUiCallback();
		}
	}

	private boolean isInputValid() {
		// Length is measured after trimming, so "   short   " counts as 5 characters and is
		// rejected. This check runs before the reviewDetail check, so its message comes first.
		if (TextUtils.isEmpty(etComment.getText()) || etComment.getText().toString().trim().length() < 10) {
			showMsg("请输入不少于10个字");
			return false;
		}
		if (reviewDetail == null) {
			showMsg("当前没有练习，无法评审");
			return false;
		}
		// A rating of 0 means no star has been chosen.
		if (rbScore.getRating() == 0) {
			showMsg("请对当前练习进行评分");
			return false;
		}
		return true;
	}

	@OnClick(R.id.img_status)
	public void onViewClicked() {
		loadDetail(reviewDetail == null ? "" : reviewDetail.getAnswer_id() + "", courseCode);
	}

	@OnClick({R.id.img_expand})
	public void onExpandButtonClicked() {
		notifyNetworkChanged(!isExpanded);
	}

	/**
	 * Shows or hides the mentor sub-title list and swaps the expand icon. The choice is saved in
	 * isExpanded so the next tap reverses it.
	 */
	void notifyNetworkChanged(boolean isExpand) {
		if (isExpand) {
			imgExpand.setImageResource(R.mipmap.ic_content_close);
			tvTitleChild.setVisibility(View.VISIBLE);
		} else {
			imgExpand.setImageResource(R.mipmap.ic_content_open);
			tvTitleChild.setVisibility(View.GONE);
		}
		isExpanded = isExpand;
	}

	void loadDetail(String answerId, String courseCode) {
		ListProgressBar progressBar = (ListProgressBar) getXProgressBar();
		// The progress overlay cannot be dismissed, so the user cannot act until the request
		// finishes; the callback is tied to this fragment's lifecycle.
		progressBar.setCancelable(false);
		LoadingCallback callback = new ReviewDetailCallback().setProgressBar(progressBar).bindLifecycle(this);
		String userId = UserManager.getInstance().getUserId();
		RequestExecutor.execute(apiService.getAnswerForReview(courseCode, userId, TextUtils.isEmpty(answerId) ? "0" : "1", answerId), callback, -1, false, false);
	}

	/**
	 * Fills the header, sub-titles, optional custom title and HTML body from one detail object,
	 * and keeps it as reviewDetail.
	 */
	private void bindDetail(ExerciseDetailForReview detail) {
		this.reviewDetail = detail;
		tvCreateTime.setText(reviewDetail.getCreate_time());
		tvSkuInfo.setText(detail.getPractice_sku_desc());
		tvTitle.setText(reviewDetail.getPractice_title());
		StringBuilder titleChild = new StringBuilder();
		if (!ListUtils.isEmpty(reviewDetail.getMentor_unscramble())) {
			int mentorUnscrambleCount = 0;
			for (ExerciseChildTitle title : reviewDetail.getMentor_unscramble()) {
				mentorUnscrambleCount++;
				if (titleChild.length() != 0) {
					titleChild.append("\n");
				}
				// Each sub-title gets a position/total prefix; three entries A, B, C become "(1/3)
				// A", "(2/3) B" and "(3/3) C" on separate lines.
				titleChild.append("(").append(mentorUnscrambleCount).append("/").append(reviewDetail.getMentor_unscramble().size()).append(") ").append(title.getTitle());
			}
		}
		tvTitleChild.setText(titleChild.toString());
		// An empty custom title hides its view, so the previous answer's custom title never stays
		// visible.
		if (TextUtils.isEmpty(reviewDetail.getCustomized_title())) {
			tvTitleCoustomer.setVisibility(View.GONE);
		}
		else {
			tvTitleCoustomer.setVisibility(View.VISIBLE);
			tvTitleCoustomer.setText(reviewDetail.getCustomized_title());
		}

		String content = ExerciseContentFormatter.formatContent(mContext, reviewDetail.getContent());
		// When the formatted content is empty, the web view is not reloaded and keeps whatever it
		// showed before.
		if (!TextUtils.isEmpty(content)) {
			webContent.loadOringData(content);
			webContent.postDelayed(() -> nsvRoot.scrollTo(0, 0), 50);//每次重新加载后，nsv滚动到顶端
		}
	}

	/**
	 * Every state except STATE_CONTENT hides the answer panel and shows the status panel. Only
	 * STATE_REVIEW_DONE shows the next-review button.
	 */
	void showState(int state) {
		switch (state) {
			case STATE_CONTENT:
				rlContent.setVisibility(View.VISIBLE);
				rlDiffStatus.setVisibility(View.GONE);
				break;
			case STATE_REVIEW_DONE:
				rlContent.setVisibility(View.GONE);
				rlDiffStatus.setVisibility(View.VISIBLE);
				imgStatus.setImageResource(R.mipmap.no_more_exercise_review_default);
				btnReviewNext.setVisibility(View.VISIBLE);
				// The plain success text is kept when no submit response has been stored.
				SpannableString statusText = new SpannableString("评审成功，点击查看下一篇");
				if (submitComment != null) {
					StringBuilder sbStatus = new StringBuilder();
					String prefix = "您本周累计已评" + submitComment.getHas_reviewed_num() + "篇!\n";
					sbStatus.append(prefix)
							.append("继续互评，你的以下练习可以出分\n");
					List<ExercisePenddingReviewInfo> penddingReviewInfoList = submitComment.getReset_review_info();
					List<String> replacedText = new ArrayList<>();
					// With no pending courses, only the weekly count line is shown and no spans
					// are added.
					if (!ListUtils.isEmpty(penddingReviewInfoList)) {
						for (ExercisePenddingReviewInfo info : penddingReviewInfoList) {
							String courseName = "「" + info.getCourse_title() + "」";
							String courseStatus = "的练习 需评审" + info.getReset_review_num() + "篇";
							sbStatus.append(courseName).append(courseStatus).append("\n");
							replacedText.add(courseName);
						}
						statusText = buildStatusText(sbStatus.toString(), prefix, replacedText);
					}
					else {
						statusText = new SpannableString(prefix);
					}
				}
				tvStatusExplain.setText(statusText);
				break;
			case STATE_NETWORK_ERROR:
				rlContent.setVisibility(View.GONE);
				rlDiffStatus.setVisibility(View.VISIBLE);
				imgStatus.setImageResource(R.mipmap.no_network_data_default);
				btnReviewNext.setVisibility(View.GONE);
				tvStatusExplain.setText(mContext.getString(R.string.no_network_for_temp));
				break;
			case STATE_LIMIT_REACHED:
				rlContent.setVisibility(View.GONE);
				rlDiffStatus.setVisibility(View.VISIBLE);
				imgStatus.setImageResource(R.mipmap.no_more_exercise_review_default);
				btnReviewNext.setVisibility(View.GONE);
				tvStatusExplain.setText("你本周评审次数已达上限，感谢你的贡献");
				break;
			case STATE_NO_PENDING:
				rlContent.setVisibility(View.GONE);
				rlDiffStatus.setVisibility(View.VISIBLE);
				imgStatus.setImageResource(R.mipmap.no_checked_default);
				btnReviewNext.setVisibility(View.GONE);
				tvStatusExplain.setText("暂无待评练习，请稍后再查看");
				break;
			case STATE_NO_PERMISSION:
				rlContent.setVisibility(View.GONE);
				rlDiffStatus.setVisibility(View.VISIBLE);
				imgStatus.setImageResource(R.mipmap.no_checked_default);
				btnReviewNext.setVisibility(View.GONE);
				tvStatusExplain.setText(R.string.exercise_review_permission_no_all);
				break;
		}
	}

	/**
	 * Colours and sizes the summary text. The prefix gets the theme colour and the 15 size. Each
	 * course name is coloured where it first appears. Everything from the first course name to the
	 * end gets the 13 size. For a count of 5, the prefix "您本周累计已评5篇!\n" has 11 characters, so its
	 * spans cover 0 to 11. The middle line between the prefix and the first course name gets no
	 * size span. replacedText must not be empty, and showState only calls this when it is not.
	 */
	private SpannableString buildStatusText(String statusStr, String prefix, List<String> replacedText) {
		SpannableString spanStatusText = new SpannableString(statusStr);
		ForegroundColorSpan blueSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.c07_themes_color));
		AbsoluteSizeSpan prefixSize = new AbsoluteSizeSpan((int) mContext.getResources().getDimension(R.dimen.text_normal_15));
		spanStatusText.setSpan(blueSpan, 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanStatusText.setSpan(prefixSize, 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		for (String key : replacedText) {
			// indexOf returns the first occurrence, so the span is placed where that course name
			// first appears.
			int loc1 = statusStr.indexOf(key);
			spanStatusText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.course_state_control_alpha_4)), loc1, loc1 + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		int loc1 = statusStr.indexOf(replacedText.get(0));
		AbsoluteSizeSpan size = new AbsoluteSizeSpan((int) mContext.getResources().getDimension(R.dimen.text_ss_13));
		spanStatusText.setSpan(size, loc1, statusStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanStatusText;
	}

	/**
	 * Turns the current answer and the form into a review request. It depends on isInputValid
	 * having already confirmed that reviewDetail is not null.
	 */
	void getUiCallback() {
		PubAnswerReview answerReview = new PubAnswerReview();
		answerReview.setAnswer_id(reviewDetail.getAnswer_id() + "");
		answerReview.setAuthor_id(reviewDetail.getUser_id());
		answerReview.setReview_comment(etComment.getText().toString());
		// The (int) cast drops any fraction, so a rating of 4.5 is sent as "4".
		answerReview.setScore(((int)rbScore.getRating()) + "");
		ListProgressBar progressBar = (ListProgressBar) getXProgressBar();
		progressBar.setCancelable(false);
		LoadingCallback callback = new SubmitCommentCallback().setProgressBar(progressBar).bindLifecycle(this);
		RequestExecutor.execute(apiService.submitReview(answerReview), callback, true);
		// The keyboard is hidden right after the request is sent, without waiting for the
		// response.
		hideKeyboard();
	}

	class ReviewDetailCallback extends LoadingCallback<ExerciseDetailForReviewData> {

		@Override
		public void onSuccess(int resultCode, ExerciseDetailForReviewData response) {
			// If the detail is null, the current panel stays as it is and only a toast is shown.
			if (response.getAnswer_detail() != null) {
				isFirstLoad = false;
				showState(STATE_CONTENT);
				// Each new answer starts with the sub-title list collapsed.
				notifyNetworkChanged(false);
				bindDetail(response.getAnswer_detail());
			} else {
				showMsg("服务器不给力啊！");
			}
		}

		@Override
		public void onFailure(int resultCode, Throwable e) {
			// For an ApiException, codes 2 and 3 show "no pending" on the first load and "limit
			// reached" after that, and code 1 shows "no permission"; other codes leave the screen
			// unchanged. Any other throwable shows the network error state.
			if (e instanceof ApiException) {
				ApiException apiException = (ApiException) e;
				if (2 == apiException.getErrorCode()
						|| 3 == apiException.getErrorCode()) {
					if (isFirstLoad) {
						showState(STATE_NO_PENDING);
					} else {
						showState(STATE_LIMIT_REACHED);
					}
				}
				else if (1 == apiException.getErrorCode()) {
					showState(STATE_NO_PERMISSION);
				}
			} else {
				showState(STATE_NETWORK_ERROR);
			}

		}
	}

	class SubmitCommentCallback extends LoadingCallback<ExerciseSubmitComment> {

		@Override
		public void onSuccess(int resultCode, ExerciseSubmitComment response) {
			// Tells subscribers through RxBus that a review task has been completed.
			RxBus.getInstance().post(new ReviewTaskEvent());
			// This must be stored before showState, because STATE_REVIEW_DONE builds its text from
			// it.
			submitComment = response;
			showState(STATE_REVIEW_DONE);
			// Clears the comment and the stars so the next answer starts with an empty form.
			etComment.setText("");
			rbScore.setRating(0);
		}

		/**
		 * A failed submit changes nothing on this screen, so the comment and score stay for
		 * another try.
		 */
		@Override
		public void onFailure(int resultCode, Throwable e) {
		}
	}

}
