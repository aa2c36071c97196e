/*
 * Part of the CPU stand-in for GPUImage 1.x (see GPUImage.java): a box blur by jhlabs' filter.
 */
package jp.co.cyberagent.android.gpuimage;

import com.jhlabs.image.BoxBlurFilter;

public class GPUImageBoxBlurFilter extends GPUImageFilter {

    @Override
    void pass(int[] in, int[] out, int width, int height) {
        BoxBlurFilter.blur(in, out, width, height, blurSize);
    }
}
