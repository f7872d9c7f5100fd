/*
 * Forwards each call to the shared AppContext at the time of the call and keeps no state of its
 * own. Its results therefore always reflect AppContext's current session, company settings and
 * master lists.
 */
package com.as.client.asui.common;

import com.as.common.CompanySettings;
import com.as.common.messages.Account;
import com.as.common.messages.SessionInfo;

import java.util.Map;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * The payment window's view of the session and master data held in AppContext.
 */
public class ClientContext {

    private static final ClientContext INSTANCE = new ClientContext();

    public static ClientContext getInstance() {
        return INSTANCE;
    }

    private static AppContext app() {
        return AppContext.getInstance();
    }

    public AmountFormatter getAmountFormatter() {
        return app().getAmountFormatter();
    }

    public JFrame getMainWindow() {
        return app().getMainFrame();
    }

    public Vector<String> getNarrations() {
        return app().getNarrations();
    }

    public String getUserType() {
        return app().getUserType();
    }

    public CompanySettings getSettings() {
        return app().getCompanySettings();
    }

    public SessionInfo getUser() {
        return app().getSession();
    }

    /**
     * Looks the description up by account name, not by id.
     */
    public String getDescription(String accountName) {
        return app().getLedgerDescription(accountName);
    }

    public Vector<Account> getLedgers() {
        return app().getAccounts();
    }

    public Map<String, Account> getLedgerMap() {
        // Ledgers are keyed by account name.
        return app().getAccountsByName();
    }

    /**
     * The series name given here is the series prefix held by AppContext.
     */
    public String getSeriesName(long seriesId) {
        return app().getSeriesPrefix(seriesId);
    }
}
