/*
 * Base for typed filters that are read from, and written back to, a FilterDto of named text
 * fields. A subclass fills its values in doInitialize and rebuilds the DTO in toDto, using the
 * static set and get helpers for single fields and for a filter that may be null.
 */
package ci.gouv.dgbf.extension.server.service.api;

import ci.gouv.dgbf.extension.server.service.api.request.FieldDto;
import ci.gouv.dgbf.extension.server.service.api.request.FilterDto;

import java.util.function.Consumer;
import java.util.function.Function;

public abstract class AbstractFilter {

	public AbstractFilter() {

	}

	public AbstractFilter(FilterDto filter) {
		// This runs inside the superclass constructor. Any subclass field that has an initializer
		// is assigned after this call returns, so that initializer overwrites what doInitialize
		// set.
		doInitialize(filter);
	}

	protected abstract void doInitialize(FilterDto filter);

	public abstract Object[] asLogInputs();

	public abstract FilterDto toDto();

	/* Finds or adds the field, applies the setter, and drops the field when the getter then reads null */
	protected static void set(FilterDto filter, String name, Function<FieldDto, ?> getter, Consumer<FieldDto> setter) {
		FieldDto field = filter.getFieldByName(name);
		if (field == null) {
			field = new FieldDto();
			field.setName(name);
			filter.getFields().add(field);
		}
		setter.accept(field);
		if (getter.apply(field) == null)
			filter.getFields().remove(field);
	}

	protected static <T> T get(FilterDto filter, Function<FilterDto, T> function) {
		return filter == null ? null : function.apply(filter);
	}
}
