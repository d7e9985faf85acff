// Stand-in for the sign-in client: the roles the sign-in server gives a user.
package com.obroro.apphostauthclient;

public enum ERole {
	ROLE_ROOT, ROLE_ADMIN, ROLE_ADVANCED, ROLE_NORMAL, ROLE_BASIC, ROLE_NO_ACCESS
}
