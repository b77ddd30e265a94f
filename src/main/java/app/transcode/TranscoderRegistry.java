/*
 * Answers which target classes a resource class can be turned into, using the registered
 * source-to-result entries.
 */
package app.transcode;

import java.util.ArrayList;
import java.util.List;

public final class TranscoderRegistry {

    public final ArrayList<TranscoderEntry<?, ?>> transcoders = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public synchronized <Z, R> List<Class<R>> getTranscodeClasses(Class<Z> resourceClass, Class<R> transcodeClass) {
        List<Class<R>> transcodeClasses = new ArrayList<>();
        // A resource that is already of the wanted type needs no transcoder, so only the wanted
        // class is returned; for example, Bitmap asked as Object gives [Object].
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            transcodeClasses.add(transcodeClass);
            return transcodeClasses;
        }

        for (TranscoderEntry<?, ?> entry : transcoders) {
            // Keeps each matching result class once, in registration order. With one
            // Bitmap-to-byte[] entry, asking Bitmap for byte[] gives [byte[]], and no match gives
            // an empty list.
            if (entry.sourceClass.isAssignableFrom(resourceClass)
                    && transcodeClass.isAssignableFrom(entry.resultClass)
                    && !transcodeClasses.contains(entry.resultClass)) {
                transcodeClasses.add((Class<R>) entry.resultClass);
            }
        }
        return transcodeClasses;
    }

    public static final class TranscoderEntry<Z, R> {
        public final Class<Z> sourceClass;
        public final Class<R> resultClass;
        public final ResourceTranscoder<Z, R> transcoder;

        public TranscoderEntry(Class<Z> sourceClass, Class<R> resultClass, ResourceTranscoder<Z, R> transcoder) {
            this.sourceClass = sourceClass;
            this.resultClass = resultClass;
            this.transcoder = transcoder;
        }
    }
}
