/*
 * Shows a horizontal pager of images loaded from URLs, with a page counter, a download control for
 * the current image and a share button. It starts from SwipeCardBean.initPicDatas. When a taskId
 * extra is present, it requests words for that task, and onSuccess swaps in the response's
 * good_words and rebuilds the adapter. goodwordsList and currentPosition are shared state: the
 * page listener updates the position and download URL, and the share button reads the same entry.
 * Scroll and layout listeners shrink pages beside the centred one to 90%.
 */
package com.eltalix.yanxishe.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.SwipeCardBean;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.dialog.ShareDialog;
import com.eltalix.yanxishe.entity.content.StudyPlanGWordsContent;
import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.tools.ArrayUtils;
import com.eltalix.yanxishe.tools.GsonUtils;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.widget.bizvm.download.DownloadVM;
import com.eltalix.yanxishe.widget.bizvm.download.IDownloadController;
import com.eltalix.yanxishe.widget.recycler.viewpager.RecyclerViewPager;

import java.util.List;
import java.util.Map;

public class StudyPlanSayingActivity extends AbsBaseActivity {
    private static final String TAG = "StudyPlanSayingActivity";
    @BindView(R.id.back_studyplan_saying)
    BackButton backCourseList;
    @BindView(R.id.v_middle)
    View vMiddle;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.tv_totalcount)
    TextView tvTotalcount;
    @BindView(R.id.recycler_saying)
    RecyclerViewPager mRecyclerView;
    @BindView(R.id.vm_imgdownload)
    DownloadVM downloadVM;
    /**
     * The bound DownloadVM, used only through its controller interface.
     */
    IDownloadController iDownloadController;

    /**
     * Image URLs behind the pages; the counter, the download target and sharing all index into it
     * by currentPosition.
     */
    List<String> goodwordsList;

    private ShareDialog mShareDialog;

    /**
     * Stays null without a "taskId" extra; then no request is sent and the back button is never
     * built.
     */
    String mTaskId = null;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_study_plan_saying);
    }


    @Override
    protected void initView() {
        iDownloadController=downloadVM;
        iDownloadController.setDownloadIconSrc(R.mipmap.ic_download_saying);
        //RECYCLERVIEW
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setHasFixedSize(true);
        ViewGroup.LayoutParams mRecyParams = mRecyclerView.getLayoutParams();
        // itemWidth is a field initializer, so it is already computed here even though it is
        // declared further down; the pager is as tall as one item.
        mRecyParams.height = itemWidth;
    }

     void initAdapter(List<String> urls) {
        // Precondition: urls must be non-empty, because the first URL becomes the download target.
        iDownloadController.setDownlodUrl(urls.get(0));
        mRecyclerView.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_recycle_study_saying, urls) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, String picUrl) {
                ViewGroup.LayoutParams layoutParams = baseViewHolder.itemView.getLayoutParams();
                // Each item's height is set to itemWidth to match the pager height.
                layoutParams.height = itemWidth;
                ImageView imageView = baseViewHolder.getView(R.id.img_saying);
                ImageLoaderUtils.loadImage(imageView.getContext(), picUrl, imageView, R.mipmap.ic_default_white);
            }
        });
    }

    @Override
    protected void initData() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle bundle = mIntent.getExtras();
            if (bundle != null) {
                mTaskId = bundle.getString("taskId");
            }
        }
    }

    @Override
    protected void bindData() {
        goodwordsList = SwipeCardBean.initPicDatas();
        //初始化recyclerview
        initAdapter(SwipeCardBean.initPicDatas());
        if (!TextUtils.isEmpty(mTaskId)) {
            backCourseList.build();
            showLoading(true);
            RequestFactory.getInstance().getStudyPlanGoodWords(this, new String[]{mTaskId}, 0);
        }
    }

    @Override
    protected void bindListener() {
        //RECYCLERVIEW
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int childCount = mRecyclerView.getChildCount();
                int width = mRecyclerView.getChildAt(0).getWidth();
                // padding is the gap on each side of a centred child; for example, with a 1000 px
                // pager and 850 px items it is 75.
                int padding = (mRecyclerView.getWidth() - width) / 2;

                for (int j = 0; j < childCount; j++) {
                    View v = recyclerView.getChildAt(j);
                    float rate = 0;
                    // For children left of centre, rate is how far they have shifted left, as a
                    // fraction of their width: a left edge of 75 gives scale 1.0, and a left edge
                    // of -775 or less gives scale 0.9.
                    if (v.getLeft() <= padding) {
                        if (v.getLeft() >= padding - v.getWidth()) {
                            rate = (padding - v.getLeft()) * 1f / v.getWidth();
                        } else {
                            rate = 1;
                        }
                        v.setScaleY(1 - rate * 0.1f);
                        v.setScaleX(1 - rate * 0.1f);
                    } else {
                        // For children right of centre, a left edge of 75 gives rate
                        // (1000-75-75)/850 = 1 and full size; a left edge of 925 or beyond leaves
                        // rate 0 and scale 0.9.
                        if (v.getLeft() <= recyclerView.getWidth() - padding) {
                            rate = (recyclerView.getWidth() - padding - v.getLeft()) * 1f / v.getWidth();
                        }
                        v.setScaleY(0.9f + rate * 0.1f);
                        v.setScaleX(0.9f + rate * 0.1f);
                    }
                }
            }
        });
        mRecyclerView.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                // Stored before the counter is redrawn, since setViewPagerPercent reads it.
                currentPosition = newPosition;
                setViewPagerPercent();
                // The bounds check keeps a page index past the end of goodwordsList from reaching
                // the download control.
                if (goodwordsList != null && newPosition < goodwordsList.size()) {
                    iDownloadController.setDownlodUrl(goodwordsList.get(newPosition));
                }
            }
        });
        mRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                //缩小当前页两侧的View

                if (mRecyclerView.getChildCount() < 3) {
                    if (mRecyclerView.getChildAt(1) != null) {
                        if (mRecyclerView.getCurrentPosition() == 0) {
                            View v1 = mRecyclerView.getChildAt(1);
                            v1.setScaleY(0.9f);
                            v1.setScaleX(0.9f);
                        } else {
                            View v1 = mRecyclerView.getChildAt(0);
                            v1.setScaleY(0.9f);
                            v1.setScaleX(0.9f);
                        }
                    }
                } else {
                    if (mRecyclerView.getChildAt(0) != null) {
                        View v0 = mRecyclerView.getChildAt(0);
                        v0.setScaleY(0.9f);
                        v0.setScaleX(0.9f);
                    }
                    if (mRecyclerView.getChildAt(2) != null) {
                        View v2 = mRecyclerView.getChildAt(2);
                        v2.setScaleY(0.9f);
                        v2.setScaleX(0.9f);
                    }
                }
            }
        });
    }

    /**
     * Each page is 85% of the screen width, computed once when the activity object is created.
     */
    final int itemWidth = (int) (ScreenUtils.getScreenW() * 0.85);


    int currentPosition = 0;

    void setViewPagerPercent() {
        // Shows a 1-based index, with the "n/" part and the total in two separate views; a null
        // list counts as 0.
        tvIndex.setText((currentPosition + 1) + "/");
        tvTotalcount.setText((goodwordsList == null ? 0 : goodwordsList.size()) + "");
    }


    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        hideLoadingProgress();
        StudyPlanGWordsContent planGWordsContent = GsonUtils.getInstance().handleResult(response, StudyPlanGWordsContent.class,
                true);
        if (planGWordsContent != null) {
            List<String> goodWords = planGWordsContent.getGood_words();
            // A missing or empty word list keeps the current pages and counter unchanged.
            if (!ArrayUtils.isListEmpty(goodWords)) {
                goodwordsList = goodWords;
                setViewPagerPercent();
                initAdapter(goodwordsList);
            }
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        // On failure the loading indicator is hidden and the current pages stay.
        hideLoadingProgress();
    }


    @OnClick(R.id.img_share)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_share:
                // Sharing needs a current entry that exists and is non-empty.
                if (goodwordsList != null && currentPosition < goodwordsList.size() && !TextUtils.isEmpty(goodwordsList.get(currentPosition))) {
                    // The dialog is built once; later taps only swap in the current URL.
                    if (null == mShareDialog) {
                        mShareDialog = new ShareDialog(this, 7, new String[]{goodwordsList.get(currentPosition)});
                    } else {
                        mShareDialog.setWordUrl(goodwordsList.get(currentPosition));
                    }
                    // Skips show() if the dialog is already showing.
                    if (!mShareDialog.isShowing()) {
                        mShareDialog.show();
                    }
                }
                break;
            default:
                break;
        }
    }
}
