/*
 * Logs in once, builds the main client frame on the Swing thread and drives each Finance menu
 * action through performAction. Actions that only toggle a setting run synchronously through
 * flipsTwice, which flips the stored value and back while matching the icon's pixels against the
 * checked icon. Actions that raise a modal dialog are started with invokeLater and read through
 * TestServer.closeDialog; those that open windows are followed by idle. The frame, the AppContext
 * session and the user settings are shared by every test, so tests that change the session or a
 * setting put the saved value back.
 */
package com.as.finance.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.ClientMain;
import com.as.client.asui.common.ProfileColorChooser;
import com.as.client.asui.common.TestServer;
import com.as.common.messages.SessionInfo;
import com.as.common.utils.AppPreferences;
import com.as.common.utils.UserSettings;
import com.as.interfaces.UiFiles.IconRegistry;
import java.awt.Color;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.openide.util.actions.CallableSystemAction;
import org.openide.util.actions.SystemAction;

/** The twelve actions of the Finance menu, run through performAction as the menu runs them, against the stand-in server. */
class FinanceActionsTest {

    /**
     * Built once in start and shared by every test; the menu, colour and split-pane checks all
     * read it.
     */
    private static ClientMain main;

    @BeforeAll
    static void start() throws Exception {
        String status = TestServer.login();
        SwingUtilities.invokeAndWait(() -> main = new ClientMain(status));
    }

    /**
     * Posted with invokeLater so an action that opens a modal dialog doesn't block the test
     * thread, which then polls for the dialog.
     */
    private static void perform(Class<? extends CallableSystemAction> type) {
        SwingUtilities.invokeLater(SystemAction.get(type)::performAction);
    }

    /** Runs what perform and the windows it opens later have queued on the Swing thread. */
    private static void idle() throws Exception {
        SwingUtilities.invokeAndWait(() -> { });
        // Each empty task runs after everything already queued, so the first call drains what
        // perform posted and the second drains what those tasks posted in turn.
        SwingUtilities.invokeAndWait(() -> { });
    }

    private static int[] pixels(Icon icon) {
        // Paints into a fixed 16 by 16 ARGB image, so any part of a larger icon is cut off and
        // icons compare by this corner only.
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        icon.paintIcon(null, image.getGraphics(), 0, 0);
        return image.getRGB(0, 0, 16, 16, null, 0, 16);
    }

    /** Two clicks: each stores the flipped value and ticks the icon to match; the second restores the stored value. */
    private static void flipsTwice(Class<? extends CallableSystemAction> type, BooleanSupplier stored) throws Exception {
        CallableSystemAction action = SystemAction.get(type);
        boolean before = stored.getAsBoolean();
        // The first pass expects the flipped value, the second the original, so the setting ends
        // as it began.
        for (boolean expected : new boolean[] {!before, before}) {
            // invokeAndWait, because these actions open nothing and the stored value must already
            // be updated when this returns.
            SwingUtilities.invokeAndWait(action::performAction);
            assertEquals(expected, stored.getAsBoolean());
            // The icon should equal the checked icon exactly when the stored value is true.
            assertEquals(expected, Arrays.equals(pixels(action.getIcon()), pixels(IconRegistry.checkedIcon())));
        }
    }

    private static void setSession(SessionInfo session) throws Exception {
        // Writes the private session field of the AppContext singleton, letting tests act as
        // logged out; callers put the saved session back.
        Field field = AppContext.class.getDeclaredField("session");
        field.setAccessible(true);
        field.set(AppContext.getInstance(), session);
    }

    @Test
    void financeMenuHoldsTheTwelveActionsEnabledAfterLogin() {
        // Menu 0 of the frame's menu bar is expected to be Finance.
        JMenu finance = main.getJMenuBar().getMenu(0);
        // Listed in menu order: item i of the menu must carry the name of action i.
        List<Class<? extends CallableSystemAction>> actions = List.of(ChangeProfileColorAction.class, CheckMessageAction.class,
                CollapseAction.class, CommissionRateAction.class, IgnoreLedgerGstNo.class, ImportServiceItemAction.class,
                ItemTypeStyleListAction.class, LoginRequestAction.class, ReleaseNoteAction.class, RequestQueueAction.class,
                ResetToCurrentDateAction.class, TouchScreenAction.class);
        assertEquals(12, finance.getItemCount());
        for (int i = 0; i < 12; i++) {
            CallableSystemAction action = SystemAction.get(actions.get(i));
            assertEquals(action.getName(), finance.getItem(i).getText());
            // Every action must be enabled once logged in; the name identifies a failure.
            assertTrue(action.isEnabled(), action.getName());
        }
    }

    @Test
    void changeProfileColorKeepsTheChosenColour() throws Exception {
        // Saved so the last line can put the user's colour back.
        Color before = ProfileColorChooser.getColor();
        perform(ChangeProfileColorAction.class);
        JDialog dialog = null;
        // Polls every 50 ms for at most five seconds and takes the first showing dialog.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            dialog = (JDialog) Arrays.stream(Window.getWindows()).filter(w -> w instanceof JDialog && w.isShowing()).findFirst().orElse(null);
        }
        JDialog chooser = dialog;
        // Colour set and OK clicked together on the Swing thread, where the chooser's components
        // are used.
        SwingUtilities.invokeAndWait(() -> {
            find(chooser, JColorChooser.class).setColor(Color.ORANGE);
            clickOk(chooser);
        });
        // Lets the chosen colour reach the stored setting and the frame before they are checked.
        idle();
        assertEquals(Color.ORANGE, ProfileColorChooser.getColor());
        assertEquals(Color.ORANGE, main.getContentPane().getBackground());
        UserSettings.getInstance().putInt("profileColor", before.getRGB());
    }

    private static <T> T find(java.awt.Container c, Class<T> type) {
        for (java.awt.Component child : c.getComponents()) {
            // Depth-first: a matching component is returned without searching inside it, and null
            // means no match anywhere below.
            T found = type.isInstance(child) ? type.cast(child) : child instanceof java.awt.Container cc ? find(cc, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void clickOk(java.awt.Container c) {
        for (java.awt.Component child : c.getComponents()) {
            // Clicks every button labelled OK in the tree, not only the first.
            if (child instanceof AbstractButton b && "OK".equals(b.getText())) {
                b.doClick();
            } else if (child instanceof java.awt.Container cc) {
                clickOk(cc);
            }
        }
    }

    @Test
    void checkMessageFlipsItsPreference() throws Exception {
        flipsTwice(CheckMessageAction.class, AppPreferences::checkMessageEnabled);
    }

    @Test
    void collapsableFlipsItsFlagAndFoldsTheTree() throws Exception {
        JSplitPane split = find(main.getContentPane(), JSplitPane.class);
        // flipsTwice leaves the flag as it found it, so the loop below starts from the original
        // value.
        flipsTwice(CollapseAction.class, () -> UserSettings.getInstance().getBoolean("Colapsable"));
        for (int i = 0; i < 2; i++) {
            SwingUtilities.invokeAndWait(SystemAction.get(CollapseAction.class)::performAction);
            // After each flip the divider is at 0 when the flag is true and at 280 when it is
            // false; two flips restore the flag.
            assertEquals(UserSettings.getInstance().getBoolean("Colapsable") ? 0 : 280, split.getDividerLocation());
        }
    }

    @Test
    void ignoreLedgerGstNoFlipsItsFlag() throws Exception {
        flipsTwice(IgnoreLedgerGstNo.class, () -> UserSettings.getInstance().getBoolean("ignoreLedGstNo"));
    }

    @Test
    void importServiceItemFlipsItsFlag() throws Exception {
        flipsTwice(ImportServiceItemAction.class, () -> UserSettings.getInstance().getBoolean("ImportServiceItem"));
    }

    @Test
    void resetToCurrentDateFlipsItsFlag() throws Exception {
        flipsTwice(ResetToCurrentDateAction.class, () -> UserSettings.getInstance().getBoolean("ResetToCurrentDate"));
    }

    @Test
    void touchScreenFlipsItsFlag() throws Exception {
        flipsTwice(TouchScreenAction.class, () -> UserSettings.getInstance().getBoolean("touchScreen"));
    }

    @Test
    void commissionRateNeedsALogin() throws Exception {
        // Kept so the real session can be put back after the logged-out run.
        SessionInfo session = AppContext.getInstance().getSession();
        setSession(null);
        perform(CommissionRateAction.class);
        // closeDialog returns title and message joined by a colon; here the Warning title carries
        // the login prompt.
        assertEquals("Warning: Kindly Login First", TestServer.closeDialog());
        setSession(session);
        perform(CommissionRateAction.class);
        // With the session restored the same action shows its Commission Rate dialog instead.
        assertEquals("Commission Rate: ledgerapp.example: ", TestServer.closeDialog());
    }

    @Test
    void itemTypeStyleListOpensItsWindow() throws Exception {
        // Run synchronously because the action opens a window, which must be the selected tab once
        // performAction returns.
        SwingUtilities.invokeAndWait(SystemAction.get(ItemTypeStyleListAction.class)::performAction);
        assertSame(AppContext.getInstance().findTopComponent("ItemTypeStyleList"), AppContext.getInstance().getWindowArea().getSelectedComponent());
    }

    @Test
    void loginRequestsNeedCheckMessageAndALoginThenReuseTheirWindow() throws Exception {
        boolean before = AppPreferences.checkMessageEnabled();
        SessionInfo session = AppContext.getInstance().getSession();
        // try/finally puts back the session and the check-message setting even if an assertion
        // fails midway.
        try {
            AppPreferences.setCheckMessageEnabled(false);
            perform(LoginRequestAction.class);
            // With check messages off the action answers with a notice dialog.
            assertEquals("Message: Feature will be coming soon...", TestServer.closeDialog());
            AppPreferences.setCheckMessageEnabled(true);
            setSession(null);
            perform(LoginRequestAction.class);
            assertEquals("Warning: Kindly Login First", TestServer.closeDialog());
            setSession(session);
            perform(LoginRequestAction.class);
            idle();
            Object window = AppContext.getInstance().findTopComponent("LoginRequestManagerReportClass");
            assertNotNull(window);
            // A second run must find the same window instance rather than open another.
            perform(LoginRequestAction.class);
            idle();
            assertSame(window, AppContext.getInstance().findTopComponent("LoginRequestManagerReportClass"));
        } finally {
            setSession(session);
            AppPreferences.setCheckMessageEnabled(before);
        }
    }

    @Test
    void requestQueueReusesItsWindow() throws Exception {
        boolean before = AppPreferences.checkMessageEnabled();
        // Check messages are turned on for this run and set back to the saved value at the end.
        AppPreferences.setCheckMessageEnabled(true);
        perform(RequestQueueAction.class);
        idle();
        Object window = AppContext.getInstance().findTopComponent("RequestManagerReportClass");
        assertNotNull(window);
        perform(RequestQueueAction.class);
        idle();
        assertSame(window, AppContext.getInstance().findTopComponent("RequestManagerReportClass"));
        AppPreferences.setCheckMessageEnabled(before);
    }

    @Test
    void releaseNotesShowTheServersNotesUpToTheSetLimit() throws Exception {
        String before = UserSettings.getInstance().getString("Save_max_Notification");
        // A limit of one note, so only the newest release may appear.
        UserSettings.getInstance().setValue("Save_max_Notification", "1");
        try {
            perform(ReleaseNoteAction.class);
            String shown = TestServer.closeDialog();
            // The dialog title, then a heading line, then the newest release; the older one must
            // be left out.
            assertTrue(shown.startsWith("Release Notes: Finance module release notes\nRelease 4.2\n"), shown);
            assertFalse(shown.contains("Release 4.1"), shown);
        } finally {
            // Writes back the value exactly as read before the test, which may be null if the key
            // was never set.
            UserSettings.getInstance().setValue("Save_max_Notification", before);
        }
    }
}
