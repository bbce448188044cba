/*
 * Each service must refuse with 401 a request without credentials, with a wrong password or from
 * an operator lacking the rights, and answer 200 to the operator who has them.
 */
package axs.web.transaction;

import static axs.web.transaction.WebApp.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.net.http.HttpResponse;

import org.junit.Test;

public class SecurityTest {

	@Test
	public void everyServiceNeedsASignedInOperatorWithTheRights() throws Exception {
		for (String service : new String[] { "companies", "externalCompanies", "gates", "terminals", "transactions" }) {
			assertRefused(get(null, service, "en"));
			assertRefused(get("operator:wrong", service, "en"));
			assertRefused(get("guest:password", service, "en"));
			assertEquals(200, get("operator:password", service, "en").statusCode());
		}
	}

	private static void assertRefused(HttpResponse<String> response) {
		assertEquals(401, response.statusCode());
		// A refused answer must also carry no record data.
		assertFalse(response.body().contains("records"));
	}
}
