/*
 * Decodes an image file in two passes: first bounds only, then pixels at a power-of-two sample
 * size.
 */
package com.jh.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageFactory {

    /** The image file at path, scaled down by powers of two to fit maxHeight x maxWidth; null if unreadable. */
    public static Bitmap getFileBitmap(String path, int maxHeight, int maxWidth, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while halving again still reaches the limit on either side. Example:
        // 4000 wide by 3000 high with a 1000 by 1000 limit gives 1, then 2 (3000/2=1500), then 4
        // (4000/4=1000), and stops at 8 (500 and 375), decoding about 1000 by 750. A limit of zero
        // or less disables scaling.
        while (maxHeight > 0 && maxWidth > 0
                && (options.outHeight / (sample * 2) >= maxHeight || options.outWidth / (sample * 2) >= maxWidth)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
