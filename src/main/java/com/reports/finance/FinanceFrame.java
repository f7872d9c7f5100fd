package com.reports.finance;

import com.as.client.asui.common.AppContext;
import javax.swing.JFrame;

/** The window of the barcode label template designer (ReportContext, which registers itself as "Barcode"). */
public class FinanceFrame extends JFrame {

    private static FinanceFrame instance;

    public FinanceFrame() {
        super("Barcode Printing Settings");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        ReportContext designer = new ReportContext(FinanceContext.getInstance(), this);
        designer.setPreferredSize(null);
        designer.barcodePreview.getCanvas().addKeyListener(new AmountKeyListener(designer));
        designer.barcodePreview.getCanvas().addMouseListener(new BarcodeMouseListener(designer));
        add(designer);
        pack();
        setLocationRelativeTo(AppContext.getInstance().getMainFrame());
    }

    /** Shows the designer, opening it first when it is not open. */
    public static void open() {
        if (instance == null || !instance.isDisplayable()) {
            instance = new FinanceFrame();
        }
        instance.setVisible(true);
        instance.toFront();
    }
}
