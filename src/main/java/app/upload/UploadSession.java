/*
 * Immutable: every field is set once in the constructor, so a session cannot later be moved to
 * another bucket or token.
 */
package app.upload;

/**
 * An upload URL with its own authorization token, as returned by get-upload-URL for a bucket.
 */
public final class UploadSession
{
	public final String bucketId;
	public final String apiUrl;
	public final String authorizationToken;
	public final int kind;
	
	public UploadSession(String bucketId, String apiUrl, String authorizationToken, int kind)
	{
		this.bucketId = bucketId;
		this.apiUrl = apiUrl;
		this.authorizationToken = authorizationToken;
		this.kind = kind;
	}
}
