package ci.gouv.dgbf.extension.server.service.api.response;

import jakarta.json.bind.annotation.JsonbProperty;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter @Setter
public abstract class AbstractGetByPageResponseDto<T> {

	@JsonbProperty(JSON_COUNT) private Integer count;

	/* The rows of the page, held by each subclass */
	public abstract void setDatas(List<T> datas);

	public static final String JSON_COUNT = "nombre";
}
