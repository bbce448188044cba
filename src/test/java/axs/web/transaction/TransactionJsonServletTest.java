package axs.web.transaction;

import static axs.web.transaction.WebApp.field;
import static axs.web.transaction.WebApp.json;
import static axs.web.transaction.WebApp.transactions;
import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import org.junit.Test;

public class TransactionJsonServletTest {

	@Test
	public void listsEveryTransactionNewestFirstWithItsNames() throws Exception {
		JsonNode answer = json("operator", "transactions");
		assertEquals(7, answer.path("total").asInt());
		assertEquals(List.of("7", "6", "5", "4", "3", "2", "1"), field(answer, "id"));
		// Records are newest first, so index 6 is the oldest, id 1.
		JsonNode first = answer.path("records").path(6);
		assertEquals("Rossi Mario", first.path("user").asText());
		assertEquals("Main gate", first.path("gateName").asText());
		assertEquals("Reader 2", first.path("terminalName").asText());
		assertEquals("Lobby", first.path("zoneName").asText());
		assertEquals("Milan", first.path("siteName").asText());
		assertEquals("Employee", first.path("userType").asText());
		assertEquals("Mifare", first.path("cardTechnology").asText());
		// Index 4 holds id 3, a vehicle transaction.
		JsonNode vehicle = answer.path("records").path(4);
		assertEquals("Vehicle (trailer)", vehicle.path("userType").asText());
		assertEquals("AB12", vehicle.path("plateCode").asText());
		assertEquals("CA ", vehicle.path("transitType").asText());
	}

	@Test
	public void eachCriterionNarrowsTheTransactions() throws Exception {
		assertEquals(List.of("4", "3", "2"), ids("{\"from\":2000,\"to\":4000}"));
		assertEquals(List.of("7", "2"), ids("{\"gate\":3}"));
		assertEquals(List.of("6", "2"), ids("{\"company\":2}"));
		assertEquals(List.of("5"), ids("{\"externalCompany\":11}"));
		// performed 2 asks for transactions not performed, here only id 2; with 1 the other six
		// remain, which the paging test relies on.
		assertEquals(List.of("2"), ids("{\"performed\":2}"));
		assertEquals(List.of("6", "4", "3", "1"), ids("{\"direction\":1}"));
		assertEquals(List.of("5", "2"), ids("{\"transactionType\":2}"));
		assertEquals(List.of("4"), ids("{\"transactionType\":4}"));
		// The text is matched case-insensitively as a substring, so "ROSS" finds Rossi in ids 7
		// and 1; each userParamTypeN flag picks the fields searched.
		assertEquals(List.of("7", "1"), ids("{\"userParam\":\"ROSS\",\"userParamType2\":true}"));
		assertEquals(List.of("2"), ids("{\"userParam\":\"x1\",\"userParamType1\":true}"));
		assertEquals(List.of("2"), ids("{\"userParam\":\"b2\",\"userParamType3\":true}"));
		assertEquals(List.of("4"), ids("{\"userParam\":\"300\",\"userParamType4\":true}"));
	}

	@Test
	public void totalCountsEveryMatchWhileRecordsAreThePage() throws Exception {
		// performed 1 leaves 6 of the 7; start 1 skips the newest, id 7, and limit 2 keeps ids 6
		// and 5, while total stays 6.
		JsonNode page = json("operator", transactions("{\"performed\":1}") + "&start=1&limit=2");
		assertEquals(6, page.path("total").asInt());
		assertEquals(List.of("6", "5"), field(page, "id"));
		// A start equal to the count gives an empty page, yet total still counts all 7.
		JsonNode pastTheEnd = json("operator", "transactions?start=7&limit=2");
		assertEquals(7, pastTheEnd.path("total").asInt());
		assertEquals(List.of(), field(pastTheEnd, "id"));
	}

	@Test
	public void limitedOperatorSeesOnlyItsUsersTransactions() throws Exception {
		// The limited operator sees only its own system user's transactions, ids 4 and 2, and
		// further criteria narrow within those.
		assertEquals(List.of("4", "2"), field(json("limited", "transactions"), "id"));
		assertEquals(List.of("4"), field(json("limited", transactions("{\"company\":1}")), "id"));
	}

	@Test
	public void missingDescriptorsAreUnknownOrInvalidAndCompaniesGetTheirDescription() throws Exception {
		JsonNode answer = json("operator", "transactions");
		// Indexes 3 and 4, ids 4 and 3, have no zone to show and expect Invalid and Unknown.
		assertEquals(List.of("Warehouse", "Lobby", "Warehouse", "Invalid", "Unknown", "Lobby", "Lobby"), field(answer, "zoneName"));
		assertEquals("Invalid", answer.path("records").path(5).path("layerName").asText());
		assertEquals("Unknown", answer.path("records").path(4).path("layerName").asText());
		assertEquals("Unknown", answer.path("records").path(1).path("gateName").asText());
		// A company shows its name, a dash and its description, and an external company its
		// description before its name; Borealis shows its name alone, and a transaction without an
		// external company gives an empty string.
		assertEquals(List.of("Zenith - Head office", "Acme - Plant", "Zenith - Head office", "Zenith - Head office", "Borealis",
				"Acme - Plant", "Zenith - Head office"), field(answer, "companyName"));
		assertEquals(List.of("", "", "Night shift - Cleaners", "", "", "Couriers", ""), field(answer, "extCompanyName"));
	}

	@Test
	public void keyAlarmsShowTheKeyNumberOfTheExternalSystem() throws Exception {
		// A result with no known message is expected as "Unknown [0]", and a key alarm adds its
		// key number.
		assertEquals(List.of("Access granted", "Access granted", "Unknown [0]", "Key returned", "Key taken (Key number=42)",
				"Access denied", "Access granted"), field(json("operator", "transactions"), "result"));
	}

	private static List<String> ids(String filterValue) throws Exception {
		return field(json("operator", transactions(filterValue)), "id");
	}
}
