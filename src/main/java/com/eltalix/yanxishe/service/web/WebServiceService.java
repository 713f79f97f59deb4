/*
 * Router-provided contract for web content in three shapes: a full page started from a context,
 * fragments built from a bundle and url with or without a title, and dialogs shown through a
 * FragmentManager. attachWebView and attachWebViewSimple put a web view into a caller's
 * FrameLayout, the first with a DownloadDispatcher, and removeWebView takes it out of that same
 * container, so each attach is paired with a remove on the container it used.
 */
package com.eltalix.yanxishe.service.web;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.template.AbsBaseFragment;

import webview.DownloadDispatcher;

public interface WebServiceService extends IProvider {

    void startWeb(Context context);

    AbsBaseFragment createWebFragment(Bundle bundle, String pageUrl);

    AbsBaseFragment createWebFragmentWithTitle(Bundle bundle, String pageUrl);

    AbsBaseDialogFragment showWebDialog(FragmentManager fm, String pageUrl, String title, String percent);

    AbsBaseDialogFragment showWebDialogSimple(FragmentManager fm, String pageUrl, String title);

    void attachWebView(FrameLayout webAppViewContainer, AbsBaseActivity activity, DownloadDispatcher listener);

    void removeWebView(FrameLayout webAppViewContainer);

    void attachWebViewSimple(FrameLayout webAppViewContainer, AbsBaseActivity activity);

}
