/*
 * Glide decoder that turns an input stream into an animated FrameSequenceDrawable wrapped in a
 * GifResource. Frame bitmaps are borrowed from the BitmapPool given to the constructor and
 * returned to it, so frame memory is shared with Glide's pool.
 */
package app.gif;

import android.graphics.Bitmap;
import android.support.gif.FrameSequence;
import android.support.gif.FrameSequenceDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.io.IOException;
import java.io.InputStream;

public class GifDecoder2 implements ResourceDecoder<InputStream, FrameSequenceDrawable> {

    private BitmapPool bitmapPool;

    public GifDecoder2(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options) throws IOException {
        // Accepts every stream without reading it, so any input routed to this decoder reaches
        // decode.
        return true;
    }

    @Nullable
    @Override
    public Resource<FrameSequenceDrawable> decode(@NonNull InputStream source, int width, int height, @NonNull Options options) throws IOException {
        FrameSequence frames = FrameSequence.decodeStream(source);
        FrameSequenceDrawable drawable = new FrameSequenceDrawable(frames, new FrameSequenceDrawable.BitmapProvider() {
            @Override
            public Bitmap acquireBitmap(int minWidth, int minHeight) {
                // Reuses a pooled ARGB_8888 bitmap of this size if the pool has one; otherwise
                // Glide allocates a new one.
                return bitmapPool.get(minWidth, minHeight, Bitmap.Config.ARGB_8888);
            }

            @Override
            public void releaseBitmap(Bitmap bitmap){
                // Bitmaps the drawable no longer needs go back to the pool for later frames or
                // other images.
                bitmapPool.put(bitmap);
            }
        });
        return new GifResource(drawable);
    }
}
