/*
 * Body of a list request: a filter plus the window of rows to return, given as a zero-based start
 * index and a row count. Either window value may be null.
 */
package ci.gouv.dgbf.extension.server.service.api.request;

import jakarta.json.bind.annotation.JsonbProperty;

import lombok.Getter;
import lombok.Setter;

@Getter @Setter
public class GetManyRequestDto {

	@JsonbProperty(JSON_FILTER) private FilterDto filter;
	@JsonbProperty(JSON_FIRST_TUPLE_INDEX) private Integer firstTupleIndex;
	@JsonbProperty(JSON_NUMBER_OF_TUPLES) private Integer numberOfTuples;

	public static final String JSON_FILTER = "filtre";
	public static final String JSON_FIRST_TUPLE_INDEX = "indexPremierTuple";
	public static final String JSON_NUMBER_OF_TUPLES = "nombreTuples";
}
