/*
 * Body of a chart request: only the filter, bound under filtre, with no paging.
 */
package ci.gouv.dgbf.extension.server.service.api.request;

import jakarta.json.bind.annotation.JsonbProperty;

import lombok.Getter;
import lombok.Setter;

@Getter @Setter
public class GetChartRequestDto {

	@JsonbProperty(JSON_FILTER) private FilterDto filter;

	public static final String JSON_FILTER = "filtre";
}
