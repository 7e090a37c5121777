package com.velvodor.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Turns strings into what they name.
 */
public class StringUtils {

    /** Fetches the image at the address and decodes it, on the calling thread; null if that fails. */
    public static Bitmap stringToBitmap(String url) {
        try {
            // Blocks up to five seconds to connect and five per read. On the main thread Android
            // refuses the network call, which also ends in null.
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        }
    }
}
