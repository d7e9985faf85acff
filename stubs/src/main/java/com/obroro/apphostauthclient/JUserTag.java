// Stand-in for the sign-in client: a tag of the sign-in server with the users that hold it.
package com.obroro.apphostauthclient;

import java.util.ArrayList;
import java.util.List;

public class JUserTag {

	private String name;
	private List<JUser> userList = new ArrayList<>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<JUser> getUserList() {
		return userList;
	}

	public void setUserList(List<JUser> userList) {
		this.userList = userList;
	}
}
