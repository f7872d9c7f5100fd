/*
 * Orders AccountEntry objects by date, ascending unless built with false.
 */
package com.reports.finance;

import com.as.common.AccountEntry;

import java.util.Comparator;

final class VoucherDateComparator implements Comparator {

	private boolean ascending = true;

	public VoucherDateComparator(PdcVoucherTableModel adapter, boolean ascending) {
		this.ascending = ascending;
	}

	@Override
	public int compare(Object one, Object two) {
		int returnVal = 0;

		try {
			returnVal = ((AccountEntry) one)
					.getDate().compareTo(
							((AccountEntry) two).getDate());
			if (!ascending) {
				returnVal = -returnVal;
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

		return returnVal;
	}
}
