/*
 * Registry of encoders by data class, with add and get synchronized on the registry: entries keep
 * insertion order and lookup returns the first encoder whose registered class is the requested
 * class or a supertype of it.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Encoder;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {
    public final List<TypedEncoder<?>> encoders = new ArrayList();

    /**
     * Duplicates are kept, but a later entry for an already covered class is never reached by get.
     */
    public synchronized <Z> void add(@NonNull Class<Z> dataClass, @NonNull Encoder<Z> encoder) {
        this.encoders.add(new TypedEncoder<>(dataClass, encoder));
    }

    @Nullable
    public synchronized <Z> Encoder<Z> get(@NonNull Class<Z> dataClass) {
        for (TypedEncoder<?> possibleEncoder : this.encoders) {
            // An encoder registered for Object first would answer every lookup.
            if (possibleEncoder.handles(dataClass)) {
                return (Encoder<Z>) possibleEncoder.encoder;
            }
        }
        return null;
    }

    public static final class TypedEncoder<T> {
        public final Class<T> dataClass;
        public final Encoder<T> encoder;

        public TypedEncoder(@NonNull Class<T> dataClass, @NonNull Encoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }

        public boolean handles(@NonNull Class<?> dataClass) {
            return this.dataClass.isAssignableFrom(dataClass);
        }
    }
}
