/*
 * Caches one dialog per class in a map keyed by that class. Each getXxxDialog(create) call goes
 * through get, which returns the stored dialog, or builds and stores one only when none exists and
 * create is true. With create false and nothing stored, the call returns null. createDateDialog
 * and createCommissionRateDialog skip the map and build a new dialog on every call. A dialog from
 * createCommissionRateDialog is therefore a different object from the one getCommissionRateDialog
 * keeps.
 */
package com.reports.finance;

import com.as.client.asui.commonUI.MasterConfigDialog;
import com.as.client.asui.commonUI.MasterSetupDialog;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * The finance module's dialogs, one of each kind, made on the first request with create set;
 * the date dialog and the commission rate dialog are made anew on each request.
 */
public final class DialogRegistry {

    /**
     * Each value is an instance of its key class, because get stores only what that class's maker
     * returned. This class has no way to remove an entry, so a closed dialog is handed out again
     * on the next request.
     */
    private final Map<Class<?>, Object> dialogs = new HashMap<>();

    /**
     * When the map has no entry and create is false, dialog stays null; type.cast(null) then
     * returns null rather than throwing.
     */
    private <T> T get(Class<T> type, Supplier<T> maker, boolean create) {
        Object dialog = dialogs.get(type);
        // The maker runs only on the first request that has create set; every later call gets that
        // same object whatever its create flag.
        if (dialog == null && create) {
            dialog = maker.get();
            dialogs.put(type, dialog);
        }
        return type.cast(dialog);
    }

    public ClearingStatementDialog getClearingStatementDialog(boolean create) {
        return get(ClearingStatementDialog.class, ClearingStatementDialog::new, create);
    }

    public AccountDialog getAccountDialog(boolean create) {
        return get(AccountDialog.class, AccountDialog::new, create);
    }

    public StockAnalysisDialog getStockAnalysisDialog(boolean create) {
        return get(StockAnalysisDialog.class, StockAnalysisDialog::new, create);
    }

    public TaxReportsDialog getTaxReportsDialog(boolean create) {
        return get(TaxReportsDialog.class, TaxReportsDialog::new, create);
    }

    public PackageMasterDialog getPackageMasterDialog(boolean create) {
        return get(PackageMasterDialog.class, PackageMasterDialog::new, create);
    }

    public ChequeConfigDialog getChequeConfigDialog(boolean create) {
        return get(ChequeConfigDialog.class, ChequeConfigDialog::new, create);
    }

    public SettingsDialog getSettingsDialog(boolean create) {
        return get(SettingsDialog.class, SettingsDialog::new, create);
    }

    public TaxationDialog getTaxationDialog(boolean create) {
        return get(TaxationDialog.class, TaxationDialog::new, create);
    }

    public ProvisionReportDialog getProvisionReportDialog(boolean create) {
        return get(ProvisionReportDialog.class, ProvisionReportDialog::new, create);
    }

    public MasterSetupDialog getMasterSetupDialog(boolean create) {
        return get(MasterSetupDialog.class, MasterSetupDialog::new, create);
    }

    public DesignationDialog getDesignationDialog(boolean create) {
        return get(DesignationDialog.class, DesignationDialog::new, create);
    }

    public MasterConfigDialog getMasterConfigDialog(boolean create) {
        return get(MasterConfigDialog.class, MasterConfigDialog::new, create);
    }

    public ItemDialog getItemDialog(boolean create) {
        return get(ItemDialog.class, ItemDialog::new, create);
    }

    public BookDialog getBookDialog(boolean create) {
        return get(BookDialog.class, BookDialog::new, create);
    }

    public AddressConfigDialog getAddressConfigDialog(boolean create) {
        return get(AddressConfigDialog.class, AddressConfigDialog::new, create);
    }

    public AgentDialog getAgentDialog(boolean create) {
        return get(AgentDialog.class, AgentDialog::new, create);
    }

    public FinancialYearDialog getFinancialYearDialog(boolean create) {
        return get(FinancialYearDialog.class, FinancialYearDialog::new, create);
    }

    public BarcodeConfigDialog getBarcodeConfigDialog(boolean create) {
        return get(BarcodeConfigDialog.class, BarcodeConfigDialog::new, create);
    }

    public LedgerDialog getLedgerDialog(boolean create) {
        return get(LedgerDialog.class, LedgerDialog::new, create);
    }

    public PartyItemRateDialog getPartyItemRateDialog(boolean create) {
        return get(PartyItemRateDialog.class, PartyItemRateDialog::new, create);
    }

    public CommissionRateDialog getCommissionRateDialog(boolean create) {
        return get(CommissionRateDialog.class, CommissionRateDialog::new, create);
    }

    /**
     * This dialog is built on each call and is not stored. Passing false overrides the modal flag
     * that the DateChangeDialog constructor sets.
     */
    public DateChangeDialog createDateDialog(boolean modal) {
        DateChangeDialog dialog = new DateChangeDialog();
        dialog.setModal(modal);
        return dialog;
    }

    /**
     * Not stored: each call yields a new CommissionRateDialog, separate from the cached one behind
     * getCommissionRateDialog.
     */
    public CommissionRateDialog createCommissionRateDialog(boolean modal) {
        CommissionRateDialog dialog = new CommissionRateDialog();
        dialog.setModal(modal);
        return dialog;
    }
}
