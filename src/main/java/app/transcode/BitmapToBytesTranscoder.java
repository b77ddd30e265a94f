package app.transcode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import v2.g_2;

import x2.w;

/**
 * Always encodes as JPEG at quality 100. JPEG has no alpha channel, so transparency is not kept.
 */
public final class BitmapToBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {

    public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    public final int quality = 100;

    @Override
    public w<byte[]> transcode(w<Bitmap> toTranscode, g_2 options) {
        Bitmap bitmap = toTranscode.get();

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(format, quality, os);

        toTranscode.a();
        return new f3.b_2(os.toByteArray());
    }
}
