/*
 * Base of the Quarkus service tests. Before each test it runs the rows.sql resource against the
 * injected DataSource. Its helpers wrap a typed filter's toDto() in a many or chart request and
 * post that request as JSON.
 */
package ci.gouv.dgbf.system.statistic.server.impl;

import static io.restassured.RestAssured.given;

import ci.gouv.dgbf.extension.server.service.api.AbstractFilter;
import ci.gouv.dgbf.extension.server.service.api.request.GetChartRequestDto;
import ci.gouv.dgbf.extension.server.service.api.request.GetManyRequestDto;

import io.restassured.http.ContentType;
import io.restassured.response.ValidatableResponse;

import jakarta.inject.Inject;
import jakarta.json.bind.JsonbBuilder;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Statement;

import javax.sql.DataSource;

import org.junit.jupiter.api.BeforeEach;

/* Loads the rows of rows.sql before each test, and posts typed filters to the running service */
abstract class AbstractServiceTest {

	@Inject DataSource dataSource;

	@BeforeEach
	void loadRows() throws Exception {
		// The whole script is read as UTF-8 and passed in a single execute call, and
		// try-with-resources closes the statement and the connection afterwards.
		try (Connection connection = dataSource.getConnection(); Statement statement = connection.createStatement()) {
			statement.execute(new String(getClass().getResourceAsStream("/rows.sql").readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	static ValidatableResponse post(String path, Object request) {
		// Status 200 is asserted here, so a failed call stops the test before any body check, and
		// callers chain their body checks on the returned response.
		return given().contentType(ContentType.JSON).body(JsonbBuilder.create().toJson(request)).post(path).then().statusCode(200);
	}

	static GetManyRequestDto many(AbstractFilter filter) {
		GetManyRequestDto request = new GetManyRequestDto();
		request.setFilter(filter.toDto());
		return request;
	}

	static GetChartRequestDto chart(AbstractFilter filter) {
		GetChartRequestDto request = new GetChartRequestDto();
		request.setFilter(filter.toDto());
		return request;
	}
}
