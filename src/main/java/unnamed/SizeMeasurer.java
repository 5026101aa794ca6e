package unnamed;

import android.graphics.Point;

/**
 * Sizes an item toward a target width and height at a given progress.
 */
public interface SizeMeasurer {
    boolean shouldMeasure(Item item);
    Point measure(Item item, float progress, int toWidth, int toHeight);
    float getFraction(Item item, int toWidth, int toHeight);
}
