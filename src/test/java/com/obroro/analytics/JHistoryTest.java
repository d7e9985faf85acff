/*
 * Checks the sites, charge, history and last-charge endpoints against rows seeded directly into
 * PostgreSQL. insertHistory writes finished history rows, so listing and paging are tested apart
 * from the charge endpoints. insertSites and insertConfig from the base class supply sites with
 * FLUX centrals and user configurations. Multi-charge is checked through the saved history, the
 * new balances and the CHECK_IN requests the FLUX centrals receive.
 */
package com.obroro.analytics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.http.HttpResponse;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Jobs 11 to 15: sites, single charge and history, multi-charge, history page, last charge and
 * balance.
 */
class JHistoryTest extends JApiTestBase {

	private void insertHistory(String username, double credit, String chargedate) {
		// Every row has previous_balance 0, situation recarga and chargedby admin. The date string
		// is cast with ::timestamp, so it must be in a format PostgreSQL parses.
		jdbc.update("INSERT INTO history (username, previous_balance, credit, situation, chargedate, chargedby) "
				+ "VALUES (?, 0, ?, 'recarga', ?::timestamp, 'admin')", username, credit, chargedate);
	}

	@Test
	void sitesListEverySiteWithACentral() throws Exception {
		insertSites();
		// The body is compared as exact JSON text, so both field order and the ids 1 and 2 from
		// RESTART IDENTITY matter.
		assertEquals("[{\"idSite\":1,\"site\":\"Matriz\"},{\"idSite\":2,\"site\":\"Filial\"}]",
				get(API + "/sites", token("bruno")).body());
	}

	@Test
	void singleChargeIsSavedAndListed() throws Exception {
		String admin = token("admin");
		// Before any charge the history is empty, and the endpoint answers 204 rather than an
		// empty list.
		assertEquals(204, get(API + "/history", admin).statusCode());
		HttpResponse<String> saved = call("POST", API + "/charge", admin,
				"{\"username\":\"carla\",\"previousBalance\":5,\"credit\":3,\"situation\":\"manual\",\"chargedBy\":\"admin\"}");
		// The first saved history row gets id 1 because BeforeEach restarted the sequences.
		assertEquals(1, body(saved).path("idHistory").asInt());
		insertHistory("bruno", 7, "2026-01-02 10:00");
		// The list holds both the charge saved through the API and the row inserted directly, with
		// carla's first.
		assertEquals(List.of("carla", "bruno"), values(body(get(API + "/history", admin)), "username"));
		// Filtering by user returns only carla's credit of 3, and an unknown user gets 204.
		assertEquals(List.of("3.0"), values(body(get(API + "/charge?user=carla", admin)).path("userConfigList"), "credit"));
		assertEquals(204, get(API + "/charge?user=nobody", admin).statusCode());
	}

	@Test
	void multiChargeCreditsVisibleConfiguredUsersAndUnblocksOnTheirCentrals() throws Exception {
		insertSites();
		// Worked numbers with credit 5: bruno goes from -2 to 3 and ana from 10 to 15.
		// previousBalance records each balance before the credit.
		insertConfig("bruno", "2002", null, -2, true, true);
		insertConfig("carla", "2003", "2", 0, true, true);
		insertConfig("ana", "2001", null, 10, true, true);
		// zed has no userconfig row and is left out of the saved list without failing the call.
		// chargedBy is absent from the body yet comes back as admin, the caller.
		HttpResponse<String> response = call("POST", API + "/charges", token("admin"),
				"{\"users\":[{\"username\":\"bruno\"},{\"username\":\"carla\"},{\"username\":\"ana\"},{\"username\":\"zed\"}],"
				+ "\"charge\":{\"credit\":5,\"situation\":\"recarga\"}}");
		JsonNode saved = body(response).path("userConfigList");
		assertEquals(List.of("bruno", "carla", "ana"), values(saved, "username"));
		assertEquals(List.of("-2.0", "0.0", "10.0"), values(saved, "previousBalance"));
		assertEquals(List.of("admin", "admin", "admin"), values(saved, "chargedBy"));
		assertEquals(3.0, balance("bruno"));
		assertEquals(15.0, balance("ana"));
		// bruno has no sites, so every FLUX central; carla only the central of site 2; ana was above zero
		assertEquals(List.of("CHECK_IN 2002", "CHECK_IN 2002", "CHECK_IN 2003"), STAND_IN.getFluxLog());
	}

	@Test
	void multiChargeRefusals() throws Exception {
		// Both admin and bruno have configs, and ana may charge bruno but not admin.
		insertConfig("admin", "1001", null, 0, true, false);
		insertConfig("bruno", "2002", null, 0, true, false);
		String charge = "\"charge\":{\"credit\":5,\"situation\":\"recarga\"}}";
		// admin is outside ana's tags, nobody has no config
		assertEquals(412, call("POST", API + "/charges", token("ana"), "{\"users\":[{\"username\":\"admin\"},{\"username\":\"nobody\"}]," + charge).statusCode());
		assertEquals(200, call("POST", API + "/charges", token("ana"), "{\"users\":[{\"username\":\"bruno\"}]," + charge).statusCode());
		// davi's 403 changes nothing: bruno ends at 5, one credit from ana's accepted call.
		assertEquals(403, call("POST", API + "/charges", token("davi"), "{\"users\":[{\"username\":\"bruno\"}]," + charge).statusCode());
		assertEquals(0.0, balance("admin"));
		assertEquals(5.0, balance("bruno"));
	}

	@Test
	void historyPageFiltersByRoleUsernameAndDates() throws Exception {
		// Four rows in ascending date order with credits 1 to 4 let each filter's result be read
		// from the credits alone.
		insertHistory("carla", 1, "2026-01-10 10:00");
		insertHistory("bruno", 2, "2026-02-10 10:00");
		insertHistory("admin", 3, "2026-03-10 10:00");
		insertHistory("carla", 4, "2026-04-10 10:00");
		String admin = token("admin");
		String page = API + "/history/page?orderBy=chargedate";
		assertEquals(List.of("1.0", "2.0", "3.0", "4.0"), values(body(get(page, admin)).path("content"), "credit"));
		// username=carl matches carla by partial name, giving credits 1 and 4.
		assertEquals(List.of("1.0", "4.0"), values(body(get(page + "&username=carl", admin)).path("content"), "credit"));
		// The date bounds split the rows between the second and third inserted: initialDate keeps
		// credits 3 and 4, and finalDate keeps 1 and 2. %2B is the URL-encoded plus of the offset.
		assertEquals(List.of("3.0", "4.0"), values(body(get(page + "&initialDate=2026-03-01T00:00:00%2B0000", admin)).path("content"), "credit"));
		assertEquals(List.of("1.0", "2.0"), values(body(get(page + "&finalDate=2026-03-01T00:00:00%2B0000", admin)).path("content"), "credit"));
		// pageSize 3 returns three rows while totalElements still counts all four.
		JsonNode firstPage = body(get(page + "&pageSize=3", admin));
		assertEquals(4, firstPage.path("totalElements").asInt());
		assertEquals(3, firstPage.path("content").size());
		// Without orderBy, ana's page leaves out admin's row and comes in the service's default
		// order; bruno sees only his own row.
		assertEquals(List.of("2.0", "1.0", "4.0"), values(body(get(API + "/history/page", token("ana"))).path("content"), "credit"));
		assertEquals(List.of("2.0"), values(body(get(page, token("bruno"))).path("content"), "credit"));
		// an advanced user without tags sees only itself
		insertHistory("fabio", 5, "2026-05-10 10:00");
		assertEquals(List.of("5.0"), values(body(get(page, token("fabio"))).path("content"), "credit"));
	}

	@Test
	void lastChargeAndBalanceOfRamalCardsByRole() throws Exception {
		// Only users with isramalcard true appear, so ana, set to false, is never listed.
		insertConfig("carla", "2003", null, 4, true, false);
		insertConfig("bruno", "2002", null, 9, true, false);
		insertConfig("admin", "1001", null, 1, true, false);
		insertConfig("ana", "2001", null, 0, false, false);
		insertHistory("carla", 1, "2026-01-10 10:00");
		insertHistory("carla", 4, "2026-04-10 10:00");
		// credit is the latest history credit, or null for users with none, while balance comes
		// from userconfig. carla's credit is 4, from the later of her two rows.
		JsonNode all = body(get(API + "/lastcharge/page", token("admin"))).path("content");
		assertEquals(List.of("admin", "bruno", "carla"), values(all, "username"));
		assertEquals(List.of("null", "null", "4.0"), values(all, "credit"));
		assertEquals(List.of("1.0", "9.0", "4.0"), values(all, "balance"));
		// ana sees bruno and carla but not admin. Filtering on admin, who is outside her view,
		// gives 204 rather than an empty page.
		assertEquals(List.of("bruno", "carla"), values(body(get(API + "/lastcharge/page", token("ana"))).path("content"), "username"));
		assertEquals(List.of("carla"), values(body(get(API + "/lastcharge/page?username=carla", token("ana"))).path("content"), "username"));
		assertEquals(204, get(API + "/lastcharge/page?username=admin", token("ana")).statusCode());
		// Once fabio has a card, fabio sees only his own.
		insertConfig("fabio", "2006", null, 2, true, false);
		assertEquals(List.of("fabio"), values(body(get(API + "/lastcharge/page", token("fabio"))).path("content"), "username"));
	}
}
