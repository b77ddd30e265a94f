/*
 * Plain value, not a Throwable, holding a B2 error's status, code and message. B2Client builds it
 * from JSON error bodies, or as 503 on connection failures.
 */
package app.backblaze;

public final class B2Exception
{
	public final int    status;
	public final String code;
	public final String message;
	
	public B2Exception(int status, String code, String message)
	{
		this.status = status;
		this.code = code;
		this.message = message;
	}
	
	@Override
	public final String toString()
	{
		final StringBuilder sb = new StringBuilder("B2Exception{");
		sb.append("status=").append(status);
		sb.append(", code='").append(code).append('\'');
		sb.append(", message='").append(message).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
