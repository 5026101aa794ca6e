package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;

import java.util.Map;

/**
 * Stateless factory. The shared FACTORY instance can be reused for every request.
 */
public final class FlvExtractorsFactory implements ExtractorsFactory {
    public static final FlvExtractorsFactory FACTORY = new FlvExtractorsFactory();

    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public final Extractor[] createExtractors() {
        return FlvExtractor._lambda$static$0();
    }

    /**
     * The Uri and header overload passes this factory on to af0.a unchanged.
     */
    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public Extractor[] createExtractors(Uri uri, Map map) {
        return af0.a(this, uri, map);
    }
}
