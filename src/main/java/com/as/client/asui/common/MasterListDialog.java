/*
 * A modeless dialog with a sorted list of master names and a Close button that disposes it.
 * setMode picks the title and the source: the TYPE or STYLE name map in AppContext, or the
 * attribute names from ClientData.
 */
package com.as.client.asui.common;

import java.awt.BorderLayout;
import java.util.Collection;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Lists the item types, styles or attributes (by mode "TypeMaster", "StyleMaster", "Item_Attributes"). */
public class MasterListDialog extends JDialog {

    private final JList<String> list = new JList<>();

    public MasterListDialog() {
        super(AppContext.getInstance().getMainFrame(), false);
        JButton close = new JButton("Close");
        close.addActionListener(e -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(close);
        add(new JScrollPane(list));
        add(buttons, BorderLayout.SOUTH);
        setSize(360, 420);
    }

    public void setMode(String mode) {
        Collection<String> names;
        // Any mode other than "TypeMaster" or "StyleMaster" shows the item attributes.
        switch (mode) {
            case "TypeMaster" -> {
                setTitle("Type Master");
                names = AppContext.getInstance().getNames("TYPE").values();
            }
            case "StyleMaster" -> {
                setTitle("Style Master");
                names = AppContext.getInstance().getNames("STYLE").values();
            }
            default -> {
                setTitle("Item Attributes");
                names = ClientData.getInstance().getAttributesByName().keySet();
            }
        }
        // The names are copied before sorting, so the source maps stay untouched. A null
        // comparator sorts them in natural, case-sensitive order.
        Vector<String> sorted = new Vector<>(names);
        sorted.sort(null);
        list.setListData(sorted);
    }
}
