/*
 * Checks the module tree that FinanceMenu.buildTree returns for the logins "A" and "O", the
 * answers of isMenuVisible for menu codes under the default and an altered session, and what
 * opening single entries does: a window opens, a request goes out, or a message box shows. Every
 * test shares one login and the context singletons, so each test that patches item groups, company
 * settings or session fields puts them back in a finally block. Entries are opened on the event
 * thread with invokeLater, so results are awaited through TestServer.await or closeDialog.
 */
package com.reports.finance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.AsuiReportPanelTopComponent;
import com.as.client.asui.common.ServerConnection;
import com.as.client.asui.common.TestServer;
import com.as.common.messages.ItemGroup;
import com.as.interfaces.cellRenderer.MenuNode;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The module tree of FinanceMenu for a login, its visibility rules, and one menu entry of each kind of target. */
class FinanceMenuTest {

    /**
     * Field visibility ANY lets Jackson read and write private fields directly, so JSON can patch
     * objects and build ItemGroup values that have no matching setters.
     */
    private static final ObjectMapper FIELDS = new ObjectMapper().setVisibility(PropertyAccessor.FIELD, Visibility.ANY);

    @BeforeAll
    static void login() throws Exception {
        // Runs once for the whole class because the method is static and marked BeforeAll, so all
        // tests share one session and must undo their own changes.
        TestServer.login();
    }

    /** Overwrites the named fields of the session's or company's object (JSON), as another login would send them. */
    private static void set(Object target, String json) throws Exception {
        // readerForUpdating writes into the existing instance, so only the fields named in the
        // JSON change; for example "{\"module\":3}" alters the module and keeps every other
        // setting.
        FIELDS.readerForUpdating(target).readValue(json);
    }

    private static MenuNode tree(FinanceMenu menu, String login) {
        // Each call passes a new model whose root is null; the returned node is the root that the
        // assertions walk.
        return menu.buildTree(login, new DefaultTreeModel(null), 0);
    }

    private static List<String> children(MenuNode node) {
        // Lists only the direct children, labelled by toString, in tree order.
        return Collections.list(node.children()).stream().map(String::valueOf).collect(Collectors.toList());
    }

    private static MenuNode node(MenuNode root, String label) {
        // Searches the whole tree depth-first and takes the first match, so a duplicated label
        // resolves to the earlier node; orElseThrow turns a missing label into a test failure
        // instead of a null.
        return (MenuNode) Collections.list(root.depthFirstEnumeration()).stream()
                .filter(n -> label.equals(n.toString())).findFirst().orElseThrow();
    }

    /** Opens the entry of that label as a double-click does, and lets the replies arrive. */
    private static void open(String label) throws Exception {
        MenuNode entry = node(tree(FinanceMenu.getInstance(), "A"), label);
        // invokeLater returns at once, so a modal box that openMenuNode shows does not block the
        // test thread; callers must wait for the outcome themselves.
        SwingUtilities.invokeLater(() -> FinanceMenu.getInstance().openMenuNode(entry));
    }

    @Test
    void treeForALoginAndAModule() throws Exception {
        MenuNode admin = tree(FinanceMenu.getInstance(), "A");
        // Top-level order is checked exactly, not only membership.
        assertEquals(List.of("Capital Account", "Current Assets", "Current Liabilities", "Income", "Expenses", "Items", "Data Input",
                "Controls", "Accounting Information", "Inventory Information", "Order Information", "Books"), children(admin));
        assertEquals(List.of("Sharma Traders", "Gupta Textiles"), children(node(admin, "Sundry Debtors")));
        assertEquals(List.of("Fabrics", "Garments"), children(node(admin, "Items")));
        assertEquals(27L, ((MenuNode) node(admin, "Fabrics").getFirstChild()).getIcon());
        assertEquals(30, node(admin, "Trial Balance").getMenuCode());
        assertEquals(38, node(admin, "Re-post").getMenuCode());
        // Group 90 hangs under parent 5, and groups 91 and 92 both name 90 as their parent; the
        // expectation below is that only Job Costs shows under Works.
        List<ItemGroup> works = List.of(FIELDS.readValue("[{\"id\":90,\"name\":\"Works\",\"parentId\":5},"
                + "{\"id\":91,\"name\":\"Production Wages\",\"parentId\":90},{\"id\":92,\"name\":\"Job Costs\",\"parentId\":90}]", ItemGroup[].class));
        // The groups go into both the list and the id map of the shared context, and the finally
        // block removes them from both so later trees see the original groups.
        AppContext.getInstance().getItemGroupList().addAll(works);
        works.forEach(g -> AppContext.getInstance().getGroupsById().put(g.getId(), g));
        try {
            assertEquals(List.of("Job Costs"), children(node(tree(new FinanceMenu(), "A"), "Works")));
        } finally {
            AppContext.getInstance().getItemGroupList().removeAll(works);
            works.forEach(g -> AppContext.getInstance().getGroupsById().remove(g.getId()));
        }
        // The "O" login does not see the accounting branch that "A" sees.
        assertFalse(children(tree(FinanceMenu.getInstance(), "O")).contains("Accounting Information"));
        set(AppContext.getInstance().getCompanySettings(), "{\"module\":3}");
        try {
            // With company module 3 the inventory branch is gone; the finally block sets module 1,
            // which the other tests expect.
            assertFalse(children(tree(new FinanceMenu(), "A")).contains("Inventory Information"));
        } finally {
            set(AppContext.getInstance().getCompanySettings(), "{\"module\":1}");
        }
    }

    @Test
    void visibilityRules() throws Exception {
        FinanceMenu menu = FinanceMenu.getInstance();
        Object session = AppContext.getInstance().getSession();
        // These five results hold for the session as it is after login; the try block then flips
        // the same kinds of codes.
        assertTrue(menu.isMenuVisible(5));
        assertFalse(menu.isMenuVisible(328));
        assertTrue(menu.isMenuVisible(329));
        assertTrue(menu.isMenuVisible(129));
        assertFalse(menu.isMenuVisible(131));
        try {
            set(session, "{\"barcodeEnabled\":false,\"vorEnabled\":false,\"ho_id\":9,\"companyUser\":false,\"dealer\":true}");
            set(AppContext.getInstance().getCompanySettings(), "{\"module\":3}");
            // With the patched session and module 3, codes 5, 129 and 252 are hidden while 328
            // appears, and 329 stays visible under both settings.
            assertFalse(menu.isMenuVisible(5));
            assertTrue(menu.isMenuVisible(30));
            assertFalse(menu.isMenuVisible(252));
            assertTrue(menu.isMenuVisible(328));
            assertTrue(menu.isMenuVisible(329));
            assertFalse(menu.isMenuVisible(129));
            assertFalse(menu.isMenuVisible(89));
        } finally {
            set(session, "{\"barcodeEnabled\":true,\"vorEnabled\":true,\"ho_id\":0,\"companyUser\":true,\"dealer\":false}");
            set(AppContext.getInstance().getCompanySettings(), "{\"module\":1}");
        }
    }

    @Test
    void entryWindowOpens() throws Exception {
        open("Receipt");
        // Polls because the window opens only after the queued double-click has run.
        TestServer.await(() -> AppContext.getInstance().findTopComponent("Receipt Voucher") != null);
        assertTrue(AppContext.getInstance().findTopComponent("Receipt Voucher") instanceof Fin_ReceiptTopComponent);
    }

    @Test
    void reportWindowOpensWithItsType() throws Exception {
        open("Trial Balance");
        TestServer.await(() -> AppContext.getInstance().findTopComponent("Trial Balance") != null);
        // The report window is found by its title, and its type equals the entry's label.
        assertEquals("Trial Balance", ((AsuiReportPanelTopComponent) AppContext.getInstance().findTopComponent("Trial Balance")).getReportType());
    }

    @Test
    void launcherSendsItsKeyAndOpensTheWindowTheReplyGoesTo() throws Exception {
        List<String> replies = new ArrayList<>();
        // Every reply is recorded by its key and then passed on to FinanceContext as usual; the
        // finally block restores the plain receiver so later tests do not keep recording into this
        // list.
        ServerConnection.getInstance().setReceiver(reply -> {
            replies.add(FinanceContext.keyOf(reply));
            FinanceContext.getInstance().receive(reply);
        });
        try {
            open("SMS Log");
            TestServer.await(() -> replies.contains("SMS_LOG"));
            // Exactly one reply arrived, which shows the launcher sent a single request.
            assertEquals(List.of("SMS_LOG"), replies);
            assertEquals("SMS_LOG", DataService.getInstance().findReport("SMS_LOG").getReportType());
        } finally {
            ServerConnection.getInstance().setReceiver(FinanceContext.getInstance()::receive);
        }
    }

    @Test
    void dialogsAndRefusalsShowAsWritten() throws Exception {
        open("Designation");
        // TestServer.closeDialog returns the box's text as title, colon, message; the Designation
        // box has an empty message after its prefix.
        assertEquals("Designation Master: bookkeeper.example: ", TestServer.closeDialog());
        open("Returns Status Report");
        assertEquals("Message: Not Authorized!", TestServer.closeDialog());
        open("Taxes/Discounts Info");
        assertEquals("Message: There is no data to show", TestServer.closeDialog());
    }

    @Test
    void letterTemplateFirstAsksTheServerThenOpens() throws Exception {
        // No Letter Template report is open before the first click.
        assertNull(DataService.getInstance().findReport("Letter Template"));
        open("Letter Template");
        TestServer.await(() -> !DataService.getInstance().getLetterTemplates().isEmpty());
        // The first open only fetches the two templates and opens no report.
        assertNull(DataService.getInstance().findReport("Letter Template"));
        assertEquals(2, DataService.getInstance().getLetterTemplates().size());
        // With the templates loaded, a second open opens the report itself.
        open("Letter Template");
        TestServer.await(() -> DataService.getInstance().findReport("Letter Template") != null);
        assertEquals("Letter Template", DataService.getInstance().findReport("Letter Template").getReportType());
    }
}
