package com.as.interfaces.cellRenderer;

import javax.swing.tree.DefaultMutableTreeNode;

/** A node of the module tree: its label, the menu code that opens it (0 for groups) and an icon id. */
public class MenuNode extends DefaultMutableTreeNode {

    private int menuCode;
    private long icon;

    public MenuNode(Object label) {
        super(label);
    }

    public int getMenuCode() { return menuCode; }
    public void setMenuCode(int menuCode) { this.menuCode = menuCode; }
    public long getIcon() { return icon; }
    public void setIcon(long icon) { this.icon = icon; }
}
