/*
 * Holds mandate figures for one month of one year. Four stages (validated, payable, paid,
 * remaining to pay) each carry a count and amount pair held as strings in CountAmountDto.
 */
package ci.gouv.dgbf.system.statistic.server.api;

import ci.gouv.dgbf.extension.server.service.api.entity.AbstractIdentifiableDto;

import jakarta.json.bind.annotation.JsonbProperty;
import jakarta.json.bind.annotation.JsonbPropertyOrder;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter @Setter @EqualsAndHashCode(callSuper = true)
@JsonbPropertyOrder({"identifiant","annee","mois","valide","a_payer","paye","rest_a_payer"})
public class MandateAggregationMonthDto extends AbstractIdentifiableDto {
	
	@JsonbProperty(JSON_YEAR) private Integer year;
	// The month is a string, not a number, so its format depends on whoever fills it.
	@JsonbProperty(JSON_MONTH_AS_STRING) private String monthAsString;
	// Each stage nests as an object, for example {"nombre":"3","montant":"1500"}.
	@JsonbProperty(JSON_VALIDATED) private CountAmountDto validated;
	@JsonbProperty(JSON_PAYABLE) private CountAmountDto payable;
	@JsonbProperty(JSON_PAID) private CountAmountDto paid;
	@JsonbProperty(JSON_REMAIN_PAYABLE) private CountAmountDto remainPayable;
	
	public static final String JSON_YEAR = "annee";
	public static final String JSON_MONTH_AS_STRING = "mois";
	public static final String JSON_VALIDATED = "valide";
	public static final String JSON_PAYABLE = "a_payer";
	public static final String JSON_PAID = "paye";
	public static final String JSON_REMAIN_PAYABLE = "rest_a_payer";
}
