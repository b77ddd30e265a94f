/*
 * Receives uploadImage's outcome: the public file URL, or a B2Exception.
 */
package app.backblaze;

public interface UploadCallback
{
	void onSuccess(final String fileUrl);
	
	void onError(final B2Exception b2Exception);
}
