/*
 * Describes one engagement procedure: the inherited identifier, code and name plus a mandate count
 * and three mandate amounts (total, paid, remaining to pay). Each value has a numeric and a string
 * form. Their French JSON keys come from the constants at the end of the class.
 */
package ci.gouv.dgbf.system.statistic.server.api;

import ci.gouv.dgbf.extension.server.service.api.entity.AbstractIdentifiableCodableNamableDto;

import jakarta.json.bind.annotation.JsonbProperty;
import jakarta.json.bind.annotation.JsonbPropertyOrder;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * The property order lists only the inherited fields and the four string forms. The Long fields
 * are not named in it.
 */
@Getter @Setter @EqualsAndHashCode(callSuper = true)
@JsonbPropertyOrder({"identifier","code","name","nombreMandatChaine","totalChaine","montantPayeChaine","resteAPayerChaine"})
public class EngagementProcedureDto extends AbstractIdentifiableCodableNamableDto {
	
	@JsonbProperty(JSON_MANDATE_COUNT) private Long mandateCount;
	@JsonbProperty(JSON_MANDATE_COUNT_AS_STRING) private String mandateCountAsString;
	@JsonbProperty(JSON_MANDATE_AMOUNT_TOTAL) private Long mandateAmountTotal;
	@JsonbProperty(JSON_MANDATE_AMOUNT_TOTAL_AS_STRING) private String mandateAmountTotalAsString;
	@JsonbProperty(JSON_MANDATE_AMOUNT_PAID) private Long mandateAmountPaid;
	@JsonbProperty(JSON_MANDATE_AMOUNT_PAID_AS_STRING) private String mandateAmountPaidAsString;
	@JsonbProperty(JSON_MANDATE_AMOUNT_REMAINDER) private Long mandateAmountRemainder;
	@JsonbProperty(JSON_MANDATE_AMOUNT_REMAINDER_AS_STRING) private String mandateAmountRemainderAsString;
	
	// Keys come in pairs. Each numeric key has a twin ending in Chaine for its string form, for
	// example total and totalChaine. Clients read these exact names, so renaming one changes the
	// JSON contract.
	public static final String JSON_MANDATE_COUNT = "nombreMandat";
	public static final String JSON_MANDATE_COUNT_AS_STRING = "nombreMandatChaine";
	public static final String JSON_MANDATE_AMOUNT_TOTAL = "total";
	public static final String JSON_MANDATE_AMOUNT_TOTAL_AS_STRING = "totalChaine";
	public static final String JSON_MANDATE_AMOUNT_PAID = "montantPaye";
	public static final String JSON_MANDATE_AMOUNT_PAID_AS_STRING = "montantPayeChaine";
	public static final String JSON_MANDATE_AMOUNT_REMAINDER = "resteAPayer";
	public static final String JSON_MANDATE_AMOUNT_REMAINDER_AS_STRING = "resteAPayerChaine";
}
