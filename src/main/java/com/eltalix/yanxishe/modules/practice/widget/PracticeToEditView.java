/*
 * A bar that routes to an answer page. bindDetail stores the detail and course info, sets the
 * button's label and visibility, and records whether editing is offered; the click handler set up
 * in the constructor reads those stored fields later to choose a destination. Call bindDetail
 * before the user can click, because until then both fields are null and a click does nothing.
 * hideEditButton can withdraw the button after binding.
 */
package com.eltalix.yanxishe.modules.practice.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.practice.api.IPractice;
import com.eltalix.yanxishe.modules.practice.entity.PracticeCourseInfo;
import com.eltalix.yanxishe.modules.practice.entity.PracticeSingleDetail;

import router.Router;

/**
 * The practice's "write my answer" bar: its button carries the practice's answer_edit_info name and
 * opens its page; where the course does not allow publishing (course_info.status 0) it opens the
 * course's no-permission page instead.
 */
public class PracticeToEditView extends FrameLayout {

    private final TextView editButton;
    private IPractice practice;
    private PracticeSingleDetail detail;
    private PracticeCourseInfo courseInfo;
    private boolean editable;

    public PracticeToEditView(Context context) {
        this(context, null);
    }

    public PracticeToEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_practice_to_edit, this, true);
        editButton = findViewById(R.id.tv_practice_to_edit);
        // The listener reads detail and courseInfo only when clicked, so it always uses the latest
        // values passed to bindDetail.
        editButton.setOnClickListener(v -> openEditPage());
    }

    public void setIPractice(IPractice practice) {
        this.practice = practice;
    }

    public void bindDetail(PracticeSingleDetail detail, PracticeCourseInfo courseInfo) {
        this.detail = detail;
        this.courseInfo = courseInfo;
        // The editable flag follows whether the server sent answer_edit_info; isEditable reports
        // it, and hideEditButton can clear it later.
        editable = detail.getAnswer_edit_info() != null;
        if (editable) {
            editButton.setText(detail.getAnswer_edit_info().getBtn_name());
            editButton.setVisibility(View.VISIBLE);
        } else {
            editButton.setVisibility(View.GONE);
        }
    }

    public void hideEditButton() {
        editable = false;
        editButton.setVisibility(View.GONE);
    }

    public boolean isEditable() {
        return editable;
    }

    private void openEditPage() {
        String url;
        // A course with status 0 wins over the edit page, even when answer_edit_info is present; a
        // null courseInfo falls through to the edit address.
        if (courseInfo != null && courseInfo.getStatus() == 0) {
            url = courseInfo.getNo_permission_page_url();
        } else {
            url = detail == null || detail.getAnswer_edit_info() == null ? "" : detail.getAnswer_edit_info().getPage_url();
        }
        // A null or empty address leaves the click with no effect instead of routing to an empty
        // Uri.
        if (!TextUtils.isEmpty(url)) {
            Router.getInstance().build(Uri.parse(url)).navigation(getContext());
        }
    }
}
