// Stands in for Material Dialogs 0.9 (com.afollestad.materialdialogs): MaterialDialog and its Builder, a dialog
// with a title, a content text (or a list, a custom view, a progress bar or an input field) and up to three
// buttons whose presses go to the callbacks. Its view is built in code. The served AAR (0.9.6.0) needs the
// old android.support library.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class MaterialDialog extends Dialog implements View.OnClickListener {

    public interface SingleButtonCallback {
        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    public interface InputCallback {
        void onInput(@NonNull MaterialDialog dialog, CharSequence input);
    }

    protected final Builder builder;
    private TextView titleView;
    private TextView contentView;
    private ProgressBar progressBar;
    private EditText inputView;
    private Button positiveButton;
    private View rootView;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        rootView = buildView();
        setContentView(rootView);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        if (builder.cancelListener != null) {
            setOnCancelListener(builder.cancelListener);
        }
        if (builder.backgroundColor != 0 && getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
        }
    }

    public final Builder getBuilder() {
        return builder;
    }

    public final View getView() {
        return rootView;
    }

    private View buildView() {
        Context context = builder.context;
        int padding = dp(24);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, dp(8));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(builder.titleGravity.getGravityInt());
        if (builder.titleColor != 0) {
            titleView.setTextColor(builder.titleColor);
        }
        titleView.setText(builder.title);
        titleView.setVisibility(TextUtils.isEmpty(builder.title) ? View.GONE : View.VISIBLE);
        root.addView(titleView);

        contentView = new TextView(context);
        contentView.setGravity(builder.contentGravity.getGravityInt());
        contentView.setLineSpacing(0, builder.contentLineSpacing);
        if (builder.contentColor != 0) {
            contentView.setTextColor(builder.contentColor);
        }
        contentView.setText(builder.content);
        contentView.setVisibility(builder.content == null ? View.GONE : View.VISIBLE);
        root.addView(contentView);

        if (builder.customView != null) {
            View custom = builder.customView;
            if (custom.getParent() instanceof ViewGroup) {
                ((ViewGroup) custom.getParent()).removeView(custom);
            }
            if (builder.wrapCustomViewInScroll) {
                ScrollView scroll = new ScrollView(context);
                scroll.addView(custom);
                custom = scroll;
            }
            root.addView(custom);
        }
        if (builder.items != null) {
            for (int i = 0; i < builder.items.size(); i++) {
                root.addView(itemView(i, builder.items.get(i)));
            }
        }
        if (builder.progressMax >= 0) {
            progressBar = new ProgressBar(context, null, builder.progressIndeterminate
                    ? android.R.attr.progressBarStyle : android.R.attr.progressBarStyleHorizontal);
            progressBar.setIndeterminate(builder.progressIndeterminate);
            progressBar.setMax(builder.progressMax);
            root.addView(progressBar);
        }
        if (builder.inputCallback != null) {
            inputView = new EditText(context);
            inputView.setHint(builder.inputHint);
            inputView.setText(builder.inputPrefill);
            if (builder.inputType != -1) {
                inputView.setInputType(builder.inputType);
            }
            root.addView(inputView);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        addButton(buttons, builder.neutralText, 0, DialogAction.NEUTRAL);
        addButton(buttons, builder.negativeText, builder.negativeColor, DialogAction.NEGATIVE);
        positiveButton = addButton(buttons, builder.positiveText, builder.positiveColor, DialogAction.POSITIVE);
        root.addView(buttons);

        if (inputView != null && builder.inputMax > 0) {
            inputView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    checkInputLength(s);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            checkInputLength(inputView.getText());
        }
        return root;
    }

    private void checkInputLength(CharSequence text) {
        if (positiveButton != null) {
            int length = text == null ? 0 : text.length();
            positiveButton.setEnabled(length >= builder.inputMin && length <= builder.inputMax);
        }
    }

    private View itemView(final int position, final CharSequence text) {
        TextView item = new TextView(builder.context);
        item.setText(text);
        item.setPadding(0, dp(12), 0, dp(12));
        item.setOnClickListener(v -> {
            if (builder.listCallback != null) {
                builder.listCallback.onSelection(this, v, position, text);
            }
            if (builder.autoDismiss) {
                dismiss();
            }
        });
        return item;
    }

    private Button addButton(LinearLayout parent, CharSequence text, @ColorInt int color, DialogAction action) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Button button = new Button(builder.context);
        button.setText(text);
        button.setTag(action);
        if (color != 0) {
            button.setTextColor(color);
        }
        button.setOnClickListener(this);
        parent.addView(button);
        return button;
    }

    @Override
    public void onClick(View v) {
        DialogAction action = (DialogAction) v.getTag();
        SingleButtonCallback callback = action == DialogAction.POSITIVE ? builder.onPositive
                : action == DialogAction.NEGATIVE ? builder.onNegative : builder.onNeutral;
        if (action == DialogAction.POSITIVE && inputView != null) {
            builder.inputCallback.onInput(this, inputView.getText());
        }
        if (callback != null) {
            callback.onClick(this, action);
        }
        if (builder.onAny != null) {
            builder.onAny.onClick(this, action);
        }
        if (builder.autoDismiss) {
            dismiss();
        }
    }

    public final void setContent(CharSequence content) {
        contentView.setText(content);
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        setTitle(builder.context.getString(titleId));
    }

    public final void setActionButton(@NonNull DialogAction which, @StringRes int titleRes) {
        // A button whose text was empty when the dialog was built has no view in this stub, so
        // nothing changes for it. In Material Dialogs all three action buttons are in the layout,
        // and setting a title also makes a hidden button visible.
        Button button = rootView.findViewWithTag(which);
        if (button != null) {
            button.setText(titleRes);
        }
    }

    public final void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public final EditText getInputEditText() {
        return inputView;
    }

    private int dp(int value) {
        return (int) (value * builder.context.getResources().getDisplayMetrics().density);
    }

    public static class Builder {
        protected final Context context;
        CharSequence title;
        GravityEnum titleGravity = GravityEnum.START;
        int titleColor;
        CharSequence content;
        GravityEnum contentGravity = GravityEnum.START;
        int contentColor;
        float contentLineSpacing = 1.2f;
        CharSequence positiveText;
        CharSequence negativeText;
        /**
         * This stub has no setter for the neutral text or for onNeutral, so both stay null and the
         * neutral button is never built; Material Dialogs' Builder has neutralText and onNeutral.
         */
        CharSequence neutralText;
        int positiveColor;
        int negativeColor;
        int backgroundColor;
        SingleButtonCallback onPositive;
        SingleButtonCallback onNegative;
        SingleButtonCallback onNeutral;
        SingleButtonCallback onAny;
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;
        boolean autoDismiss = true;
        DialogInterface.OnCancelListener cancelListener;
        List<CharSequence> items;
        ListCallback listCallback;
        View customView;
        boolean wrapCustomViewInScroll;
        boolean progressIndeterminate;
        int progressMax = -1;
        CharSequence inputHint;
        CharSequence inputPrefill;
        InputCallback inputCallback;
        int inputType = -1;
        int inputMin;
        int inputMax = -1;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public final Context getContext() {
            return context;
        }

        public Builder title(@NonNull CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder title(@StringRes int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder titleGravity(@NonNull GravityEnum gravity) {
            this.titleGravity = gravity;
            return this;
        }

        public Builder titleColor(@ColorInt int color) {
            this.titleColor = color;
            return this;
        }

        public Builder titleColorRes(@ColorRes int colorRes) {
            return titleColor(ContextCompat.getColor(context, colorRes));
        }

        public Builder content(@NonNull CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder content(@StringRes int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder contentGravity(@NonNull GravityEnum gravity) {
            this.contentGravity = gravity;
            return this;
        }

        public Builder contentColor(@ColorInt int color) {
            this.contentColor = color;
            return this;
        }

        public Builder contentColorRes(@ColorRes int colorRes) {
            return contentColor(ContextCompat.getColor(context, colorRes));
        }

        public Builder contentLineSpacing(float multiplier) {
            this.contentLineSpacing = multiplier;
            return this;
        }

        public Builder positiveText(@NonNull CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder positiveText(@StringRes int textRes) {
            return positiveText(context.getText(textRes));
        }

        public Builder negativeText(@NonNull CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder negativeText(@StringRes int textRes) {
            return negativeText(context.getText(textRes));
        }

        public Builder positiveColor(@ColorInt int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder positiveColorRes(@ColorRes int colorRes) {
            return positiveColor(ContextCompat.getColor(context, colorRes));
        }

        public Builder negativeColor(@ColorInt int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder negativeColorRes(@ColorRes int colorRes) {
            return negativeColor(ContextCompat.getColor(context, colorRes));
        }

        public Builder backgroundColor(@ColorInt int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder onPositive(@NonNull SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(@NonNull SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder onAny(@NonNull SingleButtonCallback callback) {
            this.onAny = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            this.canceledOnTouchOutside = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /** Whether a button press or a list selection closes the dialog (it does by default). */
        public Builder autoDismiss(boolean dismiss) {
            this.autoDismiss = dismiss;
            return this;
        }

        public Builder cancelListener(@NonNull DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Builder items(@NonNull Collection<?> collection) {
            CharSequence[] array = new CharSequence[collection.size()];
            int i = 0;
            for (Object item : collection) {
                array[i++] = String.valueOf(item);
            }
            return items(array);
        }

        public Builder items(@ArrayRes int itemsRes) {
            return items(context.getResources().getTextArray(itemsRes));
        }

        public Builder items(@NonNull CharSequence... items) {
            this.items = Arrays.asList(items);
            return this;
        }

        public Builder itemsCallback(@NonNull ListCallback callback) {
            this.listCallback = callback;
            return this;
        }

        public Builder customView(@NonNull View view, boolean wrapInScrollView) {
            // Nothing here checks whether content, items, input or a progress bar is also set; all
            // of them are stacked around the custom view. Material Dialogs' customView throws
            // IllegalStateException when any of these is already set.
            this.customView = view;
            this.wrapCustomViewInScroll = wrapInScrollView;
            return this;
        }

        public Builder customView(@LayoutRes int layoutRes, boolean wrapInScrollView) {
            return customView(LayoutInflater.from(context).inflate(layoutRes, null), wrapInScrollView);
        }

        public Builder progress(boolean indeterminate, int max) {
            this.progressIndeterminate = indeterminate;
            this.progressMax = max;
            return this;
        }

        public Builder input(CharSequence hint, CharSequence prefill, @NonNull InputCallback callback) {
            this.inputHint = hint;
            this.inputPrefill = prefill;
            this.inputCallback = callback;
            return this;
        }

        public Builder inputType(int type) {
            this.inputType = type;
            return this;
        }

        /** The positive button is enabled only while the input's length is within min..max. */
        public Builder inputRange(int minLength, int maxLength) {
            this.inputMin = minLength;
            this.inputMax = maxLength;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
