/*
 * Shows one image from a URL full screen in a dark, zoomable dialog. create() puts the URL in the
 * fragment arguments. onAttach keeps the context, and onCreateView sets up the dialog window.
 * onViewCreated finds the views, then loads the image through ImageLoaderUtils and hides the
 * loading view once Glide reports the image ready. A tap dismisses the dialog, and a long press is
 * handed to an optional BigImageListener.
 */
package com.eltalix.yanxishe.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;

public class BigImageFragment extends DialogFragment {

    public static String EXTRA_KEY_URL = "extra_key_url";

    private PhotoView mImageView;
    private View mLoadingView;
    private Context mContext;
    private String mUrl;

    private BigImageListener mBigImageListener;

    /**
     * A null or empty URL leaves the key out, so bindData later reads null and showImage skips
     * loading. The bundle is set in every case, so getArguments() is non-null for fragments built
     * here.
     */
    public static BigImageFragment create(String url) {
        BigImageFragment fragment = new BigImageFragment();
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(url)) {
            bundle.putString(EXTRA_KEY_URL, url);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppDialogFullDark);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // Inflated with a null parent, so the root view takes no layout params from a container.
        return inflater.inflate(R.layout.activity_chat_image, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mImageView = (PhotoView) view.findViewById(R.id.page_image);
        mLoadingView = view.findViewById(R.id.tv_loading);
        // bindData runs before bindListener, and both depend on mImageView, which is found just
        // above.
        bindData();
        bindListener();
    }

    protected void bindData() {
        Bundle arg = getArguments();
        // Relies on the arguments being set, as create() does. The value is null when no URL was
        // given.
        mUrl = arg.getString(EXTRA_KEY_URL);
        showImage(mUrl);
    }

    private void showImage(String url) {
        // Loading is skipped when the fragment is not attached or the URL is empty. In that case
        // the loading view stays visible.
        if (mContext != null && !TextUtils.isEmpty(url)) {
            ImageLoaderUtils.loadImage(mContext, url, mImageView, new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    // Returning false lets Glide go on with its default failure handling. The
                    // loading view is not hidden on failure.
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    if (mLoadingView != null) {
                        mLoadingView.setVisibility(View.INVISIBLE);
                    }
                    // Returning false lets Glide put the loaded resource into the target itself.
                    return false;
                }
            });
        }
    }


    protected void bindListener() {
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A tap anywhere on the image closes the dialog.
                dismiss();
            }
        });
        mImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Both branches return false, so the long press is never reported as consumed.
                if (mBigImageListener == null) {
                    return false;
                } else {
                    mBigImageListener.OnLongClickListener(v);
                }
                return false;
            }
        });
    }

    /**
     * May be called at any time before a long press. Passing null turns the callback off.
     */
    public void setBigImageListener(BigImageListener listener) {
        mBigImageListener = listener;
    }

    /**
     * Callback for the host, which receives the long-pressed image view.
     */
    public interface BigImageListener {
        void OnLongClickListener(View v);
    }

}
