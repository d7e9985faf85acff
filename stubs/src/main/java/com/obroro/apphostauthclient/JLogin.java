// Stand-in for the sign-in client: the login request.
package com.obroro.apphostauthclient;

public class JLogin {

	private String username;
	private String password;
	private String module;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}
}
