/*
 * buildForm fills the form, buildRequest turns the current choices into a LedgerEntry, and send
 * posts that request through DataService.
 */
package com.reports.finance;

import com.as.client.asui.common.AppContext;
import com.as.common.BaseMessage;
import com.as.common.messages.Account;
import com.as.common.messages.ItemGroup;
import com.as.common.messages.LedgerEntry;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;

/**
 * Filter of the clearing statements: an account for "ACS" and "SUPPLIER_REP", a group for
 * "GWACS"; sends a LedgerEntry of the mode's report type.
 */
public final class ClearingStatementDialog extends ReportFilterDialog {

    private final JComboBox<String> names = new JComboBox<>();
    private final JCheckBox inclusive = new JCheckBox("Inclusive");

    public ClearingStatementDialog() {
        super("Clearing Statement");
    }

    /**
     * This reads getMode(), not the mode argument of buildForm. Any mode other than "GWACS", null
     * included, selects accounts.
     */
    private boolean byGroup() {
        return "GWACS".equals(getMode());
    }

    @Override
    protected void buildForm(String mode) {
        // Clearing first stops names from piling up when the form is built again for another mode.
        names.removeAllItems();
        if (byGroup()) {
            for (ItemGroup group : AppContext.getInstance().getItemGroupList()) {
                names.addItem(group.getName());
            }
        } else {
            for (Account account : DataService.getInstance().getAccountList()) {
                names.addItem(account.getName());
            }
        }
        addField(byGroup() ? "Group" : "Account", names);
        addField("", inclusive);
    }

    @Override
    protected BaseMessage buildRequest() {
        String name = (String) names.getSelectedItem();
        // With nothing selected, for example an empty list, no request is built and null is
        // returned.
        if (name == null) {
            return null;
        }
        LedgerEntry request = new LedgerEntry();
        // The mode string itself is sent as the report type, so one request class covers all three
        // statements.
        request.setReportType(getMode());
        if (byGroup()) {
            // The id comes from looking the selected name up again in the groups or accounts.
            request.setGroupId(DataService.getInstance().getItemGroup(name).getId());
        } else {
            request.setAccountId(DataService.getInstance().getAccount(name).getId());
        }
        request.setInclusive(inclusive.isSelected());
        return request;
    }

    @Override
    protected void send(BaseMessage request) {
        DataService.getInstance().send(request);
    }
}
