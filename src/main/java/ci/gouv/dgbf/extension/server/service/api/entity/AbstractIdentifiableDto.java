/*
 * Gives subclasses a string identifier, which JSON-B reads and writes under the JSON_IDENTIFIER
 * name, "identifiant".
 */
package ci.gouv.dgbf.extension.server.service.api.entity;

import jakarta.json.bind.annotation.JsonbProperty;

import lombok.Getter;
import lombok.Setter;

@Getter @Setter
public abstract class AbstractIdentifiableDto {

	@JsonbProperty(JSON_IDENTIFIER) private String identifier;

	public static final String JSON_IDENTIFIER = "identifiant";
}
