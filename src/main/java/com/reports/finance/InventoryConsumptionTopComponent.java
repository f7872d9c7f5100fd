/*
 * Builds a one-row form with an item choice, from and to dates, and a Show button. Show sends an
 * item tracking request for the chosen item and period through the data service. The item list
 * starts with "All", followed by the names of the item masters the application context holds when
 * the window is built.
 */
package com.reports.finance;

import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.ModuleTopComponent;
import com.as.common.messages.ItemMaster;
import com.as.common.messages.ItemTrackRequest;
import java.awt.FlowLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;

/** The Inventory Consumption window, opened by "Inventory Tracking": asks the item ("All" for every item) and the period, and requests its tracking record. */
public final class InventoryConsumptionTopComponent extends ModuleTopComponent {

    final JComboBox<String> item = new JComboBox<>(new String[]{"All"});
    final JSpinner from = ReportFilterDialog.fromField();
    final JSpinner to = ReportFilterDialog.toField();
    final JButton show = new JButton("Show");

    public InventoryConsumptionTopComponent() {
        super("Inventory Consumption");
        setLayout(new FlowLayout(FlowLayout.LEFT));
        // Items are read only in the constructor, so masters added later are not listed by this
        // window.
        for (ItemMaster master : AppContext.getInstance().getItemMasters()) {
            item.addItem(master.getName());
        }
        add(new JLabel("Item"));
        add(item);
        add(new JLabel("From"));
        add(from);
        add(new JLabel("To"));
        add(to);
        add(show);
        show.addActionListener(e -> {
            ItemTrackRequest request = new ItemTrackRequest();
            // The selected text is sent as it is, so choosing "All" sends "All" as the item name.
            request.setItemName((String) item.getSelectedItem());
            request.setFromDate(ReportFilterDialog.sqlDate(from));
            request.setToDate(ReportFilterDialog.sqlDate(to));
            DataService.getInstance().send(request);
        });
    }

    public static InventoryConsumptionTopComponent findInstance() {
        return find(InventoryConsumptionTopComponent.class, InventoryConsumptionTopComponent::new);
    }
}
