/*
 * Renders the template given to setTemplate into a white image sized in the template's pixel
 * units, then asks for a file and writes the image there as PNG with ImageIO. setTemplate must be
 * called before exportToFile, since the one shared instance keeps the last template it was given.
 */
package com.as.client.asui.common;

import com.as.common.messages.BarcodePrintTemplate;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import javax.imageio.ImageIO;
import javax.swing.JFileChooser;

/** Writes a label template, filled with the given values, as a PNG image of the label at printer resolution. */
public final class BarcodeTemplateExporter {

    private static final BarcodeTemplateExporter INSTANCE = new BarcodeTemplateExporter();
    private BarcodePrintTemplate template;

    public static BarcodeTemplateExporter getInstance() { return INSTANCE; }

    public void setTemplate(BarcodePrintTemplate template) { this.template = template; }

    /** Asks where to save "name.png" and writes the label there. */
    public void exportToFile(HashMap<String, Object> values, String name) {
        // Each side is at least one pixel, since BufferedImage rejects a zero or negative size.
        BufferedImage image = new BufferedImage(Math.max(1, template.getPageWidth() * UnitConverter.PX_PER_MM),
                Math.max(1, template.getPageHeight() * UnitConverter.PX_PER_MM), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // A TYPE_INT_RGB image starts black, so the background is filled white before the label is
        // drawn.
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        BarcodeGenerator.drawLabel(g, template, values);
        g.dispose();
        JFileChooser chooser = new JFileChooser();
        chooser.setSelectedFile(new File(name + ".png"));
        // The label is drawn before the dialog opens; cancelling writes nothing, and a write error
        // is shown to the user instead of thrown.
        if (chooser.showSaveDialog(AppContext.getInstance().getMainFrame()) == JFileChooser.APPROVE_OPTION) {
            try {
                ImageIO.write(image, "png", chooser.getSelectedFile());
                DialogUtil.showInfo(AppContext.getInstance().getMainFrame(), "Template exported to " + chooser.getSelectedFile());
            } catch (IOException e) {
                DialogUtil.showError(AppContext.getInstance().getMainFrame(), "Export failed: " + e.getMessage());
            }
        }
    }
}
