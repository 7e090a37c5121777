/*
 * Stand-in for android-image-cropper's CropImageView (com.theartofdev.edmodo.cropper), which no
 * registry serves: the member the app names.
 */
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
