/*
 * Offers a system-default entry plus the names of all print services found in a choice dialog, and
 * stores the chosen name under one user-settings key. getSelectedService reads that name back and
 * returns the service with exactly that name.
 */
package com.as.financeprint;

import com.as.client.asui.common.AppContext;
import com.as.common.utils.UserSettings;
import java.util.ArrayList;
import java.util.List;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.JOptionPane;

/** Lets the user choose the printer the print previews print on; the choice is kept in the user's settings. */
public class PrinterConfigurator {

    static final String KEY = "financePrinter";
    /**
     * It is stored like any other name; unless a service carries this exact name, choosing it
     * makes getSelectedService return null.
     */
    static final String DEFAULT = "(System default printer)";

    public void open() {
        // The default entry is placed first, and the stored value preselects the current choice in
        // the dialog.
        List<String> names = new ArrayList<>(List.of(DEFAULT));
        for (PrintService s : PrintServiceLookup.lookupPrintServices(null, null)) {
            names.add(s.getName());
        }
        Object choice = JOptionPane.showInputDialog(AppContext.getInstance().getMainFrame(), "Printer for the print previews:",
                "Printer Configuration", JOptionPane.QUESTION_MESSAGE, null, names.toArray(), UserSettings.getInstance().getString(KEY, DEFAULT));
        // Cancelling returns null and leaves the stored choice unchanged.
        if (choice != null) {
            UserSettings.getInstance().setValue(KEY, choice.toString());
        }
    }

    public static PrintService getSelectedService() {
        // Services are looked up again on every call, so a printer removed after it was chosen
        // yields null.
        String name = UserSettings.getInstance().getString(KEY, DEFAULT);
        for (PrintService s : PrintServiceLookup.lookupPrintServices(null, null)) {
            if (s.getName().equals(name)) {
                return s;
            }
        }
        return null;
    }
}
