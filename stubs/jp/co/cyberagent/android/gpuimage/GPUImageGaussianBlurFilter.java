/*
 * Part of the CPU stand-in for GPUImage 1.x (see GPUImage.java): a Gaussian blur by jhlabs' kernel.
 */
package jp.co.cyberagent.android.gpuimage;

import com.jhlabs.image.ConvolveFilter;
import com.jhlabs.image.GaussianFilter;

public class GPUImageGaussianBlurFilter extends GPUImageFilter {

    @Override
    void pass(int[] in, int[] out, int width, int height) {
        GaussianFilter.convolveAndTranspose(GaussianFilter.makeKernel(blurSize), in, out, width, height,
                true, false, false, ConvolveFilter.CLAMP_EDGES);
    }
}
