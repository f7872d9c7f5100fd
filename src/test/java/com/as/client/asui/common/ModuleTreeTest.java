/*
 * Drives the real main window. After login it builds ClientMain on the Swing thread, takes the
 * module tree from the left side of the first split pane and checks which labels the tree
 * contains. rightClick and choose both work through the MenuSelectionManager's selected path, so
 * choose must follow a rightClick that left a popup open. The results of the actions are read back
 * through TestServer.closeDialog.
 */
package com.as.client.asui.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import org.junit.jupiter.api.Test;

/** The main window's module tree: the entries the session may use, and a right-click action on a node. */
class ModuleTreeTest {

    /** Right-clicks the node of that label as the user does; returns the labels of the actions offered. */
    private static List<String> rightClick(JTree tree, String label) throws Exception {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
        // The depth-first search takes the first node whose label matches; a label that is not
        // found throws NoSuchElementException.
        DefaultMutableTreeNode node = Collections.list(root.depthFirstEnumeration()).stream()
                .map(DefaultMutableTreeNode.class::cast).filter(n -> label.equals(n.toString())).findFirst().orElseThrow();
        SwingUtilities.invokeAndWait(() -> {
            TreePath path = new TreePath(node.getPath());
            // The parent is expanded so the node is visible; getPathBounds returns null for a row
            // that is not shown.
            tree.expandPath(path.getParentPath());
            Rectangle at = tree.getPathBounds(path);
            // A button-3 press with popupTrigger true, 2 pixels inside the node's bounds, is what
            // a popup listener sees on a right click.
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK,
                    at.x + 2, at.y + 2, 1, true, MouseEvent.BUTTON3));
        });
        // Takes the first element of the selected menu path, the popup that was opened, and lists
        // the texts of its items.
        return List.of(MenuSelectionManager.defaultManager().getSelectedPath()[0].getSubElements()).stream()
                .map(i -> ((JMenuItem) i).getText()).toList();
    }

    private static void choose(String action) {
        for (MenuElement item : MenuSelectionManager.defaultManager().getSelectedPath()[0].getSubElements()) {
            if (action.equals(((JMenuItem) item).getText())) {
                // invokeLater returns at once, so the test thread can go on to closeDialog while
                // the action runs on the Swing thread.
                SwingUtilities.invokeLater(((JMenuItem) item)::doClick);
            }
        }
    }

    @Test
    void treeLeavesOutHiddenEntriesAndRightClickOffersTheNodesActions() throws Exception {
        Class.forName("java.awt.event.MouseEvent"); // initialised here: on the Swing thread it can deadlock with the X event thread
        String status = TestServer.login();
        ClientMain[] main = new ClientMain[1];
        SwingUtilities.invokeAndWait(() -> {
            main[0] = new ClientMain(status);
            main[0].setVisible(true);
        });
        // These casts depend on the window's layout: component 0 must be a split pane whose left
        // side is a scroll pane showing the tree.
        JSplitPane split = (JSplitPane) main[0].getContentPane().getComponent(0);
        JTree tree = (JTree) ((JScrollPane) split.getLeftComponent()).getViewport().getView();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
        List<String> shown = Collections.list(root.depthFirstEnumeration()).stream().map(String::valueOf).collect(Collectors.toList());
        assertTrue(shown.containsAll(List.of("Receipt", "Status", "Bar Code Configuration", "VOR Order Report", "Cotton Shirting")));
        // VOR, Taxation and Settings must not appear for this session, while VOR Order Report
        // must.
        assertFalse(shown.contains("VOR"));
        assertFalse(shown.contains("Taxation"));
        assertFalse(shown.contains("Settings"));

        // Fabrics must offer exactly these two actions, in this order.
        assertEquals(List.of("Create Item", "Modify Group"), rightClick(tree, "Fabrics"));
        choose("Create Item");
        assertEquals("Item Creation : bookkeeper.example: ", TestServer.closeDialog());
        rightClick(tree, "Items");
        choose("Modify Group");
        // Modify Group on Items must be refused with the fixed-group warning.
        assertEquals("Warning: This is Fixed Group \n", TestServer.closeDialog());
        SwingUtilities.invokeAndWait(main[0]::dispose);
    }
}
