package app.backblaze;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import app.upload.UploadSession;

/**
 * Specifications :
 * <p>
 * Authorize account
 * Get Upload URL
 * Upload File
 * Objectify Response JSON
 */
public final class B2Client
{
	
	
	// Backblaze's Authorization process : Basic keyID:applicationKey => Base64
	public static B2Auth authorize(final AuthSession authSession) throws JSONException
	{
		// keyID:applicationKey -> Base64 Encoding
		final String authString = "YOUR_KEY_ID" + ":" + "YOUR_APPLICATION_KEY";
		final String authEncBytes = Base64.encodeToString(authString.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
		final String authStringEnc = "Basic " + authEncBytes;
		
		JSONObject authJSON = new JSONObject();
		HttpURLConnection urlConnection = null;
		try
		{
			// connect to B2 Endpoint
			urlConnection = (HttpURLConnection) new URL(System.getProperty("clashofmaps.b2.url", "https://api.backblazeb2.com") + "/b2api/v2/b2_authorize_account").openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setRequestProperty("Authorization", authStringEnc);
			// connected
			final InputStream responseStream = new BufferedInputStream(urlConnection.getInputStream());
			
			// Statuses below 400 are parsed; for error statuses HttpURLConnection's getInputStream
			// throws first, and the catch below handles it.
			final int code = urlConnection.getResponseCode();
			if (code < HttpURLConnection.HTTP_BAD_REQUEST)
			{
				final String response = readStream(responseStream);
				
				// check for error
				checkError(response, authSession);
				
				authSession.onSuccess();
				
				authJSON = new JSONObject(response);
			}
			else
			{
				Log.e("B2Client", "Error occurred while connecting to B2 Auth, Try again");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// A failure that no error body reported (no reply, an error status or a body that is not
			// JSON) is reported as the service being unavailable; checkError's own throw is not.
			if (!(e instanceof RuntimeException)) authSession.onError(new B2Exception(HttpURLConnection.HTTP_UNAVAILABLE, "service_unavailable", e.toString()));
		}
		finally
		{
			if (urlConnection != null)
			{
				urlConnection.disconnect();
			}
		}
		
		// save Credentials to object
		final String apiUrl = authJSON.getString("apiUrl");
		final String authorizationToken = authJSON.getString("authorizationToken");
		final String downloadUrl = authJSON.getString("downloadUrl");
		// return Auth
		return new B2Auth(apiUrl, authorizationToken, downloadUrl);
	}
	
	// Get Upload URL
	public static UploadSession getUploadUrl(final B2Auth b2Auth, final AuthSession authSession) throws JSONException
	{
		// Needs a kind 0 B2Auth from authorize; the String cast fails on kind 1.
		String apiUrl = ((String) b2Auth.apiUrl) + "/b2api/v2/b2_get_upload_url";
		String authToken = ((String) b2Auth.authorizationToken);
		final String bucketId = "YOUR_BUCKET_ID";
		final byte[] postData = ("{\"bucketId\":\""
		                   + bucketId
		                   + "\"}").getBytes(StandardCharsets.UTF_8);
		
		
		JSONObject uploadUrlJSON = new JSONObject();
		HttpURLConnection urlConnection = null;
		try
		{
			// connect to B2 Endpoint
			urlConnection = (HttpURLConnection) new URL(apiUrl).openConnection();
			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("Authorization", authToken);
			urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			urlConnection.setRequestProperty("charset", "utf-8");
			// Length is the UTF-8 byte count of the body, not its character count.
			urlConnection.setRequestProperty("Content-Length", Integer.toString(postData.length));
			urlConnection.setDoOutput(true);
			// The body must be written before getInputStream, which sends the request and waits
			// for the reply.
			new DataOutputStream(urlConnection.getOutputStream()).write(postData);
			// connected; an error status carries B2's JSON error body on the error stream
			final InputStream responseStream = urlConnection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST ? urlConnection.getInputStream() : urlConnection.getErrorStream();
			
			final String response = readStream(responseStream);
			
			//Check For Errors
			checkError(response, authSession);
			
			authSession.onSuccess();
			
			uploadUrlJSON = new JSONObject(response);
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// A failure that no error body reported (no reply, an error status or a body that is not
			// JSON) is reported as the service being unavailable; checkError's own throw is not.
			if (!(e instanceof RuntimeException)) authSession.onError(new B2Exception(HttpURLConnection.HTTP_UNAVAILABLE, "service_unavailable", e.toString()));
		}
		finally
		{
			if (urlConnection != null)
			{
				urlConnection.disconnect();
			}
		}
		
		// On failure uploadUrlJSON is empty and these throw JSONException, as in authorize.
		String newApiUrl = uploadUrlJSON.getString("uploadUrl");
		String newAuthToken = uploadUrlJSON.getString("authorizationToken");
		
		return new UploadSession(bucketId, newApiUrl, newAuthToken, 1);
	}
	
	// Upload Image
	public static void uploadImage(final UploadSession uploadSession, final B2Auth b2Auth, final Bitmap image, final UploadCallback uploadCallback) throws IOException
	{
		// A random UUID gives each upload its own name.
		final String filename = (UUID.randomUUID().toString()) + ".webp";
		
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.WEBP, 70, stream);
		byte[] fileData = stream.toByteArray();
		HttpURLConnection connection = null;
		try
		{
			// Uses the upload URL and token from getUploadUrl, not the account token.
			String uploadUrl = ((String) uploadSession.apiUrl);
			String authToken = ((String) uploadSession.authorizationToken);
			connection = (HttpURLConnection) new URL(uploadUrl).openConnection();
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Authorization", authToken);
			connection.setRequestProperty("Content-Type", "image/webp");
			connection.setRequestProperty("X-Bz-File-Name", filename);
			connection.setRequestProperty("X-Bz-Content-Sha1", "do_not_verify");
			connection.setRequestProperty("X-Bz-Info-Author", "unknown");
			connection.setRequestProperty("X-Bz-Server-Side-Encryption", "AES256");
			connection.setDoOutput(true);
			new DataOutputStream(connection.getOutputStream()).write(fileData);
			// connected; an error status carries B2's JSON error body on the error stream
			final InputStream responseStream = connection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
			
			final String response = readStream(responseStream);
			
			//Check For Errors
			reportError(response, uploadCallback);
			
			System.out.println(response);
			
			// The URL is built locally from downloadUrl, the bucket name and the chosen filename,
			// not read from the response.
			final String fileUrl = (String) b2Auth.downloadUrl
					+ "/file/"
					+ "clashofmaps"
					+ "/" + filename;
			
			uploadCallback.onSuccess(fileUrl);
			
		}
		catch (Exception e)
		{
			// onSuccess is skipped. A failure that reportError has not reported (no reply, or a body
			// that is not JSON) is reported as the service being unavailable.
			e.printStackTrace();
			if (!(e instanceof RuntimeException)) uploadCallback.onError(new B2Exception(HttpURLConnection.HTTP_UNAVAILABLE, "service_unavailable", e.toString()));
		}
		finally
		{
			if (connection != null)
			{
				connection.disconnect();
			}
		}
	}
	
	// Report Error if any
	public static void checkError(final String response, final AuthSession authSession) throws JSONException
	{
		// Any JSON object with status, code and message counts as an error. A body that is not a
		// JSON object throws JSONException.
		final JSONObject jsonObject = new JSONObject(response);
		
		if (jsonObject.has("status") && jsonObject.has("code") && jsonObject.has("message"))
		{
			int status = jsonObject.getInt("status");
			String code = jsonObject.getString("code");
			String message = jsonObject.getString("message");
			final B2Exception b2Exception = new B2Exception(status, code, message);
			authSession.onError(b2Exception);
			throw new RuntimeException(b2Exception.toString());
		}
	}
	
	/**
	 * Same rule as checkError, reported to uploadCallback.
	 */
	public static void reportError(final String response, final UploadCallback uploadCallback) throws JSONException
	{
		final JSONObject jsonObject = new JSONObject(response);
		
		if (jsonObject.has("status") && jsonObject.has("code") && jsonObject.has("message"))
		{
			int status = jsonObject.getInt("status");
			String code = jsonObject.getString("code");
			String message = jsonObject.getString("message");
			final B2Exception b2Exception = new B2Exception(status, code, message);
			uploadCallback.onError(b2Exception);
			throw new RuntimeException(b2Exception.toString());
		}
	}
	
	// Util method to read stream
	public static String readStream(final InputStream in) throws IOException
	{
		// Uses the platform default charset, which is UTF-8 on Android, and reads one char at a
		// time. Closing the reader also closes the stream.
		final InputStreamReader is = new InputStreamReader(in);
		final StringBuilder sb = new StringBuilder();
		int read;
		while ((read = is.read()) != -1)
		{
			sb.append((char) read);
		}
		is.close();
		return sb.toString();
	}
}
