/*
 * Full-screen image viewer in which a ViewPager pages through the URL list passed as the images
 * extra. It starts at the index extra and shows a current/total counter. setContentView reads the
 * extras before initView attaches the adapter, because getCount and setCurrentItem depend on mList
 * and mIndex. The url field tracks the page on screen and is returned with RESULT_OK when the user
 * goes back, either with the back key or by tapping an image. A long press opens
 * ShareDownloadDialogHelper's action dialog for that image together with the type extra.
 */
package com.eltalix.yanxishe.activity;

import android.content.Context;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.modules.share.ShareDownloadDialogHelper;
import com.eltalix.yanxishe.tools.ArrayUtils;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.widget.HackyProblematicViewGroup;

import java.util.ArrayList;

public class LookImageActivity extends AbsBaseActivity {

    @BindView(R.id.look_pager)
    ViewPager mPager;
    @BindView(R.id.page_text)
    TextView textView;
    private ArrayList<String> mList;
    private int mIndex;
    private String url;
    private int mType;

    public static final int LIVE_DOC = 1;//直播文档
    public static final int REPLAY_DOC = 2;//回放文档
    public static final int CHAT_GOOD_WORD = 3;//聊天字图

    private Context mContext = this;

    @Override
    protected void setContentView() {
        StatusBarHelper.setStatusBarStyle(this, mStatusType);
        setContentView(R.layout.activity_look_image);
        setSwipeBackEnable(false);
        if (getIntent().getExtras() != null) {
            mList = getIntent().getExtras().getStringArrayList("images");
            // index defaults to 0 and must be below the list size, or mList.get throws
            // IndexOutOfBoundsException; type defaults to 0, which matches none of the constants
            // above.
            mIndex = getIntent().getExtras().getInt("index", 0);
            mType = getIntent().getExtras().getInt("type", 0);
            if (!ArrayUtils.isListEmpty(mList)) {
                url = mList.get(mIndex);
            }
        }
        overridePendingTransition(android.R.anim.fade_in, 0);
    }


    @Override
    protected void initView() {
        mPager.setAdapter(mPagerAdapter);
        mPager.setCurrentItem(mIndex);
        if (mList != null) {
            // The counter is 1-based: index 2 in a list of 5 shows "3/5".
            textView.setText((mIndex + 1) + "/" + mList.size());
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps url in step with the visible page so onBackPressed returns the image the
                // user ended on.
                url = mList.get(position);
                textView.setText((position + 1) + "/" + mList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // A null list gives zero pages, so the pager stays empty.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page is inflated fresh and removed again in destroyItem; position is final so
            // the listeners below fetch the image of their own page.
            HackyProblematicViewGroup view = (HackyProblematicViewGroup) LayoutInflater.from(mContext).inflate(R.layout.page_info_old, null);
            PhotoView imageView = (PhotoView) view.findViewById(R.id.page_image);
            final View loading = view.findViewById(R.id.tv_loading);
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ShareDownloadDialogHelper dialogHelper = new ShareDownloadDialogHelper(LookImageActivity.this);
                    dialogHelper.showActionDialog(mList.get(position), mType);
                    return false;
                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // Both callbacks return false so Glide still delivers the result to the target; the
            // loading view is hidden only on success and stays visible after a failed load.
            ImageLoaderUtils.loadImage(mContext, mList.get(position), imageView, new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    loading.setVisibility(View.INVISIBLE);
                    return false;
                }
            });

            container.addView(view);
            return view;

        }
    };

    @Override
    public void onBackPressed() {
        // 返回当前查看的图片地址
        Bundle data = new Bundle();
        data.putString("url", url);
        setResult(RESULT_OK, true, data);
        // The fade-out pairs with the fade-in set in setContentView.
        overridePendingTransition(0, android.R.anim.fade_out);
    }
}
