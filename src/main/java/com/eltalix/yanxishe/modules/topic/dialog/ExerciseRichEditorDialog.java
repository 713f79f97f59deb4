/*
 * Hosts a full-screen dialog where the user writes or edits an answer to a topic, with the
 * rich-text editor itself living in a child fragment. showDialog packs the topic and answer ids
 * into arguments; initView reads them, and initData creates the TopicEditViewModel, observes its
 * load and submit LiveData and asks it to load the topic, with a loading view shown during each
 * request. Once edit data arrives the editor fragment is created and reports word counts back,
 * which dim or brighten the publish label against the loaded minimum. Publishing, retrying and the
 * back-navigation save prompt all submit through the view model, and each pause hands the content
 * to it as a local draft.
 */
package com.eltalix.yanxishe.modules.topic.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.template.widget.HDPageLoadingView;
import com.eltalix.yanxishe.connect.ApiResponse;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.topic.entity.RichEditData;
import com.eltalix.yanxishe.modules.topic.fragment.ExerciseRichEditoFragment;
import com.eltalix.yanxishe.modules.topic.viewmodel.TopicEditViewModel;
import com.eltalix.yanxishe.tools.FragmentViewModelClearer;

import app.common.ClickGuard;
import app.ui.util.BitmapUtils;
import app.ui.util.KeyboardVisibilityMonitor;

public class ExerciseRichEditorDialog extends AbsBaseDialogFragment implements
        ExerciseRichEditoFragment.WordCountListener, KeyboardVisibilityMonitor.KeyboardListener {


    private View closeView;
    private TextView backView;
    private TextView titleView;
    private TextView publishView;
    /**
     * Stays 0 until showEditFragment sets it from the loaded data.
     */
    private int minWordsNum;
    private HDPageLoadingView loadingView;
    private KeyboardVisibilityMonitor keyboardHelper;

    private ExerciseRichEditoFragment editFragment;
    private TopicEditViewModel viewModel;

    public int topicId;
    public int answerId;

    @Override
    protected void initView(View view) {
        // The ids come from the Bundle built in showDialog; without arguments both stay 0 and are
        // still passed to initTopic.
        Bundle arguments = getArguments();
        if (arguments != null) {
            topicId = arguments.getInt("topic_id");
            answerId = arguments.getInt("answer_id");
        }
        closeView = view.findViewById(R.id.top_close_view);
        backView = view.findViewById(R.id.tv_back);
        titleView = view.findViewById(R.id.tv_title);
        publishView = view.findViewById(R.id.tv_publish);
        // Starts dimmed, the same look onWordCountChange uses for a count below the minimum.
        publishView.setAlpha(0.4f);
        loadingView = new HDPageLoadingView(context);
    }

    @Override
    protected void bindListener() {
        publishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickGuard.isFastClick()) {
                    // The dimmed alpha does not block the click; submission happens only when
                    // ClickGuard does not flag a fast repeat click and the child fragment exists
                    // and reports a valid answer.
                    if (editFragment != null && editFragment.isAnswerValid()) {
                        saveAnswer(0);
                    }
                }
            }
        });
        View.OnClickListener cancel = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both close controls go through the dialog's overridden onBackPressed, so they
                // get the same empty-content check and save prompt as the back key.
                getDialog().onBackPressed();
            }
        };
        closeView.setOnClickListener(cancel);
        backView.setOnClickListener(cancel);
        // keyboardHelper is only created at the end of initData, so this call needs initData to
        // have run before bindListener.
        keyboardHelper.setListener(this);

    }

    @Override
    protected void initData() {
        viewModel = new ViewModelProvider(this).get(TopicEditViewModel.class);

        viewModel.getRichEditLiveData().observe(this, new Observer<ApiResponse<RichEditData>>() {
            @Override
            public void onChanged(ApiResponse<RichEditData> apiResponse) {
                if (apiResponse instanceof ApiResponse.Loading) {
                    loadingView.showProgress(true, "努力加载中...");
                } else if (apiResponse instanceof ApiResponse.Failure) {
                    loadingView.hideProgress();

                } else if (apiResponse instanceof ApiResponse.Success) {
                    loadingView.hideProgress();
                    RichEditData data = ((ApiResponse.Success<RichEditData>) apiResponse).getData();
                    showEditFragment(data);
                }
            }
        });
        viewModel.getMessageLiveData().observe(this, new Observer<ApiResponse<String>>() {
            @Override
            public void onChanged(ApiResponse<String> apiResponse) {
                if (apiResponse instanceof ApiResponse.Loading) {
                    loadingView.showProgress(true, "正在提交...");
                } else if (apiResponse instanceof ApiResponse.Failure) {
                    loadingView.hideProgress();
                    // A failed submit shows the error message with a choice to retry, which
                    // resubmits with status 0, or to exit.
                    showErrorDialog(((ApiResponse.Failure) apiResponse).getThrowable().getMessage());
                } else if (apiResponse instanceof ApiResponse.Empty) {
                    loadingView.hideProgress();
                } else if (apiResponse instanceof ApiResponse.Success) {
                    loadingView.hideProgress();
                    // On success the returned message string is toasted and the dialog closes;
                    // until then the dialog stays open while the submit is in flight.
                    ToastUtils.showShort(((ApiResponse.Success<String>) apiResponse).getData());
                    dismissAllowingStateLoss();
                }
            }
        });
        viewModel.initTopic(topicId, answerId);
        // Built from the dialog's window; see bindListener for the call order this requires.
        keyboardHelper = new KeyboardVisibilityMonitor(getDialog().getWindow(), true);
    }

    private void showEditFragment(RichEditData data) {
        minWordsNum = data.getMinWordsNum();
        // Each successful load replaces whatever editor fragment is in fragment_layout with a
        // fresh one built from the data, and registers this dialog as its word-count listener.
        editFragment = new ExerciseRichEditoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ExerciseRichEditoFragment.ARG_RICH_EDIT_DATA, data);
        editFragment.setArguments(bundle);
        editFragment.setWordCountListener(this);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_layout, editFragment);
        transaction.commit();
    }

    @Override
    protected void bindData() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentViewModelClearer.clearViewModel(this);
        setStyle(STYLE_NORMAL, R.style.ExerciseRichEditorDialogStyle);
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // keyboardHelper is null if the dialog is dismissed before initData created it.
        if (keyboardHelper != null) {
            keyboardHelper.destroy();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(requireContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                // Before the edit data has loaded there is nothing to lose, so the dialog closes
                // directly.
                if (editFragment == null) {
                    super.onBackPressed();
                    return;
                }
                String contentValue;
                contentValue = TextUtils.isEmpty(editFragment.getContent()) ? "" : editFragment.getContent();
                // Html.fromHtml drops tags and removeWhitespace strips spaces, so content such as
                // "<p> </p>" counts as empty; back closes without a prompt only when this and the
                // title are both empty.
                if (TextUtils.isEmpty(BitmapUtils.removeWhitespace(Html.fromHtml(contentValue).toString()))
                        && TextUtils.isEmpty(editFragment.getTitle2())) {
                    super.onBackPressed();
                } else {
                    showSaveConfirmDialog();
                }
            }
        };
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.topic_dialog_exercise_richeditor, container, false);
    }


    private void saveAnswer(int status) {
        // Reads the current title and HTML content straight from the child fragment; every caller
        // is reached only after editFragment has been created.
        viewModel.submitAnswer(status, editFragment.getTitle2(), editFragment.getContent());
    }


    public static void showDialog(FragmentManager fragmentManager, int topicId, int answerId) {
        ExerciseRichEditorDialog dialog = new ExerciseRichEditorDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("topic_id", topicId);
        bundle.putInt("answer_id", answerId);
        dialog.setArguments(bundle);
        // The simple class name serves as the fragment tag.
        dialog.show(fragmentManager, ExerciseRichEditorDialog.class.getSimpleName());
    }

    @Override
    public void keyBoardShow(int height) {
        if (editFragment != null) {
            editFragment.keyBoardShow(height);
        }
    }

    @Override
    public void keyBoardHide(int height) {
        if (editFragment != null) {
            editFragment.keyBoardHide(height);
        }
    }

    @Override
    public void onWordCountChange(int words) {
        // Example: with minWordsNum 50, 49 words keep the publish label at 0.4 alpha and 50 words
        // raise it to 1.0; this only changes the look.
        if (words >= minWordsNum) {
            publishView.setAlpha(1.0f);
        } else {
            publishView.setAlpha(0.4f);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 离开界面，保存草稿
        if (editFragment != null) {
            // Runs on every pause, including the one caused by dismissing the dialog, so the
            // latest title and content reach the view model as a local draft.
            viewModel.saveLocalDraft(editFragment.getTitle2(), editFragment.getContent());
        }
    }

    private void showErrorDialog(String message) {
        new MaterialDialog.Builder(context)
                .content(message)
                .positiveText("重试")
                .negativeText("退出")
                .onAny((dialog, which) -> onRetryAction(dialog, which))
                .show();
    }

    private void onRetryAction(MaterialDialog dialog, DialogAction which) {
        if (which == DialogAction.POSITIVE) {
            // Retry resubmits the current content with status 0, the same as the publish button.
            saveAnswer(0);
        } else if (which == DialogAction.NEGATIVE) {
            dismiss();
        }
    }

    private void showSaveConfirmDialog() {
        new MaterialDialog.Builder(context)
                .canceledOnTouchOutside(false)
                .content("是否保存编辑内容?")
                .positiveText("保存")
                .negativeText("不保存")
                .onAny((dialog, which) -> onSaveConfirmAction(dialog, which))
                .show();
    }


    private void onSaveConfirmAction(MaterialDialog dialog, DialogAction which) {
        if (which == DialogAction.POSITIVE) {
            // Saving submits with status 1; the dialog stays open until the message observer sees
            // Success and dismisses it.
            saveAnswer(1);
        }
        if (which == DialogAction.NEGATIVE) {
            // Called before dismiss because removing the fragment pauses it, and onPause would
            // otherwise pass the content to saveLocalDraft.
            viewModel.disableDraftSaving();
            dismiss();
        }
    }

}
