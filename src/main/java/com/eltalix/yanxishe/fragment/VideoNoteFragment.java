/*
 * Shows a course's video notes grouped by up to four teachers. On bind it requests the course's
 * note data. A successful response fills the teacher tabs, selects the index the server reports,
 * and renders that teacher's own note (or a prompt to write one) and a list of fellow notes.
 * Clicking a teacher tab changes the selected index and rebuilds the note area from the cached
 * response without a new request. One CallBackListener handles the clicks, refresh and adapter
 * callbacks, opening detail, comment, edit or list screens or posting a praise, and isRefreshing
 * keeps at most one note request in flight.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.note.NoteCommentActivity;
import com.eltalix.yanxishe.modules.course.note.NoteDetailActivity;
import com.eltalix.yanxishe.modules.course.note.NoteEditActivity;
import com.eltalix.yanxishe.modules.course.note.NoteListActivity;
import com.eltalix.yanxishe.adapter.NoteListAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseNote;
import com.eltalix.yanxishe.entity.Note;
import com.eltalix.yanxishe.entity.Teacher;
import com.eltalix.yanxishe.entity.content.CourseNoteContent;
import com.eltalix.yanxishe.entity.post.PraiseNote;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.widget.CircleImageView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The two-argument constructor carries the course and the order flag. An instance built through
 * the no-argument constructor has a null mCourseDetail, so getNote sends nothing for it.
 */
@SuppressLint("ValidFragment")
public class VideoNoteFragment extends AbsBaseFragment {

	/**
	 * Only ACTION_GET_NOTE has a branch in onSuccess and onError; a praise response reaches only
	 * the base class handlers.
	 */
	public final static int ACTION_GET_NOTE = 1;
	public final static int ACTION_PRAISE_NOTE = 2;

	private SwipeRefreshLayout mSwipeRefreshLayout;

	/**
	 * Parallel arrays of four tab slots: index i in each array belongs to the same tab, and that
	 * index matches position i in the teacher list.
	 */
	private RelativeLayout[] layoutTeacher;
	private CircleImageView[] imageAvatar;
	private ImageView[] imageCover;
	private ImageView[] imageChoose;
	private TextView[] textTeacher;

	private LinearLayout layoutUserDetail;
	private CircleImageView imageUserAvatar;
	private TextView textUserTitle;
	private TextView textUserName;
	private TextView textUserContent;
	private TextView textUserTime;
	private LinearLayout layoutUserComment;
	private TextView textUserComment;
	private LinearLayout layoutUserPraise;
	private ImageView imageUserPraise;
	private TextView textUserPraise;

	private LinearLayout layoutUserNone;
	private TextView textUserNone;
	private Button buttonUserNone;

	private TextView textNone;
	private RecyclerView mRecyclerView;
	private ImageView imageDivider;
	private TextView textMore;

	private RelativeLayout layoutOrder;

	/**
	 * Built in initData and applied in bindData to the empty-notes text.
	 */
	private RelativeLayout.LayoutParams mLayoutParams;

	private LinearLayoutManager mLinearLayoutManager;
	private NoteListAdapter mAdapter;
	private HorizontalDividerItemDecoration mItemDecoration;

	private CallBackListener mListener;

	/**
	 * Set when a note request is sent and cleared by either response handler, so getNote and
	 * onRefresh cannot stack requests.
	 */
	private boolean isRefreshing = false;

	private CourseNote mCourseNote;
	/**
	 * Local copy of the server's teacher list, cleared and refilled on each note response; curr
	 * and the tab arrays index into it.
	 */
	private List<Teacher> teacher;
	private Teacher mTeacher;
	private CourseDetail mCourseDetail;

	private List<Note> list;
	/**
	 * The user's own note for the selected teacher; set in initNote when one exists and read by
	 * the comment click.
	 */
	private Note myNote;

	/**
	 * Decides whether the order layout is shown; set by the constructor and cleared by
	 * orderCancel.
	 */
	private boolean isOrder = false;

	/**
	 * Index of the selected teacher, shared by the teacher list and the four tab arrays.
	 */
	private int curr = 0;

	public VideoNoteFragment() {
	}

	public VideoNoteFragment(CourseDetail CourseDetail, boolean Order) {
		isOrder = Order;
		mCourseDetail = CourseDetail;
	}

	@Override
	protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
		// Inflated without a parent, so layout params come only from the root view's own
		// attributes.
		return inflater.inflate(R.layout.fragment_video_note, null);
	}

	@Override
	protected void initView(View Root) {
		mSwipeRefreshLayout = (SwipeRefreshLayout) Root.findViewById(R.id.srl_video_note);
		// The tab arrays have exactly four slots, which caps the teachers shown at four whatever
		// the list length.
		layoutTeacher = new RelativeLayout[4];
		layoutTeacher[0] = (RelativeLayout) Root.findViewById(R.id.layout_video_note_teacher1);
		layoutTeacher[1] = (RelativeLayout) Root.findViewById(R.id.layout_video_note_teacher2);
		layoutTeacher[2] = (RelativeLayout) Root.findViewById(R.id.layout_video_note_teacher3);
		layoutTeacher[3] = (RelativeLayout) Root.findViewById(R.id.layout_video_note_teacher4);
		imageAvatar = new CircleImageView[4];
		imageAvatar[0] = (CircleImageView) Root.findViewById(R.id.image_video_note_teacher1_avatar);
		imageAvatar[1] = (CircleImageView) Root.findViewById(R.id.image_video_note_teacher2_avatar);
		imageAvatar[2] = (CircleImageView) Root.findViewById(R.id.image_video_note_teacher3_avatar);
		imageAvatar[3] = (CircleImageView) Root.findViewById(R.id.image_video_note_teacher4_avatar);
		imageCover = new ImageView[4];
		imageCover[0] = (ImageView) Root.findViewById(R.id.image_video_note_teacher1_cover);
		imageCover[1] = (ImageView) Root.findViewById(R.id.image_video_note_teacher2_cover);
		imageCover[2] = (ImageView) Root.findViewById(R.id.image_video_note_teacher3_cover);
		imageCover[3] = (ImageView) Root.findViewById(R.id.image_video_note_teacher4_cover);
		imageChoose = new ImageView[4];
		imageChoose[0] = (ImageView) Root.findViewById(R.id.image_video_note_teacher1_choose);
		imageChoose[1] = (ImageView) Root.findViewById(R.id.image_video_note_teacher2_choose);
		imageChoose[2] = (ImageView) Root.findViewById(R.id.image_video_note_teacher3_choose);
		imageChoose[3] = (ImageView) Root.findViewById(R.id.image_video_note_teacher4_choose);
		textTeacher = new TextView[4];
		textTeacher[0] = (TextView) Root.findViewById(R.id.text_video_note_teacher1_name);
		textTeacher[1] = (TextView) Root.findViewById(R.id.text_video_note_teacher2_name);
		textTeacher[2] = (TextView) Root.findViewById(R.id.text_video_note_teacher3_name);
		textTeacher[3] = (TextView) Root.findViewById(R.id.text_video_note_teacher4_name);

		layoutUserDetail = (LinearLayout) Root.findViewById(R.id.layout_video_note_user_detail);
		imageUserAvatar = (CircleImageView) Root.findViewById(R.id.image_video_note_user_avatar);
		textUserTitle = (TextView) Root.findViewById(R.id.text_video_note_user_title);
		textUserName = (TextView) Root.findViewById(R.id.text_video_note_user_name);
		textUserContent = (TextView) Root.findViewById(R.id.text_video_note_user_content);
		textUserTime = (TextView) Root.findViewById(R.id.text_video_note_user_time);
		layoutUserComment = (LinearLayout) Root.findViewById(R.id.layout_video_note_user_comment);
		textUserComment = (TextView) Root.findViewById(R.id.text_video_note_user_comment);
		layoutUserPraise = (LinearLayout) Root.findViewById(R.id.layout_video_note_user_praise);
		imageUserPraise = (ImageView) Root.findViewById(R.id.image_video_note_user_praise);
		textUserPraise = (TextView) Root.findViewById(R.id.text_video_note_user_praise);

		layoutUserNone = (LinearLayout) Root.findViewById(R.id.layout_video_note_user_none);
		textUserNone = (TextView) Root.findViewById(R.id.text_video_note_user_topic);
		buttonUserNone = (Button) Root.findViewById(R.id.button_video_note_user_add);

		textNone = (TextView) Root.findViewById(R.id.text_video_note_follow_none);
		mRecyclerView = (RecyclerView) Root.findViewById(R.id.recycler_video_note);
		imageDivider = (ImageView) Root.findViewById(R.id.image_video_note_follow_divider);
		textMore = (TextView) Root.findViewById(R.id.text_video_note_follow_show_more);

		layoutOrder = (RelativeLayout) Root.findViewById(R.id.layout_video_note_order);
	}

	@Override
	protected void initData() {
		// bindData uses the layout manager, divider and params built here, so this must run before
		// bindData.
		mLinearLayoutManager = new LinearLayoutManager(mContext);
		mItemDecoration = new HorizontalDividerItemDecoration.Builder(mContext).colorResId(R.color.c09_divider_color)
				.sizeResId(R.dimen.divider).build();

		mListener = new CallBackListener();

		// The height is a fixed fraction of screen height: on a 1920-pixel-high screen it gives
		// 1920 * 0.296875 = 570 pixels.
		mLayoutParams = new RelativeLayout.LayoutParams(ScreenUtils.getScreenW(),
				(int) (ScreenUtils.getScreenH() * 0.296875));
	}

	@Override
	protected void bindData() {
		if (isOrder) {
			layoutOrder.setVisibility(View.VISIBLE);
		} else {
			layoutOrder.setVisibility(View.GONE);
		}

		// Pull-to-refresh is turned off here even though bindListener still registers the refresh
		// listener.
		mSwipeRefreshLayout.setEnabled(false);
		mRecyclerView.setLayoutManager(mLinearLayoutManager);
		mRecyclerView.addItemDecoration(mItemDecoration);

		// Only starts the request; the views are filled later in onSuccess.
		getNote();

		textNone.setLayoutParams(mLayoutParams);
	}

	@Override
	protected void bindListener() {
		mSwipeRefreshLayout.setOnRefreshListener(mListener);
		for (RelativeLayout aLayoutTeacher : layoutTeacher) {
			aLayoutTeacher.setOnClickListener(mListener);
		}
		buttonUserNone.setOnClickListener(mListener);
		layoutUserPraise.setOnClickListener(mListener);
		textMore.setOnClickListener(mListener);
		layoutUserDetail.setOnClickListener(mListener);
		layoutUserComment.setOnClickListener(mListener);
	}

	@Override
	public void onSuccess(String response, Map<String, String> headers, String url, int actionType) {
		super.onSuccess(response, headers, url, actionType);
		switch (actionType) {
		case ACTION_GET_NOTE:
			// The flag is cleared before parsing, so a response that fails to parse still lets the
			// next request go out; in that case the previous display stays as it was.
			isRefreshing = false;
			mSwipeRefreshLayout.setRefreshing(false);
			CourseNoteContent mContent = mGsonUtils.handleResult(response, CourseNoteContent.class);
			if (mContent != null && mContent.getCourse_note() != null) {
				mCourseNote = mContent.getCourse_note();
				initTeacher();
			}
			break;
		}
	}

	@Override
	public void onError(String errorMsg, String url, int actionType) {
		super.onError(errorMsg, url, actionType);
		switch (actionType) {
		case ACTION_GET_NOTE:
			isRefreshing = false;
			mSwipeRefreshLayout.setRefreshing(false);
			break;
		}
	}

	/**
	 * Sends nothing without a course or while a request is in flight; the course id is the only
	 * request argument.
	 */
	public void getNote() {
		if (mCourseDetail != null) {
			if (!isRefreshing) {
				isRefreshing = true;
				mRequestFactory.getVideoNote(this, new String[] { mCourseDetail.getCourse_meta().getCourse_id() },
						ACTION_GET_NOTE);
			}
		}
	}

	/**
	 * Refills the teacher list and redraws the tabs for the selected index, then renders that
	 * teacher's notes; an empty teacher list leaves every view untouched.
	 */
	private void initTeacher() {
		if (mCourseNote != null) {
			if (teacher == null) {
				teacher = new ArrayList<Teacher>();
			}
			teacher.clear();
			teacher.addAll(mCourseNote.getTeacher_list());
			if (teacher.size() != 0) {
				// The server's index is used directly to pick mTeacher, so it must lie within the
				// teacher list.
				curr = mCourseNote.getCur_teacher_index();
				mTeacher = teacher.get(curr);
				for (int i = 0; i < layoutTeacher.length; i++) {
					if (i < teacher.size()) {
						// An avatar is loaded only for a non-empty URL; otherwise the view keeps
						// whatever image it already had.
						if (teacher.get(i).getTeacher_head_image() != null
								&& !TextUtils.isEmpty(teacher.get(i).getTeacher_head_image())) {
							ImageLoaderUtils.loadImageNoAn(mContext, teacher.get(i).getTeacher_head_image(),
									imageAvatar[i], R.mipmap.ic_avatar_light);
						}
						textTeacher[i].setText(teacher.get(i).getTeacher_name() + "老师\n课后作业");
						// Example with two teachers and curr = 1: tab 0 shows the cover with its
						// name INVISIBLE, tab 1 shows the choose mark and name, and tabs 2 and 3
						// are set GONE.
						if (i == curr) {
							imageCover[i].setVisibility(View.GONE);
							imageChoose[i].setVisibility(View.VISIBLE);
							textTeacher[i].setVisibility(View.VISIBLE);
						} else {
							imageCover[i].setVisibility(View.VISIBLE);
							imageChoose[i].setVisibility(View.GONE);
							// INVISIBLE rather than GONE keeps the name's space, so tab sizes do
							// not shift when the selection changes.
							textTeacher[i].setVisibility(View.INVISIBLE);
						}
					} else {
						layoutTeacher[i].setVisibility(View.GONE);
					}
				}
				initNote();
			}
		}
	}

	/**
	 * Clicking the already selected tab does nothing; otherwise only visibility and the note area
	 * change, reusing the data from the last response.
	 */
	private void changeTeacher(int Clicked) {
		if (curr != Clicked && teacher != null) {
			curr = Clicked;
			mTeacher = teacher.get(curr);
			// Bounded by both lengths so a list longer than four never indexes past the tab
			// arrays.
			for (int i = 0; i < teacher.size() && i < layoutTeacher.length; i++) {
				if (i == curr) {
					imageCover[i].setVisibility(View.GONE);
					imageChoose[i].setVisibility(View.VISIBLE);
					textTeacher[i].setVisibility(View.VISIBLE);
				} else {
					imageCover[i].setVisibility(View.VISIBLE);
					imageChoose[i].setVisibility(View.GONE);
					textTeacher[i].setVisibility(View.INVISIBLE);
				}
			}
			initNote();
		}
	}

	/**
	 * Needs mTeacher to be set. It fills three areas in turn: the user's own note or the write
	 * prompt, the fellow-note empty or list state, and the adapter's data.
	 */
	private void initNote() {
		if (mTeacher.getUser_note() != null) {
			myNote = mTeacher.getUser_note();
			layoutUserNone.setVisibility(View.GONE);
			layoutUserDetail.setVisibility(View.VISIBLE);
			if (mTeacher.getUser_note().getAuthor_head_image() != null
					&& !TextUtils.isEmpty(mTeacher.getUser_note().getAuthor_head_image())) {
				ImageLoaderUtils.loadImageNoAn(mContext, mTeacher.getUser_note().getAuthor_head_image(),
						imageUserAvatar, R.mipmap.ic_avatar_light);
			}
			textUserTitle.setText(mTeacher.getUser_note().getTitle());
			textUserName.setText(mTeacher.getUser_note().getAuthor_name());
			textUserContent.setText(mTeacher.getUser_note().getContent());
			textUserTime.setText(mTeacher.getUser_note().getTime());
			// Reply and praise counts arrive as strings and are shown as given.
			textUserComment.setText(mTeacher.getUser_note().getReply_num());
			textUserPraise.setText(mTeacher.getUser_note().getPraise_num());
			// Only 1 and 0 change the praise icon and color; any other value leaves the previous
			// state on screen.
			if (mTeacher.getUser_note().getIs_praise() == 1) {
				imageUserPraise.setBackgroundResource(R.mipmap.note_praise);
				textUserPraise.setTextColor(mContext.getResources().getColor(R.color.c01_themes_color));
			} else if (mTeacher.getUser_note().getIs_praise() == 0) {
				imageUserPraise.setBackgroundResource(R.mipmap.note_praise_no);
				textUserPraise.setTextColor(mContext.getResources().getColor(R.color.c05_themes_color));
			}
		} else {
			layoutUserDetail.setVisibility(View.GONE);
			layoutUserNone.setVisibility(View.VISIBLE);
			textUserNone.setText(mTeacher.getNote_topic());
		}
		// Example: a count of 12 with 5 notes loaded shows the list and the more button; a count
		// of 0, or a positive count with a null list, shows the empty text instead.
		if (mTeacher.getFellow_note_num() == 0) {
			textNone.setVisibility(View.VISIBLE);
			mRecyclerView.setVisibility(View.GONE);
			textMore.setVisibility(View.GONE);
			imageDivider.setVisibility(View.GONE);
		} else {
			if (mTeacher.getFellow_notes() != null) {
				textNone.setVisibility(View.GONE);
				mRecyclerView.setVisibility(View.VISIBLE);
				if (mTeacher.getFellow_note_num() > mTeacher.getFellow_notes().size()) {// 还有更多笔记，展示更多按钮
					textMore.setVisibility(View.VISIBLE);
					imageDivider.setVisibility(View.VISIBLE);
				} else {// 隐藏更多按钮
					textMore.setVisibility(View.GONE);
					imageDivider.setVisibility(View.GONE);
				}
			} else {
				textNone.setVisibility(View.VISIBLE);
				mRecyclerView.setVisibility(View.GONE);
				textMore.setVisibility(View.GONE);
				imageDivider.setVisibility(View.GONE);
			}
		}

		// The adapter is built once around this same list object, so later updates must clear and
		// refill it rather than replace it, then notify.
		if (list == null) {
			list = new ArrayList<Note>();
		}
		list.clear();
		if (mTeacher.getFellow_notes() != null && mTeacher.getFellow_notes().size() != 0) {
			list.addAll(mTeacher.getFellow_notes());
		}
		if (mAdapter == null) {
			mAdapter = new NoteListAdapter(list, mContext);
			mAdapter.setOnNoteClicked(mListener);
			mAdapter.setToNoteComment(mListener);
			// Nested scrolling is turned off so the list scrolls together with its enclosing
			// layout instead of on its own.
			mRecyclerView.setNestedScrollingEnabled(false);
			mRecyclerView.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Single listener for tabs, own-note clicks, praise, add and more buttons, refresh, and the
	 * adapter's note and comment callbacks.
	 */
	private class CallBackListener implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
			NoteListAdapter.OnNoteClicked, NoteListAdapter.ToNoteComment {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The four tab ids map to indexes 0 to 3 in the tab arrays and the teacher list.
			case R.id.layout_video_note_teacher1:
				changeTeacher(0);
				break;
			case R.id.layout_video_note_teacher2:
				changeTeacher(1);
				break;
			case R.id.layout_video_note_teacher3:
				changeTeacher(2);
				break;
			case R.id.layout_video_note_teacher4:
				changeTeacher(3);
				break;
			case R.id.layout_video_note_user_detail:
				Bundle mBundle = new Bundle();
				// Reads the user note without a null check; this layout is visible only when
				// initNote found a user note.
				mBundle.putInt("id", mTeacher.getUser_note().getNote_id());
				startNewActivity(NoteDetailActivity.class, false, mBundle);
				break;
			case R.id.layout_video_note_user_comment:
				if (myNote != null) {
					showNoteComment(myNote);
				}
				break;
			case R.id.layout_video_note_user_praise:
				// Praise is applied locally first: for example a count of "3" becomes "4", the
				// flag becomes 1, and the icon and color switch before the post is sent. A second
				// tap finds the flag at 1 and does nothing, and since no response branch handles
				// ACTION_PRAISE_NOTE, the local change stays whatever the post returns.
				if (mTeacher.getUser_note().getIs_praise() == 0) {
					int num = Integer.parseInt(teacher.get(curr).getUser_note().getPraise_num()) + 1;
					teacher.get(curr).getUser_note().setIs_praise(1);
					teacher.get(curr).getUser_note().setPraise_num(String.valueOf(num));
					mTeacher.getUser_note().setIs_praise(1);
					mTeacher.getUser_note().setPraise_num(String.valueOf(num));
					imageUserPraise.setBackgroundResource(R.mipmap.note_praise);
					textUserPraise.setText(mTeacher.getUser_note().getPraise_num());
					textUserPraise.setTextColor(mContext.getResources().getColor(R.color.c01_themes_color));
					PraiseNote mPraiseNote = new PraiseNote();
					HttpUtils.addToPost(mPraiseNote, mContext);
					mPraiseNote.setUser_id(mSp.getUserid(mContext));
					mPraiseNote.setNote_id(mTeacher.getUser_note().getNote_id());
					mRequestFactory.postPraiseNote(VideoNoteFragment.this, mPraiseNote, ACTION_PRAISE_NOTE);
				}
				break;
			case R.id.button_video_note_user_add:
				if (mTeacher != null) {
					Bundle mBundle1 = new Bundle();
					mBundle1.putSerializable("course", mCourseDetail);
					mBundle1.putString("teacher", mTeacher.getTeacher_id());
					// Opens the note editor for a result, passing the whole course and the
					// selected teacher's id; 20003 identifies this request.
					startNewActivityForResult(NoteEditActivity.class, 20003, mBundle1);
				}
				break;
			case R.id.text_video_note_follow_show_more:
				if (mTeacher != null) {
					Bundle mBundle2 = new Bundle();
					// The list screen receives type 1 together with the course and teacher id to
					// show every fellow note for that teacher.
					mBundle2.putInt("type", 1);
					mBundle2.putSerializable("course", mCourseDetail);
					mBundle2.putString("teacher", mTeacher.getTeacher_id());
					startNewActivity(NoteListActivity.class, false, mBundle2);
				}
				break;
			}
		}

		@Override
		public void onRefresh() {
			// Checks the flag here as well as in getNote, so a refresh during a pending request is
			// ignored.
			if (!isRefreshing) {
				getNote();
			}
		}

		@Override
		public void onNoteClicked(Note mNote) {
			Bundle mBundle = new Bundle();
			mBundle.putInt("id", mNote.getNote_id());
			// Fellow notes open their detail for a result under code 20005, whereas the user's own
			// note opens its detail without one.
			startNewActivityForResult(NoteDetailActivity.class, 20005, mBundle);
		}

		@Override
		public void toNoteComment(Note mNote) {
			showNoteComment(mNote);
		}

	}

	/**
	 * Passes the whole Note as a serializable extra under code 20004; a null note opens nothing.
	 */
	private void showNoteComment(Note mNote) {
		if (mNote != null) {
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("note", mNote);
			startNewActivityForResult(NoteCommentActivity.class, 20004, mBundle);
		}
	}

	/**
	 * Copies the reply count, praise count and praise flag from the given note onto each list
	 * entry with the same id, notifying the adapter per match. Only the fellow-note list is
	 * updated; the user's own note area is not redrawn here.
	 */
	public void updateSingleNote(Note mNote) {
		if (mNote != null && list != null && mAdapter != null) {
			for (int i = 0; i < list.size(); i++) {
				if (mNote.getNote_id() == list.get(i).getNote_id()) {
					list.get(i).setReply_num(mNote.getReply_num());
					list.get(i).setPraise_num(mNote.getPraise_num());
					list.get(i).setIs_praise(mNote.getIs_praise());
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Touches layoutOrder, so it must be called after initView has run.
	 */
	public void orderCancel() {
		isOrder = false;
		layoutOrder.setVisibility(View.GONE);
	}
}
