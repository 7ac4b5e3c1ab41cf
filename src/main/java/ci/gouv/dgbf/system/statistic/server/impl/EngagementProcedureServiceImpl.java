/*
 * Serves mandate statistics per engagement procedure. A single query groups mandates by procedure
 * with their count and amounts, and both entry points reuse it. getMany pages the rows. getChart
 * labels each point with the procedure name and, depending on the filter's chart type, adds either
 * three amount series or one count series.
 */
package ci.gouv.dgbf.system.statistic.server.impl;

import static ci.gouv.dgbf.system.statistic.server.api.EngagementProcedureDto.*;

import ci.gouv.dgbf.extension.server.service.api.request.GetChartRequestDto;
import ci.gouv.dgbf.extension.server.service.api.request.GetManyRequestDto;
import ci.gouv.dgbf.extension.server.service.api.response.GetChartResponseDto;
import ci.gouv.dgbf.system.statistic.server.api.EngagementProcedureDto;
import ci.gouv.dgbf.system.statistic.server.api.EngagementProcedureFilter;
import ci.gouv.dgbf.system.statistic.server.api.EngagementProcedureService;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.ws.rs.core.Response;

import java.util.List;

@ApplicationScoped
public class EngagementProcedureServiceImpl extends AbstractServiceImpl implements EngagementProcedureService {

	@Override
	public Response getMany(GetManyRequestDto request) {
		// The whole result is read first and then cut to the requested page in memory.
		List<EngagementProcedureDto> rows = rows(GET_MANY_IDENTIFIER, new EngagementProcedureFilter(request.getFilter()));
		return page(new GetManyResponseDto(), rows, request);
	}

	@Override
	public Response getChart(GetChartRequestDto request) {
		EngagementProcedureFilter filter = new EngagementProcedureFilter(request.getFilter());
		List<EngagementProcedureDto> rows = rows(GET_CHART_IDENTIFIER, filter);
		GetChartResponseDto chart = new GetChartResponseDto();
		rows.forEach(row -> chart.getLabels().add(row.getName()));
		// Any other chart type, including null, takes the count branch.
		if (filter.getChartType() == EngagementProcedureFilter.ChartType.AMOUNTS) {
			// Each series holds one value per label, in the same row order as the labels.
			chart.getSeries().put(JSON_MANDATE_AMOUNT_TOTAL, serie(rows, EngagementProcedureDto::getMandateAmountTotal));
			chart.getSeries().put(JSON_MANDATE_AMOUNT_PAID, serie(rows, EngagementProcedureDto::getMandateAmountPaid));
			chart.getSeries().put(JSON_MANDATE_AMOUNT_REMAINDER, serie(rows, EngagementProcedureDto::getMandateAmountRemainder));
		} else
			chart.getSeries().put(JSON_MANDATE_COUNT, serie(rows, EngagementProcedureDto::getMandateCount));
		return Response.ok(chart).build();
	}

	/* One row per engagement procedure having mandates that match the filter, ordered by code */
	List<EngagementProcedureDto> rows(String identifier, EngagementProcedureFilter filter) {
		log(identifier, filter);
		// The LEFT JOIN keeps mandates that have no supplier. For those, f's date is null, so an
		// efournisseur value of false includes them and true excludes them.
		Query query = new Query("SELECT p.identifiant, p.code, p.libelle, count(*), sum(m.montant), sum(m.montant_paye) FROM mandat m"
				+ " JOIN procedure_engagement p ON p.identifiant = m.procedure_engagement LEFT JOIN fournisseur f ON f.identifiant = m.fournisseur WHERE TRUE")
				.period("m.date", filter.getFromDate(), filter.getToDate(), filter.getYears())
				.and("(f.date_creation_compte_efournisseur IS NOT NULL) = ?", filter.getEfournisseur())
				.append("GROUP BY p.identifiant ORDER BY p.code");
		return list(query, resultSet -> {
			EngagementProcedureDto dto = new EngagementProcedureDto();
			dto.setIdentifier(resultSet.getString(1));
			dto.setCode(resultSet.getString(2));
			dto.setName(resultSet.getString(3));
			// getLong turns a null sum into 0, so a procedure whose mandates have no amounts shows
			// 0.
			dto.setMandateCount(resultSet.getLong(4));
			dto.setMandateCountAsString(format(dto.getMandateCount()));
			dto.setMandateAmountTotal(resultSet.getLong(5));
			dto.setMandateAmountTotalAsString(format(dto.getMandateAmountTotal()));
			dto.setMandateAmountPaid(resultSet.getLong(6));
			dto.setMandateAmountPaidAsString(format(dto.getMandateAmountPaid()));
			// Total minus paid, so a total of 1000 with 400 paid gives 600. The result is negative
			// when paid exceeds total.
			dto.setMandateAmountRemainder(dto.getMandateAmountTotal() - dto.getMandateAmountPaid());
			dto.setMandateAmountRemainderAsString(format(dto.getMandateAmountRemainder()));
			return dto;
		});
	}
}
