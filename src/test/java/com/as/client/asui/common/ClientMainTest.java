/*
 * Logs in through TestServer and checks that AppContext holds a session id, a company name,
 * nonempty account and item group lists and a nonnegative decimal place count. It then checks that
 * the main window's title ends with the company name.
 */
package com.as.client.asui.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The start logs in to the server and keeps the session, company and master data it sent. */
class ClientMainTest {

    @Test
    void startLogsInAndLoadsMasterData() throws Exception {
        String status = TestServer.login();
        AppContext context = AppContext.getInstance();
        assertEquals("Logged in as admin", status);
        assertNotNull(context.getSession().getSessionId());
        assertNotNull(context.getCompanySettings().getName());
        assertFalse(context.getAccounts().isEmpty());
        assertFalse(context.getItemGroupList().isEmpty());
        assertTrue(context.getDecimalPlaces() >= 0);
        // The login status string is passed to the main window's constructor.
        ClientMain window = new ClientMain(status);
        assertTrue(window.getTitle().endsWith(context.getCompanySettings().getName()));
    }
}
