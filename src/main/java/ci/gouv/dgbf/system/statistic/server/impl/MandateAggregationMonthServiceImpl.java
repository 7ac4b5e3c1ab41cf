/*
 * Serves monthly mandate statistics. One query groups mandates by year and month and, for four
 * conditions, counts them and sums an amount. getMany turns each numeric row into a DTO of
 * formatted counts and amounts and pages the result. getChart builds month labels plus one series
 * per aggregate and measure. Two projectable flags on the filter decide whether counts, amounts or
 * both appear.
 */
package ci.gouv.dgbf.system.statistic.server.impl;

import static ci.gouv.dgbf.system.statistic.server.api.MandateAggregationMonthDto.*;

import ci.gouv.dgbf.extension.server.service.api.request.GetChartRequestDto;
import ci.gouv.dgbf.extension.server.service.api.request.GetManyRequestDto;
import ci.gouv.dgbf.extension.server.service.api.response.GetChartResponseDto;
import ci.gouv.dgbf.system.statistic.server.api.CountAmountDto;
import ci.gouv.dgbf.system.statistic.server.api.MandateAggregationMonthDto;
import ci.gouv.dgbf.system.statistic.server.api.MandateAggregationMonthFilter;
import ci.gouv.dgbf.system.statistic.server.api.MandateAggregationMonthService;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.ws.rs.core.Response;

import java.util.List;
import java.util.Objects;

@ApplicationScoped
public class MandateAggregationMonthServiceImpl extends AbstractServiceImpl implements MandateAggregationMonthService {

	/* The aggregates in the order of their count and amount columns, from the third on */
	static final String[] AGGREGATES = {JSON_VALIDATED, JSON_PAYABLE, JSON_PAID, JSON_REMAIN_PAYABLE};

	@Override
	public Response getMany(GetManyRequestDto request) {
		MandateAggregationMonthFilter filter = new MandateAggregationMonthFilter(request.getFilter());
		List<MandateAggregationMonthDto> rows = rows(GET_MANY_IDENTIFIER, filter).stream().map(row -> dto(row, filter)).toList();
		return page(new GetManyResponseDto(), rows, request);
	}

	@Override
	public Response getChart(GetChartRequestDto request) {
		MandateAggregationMonthFilter filter = new MandateAggregationMonthFilter(request.getFilter());
		List<long[]> rows = rows(GET_CHART_IDENTIFIER, filter);
		GetChartResponseDto chart = monthlyChart(rows);
		// Only an explicit false hides the counts; null or true shows them.
		if (!Boolean.FALSE.equals(filter.getCountsProjectable()))
			series(chart, rows, CountAmountDto.JSON_COUNT_AS_STRING, 2);
		if (!Boolean.FALSE.equals(filter.getAmountsProjectable()))
			series(chart, rows, CountAmountDto.JSON_AMOUNT_AS_STRING, 3);
		return Response.ok(chart).build();
	}

	static void series(GetChartResponseDto chart, List<long[]> rows, String suffix, int firstColumn) {
		for (int index = 0; index < AGGREGATES.length; index++) {
			// Starting at 2 gives columns 2, 4, 6 and 8; starting at 3 gives 3, 5, 7 and 9. Each
			// key joins the aggregate and the measure with a dot.
			int column = firstColumn + 2 * index;
			chart.getSeries().put(AGGREGATES[index] + "." + suffix, serie(rows, row -> row[column]));
		}
	}

	/* One row per year and month having mandates: year, month, then the count and amount of each aggregate */
	List<long[]> rows(String identifier, MandateAggregationMonthFilter filter) {
		log(identifier, filter);
		// Folds year and month into one comparable number, so year 2023 and month 11 give 202311.
		// Ranges then compare correctly across year boundaries.
		String yearMonth = year("date") + " * 100 + " + month("date");
		// count(*) and sum(montant) fill the first aggregate's two columns. Each aggregate call
		// then adds a count and a sum restricted to its condition, in the order of AGGREGATES.
		return numbers(new Query("SELECT " + year("date") + ", " + month("date") + ", count(*), sum(montant)"
				+ aggregate("pris_en_charge", "montant") + aggregate("montant_paye > 0", "montant_paye")
				+ aggregate("pris_en_charge AND montant_paye < montant", "montant - montant_paye") + " FROM mandat WHERE TRUE")
				.and(yearMonth + " >= ?", filter.getFromYear() == null ? null : filter.getFromYear() * 100 + Objects.requireNonNullElse(filter.getFromMonth(), 1))
				.and(yearMonth + " <= ?", filter.getToYear() == null ? null : filter.getToYear() * 100 + Objects.requireNonNullElse(filter.getToMonth(), 12))
				.years("date", filter.getYears()).append("GROUP BY 1, 2 ORDER BY 1, 2"));
	}

	static String aggregate(String condition, String amount) {
		// FILTER limits each aggregate to the rows that meet the condition. With no such row,
		// count gives 0 and sum gives NULL, which numbers reads as 0.
		return ", count(*) FILTER (WHERE " + condition + "), sum(" + amount + ") FILTER (WHERE " + condition + ")";
	}

	static MandateAggregationMonthDto dto(long[] row, MandateAggregationMonthFilter filter) {
		MandateAggregationMonthDto dto = new MandateAggregationMonthDto();
		// Zero-padded, so year 2023 and month 7 give 2023-07. The value is unique per row because
		// rows are grouped by year and month.
		dto.setIdentifier(String.format("%d-%02d", row[0], row[1]));
		dto.setYear((int) row[0]);
		dto.setMonthAsString(monthName((int) row[1]));
		// Each aggregate reads its count at the given column and its amount at the next one: 2 and
		// 3, 4 and 5, 6 and 7, 8 and 9.
		dto.setValidated(countAmount(row, 2, filter));
		dto.setPayable(countAmount(row, 4, filter));
		dto.setPaid(countAmount(row, 6, filter));
		dto.setRemainPayable(countAmount(row, 8, filter));
		return dto;
	}

	static CountAmountDto countAmount(long[] row, int column, MandateAggregationMonthFilter filter) {
		CountAmountDto countAmount = new CountAmountDto();
		// A hidden measure is simply not set, rather than set to empty text.
		if (!Boolean.FALSE.equals(filter.getCountsProjectable()))
			countAmount.setCountAsString(format(row[column]));
		if (!Boolean.FALSE.equals(filter.getAmountsProjectable()))
			countAmount.setAmountAsString(format(row[column + 1]));
		return countAmount;
	}
}
