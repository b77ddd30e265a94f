package app.transcode;

import v2.g_2;

import x2.w;

/**
 * Z is the source type and R the result type, matching sourceClass and resultClass of a
 * TranscoderEntry.
 */
public interface ResourceTranscoder<Z, R> {
    /**
     * Converts a resource of one type into a resource of another type.
     *
     * @param toTranscode The resource to transcode.
     * @param options The options passed along with the resource.
     * @return A new resource containing the transcoded data.
     */
    w<R> transcode(w<Z> toTranscode, g_2 options);
}
