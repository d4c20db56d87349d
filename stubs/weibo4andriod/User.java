/* Stand-in for the Sina Weibo SDK (see Weibo): the account that verifyCredentials returns. */
package weibo4andriod;

public class User {
	/**
	 * Only a name is kept; the SDK's User carries many more profile fields.
	 */
	private final String name;

	User(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return "User{name=" + name + "}";
	}
}
