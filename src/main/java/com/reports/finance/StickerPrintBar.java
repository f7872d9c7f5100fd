package com.reports.finance;

import com.as.client.asui.common.DialogUtil;
import com.as.client.asui.common.ServerConnection;
import com.as.common.messages.AltUnitReportMessage;
import java.awt.FlowLayout;
import java.io.IOException;
import java.util.List;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The print row of the Sale (INDICATOR), Purchase (GR_STICKER) and Purchase Return (PURCHASE_RETURN) windows: the
 * lines of the invoice entered open the Barcode Sticker dialog and, for sales, the invoice and sticker print options.
 */
public final class StickerPrintBar extends JPanel {

    private final String screen;
    final JTextField invoiceField = new JTextField(10);

    public StickerPrintBar(String screen) {
        super(new FlowLayout(FlowLayout.LEFT));
        this.screen = screen;
        add(new JLabel("Invoice No."));
        add(invoiceField);
        add(button("Barcode Stickers", "BARCODE"));
        if ("INDICATOR".equals(screen)) {
            add(button("Print Invoice", "SALE"));
            add(button("Print Stickers", "STICKER"));
        }
    }

    private JButton button(String text, String mode) {
        JButton button = new JButton(text);
        button.addActionListener(e -> open(mode));
        return button;
    }

    /** Asks the server for the invoice's lines and opens the dialog of the mode with them. */
    void open(String mode) {
        AltUnitReportMessage request = new AltUnitReportMessage();
        request.setAction("INVOICE_LINES");
        request.setReportType(screen);
        request.setFilter(invoiceField.getText().trim());
        Vector rows;
        try {
            List<Object> reply = ServerConnection.getInstance().exchange(request);
            rows = reply.isEmpty() || !(reply.get(0) instanceof AltUnitReportMessage m) ? new Vector() : m.getData();
        } catch (IOException e) {
            DialogUtil.showError(this, "No server: " + e.getMessage());
            return;
        }
        if (rows.isEmpty()) {
            DialogUtil.showMessage(this, "No data found.");
        } else if ("BARCODE".equals(mode)) {
            BarcodeStickerDialog dialog = BarcodeStickerDialog.getInstance(DataService.getInstance());
            dialog.setItems(rows);
            dialog.setTransactionType(screen);
            dialog.setLocationRelativeTo(this);
            dialog.setVisible(true);
        } else {
            InvoiceIndicatorDialog dialog = new InvoiceIndicatorDialog(DataService.getInstance());
            dialog.initData(rows, mode);
            dialog.setLocationRelativeTo(this);
            dialog.setVisible(true);
        }
    }
}
