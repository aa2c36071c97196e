/*
 * Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage). The real library renders through
 * OpenGL ES on a GPU with its own Android-only native library, which no machine here has; this
 * computes the same blurs on the CPU, under the names the app calls.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {
    private Bitmap image;
    private GPUImageFilter filter;

    public GPUImage(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /**
     * Returns a new bitmap: the image with the filter applied. The image itself is not changed.
     */
    public Bitmap getBitmapWithFilterApplied() {
        return filter.apply(image);
    }
}
