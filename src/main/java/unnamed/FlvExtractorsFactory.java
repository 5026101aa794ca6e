/*
 * Adapts ExoPlayer's FLV extractor factory into a shared ExtractorsFactory singleton, so code that
 * takes a factory receives the extractors that FlvExtractor.FACTORY supplies.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;

import java.util.Map;

public final class FlvExtractorsFactory implements ExtractorsFactory {
    public static final FlvExtractorsFactory FACTORY = new FlvExtractorsFactory();

    /**
     * Delegates directly, so this factory adds no extractors of its own.
     */
    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public final Extractor[] createExtractors() {
        return FlvExtractor.FACTORY.createExtractors();
    }

    /**
     * The Uri and header overload passes this factory on to the ExtractorsFactory default unchanged.
     */
    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactory.super.createExtractors(uri, map);
    }
}
