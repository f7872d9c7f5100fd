/*
 * Holds one section's IMS action counts as bound by Jackson; the four counts come from JSON, and
 * updateTotal must be called afterwards to set total to their sum.
 */
package com.reports.finance;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true) // Prevents crashes if the API adds new fields
public class SectionCounts {
	private String section;

	private long total;

	@JsonProperty private long noaction, reject, pending, accept;

	/**
	 * For example, counts of 2, 1, 0 and 4 give a total of 7.
	 */
	public final void updateTotal() {
		this.total = noaction + reject + pending + accept;
	}

	public final String getSection() {
		return section;
	}

	public final void setSection(String section) {
		this.section = section;
	}

	public final long getTotal() {
		return total;
	}

	@Override
	public String toString() {
		return String.format("[%s] noaction=%d, reject=%d, pending=%d, accept=%d, total=%d",
				this.section, 0L, 0L, 0L, 0L, total);
	}


}
