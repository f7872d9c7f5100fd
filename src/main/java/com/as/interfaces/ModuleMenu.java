package com.as.interfaces;

import com.as.interfaces.cellRenderer.MenuNode;

import javax.swing.tree.DefaultTreeModel;

/** A module's part of the main window's menu tree. */
public interface ModuleMenu {

    MenuNode buildTree(String loginFrom, DefaultTreeModel treeModel, int treeFacility);
}
