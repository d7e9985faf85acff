// Stand-in for the sign-in client: a token issued by the sign-in server.
package com.obroro.apphostauthclient;

public class JToken {

	private String token;

	public JToken() {
	}

	public JToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
