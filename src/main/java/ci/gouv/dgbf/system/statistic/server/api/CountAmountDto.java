/*
 * Carries a count and an amount, both as preformatted strings, which JSON-B writes under the keys
 * nombre and montant.
 */
package ci.gouv.dgbf.system.statistic.server.api;

import jakarta.json.bind.annotation.JsonbProperty;

import lombok.Getter;
import lombok.Setter;

@Getter @Setter
public class CountAmountDto {
    
    @JsonbProperty(JSON_COUNT_AS_STRING)
    private String countAsString;
    
    @JsonbProperty(JSON_AMOUNT_AS_STRING)
    private String amountAsString;
    
    public final static String JSON_COUNT_AS_STRING = "nombre";
    public final static String JSON_AMOUNT_AS_STRING = "montant";
}
