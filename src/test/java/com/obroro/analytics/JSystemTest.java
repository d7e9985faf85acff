/*
 * Checks endpoints outside the user and charge logic, all reached without a token: /version, the
 * front-end entry page and the Swagger documentation.
 */
package com.obroro.analytics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * Jobs 10, 23 and 24: version, front-end entry page and API documentation.
 */
class JSystemTest extends JApiTestBase {

	@Test
	void versionIsQuotedProjectVersionAndBuildNumber() throws Exception {
		HttpResponse<String> response = get(API + "/version", null);
		assertEquals(200, response.statusCode());
		// The body is a JSON string, quotes included, of the form 1.0.0.N, where N is a build
		// number of any length.
		assertTrue(response.body().matches("\"1\\.0\\.0\\.\\d+\""), response.body());
	}

	@Test
	void entryPageAnswersItsRoutesEvenWhileTheLicenceIsLocked() throws Exception {
		// With the licence locked, entry-page routes still answer 200 with the app root element,
		// while the API in the same context answers 451.
		licenseManager.getLicenseStatus().setLicenseUnlocked(false);
		for (String path : new String[] {"/phone-analytics", "/phone-analytics/history", "/phone-analytics/config/users"}) {
			HttpResponse<String> response = get(path, null);
			assertEquals(200, response.statusCode(), path);
			assertTrue(response.body().contains("<div id=\"app\">"), path);
		}
		assertEquals(451, get(API + "/version", null).statusCode());
	}

	@Test
	void swaggerUiReadsTheDocsOfTheControllers() throws Exception {
		assertTrue(get("/swagger-ui/", null).body().contains("Swagger UI"));
		// swagger-resources names /v1/api-docs as its source, and those docs must list the charges
		// path under its full API prefix.
		assertTrue(get("/swagger-resources", null).body().contains("/v1/api-docs"));
		HttpResponse<String> docs = get("/v1/api-docs", null);
		assertEquals(200, docs.statusCode());
		assertTrue(body(docs).path("paths").has(API + "/charges"));
	}
}
