/*
 * Collects a document as a list of plain text lines, starting with the title and a blank line,
 * through chained add, field, table and addVoucher calls. It then either shows those lines in a
 * non-modal preview dialog or prints them. Printing draws the same lines in a small monospaced
 * font, a fixed number of lines per page, so the columns aligned with padded strings stay aligned
 * on paper. The printer is the one chosen in PrinterConfigurator when a service of that name is
 * found, otherwise the job's default.
 */
package com.as.financeprint;

import com.as.client.asui.common.AmountFormatter;
import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.DialogUtil;
import com.as.client.asui.common.ItemNameResolver;
import com.as.common.VoucherEntry;
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import javax.print.PrintService;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** A printable text document (title, "label: value" lines and column-aligned tables) that the printers of this package fill and show in a print preview whose Print button prints it through the JDK's printing, on the printer chosen in PrinterConfigurator. */
public class PrintPreview implements Printable {

    /**
     * Monospaced, so the space-padded table columns line up; the preview uses a 12-point copy of
     * it.
     */
    private static final Font FONT = new Font(Font.MONOSPACED, Font.PLAIN, 9);
    private final String title;
    private final List<String> lines = new ArrayList<>();

    public PrintPreview(String title) {
        this.title = title == null ? "" : title;
        lines.add(this.title);
        lines.add("");
    }

    public String getTitle() {
        return title;
    }

    public List<String> getLines() {
        return lines;
    }

    public PrintPreview add(String line) {
        lines.add(line == null ? "" : line);
        return this;
    }

    public PrintPreview field(String label, Object value) {
        return add(label + ": " + text(value));
    }

    /**
     * Dates use the application's date format and BigDecimals use toPlainString, so 1E+3 shows as
     * 1000 rather than in exponent form.
     */
    static String text(Object value) {
        return value == null ? "" : value instanceof Date d ? AmountFormatter.formatDate(d)
                : value instanceof BigDecimal b ? b.toPlainString() : value.toString();
    }

    /**
     * Converts every cell to text first, then pads each column to its widest cell, header
     * included. Rows shorter than the header get empty cells, and cells beyond the header's length
     * are ignored.
     */
    public PrintPreview table(String[] header, List<Object[]> rows) {
        int[] width = new int[header.length];
        List<String[]> cells = new ArrayList<>();
        cells.add(header);
        for (Object[] row : rows) {
            String[] c = new String[header.length];
            for (int i = 0; i < c.length; i++) {
                c[i] = i < row.length ? text(row[i]) : "";
            }
            cells.add(c);
        }
        cells.forEach(c -> {
            for (int i = 0; i < c.length; i++) {
                width[i] = Math.max(width[i], c[i].length());
            }
        });
        for (int k = 0; k < cells.size(); k++) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < header.length; i++) {
                // Numeric source cells are right-aligned, while the header and all other cells are
                // left-aligned; a width of 6 turns 12.5 into "  12.5". The k > 0 test is there
                // because the header row has no source row.
                boolean number = k > 0 && i < rows.get(k - 1).length && rows.get(k - 1)[i] instanceof Number;
                // Math.max keeps the width at least 1 when a column and its header are all empty,
                // since a zero width would make an invalid format string.
                line.append(String.format("%" + (number ? "" : "-") + Math.max(1, width[i]) + "s  ", cells.get(k)[i]));
            }
            // Trailing padding is stripped so lines do not end in spaces; a dash rule as long as
            // the stripped header line follows the header.
            add(line.toString().stripTrailing());
            if (k == 0) {
                add("-".repeat(line.toString().stripTrailing().length()));
            }
        }
        return this;
    }

    /**
     * A null voucherNo omits the number line; the account name is resolved from the id, with an
     * empty fallback.
     */
    public PrintPreview addVoucher(Object voucherNo, Date date, long accountId, Collection<?> entries) {
        if (voucherNo != null) {
            field("Voucher No", voucherNo);
        }
        field("Date", date).field("Account", ItemNameResolver.getAccountName(accountId, ""));
        List<Object[]> rows = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Object o : entries == null ? List.of() : entries) {
            if (o instanceof VoucherEntry e) {
                rows.add(new Object[]{rows.size() + 1, ItemNameResolver.getAccountName(e.getLedgerId(), e.getAccountName()),
                    e.getInvoiceNo(), e.getChequeNo(), e.getNarration(), AmountFormatter.round(2, e.getAmount())});
                // Rows show each amount rounded to two places, while the total adds the unrounded
                // amounts, with null counting as zero.
                total = total.add(AmountFormatter.nullToZero(e.getAmount()));
            }
        }
        table(new String[]{"S.No.", "Account", "Bill No.", "Cheque No.", "Narration", "Amount"}, rows);
        // The amount in words and a blank line follow the total, and the blank line separates
        // consecutive vouchers in one document.
        return field("Total", AmountFormatter.format(total)).add(AmountFormatter.toWords(total, true, null)).add("");
    }

    @Override
    public int print(Graphics g, PageFormat format, int page) {
        g.setFont(FONT);
        int height = g.getFontMetrics().getHeight();
        // Lines per page is the imageable height divided by the font's line height, with a minimum
        // of one; 700 points at a 12-point line height gives 58.
        int perPage = Math.max(1, (int) (format.getImageableHeight() / height));
        // Pages are zero-based, and the first page whose first line lies past the end stops the
        // job.
        if (page * perPage >= lines.size()) {
            return NO_SUCH_PAGE;
        }
        for (int i = 0; i < perPage && page * perPage + i < lines.size(); i++) {
            // Baselines start one line height below the imageable top, so the first line's ascent
            // stays inside the printable area.
            g.drawString(lines.get(page * perPage + i), (int) format.getImageableX(), (int) format.getImageableY() + (i + 1) * height);
        }
        return PAGE_EXISTS;
    }

    public void printNow() {
        PrinterJob job = PrinterJob.getPrinterJob();
        try {
            // A stored printer name with no matching service gives null, which leaves the job's
            // default printer in place.
            PrintService service = PrinterConfigurator.getSelectedService();
            if (service != null) {
                job.setPrintService(service);
            }
            job.setJobName(title);
            job.setPrintable(this);
            // The user can still change the printer or cancel in the system dialog; cancelling
            // prints nothing.
            if (job.printDialog()) {
                job.print();
            }
        } catch (PrinterException e) {
            DialogUtil.showError(AppContext.getInstance().getMainFrame(), "Printing failed: " + e.getMessage());
        }
    }

    public void show(boolean preview) {
        // Without a display nothing is shown or printed, even when preview is false, so in that
        // case callers only build the document.
        if (GraphicsEnvironment.isHeadless()) {
            return;
        }
        if (!preview) {
            printNow();
            return;
        }
        // The dialog is non-modal, so show returns at once while the preview stays open; each
        // press of Print starts a new job.
        JDialog dialog = new JDialog(AppContext.getInstance().getMainFrame(), "Print Preview - " + title, false);
        JTextArea area = new JTextArea(String.join("\n", lines));
        area.setFont(FONT.deriveFont(12f));
        area.setEditable(false);
        JButton print = new JButton("Print");
        print.addActionListener(e -> printNow());
        JButton close = new JButton("Close");
        close.addActionListener(e -> dialog.dispose());
        JPanel buttons = new JPanel();
        buttons.add(print);
        buttons.add(close);
        dialog.add(new JScrollPane(area));
        dialog.add(buttons, BorderLayout.SOUTH);
        dialog.setSize(820, 600);
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public void show() {
        show(true);
    }
}
