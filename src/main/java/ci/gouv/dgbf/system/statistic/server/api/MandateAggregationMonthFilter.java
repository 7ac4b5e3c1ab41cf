/*
 * Holds the criteria for month-level mandate aggregation requests and converts them to and from a
 * FilterDto whose criteria are named by the JSON_ constants at the bottom. The criteria are a
 * start year and month, an end year and month, a set of years, and two projectable flags.
 * doInitialize reads each value out of a dto through the static getters, and toDto writes the
 * values back into a fresh dto. asLogInputs exposes only the range bounds for logging. The static
 * getters and setters also let other code read or write one criterion on any FilterDto without
 * building this object.
 */
package ci.gouv.dgbf.system.statistic.server.api;

import ci.gouv.dgbf.extension.server.service.api.AbstractFilter;
import ci.gouv.dgbf.extension.server.service.api.request.FieldDto;
import ci.gouv.dgbf.extension.server.service.api.request.FilterDto;

import java.util.LinkedHashSet;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class MandateAggregationMonthFilter extends AbstractFilter {

    Integer fromYear;
    Integer fromMonth;
    Integer toYear;
    Integer toMonth;
    LinkedHashSet<Integer> years;
    Boolean countsProjectable;
    Boolean amountsProjectable;

    /**
     * Hands the dto to the base class; the no-argument constructor below leaves every field null
     * until the Lombok setters fill it.
     */
    public MandateAggregationMonthFilter(FilterDto dto) {
        super(dto);
    }

    public MandateAggregationMonthFilter() {

    }

    @Override
    protected void doInitialize(FilterDto dto) {
        fromYear = getFromYear(dto);
        fromMonth = getFromMonth(dto);
        toYear = getToYear(dto);
        toMonth = getToMonth(dto);
        // The cast requires getYears to return a LinkedHashSet or null; any other Set
        // implementation throws ClassCastException here.
        years = (LinkedHashSet<Integer>) getYears(dto);
        countsProjectable = getCountsProjectable(dto);
        amountsProjectable = getAmountsProjectable(dto);
    }

    @Override
    public Object[] asLogInputs() {
        // Alternating key/value entries, for example anneeDebut, 2023, moisDebut, 1, and so on;
        // the years and the two flags are not included.
        return new Object[] {JSON_FROM_YEAR,fromYear, JSON_FROM_MONTH,fromMonth, JSON_TO_YEAR,toYear, JSON_TO_MONTH,toMonth};
    }

    @Override
    public FilterDto toDto() {
        var dto = new FilterDto();
        // The start bounds and both flags go through the static set helpers, while the end bounds
        // and the year set are added with addCriteria directly; null fields are passed on as they
        // are.
        setFromYear(dto,fromYear);
        setFromMonth(dto,fromMonth);
        dto.addCriteria(JSON_TO_YEAR,toYear);
        dto.addCriteria(JSON_TO_MONTH,toMonth);
        dto.addCriteriaIntegersSet(JSON_YEARS,years);
        setCountsProjectable(dto,countsProjectable);
        setAmountsProjectable(dto,amountsProjectable);
        return dto;
    }

    /**
     * Each setter gives the shared set helper the criterion name, a reader for the field's current
     * value and a writer that stores the new value.
     */
    public static void setFromYear(FilterDto dto,Integer fromYear){
        set(dto, JSON_FROM_YEAR,FieldDto::getValueAsInteger,f -> f.setValueAsInteger(fromYear));
    }
    public static void setFromMonth(FilterDto dto,Integer fromMonth){
        set(dto, JSON_FROM_MONTH,FieldDto::getValueAsInteger,f -> f.setValueAsInteger(fromMonth));
    }

    public static void setCountsProjectable(FilterDto dto,Boolean countsProjectable){
        set(dto,JSON_COUNTS_PROJECTABLE,FieldDto::getValueAsBoolean,f -> f.setValueAsBoolean(countsProjectable));
    }

    public static void setAmountsProjectable(FilterDto dto,Boolean amountsProjectable){
        set(dto,JSON_AMOUNTS_PROJECTABLE,FieldDto::getValueAsBoolean,f -> f.setValueAsBoolean(amountsProjectable));
    }

    public static Integer getFromYear(FilterDto dto){
        return get(dto, d -> d.getFieldValueAsIntegerByName(JSON_FROM_YEAR));
    }

    public static Integer getFromMonth(FilterDto dto){
        return get(dto, d -> d.getFieldValueAsIntegerByName(JSON_FROM_MONTH));
    }

    public static Integer getToYear(FilterDto dto){
        return get(dto, d -> d.getFieldValueAsIntegerByName(JSON_TO_YEAR));
    }

    public static Integer getToMonth(FilterDto dto){
        return get(dto, d -> d.getFieldValueAsIntegerByName(JSON_TO_MONTH));
    }

    public static Set<Integer> getYears(FilterDto dto){
        return get(dto, d -> d.getFieldValueAsIntegersSetByName(JSON_YEARS));
    }

    public static Boolean getCountsProjectable(FilterDto dto){
        return get(dto, d -> d.getFieldValueAsBooleanByName(JSON_COUNTS_PROJECTABLE));
    }

    public static Boolean getAmountsProjectable(FilterDto dto){
        return get(dto, d -> d.getFieldValueAsBooleanByName(JSON_AMOUNTS_PROJECTABLE));
    }

    /**
     * The getters look these names up in a FilterDto and the setters write them, so renaming one
     * changes which incoming criterion is read.
     */
    public static final String JSON_FROM_YEAR = "anneeDebut";
    public static final String JSON_FROM_MONTH = "moisDebut";
    public static final String JSON_TO_YEAR = "anneeFin";
    public static final String JSON_TO_MONTH = "moisFin";
    public static final String JSON_YEARS = "annees";
    public static final String JSON_COUNTS_PROJECTABLE = "countsProjectable";
    public static final String JSON_AMOUNTS_PROJECTABLE = "amountsProjectable";

}
