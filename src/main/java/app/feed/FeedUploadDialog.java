/*
 * Wraps a custom dialog built from a fixed layout and exposes one text view in it for status
 * messages. findViews reads the dialog field, so setupDialog must have assigned dialog before the
 * constructor calls it.
 */
package app.feed;

import android.app.Activity;
import android.widget.TextView;

import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.dialog.CustomDialog;
import com.eltalix.yanxishe.person.R;

public class FeedUploadDialog extends BaseDialog {

    private TextView feedTextView;

    public FeedUploadDialog(Activity activity) {
        super(activity);
        findViews();
    }

    private void findViews() {
        feedTextView = dialog.findViewById(R.id.text_feed_upload);
    }

    @Override
    protected void setupDialog() {
        dialog = new CustomDialog.DialogBuilder(activity, R.style.AppDialog)
                .setLayout(R.layout.person_dialog_feed_upload)
                .setGravity(0)
                .build();
    }

    /**
     * findViewById returns null if the layout lacks that id, so the null check turns the call into
     * a no-op instead of a crash.
     */
    public void setStatusText(String text) {
        if (feedTextView != null) {
            feedTextView.setText(text);
        }
    }
}
