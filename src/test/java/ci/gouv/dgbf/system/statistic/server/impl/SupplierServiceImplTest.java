/*
 * Runs the supplier service over the loaded rows. The list gives each supplier that has an
 * e-supplier account, with its creation date, connexion count, and first and last connexion dates
 * as dd/MM/yyyy HH:mm strings, or null where the supplier has no connexion. The chart counts the
 * accounts created each month. With the CONNEXION report, the period and the years apply to
 * connexions instead.
 */
package ci.gouv.dgbf.system.statistic.server.impl;

import static ci.gouv.dgbf.system.statistic.server.api.SupplierService.*;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.equalTo;

import ci.gouv.dgbf.system.statistic.server.api.SupplierFilter;

import io.quarkus.test.junit.QuarkusTest;

import java.time.LocalDateTime;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

@QuarkusTest
class SupplierServiceImplTest extends AbstractServiceTest {

	static final String MANY = PATH + "/" + GET_MANY_PATH, CHART = PATH + "/" + GET_CHART_PATH;

	@Test
	void getManyGivesTheSuppliersHavingAnAccountWithTheirConnexions() {
		post(MANY, many(new SupplierFilter())).body("nombre", equalTo(4)).body("donnees.code", contains("F01", "F02", "F04", "F05"))
				.body("donnees.dateCreationCompteEFournisseurChaine", contains("15/01/2024 10:30", "02/03/2024 08:00", "20/11/2023 09:00", "20/03/2024 16:45"))
				.body("donnees.nombreConnexionEFournisseurChaine", contains("2", "2", "2", "0"))
				.body("donnees.datePremiereConnexionEFournisseurChaine", contains("16/01/2024 09:00", "03/03/2024 11:15", "01/12/2023 08:00", null))
				.body("donnees.dateDerniereConnexionEFournisseurChaine", contains("05/03/2024 14:00", "25/03/2024 17:20", "20/01/2024 12:00", null));
	}

	@Test
	void getChartCountsTheAccountsCreatedEachMonth() {
		// Accounts were created in November 2023 (F04), January 2024 (F01) and March 2024 (F02 and
		// F05), hence the counts 1, 1 and 2.
		post(CHART, chart(new SupplierFilter())).body("libelles", contains("novembre 2023", "janvier 2024", "mars 2024"))
				.body("series.ACCOUNT_CREATION", contains(1, 1, 2));
	}

	@Test
	void reportsOverOnePeriodLeaveOutTheSupplierWithoutAccount() {
		SupplierFilter filter = new SupplierFilter();
		filter.setFromDate(LocalDateTime.of(2024, 1, 1, 0, 0));
		filter.setToDate(LocalDateTime.of(2024, 1, 31, 23, 59));
		// With no report set, the period picks suppliers by account creation date, which keeps
		// only F01, and its connexion count stays the full 2 even though one connexion falls in
		// March.
		post(MANY, many(filter)).body("donnees.code", contains("F01")).body("donnees.nombreConnexionEFournisseurChaine", contains("2"));
		// With CONNEXION, the period picks connexions instead: F01 and F04 each have one in
		// January 2024, and the dates shown come from that period only.
		filter.setReport(SupplierFilter.Report.CONNEXION);
		post(MANY, many(filter)).body("donnees.code", contains("F01", "F04"))
				.body("donnees.nombreConnexionEFournisseurChaine", contains("1", "1"))
				.body("donnees.dateDerniereConnexionEFournisseurChaine", contains("16/01/2024 09:00", "20/01/2024 12:00"));
		filter = new SupplierFilter();
		filter.setReport(SupplierFilter.Report.CONNEXION);
		filter.setYears(new LinkedHashSet<>(List.of(2024)));
		post(CHART, chart(filter)).body("libelles", contains("janvier 2024", "mars 2024")).body("series.CONNEXION", contains(2, 3));
	}
}
