/*
 * Selecting a tab activates its component, and each tab carries a label plus an "x" button that
 * closes the component. The ID each component had when opened is held weakly, so lookups keep it
 * until close.
 */
package com.as.stubs;

import com.as.client.asui.common.AppContext;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Image;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.openide.nodes.Node;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.TopComponentGroup;
import org.openide.windows.WindowManager;
import org.openide.windows.Workspace;

/**
 * Stands in for the NetBeans window system, which does not run here: each opened TopComponent becomes a tab of the
 * main window's window area ({@link AppContext#getWindowArea()}) and is found again by its preferred ID.
 */
public class TabWindowManager extends WindowManager {

    /** The ID each open component had when it opened, as the window system keeps it (a preferredID may change later). */
    private final Map<TopComponent, String> ids = new WeakHashMap<>();

    public TabWindowManager() {
        tabs().addChangeListener(e -> {
            if (tabs().getSelectedComponent() instanceof TopComponent tc) {
                activateComponent(tc);
            }
        });
    }

    private static JTabbedPane tabs() {
        return AppContext.getInstance().getWindowArea();
    }

    private static String title(TopComponent tc) {
        return tc.getDisplayName() != null ? tc.getDisplayName() : String.valueOf(tc.getName());
    }

    @Override
    public TopComponent findTopComponent(String id) {
        for (int i = 0; i < tabs().getTabCount(); i++) {
            if (tabs().getComponentAt(i) instanceof TopComponent tc && id.equals(findTopComponentID(tc))) {
                return tc;
            }
        }
        return null;
    }

    @Override
    protected void topComponentOpen(TopComponent tc) {
        if (tabs().indexOfComponent(tc) >= 0) {
            return;
        }
        ids.put(tc, findTopComponentID(tc));
        tabs().addTab(title(tc), tc);
        JPanel tab = new JPanel(new BorderLayout(4, 0));
        tab.setOpaque(false);
        tab.add(new JLabel(title(tc)));
        JButton close = new JButton("x");
        close.setBorder(null);
        close.setContentAreaFilled(false);
        close.addActionListener(e -> tc.close());
        tab.add(close, BorderLayout.EAST);
        tabs().setTabComponentAt(tabs().indexOfComponent(tc), tab);
        componentOpenNotify(tc);
    }

    @Override
    protected void topComponentClose(TopComponent tc) {
        if (tc.canClose() && tabs().indexOfComponent(tc) >= 0) {
            tabs().remove(tc);
            ids.remove(tc);
            componentCloseNotify(tc);
        }
    }

    @Override
    protected void topComponentRequestActive(TopComponent tc) {
        topComponentRequestVisible(tc);
        activateComponent(tc);
    }

    @Override
    protected void topComponentRequestVisible(TopComponent tc) {
        if (tabs().indexOfComponent(tc) >= 0) {
            tabs().setSelectedComponent(tc);
        }
    }

    @Override
    protected void topComponentDisplayNameChanged(TopComponent tc, String displayName) {
        int i = tabs().indexOfComponent(tc);
        if (i >= 0 && tabs().getTabComponentAt(i) instanceof JPanel tab) {
            ((JLabel) tab.getComponent(0)).setText(title(tc));
        }
    }

    @Override
    protected boolean topComponentIsOpened(TopComponent tc) {
        return tabs().indexOfComponent(tc) >= 0;
    }

    @Override
    protected String topComponentID(TopComponent tc, String preferredID) {
        return ids.getOrDefault(tc, preferredID);
    }

    @Override
    public Frame getMainWindow() {
        return AppContext.getInstance().getMainFrame();
    }

    /**
     * Modes, workspaces and groups don't exist here, so lookups give null or nothing, where
     * NetBeans returns its configured modes.
     */
    @Override public Mode findMode(String name) { return null; }
    @Override public Mode findMode(TopComponent tc) { return null; }
    @Override public Set<? extends Mode> getModes() { return Collections.emptySet(); }
    @Override public void updateUI() { }
    @Override protected Component createTopComponentManager(TopComponent tc) { return null; }
    @Override public Workspace createWorkspace(String name, String displayName) { return null; }
    @Override public Workspace findWorkspace(String name) { return null; }
    @Override public Workspace[] getWorkspaces() { return new Workspace[0]; }
    @Override public void setWorkspaces(Workspace[] workspaces) { }
    @Override public Workspace getCurrentWorkspace() { return null; }
    @Override public TopComponentGroup findTopComponentGroup(String name) { return null; }
    /**
     * Listeners are dropped, so nothing hears of mode or workspace changes.
     */
    @Override public void addPropertyChangeListener(PropertyChangeListener l) { }
    @Override public void removePropertyChangeListener(PropertyChangeListener l) { }
    /**
     * Unlike NetBeans, tabs ignore HTML name, tooltip and icon changes.
     */
    @Override protected void topComponentHtmlDisplayNameChanged(TopComponent tc, String htmlDisplayName) { }
    @Override protected void topComponentToolTipChanged(TopComponent tc, String toolTip) { }
    @Override protected void topComponentIconChanged(TopComponent tc, Image icon) { }
    @Override protected void topComponentActivatedNodesChanged(TopComponent tc, Node[] nodes) { }
    @Override protected Action[] topComponentDefaultActions(TopComponent tc) { return new Action[0]; }
}
