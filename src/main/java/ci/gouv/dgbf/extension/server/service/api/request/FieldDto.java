/*
 * One named filter criterion whose value is kept as text, bound in JSON under nom and valeur. The
 * typed setters write that text and the typed getters parse it back. A null value stays null in
 * both directions.
 */
package ci.gouv.dgbf.extension.server.service.api.request;

import jakarta.json.bind.annotation.JsonbProperty;
import jakarta.json.bind.annotation.JsonbTransient;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;

@Getter @Setter
public class FieldDto {

	@JsonbProperty(JSON_NAME) private String name;
	@JsonbProperty(JSON_VALUE) private String value;

	@JsonbTransient
	public String getValueAsString() {
		return value;
	}

	@JsonbTransient
	public Integer getValueAsInteger() {
		// Text that is not a number makes Integer.valueOf throw NumberFormatException.
		return value == null ? null : Integer.valueOf(value);
	}

	public void setValueAsInteger(Integer integer) {
		value = integer == null ? null : integer.toString();
	}

	@JsonbTransient
	public Boolean getValueAsBoolean() {
		// Boolean.valueOf never throws: any text other than true, in any letter case, reads as
		// false, so yes gives false.
		return value == null ? null : Boolean.valueOf(value);
	}

	public void setValueAsBoolean(Boolean bool) {
		value = bool == null ? null : bool.toString();
	}

	@JsonbTransient
	public LocalDateTime getValueAsDateTime() {
		// Expects ISO-8601 text of the kind the setter writes; any other text throws
		// DateTimeParseException.
		return value == null ? null : LocalDateTime.parse(value);
	}

	public void setValueAsDateTime(LocalDateTime dateTime) {
		value = dateTime == null ? null : dateTime.toString();
	}

	@JsonbTransient
	public LinkedHashSet<Integer> getValueAsIntegersSet() {
		// Splits on commas, trims each piece and drops empty ones, so " 3, ,5,3" gives [3, 5] in
		// first-seen order with the duplicate removed. An empty value gives an empty set, not
		// null.
		return value == null ? null : Arrays.stream(value.split(",")).map(String::trim).filter(string -> !string.isEmpty())
				.map(Integer::valueOf).collect(Collectors.toCollection(LinkedHashSet::new));
	}

	public void setValueAsIntegersSet(LinkedHashSet<Integer> integers) {
		// Writes the integers comma-joined with no spaces, so {3, 5} becomes 3,5. An empty set
		// writes the empty string, which reads back as an empty set.
		value = integers == null ? null : integers.stream().map(String::valueOf).collect(Collectors.joining(","));
	}

	public void setValueAsEnum(Enum<?> constant) {
		// Stores name(), the exact text that Enum.valueOf in FilterDto expects.
		value = constant == null ? null : constant.name();
	}

	public static final String JSON_NAME = "nom";
	public static final String JSON_VALUE = "valeur";
}
