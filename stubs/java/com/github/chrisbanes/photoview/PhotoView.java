/*
 * Stand-in for PhotoView (stubs/): an ImageView that a layout can hold; it shows the image
 * without PhotoView's zoom gestures.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context, AttributeSet attr) {
        super(context, attr);
    }
}
