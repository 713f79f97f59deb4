package com.eltalix.yanxishe.modules.debug;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.http.HttpRequestUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eltalix.yanxishe.web.R;
import com.eltalix.yanxishe.web.WebViewActivity;

import java.util.regex.Pattern;

@Route(path = "/web/test/custom")
public class WebviewTestActivity extends WebViewActivity {
    public static final String ROUTER_PATH = "/web/test/custom";
    @Autowired(name = "title")
    public String mTitle;
    @Autowired(name = "url")
    public String mUrl;
    @Autowired(name = "page_id")
    public String mPageId;


    /**
     * Per-instance flag, so a recreated activity starts at false and opens the dialog again on its
     * first onResume.
     */
    boolean autoShownDialog = false;
    Pattern hostPortPattern = Pattern.compile("(((http|ftp|https|yanxishe)://)?)([a-zA-Z0-9.-])(:[0-9]{1,4})/[a-zA-Z0-9&%./-~-]*");
    Pattern urlPattern = Pattern.compile("(http|ftp|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?");

    /**
     * Reads the text straight from the dialog's input field, because the input callback passed in
     * showDialog does nothing.
     */
    private void handleDialogAction(MaterialDialog dialog, DialogAction action) {
        if (action == DialogAction.POSITIVE) {
            String input = dialog.getInputEditText().getText().toString();
            if (!TextUtils.isEmpty(input)) {
                // Appends the shared request parameters and user-info parameters before loading,
                // and keeps the result in mUrl.
                mUrl = HttpRequestUtils.appendCommonParams(input, HttpRequestUtils.getUserInfoParams());
                webView.loadOrignUrl(mUrl);
            } else {
                // An empty entry loads nothing and only shows a message.
                showMsg("地址不能为空");
            }
        } else if (action == DialogAction.NEGATIVE) {
        }
    }

    @Override
    protected void bindListener() {
        super.bindListener();
        // Lets the dialog be opened again at any time after the automatic first showing.
        FloatingActionButton floatAction = findViewById(R.id.float_action);
        floatAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Set after the base initData runs, replacing whatever url the injector filled in.
        mUrl = "http://www.company.example";

    }

    public String matchUrlLinkFromClipboard() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clipData = cm.getPrimaryClip();
        // Only the first clip item is checked; a missing clip, a non-text item or empty text all
        // fall through to "".
        if (clipData != null && clipData.getItemCount() > 0) {
            ClipData.Item item = clipData.getItemAt(0);
            if (item != null && item.getText() != null) {
                String pasteText = item.getText().toString();
                if (!TextUtils.isEmpty(pasteText)) {
                    if (urlPattern.matcher(pasteText).matches()) {
                        return pasteText;
                    }
                }
            }
        }

        return "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the dialog only on the first resume, not on every return to the screen.
        if (!autoShownDialog) {
            showDialog();
            autoShownDialog = true;
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_webview_test);
        setPageInfo(mTitle, mUrl, mPageId);
    }

    /**
     * Picks the clipboard address or the plain scheme prefix as the starting text, then shows the
     * dialog.
     */
    public void showDialog() {
        String linkFromClipboard = matchUrlLinkFromClipboard();
        String preInput = TextUtils.isEmpty(linkFromClipboard) ? "https://" : linkFromClipboard;
        // inputRange sets the allowed length to 12 through 2000 characters, and onAny sends every
        // button press to handleDialogAction.
        new MaterialDialog.Builder(mContext)
                .content("请输入测试地址")
                .inputRange(12, 2000)
                .inputType(InputType.TYPE_TEXT_VARIATION_URI)
                .input("you test url", preInput, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                    }
                })
                .positiveText("跳转")
                .negativeText("清空")
                .onAny((dialog, action) -> handleDialogAction(dialog, action))
                .show();
    }
}
