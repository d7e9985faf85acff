// Stand-in for the sign-in client: the signed-in user and its token.
package com.obroro.apphostauthclient;

public class JLoginResponse {

	private JUser user;
	private JToken token;

	public JLoginResponse() {
	}

	public JLoginResponse(JUser user, JToken token) {
		this.user = user;
		this.token = token;
	}

	public JUser getUser() {
		return user;
	}

	public void setUser(JUser user) {
		this.user = user;
	}

	public JToken getToken() {
		return token;
	}

	public void setToken(JToken token) {
		this.token = token;
	}
}
