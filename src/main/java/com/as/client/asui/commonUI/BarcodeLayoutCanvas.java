package com.as.client.asui.commonUI;

import com.as.client.asui.common.AmountFormatter;
import com.as.client.asui.common.BarcodeGenerator;
import com.as.client.asui.common.SessionStore;
import com.as.common.messages.FlagSelection;
import com.reports.finance.ReportContext;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.stream.Collectors;
import javax.swing.JComponent;

/**
 * Preview of a barcode label layout: the page and its elements, drawn with the settings the designer publishes in the
 * session ("DIMENSION_SIZE"). A press selects the element under it, which drag and the arrow keys (5 with Shift) move
 * inside the 580 x 270 area.
 */
public class BarcodeLayoutCanvas extends JComponent {

    private final Map<String, Rectangle2D.Float> elements = new LinkedHashMap<>();
    private ReportContext owner;
    private String selected;
    private int pageWidth, pageHeight;
    private float dx, dy;

    public BarcodeLayoutCanvas() {
        setPreferredSize(new Dimension(602, 312));
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                Rectangle2D.Float r = selectAt(e.getX(), e.getY());
                if (r != null) {
                    dx = e.getX() - r.x;
                    dy = e.getY() - r.y;
                }
                requestFocusInWindow();
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                moveTo(getSelectedBounds(), e.getX() - dx, e.getY() - dy);
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
    }

    private void moveTo(Rectangle2D.Float r, float x, float y) {
        if (r != null) {
            r.x = Math.max(0, Math.min(580 - r.width, x));
            r.y = Math.max(0, Math.min(270 - r.height, y));
            repaint();
        }
    }

    public void setOwner(ReportContext owner) { this.owner = owner; }

    public Component getCanvas() { return this; }

    public String getSelectedName() { return selected; }

    public Rectangle2D.Float getSelectedBounds() { return selected == null ? null : elements.get(selected); }

    /** Selects the topmost element under the point and returns its live bounds, or null when none is there. */
    public Rectangle2D.Float selectAt(int x, int y) {
        selected = null;
        elements.forEach((name, r) -> selected = r.contains(x, y) ? name : selected);
        repaint();
        return getSelectedBounds();
    }

    /** Places the element at the given position and size; alignment and rotation are drawn from the published settings. */
    public void updateElement(String x, String y, String height, String width, Rectangle2D.Float bounds, String name, float align, float rotation) {
        bounds.setRect(AmountFormatter.toDecimal(x).floatValue(), AmountFormatter.toDecimal(y).floatValue(),
                AmountFormatter.toDecimal(width).floatValue(), AmountFormatter.toDecimal(height).floatValue());
        elements.replace(name, bounds);
        repaint();
    }

    public void setPageHeight(int height) {
        pageHeight = height;
        repaint();
    }

    public void setPageWidth(int width) {
        pageWidth = width;
        repaint();
    }

    public void removeElements() {
        elements.clear();
        resetView();
    }

    /** Drops the selection, the owner's too, so that no later refresh writes the designer's fields into an element. */
    public void resetView() {
        selected = null;
        if (owner != null) {
            owner.selectedBounds = null;
        }
        repaint();
    }

    public void setBarcodeElement(Rectangle2D.Float bounds, String align, String rotation) {
        elements.put("Barcode", bounds);
        repaint();
    }

    /**
     * Shows the ticked fields. A loaded template's fields replace all elements, placed as the published settings say;
     * otherwise unticked elements go, new ones are stacked at the left and "Barcode" is kept (at its default place when
     * missing). Returns every element shown as "x#y#width#height".
     */
    public HashMap<String, String> setFields(Vector<FlagSelection> fields, boolean loaded) {
        Map<String, String> settings = settings();
        Set<String> names = fields.stream().filter(FlagSelection::isSelected).map(FlagSelection::getName).collect(Collectors.toSet());
        if (!loaded) {
            names.add("Barcode");
        }
        elements.keySet().retainAll(names);
        HashMap<String, String> placed = new HashMap<>();
        for (String name : names) {
            String[] parts = settings.getOrDefault(name, "").split("#");
            Rectangle2D.Float r = elements.get(name);
            if (r == null || loaded) {
                r = parts.length >= 4 ? new Rectangle2D.Float(number(parts[0]), number(parts[1]), number(parts[2]), number(parts[3]))
                        : "Barcode".equals(name) ? new Rectangle2D.Float(173, 20, 348, 19)
                        : new Rectangle2D.Float(10, 10 + 25 * (elements.size() % 10), 150, 22);
                elements.put(name, r);
            }
            placed.put(name, (int) r.x + "#" + (int) r.y + "#" + (int) r.width + "#" + (int) r.height);
        }
        repaint();
        return placed;
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(Color.LIGHT_GRAY);
        g2.fillRect(0, 0, getWidth(), getHeight());
        g2.setColor(Color.WHITE);
        g2.fillRect(0, 0, pageWidth, pageHeight);
        Map<String, String> settings = settings();
        elements.forEach((name, r) -> {
            String[] parts = (settings.getOrDefault(name, "") + "#######").split("#", -1);
            BarcodeGenerator.drawElement(g2, name, "Barcode".equals(name) ? "P$123456" : name.replaceFirst("^str_", ""), r,
                    BarcodeGenerator.alignOf(parts[4]), BarcodeGenerator.rotationOf(parts[7]), parts[5].isEmpty() ? 12 : number(parts[5]),
                    Boolean.parseBoolean(parts[6]));
            g2.setColor(name.equals(selected) ? Color.BLUE : Color.GRAY);
            g2.draw(r);
        });
    }

    private static float number(String text) { return AmountFormatter.toDecimal(text).floatValue(); }

    /** The element settings (name to "x#y#width#height#align#size#bold#rotation") the designer published in the session. */
    @SuppressWarnings("unchecked")
    private static Map<String, String> settings() {
        Vector<?> published = SessionStore.getInstance().get("DIMENSION_SIZE");
        return published == null || published.isEmpty() ? Map.of() : (Map<String, String>) published.get(0);
    }
}
