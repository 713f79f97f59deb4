/*
 * Shows a video's manuscript text in a half-screen panel that slides up from the bottom. The
 * static show method creates the fragment, passes the SeriesVideoDetailModel through its arguments
 * and puts it into the bottom-slide container; initData reads the model back, bindData writes its
 * manuscript into the text view, and a tap on the top bar closes the panel by popping the back
 * stack.
 */
package com.eltalix.yanxishe.modules.course.replay;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.replay.entity.SeriesVideoDetailModel;

public class ReplayDocumentHalfFragment extends AbsBaseFragment implements View.OnClickListener {
    private SeriesVideoDetailModel seriesVideoDetailModel;

    private TextView documentView;
    private RelativeLayout topLayout;

    /**
     * The context must be an AbsBaseActivity, since its support fragment manager is needed; any
     * other context throws ClassCastException at the cast.
     */
    public static ReplayDocumentHalfFragment show(Context context, SeriesVideoDetailModel seriesVideoDetailModel) {
        FragmentManager fm = ((AbsBaseActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The same slide-in and slide-out pair serves both the forward transaction and its
        // reversal when the back stack is popped.
        ft.setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out);
        final ReplayDocumentHalfFragment fragment = new ReplayDocumentHalfFragment();
        Bundle args = new Bundle();
        args.putSerializable("seriesVideoDetailModel", seriesVideoDetailModel);
        fragment.setArguments(args);
        // Replace drops whatever fragment the container holds, so only one bottom panel shows at a
        // time.
        ft.replace(R.id.layout_bottom_slide_content, fragment, "ReplayDocumentHalfFragment");
        if (ft.isAddToBackStackAllowed()) {
            ft.addToBackStack("BottomSlideFragment");
        }
        ft.commit();
        return fragment;
    }

    private void close() {
        // Does nothing once the fragment has no activity or the activity is finishing, so a late
        // tap cannot touch a fragment manager that is going away.
        if (getActivity() == null || getActivity().isFinishing()) return;
        getActivity().getSupportFragmentManager().popBackStack();
    }


    @Override
    protected void initData() {
        if (getArguments() != null) {
            seriesVideoDetailModel = (SeriesVideoDetailModel) getArguments().getSerializable("seriesVideoDetailModel");
        }
    }



    @Override
    protected void initView(View rootView) {
        documentView = (TextView) rootView.findViewById(R.id.tv_document);
        topLayout = (RelativeLayout)rootView.findViewById(R.id.rl_top);
    }

    @Override
    protected void bindListener() {
        topLayout.setOnClickListener(this);
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_replay_document_half_screen, null);
    }

    @Override
    protected void bindData() {
        if(seriesVideoDetailModel != null){
            documentView.setText(seriesVideoDetailModel.getVideo_manuscript());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == R.id.rl_top) {
            close();
        }
    }
}
