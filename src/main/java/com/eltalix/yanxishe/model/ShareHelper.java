/*
 * Prepares and sends social shares through the Umeng ShareAction API for many kinds of content,
 * chosen by a type constant. A constructor stores what the type needs (an id, URL, H5Share or
 * bitmap) and at once calls getShareInfo. For server-backed types this starts a request, and
 * onSuccess fills the matching BaseShare field. shareByType later reads that field, picks a
 * thumbnail or the default image and calls share. ShareListener reports outcomes to an optional
 * OnShareEvent. On success, pushShareResult posts a record for some types. shareByType is useful
 * only after the response arrives; before that it shows the failure toast.
 */
package com.eltalix.yanxishe.model;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.share.entity.BaseShare;
import com.eltalix.yanxishe.entity.H5Share;
import com.eltalix.yanxishe.modules.share.entity.BaseShareContent;
import com.eltalix.yanxishe.entity.content.ShareAnswerContent;
import com.eltalix.yanxishe.entity.content.ShareAppContent;
import com.eltalix.yanxishe.modules.share.entity.ShareArtContent;
import com.eltalix.yanxishe.entity.post.ShareResult;
import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.RequestListener;
import com.eltalix.yanxishe.http.RequestUrl;
import com.eltalix.yanxishe.tools.GsonUtils;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.tools.LogUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Map;

public class ShareHelper implements RequestListener {
	/**
	 * Request action codes passed to RequestFactory and echoed back to onSuccess and onError to
	 * tell responses apart; they are separate from the SHARE_ constants.
	 */
	private static final int ACTION_GET_APP = 2;
	private static final int ACTION_GET_COURSE = 1;
	private static final int ACTION_GET_ART = 3;
	private static final int ACTION_GET_NOTE = 4;
	private static final int ACTION_PUSH_SHARE_RESULT = 5;
	private static final int ACTION_GET_EXERCISE = 6;

	private Activity mContext;

	private ShareListener mListener;
	private OnShareEvent mOnShareEvent;

	/**
	 * One of the SHARE_ constants. It decides which parameters are kept, which request is sent,
	 * which branch shareByType takes and what ShareListener reports.
	 */
	private int type = -1;

	/**
	 * Set only in onSuccess; each stays null until its response is parsed.
	 */
	private BaseShare mShareApp = null;
	private BaseShare mCourseShare = null;
	private BaseShare mShareArt = null;
	private BaseShare mShareExerciseAnswer = null;
	private BaseShare mShareNote = null;

	/**
	 * Bitmaps given to the Bitmap constructor; each is read only by its own type.
	 */
	private Bitmap vote = null; 
	private Bitmap coinPicture = null;
	private Bitmap baseBitmap = null;

	private H5Share mH5Share = null;

	private String id = null;
	private String videoId = null;
	private String wordUrl = null;
	private String summaryUrl = null;
	
	/**
	 * Share kinds chosen by callers; pushShareResult relies on COURSE, ART, COMMON and VIDEO being
	 * the values 1 to 4.
	 */
	public static final int SHARE_APP = 0;
	public static final int SHARE_COURSE = 1;
	public static final int SHARE_ART = 2;
	public static final int SHARE_COMMON = 3;
	public static final int SHARE_VIDEO = 4;
	public static final int SHARE_NOTE = 5;
	public static final int SHARE_H5 = 6;
	public static final int SHARE_GOOD_WORD = 7;
	public static final int SHARE_SUMMARY = 8;
	public static final int SHARE_VOTE = 9;
	public static final int SHARE_EXERCISE_ANSWER = 10;
	public static final int SHARE_BASE_BITMAP = 11;

	public ShareHelper(Activity parent, int type, String[] para) {
		this.mContext = parent;
		this.type = type;
		
		// An empty array stores nothing, so the id-based types send no request and shareByType
		// shows the failure toast. SHARE_VIDEO reads two entries: the content id, then the video
		// id.
		if (para.length != 0) {
			if (type == SHARE_ART || type == SHARE_COURSE || type == SHARE_VIDEO || type == SHARE_NOTE || type == SHARE_EXERCISE_ANSWER) {
				this.id = para[0];
				if (type == SHARE_VIDEO) {
					this.videoId = para[1];
				}
			} else if(type == SHARE_GOOD_WORD) {
				this.wordUrl = para[0];
			} else if(type == SHARE_SUMMARY) {
				this.summaryUrl = para[0];
			}
		}
		
		this.mListener = new ShareListener();

		getShareInfo();
	}

	/**
	 * The H5Share is used as given; getShareInfo has no case for SHARE_H5, so no request is sent.
	 */
	public ShareHelper(Activity parent, int type, H5Share mH5Share) {
		this.mContext = parent;
		this.type = type;
		this.mH5Share = mH5Share;
		this.mListener = new ShareListener();
		
		getShareInfo();
	}

	public ShareHelper(Activity parent, int type, Bitmap bitmap) {
		this.mContext = parent;
		this.type = type;

		this.mListener = new ShareListener();

		// A bitmap whose type is none of these three is dropped, and getShareInfo sends no request
		// for these types.
		if (type == SHARE_COMMON) {
			coinPicture = bitmap;
		} else if (type == SHARE_VOTE) {
			vote = bitmap;
		} else if (type == SHARE_BASE_BITMAP) {
			baseBitmap = bitmap;
		}
		getShareInfo();

	}

	/**
	 * Server-backed types share their title, content and URL, with the thumbnail URL as the image,
	 * falling back to the bundled default icon when the thumbnail is empty. Image-only types send
	 * just an image. When the needed data is missing, the failure toast appears instead, and an
	 * unknown type does nothing.
	 */
	public void shareByType(SHARE_MEDIA mMedia) {
		String netUrl = null;
		switch (type) {
		case SHARE_APP:
			if (mShareApp != null) {
				// The app share targets the user base URL plus /app/share rather than a URL from
				// the response, and always uses the default icon.
				netUrl = RequestUrl.getUser() + "/app/share";
				share(mMedia, mShareApp.getTitle(),mShareApp.getContent(),netUrl,buildShareImage(R.mipmap.ic_share_default));
			} else {
				ToastUtils.toastShort("分享信息获取失败，请重新打开分享面板");
			}
			break;
		case SHARE_COURSE : 
			if (mCourseShare != null) {
				if (mCourseShare.getThumbnail() != null && !TextUtils.isEmpty(mCourseShare.getThumbnail())) {
					share(mMedia,mCourseShare.getTitle(),mCourseShare.getContent(),mCourseShare.getUrl(),buildShareImageUrl(mCourseShare.getThumbnail()));
				} else {
					share(mMedia,mCourseShare.getTitle(),mCourseShare.getContent(),mCourseShare.getUrl(),buildShareImage(R.mipmap.ic_share_default));
				}
			} else {
				ToastUtils.toastShort("分享信息获取失败，请重新打开分享面板");
			}
			break;
		case SHARE_ART :
			if (mShareArt != null) {
				// Here a null from buildShareImageUrl stands for a missing thumbnail, which
				// matches the explicit check in the course branch.
				UMImage image = buildShareImageUrl(mShareArt.getThumbnail());
				if (image != null) {
					share(mMedia,mShareArt.getTitle(),mShareArt.getContent(),mShareArt.getUrl(),image);
				} else {
					share(mMedia,mShareArt.getTitle(),mShareArt.getContent(),mShareArt.getUrl(),buildShareImage(R.mipmap.ic_share_default));
				}
			} else {
				ToastUtils.toastShort("分享信息获取失败，请重新打开分享面板");
			}
			break;
		case SHARE_COMMON :
			// buildShareImage returns null for a null bitmap, so this checks that a bitmap was
			// supplied.
			if (buildShareImage(coinPicture) != null) {
				share(mMedia,null,null,null,buildShareImage(coinPicture));
			} else {
				ToastUtils.toastShort("分享信息获取失败，请重新打开分享面板");
			}
			break;
		// Video shares reuse mCourseShare, because for this type getShareInfo sends the course
		// request with the video id.
		case SHARE_VIDEO : 
			if (mCourseShare != null) {
				if (mCourseShare.getThumbnail() != null && !TextUtils.isEmpty(mCourseShare.getThumbnail())) {
					share(mMedia,mCourseShare.getTitle(),mCourseShare.getContent(),mCourseShare.getUrl(),buildShareImageUrl(mCourseShare.getThumbnail()));
				} else {
					share(mMedia,mCourseShare.getTitle(),mCourseShare.getContent(),mCourseShare.getUrl(),buildShareImage(R.mipmap.ic_share_default));
				}
			} else {
				ToastUtils.toastShort("分享信息获取失败，请重新打开分享面板");
			}
			break;
		case SHARE_NOTE :
			if (mShareNote != null) {
				if (mShareNote.getThumbnail() != null && !TextUtils.isEmpty(mShareNote.getThumbnail())) {
					share(mMedia,mShareNote.getTitle(),mShareNote.getContent(),mShareNote.getUrl(),buildShareImageUrl(mShareNote.getThumbnail()));
				} else {
					share(mMedia,mShareNote.getTitle(),mShareNote.getContent(),mShareNote.getUrl(),buildShareImage(R.mipmap.ic_share_default));
				}
			} else {
				ToastUtils.toastShort("分享信息获取失败，请重新打开分享面板");
			}
			break;
		case SHARE_H5 :
			if (mH5Share != null && mH5Share.getShare_info() != null) {
				if (mH5Share.getShare_info().getThumbnail() != null && !TextUtils.isEmpty(mH5Share.getShare_info().getThumbnail())) {
					share(mMedia,mH5Share.getShare_info().getTitle(),mH5Share.getShare_info().getContent(),mH5Share.getShare_info().getUrl(),buildShareImageUrl(mH5Share.getShare_info().getThumbnail()));
				} else {
					share(mMedia,mH5Share.getShare_info().getTitle(),mH5Share.getShare_info().getContent(),mH5Share.getShare_info().getUrl(),buildShareImage(R.mipmap.ic_share_default));
				}
			} else {
				ToastUtils.toastShort("分享信息获取失败，请重新打开分享面板");
			}
			break;
		case SHARE_GOOD_WORD :
			// wordUrl comes from the constructor or setWordUrl. The image is loaded from that URL,
			// with no title, text or link.
			if (wordUrl != null && !TextUtils.isEmpty(wordUrl)) {
				share(mMedia,null,null,null,buildShareImageUrl(wordUrl));
			} else {
				ToastUtils.toastShort("分享信息获取失败，请重新打开分享面板");
			}
			break;
		case SHARE_SUMMARY : 
			if (summaryUrl != null && !TextUtils.isEmpty(summaryUrl)) {
				share(mMedia,null,null,null,buildShareImageUrl(summaryUrl));
			} else {
				ToastUtils.toastShort("分享信息获取失败，请重新打开分享面板");
			}
			break;
		case SHARE_VOTE :
			if (buildShareImage(vote) != null) {
				share(mMedia,null,null,null,buildShareImage(vote));
			} else {
				ToastUtils.toastShort("分享信息获取失败，请重新打开分享面板");
			}
			break;
		case SHARE_EXERCISE_ANSWER :
			if (mShareExerciseAnswer != null) {
				UMImage image = buildShareImageUrl(mShareExerciseAnswer.getThumbnail());
				if (image != null) {
					share(mMedia,mShareExerciseAnswer.getTitle(),mShareExerciseAnswer.getContent(),mShareExerciseAnswer.getUrl(),image);
				} else {
					share(mMedia,mShareExerciseAnswer.getTitle(),mShareExerciseAnswer.getContent(),mShareExerciseAnswer.getUrl(),buildShareImage(R.mipmap.ic_share_default));
				}
			} else {
				ToastUtils.toastShort("分享信息获取失败，请重新打开分享面板");
			}
			break;
			case SHARE_BASE_BITMAP :
				if (buildShareImage(baseBitmap) != null) {
					share(mMedia,null,null,null,buildShareImage(baseBitmap));
				} else {
					ToastUtils.toastShort("分享信息获取失败，请重新打开分享面板");
				}
				break;
		}
	}
	
	/**
	 * Id-based types skip the request when the id is empty, which leaves their field null. Types
	 * with no case here need no request.
	 */
	private void getShareInfo() {
		switch (type) {
		case SHARE_APP :
			RequestFactory.getInstance().getShareApp(this, ACTION_GET_APP);
			break;
		case SHARE_COURSE :
			if (!TextUtils.isEmpty(this.id)) {
				// The course request takes three slots: the id and two empty strings. SHARE_VIDEO
				// instead passes the video id in the second slot and null in the third.
				RequestFactory.getInstance().getCourseShare(this, new String[] {id,"",""}, ACTION_GET_COURSE);
			}
			break;
		case SHARE_ART :
			if (!TextUtils.isEmpty(this.id)) {
				RequestFactory.getInstance().getShareArt(this, new String[] {id}, ACTION_GET_ART);
			}
			break;
		case SHARE_VIDEO :
			if (this.id != null && this.videoId != null && !TextUtils.isEmpty(this.id) && !TextUtils.isEmpty(this.videoId)) {
				RequestFactory.getInstance().getCourseShare(this, new String[] {id,videoId,null}, ACTION_GET_COURSE);
			}
			break;
		case SHARE_NOTE :
			if (!TextUtils.isEmpty(this.id)) {
				RequestFactory.getInstance().getNoteShare(this, new String[] {id}, ACTION_GET_NOTE);
			}
			break;
		case SHARE_EXERCISE_ANSWER :
			if (!TextUtils.isEmpty(this.id)) {
				RequestFactory.getInstance().getShareExericseAnswer(this, new String[] {id}, ACTION_GET_EXERCISE);
			}
			break;
		}
	}

	@Override
	public void onSuccess(String response, Map<String, String> headers, String reqUrl, int action) {
		switch (action) {
		case ACTION_GET_APP :
			ShareAppContent mShareAppContent = GsonUtils.getInstance().handleResult(response, ShareAppContent.class);
			if (mShareAppContent != null && mShareAppContent.getData() != null) {
				mShareApp = mShareAppContent.getData();
			}
			break;
		case ACTION_GET_COURSE :
			// Course and note responses nest the data under share_info; the others nest it under
			// data.
			BaseShareContent mCourseShareContent = GsonUtils.getInstance().handleResult(response, BaseShareContent.class);
			if (mCourseShareContent != null && mCourseShareContent.getShare_info() != null) {
				mCourseShare = mCourseShareContent.getShare_info();
			}
			break;
		case ACTION_GET_ART :
			ShareArtContent mShareArtContent = GsonUtils.getInstance().handleResult(response, ShareArtContent.class);
			if (mShareArtContent != null && mShareArtContent.getData() != null) {
				mShareArt = mShareArtContent.getData();
			}
			break;
		case ACTION_GET_NOTE :
			BaseShareContent mShareNoteContent = GsonUtils.getInstance().handleResult(response, BaseShareContent.class);
			if (mShareNoteContent != null && mShareNoteContent.getShare_info() != null) {
				mShareNote = mShareNoteContent.getShare_info();
			}
			break;
		case ACTION_GET_EXERCISE :
			ShareAnswerContent mShareAnswerContent = GsonUtils.getInstance().handleResult(response, ShareAnswerContent.class);
			if (mShareAnswerContent != null && mShareAnswerContent.getData() != null) {
				mShareExerciseAnswer = mShareAnswerContent.getData();
			}
			break;
		}
		
	}

	@Override
	public void onError(String error, String reqUrl, int action) {
		LogUtils.myLog(error);
		switch (action) {

		}
	}

	@Override
	public void onRequest() {
		
	}

	/**
	 * Builds and fires one ShareAction, and a null platform does nothing. The title is left off
	 * for SINA. Each null or empty field is skipped, so image-only shares carry just the image.
	 */
	private void share(SHARE_MEDIA share_media, String title, String content, String netUrl, UMImage image) {
		if (share_media != null) {
			ShareAction mShareAction = new ShareAction(mContext);
			mShareAction.setPlatform(share_media);
			mShareAction.setCallback(mListener);

			if ( share_media != SHARE_MEDIA.SINA ) {
				if (title != null && !TextUtils.isEmpty(title)) mShareAction.withTitle(title);
			}

			if (content != null && !TextUtils.isEmpty(content)) mShareAction.withText(content);
			if (netUrl != null && !TextUtils.isEmpty(netUrl)) mShareAction.withTargetUrl(netUrl);
			if (image != null) mShareAction.withMedia(image);
			mShareAction.share();
		}
	}
	
	/**
	 * Returns null for a null or empty URL so callers can fall back to the default image.
	 */
	private UMImage buildShareImageUrl(String url) {
		if (url != null && !TextUtils.isEmpty(url)) return new UMImage(mContext, url);
		return null;
	}
	
	private UMImage buildShareImage(Bitmap bitmap) {
		if (bitmap != null) return new UMImage(mContext, bitmap);
		return null;
	}

	/**
	 * Decodes the resource into a new bitmap on each call.
	 */
	private UMImage buildShareImage(int resId) {
		return new UMImage(mContext,BitmapFactory.decodeResource(mContext.getResources(), resId));
	}

	/**
	 * Replaces the image URL shared by SHARE_GOOD_WORD; it may be set after construction.
	 */
	public void setWordUrl(String wordUrl) {
		this.wordUrl = wordUrl;
	}

	/**
	 * Passes only WEIXIN and WEIXIN_CIRCLE outcomes to mOnShareEvent; other platforms are not
	 * reported.
	 */
	private class ShareListener implements UMShareListener {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			// The server record is posted on every success, whether or not a listener is set.
			pushShareResult(platform);
			if (mOnShareEvent != null) {
				if (platform == SHARE_MEDIA.WEIXIN) {
					mOnShareEvent.onShareEvent(0,"weixin",type);
				} else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
					mOnShareEvent.onShareEvent(0,"weixin_circle",type);
				}
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			if (mOnShareEvent != null) {
				if (platform == SHARE_MEDIA.WEIXIN) {
					mOnShareEvent.onShareEvent(1,"weixin",type);
				} else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
					mOnShareEvent.onShareEvent(1,"weixin_circle",type);
				}
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			if (mOnShareEvent != null) {
				if (platform == SHARE_MEDIA.WEIXIN) {
					mOnShareEvent.onShareEvent(2,"weixin",type);
				} else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
					mOnShareEvent.onShareEvent(2,"weixin_circle",type);
				}
			}
		}
	}

	private void pushShareResult(SHARE_MEDIA platform) {
		// Only types 1 to 4 (course, art, common, video) are recorded. Example: an article shared
		// to WEIXIN_CIRCLE posts obj_id = id, type "article" and place "weixin_circle". Other
		// platforms leave place unset.
		if (type >= 1 && type <= 4) {
			ShareResult mShareResult = new ShareResult();
			HttpUtils.addToPost(mShareResult, mContext);
			if (!TextUtils.isEmpty(this.id)) {
				mShareResult.setObj_id(id);
			} else {
				// A missing id is sent as an empty string, as for SHARE_COMMON, which has no id.
				mShareResult.setObj_id("");
			}
			switch (type) {
			case SHARE_COURSE :
			case SHARE_VIDEO :
				mShareResult.setType("course");
				break;
			case SHARE_ART :
				mShareResult.setType("article");
				break;
			case SHARE_COMMON :
				mShareResult.setType("ambass");
				break;
			}
			if (platform == SHARE_MEDIA.WEIXIN) {
				mShareResult.setPlace("weixin");
			} else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
				mShareResult.setPlace("weixin_circle");
			}
			// The response returns to onSuccess with ACTION_PUSH_SHARE_RESULT, which no case there
			// handles.
			RequestFactory.getInstance().postShareData(this, mShareResult, ACTION_PUSH_SHARE_RESULT);
		}
	}

	public void setOnShareEvent(ShareHelper.OnShareEvent onShareEvent) {
		this.mOnShareEvent = onShareEvent;
	}

	public interface OnShareEvent {
		/**
		 * event is 0 for success, 1 for error and 2 for cancel. place is "weixin" or
		 * "weixin_circle", and shareType is the helper's type.
		 */
		void onShareEvent(int event, String place, int shareType);
	}
}
