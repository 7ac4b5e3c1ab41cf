package ci.gouv.dgbf.extension.server.service.api.response;

import jakarta.json.bind.annotation.JsonbProperty;

import lombok.Getter;
import lombok.Setter;

@Getter @Setter
public abstract class AbstractGetByPageResponseDto<T> {

	@JsonbProperty(JSON_COUNT) private Integer count;

	public static final String JSON_COUNT = "nombre";
}
