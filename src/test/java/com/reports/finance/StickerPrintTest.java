/*
 * Drives the sticker and invoice-print dialogs reached from the print row, and asserts what they
 * show, print and remember in user settings. The helpers bar and stickers build a StickerPrintBar
 * for a screen type and invoice number, open its BARCODE dialog, and preset the sticker, sheet,
 * bundle and copies controls. preview finds a print preview by title, disposes it and returns its
 * text. Setup runs through invokeAndWait so it is finished before any assertion. Actions that
 * raise a message start with invokeLater, which leaves the test thread free to answer through
 * Dialogs.answer.
 */
package com.reports.finance;

import static com.reports.finance.Dialogs.answer;
import static com.reports.finance.Dialogs.find;
import static com.reports.finance.Dialogs.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.as.client.asui.common.ServerConnection;
import com.as.client.asui.common.TestServer;
import com.as.common.StickerItem;
import com.as.common.messages.AltUnitReportMessage;
import com.as.common.utils.UserSettings;
import java.awt.Dialog;
import java.math.BigDecimal;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Barcode stickers and the invoice print options, from the print row of the Sale, Purchase and Purchase Return windows. */
class StickerPrintTest {

    /**
     * One login for the whole class; every test, including the direct server exchange, relies on
     * that session.
     */
    @BeforeAll
    static void login() throws Exception {
        TestServer.login();
    }

    /**
     * The bar only holds the screen type and invoice number; nothing is fetched until a caller
     * invokes open on the event thread.
     */
    private static StickerPrintBar bar(String screen, String invoice) {
        StickerPrintBar bar = new StickerPrintBar(screen);
        bar.invoiceField.setText(invoice);
        return bar;
    }

    private static BarcodeStickerDialog stickers(String screen, String invoice, String sticker, String sheet, String copies) throws Exception {
        // The static instance is read only after invokeAndWait returns, so the dialog opened by
        // open("BARCODE") is already set when it is fetched.
        SwingUtilities.invokeAndWait(() -> bar(screen, invoice).open("BARCODE"));
        BarcodeStickerDialog d = BarcodeStickerDialog.instance;
        SwingUtilities.invokeAndWait(() -> {
            d.stickerTypeCombo.setText(sticker);
            d.sheetTypeCombo.setText(sheet);
            // Bundle quantity is cleared for every caller, so the bundle case must tick it
            // afterwards.
            d.bundleQtyCheckBox.setSelected(false);
            // Null copies keeps the count the dialog filled in itself, which the first test
            // expects to be 3 for invoice 108.
            if (copies != null) {
                d.copiesField.setText(copies);
            }
        });
        return d;
    }

    /** The text of the print preview of that title, which is then closed. */
    private static String preview(String title) throws Exception {
        Dialog d = (Dialog) window(w -> w instanceof Dialog p && p.getTitle().equals("Print Preview - " + title));
        SwingUtilities.invokeAndWait(d::dispose);
        // The text is read after dispose; the disposed dialog still holds its component tree, so
        // the text area can still be found.
        return find(d, JTextArea.class, a -> true).getText();
    }

    @Test
    void barcodeStickersOfAnInvoice() throws Exception {
        BarcodeStickerDialog d = stickers("INDICATOR", "108", "38*38 Sticker", "", null);
        assertEquals("3", d.copiesField.getText());
        assertEquals("Print Bundle", d.barcodeValueCheckBox.getText());
        // printStickers shows a modal message. invokeAndWait would block the test thread until
        // that message closed, and only the test thread answers it, so invokeLater is used.
        SwingUtilities.invokeLater(d::printStickers);
        // An empty sheet type is rejected before the sheet is matched against the sticker type.
        assertEquals("Message: Please select valid sheet type", answer(0));
        SwingUtilities.invokeAndWait(() -> d.sheetTypeCombo.setText("25 X 33 3Pcs"));
        SwingUtilities.invokeLater(d::printStickers);
        // The expected text contains a space, a newline and another space between the two
        // sentences.
        assertEquals("Message: Barcode Sheet type not support \n Please change Sheet type", answer(0));
        SwingUtilities.invokeAndWait(() -> d.sheetTypeCombo.setText("25 X 50 2Pcs"));
        SwingUtilities.invokeLater(d::printStickers);
        // On success the closing message starts with the label count, here the default 3 copies.
        assertTrue(answer("Close").startsWith("Barcode Labels: 3:"));
        // A successful print clears the static instance; waiting for that ensures the sheet type
        // has been saved before it is read.
        TestServer.await(() -> BarcodeStickerDialog.instance == null);
        // The sheet type just printed with is stored first in the user's "sheetType" list.
        assertEquals("25 X 50 2Pcs", UserSettings.getInstance().getVector("sheetType").get(0));

        BarcodeStickerDialog bundles = stickers("INDICATOR", "108", "25*50*2 Sticker", "25 X 50 2Pcs", "2");
        SwingUtilities.invokeAndWait(() -> bundles.bundleQtyCheckBox.setSelected(true));
        SwingUtilities.invokeLater(bundles::printStickers);
        assertTrue(answer("Close").startsWith("Barcode Labels: 2:"));

        // On the PURCHASE_RETURN screen the bundle box is hidden, and the label count follows the
        // 4 copies entered.
        BarcodeStickerDialog returned = stickers("PURCHASE_RETURN", "MF/240", "50*50*2 Sticker", "50 X 50 2Pcs", "4");
        assertFalse(returned.bundleQtyCheckBox.isVisible());
        SwingUtilities.invokeLater(returned::printStickers);
        assertTrue(answer("Close").startsWith("Barcode Labels: 4:"));

        // An unknown invoice fails during open, so open itself runs through invokeLater and the
        // "No data found." message is answered.
        SwingUtilities.invokeLater(() -> bar("GR_STICKER", "NO-SUCH").open("BARCODE"));
        assertEquals("Message: No data found.", answer(0));
    }

    @Test
    void bundleStickersAreNumberedByTheServer() throws Exception {
        // A single item of quantity 3 is sent with the bundle action. The server answers with one
        // sticker per unit, each of quantity 1 and labelled "n / 3", giving three rows.
        StickerItem item = new StickerItem();
        item.setItemName("Formal Shirt");
        item.setQuantity(new BigDecimal(3));
        AltUnitReportMessage request = new AltUnitReportMessage();
        request.setAction("BNDL_QTY_PRINTSTICKER");
        request.setItems(new Vector<>(List.of(item)));
        // exchange returns a list of replies; this request yields its reply first.
        AltUnitReportMessage reply = (AltUnitReportMessage) ServerConnection.getInstance().exchange(request).get(0);
        assertEquals(List.of("1 / 3 x1", "2 / 3 x1", "3 / 3 x1"), ((Vector<?>) reply.getItems()).stream()
                .map(s -> ((StickerItem) s).getLabel() + " x" + ((StickerItem) s).getQuantity()).collect(Collectors.toList()));
    }

    @Test
    void invoiceAndStickerPrintOptions() throws Exception {
        SwingUtilities.invokeAndWait(() -> bar("INDICATOR", "108").open("SALE"));
        InvoiceIndicatorDialog invoice = (InvoiceIndicatorDialog) window(w -> w instanceof InvoiceIndicatorDialog);
        SwingUtilities.invokeAndWait(() -> {
            // Clearing the box and then calling doClick makes it end up checked and fires its
            // action listeners, which setSelected alone would not do.
            invoice.ledgerCheckBox.setSelected(false);
            invoice.ledgerCheckBox.doClick();
            invoice.submit();
        });
        // After submit in SALE mode the invoice preview holds the second of two copies, the party
        // and the amount, and the dialog closes, as the next assertions check.
        String printed = preview("Invoice");
        assertTrue(printed.contains("Copy 2 of 2") && printed.contains("Sharma Traders") && printed.contains("15600.00"), printed);
        assertFalse(invoice.isShowing());

        SwingUtilities.invokeAndWait(() -> bar("INDICATOR", "104").open("STICKER"));
        InvoiceIndicatorDialog sticker = (InvoiceIndicatorDialog) window(w -> w instanceof InvoiceIndicatorDialog);
        // In STICKER mode the dialog opens with the ledger box checked.
        assertTrue(sticker.ledgerCheckBox.isSelected());
        SwingUtilities.invokeAndWait(() -> {
            sticker.amountEncodeCheckBox.setSelected(false);
            sticker.amountEncodeCheckBox.doClick();
            sticker.addressCheckBox.setSelected(true);
            sticker.submit();
        });
        // Submitting in STICKER mode clears the ledger box and leaves the dialog open, unlike SALE
        // mode.
        assertFalse(sticker.ledgerCheckBox.isSelected());
        assertTrue(preview("Stickers").contains("Linen Suiting | Qty 42 | BIEIA | Adj. 20.00 | 1 / 1"));
        assertTrue(sticker.isShowing());
        SwingUtilities.invokeAndWait(sticker::dispose);
        // A new dialog reads the stored choices: amount encoding stays on, and ledger starts off
        // outside STICKER mode.
        InvoiceIndicatorDialog again = new InvoiceIndicatorDialog(DataService.getInstance());
        assertTrue(again.amountEncodeCheckBox.isSelected());
        assertFalse(again.ledgerCheckBox.isSelected());
        SwingUtilities.invokeAndWait(() -> {
            // After initData in STICKER mode, a ledger click is expected to store amount encoding
            // as off, which the next new dialog shows.
            again.initData(new Vector<>(), "STICKER");
            again.ledgerCheckBox.doClick();
        });
        assertFalse(new InvoiceIndicatorDialog(DataService.getInstance()).amountEncodeCheckBox.isSelected());
    }
}
