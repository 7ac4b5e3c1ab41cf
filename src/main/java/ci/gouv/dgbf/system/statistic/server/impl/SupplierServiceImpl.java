/*
 * Serves statistics on suppliers that have an efournisseur account, and on their connexions.
 * getMany lists each supplier with its account creation date, connexion count and first and last
 * connexion, then pages the list. getChart counts, per year and month, either account creations or
 * connexions, as the filter's report chooses. Both build on query, which picks the date column and
 * the join type from the report.
 */
package ci.gouv.dgbf.system.statistic.server.impl;

import ci.gouv.dgbf.extension.server.service.api.request.GetChartRequestDto;
import ci.gouv.dgbf.extension.server.service.api.request.GetManyRequestDto;
import ci.gouv.dgbf.extension.server.service.api.response.GetChartResponseDto;
import ci.gouv.dgbf.system.statistic.server.api.SupplierDto;
import ci.gouv.dgbf.system.statistic.server.api.SupplierFilter;
import ci.gouv.dgbf.system.statistic.server.api.SupplierService;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.ws.rs.core.Response;

import java.util.List;

@ApplicationScoped
public class SupplierServiceImpl extends AbstractServiceImpl implements SupplierService {

	@Override
	public Response getMany(GetManyRequestDto request) {
		SupplierFilter filter = new SupplierFilter(request.getFilter());
		log(GET_MANY_IDENTIFIER, filter);
		// count(c.date) counts only matched connexions. A supplier with none therefore shows 0,
		// and min and max give null, which format passes through as null.
		List<SupplierDto> rows = list(query(filter, "f.identifiant, f.code, f.libelle, f.date_creation_compte_efournisseur, count(c.date), min(c.date), max(c.date)")
				.append("GROUP BY f.identifiant ORDER BY f.code"), resultSet -> {
			SupplierDto dto = new SupplierDto();
			dto.setIdentifier(resultSet.getString(1));
			dto.setCode(resultSet.getString(2));
			dto.setName(resultSet.getString(3));
			dto.setEfournisseurAccountCreationDateAsString(format(resultSet.getTimestamp(4)));
			dto.setEfournisseurConnexionCountAsString(format(resultSet.getLong(5)));
			dto.setEfournisseurFirstConnexionDateAsString(format(resultSet.getTimestamp(6)));
			dto.setEfournisseurLastConnexionDateAsString(format(resultSet.getTimestamp(7)));
			return dto;
		});
		return page(new GetManyResponseDto(), rows, request);
	}

	@Override
	public Response getChart(GetChartRequestDto request) {
		SupplierFilter filter = new SupplierFilter(request.getFilter());
		log(GET_CHART_IDENTIFIER, filter);
		// A connexion report counts rows, one per connexion. Otherwise each supplier is counted
		// once per month, because the join repeats a supplier for each of its connexions.
		String date = date(filter), count = filter.getReport() == SupplierFilter.Report.CONNEXION ? "count(*)" : "count(DISTINCT f.identifiant)";
		List<long[]> rows = numbers(query(filter, year(date) + ", " + month(date) + ", " + count).append("GROUP BY 1, 2 ORDER BY 1, 2"));
		GetChartResponseDto chart = monthlyChart(rows);
		// A null report is keyed as the account-creation report, matching how date and query treat
		// every report other than CONNEXION.
		chart.getSeries().put(filter.getReport() == null ? SupplierFilter.Report.ACCOUNT_CREATION.name() : filter.getReport().name(), serie(rows, row -> row[2]));
		return Response.ok(chart).build();
	}

	/* The date of the report's events: the account's creation, or the connexion */
	static String date(SupplierFilter filter) {
		// Every report other than CONNEXION, including null, uses the account creation date.
		return filter.getReport() == SupplierFilter.Report.CONNEXION ? "c.date" : "f.date_creation_compte_efournisseur";
	}

	/* The suppliers having an account whose report's events fall within the period, with their connexions:
	   all of them for the account's creation, those within the period for the connexions */
	static Query query(SupplierFilter filter, String select) {
		// Only the join keyword depends on the report. An inner join drops suppliers without a
		// connexion and yields one row per connexion. LEFT keeps every supplier, with null
		// connexion columns when it has none.
		return new Query("SELECT " + select + " FROM fournisseur f " + (filter.getReport() == SupplierFilter.Report.CONNEXION ? "" : "LEFT ")
				+ "JOIN connexion_efournisseur c ON c.fournisseur = f.identifiant WHERE f.date_creation_compte_efournisseur IS NOT NULL")
				.period(date(filter), filter.getFromDate(), filter.getToDate(), filter.getYears());
	}
}
