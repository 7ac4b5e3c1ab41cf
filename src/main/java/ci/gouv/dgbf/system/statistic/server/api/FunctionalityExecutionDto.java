/*
 * Reports a run count and the first and last run times, each time also in string form. The class
 * is marked deprecated. JSON keys are French. The FIELD constants repeat the Java field names for
 * code that refers to fields by name.
 */
package ci.gouv.dgbf.system.statistic.server.api;

import jakarta.json.bind.annotation.JsonbProperty;
import jakarta.json.bind.annotation.JsonbPropertyOrder;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;

@Getter @Setter
@JsonbPropertyOrder({"compte","datePremiereExecution","dateDerniereExecution"})
@Deprecated
public class FunctionalityExecutionDto implements Serializable {

	@JsonbProperty(JSON_COUNT) private Integer count;
	@JsonbProperty(JSON_FIRST_DATE) private LocalDateTime firstDate;
	@JsonbProperty(JSON_FIRST_DATE_AS_STRING) private String firstDateAsString;
	@JsonbProperty(JSON_LAST_DATE) private LocalDateTime lastDate;
	@JsonbProperty(JSON_LAST_DATE_AS_STRING) private String lastDateAsString;

	public static final String JSON_COUNT = "compte";
	public static final String JSON_FIRST_DATE = "datePremiereExecution";
	public static final String JSON_FIRST_DATE_AS_STRING = "datePremiereExecutionChaine";
	public static final String JSON_LAST_DATE = "dateDerniereExecution";
	public static final String JSON_LAST_DATE_AS_STRING = "dateDerniereExecutionChaine";

	// Each value must equal its field's name exactly. Renaming a field without updating its
	// constant leaves the constant pointing at nothing.
	public static final String FIELD_COUNT = "count";
	public static final String FIELD_FIRST_DATE = "firstDate";
	public static final String FIELD_FIRST_DATE_AS_STRING = "firstDateAsString";
	public static final String FIELD_LAST_DATE = "lastDate";
	public static final String FIELD_LAST_DATE_AS_STRING = "lastDateAsString";
	
}
