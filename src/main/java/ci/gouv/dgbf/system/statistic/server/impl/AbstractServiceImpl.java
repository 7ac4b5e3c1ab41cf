/*
 * Shared base of the statistic services. It builds SQL text with positional parameters, runs it on
 * the injected data source and maps the rows. It then shapes the rows into a page or a chart. A
 * subclass builds a Query, runs it with list or numbers, and passes the rows to page for a list
 * response, or to monthlyChart and serie for a chart.
 */
package ci.gouv.dgbf.system.statistic.server.impl;

import ci.gouv.dgbf.extension.server.service.api.AbstractFilter;
import ci.gouv.dgbf.extension.server.service.api.request.GetManyRequestDto;
import ci.gouv.dgbf.extension.server.service.api.response.AbstractGetByPageResponseDto;
import ci.gouv.dgbf.extension.server.service.api.response.GetChartResponseDto;

import io.quarkus.logging.Log;

import jakarta.inject.Inject;
import jakarta.ws.rs.core.Response;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.Month;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Function;

import javax.sql.DataSource;

/* What the three services share: the queries on the data source, paging and the text forms */
abstract class AbstractServiceImpl {

	/**
	 * Two-digit day and month, four-digit year, then 24-hour time to the minute; used for
	 * timestamps shown as text.
	 */
	static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");

	@Inject DataSource dataSource;

	/* A query whose conditions are added only for the filter values that are set */
	static class Query {
		/**
		 * Only condition text is concatenated into the SQL. Values go into parameters in the same
		 * order as their ? markers, and list binds them by that position.
		 */
		final StringBuilder sql;
		final List<Object> parameters = new ArrayList<>();

		Query(String sql) {
			this.sql = new StringBuilder(sql);
		}

		Query and(String condition, Object value) {
			// A null value drops both the condition and its parameter, which keeps them in step.
			// Each condition must therefore contain exactly one ?.
			if (value != null) {
				sql.append(" AND ").append(condition);
				parameters.add(value);
			}
			return this;
		}

		Query years(String column, Set<Integer> years) {
			// Binds the set as an Integer array for ANY(?). An empty set is not null, so it still
			// adds the condition, and that condition matches no row.
			return and(year(column) + " = ANY(?)", years == null ? null : years.toArray(new Integer[0]));
		}

		Query period(String column, LocalDateTime fromDate, LocalDateTime toDate, Set<Integer> years) {
			// Each bound is optional. When all three are set, a row must fall between the two
			// dates and in one of the years.
			return and(column + " >= ?", fromDate).and(column + " <= ?", toDate).years(column, years);
		}

		Query append(String text) {
			// Call this only after the conditions, because an AND appended after GROUP BY or ORDER
			// BY text would break the SQL.
			sql.append(' ').append(text);
			return this;
		}
	}

	interface RowMapper<T> {
		T map(ResultSet resultSet) throws SQLException;
	}

	<T> List<T> list(Query query, RowMapper<T> mapper) {
		// The connection and statement close when the method exits, even on failure. Parameters
		// are bound with setObject at 1-based positions.
		try (Connection connection = dataSource.getConnection(); PreparedStatement statement = connection.prepareStatement(query.sql.toString())) {
			for (int index = 0; index < query.parameters.size(); index++)
				statement.setObject(index + 1, query.parameters.get(index));
			List<T> rows = new ArrayList<>();
			try (ResultSet resultSet = statement.executeQuery()) {
				while (resultSet.next())
					rows.add(mapper.map(resultSet));
			}
			return rows;
		} catch (SQLException exception) {
			// SQL failures surface unchecked, as a RuntimeException wrapping the cause.
			throw new RuntimeException(exception);
		}
	}

	/* Each row read as numbers */
	List<long[]> numbers(Query query) {
		return list(query, resultSet -> {
			// Every column is read with getLong, which turns SQL NULL into 0; a sum over no rows,
			// for example, reads as 0.
			long[] row = new long[resultSet.getMetaData().getColumnCount()];
			for (int index = 0; index < row.length; index++)
				row[index] = resultSet.getLong(index + 1);
			return row;
		});
	}

	/* The chart of rows led by a year and a month, labelled "janvier 2024", ... */
	static GetChartResponseDto monthlyChart(List<long[]> rows) {
		GetChartResponseDto chart = new GetChartResponseDto();
		// row[0] is the year and row[1] the month number from 1 to 12. The caller adds the series.
		rows.forEach(row -> chart.getLabels().add(monthName((int) row[1]) + " " + row[0]));
		return chart;
	}

	static void log(String identifier, AbstractFilter filter) {
		Log.infof("%s %s", identifier, Arrays.toString(filter.asLogInputs()));
	}

	/* Answers the number of rows and the page of them that the request cuts */
	static <T> Response page(AbstractGetByPageResponseDto<T> response, List<T> rows, GetManyRequestDto request) {
		// A start past the end is clamped to the size, giving an empty page. For example, 10 rows
		// with start 8 and count 5 give from 8 and to min(10, 13) = 10, so two rows are returned.
		int from = Math.min(rows.size(), request.getFirstTupleIndex() == null ? 0 : request.getFirstTupleIndex());
		// The count covers every row matched, not only the rows in the page.
		response.setCount(rows.size());
		response.setDatas(rows.subList(from, request.getNumberOfTuples() == null ? rows.size() : Math.min(rows.size(), from + request.getNumberOfTuples())));
		return Response.ok(response).build();
	}

	static <T> List<Long> serie(List<T> rows, Function<T, Long> value) {
		return rows.stream().map(value).toList();
	}

	static String year(String column) {
		// PostgreSQL syntax; ::int casts the numeric result of EXTRACT.
		return "EXTRACT(YEAR FROM " + column + ")::int";
	}

	static String month(String column) {
		return "EXTRACT(MONTH FROM " + column + ")::int";
	}

	static String format(long number) {
		// Groups thousands with spaces, so 1234567 becomes 1 234 567. Locale.ROOT guarantees a
		// comma separator before it is replaced.
		return String.format(Locale.ROOT, "%,d", number).replace(',', ' ');
	}

	static String format(Timestamp timestamp) {
		return timestamp == null ? null : DATE_TIME_FORMATTER.format(timestamp.toLocalDateTime());
	}

	static String monthName(int month) {
		// Month.of throws for numbers outside 1 to 12. The French full names are lower case, so 3
		// gives mars.
		return Month.of(month).getDisplayName(TextStyle.FULL, Locale.FRENCH);
	}
}
