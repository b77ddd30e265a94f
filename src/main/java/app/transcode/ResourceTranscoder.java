package app.transcode;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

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
    Resource<R> transcode(Resource<Z> toTranscode, Options options);
}
