/*
 * Holds supplier statistics criteria, which are the Report to produce, a start and end date-time,
 * and a set of years. They are converted to and from a FilterDto keyed by the JSON_ constants.
 * doInitialize fills the fields through the static getters, and toDto writes them into a new dto.
 * asLogInputs exposes the report and the date bounds for logging.
 */
package ci.gouv.dgbf.system.statistic.server.api;

import ci.gouv.dgbf.extension.server.service.api.AbstractFilter;
import ci.gouv.dgbf.extension.server.service.api.request.FieldDto;
import ci.gouv.dgbf.extension.server.service.api.request.FilterDto;

import java.time.LocalDateTime;
import java.util.LinkedHashSet;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class SupplierFilter extends AbstractFilter {

    Report report;
    LocalDateTime fromDate;
    LocalDateTime toDate;
    LinkedHashSet<Integer> years;

    public SupplierFilter(FilterDto dto) {
        super(dto);
    }

    public SupplierFilter() {

    }

    @Override
    protected void doInitialize(FilterDto dto) {
        report = getReport(dto);
        fromDate = getFromDate(dto);
        toDate = getToDate(dto);
        // The cast requires getYears to return a LinkedHashSet or null; another Set type throws
        // ClassCastException.
        years = (LinkedHashSet<Integer>) getYears(dto);
    }

    @Override
    public Object[] asLogInputs() {
        // Alternating key/value entries; the year set is not included.
        return new Object[] {JSON_REPORT,report, JSON_FROM_DATE,fromDate, JSON_TO_DATE,toDate};
    }

    @Override
    public FilterDto toDto() {
        var dto = new FilterDto();
        dto.addCriteria(JSON_REPORT,report);
        // Only the start date goes through the set helper; the report, end date and years are
        // added with addCriteria.
        setFromDate(dto,fromDate);
        dto.addCriteria(JSON_TO_DATE,toDate);
        dto.addCriteriaIntegersSet(JSON_YEARS,years);
        return dto;
    }

    public static void setFromDate(FilterDto dto,LocalDateTime fromDate){
        set(dto, JSON_FROM_DATE,FieldDto::getValueAsDateTime,f -> f.setValueAsDateTime(fromDate));
    }

    public static Report getReport(FilterDto dto){
        // Read with getFieldValueAsEnum against Report, unlike the other getters, which use the
        // ByName lookups.
        return get(dto, d -> d.getFieldValueAsEnum(JSON_REPORT,Report.class));
    }

    public static LocalDateTime getFromDate(FilterDto dto){
        return get(dto, d -> d.getFieldValueAsDateTimeByName(JSON_FROM_DATE));
    }

    public static LocalDateTime getToDate(FilterDto dto){
        return get(dto, d -> d.getFieldValueAsDateTimeByName(JSON_TO_DATE));
    }

    public static Set<Integer> getYears(FilterDto dto){
        return get(dto, d -> d.getFieldValueAsIntegersSetByName(JSON_YEARS));
    }


    public static final String JSON_REPORT = "rapport";
    public static final String JSON_FROM_DATE = "dateDebut";
    public static final String JSON_TO_DATE = "dateFin";
    public static final String JSON_YEARS = "annees";

    /**
     * Selects which supplier report is requested: account creation or connection.
     */
    public static enum Report {
        ACCOUNT_CREATION,CONNEXION
    }
}
