/*
 * onSuccess takes no arguments, so on failure the B2Exception given to onError holds the only
 * details.
 */
package app.backblaze;

/**
 * Told the outcome of an authorize or get-upload-URL request: onSuccess when the reply holds no
 * error, onError with the parsed error body otherwise.
 */
public interface AuthSession
{
	void onSuccess();
	
	void onError(final B2Exception error);
}
