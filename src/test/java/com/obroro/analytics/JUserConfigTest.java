/*
 * Checks the user-config endpoints over HTTP, and the userconfig rows they leave behind. Most
 * tests start from the four rows written by insertTwoCardsAndTwoPlain and then compare the
 * usernames in the answer in order, so list order is part of each expected result. The row helper
 * reads the table directly, so asserts see stored values rather than the JSON answer. Refusals are
 * checked both by status and by rereading rows to show nothing was written.
 */
package com.obroro.analytics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.http.HttpResponse;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Jobs 16 to 20: user configs by role, the configs page, saving, updating and the configured users.
 */
class JUserConfigTest extends JApiTestBase {

	private List<String> usernames(JsonNode list) {
		return values(list, "username");
	}

	/**
	 * Values keep their database types, so the asserts compare balances with doubles and creation
	 * dates as Timestamp.
	 */
	private Map<String, Object> row(String username) {
		return jdbc.queryForMap("SELECT * FROM userconfig WHERE username = ?", username);
	}

	/**
	 * The insert order is the order the list endpoints are expected to return. The fourth argument
	 * is the balance (4 for carla, 9 for bruno, as later asserts read back); carla and bruno are
	 * the card users the later tests treat as such.
	 */
	private void insertTwoCardsAndTwoPlain() {
		insertConfig("carla", "2003", "2", 4, true, true);
		insertConfig("bruno", "2002", null, 9, true, false);
		insertConfig("admin", "1001", null, 0, false, false);
		insertConfig("edu", "2005", "1", 0, false, false);
	}

	@Test
	void configsByRole() throws Exception {
		insertTwoCardsAndTwoPlain();
		assertEquals(List.of("carla", "bruno", "admin", "edu"), usernames(body(get(API + "/usersconfig", token("admin"))).path("userConfigList")));
		assertEquals(List.of("carla", "bruno", "edu"), usernames(body(get(API + "/usersconfig", token("ana"))).path("userConfigList")));
		assertEquals(List.of("bruno"), usernames(body(get(API + "/usersconfig", token("bruno"))).path("userConfigList")));
		// An account whose list would be empty gets 204 instead of an empty list.
		assertEquals(204, get(API + "/usersconfig", token("davi")).statusCode());
	}

	@Test
	void configsPageFilters() throws Exception {
		insertTwoCardsAndTwoPlain();
		String admin = token("admin");
		String page = API + "/usersconfig/page";
		// Unlike /usersconfig, the page comes back in username order when no orderBy is given.
		assertEquals(List.of("admin", "bruno", "carla", "edu"), usernames(body(get(page, admin)).path("content")));
		assertEquals(List.of("bruno", "carla"), usernames(body(get(page + "?rcard=true", admin)).path("content")));
		assertEquals(List.of("admin", "edu"), usernames(body(get(page + "?rcard=false", admin)).path("content")));
		// The extension filter matches part of the number: 200 picks 2002, 2003 and 2005 but not
		// 1001.
		assertEquals(List.of("bruno", "carla", "edu"), usernames(body(get(page + "?extension=200", admin)).path("content")));
		assertEquals(List.of("edu"), usernames(body(get(page + "?username=ed&orderBy=balance", admin)).path("content")));
		// Sorting by balance is ascending: edu 0, carla 4, bruno 9; admin is absent because this
		// account does not see that row.
		assertEquals(List.of("edu", "carla", "bruno"), usernames(body(get(page + "?orderBy=balance", token("ana"))).path("content")));
		assertEquals(List.of("bruno"), usernames(body(get(page, token("bruno"))).path("content")));
		// bruno sees only its own row, which is a card, so rcard=false leaves nothing and the
		// empty page gives 204.
		assertEquals(204, get(page + "?rcard=false", token("bruno")).statusCode());
		// an advanced user without tags sees only itself
		insertConfig("fabio", "2006", null, 0, false, false);
		assertEquals(List.of("fabio"), usernames(body(get(page, token("fabio"))).path("content")));
	}

	@Test
	void saveOneConfigAndOnePerUserFromATemplate() throws Exception {
		String admin = token("admin");
		HttpResponse<String> one = call("POST", API + "/userconfig", admin,
				"{\"username\":\"davi\",\"extension\":\"2004\",\"sites\":\"1,2\",\"active\":true,\"balance\":3,\"isramalcard\":false,\"block\":false}");
		assertEquals("davi", body(one).path("username").asText());
		assertEquals("1,2", row("davi").get("sites"));

		HttpResponse<String> many = call("POST", API + "/userconfig/save", admin,
				"{\"users\":[{\"username\":\"edu\",\"extension\":\"2005\"},{\"username\":\"carla\",\"extension\":\"2003\"}],"
				+ "\"config\":{\"sites\":\"2\",\"sitesName\":\"Filial\",\"active\":true,\"isramalcard\":true,\"block\":true}}");
		// The saved users come back in request order; each keeps its own extension, and the rest
		// of its settings come from the template.
		assertEquals(List.of("edu", "carla"), usernames(body(many)));
		assertEquals("2003", row("carla").get("extension"));
		// No balance is sent, so the new card row starts at zero.
		assertEquals(0.0, row("carla").get("balance"));
		// All rows of one batch save share a single creation timestamp, taken at save time (the
		// next line allows 60000 ms).
		assertEquals(row("edu").get("creation_date"), row("carla").get("creation_date"));
		assertTrue(((Timestamp) row("carla").get("creation_date")).getTime() > System.currentTimeMillis() - 60000);
	}

	@Test
	void updateFollowsTheRamalCardTransitions() throws Exception {
		insertTwoCardsAndTwoPlain();
		// Gives bruno a known last balance check, which the card-to-plain update must copy into
		// creation_date.
		jdbc.update("UPDATE userconfig SET last_balance_check = '2026-05-01 12:00' WHERE username = 'bruno'");
		Map<String, Object> carlaBefore = row("carla");
		Map<String, Object> adminBefore = row("admin");
		String admin = token("admin");
		// The body sends no balance, so a balance that is kept can only come from the stored row;
		// the three placeholders are username, extension and isramalcard.
		String update = "{\"username\":\"%s\",\"extension\":\"%s\",\"sites\":\"1\",\"active\":true,\"isramalcard\":%s,\"block\":false}";

		// card stays card: balance and dates kept
		assertEquals(200, call("PUT", API + "/userconfig/save", admin, String.format(update, "carla", "2113", true)).statusCode());
		assertEquals("2113", row("carla").get("extension"));
		assertEquals(4.0, row("carla").get("balance"));
		assertEquals(carlaBefore.get("creation_date"), row("carla").get("creation_date"));
		// card becomes plain: last balance check becomes the creation date, balance reset
		call("PUT", API + "/userconfig/save", admin, String.format(update, "bruno", "2002", false));
		assertEquals(Timestamp.valueOf("2026-05-01 12:00:00"), row("bruno").get("creation_date"));
		assertEquals(0.0, row("bruno").get("balance"));
		// plain becomes card: starts now with zero balance
		call("PUT", API + "/userconfig/save", admin, String.format(update, "edu", "2005", true));
		assertTrue(((Timestamp) row("edu").get("creation_date")).getTime() > System.currentTimeMillis() - 60000);
		assertEquals(0.0, row("edu").get("balance"));
		assertNull(row("edu").get("last_balance_check"));
		// plain stays plain: creation date kept
		call("PUT", API + "/userconfig/save", admin, String.format(update, "admin", "1009", false));
		assertEquals(adminBefore.get("creation_date"), row("admin").get("creation_date"));
		assertEquals("1009", row("admin").get("extension"));
	}

	@Test
	void saveAndUpdateRefusals() throws Exception {
		insertTwoCardsAndTwoPlain();
		String update = "{\"username\":\"%s\",\"extension\":\"9\",\"active\":true,\"isramalcard\":true,\"block\":false}";
		assertEquals(403, call("PUT", API + "/userconfig/save", token("bruno"), String.format(update, "carla")).statusCode());
		assertEquals(403, call("PUT", API + "/userconfig/save", token("ana"), String.format(update, "admin")).statusCode());
		assertEquals(403, call("PUT", API + "/userconfig/save", token("fabio"), String.format(update, "carla")).statusCode());
		assertEquals(403, call("POST", API + "/userconfig", token("davi"), String.format(update, "carla")).statusCode());
		// The batch mixes a user this account may change with admin. The whole batch is refused,
		// as the next line shows by bruno's balance still being 9.
		assertEquals(403, call("POST", API + "/userconfig/save", token("ana"),
				"{\"users\":[{\"username\":\"bruno\"},{\"username\":\"admin\"}],\"config\":{\"active\":true}}").statusCode());
		assertEquals(9.0, balance("bruno"));
		assertEquals("2003", row("carla").get("extension"));
		// None of the four inserted rows is for ana, so even admin's update is answered with 400.
		assertEquals(400, call("PUT", API + "/userconfig/save", token("admin"), String.format(update, "ana")).statusCode());
	}

	@Test
	void configuredUsersListsEveryRow() throws Exception {
		insertTwoCardsAndTwoPlain();
		// This account got 204 from /usersconfig, yet here it receives every row, in insertion
		// order.
		assertEquals(List.of("carla", "bruno", "admin", "edu"), usernames(body(get(API + "/authusers", token("davi"))).path("userConfigList")));
	}
}
