/*
 * Runs the monthly mandate aggregation over the loaded rows. The list gives one row per month,
 * identified as year-month, with a count and an amount for each of four states (valide, a_payer,
 * paye, rest_a_payer), all written as strings. The chart labels each month by its French name and
 * year and has one series per state and measure, with the counts first. Year and month bounds, a
 * set of years, and two flags that drop the counts or the amounts are each checked against the
 * same three months.
 */
package ci.gouv.dgbf.system.statistic.server.impl;

import static ci.gouv.dgbf.system.statistic.server.api.MandateAggregationMonthService.*;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.equalTo;
import static org.hamcrest.Matchers.everyItem;
import static org.hamcrest.Matchers.nullValue;

import ci.gouv.dgbf.system.statistic.server.api.MandateAggregationMonthFilter;

import io.quarkus.test.junit.QuarkusTest;

import java.util.LinkedHashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

@QuarkusTest
class MandateAggregationMonthServiceImplTest extends AbstractServiceTest {

	static final String MANY = PATH + "/" + GET_MANY_PATH, CHART = PATH + "/" + GET_CHART_PATH;

	@Test
	void getManyAggregatesTheMandatesOfEachMonth() {
		// In each month, the rest_a_payer amount is a_payer minus paye, for example 1 250 000 −
		// 650 000 = 600 000 in January 2024. In February, valide (1 734 567) and a_payer (1 234
		// 567) differ.
		post(MANY, many(new MandateAggregationMonthFilter())).body("nombre", equalTo(3))
				.body("donnees.identifiant", contains("2023-12", "2024-01", "2024-02")).body("donnees.annee", contains(2023, 2024, 2024))
				.body("donnees.mois", contains("décembre", "janvier", "février"))
				.body("donnees.valide.nombre", contains("1", "2", "2")).body("donnees.valide.montant", contains("300 000", "1 250 000", "1 734 567"))
				.body("donnees.a_payer.nombre", contains("1", "2", "1")).body("donnees.a_payer.montant", contains("300 000", "1 250 000", "1 234 567"))
				.body("donnees.paye.nombre", contains("1", "2", "0")).body("donnees.paye.montant", contains("100 000", "650 000", "0"))
				.body("donnees.rest_a_payer.nombre", contains("1", "1", "1"))
				.body("donnees.rest_a_payer.montant", contains("200 000", "600 000", "1 234 567"));
	}

	@Test
	void getChartGivesASerieForEachCountAndAmount() {
		post(CHART, chart(new MandateAggregationMonthFilter())).body("libelles", contains("décembre 2023", "janvier 2024", "février 2024"))
				.body("series.keySet()", contains("valide.nombre", "a_payer.nombre", "paye.nombre", "rest_a_payer.nombre",
						"valide.montant", "a_payer.montant", "paye.montant", "rest_a_payer.montant"))
				.body("series.'paye.nombre'", contains(1, 2, 0)).body("series.'rest_a_payer.montant'", contains(200000, 600000, 1234567));
	}

	@Test
	void yearMonthBoundsAndYears() {
		MandateAggregationMonthFilter filter = new MandateAggregationMonthFilter();
		// With only a from year and no month, all of 2023 is cut and both months of 2024 remain.
		filter.setFromYear(2024);
		assertMonths(filter, "2024-01", "2024-02");
		filter = new MandateAggregationMonthFilter();
		filter.setToYear(2023);
		assertMonths(filter, "2023-12");
		filter = new MandateAggregationMonthFilter();
		// Both end months count: December 2023 to January 2024 keeps those two months and leaves
		// out February.
		filter.setFromYear(2023);
		filter.setFromMonth(12);
		filter.setToYear(2024);
		filter.setToMonth(1);
		assertMonths(filter, "2023-12", "2024-01");
		filter = new MandateAggregationMonthFilter();
		filter.setYears(new LinkedHashSet<>(List.of(2023)));
		assertMonths(filter, "2023-12");
	}

	/**
	 * contains() checks the exact months in the given order, so an extra, missing or reordered
	 * month fails.
	 */
	static void assertMonths(MandateAggregationMonthFilter filter, String... months) {
		post(MANY, many(filter)).body("donnees.identifiant", contains(months));
	}

	@Test
	void projectableFlags() {
		MandateAggregationMonthFilter filter = new MandateAggregationMonthFilter();
		// With counts off, the list gives null counts but keeps the amounts, and the chart keeps
		// only the four amount series. Turning amounts off does the reverse.
		filter.setCountsProjectable(false);
		post(MANY, many(filter)).body("donnees.paye.nombre", everyItem(nullValue()))
				.body("donnees.paye.montant", contains("100 000", "650 000", "0"));
		post(CHART, chart(filter)).body("series.keySet()", contains("valide.montant", "a_payer.montant", "paye.montant", "rest_a_payer.montant"));
		filter = new MandateAggregationMonthFilter();
		filter.setAmountsProjectable(false);
		post(MANY, many(filter)).body("donnees.valide.montant", everyItem(nullValue()))
				.body("donnees.valide.nombre", contains("1", "2", "2"));
		post(CHART, chart(filter)).body("series.keySet()", contains("valide.nombre", "a_payer.nombre", "paye.nombre", "rest_a_payer.nombre"));
	}
}
