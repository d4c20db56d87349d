/* Stand-in for the Sina Weibo SDK (see weibo4andriod.Weibo): an OAuth request token. */
package weibo4andriod.http;

public class RequestToken {
	/**
	 * The SDK's token also carries a key and secret; this holds only the callback.
	 */
	private final String callbackUrl;

	public RequestToken(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}
}
