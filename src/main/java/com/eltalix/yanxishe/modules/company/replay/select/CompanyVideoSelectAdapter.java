/*
 * Binds a list of VideoListItem entries to rows that show a title, a duration in a custom font, a
 * 0–100 progress bar and a status line. The adapter holds the index of the item being played. Each
 * inner holder reads that index and the adapter's context when it binds, so a row looks "playing"
 * only if its adapter position equals that index. Clicks on the row root are registered on every
 * bind as child clicks of the adapter.
 */
package com.eltalix.yanxishe.modules.company.replay.select;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.company.R;

import java.util.List;

import app.course.video.VideoListItem;
import callback.DataCallback;

public class CompanyVideoSelectAdapter extends BaseQuickAdapter<VideoListItem, CompanyVideoSelectAdapter
		.VideoItemViewHolder> {
	// 当前播放条目
	private int playingPosition;
	// 是否可点击
	private boolean clickable = false;

	public CompanyVideoSelectAdapter(Context mContext, @Nullable List<VideoListItem> data) {
		super(data);
		// mContext is the adapter's inherited context field; the holders use it for the font asset
		// and drawables, so it must be set before any holder is created.
		this.mContext = mContext;
	}

	@Override
	protected void convert(VideoItemViewHolder helper, VideoListItem item) {
		helper.setData(item);
	}

	@Override
	public VideoItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflates with attachToRoot false so that RecyclerView attaches the row itself; passing
		// the adapter lets the holder register child clicks against it.
		View view = LayoutInflater.from(mContext).inflate(R.layout.company_item_replay_video_list_select, parent,
				false);
		return new VideoItemViewHolder(view, this);
	}

	/**
	 * 设置是否可点击
	 */
	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	/**
	 * 设置当前播放位置
	 */
	public void setPlayingPosition(int playingPosition) {
		// Only stores the index and refreshes no rows, so visible rows keep their old status until
		// they are bound again. Before any call it is 0, so the first row shows as playing.
		this.playingPosition = playingPosition;
	}

	public class VideoItemViewHolder extends BaseViewHolder implements DataCallback<VideoListItem> {
		private ProgressBar mVideoProgress;
		private TextView mTvTitle;
		private TextView mTvTotalDuration;
		private TextView mTvTrySee;
		private TextView mTvVideoStatusInfo;
		private Typeface front;

		public VideoItemViewHolder(View view, CompanyVideoSelectAdapter adapter) {
			super(view);
			// Linking the holder to this adapter is what lets addOnClickListener in setData report
			// clicks through the adapter's child-click callback.
			setAdapter(adapter);
			initView();
			// The typeface is loaded from assets once per holder rather than once per bind;
			// setData applies it to the duration text.
			front = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINCondensedC-2.ttf");
		}

		public void initView() {
			mVideoProgress = itemView.findViewById(R.id.progress_replay);
			mTvTitle = itemView.findViewById(R.id.tv_title);
			mTvVideoStatusInfo = itemView.findViewById(R.id.tv_video_status_info);
			mTvTotalDuration = itemView.findViewById(R.id.tv_total_duration);
			// With a max of 100, item progress reads as a percentage; for example, 35 fills about
			// a third of the bar.
			mVideoProgress.setMax(100);
			mTvTrySee = itemView.findViewById(R.id.tv_try_see);
		}

		@Override
		public void setData(VideoListItem newsItem) {
			addOnClickListener(R.id.cons_root);

			int currentProgress = newsItem.getProgress();
			mTvTotalDuration.setTypeface(front);
			mTvTotalDuration.setText(newsItem.getTime());
			mTvTitle.setText(newsItem.getTitle());

			// Colours, try-see visibility and progress are reset first because holders are
			// recycled and the branches below set only some of the views.
			mTvTitle.setTextColor(mTvTitle.getResources().getColor(R.color.HD_grey02));
			mTvTotalDuration.setTextColor(mTvTotalDuration.getResources().getColor(R.color.HD_grey02));
			mTvVideoStatusInfo.setTextColor(mTvVideoStatusInfo.getResources().getColor(R.color.HD_grey02));
			mTvTrySee.setVisibility(View.GONE);
			mVideoProgress.setProgress(currentProgress);

			// Three cases are checked in priority order: the playing row, then a finished row,
			// then any other row. A row that is both playing and finished shows as playing.
			if (getAdapterPosition() == playingPosition) {
				mTvVideoStatusInfo.setVisibility(View.VISIBLE);
				mTvVideoStatusInfo.setText("正在播放");
				Drawable drawablePlaying = mContext.getResources().getDrawable(R.mipmap
						.ic_company_college_part_video_playing);
				mTvVideoStatusInfo.setCompoundDrawablesWithIntrinsicBounds(drawablePlaying, null, null, null);
				if (newsItem.isEnabled()) {
//					设置进度条
					mVideoProgress.setProgress(currentProgress);
					mVideoProgress.setProgressDrawable(mContext.getResources().getDrawable(R.drawable
							.company_replay_video_item_progress_selected));
				} else {
					// A disabled playing row shows a full bar whatever its stored progress.
					mVideoProgress.setProgress(100);
					mVideoProgress.setProgressDrawable(mContext.getResources().getDrawable(R.drawable
							.company_replay_video_item_progress_selected));
				}
			} else if (newsItem.isFinished()) {
				mTvVideoStatusInfo.setVisibility(View.VISIBLE);
				mTvVideoStatusInfo.setText("已播完");
				Drawable drawableFinish = mContext.getResources().getDrawable(R.mipmap.ic_company_college_part_video_end);
				mTvVideoStatusInfo.setCompoundDrawablesWithIntrinsicBounds(drawableFinish, null, null, null);
				if (newsItem.isEnabled()) {
//					设置进度条
					mVideoProgress.setProgress(currentProgress);
					mVideoProgress.setProgressDrawable(mContext.getResources().getDrawable(R.drawable
							.company_replay_video_item_progress_unselected));
				} else{
					// A disabled finished row shows an empty bar.
					mVideoProgress.setProgress(0);
					mVideoProgress.setProgressDrawable(mContext.getResources().getDrawable(R.drawable
							.company_replay_video_item_progress_unselected));
				}
			} else {    // 没播放
				mTvVideoStatusInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
//				设置进度条
				mVideoProgress.setProgressDrawable(mContext.getResources().getDrawable(R.drawable
						.company_replay_video_item_progress_unselected));
				if (newsItem.isEnabled()) {      // 可以操作的item
					// The status text stays hidden at 0% so that unstarted items show nothing;
					// progress 35 shows 已播35%.
					if (currentProgress == 0) {
						mTvVideoStatusInfo.setVisibility(View.GONE);
					} else {
						mTvVideoStatusInfo.setVisibility(View.VISIBLE);
					}
					mTvVideoStatusInfo.setText(String.format("已播%s", currentProgress + "%"));
//					设置进度条
					mVideoProgress.setProgress(currentProgress);
					mVideoProgress.setProgressDrawable(mContext.getResources().getDrawable(R.drawable
							.company_replay_video_item_progress_unselected));
				} else {
					// A row that is disabled, not playing and not finished gets no status and an
					// empty bar.
					mTvVideoStatusInfo.setVisibility(View.GONE);
					mVideoProgress.setProgress(0);
					mVideoProgress.setProgressDrawable(mContext.getResources().getDrawable(R.drawable
							.company_replay_video_item_progress_unselected));
				}
			}
		}
	}

}
