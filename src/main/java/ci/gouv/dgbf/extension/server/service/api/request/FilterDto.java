/*
 * The list of named fields sent as a request's filter, serialized under champs. Readers look a
 * field up by name and convert its text through FieldDto, returning null when the field is absent.
 * Writers append a field only when there is a value.
 */
package ci.gouv.dgbf.extension.server.service.api.request;

import jakarta.json.bind.annotation.JsonbProperty;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.function.Function;

import lombok.Getter;
import lombok.Setter;

@Getter @Setter
public class FilterDto {

	@JsonbProperty(JSON_FIELDS) private List<FieldDto> fields = new ArrayList<>();

	public FieldDto getFieldByName(String name) {
		// Linear scan that returns the first match, so a later field with the same name is never
		// seen. A null name throws NullPointerException.
		return fields.stream().filter(field -> name.equals(field.getName())).findFirst().orElse(null);
	}

	private <T> T getFieldValueByName(String name, Function<FieldDto, T> function) {
		FieldDto field = getFieldByName(name);
		return field == null ? null : function.apply(field);
	}

	public Integer getFieldValueAsIntegerByName(String name) {
		return getFieldValueByName(name, FieldDto::getValueAsInteger);
	}

	public Boolean getFieldValueAsBooleanByName(String name) {
		return getFieldValueByName(name, FieldDto::getValueAsBoolean);
	}

	public LocalDateTime getFieldValueAsDateTimeByName(String name) {
		return getFieldValueByName(name, FieldDto::getValueAsDateTime);
	}

	public LinkedHashSet<Integer> getFieldValueAsIntegersSetByName(String name) {
		return getFieldValueByName(name, FieldDto::getValueAsIntegersSet);
	}

	public <T extends Enum<T>> T getFieldValueAsEnum(String name, Class<T> klass) {
		String value = getFieldValueByName(name, FieldDto::getValueAsString);
		// Matching is case-sensitive. Text that names no constant of klass makes Enum.valueOf
		// throw IllegalArgumentException.
		return value == null ? null : Enum.valueOf(klass, value);
	}

	public void addCriteria(String name, Object value) {
		// A null value adds nothing, so an absent criterion leaves no field at all rather than a
		// field holding null.
		if (value == null)
			return;
		FieldDto field = new FieldDto();
		field.setName(name);
		// Appends without checking for an existing field of the same name, so repeating a name
		// adds a second field that getFieldByName ignores.
		field.setValue(value.toString());
		fields.add(field);
	}

	public void addCriteriaIntegersSet(String name, LinkedHashSet<Integer> integers) {
		FieldDto field = new FieldDto();
		// Reuses FieldDto's comma-joined form, so {3, 5} is stored as 3,5. A null set gives a null
		// value, which addCriteria then skips.
		field.setValueAsIntegersSet(integers);
		addCriteria(name, field.getValue());
	}

	public static final String JSON_FIELDS = "champs";
}
