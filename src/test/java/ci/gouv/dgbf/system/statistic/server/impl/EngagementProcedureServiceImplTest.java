/*
 * Runs the engagement-procedure service over the rows loaded from rows.sql and checks its list and
 * chart answers. The list gives one row per procedure with its mandate count, total, amount paid
 * and rest to pay, each also as a string with spaced thousands. The chart gives one label per
 * procedure, and the names of its series depend on the chart type.
 */
package ci.gouv.dgbf.system.statistic.server.impl;

import static ci.gouv.dgbf.system.statistic.server.api.EngagementProcedureService.*;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.equalTo;

import ci.gouv.dgbf.extension.server.service.api.request.GetManyRequestDto;
import ci.gouv.dgbf.system.statistic.server.api.EngagementProcedureFilter;

import io.quarkus.test.junit.QuarkusTest;

import java.time.LocalDateTime;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

@QuarkusTest
class EngagementProcedureServiceImplTest extends AbstractServiceTest {

	/**
	 * The paths are built from the constants of EngagementProcedureService, so the tests call
	 * whatever path the service declares.
	 */
	static final String MANY = PATH + "/" + GET_MANY_PATH, CHART = PATH + "/" + GET_CHART_PATH;

	@Test
	void getManyComputesEachProcedureHavingMandates() {
		// For each procedure, rest to pay is the total minus the amount paid, for example 1 750
		// 000 − 650 000 = 1 100 000 for P01 and 1 534 567 − 100 000 = 1 434 567 for P02.
		post(MANY, many(new EngagementProcedureFilter())).body("nombre", equalTo(2))
				.body("donnees.code", contains("P01", "P02")).body("donnees[0].identifiant", equalTo("P1"))
				.body("donnees[0].libelle", equalTo("Procédure normale")).body("donnees.nombreMandatChaine", contains("3", "2"))
				.body("donnees.total", contains(1750000, 1534567)).body("donnees.totalChaine", contains("1 750 000", "1 534 567"))
				.body("donnees.montantPayeChaine", contains("650 000", "100 000"))
				.body("donnees.resteAPayerChaine", contains("1 100 000", "1 434 567"));
	}

	@Test
	void getChartCountsTheMandatesOfEachProcedure() {
		post(CHART, chart(new EngagementProcedureFilter())).body("libelles", contains("Procédure normale", "Régie d'avance"))
				.body("series.keySet()", contains("nombreMandat")).body("series.nombreMandat", contains(3, 2));
	}

	@Test
	void filterAndChartRules() {
		EngagementProcedureFilter filter = new EngagementProcedureFilter();
		filter.setFromDate(LocalDateTime.of(2024, 1, 1, 0, 0));
		filter.setToDate(LocalDateTime.of(2024, 1, 25, 8, 0));
		// Only mandates dated between the two bounds count, which leaves the two mandates of P01.
		post(MANY, many(filter)).body("donnees.code", contains("P01")).body("donnees.nombreMandat", contains(2));
		filter = new EngagementProcedureFilter();
		filter.setYears(new LinkedHashSet<>(List.of(2023)));
		post(MANY, many(filter)).body("donnees.code", contains("P02")).body("donnees.total", contains(300000));

		filter = new EngagementProcedureFilter();
		// The two efournisseur cases add up to the unfiltered figures: counts 2 + 1 = 3 and 1 + 1
		// = 2, totals 1 500 000 + 250 000 = 1 750 000 and 1 234 567 + 300 000 = 1 534 567.
		filter.setEfournisseur(true);
		post(MANY, many(filter)).body("donnees.nombreMandat", contains(2, 1)).body("donnees.total", contains(1500000, 1234567));
		filter.setEfournisseur(false);
		post(MANY, many(filter)).body("donnees.nombreMandat", contains(1, 1)).body("donnees.total", contains(250000, 300000));

		filter = new EngagementProcedureFilter();
		// AMOUNTS replaces the single count series with three amount series, which carry as
		// numbers the figures the list gives as strings.
		filter.setChartType(EngagementProcedureFilter.ChartType.AMOUNTS);
		post(CHART, chart(filter)).body("series.keySet()", contains("total", "montantPaye", "resteAPayer"))
				.body("series.total", contains(1750000, 1534567)).body("series.montantPaye", contains(650000, 100000))
				.body("series.resteAPayer", contains(1100000, 1434567));
	}

	@Test
	void pagingCutsTheRowsAfterCountingThem() {
		GetManyRequestDto request = many(new EngagementProcedureFilter());
		// The request skips the first row and keeps one, yet "nombre" still counts both
		// procedures, so the service counts the rows before cutting the page.
		request.setFirstTupleIndex(1);
		request.setNumberOfTuples(1);
		post(MANY, request).body("nombre", equalTo(2)).body("donnees.code", contains("P02"));
	}
}
