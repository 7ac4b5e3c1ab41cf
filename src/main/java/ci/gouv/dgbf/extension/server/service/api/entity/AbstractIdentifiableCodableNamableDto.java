/*
 * Adds a code and a name to the identifiable DTO, bound in JSON under the keys code and libelle.
 */
package ci.gouv.dgbf.extension.server.service.api.entity;

import jakarta.json.bind.annotation.JsonbProperty;

import lombok.Getter;
import lombok.Setter;

@Getter @Setter
public abstract class AbstractIdentifiableCodableNamableDto extends AbstractIdentifiableDto {

	@JsonbProperty(JSON_CODE) private String code;
	@JsonbProperty(JSON_NAME) private String name;

	public static final String JSON_CODE = "code";
	public static final String JSON_NAME = "libelle";
}
