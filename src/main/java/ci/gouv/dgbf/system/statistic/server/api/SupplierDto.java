/*
 * Carries a supplier's identifier, code and name plus four e-fournisseur account figures: account
 * creation date, connection count, first connection date and last connection date. All four are
 * held as preformatted strings. JsonbPropertyOrder writes the three inherited properties first,
 * then the four figures in the order listed.
 */
package ci.gouv.dgbf.system.statistic.server.api;

import ci.gouv.dgbf.extension.server.service.api.entity.AbstractIdentifiableCodableNamableDto;

import jakarta.json.bind.annotation.JsonbProperty;
import jakarta.json.bind.annotation.JsonbPropertyOrder;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
@EqualsAndHashCode(callSuper = true)
@JsonbPropertyOrder(value = {"identifier","code","name"
        ,SupplierDto.JSON_EFOURNISSEUR_ACCOUNT_CREATION_DATE_AS_STRING
        ,SupplierDto.JSON_EFOURNISSEUR_CONNEXION_COUNT_AS_STRING
        ,SupplierDto.JSON_EFOURNISSEUR_FIRST_CONNEXION_DATE_AS_STRING
        ,SupplierDto.JSON_EFOURNISSEUR_LAST_CONNEXION_DATE_AS_STRING
})
public class SupplierDto extends AbstractIdentifiableCodableNamableDto {

    @JsonbProperty(JSON_EFOURNISSEUR_ACCOUNT_CREATION_DATE_AS_STRING) private String efournisseurAccountCreationDateAsString;
    // The connection count is a String as well, so any numeric formatting happens before the value
    // reaches this object.
    @JsonbProperty(JSON_EFOURNISSEUR_CONNEXION_COUNT_AS_STRING) private String efournisseurConnexionCountAsString;
    @JsonbProperty(JSON_EFOURNISSEUR_FIRST_CONNEXION_DATE_AS_STRING) private String efournisseurFirstConnexionDateAsString;
    @JsonbProperty(JSON_EFOURNISSEUR_LAST_CONNEXION_DATE_AS_STRING) private String efournisseurLastConnexionDateAsString;

    // Each value matches its Java field name exactly, so these must be renamed together with the
    // fields.
    public static final String FIELD_EFOURNISSEUR_ACCOUNT_CREATION_DATE_AS_STRING = "efournisseurAccountCreationDateAsString";
    public static final String FIELD_EFOURNISSEUR_CONNEXION_COUNT_AS_STRING = "efournisseurConnexionCountAsString";
    public static final String FIELD_EFOURNISSEUR_FIRST_CONNEXION_DATE_AS_STRING = "efournisseurFirstConnexionDateAsString";
    public static final String FIELD_EFOURNISSEUR_LAST_CONNEXION_DATE_AS_STRING = "efournisseurLastConnexionDateAsString";

    // Used both by the JsonbProperty annotations and by JsonbPropertyOrder, so changing a key here
    // updates both the property name and its position.
    public static final String JSON_EFOURNISSEUR_ACCOUNT_CREATION_DATE_AS_STRING = "dateCreationCompteEFournisseurChaine";
    public static final String JSON_EFOURNISSEUR_CONNEXION_COUNT_AS_STRING = "nombreConnexionEFournisseurChaine";
    public static final String JSON_EFOURNISSEUR_FIRST_CONNEXION_DATE_AS_STRING = "datePremiereConnexionEFournisseurChaine";
    public static final String JSON_EFOURNISSEUR_LAST_CONNEXION_DATE_AS_STRING = "dateDerniereConnexionEFournisseurChaine";



}
