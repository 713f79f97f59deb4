/*
 * Shows a confirm dialog built entirely from route extras and then closes itself; the activity
 * sets no layout of its own, so the dialog is all the user sees. initData fills in default button
 * labels and parses the optional colours, then calls showDialog. Each button can open its own
 * route URI and can also close the previous activity before this one finishes. Cancelling the
 * dialog only finishes the activity.
 */
package com.eltalix.yanxishe.arouter;

import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.application.utils.ActivityStack;

import router.Router;

@Route(name = "确认弹窗activity", path = DialogRedirectActivity.ROUTER_PATH)
public class DialogRedirectActivity extends AbsBaseActivity {

    /**
     * ARouter path under which this activity is registered; callers navigate here and pass the
     * extras named by the keys below.
     */
    public static final String ROUTER_PATH = "/dialog/redirect";

    /**
     * Extra keys for the dialog text and content colour; colour values go through
     * Color.parseColor, so they use forms such as "#RRGGBB" or a colour name.
     */
    public static final String TIPS_TITLE = "tips_title";
    public static final String TIPS_MESSAGE = "tips_msg";
    public static final String CONTENT_COLOR = "content_color";

    public static final String LEFT_COLOR = "left_color";
    public static final String RIGHT_COLOR = "right_color";

    /**
     * The right button is the dialog's positive action and the left button its negative action, so
     * each URL, label, colour and close flag pairs with that action.
     */
    public static final String RIGHT_URL = "right_url";
    public static final String LEFT_URL = "left_url";

    public static final String RIGHT_BUTTON_MSG = "right_button";
    public static final String LEFT_BUTTON_MSG = "left_button";

    /**
     * Close-flag keys; only the value 1 closes the previous activity, and any other value,
     * including the int default 0 when the extra is absent, leaves it open.
     */
    public static final String LEFT_CLOSE = "left_close";
    public static final String RIGHT_CLOSE = "right_close";


    @Autowired(name = TIPS_TITLE)
    public String tipsTitle;
    @Autowired(name = TIPS_MESSAGE)
    public String tipsMessage;
    @Autowired(name = CONTENT_COLOR)
    public String contentColor;

    @Autowired(name = LEFT_COLOR)
    public String leftColor;
    @Autowired(name = RIGHT_COLOR)
    public String rightColor;

    @Autowired(name = RIGHT_URL)
    public String rightUrl;
    @Autowired(name = LEFT_URL)
    public String leftUrl;

    @Autowired(name = RIGHT_BUTTON_MSG)
    public String rightButtonMsg;
    @Autowired(name = LEFT_BUTTON_MSG)
    public String leftButtonMsg;

    @Autowired(name = LEFT_CLOSE)
    public int leftClose;
    @Autowired(name = RIGHT_CLOSE)
    public int rightClose;

    /**
     * Fallback colours for the content and both buttons; they are kept when the matching extra is
     * empty or cannot be parsed.
     */
    private int contentColorInt = 0xFFDAB077;
    private int leftColorInt = 0xFFDAB077;
    private int rightColorInt = 0xFFDAB077;

    /**
     * Left empty: the activity has no layout and serves only as a host for the dialog.
     */
    @Override
    protected void setContentView() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A null or empty label falls back to the fixed defaults, confirm on the right and cancel
        // on the left.
        if (TextUtils.isEmpty(rightButtonMsg)) {
            rightButtonMsg = "确定";
        }
        if (TextUtils.isEmpty(leftButtonMsg)) {
            leftButtonMsg = "取消";
        }
        if (!TextUtils.isEmpty(contentColor)) {
            // Color.parseColor throws on an unknown format, for example "abc"; the exception is
            // caught and logged, so the default colour stays in place and the dialog still opens.
            try {
                contentColorInt = Color.parseColor(contentColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(leftColor)) {
            try {
                leftColorInt = Color.parseColor(leftColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(rightColor)) {
            try {
                rightColorInt = Color.parseColor(rightColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The dialog is built only after labels and colours are final, because the builder reads
        // them once.
        showDialog();
    }

    /**
     * Called for every button press through onAny; only the positive and negative actions are
     * handled, and each one runs the same three steps: open its URL, optionally close the previous
     * activity, then finish.
     */
    private void onDialogAction(MaterialDialog dialog, DialogAction which) {
        if (which == DialogAction.POSITIVE) {
            if (!TextUtils.isEmpty(rightUrl)) {
                // A non-empty URL is parsed and sent through Router, so it also passes through any
                // URI rewriting the router applies before the target opens.
                Uri uri = Uri.parse(rightUrl);
                Router.getInstance().build(uri).navigation(mContext);
            }
            // This runs after the navigation call, so the new page has already been requested
            // before the activity under this one is closed.
            if (rightClose == 1) {
                ActivityStack.getInstance().finishPreviousActivity();
            }
            // Finishing removes this layout-less activity after either button, so it does not stay
            // on the stack behind the dialog's result.
            finish();
        } else if (which == DialogAction.NEGATIVE) {
            if (!TextUtils.isEmpty(leftUrl)) {
                Uri uri = Uri.parse(leftUrl);
                Router.getInstance().build(uri).navigation(mContext);
            }
            if (leftClose == 1) {
                ActivityStack.getInstance().finishPreviousActivity();
            }
            finish();
        }
    }


    @Override
    protected void bindListener() {

    }

    /**
     * Builds and shows the MaterialDialog from the parsed fields. The title is null when no title
     * extra was given, and the button texts are never empty after initData.
     */
    private void showDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext)
                .title(tipsTitle)
                .content(tipsMessage)
                .contentColor(contentColorInt)
                .positiveText(rightButtonMsg)
                .positiveColor(rightColorInt)
                .negativeText(leftButtonMsg)
                .negativeColor(leftColorInt)
                .onAny((dialog, which) -> onDialogAction(dialog, which))
                .cancelListener(new DialogInterface.OnCancelListener() {
                    // Back press or an outside tap cancels the dialog; finishing here keeps the
                    // empty host activity from staying open with nothing on screen.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                });
        // The title is set again only when it is non-empty, so the builder's earlier title call is
        // the one that applies when no title was given.
        if (!TextUtils.isEmpty(tipsTitle)) {
            builder.title(tipsTitle);
        }
        builder.show();

    }
}
