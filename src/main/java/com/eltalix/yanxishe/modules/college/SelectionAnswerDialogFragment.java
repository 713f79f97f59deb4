/*
 * Dialog that shows a choice question's answer as rich text. show2 packs the answer list and
 * semester id into the arguments and adds the dialog. initView then turns the answer list into
 * title, HTML-text and image elements and hands them to a child BaseRichTextFragment. The close
 * button and the top area both dismiss it.
 */
package com.eltalix.yanxishe.modules.college;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import app.common.ScreenUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.RichTextInfo;
import com.eltalix.yanxishe.modules.college.entity.local.BaseRichMetaInfo;
import com.eltalix.yanxishe.modules.college.entity.local.RichElementHtmlText;
import com.eltalix.yanxishe.modules.college.entity.local.RichElementImgView;
import com.eltalix.yanxishe.modules.college.entity.local.RichElementTitle;
import com.eltalix.yanxishe.modules.college.weight.LinearLayoutMaxHeight;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectionAnswerDialogFragment extends AbsBaseDialogFragment {

    /**
     * Found again in the child container after recreation, so the content is not added twice.
     */
    BaseRichTextFragment richTextFragment;
    LinearLayoutMaxHeight contentRoot;
    /**
     * Null when no arguments were given, which gives the rich text fragment an empty element list.
     */
    List<RichTextInfo> answerList = null;
    /**
     * Passed into every element buildMetaInfoList creates.
     */
    int semesterId;

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public boolean isWrapHeight() {
        return true;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    protected void initView(View view) {

        Bundle arguments = getArguments();
        if(null != arguments) {
            // The list was stored as a Serializable by show2; the cast relies on show2 having
            // passed an ArrayList of RichTextInfo.
            answerList = (List<RichTextInfo>) arguments.getSerializable("answer_rich_list");
            semesterId = arguments.getInt(CollegeSelectionActivity.SEMESTER_ID);
        }

        // Cap the dialog content at roughly 72% of the screen height
        contentRoot = (LinearLayoutMaxHeight) view.findViewById(R.id.ll_content_root);
        contentRoot.setMaxHeight( (int) (ScreenUtils.getInstance().getScreenHeight(context) * 0.7196402F));

        richTextFragment = (BaseRichTextFragment) getChildFragmentManager().findFragmentById(R.id.fl_container);
        // The element list is built only when the child fragment is created, so a restored child
        // keeps the content it was given first.
        if (null == richTextFragment) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            richTextFragment = new BaseRichTextFragment();
            Bundle argument = new Bundle();
            argument.putSerializable("rich_meta_info_list",(Serializable) buildMetaInfoList(answerList));
            richTextFragment.setArguments(argument);


            // commitAllowingStateLoss avoids an exception if the dialog's state was already saved.
            transaction.add(R.id.fl_container,richTextFragment).commitAllowingStateLoss();
        }

        view.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        // view_top is a separate tappable area that dismisses the dialog like the close button.
        view.findViewById(R.id.view_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root params are not applied against a
        // container.
        return inflater.inflate(R.layout.fragment_dialog_richtext,null);
    }

    /**
     * The order of dataList is kept and each entry is matched on dtype. "title" gives a title
     * element, "text" an HTML element from content, and "img" an image element with full and
     * thumbnail URLs. Other dtypes are dropped, so [title, video, img] yields two elements. A null
     * list yields an empty one.
     */
    private  List<BaseRichMetaInfo>  buildMetaInfoList(List<RichTextInfo>  dataList){
        List<BaseRichMetaInfo> metaList = new ArrayList<>();
        if (null != dataList) {
            for (RichTextInfo info : dataList) {
                if (TextUtils.equals(info.getDtype(), "title")) {
                    RichElementTitle titleData = new RichElementTitle(semesterId);
                    titleData.setText(info.getTitle());
                    metaList.add(titleData);
                } else if (TextUtils.equals(info.getDtype(), "text")) {

                    RichElementHtmlText htmlText = new RichElementHtmlText(semesterId);
                    htmlText.setHtml(info.getContent());
                    metaList.add(htmlText);
                } else if (TextUtils.equals(info.getDtype(), "img")) {
                    RichElementImgView imgView = new RichElementImgView(semesterId);
                    imgView.setImage_url(info.getImage_url());
                    imgView.setThumb_url(info.getThumb_url());
                    metaList.add(imgView);
                }
            }

        }
        return  metaList;
    }

    /**
     * Does nothing for a null or finishing activity, where adding a fragment would fail or be
     * pointless.
     */
    public static void show2(AbsBaseActivity activity,ArrayList<RichTextInfo> richList,int semesterId) {
        if(null == activity  || activity.isFinishing() ) {
            return;
        }
        SelectionAnswerDialogFragment frg = new SelectionAnswerDialogFragment();
        Bundle args =  new Bundle();
        // richList must stay an ArrayList so it can be stored as a Serializable; initView reads it
        // back under the same key.
        args.putSerializable("answer_rich_list",richList);
        args.putInt(CollegeSelectionActivity.SEMESTER_ID,semesterId);
        frg.setArguments(args);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // Added with a tag and no container, so the dialog shows as a window rather than inside a
        // layout.
        transaction.add(frg,"colledge_selection_item_anwser_fragment");
        transaction.commitAllowingStateLoss();
    }

}
