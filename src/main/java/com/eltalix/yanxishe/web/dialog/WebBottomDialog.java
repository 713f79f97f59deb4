/*
 * Shows a web page in a full-screen bottom dialog. The url, page id and title arrive as fragment
 * arguments, and the url and page id are passed on to a child BaseWebViewFragment placed in the
 * fragment_layout container. The web fragment reports page titles, which replace the header text,
 * and asks about each url: links using the yanxishe exercise-edit or user-home scheme open native
 * dialogs instead. Back presses go to the web fragment first, and the dialog closes only when the
 * fragment does not consume them. bindListener reads the views and webFragment that initView sets,
 * so initView must run first.
 */
package com.eltalix.yanxishe.web.dialog;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.http.UriUtils2;

import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.yanxishe.modules.topic.dialog.ExerciseRichEditorDialog;
import com.eltalix.yanxishe.modules.usercenter.dialog.UserMinInfoHomeDialog;
import com.eltalix.yanxishe.web.BaseWebViewFragment;
import com.eltalix.yanxishe.web.R;

public class WebBottomDialog extends AbsBaseDialogFragment {

    private BaseWebViewFragment webFragment;

    private String pageId;

    private String url;

    private String pageTitle;

    private View topCloseView;

    private TextView titleView;

    private ImageButton closeButton;

    private TextView backButton;

    /**
     * Creates the dialog and stores url, page_id and page_title as arguments for initView to read.
     * It then shows the dialog, tagged with the class's simple name, and returns the instance to
     * the caller.
     */
    public static AbsBaseDialogFragment showWebDialog(FragmentManager fragmentManager, String url, String pageId, String pageTitle){
        WebBottomDialog webBottomDialog = new WebBottomDialog();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("page_id", pageId);
        bundle.putString("page_title", pageTitle);
        webBottomDialog.setArguments(bundle);
        webBottomDialog.show(fragmentManager, WebBottomDialog.class.getSimpleName());
        return webBottomDialog;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_bottom_webview, container, false);
    }

    @Override
    protected void initView(View rootView) {
        topCloseView = rootView.findViewById(R.id.top_close_view);
        titleView = rootView.findViewById(R.id.tv_title);
        closeButton = rootView.findViewById(R.id.iv_close);
        backButton = rootView.findViewById(R.id.tv_back);

        // Without arguments the three fields keep their current values, which are null on a fresh
        // instance.
        Bundle bundle = getArguments();
        if (bundle != null){
            url = bundle.getString("url");
            pageId = bundle.getString("page_id");
            pageTitle = bundle.getString("page_title");
        }

        // An existing web fragment is reused, but its arguments are replaced with the current url
        // and page id each time.
        if (webFragment == null){
            webFragment = new BaseWebViewFragment();
        }

        Bundle bundle1 = new Bundle();
        bundle1.putString("url", url);
        bundle1.putString("page_id", pageId);
        webFragment.setArguments(bundle1);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // replace removes whatever fragment the container already holds before adding the web
        // fragment.
        transaction.replace(R.id.fragment_layout, webFragment);
        transaction.commit();

        titleView.setText(pageTitle);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        };

        topCloseView.setOnClickListener(onClickListener);
        closeButton.setOnClickListener(onClickListener);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through the dialog's own onBackPressed lets the web fragment consume the
                // press first, as the overridden dialog below does.
                if (getDialog() != null) {
                    getDialog().onBackPressed();
                }
            }
        });

        // Returning true tells the web fragment the url was handled here. Anything else returns
        // false, including an empty url, an unmatched url or a failed parse.
        webFragment.setListener(new BaseWebViewFragment.WebFragmentListener() {
            @Override
            public boolean shouldOverrideUrl(String url) {
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                EltaLixLog.logDebug(url);
                boolean isPraseScheme = false;
                if (url.contains("yanxishe://exercise/answer/edit")) {
                    try {
                        Uri uri = Uri.parse(url);

                        String topicId = UriUtils2.getQueryParam(uri, "topic_id");
                        String answerId = UriUtils2.getQueryParam(uri, "answer_id");
                        ExerciseRichEditorDialog.showDialog(getActivity().getSupportFragmentManager(), Integer.valueOf(topicId), Integer.valueOf(answerId));
                        isPraseScheme = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url.contains("yanxishe://user/home")){
                    try {
                        Uri uri = Uri.parse(url);

                        String userId = UriUtils2.getQueryParam(uri, "user_id");
                        // Unlike the editor, the user card is shown on this dialog's child
                        // fragment manager.
                        UserMinInfoHomeDialog.showDialog(getChildFragmentManager(), userId);
                        isPraseScheme = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return isPraseScheme;
            }

            @Override
            public void onReceivedTitle(String title) {
                // Empty titles are ignored, so the header keeps the last non-empty title or the
                // one passed in.
                if (!TextUtils.isEmpty(title)){
                    pageTitle = title;
                    titleView.setText(title);
                }
            }
        });
    }

    @Override
    protected void bindData() {

    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A plain Dialog with the fragment's theme, whose back handling gives webFragment the
        // press first.
        return new Dialog(requireContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                if (!webFragment.onBackPressed()) {
                    super.onBackPressed();
                }
            }
        };
    }
}
