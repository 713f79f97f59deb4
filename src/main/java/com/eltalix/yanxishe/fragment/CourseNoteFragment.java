/*
 * Shows the notes for one course episode, grouped under up to four teachers. bindData sends a
 * single note request, and a successful response goes from onSuccess to initTeacher, which fills
 * the teacher slots and hands the selected teacher to initNote. initNote renders the user's own
 * note and the fellow-note list for that teacher. The methods share the teacher list, the selected
 * index curr, mTeacher and the adapter's backing list. Every click, from views or from list rows,
 * goes through one CallBackListener, which opens note screens with request codes that depend on
 * the page type.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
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
import com.eltalix.yanxishe.widget.RoundImageView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *分集笔记
 */
@SuppressLint("ValidFragment")
public class CourseNoteFragment extends AbsBaseFragment {

	/**
	 * Its course id keys the note request. It is set only by the two-argument constructor, so when
	 * it is null getNote sends nothing.
	 */
	private CourseDetail mCourseDetail;
	/**
	 * Holds the last successful response's course_note. A response without one leaves it
	 * unchanged.
	 */
	private CourseNote mCourseNote;
	
	/**
	 * Passed to the request factory and handed back to onSuccess and onError to tell the two
	 * requests apart.
	 */
	public static final int ACTION_GET_NOTE = 1;
	public static final int ACTION_PRAISE_NOTE = 2;
	
	//章节老师
	private RelativeLayout[] layoutTeacher;
	/**
	 * These arrays run parallel to layoutTeacher: index i in each is teacher slot i (0 to 3),
	 * which is also index i in the teacher list.
	 */
	private RoundImageView[] imageAvatar;
	private ImageView[] imageCover;
	private ImageView[] imageChoose;
	private TextView[] textTeacher;
	//我的笔记
	private LinearLayout layoutUserDetail;
	private RoundImageView imageUserAvatar;
	private TextView textUserTitle;
	private TextView textUserName;
	private ImageView imageUserLevel;
	private TextView textUserContent;
	private TextView textUserTime;
	private LinearLayout layoutUserComment;
	private TextView textUserComment;
	private LinearLayout layoutUserPraise;
	private ImageView imageUserPraise;
	private TextView textUserPraise;
	//无笔记
	private LinearLayout layoutUserNone;
	private TextView textUserNone;
	private Button buttonUserNone;
	
	//章节笔记
	private TextView textNone;
	private RecyclerView mRecyclerView;
	private ImageView imageDivider;
	private TextView textMore;
	
	/**
	 * Index of the selected teacher in both the teacher list and the slot arrays. initTeacher
	 * replaces it with the server's cur_teacher_index.
	 */
	private int curr = 0;
	private LinearLayoutManager mLinearLayoutManager;
	private NoteListAdapter mAdapter;
	private CallBackListener mListener;
	
	private RelativeLayout.LayoutParams mLayoutParams;
	private HorizontalDividerItemDecoration mItemDecoration;
	
	/**
	 * Filled from mCourseNote.getTeacher_list() by clearing and re-adding, so the reference stays
	 * the same across responses.
	 */
	private List<Teacher> teacher;
	/**
	 * Backs the adapter. It is only cleared and refilled, never reassigned, so the adapter built
	 * in initNote keeps seeing the current notes.
	 */
	private List<Note> list;
	private Teacher mTeacher;
	/**
	 * Set only when the teacher being rendered has a user note, and not cleared when switching to
	 * a teacher without one.
	 */
	private Note myNote;
	
	/**
	 * Picks which request codes the note screens are opened with; any other value opens nothing
	 * from those branches.
	 */
	public static final int TYPE_REPLAY = 1;
	public static final int TYPE_DETAIL = 2;
	
	// 1为重播页面，2为分集详情页面
	private int type;

	/**
	 * With this constructor mCourseDetail stays null, so no note request is made and the views
	 * keep their inflated state.
	 */
	public CourseNoteFragment() {
		
	}
	
	/**
	 * The arguments are held only in fields and not in a Bundle, so a fragment rebuilt through the
	 * no-argument constructor does not have them.
	 */
	public CourseNoteFragment(CourseDetail mCourseDetail, int type) {
		this.mCourseDetail = mCourseDetail;
		this.type = type;
	}
	
	@Override
	protected View onInflaterRootView(LayoutInflater inflater,
			Bundle savedInstanceState) {
		// Inflated without a parent view group.
		return inflater.inflate(R.layout.fragment_course_note, null);
	}

	/**
	 * Looks up every view once; the four-element arrays match the four teacher layout ids that
	 * onClick maps to indices 0 to 3.
	 */
	@Override
	protected void initView(View contentView) {
		//章节老师
		layoutTeacher = new RelativeLayout[4];
		layoutTeacher[0] = (RelativeLayout) contentView.findViewById(R.id.layout_course_note_teacher1);
		layoutTeacher[1] = (RelativeLayout) contentView.findViewById(R.id.layout_course_note_teacher2);
		layoutTeacher[2] = (RelativeLayout) contentView.findViewById(R.id.layout_course_note_teacher3);
		layoutTeacher[3] = (RelativeLayout) contentView.findViewById(R.id.layout_course_note_teacher4);
		
		imageAvatar = new RoundImageView[4];
		imageAvatar[0] = (RoundImageView) contentView.findViewById(R.id.image_course_note_teacher1_avatar);
		imageAvatar[1] = (RoundImageView) contentView.findViewById(R.id.image_course_note_teacher2_avatar);
		imageAvatar[2] = (RoundImageView) contentView.findViewById(R.id.image_course_note_teacher3_avatar);
		imageAvatar[3] = (RoundImageView) contentView.findViewById(R.id.image_course_note_teacher4_avatar);
		
		imageCover = new ImageView[4];
		imageCover[0] = (ImageView) contentView.findViewById(R.id.image_course_note_teacher1_cover);
		imageCover[1] = (ImageView) contentView.findViewById(R.id.image_course_note_teacher2_cover);
		imageCover[2] = (ImageView) contentView.findViewById(R.id.image_course_note_teacher3_cover);
		imageCover[3] = (ImageView) contentView.findViewById(R.id.image_course_note_teacher4_cover);
		
		imageChoose = new ImageView[4];
		imageChoose[0] = (ImageView) contentView.findViewById(R.id.image_course_note_teacher1_choose);
		imageChoose[1] = (ImageView) contentView.findViewById(R.id.image_course_note_teacher2_choose);
		imageChoose[2] = (ImageView) contentView.findViewById(R.id.image_course_note_teacher3_choose);
		imageChoose[3] = (ImageView) contentView.findViewById(R.id.image_course_note_teacher4_choose);
		
		textTeacher = new TextView[4];
		textTeacher[0] = (TextView) contentView.findViewById(R.id.text_course_note_teacher1_name);
		textTeacher[1] = (TextView) contentView.findViewById(R.id.text_course_note_teacher2_name);
		textTeacher[2] = (TextView) contentView.findViewById(R.id.text_course_note_teacher3_name);
		textTeacher[3] = (TextView) contentView.findViewById(R.id.text_course_note_teacher4_name);
		
		//我的笔记
		layoutUserDetail = (LinearLayout) contentView.findViewById(R.id.layout_course_note_user_detail);
		imageUserAvatar = (RoundImageView) contentView.findViewById(R.id.image_course_note_user_avatar);
		textUserTitle = (TextView) contentView.findViewById(R.id.text_course_note_user_title);
		textUserName = (TextView) contentView.findViewById(R.id.text_course_note_user_name);
		imageUserLevel = (ImageView) contentView.findViewById(R.id.image_course_note_user_level);
		textUserContent = (TextView) contentView.findViewById(R.id.text_course_note_user_content);
		textUserTime = (TextView) contentView.findViewById(R.id.text_course_note_user_time);
		layoutUserComment = (LinearLayout) contentView.findViewById(R.id.layout_course_note_user_comment);
		textUserComment = (TextView) contentView.findViewById(R.id.text_course_note_user_comment);
		layoutUserPraise = (LinearLayout) contentView.findViewById(R.id.layout_course_note_user_praise);
		imageUserPraise = (ImageView) contentView.findViewById(R.id.image_course_note_user_praise);
		textUserPraise = (TextView) contentView.findViewById(R.id.text_course_note_user_praise);
		layoutUserNone = (LinearLayout) contentView.findViewById(R.id.layout_course_note_user_none);
		textUserNone = (TextView) contentView.findViewById(R.id.text_course_note_user_topic);
		buttonUserNone = (Button) contentView.findViewById(R.id.button_course_note_user_add);
		
		//章节笔记
		textNone = (TextView) contentView.findViewById(R.id.text_course_note_follow_none);
		mRecyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_course_note);
		imageDivider = (ImageView) contentView.findViewById(R.id.image_course_note_follow_divider);
		textMore = (TextView) contentView.findViewById(R.id.text_course_note_follow_show_more);
	}

	/**
	 * Builds helpers that bindData and initNote use later. The empty-text height is 0.296875 of
	 * the screen height, e.g. 1920 px gives 570 px at full screen width.
	 */
	@Override
	protected void initData() {
		//RecyclerView初始化
		mLinearLayoutManager = new LinearLayoutManager(mContext);
		mItemDecoration = new HorizontalDividerItemDecoration.Builder(mContext).colorResId(R.color.c09_divider_color).
				sizeResId(R.dimen.divider).build();
		//事件处理初始化
		mListener = new CallBackListener();
		//布局参数初始化
		mLayoutParams = new RelativeLayout.LayoutParams(ScreenUtils.getScreenW(), (int) (ScreenUtils.getScreenH() * 0.296875));
	}

	@Override
	protected void bindData() {
		// Only starts the request; teachers and notes are rendered when onSuccess receives
		// ACTION_GET_NOTE.
		getNote();
		
		textNone.setLayoutParams(mLayoutParams);
		mRecyclerView.setLayoutManager(mLinearLayoutManager);
		mRecyclerView.addItemDecoration(mItemDecoration);
	}
	
	@Override
	protected void bindListener() {
		//事件处理绑定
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
	public void onSuccess(String result, Map<String, String> header,
			String requestString, int actionId) {
		super.onSuccess(result, header, requestString, actionId);
		// A praise response needs no handling here because the praise click already updated the
		// count and icon before posting.
		switch (actionId) {
		case ACTION_GET_NOTE:
			CourseNoteContent mContent = mGsonUtils.handleResult(result,
					CourseNoteContent.class, mContext);
			// A null parse result or a missing course_note leaves the current display untouched.
			if (mContent != null && mContent.getCourse_note()!= null) {
				mCourseNote = mContent.getCourse_note();
				initTeacher();
			}
			break;
		case ACTION_PRAISE_NOTE:
			break;
		}
	}

	@Override
	public void onError(String result, String requestString, int actionId) {
		super.onError(result, requestString, actionId);
		// Both cases are no-ops, so a failed request leaves whatever was last shown.
		switch (actionId) {
		case ACTION_GET_NOTE:
			break;
		case ACTION_PRAISE_NOTE:
			break;
		}
	}
	
	/**
	 * Sends the course id as the only parameter. Calling it again refreshes the whole view through
	 * onSuccess.
	 */
	public void getNote(){
		if (mCourseDetail != null)
			mRequestFactory.getVideoNote(this, new String[]{mCourseDetail.getCourse_meta().getCourse_id()}, ACTION_GET_NOTE);
	}
	
	/**
	 * Copies the teacher list and returns early when it is empty, leaving the previous views as
	 * they were. Otherwise it selects the server's teacher index and lays out the four slots. With
	 * two teachers, for example, slots 0 and 1 are filled and slots 2 and 3 are set GONE. It then
	 * renders that teacher's notes.
	 */
	private void initTeacher(){
		if (mCourseNote != null){
			if (teacher == null)
				teacher = new ArrayList<>();
			teacher.clear();
			teacher.addAll(mCourseNote.getTeacher_list());
			if (teacher.size() == 0)
				return;
			
			curr = mCourseNote.getCur_teacher_index();
			mTeacher = teacher.get(curr);
			for (int i = 0; i < layoutTeacher.length; i++) {
				if (i < teacher.size()){
					// The avatar is loaded only for a non-empty image address; otherwise the view
					// keeps what it had.
					if (teacher.get(i).getTeacher_head_image() != null && !TextUtils.isEmpty(teacher.get(i).getTeacher_head_image()))
						ImageLoaderUtils.loadImage(mContext, teacher.get(i).getTeacher_head_image(), imageAvatar[i], R.drawable.ic_avatar_light);
					textTeacher[i].setText(teacher.get(i).getTeacher_name() + "老师\n课后作业");
					// The selected slot hides its cover and shows the choose mark and label. The
					// others use INVISIBLE for the label so the slot keeps its size.
					if (i == curr){
						imageCover[i].setVisibility(View.GONE);
						imageChoose[i].setVisibility(View.VISIBLE);
						textTeacher[i].setVisibility(View.VISIBLE);
					} else {
						imageCover[i].setVisibility(View.VISIBLE);
						imageChoose[i].setVisibility(View.GONE);
						textTeacher[i].setVisibility(View.INVISIBLE);
					}
				} else {
					layoutTeacher[i].setVisibility(View.GONE);
				}
			}
			initNote();
		}
	}
	
	/**
	 * Does nothing when the slot is already selected or no response has arrived yet. The loop is
	 * bounded by both the teacher count and the four slots.
	 */
	private void changeTeacher(int index){
		if (curr == index || teacher == null)
			return;
		curr = index;
		mTeacher = teacher.get(curr);
		for (int i = 0; i < teacher.size() && i < layoutTeacher.length; i++) {
			if (i == curr){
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
	
	/**
	 * Needs mTeacher set by initTeacher or changeTeacher. The top section shows either the user's
	 * note or the teacher's note topic with an add button.
	 */
	private void initNote(){
		//我的笔记
		if (mTeacher.getUser_note() != null){
			myNote = mTeacher.getUser_note();
			layoutUserNone.setVisibility(View.GONE);
			layoutUserDetail.setVisibility(View.VISIBLE);
			
			if (mTeacher.getUser_note().getAuthor_head_image() != null && !TextUtils.isEmpty(mTeacher.getUser_note().getAuthor_head_image()))
				ImageLoaderUtils.loadImage(mContext, mTeacher.getUser_note().getAuthor_head_image(), imageUserAvatar, R.drawable.ic_avatar_light);
			textUserTitle.setText(mTeacher.getUser_note().getTitle());
			textUserName.setText(mTeacher.getUser_note().getAuthor_name());
			textUserContent.setText(mTeacher.getUser_note().getContent());
			textUserTime.setText(mTeacher.getUser_note().getTime());
			textUserComment.setText(mTeacher.getUser_note().getReply_num());
			textUserPraise.setText(mTeacher.getUser_note().getPraise_num());
			// An is_praise of 1 means praised and 0 means not; any other value leaves the icon and
			// color as they were.
			if (mTeacher.getUser_note().getIs_praise() == 1){
				imageUserPraise.setBackgroundResource(R.mipmap.note_praise);
				textUserPraise.setTextColor(mContext.getResources().getColor(R.color.c01_themes_color));
			} else if (mTeacher.getUser_note().getIs_praise() == 0){
				imageUserPraise.setBackgroundResource(R.mipmap.note_praise_no);
				textUserPraise.setTextColor(mContext.getResources().getColor(R.color.c05_themes_color));
			}
		} else {
			layoutUserDetail.setVisibility(View.GONE);
			layoutUserNone.setVisibility(View.VISIBLE);
			textUserNone.setText(mTeacher.getNote_topic());
		}
		//章节笔记
		if (mTeacher.getFellow_note_num() == 0){
			textNone.setVisibility(View.VISIBLE);
			mRecyclerView.setVisibility(View.GONE);
			textMore.setVisibility(View.GONE);
			imageDivider.setVisibility(View.GONE);
		} else if (mTeacher.getFellow_notes() != null){
			textNone.setVisibility(View.GONE);
			mRecyclerView.setVisibility(View.VISIBLE);
			if (mTeacher.getFellow_note_num() > mTeacher.getFellow_notes().size()){
				textMore.setVisibility(View.VISIBLE);
				imageDivider.setVisibility(View.VISIBLE);
			} else {
				textMore.setVisibility(View.GONE);
				imageDivider.setVisibility(View.GONE);
			}
		} else {
			textNone.setVisibility(View.VISIBLE);
			mRecyclerView.setVisibility(View.GONE);
			textMore.setVisibility(View.GONE);
			imageDivider.setVisibility(View.GONE);
		}
		// The adapter is built once on the first render and bound to list; later renders refill
		// list and only notify.
		if (list == null)
			list = new ArrayList<>();
		list.clear();
		if (mTeacher.getFellow_notes() != null && mTeacher.getFellow_notes().size() != 0)
			list.addAll(mTeacher.getFellow_notes());
		if (mAdapter  == null){
			mAdapter = new NoteListAdapter(list, mContext);
			mAdapter.setOnNoteClicked(mListener);
			mAdapter.setToNoteComment(mListener);
			// Nested scrolling is turned off so the list scrolls with the surrounding layout
			// instead of on its own.
			mRecyclerView.setNestedScrollingEnabled(false);
			mRecyclerView.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * One object serves as the click listener for the fragment's views and as both callbacks of
	 * the note adapter.
	 */
	private class CallBackListener implements View.OnClickListener, NoteListAdapter.OnNoteClicked, NoteListAdapter.ToNoteComment{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_course_note_teacher1:
				changeTeacher(0);
				break;
			case R.id.layout_course_note_teacher2:
				changeTeacher(1);
				break;
			case R.id.layout_course_note_teacher3:
				changeTeacher(2);
				break;
			case R.id.layout_course_note_teacher4:
				changeTeacher(3);
				break;
			case R.id.layout_course_note_user_detail:
				Bundle mBundle = new Bundle();
				// The note id goes under the key "id". This layout is visible only when the
				// current teacher has a user note.
				mBundle.putInt("id", mTeacher.getUser_note().getNote_id());
				startNewActivity(NoteDetailActivity.class, false, mBundle);
				break;
			case R.id.layout_course_note_user_comment:
				if (myNote != null)
					showNoteComment(myNote);
				break;
			case R.id.layout_course_note_user_praise:
				// Runs only when the note is not yet praised, so repeated taps post once. The
				// count string is parsed as an integer and raised by one, e.g. "7" becomes "8"; a
				// non-numeric count makes Integer.parseInt throw. The UI is updated before the
				// request is posted.
				if (mTeacher.getUser_note().getIs_praise() == 0){
					int num = Integer.parseInt(teacher.get(curr).getUser_note().getPraise_num()) + 1;
					teacher.get(curr).getUser_note().setIs_praise(1);
					teacher.get(curr).getUser_note().setPraise_num(String.valueOf(num));
					mTeacher.getUser_note().setIs_praise(1);
					mTeacher.getUser_note().setPraise_num(String.valueOf(num));
					imageUserPraise.setBackgroundResource(R.mipmap.note_praise);
					textUserPraise.setText(mTeacher.getUser_note().getPraise_num());
					textUserPraise.setTextColor(mContext.getResources().getColor(R.color.c01_themes_color));
					final PraiseNote note = new PraiseNote();
					// HttpUtils.addToPost runs before the user and note ids are set on the request
					// object.
					HttpUtils.addToPost(note, mContext);
					note.setUser_id(mSp.getUserid(mContext));
					note.setNote_id(mTeacher.getUser_note().getNote_id());
					mRequestFactory.postPraiseNote(CourseNoteFragment.this, note, ACTION_PRAISE_NOTE);
				}
				break;
			case R.id.button_course_note_user_add:
				// The editor receives the course and the selected teacher's id; the request code
				// is 5 on the detail page and 20007 on the replay page.
				if (mTeacher != null){
					Bundle bundle = new Bundle();
					bundle.putSerializable("course", mCourseDetail);
					bundle.putString("teacher", mTeacher.getTeacher_id());
					if (type == TYPE_DETAIL)
						startNewActivityForResult(NoteEditActivity.class, 5, bundle);
					else if (type == TYPE_REPLAY)
						startNewActivityForResult(NoteEditActivity.class, 20007, bundle);
				}
				break;
			case R.id.text_course_note_follow_show_more:
				if (mTeacher != null){
					Bundle bundle = new Bundle();
					// Opens the full note list for the selected teacher with type 1, the course
					// and the teacher id.
					bundle.putInt("type", 1);
					bundle.putSerializable("course", mCourseDetail);
					bundle.putString("teacher", mTeacher.getTeacher_id());
					startNewActivity(NoteListActivity.class, false, bundle);
				}
				break;
			}
		}

		/**
		 * Opens a fellow note by id with request code 7 on the detail page or 20009 on the replay
		 * page.
		 */
		@Override
		public void onNoteClicked(Note note) {
			Bundle bundle = new Bundle();
			bundle.putInt("id", note.getNote_id());
			if (type == TYPE_DETAIL)
				startNewActivityForResult(NoteDetailActivity.class, 7, bundle);
			else if (type == TYPE_REPLAY)
				startNewActivityForResult(NoteDetailActivity.class, 20009, bundle);
		}

		@Override
		public void toNoteComment(Note note) {
			showNoteComment(note);
		}
		
	}
	
	/**
	 * A null note is ignored. The whole note is passed as a Serializable with request code 6 on
	 * the detail page or 20008 on the replay page.
	 */
	private void showNoteComment(Note note){
		if (note != null){
			Bundle bundle = new Bundle();
			bundle.putSerializable("note", note);
			if (type == TYPE_DETAIL)
				startNewActivityForResult(NoteCommentActivity.class, 6, bundle);
			else if (type == TYPE_REPLAY)
				startNewActivityForResult(NoteCommentActivity.class, 20008, bundle);
		}
	}
	
	/**
	 * Copies the reply count, praise count and praise flag from the given note into every list
	 * entry with the same note id, then refreshes the adapter. It does nothing before the adapter
	 * exists, and it does not touch the user's own note shown above the list.
	 */
	public void updateSingleNote(Note note){
		if (note != null && list != null && mAdapter != null){
			for (int i = 0; i < list.size(); i++) {
				if (note.getNote_id() == list.get(i).getNote_id()){
					list.get(i).setReply_num(note.getReply_num());
					list.get(i).setPraise_num(note.getPraise_num());
					list.get(i).setIs_praise(note.getIs_praise());
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	}
	
}
