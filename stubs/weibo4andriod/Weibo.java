/*
 * Stand-in for the Sina Weibo SDK and the Weibo service behind it, a sign-in service that cannot be
 * reached here. It keeps its state in memory: it refuses an account with an empty user id or
 * password, keeps the follows it is asked for, and keeps each posted status in STATUSES.
 */
package weibo4andriod;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import weibo4andriod.http.RequestToken;

public class Weibo {
	/** Every status posted, as "user id: text", in order. */
	public static final List<String> STATUSES = new ArrayList<String>();
	private static final Set<String> FRIENDSHIPS = new HashSet<String>();
	private String userId;
	private String password;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * The SDK fetches this token from the service; here it is made locally and only holds the
	 * callback.
	 */
	public RequestToken getOAuthRequestToken(String callbackUrl) throws WeiboException {
		return new RequestToken(callbackUrl);
	}

	public User verifyCredentials() throws WeiboException {
		if (userId == null || userId.equals("") || password == null || password.equals("")) {
			throw new WeiboException("invalid account");
		}
		return new User(userId);
	}

	/**
	 * Unlike the SDK, no sign-in is checked, and follows are shared by every instance through the
	 * static set.
	 */
	public boolean existsFriendship(String userA, String userB) throws WeiboException {
		synchronized (FRIENDSHIPS) {
			return FRIENDSHIPS.contains(userA + ">" + userB);
		}
	}

	public void createFriendship(String id) throws WeiboException {
		verifyCredentials();
		synchronized (FRIENDSHIPS) {
			FRIENDSHIPS.add(userId + ">" + id);
		}
	}

	public void updateStatus(String status) throws WeiboException {
		verifyCredentials();
		synchronized (STATUSES) {
			STATUSES.add(userId + ": " + status);
		}
	}
}
