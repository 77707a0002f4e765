// Stands in for the data-binding adapters' Converters (com.android.databinding:adapters, not served).
package android.databinding.adapters;

import android.graphics.drawable.ColorDrawable;

/**
 * Turns a bound colour value into the drawable that a drawable attribute takes.
 */
public class Converters {
    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }
}
