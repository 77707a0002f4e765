// Stands in for the data-binding adapters' ImageViewBindingAdapter (com.android.databinding:adapters, not served).
package android.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Sets a bound drawable as an ImageView's image.
 */
public class ImageViewBindingAdapter {
    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
