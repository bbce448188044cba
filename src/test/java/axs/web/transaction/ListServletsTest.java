/*
 * Checks the list services through the running web app: each answer starts with the "Any" entry
 * and carries success and total, a filter narrows the external companies, and the first entry's
 * text follows the locale chosen.
 */
package axs.web.transaction;

import static axs.web.transaction.WebApp.field;
import static axs.web.transaction.WebApp.get;
import static axs.web.transaction.WebApp.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import org.junit.Test;

public class ListServletsTest {

	@Test
	public void companiesFollowAnyEntrySortedByName() throws Exception {
		JsonNode answer = json("operator", "companies");
		// Ids come back as text: 0 is the dummy entry, followed by the companies in name order.
		assertEquals(List.of("0", "2", "3", "1"), field(answer, "id"));
		assertEquals(List.of("Any", "Acme", "Borealis", "Zenith"), field(answer, "name"));
		// The total counts the dummy entry too, three companies plus Any giving 4.
		assertEquals(4, answer.path("total").asInt());
		assertTrue(answer.path("success").asBoolean());
	}

	@Test
	public void externalCompaniesAreThoseOfTheFilteredCompany() throws Exception {
		assertEquals(List.of("Any", "Builders", "Cleaners"),
				field(json("operator", "externalCompanies?filter=%5B%7B%22value%22%3A1%7D%5D"), "name"));
		assertEquals(List.of("Any", "Builders", "Cleaners", "Couriers"), field(json("operator", "externalCompanies"), "name"));
	}

	@Test
	public void gatesAreTheObjectsFlaggedAsGates() throws Exception {
		assertEquals(List.of("Any", "Main gate", "Turnstile"), field(json("operator", "gates"), "name"));
	}

	@Test
	public void terminalsAreTheObjectsFlaggedAsTerminals() throws Exception {
		assertEquals(List.of("Any", "Reader 2", "Turnstile"), field(json("operator", "terminals"), "name"));
	}

	@Test
	public void anyFollowsParameterThenOperatorThenRequestLanguage() throws Exception {
		// The locale parameter wins over the Accept-Language header, Italian over English here.
		assertEquals("Qualsiasi", any("operator:password", "companies?locale=it", "en"));
		assertEquals("Any", any("limited:password", "gates?locale=en-US", "it"));
		// With no parameter, this passes only if the limited operator's own language is Italian,
		// which wins over the English request.
		assertEquals("Qualsiasi", any("limited:password", "terminals", "en"));
		// Here the expected text comes from the request's Accept-Language.
		assertEquals("Qualsiasi", any("operator:password", "externalCompanies", "it"));
	}

	private static String any(String credentials, String path, String language) throws Exception {
		// Record 0 is the dummy entry, whose name is the translated "any".
		return new ObjectMapper().readTree(get(credentials, path, language).body()).path("records").path(0).path("name")
				.asText();
	}
}
