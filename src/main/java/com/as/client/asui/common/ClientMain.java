/*
 * main logs in on the calling thread and only then builds the window on the Swing event thread.
 * login sends a SessionInfo with the user and password from system properties ("admin" when unset)
 * and hands the whole reply to AppContext. It then turns the outcome into a status line. The
 * constructor reads the session that AppContext now holds. Without a session it shows a label in
 * place of the module tree, leaves the Finance actions' enabled state untouched and omits the
 * support menu. The tree's mouse and key listeners open nodes through FinanceMenu or pop up the
 * node actions listed in ACTIONS.
 */
package com.as.client.asui.common;

import com.as.common.messages.SessionInfo;
import com.as.conn.ConnectionSettings;
import com.as.finance.action.ChangeProfileColorAction;
import com.as.finance.action.CheckMessageAction;
import com.as.finance.action.CollapseAction;
import com.as.finance.action.CommissionRateAction;
import com.as.finance.action.IgnoreLedgerGstNo;
import com.as.finance.action.ImportServiceItemAction;
import com.as.finance.action.ItemTypeStyleListAction;
import com.as.finance.action.LoginRequestAction;
import com.as.finance.action.ReleaseNoteAction;
import com.as.finance.action.RequestQueueAction;
import com.as.finance.action.ResetToCurrentDateAction;
import com.as.finance.action.TouchScreenAction;
import com.as.interfaces.cellRenderer.MenuNode;
import com.reports.finance.FinanceMenu;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.openide.util.actions.CallableSystemAction;
import org.openide.util.actions.SystemAction;

/** Starts the client: logs in to the server, loads the session and master data and shows the main window. */
public final class ClientMain extends JFrame {

    /** Context actions of the tree nodes by icon id: label/menu id/node kind, as FinanceMenu.handleMenuAction takes them. */
    private static final Map<Long, String> ACTIONS = Map.of(
            25L, "Create Ledger/1/MenuAddLedger,Create Book/1/MenuAddSaleLedger,Modify Group/4/Group",
            43L, "Create Ledger/1/MenuAddLedger,Create Book/1/MenuAddSaleLedger,Modify Group/4/Group",
            26L, "Create Item/1/IG,Modify Group/1/Item_Group",
            44L, "Create Item/1/IG,Modify Group/1/Item_Group",
            24L, "Modify Ledger/2/Modify_Ledger,Party Item Rate/1/PartyItemRate,Agent/1/Agent",
            42L, "Modify Ledger/2/Modify_Ledger,Party Item Rate/1/PartyItemRate,Agent/1/Agent",
            27L, "Modify Item/2/Item,Specify Grade/1/Specify Grade,Modify Grade/1/Mod_Grade");
    /**
     * The Finance menu entries, in this order; each is fetched as the shared SystemAction instance
     * and is enabled only when a session exists.
     */
    private static final List<Class<? extends CallableSystemAction>> FINANCE_ACTIONS = List.of(ChangeProfileColorAction.class,
            CheckMessageAction.class, CollapseAction.class, CommissionRateAction.class, IgnoreLedgerGstNo.class,
            ImportServiceItemAction.class, ItemTypeStyleListAction.class, LoginRequestAction.class, ReleaseNoteAction.class,
            RequestQueueAction.class, ResetToCurrentDateAction.class, TouchScreenAction.class);
    /**
     * Holds the tree on the left and the window area on the right; it is a field so
     * setNavigatorCollapsed can move its divider later.
     */
    private final JSplitPane split = new JSplitPane();
    /**
     * Set only by buildTree, so it stays null when not logged in; open and popup are reached only
     * from listeners on this tree.
     */
    private JTree tree;

    public static void main(String[] args) {
        // The login exchange finishes before invokeLater, so the window is built only after
        // AppContext has been loaded.
        String shown = login();
        SwingUtilities.invokeLater(() -> new ClientMain(shown).setVisible(true));
    }

    /** Logs in to the server of the settings and loads the session and master data into AppContext; returns the status line. */
    public static String login() {
        try {
            SessionInfo login = new SessionInfo();
            login.setName(System.getProperty("finance.user", "admin"));
            login.setPassword(System.getProperty("finance.password", "admin"));
            List<Object> reply = ServerConnection.getInstance().exchange(login);
            AppContext.getInstance().load(reply);
            SessionInfo session = AppContext.getInstance().getSession();
            // A null session means the server refused the login; the first String in the reply is
            // shown as the reason, or a fixed text if the reply holds none.
            return session != null ? "Logged in as " + session.getName()
                    : "Not logged in: " + reply.stream().filter(String.class::isInstance).findFirst().orElse("the server refused the login");
        } catch (IOException e) {
            // The settings are loaded here only to name the server URL in the status; the window
            // still opens, but without a tree.
            return "Not logged in: no server at " + ConnectionSettings.load().getServerUrl() + " (" + e + ")";
        }
    }

    public ClientMain(String status) {
        // A null company name (nothing loaded) gives the title "Finance - not logged in".
        super("Finance - " + (AppContext.getInstance().getCompanySettings().getName() == null ? "not logged in" : AppContext.getInstance().getCompanySettings().getName()));
        // Registered before the rest of the window is built, so code that uses the main frame as a
        // dialog parent can already find it.
        AppContext.getInstance().setMainFrame(this);
        SessionInfo session = AppContext.getInstance().getSession();
        split.setOneTouchExpandable(true);
        split.setLeftComponent(session == null ? new JLabel(" Not logged in ") : new JScrollPane(buildTree(session)));
        split.setRightComponent(AppContext.getInstance().getWindowArea());
        // Starting tree width of 280 pixels, the same width setNavigatorCollapsed restores.
        split.setDividerLocation(280);
        getContentPane().add(split);
        getContentPane().add(new JLabel(" " + status), BorderLayout.SOUTH);
        JMenu finance = new JMenu("Finance");
        for (Class<? extends CallableSystemAction> type : FINANCE_ACTIONS) {
            CallableSystemAction action = SystemAction.get(type);
            finance.add(action.getMenuPresenter());
            // Actions always appear in the menu but are switched on only once the login has
            // produced a session.
            if (session != null) {
                action.setEnabled(true);
            }
        }
        JMenuBar bar = new JMenuBar();
        bar.add(finance);
        if (session != null) {
            bar.add(new com.reports.finance.SupportMenu());
        }
        setJMenuBar(bar);
        ProfileColorChooser.apply();
        setSize(1200, 800);
        setLocationRelativeTo(null);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
    }

    /** The module tree without the entries the session may not use; double-click or Enter opens, right-click offers the node's actions. */
    private JTree buildTree(SessionInfo session) {
        FinanceMenu menu = FinanceMenu.getInstance();
        DefaultTreeModel model = new DefaultTreeModel(null);
        MenuNode root = menu.buildTree(session.getLoginFrom(), model, 0);
        // The depth-first enumeration is copied into a list first, so removing nodes during the
        // loop does not disturb it; removing a node drops its whole subtree, and nodes with menu
        // code 0 or less are always kept.
        for (Object node : Collections.list(root.depthFirstEnumeration())) {
            if (node instanceof MenuNode n && n.getMenuCode() > 0 && !menu.isMenuVisible(n.getMenuCode())) {
                n.removeFromParent();
            }
        }
        // The root is set only after pruning, so the view never shows a node the session may not
        // use.
        model.setRoot(root);
        tree = new JTree(model);
        tree.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // The click count reaches 2 on the second press of a double-click, so a node opens
                // on that press.
                if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
                    open(menu);
                }
                // Both press and release call popup because platforms report the popup trigger on
                // one or the other; popup checks isPopupTrigger itself.
                popup(menu, e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                popup(menu, e);
            }
        });
        tree.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    open(menu);
                }
            }
        });
        return tree;
    }

    private void open(FinanceMenu menu) {
        // Only a selected MenuNode is opened; with no selection nothing happens.
        if (tree.getLastSelectedPathComponent() instanceof MenuNode node) {
            menu.openMenuNode(node);
        }
    }

    private void popup(FinanceMenu menu, MouseEvent e) {
        TreePath path = tree.getPathForLocation(e.getX(), e.getY());
        // Returns unless this event is the platform popup trigger over a node whose icon id has
        // entries in ACTIONS.
        if (!e.isPopupTrigger() || path == null || !(path.getLastPathComponent() instanceof MenuNode node)
                || !ACTIONS.containsKey(node.getIcon())) {
            return;
        }
        // Selects the row under the pointer, so the chosen action applies to the node that was
        // right-clicked.
        tree.setSelectionPath(path);
        JPopupMenu popup = new JPopupMenu();
        for (String action : ACTIONS.get(node.getIcon()).split(",")) {
            // Each entry is split into label, id and node kind; for example "Create Item/1/IG"
            // becomes a menu item "Create Item" that calls handleMenuAction(1, node text, "IG").
            String[] a = action.split("/");
            popup.add(a[0]).addActionListener(ev -> menu.handleMenuAction(Integer.parseInt(a[1]), node.toString(), a[2]));
        }
        popup.show(tree, e.getX(), e.getY());
    }

    /** Folds the module tree away (the "Collapsable" option) or shows it again. */
    void setNavigatorCollapsed(boolean collapsed) {
        // A divider location of 0 pushes the divider fully left and hides the tree; 280 brings
        // back the starting width.
        split.setDividerLocation(collapsed ? 0 : 280);
    }
}
