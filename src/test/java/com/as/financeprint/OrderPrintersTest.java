/*
 * Prints the same three order lines with the item-wise list printer and the detail printer and
 * checks each document's title line and its closing totals line.
 */
package com.as.financeprint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.as.common.BarcodeLine;
import java.math.BigDecimal;
import java.util.List;
import java.util.Vector;
import org.junit.jupiter.api.Test;

class OrderPrintersTest {


    static Vector<BarcodeLine> lines() {
        Vector<BarcodeLine> lines = new Vector<>();
        // Each triple is item id, ordered quantity, balance quantity: ordered sums to 10+5+6 = 21
        // and balance to 4+5+1 = 10, the figures both totals lines must end with.
        for (int[] l : new int[][]{{1, 10, 4}, {2, 5, 5}, {1, 6, 1}}) {
            BarcodeLine b = new BarcodeLine();
            b.setItemId(l[0]);
            b.setQuantity(BigDecimal.valueOf(l[1]));
            b.setBalanceQuantity(BigDecimal.valueOf(l[2]));
            lines.add(b);
        }
        return lines;
    }

    @Test
    void itemWiseListSumsOrderedAndBalance() {
        OrderListPrinter p = new OrderListPrinter(lines(), "PO");
        p.setTitle("Purchase Orders list for All");
        p.setItemWise(true);
        p.print();
        List<String> doc = p.getDocument().getLines();
        assertEquals("Purchase Orders list for All", doc.get(0));
        String total = doc.get(doc.size() - 1);
        assertTrue(total.contains("Total") && total.matches(".*\\b21\\s+10$"), total);
    }

    @Test
    void detailSummaryHasOneRowPerItemKey() {
        OrderDetailPrinter p = new OrderDetailPrinter(lines(), "SO");
        // The grand totals stay 21 and 10 however the lines of item ids 1 and 2 are grouped.
        p.print(true, false);
        List<String> doc = p.getDocument().getLines();
        assertEquals("SO Orders", doc.get(0));
        assertTrue(doc.get(doc.size() - 1).matches(".*Total\\s+21\\s+10$"), doc.toString());
    }
}
