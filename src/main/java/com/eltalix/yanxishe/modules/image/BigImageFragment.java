/*
 * Shows one image full screen in a dark dialog. newInstance stores the url in the arguments, and
 * onViewCreated finds the zoomable image and loading views. bindData then reads the url back and
 * hands it to ImageLoaderUtils with a listener that hides the loading view once the image arrives.
 * A tap on the image dismisses the dialog, and a long press is forwarded to the optional
 * BigImageListener. The url is loaded only when a context has been attached and the string is
 * non-empty.
 */
package com.eltalix.yanxishe.modules.image;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.eltalix.bugatti.ImageLoaderUtils;

public class BigImageFragment extends DialogFragment {

    /**
     * Key under which newInstance stores the url and bindData reads it back.
     */
    public static String EXTRA_KEY_URL = "extra_key_url";
    private PhotoView photoView;
    private View loadingView;
    private String url;

    private Context context;
    /**
     * Receives long presses on the image; while it is null, a long press does nothing here.
     */
    private BigImageListener listener;

    public interface BigImageListener {
        void onImageLongClick(View v);
    }

    public static BigImageFragment newInstance(String url) {
        BigImageFragment fragment = new BigImageFragment();
        Bundle bundle = new Bundle();
        // A null or empty url is left out, so the arguments carry no url and loadImage later
        // returns without starting a load.
        if (!TextUtils.isEmpty(url))
            bundle.putString(EXTRA_KEY_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for loadImage, which skips loading while this is still null.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is built, for the full-screen dark theme
        // to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, com.eltalix.yanxishe.common.R.style.AppDialogFullDark);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, and the black
        // window background shows behind the image while it loads.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        return inflater.inflate(com.eltalix.yanxishe.common.R.layout.dialog_look_big_image, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        photoView = view.findViewById(com.eltalix.yanxishe.common.R.id.page_image);
        loadingView = view.findViewById(com.eltalix.yanxishe.common.R.id.tv_loading);
        // Both views must be looked up first, because bindData and bindListener use them.
        bindData();
        bindListener();
    }

    protected void bindData() {
        url = getArguments().getString(EXTRA_KEY_URL);
        loadImage(url);
    }

    protected void bindListener() {
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(listener != null) {
                    listener.onImageLongClick(view);
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }


    private void loadImage(String url) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }

        ImageLoaderUtils.loadImageWithListener(context, url, photoView, new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target target, boolean b) {
                // Returning false lets the loader handle the failure itself, and the loading view
                // stays visible.
                return false;
            }

            @Override
            public boolean onResourceReady(Object o, Object o2, Target target, DataSource dataSource, boolean b) {
                if(loadingView != null) {
                    loadingView.setVisibility(View.INVISIBLE);
                }
                // Returning false lets the loader still place the image into photoView as usual.
                return false;
            }
        });

    }

}
