/*
 * Requests the photo list for one id, turns each VPhoto into an Image (type 1, with thumbnail and
 * original URL) and shows the images in a GridView through ImageSelectorAdapter. bindData sends
 * the request, onSuccess refills the shared lists and refreshes the adapter, and a tap on an image
 * sends it out in a Bundle through BroadcastUtils.
 */
package com.eltalix.yanxishe.modules.course.note;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.ImageSelectorAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.VPhoto;
import com.eltalix.yanxishe.entity.content.VPhotoContent;
import com.eltalix.yanxishe.entity.local.Image;
import com.eltalix.yanxishe.tools.BroadcastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The lint check is suppressed because of the constructor that takes an argument; id is set only
 * there, so an instance built with the no-argument constructor requests with a null id.
 */
@SuppressLint("ValidFragment")
public class VPhotoFragment extends AbsBaseFragment {

    public static final int GET_V_PHOTO = 1;

    /**
     * temp holds the last response's VPhoto list and list holds the Image objects the adapter
     * displays; both are reused across responses.
     */
    private List<VPhoto> temp;
    private String id;

    private List<Image> list;

    private ImageSelectorAdapter mAdapter;

    private GridView mGridView;

    private CallBackListener mListener;

    public VPhotoFragment() {
    }

    public VPhotoFragment(String id) {
        this.id = id;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_v_photo, null);
    }

    @Override
    protected void initView(View view) {
        mGridView = view.findViewById(R.id.gridView_v_photo);
    }

    @Override
    protected void initData() {
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        // Sends the id as a one-element array each time bindData runs.
        mRequestFactory.getVPhoto(this, new String[]{id}, GET_V_PHOTO);
    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case GET_V_PHOTO:
                VPhotoContent mContent = mGsonUtils.handleResult(response,VPhotoContent.class);
                // A failed parse or a missing photo list leaves the grid as it was.
                if (mContent != null && mContent.getPhoto_list() != null) {

                    if (temp == null) {
                        temp = new ArrayList<>();
                    }

                    // Both lists are cleared and refilled in place because the adapter keeps the
                    // reference to list that it was built with.
                    temp.clear();
                    temp.addAll(mContent.getPhoto_list());

                    if (list == null) {
                        list = new ArrayList<>();
                    }

                    list.clear();

                    for (int i = 0; i < temp.size(); i++) {
                        Image mImage = new Image();
                        // Every Image built here gets type 1.
                        mImage.setType(1);
                        mImage.setThumbnail(temp.get(i).getThumbnail());
                        mImage.setOriginal(temp.get(i).getOriginal_url());
                        list.add(mImage);
                    }

                    if (mAdapter == null) {
                        mAdapter = new ImageSelectorAdapter(list, mContext);
                        mAdapter.setOnImageClicked(mListener);
                        mGridView.setAdapter(mAdapter);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        // Errors change nothing, so the grid keeps its previous contents.
        switch (actionId) {
            case GET_V_PHOTO:
                break;
        }
    }

    private class CallBackListener implements ImageSelectorAdapter.OnImageClicked {

        @Override
        public void onImageClicked(Image mImage) {
            Bundle mBundle = new Bundle();
            mBundle.putParcelable("image", mImage);
            // The tapped Image goes out under the key "image".
            BroadcastUtils.image(mBundle);
        }
    }
}
