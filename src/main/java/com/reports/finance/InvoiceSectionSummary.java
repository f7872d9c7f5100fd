package com.reports.finance;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LinkedHashMap keeps the sections in the order they were put.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final  class InvoiceSectionSummary {
	// This will map a section name to its detailed counts object
	private Map<String, SectionCounts> sections = new LinkedHashMap<>();
	public final Map<String, SectionCounts> getSections() {
		return sections;
	}
}
