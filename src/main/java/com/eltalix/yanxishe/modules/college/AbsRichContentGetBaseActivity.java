/*
 * Loads one rich-text detail record for an activity and hands its parts to a fragment for display.
 * initData reads the content, semester and node ids from the intent extras or, when no id is
 * there, from the query of the intent URI. bindData then calls loadData with the content type the
 * subclass gives. The response goes to DetailSubscriber, which lets the subclass adjust it and
 * turns it into a list of title, HTML text and image elements. That list is given to the fragment
 * the subclass returns, and getContentKey joins the user and the three ids into one string.
 */
package com.eltalix.yanxishe.modules.college;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.widget.XHDPageLoadingView;
import com.eltalix.yanxishe.modules.college.api.StudyApi;
import com.eltalix.yanxishe.modules.college.entity.RichTextDetailInfoData;
import com.eltalix.yanxishe.modules.college.entity.RichTextInfo;
import com.eltalix.yanxishe.modules.college.entity.local.BaseRichMetaInfo;
import com.eltalix.yanxishe.modules.college.entity.local.RichElementCourseTItle;
import com.eltalix.yanxishe.modules.college.entity.local.RichElementHtmlText;
import com.eltalix.yanxishe.modules.college.entity.local.RichElementImgView;
import com.eltalix.yanxishe.modules.college.entity.local.RichElementTitle;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.http.UriUtils2;

import account.AccountManager;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import callback.NetCallback;

/**
 * 通过 id 和类型拉取详情
 */
public abstract class AbsRichContentGetBaseActivity extends AbsBaseActivity {

    /**
     * Keys shared by intent extras, URI query parameters and the bundle BaseRichTextFragment
     * builds when it opens a recommended part.
     */
    public static final String ID = "id";
    public static final String SEMESTER_ID = "semester_id";

    public static final String NODE_ID = "node_id";

    protected int contentId;
    protected int semesterId;
    protected int nodeId;


    /**
     * Hook called by BaseRichTextFragment after it scrolls back to a saved position, always with
     * false; it does nothing here and subclasses may override it.
     */
    protected void onScrollRestored(boolean strong){}


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle extra = getIntent().getExtras();
        contentId = -1;
        if (extra != null) {
            // The -1 default marks "no id in extras" and is what triggers the URI fallback. With
            // no extras at all contentId keeps the -1 set above, and the fallback is
            // taken.
            contentId = extra.getInt(ID, -1);
            // Bundle.getInt without a default gives 0, so a missing node or semester id reads as
            // 0.
            nodeId = extra.getInt(NODE_ID);
            semesterId = extra.getInt(SEMESTER_ID);
        }
        if (-1 == contentId) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String cid = UriUtils2.getQueryParam(uri, ID);
                String cidSemester = UriUtils2.getQueryParam(uri, SEMESTER_ID);
                String cidNode = UriUtils2.getQueryParam(uri, NODE_ID);
                // Parsing runs in order and stops at the first failure. A missing or non-numeric
                // id leaves contentId at -1 and semesterId and nodeId unchanged, since
                // Integer.parseInt throws on null as well as on bad text.
                try {
                    contentId = Integer.parseInt(cid);
                    semesterId = Integer.parseInt(cidSemester);
                    nodeId = Integer.parseInt(cidNode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        DebugLog.logDebugFormat(TAG,"id:" + contentId, "semesterId:" + semesterId );
    }

    /**
     * Applied to each successful response before it is turned into elements; the subclass may
     * return the same object or a changed one.
     */
    protected abstract RichTextDetailInfoData processDetailData(RichTextDetailInfoData entity);
    protected abstract int getContentType();


    @Override
    protected void bindData() {
        super.bindData();
        loadData(getContentType(), contentId, semesterId);
    }

    /**
     * Picks the endpoint by type: 1, 2 and 4 send semester, node, type and content id, while type
     * 3 sends no content id. The contentId and semesterId parameters hide the fields, but nodeId
     * is always read from the field.
     */
    protected void loadData(int type, int contentId, int semesterId) {
        StudyApi api = HttpRestManager.getInstance().createService(StudyApi.class);

        Flowable flowable = null;
        if (2 == type) {
            flowable = api.getPartModuleInfo(semesterId, nodeId, type, contentId);
        } else if (4 == type) {
            flowable = api.getHomeworkModuleInfo(semesterId, nodeId, type, contentId);
        } else if (1 == type) {
            flowable = api.getKnowledgeModuleInfo(semesterId, nodeId, type, contentId);
        } else if (3 == type) {
            flowable = api.getModuleInfo(semesterId, nodeId,type);
        }

        XHDPageLoadingView pageLoadingView = (XHDPageLoadingView) getXProgressBar();
        pageLoadingView.setCancelByUser(false);

        HttpResultMerger.subscribeWithFlagAndCallback(flowable, new DetailSubscriber().bindLoadingView(pageLoadingView).bindLifeCycle(this), true);

    }

    /**
     * Builds elements in display order: the detail title first if it is non-empty, then one
     * element per content item in server order, chosen by dtype "title", "text" or "img". Items
     * with any other dtype, and a null content list, add nothing, and every element is created
     * with the current semesterId.
     */
    private List<BaseRichMetaInfo> buildMetaInfoList(RichTextDetailInfoData data) {
        List<BaseRichMetaInfo> metaInfoList = new ArrayList<>();

        String detailTitle = data.getTitle();
        List<RichTextInfo> contentList = data.getContent();

        // 装载标题
        if (!TextUtils.isEmpty(detailTitle)) {
            RichElementCourseTItle richElementTitle = new RichElementCourseTItle(semesterId);
            richElementTitle.setTitle(detailTitle);
            metaInfoList.add(richElementTitle);
        }

        if (contentList != null) {
            for (RichTextInfo itemData : contentList) {
                if (TextUtils.equals(itemData.getDtype(), "title")) {
                    RichElementTitle richElementTitle = new RichElementTitle(semesterId);
                    richElementTitle.setText(itemData.getTitle());
                    metaInfoList.add(richElementTitle);
                } else if (TextUtils.equals(itemData.getDtype(), "text")) {
                    RichElementHtmlText richElementHtmlText = new RichElementHtmlText(semesterId);
                    richElementHtmlText.setHtml(itemData.getContent());
                    metaInfoList.add(richElementHtmlText);
                } else if (TextUtils.equals(itemData.getDtype(), "img")) {
                    RichElementImgView richElementImgView = new RichElementImgView(semesterId);
                    richElementImgView.setImage_url(itemData.getImage_url());
                    richElementImgView.setThumb_url(itemData.getThumb_url());
                    metaInfoList.add(richElementImgView);
                }
            }
        }
        return metaInfoList;
    }

    /**
     * On success the subclass hook rewrites the data first, then the built element list goes to
     * the fragment; if getRichTextFragment returns null the result is dropped.
     */
    class DetailSubscriber extends NetCallback<RichTextDetailInfoData> {
        @Override
        public void onSuccess(int code, RichTextDetailInfoData data) {
            data = processDetailData(data);
            BaseRichTextFragment fragment = getRichTextFragment();
            if (fragment != null) {
                fragment.setRichMetaInfos(buildMetaInfoList(data));
            }
        }

        @Override
        public void onFail(int code, Throwable e) {
        }
    }

    protected abstract BaseRichTextFragment getRichTextFragment();


    /**
     * 用户id + 学季id + node_id + content_id 作为一个内容的标识
     */
    public String getContentKey() {
        // Joins uid, semester, node and content id with underscores, e.g. semester 3, node 7,
        // content 12 gives "<uid>_3_7_12".
        return AccountManager.getInstance().getUid2() + "_"
                + semesterId + "_"
                + nodeId + "_"
                + contentId
                ;
    }
}
