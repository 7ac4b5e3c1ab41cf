/*
 * Checks that each typed filter comes back unchanged after the trip to the service. toDto() builds
 * a FilterDto, JSON-B writes it to text and parses it back, and the filter's constructor that
 * takes a FilterDto reads the values out. Each test compares every field it sets, so a field lost
 * in toDto(), in JSON-B or in the reading constructor fails the assertion. The last test checks
 * that a filter built from a null FilterDto writes no fields.
 */
package ci.gouv.dgbf.system.statistic.server.api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ci.gouv.dgbf.extension.server.service.api.AbstractFilter;
import ci.gouv.dgbf.extension.server.service.api.request.FilterDto;

import jakarta.json.bind.Jsonb;
import jakarta.json.bind.JsonbBuilder;

import java.time.LocalDateTime;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

/* A caller's typed filter goes through toDto(), JSON-B text and back, and reads the same values */
class FilterWireTest {

	/**
	 * All tests share this one JSON-B instance for both writing and parsing.
	 */
	static final Jsonb JSONB = JsonbBuilder.create();
	/**
	 * TO carries seconds, so a date form that drops them would fail the equality.
	 */
	static final LocalDateTime FROM = LocalDateTime.of(2024, 1, 1, 0, 0), TO = LocalDateTime.of(2024, 6, 30, 23, 59, 30);
	/**
	 * assertEquals compares this through Set.equals, so only the members must survive, not their
	 * order.
	 */
	static final LinkedHashSet<Integer> YEARS = new LinkedHashSet<>(List.of(2024, 2023));

	/**
	 * This is the same path a request body takes: the filter becomes a FilterDto, then JSON text,
	 * then a FilterDto again.
	 */
	static FilterDto acrossTheWire(AbstractFilter filter) {
		return JSONB.fromJson(JSONB.toJson(filter.toDto()), FilterDto.class);
	}

	@Test
	void engagementProcedureFilter() {
		EngagementProcedureFilter filter = new EngagementProcedureFilter();
		filter.setFromDate(FROM);
		filter.setToDate(TO);
		filter.setYears(YEARS);
		filter.setChartType(EngagementProcedureFilter.ChartType.AMOUNTS);
		// The value is false rather than null, so the read must give back Boolean false and not
		// leave the field unset.
		filter.setEfournisseur(false);
		EngagementProcedureFilter read = new EngagementProcedureFilter(acrossTheWire(filter));
		assertEquals(List.of(FROM, TO, YEARS, EngagementProcedureFilter.ChartType.AMOUNTS, false),
				List.of(read.getFromDate(), read.getToDate(), read.getYears(), read.getChartType(), read.getEfournisseur()));
	}

	@Test
	void mandateAggregationMonthFilter() {
		MandateAggregationMonthFilter filter = new MandateAggregationMonthFilter();
		filter.setFromYear(2023);
		filter.setFromMonth(11);
		filter.setToYear(2024);
		filter.setToMonth(2);
		filter.setYears(YEARS);
		filter.setCountsProjectable(false);
		filter.setAmountsProjectable(true);
		MandateAggregationMonthFilter read = new MandateAggregationMonthFilter(acrossTheWire(filter));
		assertEquals(List.of(2023, 11, 2024, 2, YEARS, false, true), List.of(read.getFromYear(), read.getFromMonth(),
				read.getToYear(), read.getToMonth(), read.getYears(), read.getCountsProjectable(), read.getAmountsProjectable()));
	}

	@Test
	void supplierFilter() {
		SupplierFilter filter = new SupplierFilter();
		filter.setReport(SupplierFilter.Report.CONNEXION);
		filter.setFromDate(FROM);
		filter.setToDate(TO);
		filter.setYears(YEARS);
		SupplierFilter read = new SupplierFilter(acrossTheWire(filter));
		assertEquals(List.of(SupplierFilter.Report.CONNEXION, FROM, TO, YEARS),
				List.of(read.getReport(), read.getFromDate(), read.getToDate(), read.getYears()));
	}

	/**
	 * Nothing is set on a filter built from a null FilterDto, so toDto() must write an empty field
	 * list.
	 */
	@Test
	void nullFilterReadsNulls() {
		for (AbstractFilter filter : new AbstractFilter[] {new EngagementProcedureFilter(null), new MandateAggregationMonthFilter(null), new SupplierFilter(null)})
			assertEquals(List.of(), filter.toDto().getFields());
	}
}
