/*
 * Callback that applies a transformation to an ImageView given two float parameters.
 */
package unnamed;

import android.widget.ImageView;

public interface ImageViewTransformer {
    void transform(ImageView view, float first, float second);
}
