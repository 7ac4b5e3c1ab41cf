/*
 * Typed view of a generic FilterDto for engagement-procedure queries: a date range, a set of
 * years, a chart type and an efournisseur flag. doInitialize fills the fields from an untyped
 * FilterDto through the static getters. toDto goes the other way and writes each field back under
 * its JSON key through the static setters. Each static getter and setter pair also works alone,
 * reading or writing one field of any FilterDto without building this class.
 */
package ci.gouv.dgbf.system.statistic.server.api;

import ci.gouv.dgbf.extension.server.service.api.AbstractFilter;
import ci.gouv.dgbf.extension.server.service.api.request.FilterDto;

import java.time.LocalDateTime;
import java.util.LinkedHashSet;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

public class EngagementProcedureFilter extends AbstractFilter {

	@Getter @Setter LocalDateTime fromDate;
	@Getter @Setter LocalDateTime toDate;
	@Getter @Setter LinkedHashSet<Integer> years;
	@Getter @Setter ChartType chartType;
	@Getter @Setter Boolean efournisseur;
	
	public EngagementProcedureFilter() {
		
	}
	
	public EngagementProcedureFilter(FilterDto filter) {
		super(filter);
	}
	
	@Override
	protected void doInitialize(FilterDto untypedFilter) {
		fromDate = getFromDate(untypedFilter);
    	toDate = getToDate(untypedFilter);
    	// Precondition: getYears must yield null or a LinkedHashSet. Any other Set implementation
    	// throws ClassCastException here.
    	years = (LinkedHashSet<Integer>) getYears(untypedFilter);
    	chartType = getChartType(untypedFilter);
    	efournisseur = getEfournisseur(untypedFilter);
	}
	
	@Override
	public Object[] asLogInputs() {
	    // Only the date range goes to the log. Years, chart type and efournisseur are left out of
	    // the log inputs.
	    return new Object[] {JSON_FROM_DATE,fromDate,JSON_TO_DATE,toDate};
	}
	
	@Override
	public FilterDto toDto() {
		// A fresh FilterDto is built on each call, so the instance's own fields are never shared
		// with the result.
		FilterDto filter = new FilterDto();
		setFromDate(filter, fromDate);
		setToDate(filter, toDate);
		setYears(filter, years);
		setChartType(filter, chartType);
		setEfournisseur(filter, efournisseur);
		return filter;
	}
	
	public static void setFromDate(FilterDto filter,LocalDateTime date) {
		set(filter, JSON_FROM_DATE,f -> f.getValueAsDateTime(), f -> f.setValueAsDateTime(date));
    }
	
	public static void setToDate(FilterDto filter,LocalDateTime date) {
		set(filter, JSON_TO_DATE,f -> f.getValueAsDateTime(), f -> f.setValueAsDateTime(date));
    }
	
	public static void setYears(FilterDto filter,Set<Integer> years) {
		set(filter, JSON_YEARS,f -> f.getValueAsIntegersSet(), f -> f.setValueAsIntegersSet((LinkedHashSet<Integer>) years));
    }
	
	/**
	 * The value is written with setValueAsEnum, and getChartType reads it back with
	 * getFieldValueAsEnum against ChartType.class.
	 */
	public static void setChartType(FilterDto filter,ChartType value) {
		set(filter, JSON_CHART_TYPE,f -> f.getValueAsString(), f -> f.setValueAsEnum(value));
    }
	
	public static void setEfournisseur(FilterDto filter,Boolean efournisseur) {
		set(filter, JSON_EFOURNISSEUR,f -> f.getValueAsBoolean(), f -> f.setValueAsBoolean(efournisseur));
    }
	
	/* Getters */
    
    public static LocalDateTime getFromDate(FilterDto filter) {
    	return get(filter,(FilterDto d) -> d.getFieldValueAsDateTimeByName(JSON_FROM_DATE));
    }
    
    public static LocalDateTime getToDate(FilterDto filter) {
    	return get(filter,(FilterDto d) -> d.getFieldValueAsDateTimeByName(JSON_TO_DATE));
    }
    
    public static Set<Integer> getYears(FilterDto filter) {
    	return get(filter,(FilterDto d) -> d.getFieldValueAsIntegersSetByName(JSON_YEARS));
    }
    
    public static ChartType getChartType(FilterDto filter) {
    	return get(filter,(FilterDto d) -> d.getFieldValueAsEnum(JSON_CHART_TYPE, ChartType.class));
    }
    
    public static Boolean getEfournisseur(FilterDto filter) {
    	return get(filter,(FilterDto d) -> d.getFieldValueAsBooleanByName(JSON_EFOURNISSEUR));
    }
    
	/**
	 * These keys name the fields inside the FilterDto. Both the getters and the setters use them,
	 * so a change here changes what clients must send.
	 */
	public static final String JSON_FROM_DATE = "dateDebut";
	public static final String JSON_TO_DATE = "dateFin";
	public static final String JSON_YEARS = "annees";
	public static final String JSON_CHART_TYPE = "typeGraphique";
	public static final String JSON_EFOURNISSEUR = "efournisseur";

	/**
	 * Stored under typeGraphique. Only these two constants can be read back by getChartType.
	 */
	public static enum ChartType {
		COUNT,AMOUNTS
	}
}
