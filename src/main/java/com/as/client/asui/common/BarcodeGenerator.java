package com.as.client.asui.common;

import com.as.common.messages.BarcodePrintField;
import com.as.common.messages.BarcodePrintTemplate;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Map;

/** Draws Code 128 barcodes and QR codes (ZXing) and the elements of barcode labels. */
public final class BarcodeGenerator {

    private static final BarcodeGenerator INSTANCE = new BarcodeGenerator();
    private long next = 123456;

    public static BarcodeGenerator getInstance() { return INSTANCE; }

    /** An image of the next sample barcode, "P$" followed by a running number. */
    public synchronized BufferedImage nextBarcode() throws WriterException {
        BufferedImage image = new BufferedImage(348, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 348, 60);
        g.setColor(Color.BLACK);
        drawCode(g, "P$" + next++, false, new Rectangle2D.Float(0, 0, 348, 60));
        g.dispose();
        return image;
    }

    /** Draws the text as a Code 128 barcode filling the box, or as a QR code in the box's largest square. */
    public void drawCode(Graphics2D g, String text, boolean qr, Rectangle2D box) throws WriterException {
        BitMatrix bits = new MultiFormatWriter().encode(text, qr ? BarcodeFormat.QR_CODE : BarcodeFormat.CODE_128, 0, 0,
                Map.of(EncodeHintType.MARGIN, 0));
        double w = box.getWidth() / bits.getWidth(), h = box.getHeight() / bits.getHeight();
        if (qr) {
            w = h = Math.min(w, h);
        }
        for (int y = 0; y < bits.getHeight(); y++) {
            for (int x = 0; x < bits.getWidth(); x++) {
                if (bits.get(x, y)) {
                    g.fill(new Rectangle2D.Double(box.getX() + x * w, box.getY() + y * h, w, h));
                }
            }
        }
    }

    /**
     * Draws one label element in its box: "Barcode" or "QR" as a barcode or QR code of the value, any other as the
     * value's text, aligned (0 left, 0.5 centre, 1 right) and turned by the rotation (degrees) about the box centre.
     */
    public static void drawElement(Graphics2D g, String name, Object value, Rectangle2D box, float align, float rotation, float size, boolean bold) {
        String text = value == null ? "" : value.toString();
        boolean side = Math.abs(rotation) == 90;
        double w = side ? box.getHeight() : box.getWidth(), h = side ? box.getWidth() : box.getHeight();
        Graphics2D t = (Graphics2D) g.create();
        t.setColor(Color.BLACK);
        t.translate(box.getCenterX(), box.getCenterY());
        t.rotate(Math.toRadians(rotation));
        t.setFont(new Font(Font.SANS_SERIF, bold ? Font.BOLD : Font.PLAIN, 1).deriveFont(size));
        FontMetrics metrics = t.getFontMetrics();
        try {
            if (!"Barcode".equals(name) && !"QR".equals(name) || text.isEmpty()) {
                t.drawString(text, (float) (-w / 2 + (w - metrics.stringWidth(text)) * align), (float) (metrics.getAscent() - metrics.getHeight() / 2.0));
            } else {
                getInstance().drawCode(t, text, "QR".equals(name), new Rectangle2D.Double(-w / 2, -h / 2, w, h));
            }
        } catch (WriterException | IllegalArgumentException e) {
            t.drawString(text, (float) (-w / 2), 0f);
        }
        t.dispose();
    }

    /** Draws a label of the template with the values by field name ("str_" fields print their own text; a barcode without a value prints "barcode"). */
    public static void drawLabel(Graphics2D g, BarcodePrintTemplate template, Map<String, ?> values) {
        for (BarcodePrintField f : template.getFields()) {
            String name = f.getName();
            Object value = name.startsWith("str_") ? name.substring(4) : values.get(name);
            drawElement(g, name, value == null && ("Barcode".equals(name) || "QR".equals(name)) ? values.get("barcode") : value,
                    new Rectangle2D.Float(f.getX(), f.getY(), f.getWidth(), f.getHeight()), alignOf(f.getAlignment()),
                    rotationOf(String.valueOf(f.getExtra().get("ROTATION"))), f.getFontSize() == null ? 12 : f.getFontSize().floatValue(), f.isBold());
        }
    }

    /** Alignment code L, C or R as 0, 0.5 or 1. */
    public static float alignOf(String code) { return "R".equals(code) ? 1f : "L".equals(code) ? 0f : 0.5f; }

    /** Rotation code N, L, R or U as 0, -90, 90 or 180 degrees. */
    public static float rotationOf(String code) { return "L".equals(code) ? -90f : "R".equals(code) ? 90f : "U".equals(code) ? 180f : 0f; }
}
