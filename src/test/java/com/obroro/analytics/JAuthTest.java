/*
 * Exercises sign-in and access rules end to end: POST /login and /refresh-token, the bearer-token
 * filter, the licence gate, and the /allusers listings that depend on the caller's role and tags.
 * Users, roles and tags come from the sign-in server behind STAND_IN, while userconfig rows and
 * BLOCKED_TAGS parameters are inserted per test to change outcomes. Two tests reach into
 * IApphostUserService directly: one calls getNotConfiguredUsers, and the other swaps its private
 * users cache for null. The cache is restored in finally so later tests see it loaded.
 */
package com.obroro.analytics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.fasterxml.jackson.databind.JsonNode;
import com.obroro.analytics.services.IApphostUserService;
import com.obroro.apphostauthclient.JAuthAPI;
import com.obroro.apphostauthclient.JLogin;
import com.obroro.apphostauthclient.JUser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * Jobs 2 to 6 and 22: login, refresh token, the token filter, visible users and the users cache.
 */
class JAuthTest extends JApiTestBase {

	@Autowired
	private IApphostUserService userService;

	/** A token the sign-in server gives a user whose login the service itself refuses. */
	private String signInServerToken(String username) throws Exception {
		JLogin login = new JLogin();
		login.setUsername(username);
		login.setPassword(PASSWORDS.get(username));
		// Goes straight to the sign-in server through JAuthAPI and skips the service's own login
		// checks. It therefore yields valid tokens for root and edu even though POST /login
		// refuses both with 403.
		return new JAuthAPI("http://localhost:" + STAND_IN.getPort()).getTokenService().login(login).body().getToken().getToken();
	}

	private List<String> usernames(HttpResponse<String> response) throws Exception {
		List<String> names = values(body(response), "username");
		// Sorting with a null comparator uses natural order, so the assertions do not depend on
		// the order in which the service lists users.
		names.sort(null);
		return names;
	}

	@Test
	void loginGivesUserAndToken() throws Exception {
		HttpResponse<String> response = login("ana", "adv123");
		assertEquals(200, response.statusCode());
		JsonNode answer = body(response);
		assertEquals("ana", answer.path("user").path("username").asText());
		// No userconfig row exists after the truncate, so 2001 comes from the user as the sign-in
		// server reports it.
		assertEquals("2001", answer.path("user").path("extension").asText());
		assertEquals(false, answer.path("token").path("token").asText().isEmpty());
	}

	@Test
	void loginRefusals() throws Exception {
		// A wrong password gives 401. The right password for root or edu gives 403: the
		// credentials pass, but the service refuses those users.
		assertEquals(401, login("admin", "wrong").statusCode());
		assertEquals(403, login("root", "root123").statusCode());
		assertEquals(403, login("edu", "none123").statusCode());
		// carla carries the suporte tag, as the filter test shows, so listing that tag blocks her
		// login. bruno has neither tag and still signs in.
		jdbc.update("INSERT INTO analytics_params (param_name, value) VALUES ('BLOCKED_TAGS', 'financeiro,suporte')");
		assertEquals(403, login("carla", "carla123").statusCode());
		assertEquals(200, login("bruno", "normal123").statusCode());
	}

	@Test
	void refreshTokenGivesTheSameTokenBack() throws Exception {
		String token = token("bruno");
		// The secret is the token itself, and the answer returns that same token with the user
		// rather than a new one.
		HttpResponse<String> response = call("POST", API + "/refresh-token", null, "{\"secret\":\"" + token + "\"}");
		assertEquals(200, response.statusCode());
		assertEquals(token, body(response).path("token").path("token").asText());
		assertEquals("bruno", body(response).path("user").path("username").asText());
		// An unknown secret gives 401, but a valid sign-in server token for root or edu gives 403,
		// the same split as at login.
		assertEquals(401, call("POST", API + "/refresh-token", null, "{\"secret\":\"unknown\"}").statusCode());
		assertEquals(403, call("POST", API + "/refresh-token", null, "{\"secret\":\"" + signInServerToken("root") + "\"}").statusCode());
		assertEquals(403, call("POST", API + "/refresh-token", null, "{\"secret\":\"" + signInServerToken("edu") + "\"}").statusCode());
	}

	@Test
	void tokenFilterRules() throws Exception {
		String carla = token("carla");
		// A valid token reaches a protected route. With no token or an unknown one the filter
		// answers 403, not 401.
		assertEquals(200, get(API + "/allusers", carla).statusCode());
		assertEquals(403, get(API + "/allusers", null).statusCode());
		assertEquals(403, get(API + "/allusers", "unknown").statusCode());
		// API + "x" forms an unknown path, and an authenticated caller gets 404 for it rather than
		// 403.
		assertEquals(404, get(API + "x", carla).statusCode());
		// no session keeps the login: a request with only the cookie of an authenticated one is anonymous
		String cookie = get(API + "/allusers", carla).headers().firstValue("Set-Cookie").orElse("none=1").split(";")[0];
		HttpRequest onlyCookie = HttpRequest.newBuilder(URI.create("http://localhost:" + port + API + "/allusers")).header("Cookie", cookie).build();
		assertEquals(403, HttpClient.newHttpClient().send(onlyCookie, HttpResponse.BodyHandlers.ofString()).statusCode());
		// the open /version answers an invalid token, but not a ROOT or NO_ACCESS one
		assertEquals(200, get(API + "/version", "unknown").statusCode());
		assertEquals(403, get(API + "/version", signInServerToken("root")).statusCode());
		assertEquals(403, get(API + "/version", signInServerToken("edu")).statusCode());
		// Blocking carla's tag after she signed in also turns her existing token away, so the tag
		// check runs on every request and not only at login.
		jdbc.update("INSERT INTO analytics_params (param_name, value) VALUES ('BLOCKED_TAGS', 'suporte')");
		assertEquals(403, get(API + "/allusers", carla).statusCode());
		// With the licence locked the route answers 451 whatever the token.
		licenseManager.getLicenseStatus().setLicenseUnlocked(false);
		assertEquals(451, get(API + "/allusers", token("bruno")).statusCode());
	}

	@Test
	void visibleUsersByRole() throws Exception {
		// admin's list holds six users, ana's four, and bruno's and davi's only themselves, so
		// each role narrows what the caller sees.
		assertEquals(List.of("admin", "ana", "bruno", "carla", "davi", "edu"), usernames(get(API + "/allusers", token("admin"))));
		assertEquals(List.of("ana", "bruno", "carla", "edu"), usernames(get(API + "/allusers", token("ana"))));
		assertEquals(List.of("bruno"), usernames(get(API + "/allusers", token("bruno"))));
		assertEquals(List.of("davi"), usernames(get(API + "/allusers", token("davi"))));
	}

	@Test
	void usersWithoutConfigLeaveOutConfiguredOnes() throws Exception {
		// bruno and admin get userconfig rows, so /noconf leaves them out of every list below.
		insertConfig("bruno", "2002", null, 0, true, false);
		insertConfig("admin", "1001", null, 0, false, false);
		assertEquals(List.of("ana", "carla", "davi", "edu"), usernames(get(API + "/allusers/noconf", token("admin"))));
		assertEquals(List.of("ana", "carla", "edu"), usernames(get(API + "/allusers/noconf", token("ana"))));
		assertEquals(List.of("carla"), usernames(get(API + "/allusers/noconf", token("carla"))));
		// bruno's only visible user is himself, now configured, so he gets 204 for an empty
		// result. davi gets 403 here even though /allusers let him list himself.
		assertEquals(204, get(API + "/allusers/noconf", token("bruno")).statusCode());
		assertEquals(403, get(API + "/allusers/noconf", token("davi")).statusCode());
		// a caller with none of the listed roles has no users to list
		JUser davi = userService.getUsersByTags(List.of("financeiro")).get(0);
		// Calls the service with davi as principal, bypassing the controller's 403, to reach its
		// null answer.
		assertNull(userService.getNotConfiguredUsers(new UsernamePasswordAuthenticationToken(davi, null)));
	}

	@Test
	void usersBeforeTheCacheLoads() throws Exception {
		// users is a private field, so ReflectionTestUtils swaps it for null to mimic a cache that
		// has not loaded yet. The saved object goes back in finally because later tests share the
		// service bean.
		Object cache = ReflectionTestUtils.getField(userService, "users");
		ReflectionTestUtils.setField(userService, "users", null);
		try {
			// With no cache, every listing answers 204 rather than failing.
			assertEquals(204, get(API + "/allusers", token("admin")).statusCode());
			assertEquals(204, get(API + "/allusers/noconf", token("admin")).statusCode());
			assertEquals(204, get(API + "/allusers", token("ana")).statusCode());
		} finally {
			ReflectionTestUtils.setField(userService, "users", cache);
		}
	}

	@Test
	void usersCacheIsFilledFromTheSignInServerAtStart() throws Exception {
		// The cache is already filled because the base class's BeforeEach waited for it. The
		// vendas lookup shows the cache holds the tags the sign-in server returned.
		assertNotNull(userService.getDistinctUsers());
		assertEquals(List.of("ana", "bruno", "edu"), userService.getUsersByTags(List.of("vendas")).stream().map(u -> u.getUsername()).sorted().toList());
	}
}
