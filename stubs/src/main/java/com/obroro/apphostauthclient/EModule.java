// Stand-in for the sign-in client: the modules a user signs in to.
package com.obroro.apphostauthclient;

public enum EModule {
	PHONE_ANALYTICS
}
