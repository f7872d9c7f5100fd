/*
 * Holds one shared instance with a cache of HSN statuses and the rows of import substitutes. It
 * reads the API key from a system property or the user's preferences, and it reads the payment
 * gateways from the AppContext master list.
 */
package com.as.client.asui.common;

import com.as.common.messages.HsnStatus;
import java.util.Collection;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.prefs.Preferences;

/** Client configuration read from the settings or received from the server (HSN codes, import substitutes, payment gateways). */
public class ClientConfig {

    private static final ClientConfig INSTANCE = new ClientConfig();
    private final Map<String, HsnStatus> hsnStatus = new ConcurrentHashMap<>();
    private final Substitutes importSubstitutes = new Substitutes();

    public static class Substitutes {

        private Vector<?> rows = new Vector<>();

        public int getLoadedCount() {
            return rows.size();
        }

        public Vector<?> getRows() {
            return rows;
        }

        public void setRows(Vector<?> rows) {
            // A null argument becomes an empty vector, so getLoadedCount and getRows never see
            // null.
            this.rows = rows == null ? new Vector<>() : rows;
        }
    }

    public static ClientConfig getInstance() {
        return INSTANCE;
    }

    public String getApiKey() {
        // The system property wins; otherwise the user preference of this package's node is used,
        // and otherwise an empty string.
        return System.getProperty("finance.bugtracker.apikey", Preferences.userNodeForPackage(ClientConfig.class).get("bugTrackerApiKey", ""));
    }

    public HsnStatus getHsnStatus(String hsnKey) {
        // A null key gives null, and a cached status is returned when present; otherwise a new
        // status, which is not cached, is built from whether the code is among the HSN master
        // names.
        return hsnKey == null ? null : hsnStatus.getOrDefault(hsnKey, new HsnStatus(AppContext.getInstance().getNames("HSN").containsValue(hsnKey)));
    }

    public void putHsnStatus(String hsnKey, HsnStatus status) {
        hsnStatus.put(hsnKey, status);
    }

    public Substitutes getImportSubstitutes() {
        return importSubstitutes;
    }

    public Collection<?> getPaymentGateways() {
        return AppContext.getInstance().getList("PaymentGateways");
    }
}
