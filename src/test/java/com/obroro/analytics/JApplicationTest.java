/*
 * Starts the real application through JApplication.main, outside any Spring test context, on a
 * free port with the shared test database and both outside servers on STAND_IN. It reads the
 * licence status from the static context and checks three things: the licence stayed locked, the
 * failure reason names the serial key, and a filtered endpoint answers 451.
 */
package com.obroro.analytics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obroro.analytics.model.JLicenseStatus;
import com.obroro.analytics.services.JLicenseManagerComponent;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * Job 1: the service started through JApplication.main, with the licence stand-in refusing.
 */
class JApplicationTest {

	@Test
	void mainChecksTheLicenceAndEveryFilteredRequestGets451() throws Exception {
		// Referencing STAND_IN initialises JApiTestBase and so starts the server, even though this
		// class does not extend it.
		String server = "http://localhost:" + JApiTestBase.STAND_IN.getPort();
		JApplication.main(new String[] {"--server.port=0", "--spring.datasource.url=" + JApiTestBase.TEST_DATABASE,
				"--iphost.auth.server=" + server, "--iphost.phonebook.server=" + server});
		try {
			// The component is looked up by bean name, so the lookup fails if that bean name
			// changes.
			JLicenseStatus status = ((JLicenseManagerComponent) JApplication.ctx.getBean("JLicenseManagerComponent")).getLicenseStatus();
			assertFalse(status.isLicenseUnlocked());
			assertFalse(status.getSerialKey().isEmpty());
			assertTrue(status.getFailureReason().contains(status.getSerialKey()));

			// With port 0 the real port is known only from local.server.port in the environment.
			String port = JApplication.ctx.getEnvironment().getProperty("local.server.port");
			HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
					URI.create("http://localhost:" + port + JApiTestBase.API + "/version")).build(), HttpResponse.BodyHandlers.ofString());
			assertEquals(451, response.statusCode());
		} finally {
			// Closing in finally frees the port and database connections even when an assertion
			// fails.
			JApplication.ctx.close();
		}
	}
}
