/* Stand-in for the Sina Weibo SDK (see Weibo): the error its calls throw. */
package weibo4andriod;

public class WeiboException extends Exception {
	public WeiboException(String msg) {
		super(msg);
	}
}
