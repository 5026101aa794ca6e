package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Encoders are kept in registration order, and lookup returns the first one whose class accepts
 * the requested type.
 */
public class EncoderRegistry {
    public final List<TypedEncoder<?>> encoders = new ArrayList();

    public synchronized <Z> void add(@NonNull Class<Z> dataClass, @NonNull DataEncoder<Z> encoder) {
        this.encoders.add(new TypedEncoder<>(dataClass, encoder));
    }

    @Nullable
    public synchronized <Z> DataEncoder<Z> get(@NonNull Class<Z> dataClass) {
        // Matching uses assignability, so a supertype registered earlier wins over a more specific
        // subtype registered later.
        for (TypedEncoder<?> possibleEncoder : this.encoders) {
            if (possibleEncoder.handles(dataClass)) {
                return (DataEncoder<Z>) possibleEncoder.encoder;
            }
        }
        // Null means no registered encoder handles this class or any of its supertypes.
        return null;
    }

    public static final class TypedEncoder<T> {
        public final Class<T> dataClass;
        public final DataEncoder<T> encoder;

        public TypedEncoder(@NonNull Class<T> dataClass, @NonNull DataEncoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }

        public boolean handles(@NonNull Class<?> dataClass) {
            return this.dataClass.isAssignableFrom(dataClass);
        }
    }
}
