/*
 * Base holder for multi-type lists. It keeps the item view's Context and the adapter's callback,
 * and calls initView from its constructor so subclasses bind their views there. Every skipByUri
 * and SkipByUri overload fills in a null bundle and empty strings, then ends at the five-argument
 * static SkipByUri. That method turns the URL into a Router postcard, adds the page name under
 * "page_from" and the event ID under "entrance", and then navigates.
 */
package com.eltalix.template.multilist.viewholder;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

import callback.DataCallback;
import router.Router;

/**
 * holder 基类
 * 约束：
 * 1.实现 setData（）方法
 * 2.构造函数会自调用 initView()
 * 3.跳转方法
 */

public abstract class AbsBaseMultiViewHolder<T extends IBaseMultiItemEntity> extends BaseViewHolder implements DataCallback<T> {

    protected Context mContext;
    public IBaseMultiCallBack mIBaseItemCallBack;

    /**
     * initView runs inside this constructor, before subclass field initializers. A subclass field
     * that has an initializer, even = null, is overwritten after initView has assigned it.
     */
    public AbsBaseMultiViewHolder(View itemView, IBaseMultiCallBack callBack) {
        super(itemView);
        mContext = itemView.getContext();
        this.mIBaseItemCallBack = callBack;
        // 必须调用
        initView();
    }


    protected static void SkipByUri(Context context, String url) {
        SkipByUri(context, url, (Bundle) null, "");
    }

    protected void skipByUri(String url) {
        skipByUri(url, null, "");
    }

    protected static void SkipByUri(Context context, String url, Bundle bundle) {
        SkipByUri(context, url, bundle, "");
    }

    protected void skipByUri(String url, Bundle bundle) {
        skipByUri(url, bundle, "");
    }

    protected static void SkipByUri(Context context, String url, String pageName) {
        SkipByUri(context, url, null, pageName);
    }

    protected void skipByUri(String url, String pageName) {
        skipByUri(url, null, pageName);
    }

    protected static void SkipByUri(Context context, String url, Bundle bundle, String pageName) {
        SkipByUri(context, url, bundle, pageName, "");
    }

    protected void skipByUri(String url, Bundle bundle, String pageName) {
        skipByUri(url, bundle, pageName, "");
    }

    protected static void SkipByUri(Context context, String url, Bundle bundle, String pageName, String event_ID) {

        // A null or empty URL does nothing at all.
        if (!TextUtils.isEmpty(url)) {

            Uri uri = Uri.parse(url);
            Postcard postcard = Router.getInstance().build(uri);

            if (bundle != null) {
                // The page name is written into the caller's own bundle, so that bundle still
                // carries "page_from" if it is reused later.
                if (!TextUtils.isEmpty(pageName)) {
                    bundle.putString("page_from", pageName);
                }
                postcard.with(bundle);
            } else {
                // Without a bundle, one is created only when there is a page name; with neither,
                // the postcard carries no extras.
                if (!TextUtils.isEmpty(pageName)) {
                    Bundle pageBundle = new Bundle();
                    pageBundle.putString("page_from", pageName);
                    postcard.with(pageBundle);
                }
            }
            if (!TextUtils.isEmpty(event_ID)) {
                postcard.withString("entrance", event_ID);
            }
            postcard.navigation(context);
        }

    }

    protected void skipByUri(String url, Bundle bundle, String pageName, String event_ID) {
        // Uses the Context captured from the item view at construction.
        SkipByUri(mContext, url, bundle, pageName, event_ID);
    }

    /**
     * 绑定和初始化控件
     */
    public abstract void initView();

}
