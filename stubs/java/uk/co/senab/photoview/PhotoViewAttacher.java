// Stands in for PhotoView 1.x (uk.co.senab.photoview): PhotoViewAttacher, zoom and drag for any ImageView.
package uk.co.senab.photoview;

import android.widget.ImageView;

public class PhotoViewAttacher extends com.github.chrisbanes.photoview.PhotoViewAttacher {
    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }
}
