/*
 * A RelativeLayout that inflates a tip card with a title, an avatar, a name and a type icon.
 * setData fills the card from a CourseTipsModel. Taps go through one shared listener that picks
 * its branch by view id. A tap on the card body logs an event and reports a click to the optional
 * OnTipsClicked. A tap on the close icon logs a different event, reports a close and then hides
 * the whole view.
 */
package com.eltalix.yanxishe.modules.course.content.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.database.model.CourseTipsModel;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.UAUtils;

public class CourseTips
		extends RelativeLayout
{
	private RelativeLayout mLayout;
	private TextView textTitle;
	private ImageView imageClose;
	private ImageView imageAvatar;
	private TextView textName;
	private ImageView imageIcon;
	/**
	 * Each constructor sets this before calling initView, because inflation in initView and image
	 * loading in setData both read it.
	 */
	private Context mContext;
	private CallBackListener mListener;

	public void setOnTipsClicked(OnTipsClicked onTipsClicked)
	{
		this.mOnTipsClicked = onTipsClicked;
	}

	private OnTipsClicked mOnTipsClicked;

	public CourseTips(Context context)
	{
		super(context);
		mContext = context;
		initView();
	}

	public CourseTips(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
		initView();
	}

	public CourseTips(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		mContext = context;
		initView();
	}

	private void initView()
	{
		// One listener instance serves both clickable views, so a new clickable view needs its own
		// case in onClick.
		mListener = new CallBackListener();
		View mView = LayoutInflater.from(mContext).inflate(R.layout.modle_tips, null, false);
		mLayout = (RelativeLayout) mView.findViewById(R.id.layout_course_tip);
		textTitle = (TextView) mView.findViewById(R.id.text_course_tip);
		imageClose = (ImageView) mView.findViewById(R.id.image_course_tip_close);
		imageAvatar = (ImageView) mView.findViewById(R.id.image_course_tip_avatar);
		textName = (TextView) mView.findViewById(R.id.text_course_tip_name);
		imageIcon = (ImageView) mView.findViewById(R.id.image_course_tip_icon);
		addView(mView);
		mLayout.setOnClickListener(mListener);
		imageClose.setOnClickListener(mListener);
	}

	/**
	 * The prefix and icon depend on the model type. For example, type "AUDIO" with title "Intro"
	 * shows "音频-Intro". Any type other than "VIDEO" or "AUDIO" leaves the prefix empty and does
	 * not touch the icon, so the icon set by an earlier call stays.
	 */
	public void setData(CourseTipsModel model)
	{
		ImageLoaderUtils.loadImage(mContext, model.getAvatar(), imageAvatar, R.mipmap.ic_avatar_dark);
		String prefix = "";
		if (TextUtils.equals(model.getType(), "VIDEO"))
		{
			prefix = "视频-";
			imageIcon.setImageResource(R.mipmap.ic_course_tips);
		}
		else if (TextUtils.equals(model.getType(), "AUDIO"))
		{
			prefix = "音频-";
			imageIcon.setImageResource(R.mipmap.ic_course_tip_audio);
		}
		textTitle.setText(String.format("%s%s", prefix, model.getTitle()));
		textName.setText(model.getName());
	}

	private class CallBackListener
			implements OnClickListener
	{
		@Override
		@Instrumented
		public void onClick(View view)
		{
			VdsAgent.onClick(this, view);
			switch (view.getId())
			{
				case R.id.layout_course_tip:
					UAUtils.mainNotiContinueSlipClick();
					// The callback is optional: with no listener set, a click only logs the event.
					if (mOnTipsClicked != null)
					{
						mOnTipsClicked.onTipsClicked();
					}
					break;
				case R.id.image_course_tip_close:
					UAUtils.mainNotiContinueSlipClose();
					if (mOnTipsClicked != null)
					{
						mOnTipsClicked.onTipsClose();
					}
					// The view is hidden after the close callback runs, whether or not a listener
					// is set.
					setVisibility(GONE);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Callbacks for the two taps. onTipsClose runs before the view hides itself.
	 */
	public interface OnTipsClicked
	{
		void onTipsClicked();

		void onTipsClose();
	}
}
