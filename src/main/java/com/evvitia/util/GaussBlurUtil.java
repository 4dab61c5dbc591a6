package com.evvitia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Gaussian blur through RenderScript.
 */
public class GaussBlurUtil {

    /**
     * Returns a blurred copy; the source bitmap is left as it is. RenderScript accepts radii from
     * 1 to 25, so the radius is clamped to that range. Runs off the main thread in the callers.
     */
    public static Bitmap doBlur(Context context, Bitmap source, int radius) {
        Bitmap output = source.copy(Bitmap.Config.ARGB_8888, true);
        RenderScript rs = RenderScript.create(context);
        try {
            Allocation input = Allocation.createFromBitmap(rs, output);
            Allocation result = Allocation.createTyped(rs, input.getType());
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blur.setRadius(Math.max(1, Math.min(25, radius)));
            blur.setInput(input);
            blur.forEach(result);
            result.copyTo(output);
            input.destroy();
            result.destroy();
            blur.destroy();
        } finally {
            rs.destroy();
        }
        return output;
    }
}
