package unnamed;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.transformer.Transformer;

/**
 * Both methods ignore all their arguments, so null listener or item values are accepted.
 */
public final class TransformerEvents {

    // Default listener callback; does nothing.
    public static void notifyCompleted(Transformer.Listener listener, MediaItem mediaItem) {
    }

    // Default listener callback; does nothing.
    public static void notifyError(Transformer.Listener listener, MediaItem mediaItem, Exception exc) {
    }
}
