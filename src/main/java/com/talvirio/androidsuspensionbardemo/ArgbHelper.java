/*
 * Blends two packed ARGB ints. Colour channels are mixed in linear light using a 2.2 power curve,
 * and alpha is mixed directly.
 */
package com.talvirio.androidsuspensionbardemo;

public class ArgbHelper {
    /**
     * Both values must be Integer or the casts throw ClassCastException; a fraction of 0 yields
     * startValue and 1 yields endValue, up to rounding.
     */
    public static Object evaluate(float fraction,
                                  Object startValue, Object endValue) {
// convert from sRGB to linear
        float startA = ((Integer) startValue >> 24 & 0xff) / 255.0f;
        // For example, a channel of 128 gives 128/255 ≈ 0.502, and 0.502^2.2 ≈ 0.220 in linear
        // light.
        float startR = (float) Math.pow(((Integer) startValue >> 16 & 0xff) / 255.0f, 2.2);
        float startG = (float) Math.pow(((Integer) startValue >> 8 & 0xff) / 255.0f, 2.2);
        float startB = (float) Math.pow(((Integer) startValue & 0xff) / 255.0f, 2.2);

        float endA = ((Integer) endValue >> 24 & 0xff) / 255.0f;
        float endR = (float) Math.pow(((Integer) endValue >> 16 & 0xff) / 255.0f, 2.2);
        float endG = (float) Math.pow(((Integer) endValue >> 8 & 0xff) / 255.0f, 2.2);
        float endB = (float) Math.pow(((Integer) endValue & 0xff) / 255.0f, 2.2);

// compute the interpolated color in linear space
        float a = startA + fraction * (endA - startA);
        // Halfway between black and white, r = 0.5 here maps back to 0.5^(1/2.2) × 255 ≈ 186, not
        // 128.
        float r = startR + fraction * (endR - startR);
        float g = startG + fraction * (endG - startG);
        float b = startB + fraction * (endB - startB);

// convert back to sRGB in the [0..255] range
        a = a * 255.0f;
        r = (float) Math.pow(r, 1.0 / 2.2) * 255.0f;
        g = (float) Math.pow(g, 1.0 / 2.2) * 255.0f;
        b = (float) Math.pow(b, 1.0 / 2.2) * 255.0f;

        // An alpha of 128 or more sets the sign bit, so opaque colours come out as negative ints;
        // this is the normal packed form.
        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }
}
