package com.velvodor.utils.burl_image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Blurs the picture that an ImageView shows (the author page's header background).
 */
public class UtilBitmap {

    /**
     * Replaces the view's picture by a blurred copy (a box blur of the radius in pixels, on a
     * picture scaled down to a quarter) with the colour laid over it; color 0 lays none.
     */
    public static void blurImageView(Context context, ImageView view, float radius, int color) {
        Drawable drawable = view.getDrawable();
        // A drawable without a size leaves the view unchanged. A ColorDrawable, for instance,
        // reports -1.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // A 400×300 picture is blurred at 100×75. max(1, …) keeps a tiny picture at least one
        // pixel wide and high.
        int w = Math.max(1, drawable.getIntrinsicWidth() / 4);
        int h = Math.max(1, drawable.getIntrinsicHeight() / 4);
        Bitmap small = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        // The radius shrinks with the picture: radius 10 gives r = 2, a 5×5 window of 25 samples.
        int r = Math.max(1, (int) (radius / 4));
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int dy = -r; dy <= r; dy++) {
                    for (int dx = -r; dx <= r; dx++) {
                        // Samples past an edge repeat the edge pixel, so borders don't darken.
                        int px = Math.min(w - 1, Math.max(0, x + dx));
                        int py = Math.min(h - 1, Math.max(0, y + dy));
                        int c = pixels[py * w + px];
                        a += c >>> 24;
                        red += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                out[y * w + x] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        small.setPixels(out, 0, w, 0, 0, w, h);
        if (color != 0) {
            // Drawn over the blurred pixels, since canvas still draws into small.
            canvas.drawColor(color);
        }
        view.setImageDrawable(new BitmapDrawable(context.getResources(), small));
    }
}
