/*
 * Test screen that fetches editor content from a fixed address and shows its wangEditor markup in
 * the web view. initData overwrites mUrl, builds a Retrofit service from RichTest2EditorService,
 * and subscribes with a callback tied to the page's loading view. On success the callback either
 * shows an empty-data message or passes the markup to webView.loadOringData. Title, url and page
 * id arrive as extras through the matching injector class.
 */
package com.eltalix.yanxishe.modules.debug;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.widget.XHDPageLoadingView;
import com.eltalix.yanxishe.web.R;
import com.eltalix.yanxishe.web.WebViewActivity;

import callback.NetCallback;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import io.reactivex.Flowable;

import retrofit2.http.GET;

public class WebviewRichTest2Activity extends WebViewActivity {

    class RichTest2EditorDataCallback extends NetCallback<TestData> {

        @Override
        public void onFail(int errCode, Throwable t) {

        }

        @Override
        public void onSuccess(int code, TestData data) {
            // A null or empty wangEditor shows a message instead of loading anything into the
            // page.
            if (TextUtils.isEmpty(data.getWangEditor())) {
                showMsg("空数据");
            } else {
                webView.loadOringData(data.getWangEditor());
            }
        }
    }

    /**
     * Response body with three strings; this screen reads only wangEditor.
     */
    class TestData extends BaseNetData {

        String _id;
        String tinymec;
        String wangEditor;

        public String getTinymec() {
            return tinymec;
        }

        public void setTinymec(String tinymec) {
            this.tinymec = tinymec;
        }

        public String getWangEditor() {
            return wangEditor;
        }

        public void setWangEditor(String wangEditor) {
            this.wangEditor = wangEditor;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        /**
         * 是否还有更多
         */
        @Override
        public boolean hasMoreData() {
            return false;
        }
    }


    /**
     * Filled from the "title", "url" and "page_id" extras by the injector; any extra left unset
     * keeps the field's current value.
     */
    @Autowired(name = "title")
    public String mTitle;
    @Autowired(name = "url")
    public String mUrl;
    @Autowired(name = "page_id")
    public String mPageId;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_webview_test);
        // Hands the injected title, url and page id to the base page before initData changes mUrl.
        setPageInfo(mTitle, mUrl, mPageId);
    }

    @Override
    protected void initData() {
        super.initData();
        // Runs after the base initData, so from here on mUrl holds "404" rather than the injected
        // url.
        mUrl = "404";
        //获取数据
        AbsBaseActivity context = (AbsBaseActivity) mContext;
        Flowable<HttpResult<TestData>> editorData = HttpRestManager.getInstance().createService(RichTest2EditorService.class)
                .fetchEditorData();
        XHDPageLoadingView progressBar = (XHDPageLoadingView) context.getXProgressBar();
        // Passes false to setCancelByUser on the loading view bound to the request below.
        progressBar.setCancelByUser(false);
        // The callback is bound to the loading view and the activity before subscribing, so
        // results reach the page shown here.
        HttpResultMerger.subscribe(editorData, new RichTest2EditorDataCallback().bindLoadingView(progressBar).bindContext(context), true);

    }


    interface RichTest2EditorService {

        /**
         * Retrofit uses an absolute URL like this one in place of the client's base URL.
         */
        @GET("http://webcms.company.example/local/editor")
        Flowable<HttpResult<TestData>> fetchEditorData();
    }
}
