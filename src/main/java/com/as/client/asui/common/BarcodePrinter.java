/*
 * Builds one value map per label from sticker items or order lines, then show parses the sheet
 * code, picks the template and draws page 0 into a preview image before handing this object to a
 * PrinterJob. The Printable callback places across × down labels on each page and lets
 * BarcodeGenerator.drawLabel fill each one from its map. The labels list, the template and the
 * across and down counts are shared state, so show must set them before any page is drawn.
 */
package com.as.client.asui.common;

import com.as.common.BarcodeLine;
import com.as.common.StickerItem;
import com.as.common.messages.AltUnitReportMessage;
import com.as.common.messages.BarcodePrintField;
import com.as.common.messages.BarcodePrintTemplate;
import com.as.common.messages.BarcodeSettings;
import com.as.common.messages.ItemMaster;
import com.as.financeprint.PrinterConfigurator;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.print.PrintService;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Prints barcode labels with the JDK's printing after a preview of the first page. Each label is drawn from the company's
 * label template (barcode configuration -1) or, without one, from a plain layout of the chosen parts. Sheet codes give
 * the label size in mm and the labels across ("25x50x2", a roll printed one row per page) and, as a fourth part, the
 * rows of a sheet ("37x70x3x8").
 */
public class BarcodePrinter implements Printable {

    /**
     * Scale from template pixels to printer points: a template pixel is 1/PX_PER_MM mm, and a mm
     * is 72/25.4 points.
     */
    private static final double POINTS = 72 / 25.4 / UnitConverter.PX_PER_MM;
    /**
     * Picked by the message's sticker layout clamped to 0 to 4; order-line printing always uses
     * index 1.
     */
    private static final String[] LAYOUTS = {"25x50x2", "25x50x2", "50x50x2", "38x38x1", "50x100x1"};
    private final List<Map<String, Object>> labels = new ArrayList<>();
    private BarcodePrintTemplate template;
    /**
     * Labels across and down one page, set by show from the third and fourth parts of the sheet
     * code.
     */
    private int across = 1, down = 1;

    /** Prints each sticker item as often as its quantity, on the message's sheet type (else its sticker layout) with its options. */
    public void print(AltUnitReportMessage message) {
        for (Object o : message.getItems()) {
            StickerItem s = (StickerItem) o;
            // Style is passed empty and the label serves as remarks here and as invoiceno below;
            // the puts add keys beside the common ones from values.
            Map<String, Object> v = values(s.getItemName(), s.getItemCode(), s.getGroupName(), "", s.getPrice(), s.getOldName(), s.getUnit(), s.getLabel());
            v.put("purRate", s.getAmount());
            v.put("supplier", s.getFlagMessage());
            v.put("invoiceno", s.getLabel());
            v.put("batchQty", s.getBatch());
            add(v, s.getQuantity());
        }
        List<String> parts = new ArrayList<>(List.of("item"));
        // "item" always prints first, and these parts follow in this fixed order, each paired by
        // position with the message flag below it.
        String[] optional = {"supplier", "date", "invoiceno", "qty", "mrp", "priceCode", "Barcode", "barcode"};
        boolean[] chosen = {message.isShowAccount(), message.isShowDate(), message.isShowInvoice(), message.isPrintRequest(),
            message.isDeletionRequest(), message.isDirectPrintRequest(), message.isModifyRequest(), message.isShowBarcodeValue()};
        for (int i = 0; i < optional.length; i++) {
            if (chosen[i]) {
                parts.add(optional[i]);
            }
        }
        String sheet = message.getSheetType();
        // A missing or blank sheet type falls back to the sticker layout; for example, layout 7 is
        // clamped to 4 and gives "50x100x1".
        show(sheet == null || sheet.isBlank() ? LAYOUTS[(int) Math.min(Math.max(message.getStickerLayout(), 0), 4)] : sheet, parts, true);
    }

    /** Prints the order lines' labels, each line as often as its balance quantity: print mode 0 shows a preview first. */
    public void print(Vector<BarcodeLine> lines, int printMode) {
        for (BarcodeLine line : lines) {
            ItemMaster item = AppContext.getInstance().getItems().get(line.getItemId());
            String code = item == null || item.getCode() == null ? String.valueOf(line.getItemId()) : item.getCode();
            // The line rate fills both tranRate and mrp, and the unit is empty, so qty prints as
            // "1".
            Map<String, Object> v = values(AmountFormatter.itemName(line.getItemId(), 0, 0), code, AmountFormatter.getTypeName(line.getTypeId(), true),
                    AmountFormatter.getStyleName(line.getStyleId(), true), line.getRate(), line.getRate(), "", line.getRemarks());
            v.put("supplier", ItemNameResolver.getAccountName(line.getAccountId(), ""));
            add(v, line.getBalanceQuantity());
        }
        // Only print mode 0 shows a preview; other modes go straight to the print dialog.
        show(LAYOUTS[1], List.of("item", "item_type_style", "tranRate", "Barcode", "barcode"), printMode == 0);
    }

    private static Map<String, Object> values(String item, String code, String type, String style, Object rate, Object mrp, String unit, String remarks) {
        Map<String, Object> v = new HashMap<>();
        // Only the ends are trimmed: item "Shirt", an empty type and style "Red" give "Shirt  Red"
        // with two spaces.
        String typeStyle = (item + " " + type + " " + style).trim();
        // Keys and values alternate. qty is "1" plus the unit, and barcodeMrp appends
        // AmountFormatter.toInt(mrp) padded to four digits, so code "A12" and 45 give "A120045".
        Object[] pairs = {"item", item, "Item_desc", item, "barcode", code, "type", type, "itemType", type, "style", style, "itemStyle", style,
            "item_type_style", typeStyle, "tranRate", rate, "mrp", mrp, "remarks", remarks, "item_cmmt", remarks, "qty", ("1 " + (unit == null ? "" : unit)).trim(), "quantity", BigDecimal.ONE,
            "barcodeMrp", (code == null ? "" : code) + String.format("%04d", AmountFormatter.toInt(mrp)), "priceCode", encode(mrp),
            "date", AmountFormatter.formatDate(new Date()), "compname", AppContext.getInstance().getCompanySettings() == null ? "" : AppContext.getInstance().getCompanySettings().getName()};
        for (int i = 0; i < pairs.length; i += 2) {
            v.put((String) pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        return v;
    }

    /** The amount as a price code, one letter per digit (0 = A ... 9 = J). */
    private static String encode(Object amount) {
        StringBuilder code = new StringBuilder();
        // Rounds half up to whole units first, so 125.5 becomes "126" and then "BCG"; a non-digit
        // such as a minus sign is kept.
        for (char c : AmountFormatter.toDecimal(amount).setScale(0, java.math.RoundingMode.HALF_UP).toPlainString().toCharArray()) {
            code.append(Character.isDigit(c) ? (char) ('A' + c - '0') : c);
        }
        return code.toString();
    }

    private void add(Map<String, Object> values, BigDecimal count) {
        // A count whose integer value is 0 or less still adds one label.
        for (int i = Math.max(1, AmountFormatter.toInt(count)); i > 0; i--) {
            labels.add(values);
        }
    }

    /** Sets the sheet and the template (the company's, else a layout of the parts), then previews or prints. */
    void show(String sheet, List<String> parts, boolean preview) {
        String[] size = sheet.split("x");
        // The first part is the label height and the second its width, which defaults to the
        // height; "37x70x3x8" gives 37 mm high, 70 mm wide, 3 across and 8 down.
        int height = AmountFormatter.toInt(size[0]), width = size.length > 1 ? AmountFormatter.toInt(size[1]) : height;
        across = size.length > 2 ? Math.max(1, AmountFormatter.toInt(size[2])) : 1;
        down = size.length > 3 ? Math.max(1, AmountFormatter.toInt(size[3])) : 1;
        // Barcode configuration -1 names the company template; without it, or with no cached
        // template of that id, a layout built from the sheet size and the parts is used.
        BarcodeSettings setting = AppContext.getInstance().getBarcodeSettings().get(-1L);
        template = DataCache.getInstance().getBarcodePrintCache().getTemplates().stream()
                .filter(t -> setting != null && t.getId() == setting.getTemplateId()).findFirst().orElse(layout(height, width, parts));
        if (labels.isEmpty() || GraphicsEnvironment.isHeadless()) {
            return;
        }
        Paper paper = new Paper();
        // The page holds a full grid of labels with no margins: 2 across a 50 mm wide, 25 mm high
        // template gives 100 by 25 mm, about 283.5 by 70.9 points.
        double w = across * template.getPageWidth() * 72 / 25.4, h = down * template.getPageHeight() * 72 / 25.4;
        paper.setSize(w, h);
        paper.setImageableArea(0, 0, w, h);
        PageFormat format = new PageFormat();
        format.setPaper(paper);
        // The preview is rendered at twice the point size with the graphics scaled by 2, so page 0
        // looks sharper; TYPE_INT_RGB starts black, hence the white fill.
        BufferedImage image = new BufferedImage((int) w * 2, (int) h * 2, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.scale(2, 2);
        print(g, format, 0);
        g.dispose();
        // Option 0 is "Print"; closing the dialog returns -1, so nothing is printed.
        if (!preview || JOptionPane.showOptionDialog(AppContext.getInstance().getMainFrame(), new JLabel(new ImageIcon(image)),
                "Barcode Labels: " + labels.size(), JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null, new String[]{"Print", "Close"}, "Print") == 0) {
            PrinterJob job = PrinterJob.getPrinterJob();
            try {
                // Uses the configured print service when there is one; the user can still change
                // it or cancel in the dialog.
                PrintService service = PrinterConfigurator.getSelectedService();
                if (service != null) {
                    job.setPrintService(service);
                }
                job.setPrintable(this, format);
                if (job.printDialog()) {
                    job.print();
                }
            } catch (PrinterException e) {
                DialogUtil.showError(AppContext.getInstance().getMainFrame(), "Printing failed: " + e.getMessage());
            }
        }
    }

    /** A plain label: the parts one under another across the label (lines of at most 4 mm), the barcode three lines high. */
    private static BarcodePrintTemplate layout(int height, int width, List<String> parts) {
        BarcodePrintTemplate t = new BarcodePrintTemplate();
        t.setPageHeight(height);
        t.setPageWidth(width);
        // A line is the label height split over the parts, capped at 4 mm, with two extra slots
        // when the barcode takes three lines: 25 mm over 5 parts with Barcode gives 7 slots of
        // about 3.6 mm.
        int line = Math.min(4 * UnitConverter.PX_PER_MM, height * UnitConverter.PX_PER_MM / (parts.size() + (parts.contains("Barcode") ? 2 : 0))), y = 0;
        for (String name : parts) {
            BarcodePrintField f = new BarcodePrintField();
            f.setName(name);
            // Leaves a 1 mm margin on each side: x starts at 1 mm and the width is 2 mm less than
            // the label.
            f.setX(UnitConverter.PX_PER_MM);
            f.setY(y);
            f.setWidth((width - 2) * UnitConverter.PX_PER_MM);
            // "Barcode" draws the bar code itself, while "barcode" prints its value as text;
            // drawLabel gives the bar code the "barcode" value because no "Barcode" key exists.
            f.setHeight("Barcode".equals(name) ? 3 * line : line);
            f.setFontSize(BigDecimal.valueOf(line * 0.8));
            f.setAlignment("C");
            t.getFields().add(f);
            y += f.getHeight();
        }
        return t;
    }

    @Override
    public int print(Graphics g, PageFormat format, int page) {
        int perPage = across * down;
        // Page p holds the labels from p·perPage on; 7 labels on "25x50x2" give pages 0 to 3, the
        // last holding one label, and page 4 ends the job.
        if (page * perPage >= labels.size()) {
            return NO_SUCH_PAGE;
        }
        for (int i = 0; i < perPage && page * perPage + i < labels.size(); i++) {
            Graphics2D label = (Graphics2D) g.create();
            // Slot i sits in column i % across and row i / across, offset by whole label sizes in
            // points.
            label.translate(format.getImageableX() + i % across * template.getPageWidth() * 72 / 25.4,
                    format.getImageableY() + i / across * template.getPageHeight() * 72 / 25.4);
            // After scaling, the template is drawn in its own pixel units, and the clip keeps any
            // overflow out of neighbouring labels.
            label.scale(POINTS, POINTS);
            label.clipRect(0, 0, template.getPageWidth() * UnitConverter.PX_PER_MM, template.getPageHeight() * UnitConverter.PX_PER_MM);
            BarcodeGenerator.drawLabel(label, template, labels.get(page * perPage + i));
            label.dispose();
        }
        return PAGE_EXISTS;
    }
}
