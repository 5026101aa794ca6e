package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public interface Converter<F, T> {

    /**
     * Converts from F to T.
     * @param source the value to convert
     * @return converted data
     * @throws IOException if an I/O error occurs during converting
     */
    T convert(F source) throws IOException;

    abstract class ConverterFactory {

        /**
         * Returns a converter from ResponseBody to the requested type; the wildcard leaves the output type
         * unchecked.
         */
        public abstract Converter<ResponseBody, ?> converterFor(Type resultType);

    }

}
