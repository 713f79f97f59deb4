package com.github.drarilio.sketch;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Stand-in for Sketch's ImageView display extension ({@code displayImage}: show the image at a uri
 * in an ImageView, with the request's listener set in the builder block, {@code listener}).
 * The image is loaded through Glide; the listener hears start, then error or success.
 */
public final class ImageViewExtensionsKt {

    private ImageViewExtensionsKt() {
    }

    public static void displayImage(ImageView imageView, String uri, Function1<Builder, Unit> configBlock) {
        Builder builder = new Builder(uri);
        configBlock.invoke(builder);
        if (builder.onStart != null) {
            builder.onStart.invoke(builder.request);
        }
        Glide.with(imageView).load(uri).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (builder.onError != null) {
                    // Glide may pass a null exception, so throwable can be null in this stub,
                    // unlike Sketch's error result.
                    builder.onError.invoke(builder.request, new ErrorResult(e));
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (builder.onSuccess != null) {
                    builder.onSuccess.invoke(builder.request, new SuccessResult(resource));
                }
                return false;
            }
        }).into(imageView);
    }

    /** A display request: the uri shown. */
    public static final class Request {
        public final String uri;

        Request(String uri) {
            this.uri = uri;
        }
    }

    public static final class ErrorResult {
        public final Throwable throwable;

        ErrorResult(Throwable throwable) {
            this.throwable = throwable;
        }
    }

    public static final class SuccessResult {
        public final Drawable drawable;

        SuccessResult(Drawable drawable) {
            this.drawable = drawable;
        }
    }

    /** The request's settings block; {@code listener} sets its listener (start, cancel, error, success). */
    public static final class Builder {
        final Request request;
        Function1<Request, Unit> onStart;
        /**
         * This stub stores the callback but never calls it, while Sketch calls it when a request
         * is cancelled.
         */
        Function1<Request, Unit> onCancel;
        Function2<Request, ErrorResult, Unit> onError;
        Function2<Request, SuccessResult, Unit> onSuccess;

        Builder(String uri) {
            this.request = new Request(uri);
        }

        public void listener(Function1<Request, Unit> onStart, Function1<Request, Unit> onCancel,
                      Function2<Request, ErrorResult, Unit> onError, Function2<Request, SuccessResult, Unit> onSuccess) {
            this.onStart = onStart;
            this.onCancel = onCancel;
            this.onError = onError;
            this.onSuccess = onSuccess;
        }
    }
}
