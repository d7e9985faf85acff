/*
 * Drives the tag endpoints over HTTP and checks the JSON tags array each one returns: the tags
 * each signed-in account may see, the subscriber tags, and the admin-only blocked tags. The
 * blocked-tag test depends on call order, because each read checks what the save before it left in
 * analytics_params and at login.
 */
package com.obroro.analytics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * Jobs 7, 8 and 9: user tags, subscriber tags and blocked tags.
 */
class JTagsTest extends JApiTestBase {

	/**
	 * Returns the tags array as compact JSON text, so the asserts below check both the values and
	 * their order.
	 */
	private String tags(HttpResponse<String> response) throws Exception {
		return body(response).path("tags").toString();
	}

	@Test
	void userTagsByRole() throws Exception {
		assertEquals("[\"diretoria\",\"vendas\",\"suporte\",\"financeiro\"]", tags(get(API + "/tags", token("admin"))));
		assertEquals("[\"vendas\",\"suporte\"]", tags(get(API + "/tags", token("ana"))));
		assertEquals("[\"financeiro\"]", tags(get(API + "/tags", token("davi"))));
	}

	@Test
	void subscriberTagsComeFromThePhonebook() throws Exception {
		HttpResponse<String> response = get(API + "/subscriberstags", token("bruno"));
		assertEquals(200, response.statusCode());
		assertEquals("[\"cliente\",\"vip\",\"fornecedor\"]", tags(response));
	}

	@Test
	void blockedTagsAreSavedByAdminAndBlockLogin() throws Exception {
		String admin = token("admin");
		assertEquals(204, get(API + "/blocked-tags", admin).statusCode());
		HttpResponse<String> saved = call("POST", API + "/blocked-tags", admin, "{\"tags\":[\"vendas\",\"externo\"]}");
		assertEquals("[\"vendas\",\"externo\"]", tags(saved));
		// The saved list is stored as one comma-joined value under BLOCKED_TAGS.
		assertEquals("vendas,externo", jdbc.queryForObject("SELECT value FROM analytics_params WHERE param_name = 'BLOCKED_TAGS'", String.class));
		assertEquals("[\"vendas\",\"externo\"]", tags(get(API + "/blocked-tags", admin)));
		assertEquals(403, login("bruno", "normal123").statusCode());

		// Saving an empty list clears the block and is answered with 204, after which the same
		// login works again.
		assertEquals(204, call("POST", API + "/blocked-tags", admin, "{\"tags\":[]}").statusCode());
		assertEquals(204, get(API + "/blocked-tags", admin).statusCode());
		assertEquals(200, login("bruno", "normal123").statusCode());
	}

	@Test
	void blockedTagsAreForAdminOnly() throws Exception {
		String ana = token("ana");
		assertEquals(403, get(API + "/blocked-tags", ana).statusCode());
		assertEquals(403, call("POST", API + "/blocked-tags", ana, "{\"tags\":[\"vendas\"]}").statusCode());
		// The refused calls must write nothing, so the parameters table stays empty.
		assertEquals(0, jdbc.queryForObject("SELECT count(*) FROM analytics_params", Integer.class));
	}
}
