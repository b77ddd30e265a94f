/*
 * Holds either the three strings of an account authorization (kind 0) or three parallel lists that
 * insertSorted keeps in order (kind 1). Callers cast the Serializable fields according to kind.
 */
package app.backblaze;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class B2Auth
{
	// 0: account credentials, 1: sorted lists filled by insertSorted
	public final int kind;
	
	public B2Auth()
	{
		this.kind = 1;
		this.apiUrl = new ArrayList<>();
		this.authorizationToken = new ArrayList<>();
		this.downloadUrl = new ArrayList<>();
	}
	
	public B2Auth(String apiUrl, String authorizationToken, String downloadUrl)
	{
		this.kind = 0;
		this.apiUrl = apiUrl;
		this.authorizationToken = authorizationToken;
		this.downloadUrl = downloadUrl;
	}
	
	public final Serializable apiUrl;
	public final Serializable authorizationToken;
	public final Serializable downloadUrl;
	
	@Override
	public final String toString()
	{
		switch (kind)
		{
			case 0:
			{
				final StringBuilder sb = new StringBuilder("B2Auth{");
				sb.append("apiUrl='").append(apiUrl).append('\'');
				sb.append(", authorizationToken='").append(authorizationToken).append('\'');
				sb.append(", downloadURL='").append(downloadUrl).append('\'');
				sb.append('}');
				return sb.toString();
			}
			// Kind 1 instances use Object's default text.
			default:
				return super.toString();
		}
	}
	
	/**
	 * Needs a kind 1 instance. Inserts before the first entry whose key is larger, comparing
	 * downloadUrl first and authorizationToken on ties, at the same index in all three lists so
	 * they stay aligned. Equal keys land after existing ones. Keys (1,5),(2,1) plus a new (2,0.5)
	 * stop at index 1.
	 */
	public final B2Auth insertSorted(String apiUrl, double downloadURL, double authorizationToken)
	{
		int n;
		for (n = 0; n < ((List<String>) this.apiUrl).size(); ++n)
		{
			final double userDownloadURL = ((List<Double>) this.downloadUrl).get(n);
			final double userAuthorizationToken = ((List<Double>) this.authorizationToken).get(n);
			if (downloadURL < userDownloadURL || (userDownloadURL == downloadURL && authorizationToken < userAuthorizationToken))
			{
				break;
			}
		}
		((List<String>) this.apiUrl).add(n, apiUrl);
		((List<Double>) this.downloadUrl).add(n, downloadURL);
		((List<Double>) this.authorizationToken).add(n, authorizationToken);
		return this;
	}
}
