package com.reports.finance;

import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/** The main window's Support menu: Report Bug, and the bug-tracker updates of AttachImageDialog for the bug ids entered. */
public final class SupportMenu extends JMenu {

    public SupportMenu() {
        super("Support");
        JMenuItem report = new JMenuItem("Report Bug");
        report.addActionListener(e -> ReportBugDialog.getInstance(FinanceContext.getInstance()).toFront());
        add(report);
        String[][] updates = {{"Attach Image to Bug", null}, {"Update Release Number", "UPDATE_RELEASE_NOTE"},
            {"Update Comp Id", "UPDATE_COMP_ID"}, {"Verify Bug Status", "UPDATE_VERIFY_STATUS"}};
        for (String[] update : updates) {
            JMenuItem item = new JMenuItem(update[0]);
            item.addActionListener(e -> openTracker(JOptionPane.showInputDialog(DataService.getMainFrame(), "Bug Id(s), e.g. 3, 7", update[0],
                    JOptionPane.QUESTION_MESSAGE), update[1]));
            add(item);
        }
    }

    /** Opens a new AttachImageDialog for the first bug id of the text (attach mode, null) or for all of them (an update mode). */
    static AttachImageDialog openTracker(String idText, String mode) {
        List<Integer> ids = new ArrayList<>();
        for (String id : String.valueOf(idText).split("[^0-9]+")) {
            if (!id.isEmpty()) {
                ids.add(Integer.valueOf(id));
            }
        }
        if (ids.isEmpty()) {
            return null;
        }
        AttachImageDialog open = AttachImageDialog.instance;
        if (open != null) {
            // Each entry gets a fresh dialog in its own mode; the closing one must not clear the new instance.
            for (WindowListener listener : open.getWindowListeners()) {
                open.removeWindowListener(listener);
            }
            open.dispose();
            AttachImageDialog.instance = null;
        }
        AttachImageDialog dialog = AttachImageDialog.getInstance(DataService.getInstance());
        dialog.setId(ids.get(0));
        if (mode != null) {
            dialog.setMode(mode);
            dialog.setIds(ids);
        }
        return dialog;
    }
}
