/*
 * Shared base for end-to-end tests. Spring Boot starts the whole service on a random port against
 * a dedicated PostgreSQL database, and both the sign-in and phonebook server properties point at
 * one JStandInServer started once per JVM on a free port. Before each test it waits for the users
 * cache, truncates every table the tests touch, clears the FLUX log and unlocks the licence; after
 * each test it locks the licence again. Subclasses reach the service only over HTTP through call
 * and its helpers, and they seed data directly through JdbcTemplate.
 */
package com.obroro.analytics;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obroro.analytics.services.IApphostUserService;
import com.obroro.analytics.services.JLicenseManagerComponent;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import standin.JStandInServer;

/**
 * The service on a random port against PostgreSQL (database phoneanalytics_test) and the stand-in
 * server of stubs/ on a free port. Each test begins behind the licence: its own call unlocks the
 * status.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
		properties = "spring.datasource.url=" + JApiTestBase.TEST_DATABASE)
public abstract class JApiTestBase {

	/**
	 * JApplicationTest also uses this URL when it starts the service through main, so both tests
	 * share the same database.
	 */
	static final String TEST_DATABASE = "jdbc:postgresql://localhost:5432/phoneanalytics_test";
	static final String API = "/phone-analytics-api/v1";
	/**
	 * Created during class initialisation, before any Spring context exists, so its port is known
	 * by the time outsideServers registers properties. Because the field is static, one server
	 * answers every test class and context in the JVM.
	 */
	static final JStandInServer STAND_IN = startStandIn();
	/**
	 * token() reads this map, so a username missing from it is sent with the literal text null as
	 * its password.
	 */
	static final Map<String, String> PASSWORDS = Map.of("root", "root123", "admin", "admin123", "ana", "adv123",
			"bruno", "normal123", "carla", "carla123", "davi", "basic123", "edu", "none123", "fabio", "adv456");

	private final HttpClient http = HttpClient.newHttpClient();
	protected final ObjectMapper json = new ObjectMapper();

	@LocalServerPort
	protected int port;
	@Autowired
	protected JdbcTemplate jdbc;
	@Autowired
	protected JLicenseManagerComponent licenseManager;
	@Autowired
	private IApphostUserService userService;

	/**
	 * Port 0 lets the operating system pick a free port. A static field initialiser cannot throw
	 * checked exceptions, so the IOException is rethrown unchecked, and a failure here fails class
	 * loading for every subclass.
	 */
	private static JStandInServer startStandIn() {
		try {
			return new JStandInServer(0, JStandInServer.DEFAULT_FLUX_PATH);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@DynamicPropertySource
	static void outsideServers(DynamicPropertyRegistry registry) {
		// Spring evaluates these suppliers while building the context, so both outside servers
		// resolve to the port STAND_IN chose at class load, and one server answers both sign-in
		// and phonebook calls.
		registry.add("iphost.auth.server", () -> "http://localhost:" + STAND_IN.getPort());
		registry.add("iphost.phonebook.server", () -> "http://localhost:" + STAND_IN.getPort());
	}

	@BeforeEach
	void unlockAndClean() throws InterruptedException {
		// the users cache is filled by its scheduled refresh as the context starts
		for (int i = 0; i < 100 && userService.getDistinctUsers() == null; i++) {
			// Polls at most 100 times at 100 ms, about ten seconds, and then continues anyway; in
			// that case tests that rely on the cache run while it is still null.
			Thread.sleep(100);
		}
		// RESTART IDENTITY resets the serial keys, so each test's first row gets id 1; assertions
		// such as idHistory 1 and site ids 1 and 2 depend on this. Naming all the tables in one
		// TRUNCATE lets PostgreSQL empty any that reference each other without CASCADE.
		jdbc.execute("TRUNCATE history, userconfig, analytics_params, bilhe, configuracoesinputs, inputs, centrais, sites RESTART IDENTITY");
		// The server is shared, so its FLUX log keeps requests from earlier tests; clearing it
		// makes each test's log assertions start empty.
		STAND_IN.getFluxLog().clear();
		// Tests run unlocked unless they lock the licence themselves. A test that does so affects
		// only its own later calls, because the status is reset around every test.
		licenseManager.getLicenseStatus().setLicenseUnlocked(true);
	}

	@AfterEach
	void lock() {
		// Runs even after a failed test, so the shared context is never left unlocked between
		// tests.
		licenseManager.getLicenseStatus().setLicenseUnlocked(false);
	}

	protected HttpResponse<String> call(String method, String path, String token, String body) throws Exception {
		// A null body is sent as an empty body, and the JSON Content-Type header is set on every
		// request, GET included.
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:" + port + path))
				.header("Content-Type", "application/json")
				.method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
		// Without a token no Authorization header is sent, which lets tests check anonymous
		// access.
		if (token != null) {
			request.header("Authorization", "Bearer " + token);
		}
		// The request is sent synchronously. Non-2xx statuses are returned rather than thrown, so
		// tests assert on statusCode.
		return http.send(request.build(), HttpResponse.BodyHandlers.ofString());
	}

	protected HttpResponse<String> get(String path, String token) throws Exception {
		return call("GET", path, token, null);
	}

	protected HttpResponse<String> login(String username, String password) throws Exception {
		// Username and password are concatenated into the JSON unescaped, so they must not contain
		// quotes or backslashes.
		return call("POST", API + "/login", null, "{\"username\":\"" + username + "\",\"password\":\"" + password + "\"}");
	}

	/** Signs the user in through POST /login and returns its token. */
	protected String token(String username) throws Exception {
		// The token sits at token.token in the login answer. path() yields missing nodes rather
		// than null, so an answer without that field gives an empty string instead of throwing.
		return body(login(username, PASSWORDS.get(username))).path("token").path("token").asText();
	}

	protected JsonNode body(HttpResponse<String> response) throws IOException {
		return json.readTree(response.body());
	}

	/** The given field of each item of a JSON list, as text. */
	protected List<String> values(JsonNode list, String field) {
		List<String> values = new ArrayList<>();
		// A missing field comes back as empty text and a JSON null as the text null, which is why
		// tests compare values against "null".
		list.forEach(item -> values.add(item.path(field).asText()));
		return values;
	}

	protected double balance(String username) {
		// Reads the database directly. queryForObject throws when the user has no userconfig row,
		// and the unboxing to double fails if balance is NULL.
		return jdbc.queryForObject("SELECT balance FROM userconfig WHERE username = ?", Double.class, username);
	}

	/** Two sites, each with a FLUX central whose address is the stand-in server. */
	protected void insertSites() {
		// Matriz is inserted first, so after the RESTART IDENTITY in BeforeEach it gets site 1 and
		// Filial gets site 2, unless a test restarts the sequence itself.
		for (String site : new String[] {"Matriz", "Filial"}) {
			// RETURNING hands each generated key to the next insert, chaining site, central, input
			// and input configuration.
			Integer id = jdbc.queryForObject("INSERT INTO sites (site) VALUES (?) RETURNING id_site", Integer.class, site);
			Integer central = jdbc.queryForObject("INSERT INTO centrais (central, id_site) VALUES (?, ?) RETURNING id_central", Integer.class, "Central " + site, id);
			Integer input = jdbc.queryForObject("INSERT INTO inputs (tipo, id_central) VALUES (1, ?) RETURNING id_input", Integer.class, central);
			// tipo_central 1 is the FLUX code in ECentralType, and ip holds the host and port of
			// STAND_IN. FLUX calls for either site therefore reach the same server and appear in
			// its FLUX log.
			jdbc.update("INSERT INTO configuracoesinputs (ip, tipo_central, id_input) VALUES (?, 1, ?)", "127.0.0.1:" + STAND_IN.getPort(), input);
		}
	}

	protected void insertConfig(String username, String extension, String sites, double balance, boolean ramalCard, boolean block) {
		// creation_date is set a day back and active is true. sites is stored as given, for
		// example "2" or null, and the last two flags fill isramalcard and block.
		jdbc.update("INSERT INTO userconfig (username, creation_date, extension, sites, active, balance, isramalcard, block) "
				+ "VALUES (?, now() - interval '1 day', ?, ?, true, ?, ?, ?)", username, extension, sites, balance, ramalCard, block);
	}
}
