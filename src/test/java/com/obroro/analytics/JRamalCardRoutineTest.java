/*
 * Drives JRamalCardRoutine.execute directly, without HTTP, over ramal-card configs and bilhe
 * tickets seeded through JDBC. Each run is checked through the balances, the CHECK_OUT requests
 * that STAND_IN logs, and the TICKET_START_ID parameter. Repeated runs show that tickets already
 * charged are skipped. Other tests run the routine with the users cache removed or the licence
 * locked, and run the named query JInfoDbBilhe.findAllFromId on its own.
 */
package com.obroro.analytics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.obroro.analytics.model.db.JInfoDbBilhe;
import com.obroro.analytics.services.IApphostUserService;
import com.obroro.analytics.services.JRamalCardRoutine;

import java.util.List;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * Job 21: the ramal-card routine charges ticket costs after TICKET_START_ID and blocks cards that
 * run out.
 */
class JRamalCardRoutineTest extends JApiTestBase {

	@Autowired
	private JRamalCardRoutine routine;
	@Autowired
	private IApphostUserService userService;
	@Autowired
	private EntityManager entityManager;

	private void insertTicket(String ramal, double custo, int site, String data) {
		// data is pasted into the SQL as an expression rather than bound, so callers pass SQL text
		// such as now() - interval '2 days'.
		jdbc.update("INSERT INTO bilhe (ramal, custo, id_site, data) VALUES (?, ?, ?, " + data + ")", ramal, custo, site);
	}

	private void insertCardsAndTickets() {
		// site ids above the range of cached Integer boxes
		jdbc.execute("ALTER SEQUENCE sites_id_site_seq RESTART WITH 300");
		// After the sequence restart, Matriz becomes site 300 and Filial site 301, matching the
		// sites strings and ticket id_site values below.
		insertSites();
		// ana, carla and bruno have block set and edu does not. bruno and edu have no sites.
		insertConfig("ana", "2001", "300", 10, true, true);
		insertConfig("carla", "2003", "301", 2, true, true);
		insertConfig("bruno", "2002", null, 1, true, true);
		insertConfig("edu", "2005", null, 5, true, false);
		// After RESTART IDENTITY the tickets get ids 1 to 6 in insert order, and carla's 50 is two
		// days old.
		insertTicket("2001", 4, 300, "now()");
		insertTicket("2001", 3, 301, "now()");
		insertTicket("2003", 5, 301, "now()");
		insertTicket("2003", 50, 301, "now() - interval '2 days'");
		insertTicket("2002", 1.5, 300, "now()");
		insertTicket("2005", 10, 300, "now()");
	}

	@Test
	void chargesTicketsOfTheCardsSitesBlocksAndAdvancesTheStartId() {
		insertCardsAndTickets();
		// Worked numbers: ana 10 - 4 = 6, because her 3 was on site 301, outside her sites. carla
		// 2 - 5 = -3, with the two-day-old 50 not charged. bruno 1 - 1.5 and edu 5 - 10 have no
		// sites, so every site counts.
		routine.execute();

		assertEquals(6.0, balance("ana"));
		assertEquals(-3.0, balance("carla"));
		assertEquals(-0.5, balance("bruno"));
		assertEquals(-5.0, balance("edu"));
		// carla only on the central of her site, bruno on every central, edu has no block set
		assertEquals(List.of("CHECK_OUT 2002", "CHECK_OUT 2002", "CHECK_OUT 2003"), STAND_IN.getFluxLog().stream().sorted().toList());
		// TICKET_START_ID becomes 6, the id of the last ticket seen, so the next run starts after
		// it.
		assertEquals(6, jdbc.queryForObject("SELECT numvalue FROM analytics_params WHERE param_name = 'TICKET_START_ID'", Integer.class));

		// A second run with no new tickets changes no balance and sends no new CHECK_OUT, although
		// carla and bruno are still below zero.
		routine.execute();
		assertEquals(6.0, balance("ana"));
		assertEquals(3, STAND_IN.getFluxLog().size());

		// The new ticket, id 7, is charged on its own: ana 6 - 2 = 4.
		insertTicket("2001", 2, 300, "now()");
		routine.execute();
		assertEquals(4.0, balance("ana"));
	}

	@Test
	void chargesTheStoredExtensionsBeforeTheUsersCacheLoads() {
		insertCardsAndTickets();
		// With the users cache null, the routine still charges ana by the extension stored in
		// userconfig.
		Object cache = ReflectionTestUtils.getField(userService, "users");
		ReflectionTestUtils.setField(userService, "users", null);
		try {
			routine.execute();
		} finally {
			ReflectionTestUtils.setField(userService, "users", cache);
		}
		assertEquals(6.0, balance("ana"));
	}

	@Test
	void namedQueryFromIdTakesTheTicketsAfterTheId() {
		insertCardsAndTickets();
		List<JInfoDbBilhe> tickets = entityManager.createNamedQuery("JInfoDbBilhe.findAllFromId", JInfoDbBilhe.class)
				.setParameter("id", 4).getResultList();
		assertEquals(List.of("2002", "2005"), tickets.stream().map(JInfoDbBilhe::getRamal).sorted().toList());
	}

	@Test
	void changesNothingWhileTheLicenceIsLocked() {
		insertCardsAndTickets();
		licenseManager.getLicenseStatus().setLicenseUnlocked(false);
		// While locked, execute changes no balance, sends no FLUX request and writes no
		// TICKET_START_ID row.
		routine.execute();

		assertEquals(10.0, balance("ana"));
		assertEquals(0, STAND_IN.getFluxLog().size());
		assertEquals(0, jdbc.queryForObject("SELECT count(*) FROM analytics_params", Integer.class));
	}
}
