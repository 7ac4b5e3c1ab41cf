/*
 * A chart's data: one label per point and, for each series name, one value per label in the same
 * order. The map is a LinkedHashMap, so series iterate in the order they were put.
 */
package ci.gouv.dgbf.extension.server.service.api.response;

import jakarta.json.bind.annotation.JsonbProperty;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter @Setter
public class GetChartResponseDto {

	@JsonbProperty(JSON_LABELS) private List<String> labels = new ArrayList<>();
	@JsonbProperty(JSON_SERIES) private Map<String, List<Long>> series = new LinkedHashMap<>();

	public static final String JSON_LABELS = "libelles";
	public static final String JSON_SERIES = "series";
}
