/*
 * Shows an article header with the title, author avatar, author name and time, and renders the
 * article's HTML body in an EltalixWebView. The constructors inflate the layout, look up the child
 * views and then configure the web view; setData fills them from an ArtDetail. As an IBizVm it
 * receives network callbacks, and a successful response tagged ACTION_GET_COURSE is parsed into a
 * course id that opens the course screen. The hosting context must be an AbsBaseActivity, because
 * getAbsAct casts to it.
 */
package com.eltalix.yanxishe.widget.bizvm.art;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.modules.article.entity.ArtDetail;
import com.eltalix.yanxishe.entity.content.CourseDetailContent;
import com.eltalix.yanxishe.modules.course.tool.CourseSkipHelper;
import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.tools.GsonUtils;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.web.BaseJsInterface;
import com.eltalix.yanxishe.web.EltalixWebView;
import com.eltalix.yanxishe.web.WebViewHost;
import com.eltalix.yanxishe.widget.CircleImageView;
import com.eltalix.yanxishe.widget.bizvm.DefaultBindCreate;
import com.eltalix.yanxishe.widget.bizvm.IBinderCreate;
import com.eltalix.yanxishe.widget.bizvm.IBizVm;

import java.util.Map;

public class RelativeArtHeaderView extends RelativeLayout implements IBizVm<ArtDetail>{

    /**
     * onRequestSuccess handles only responses that carry this action id; all others are ignored.
     */
    private static final int ACTION_GET_COURSE = 114;
    private TextView tvWebTitle;
    private CircleImageView imgAuthorAvatar;
    private TextView tvArtAuthor;
    private TextView tvArtTime;
    private EltalixWebView webArt;

    public RelativeArtHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public RelativeArtHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RelativeArtHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    void initView(Context ctx){
        // Inflates directly into this layout so the lookups below find the children. initData must
        // run after the lookups because it uses webArt.
        inflate(ctx, R.layout.biz_header_art_note,this);

        tvWebTitle = (TextView) findViewById(R.id.tv_web_title);
        imgAuthorAvatar = (CircleImageView) findViewById(R.id.img_author_avatar);
        tvArtAuthor = (TextView) findViewById(R.id.tv_art_author);
        tvArtTime = (TextView) findViewById(R.id.tv_art_time);
        webArt = (EltalixWebView) findViewById(R.id.web_art);
        initData();

    }

    public boolean goBackIfHasWebHistory() {
        // Delegates to the web view and passes its boolean result through unchanged.
        return webArt.goBackInHasHistory();
    }

    private void initData() {
        webArt.setHdWebViewClientListener(new EltalixWebClient());
        // The minimum height is getScreenH() minus dpToPx(80), so the web area takes up most of
        // the screen even before any content loads.
        webArt.setMinimumHeight(ScreenUtils.getScreenH()- ScreenUtils.dpToPx(80));
        // The JS bridge is registered under BRIDGE_NAME and resolves its activity through
        // getAbsAct each time it is asked.
        webArt.setJsInterface(new BaseJsInterface(webArt) {

            @Override
            public AbsBaseActivity getActivity() {
                return getAbsAct();
            }
        }, EltalixWebView.BRIDGE_NAME);
    }


    @Override
    public void setData(ArtDetail artDetail) {
        // A null detail leaves the current content untouched.
        if (artDetail != null) {
            // The avatar is loaded with the application context from ApplicationContextHolder, not
            // the view's context, and ic_avatar_light is passed as the image resource.
            ImageLoaderUtils.loadImageNoAn(ApplicationContextHolder.getInstance().getApplication(),artDetail.getAuthorAvatar(),imgAuthorAvatar,R.mipmap.ic_avatar_light);
            tvWebTitle.setText(artDetail.getTitle());
            tvArtTime.setText(artDetail.getCreateTime());
            tvArtAuthor.setText(artDetail.getAuthorName());
            webArt.loadOringData(artDetail.getH5Content());
        }

    }

    @Override
    public void onVmActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onVmResume() {

    }

    @Override
    public void onVmPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRequestSuccess(String response, Map<String, String> headers, String url, int actionId) {
        switch (actionId){
            case ACTION_GET_COURSE:
                // The response is parsed into CourseDetailContent. The course opens only when the
                // content, its course detail and its course meta are all non-null; otherwise
                // nothing happens.
                CourseDetailContent mCourseDetailContent = GsonUtils.getInstance().handleResult(response, CourseDetailContent.class);
                if (mCourseDetailContent != null) {
                    if (mCourseDetailContent.getCourse_detail() != null) {
                        CourseBase mCourseBase = mCourseDetailContent.getCourse_detail().getCourse_meta();
                        if (mCourseBase != null) {
                            CourseSkipHelper.skipToCourse(getAbsAct(), mCourseBase.getCourse_id());
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestError(String errorMsg, String url, int actionId) {

    }

    @Override
    public AbsBaseActivity getAbsAct() {
        // Throws ClassCastException if the view was created with a context that is not an
        // AbsBaseActivity.
        return (AbsBaseActivity) getContext();
    }

    public IBinderCreate createBindRelation(Context mContext) {
        // Uses the binding form of DefaultBindCreate, so the context must implement IbizVmBinder
        // or an IllegalArgumentException is thrown. The view is registered with the context at
        // once.
        return new DefaultBindCreate(mContext, this);
    }
    /**
     * Returns false from shouldOverrideUrl for every URL and leaves every page callback empty.
     */
    private class EltalixWebClient implements WebViewHost.WebViewClientListener {

        @Override
        public boolean shouldOverrideUrl(String url) {

            return false;
        }

        @Override
        public void onPageError() {
        }

        @Override
        public void onPageStarted() {

        }

        @Override
        public void onTitleReceived(WebViewHost webViewHost, String title) {
        }

        @Override
        public void onPageFinished(String url, String title) {

        }
    }
}
