/*
 * Shows a list of rich-text elements in a RecyclerView and can save and restore how far the user
 * has scrolled through it. The list arrives either from setRichMetaInfos, which
 * AbsRichContentGetBaseActivity calls after a load, or from the fragment arguments in initData.
 * Both paths run prepareMetaInfos and share metaInfoList and adapter under a lock on the fragment.
 * When the arguments enable recording and give a content key, a scroll listener stores the
 * scrolled distance under that key, and the first non-empty list passed to setRichMetaInfos after
 * the adapter exists scrolls back to it. Image clicks open an image preview and clicks on a
 * recommended course part open that part's detail page.
 */
package com.eltalix.yanxishe.modules.college;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.adapter.TrainingContentAdapterV3;
import com.eltalix.yanxishe.modules.college.entity.local.BaseRichMetaInfo;
import com.eltalix.yanxishe.modules.college.entity.local.RichElementCourseRecData;
import com.eltalix.yanxishe.modules.college.entity.local.RichElementImgView;

import router.Router;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import app.common.GsonHolder;
import app.common.PreferenceUtils;
import app.common.ScreenUtils;

/**
 * 展示富文本内容列表，可记录并恢复阅读位置
 */
public class BaseRichTextFragment extends AbsBaseFragment {

    RecyclerView recyclerView;
    TrainingContentAdapterV3 adapter;
    String contentKey;
    private String logTag = BaseRichTextFragment.class.getSimpleName();

    /**
     * 是否启用记录位置的定位功能
     */
    boolean recordEnabled = false;
    /**
     * Set as soon as a restore is scheduled, so later lists never scroll again, even when no
     * offset turned out to be saved.
     */
    boolean hasRestoredPosition = false;

    List<BaseRichMetaInfo> metaInfoList = null;

    /**
     * Image URLs in list order, gathered by prepareMetaInfos and handed to the preview; a click on
     * an image whose URL is not yet here appends it.
     */
    List<String> imageUrls = new ArrayList<>();
    private boolean nestedScrollingEnabled = true;

    /**
     * A null list is skipped, and so are null entries inside it.
     */
    private void prepareMetaInfos(List<BaseRichMetaInfo> metaInfoList) {

        if (metaInfoList == null) {
            return;
        }
        int lastMetaType = 0;
        for (BaseRichMetaInfo info : metaInfoList) {
            if (info==null){
                continue;
            }
            // Only items of type 3 that are RichElementImgView add their URL to imageUrls.
            if (3 == info.getItemType()
                    && (info instanceof RichElementImgView)
                    ) {
                RichElementImgView richElementImgView = (RichElementImgView) info;
                imageUrls.add(richElementImgView.getImage_url());
            }

            // Each item's top margin is set from the type of the non-null item before it; the
            // first item, and any item after one of type 0, keeps its own margin.
            if (0 != lastMetaType) {
                info.setMarginTopByLastType(lastMetaType);
            }
            lastMetaType = info.getItemType();
        }
    }

    /**
     * Stores the list even when the adapter does not exist yet, so that initData later uses it
     * instead of the arguments list. Once the adapter exists, a null or empty list is stored but
     * nothing on screen changes.
     */
    public void setRichMetaInfos(final List<BaseRichMetaInfo> metaInfoList) {
        synchronized (this){
            this.metaInfoList = metaInfoList;
            if (adapter != null) {
                if (!CollectionUtils.isEmpty(metaInfoList)) {
                    this.prepareMetaInfos(metaInfoList);

                    adapter.setNewData(metaInfoList);
                    if (recordEnabled) {
                        if (!hasRestoredPosition && !TextUtils.isEmpty(contentKey)) {
                            // The scroll is posted 100 ms later on the main handler to give the
                            // list time to lay out the new items. It then checks again that the
                            // fragment is attached and the view exists, since either may have
                            // changed by then.
                            GsonHolder.getMainHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // -1 means nothing is stored under the key; the scroll
                                    // listener only saves totals above one screen height.
                                    int saveScrollOffset = PreferenceUtils.getIntOrDefault(contentKey, -1);
                                    if (-1 != saveScrollOffset
                                            && !isDetached()
                                            && recyclerView != null
                                            ) {
                                        try {
                                            recyclerView.scrollBy(0, saveScrollOffset);
                                            // The hint is shown only the first time; after that
                                            // the has_warning_user flag stays true.
                                            if (!GsonHolder.getBooleanOrDefault("has_warning_user",false)) {
                                                showMsg("已定位到您上次阅读位置");
                                                GsonHolder.putBoolean("has_warning_user",true);
                                            }

                                            Activity activity = getActivity();
                                            // The activity is told of the restore only when it has
                                            // window focus and is an
                                            // AbsRichContentGetBaseActivity.
                                            if (activity != null && activity.hasWindowFocus()) {
                                                if (activity instanceof AbsRichContentGetBaseActivity) {
                                                    AbsRichContentGetBaseActivity richContentGetBaseActivity = (AbsRichContentGetBaseActivity) activity;
                                                    richContentGetBaseActivity.onScrollRestored(false);
                                                }
                                            }
                                        } catch (Exception e) {
                                            DebugLog.reportThrowableTagged(logTag,"滚动定位出错",e);
                                        }
                                    }
                                }
                            }, 100);
                            // Marked before the delayed task runs, so at most one restore is
                            // attempted per fragment instance.
                            hasRestoredPosition = true;
                        }
                    }

                }
            }

        }

    }



    @Override
    protected void bindListener() {

        // Reads adapter, so initData must already have created it. For an image it finds the
        // clicked URL's index in imageUrls, appending the URL first if missing, so the preview
        // opens on that image; e.g. with [a, b], clicking c gives [a, b, c] and index 2.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<BaseRichMetaInfo> metaInfoList  = adapter.getData();
                if (CollectionUtils.isValidIndex(metaInfoList, position)) {
                    BaseRichMetaInfo metaInfo = metaInfoList.get(position);
                    if (metaInfo instanceof RichElementImgView) {
                        String url = ((RichElementImgView) metaInfo).getImage_url();
                        int index;
                        if (imageUrls.size() != 0 && imageUrls.contains(url)) {
                            index = imageUrls.indexOf(url);
                        } else {
                            imageUrls.add(url);
                            index = imageUrls.indexOf(url);
                        }
                        Bundle bundle = new Bundle();
                        // The cast holds because imageUrls is created as an ArrayList and never
                        // reassigned in this class.
                        bundle.putStringArrayList("images", (ArrayList<String>) imageUrls);
                        bundle.putInt("index", index);
                        bundle.putInt("share_source", 0);
                        Router.getInstance().build("/course/preview/image").with(bundle).navigation(mContext);
                    } else if (metaInfo instanceof RichElementCourseRecData){
                        RichElementCourseRecData data = (RichElementCourseRecData) metaInfo;
                        Activity activity = getActivity();
                        // The current activity is finished first, then part detail opens with the
                        // recommended part's id, semester and node under the keys
                        // AbsRichContentGetBaseActivity reads, so the new page takes this one's
                        // place.
                        if (activity != null) {
                            activity.finish();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt(AbsRichContentGetBaseActivity.ID,data.getPartId());
                        bundle.putInt(AbsRichContentGetBaseActivity.SEMESTER_ID, data.getSemesterId());
                        bundle.putInt(AbsRichContentGetBaseActivity.NODE_ID,data.getNodeId());
                        Router.getInstance().build("/course/college/course/partdetail").with(bundle).navigation(mContext);
                    }
                }
            }
        });

        if (recordEnabled) {
            if (!TextUtils.isEmpty(contentKey)) {
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                    // Running total of vertical scroll since the listener was added. It matches
                    // the distance from the top only if the list starts there, and the restore's
                    // scrollBy adds to it too.
                    int scrollOffset = 0;

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // On each stop the total is saved only when it is past one screen height,
                        // otherwise the key is removed; e.g. on a 1920 px screen, stopping at 2500
                        // saves 2500 and stopping at 800 clears the saved value.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            int miniScrollOffset = ScreenUtils.getInstance().getScreenHeight(mContext);
                            if (scrollOffset > miniScrollOffset) {
                                PreferenceUtils.putIntWithContext(mContext, contentKey, scrollOffset);
                            } else {
                                PreferenceUtils.remove2(contentKey);
                            }
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                        scrollOffset = scrollOffset + dy;
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });
            }
        }

    }

    @Override
    protected void initData() {
        Bundle bundle;
        bundle = getArguments();
        if (bundle != null) {
            // Recording stays off unless the arguments set "recode_enable"; the content key comes
            // only from the arguments.
            recordEnabled = bundle.getBoolean("recode_enable", false);
            contentKey = bundle.getString("rich_text_content_key");

        }

        synchronized (this){
            // A list already delivered by setRichMetaInfos wins over the serialized arguments
            // list, and the adapter may be created with a null list.
            if (metaInfoList == null) {
                bundle = getArguments();
                if (bundle != null) {
                    metaInfoList = (List<BaseRichMetaInfo>) bundle.getSerializable("rich_meta_info_list");
                }
            }

            this.prepareMetaInfos(metaInfoList);
            adapter = new TrainingContentAdapterV3(metaInfoList);
            adapter.bindToRecyclerView(recyclerView);
        }

    }

    @Override
    protected void initView(View contentView) {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        if (recyclerView != null) {
            recyclerView.setNestedScrollingEnabled(nestedScrollingEnabled);
        }
    }

    @Override
    protected void bindData() {

    }


    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_simple_list, null, false);
        return view;
    }

    @Override
    public void setNestedScrollingEnabled(boolean nestedScrollingEnabled) {
        // Stored so that a value set before initView still applies once the RecyclerView exists.
        this.nestedScrollingEnabled = nestedScrollingEnabled;
        if (recyclerView != null) {
            recyclerView.setNestedScrollingEnabled(nestedScrollingEnabled);
        }
    }

}
