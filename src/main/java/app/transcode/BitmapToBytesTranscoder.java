/*
 * Turns a decoded bitmap resource into its JPEG bytes at full quality, returned as a byte array
 * resource.
 */
package app.transcode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;

public final class BitmapToBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {

    public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    public final int quality = 100;

    @Override
    public Resource<byte[]> transcode(Resource<Bitmap> toTranscode, Options options) {
        Bitmap bitmap = toTranscode.get();

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(format, quality, os);

        // The source resource is released after compression, so callers must not use the bitmap
        // afterwards.
        toTranscode.recycle();
        return new BytesResource(os.toByteArray());
    }
}
