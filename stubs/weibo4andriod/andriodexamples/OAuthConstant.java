/* Stand-in for the Sina Weibo SDK (see weibo4andriod.Weibo): holds the one Weibo the app uses. */
package weibo4andriod.andriodexamples;

import weibo4andriod.Weibo;
import weibo4andriod.http.RequestToken;

public class OAuthConstant {
	private static final OAuthConstant instance = new OAuthConstant();
	private final Weibo weibo = new Weibo();
	private RequestToken requestToken;

	public static OAuthConstant getInstance() {
		return instance;
	}

	public Weibo getWeibo() {
		return weibo;
	}

	public void setRequestToken(RequestToken requestToken) {
		this.requestToken = requestToken;
	}
}
