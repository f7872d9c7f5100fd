/*
 * Builds the "Financial Accounting" navigation tree and turns menu selections into windows,
 * dialogs, report launchers or server messages. buildTree adds named menu groups chosen by
 * treeFacility. For facility 0 it also adds the item and account group hierarchy, which
 * addTreeNode builds by recursion over the group list. openMenuNode switches on a node's menu
 * code, and handleMenuAction answers context-menu actions keyed by the selected node's label and a
 * menu id. isMenuVisible decides per menu id whether a menu is offered, from the company module,
 * session roles and permissions, and all of these read shared state through the DataService held
 * in context and through AppContext.
 */
package com.reports.finance;

import com.as.client.asui.common.AccountNames;
import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.AsuiReportPanelTopComponent;
import com.as.client.asui.common.ClientConfig;
import com.as.client.asui.common.ColorHelper;
import com.as.client.asui.common.ColumnLabels;
import com.as.client.asui.common.DateFormatter;
import com.as.client.asui.common.DialogUtil;
import com.as.client.asui.common.ForeignCurrencyTopComponent;
import com.as.client.asui.common.ItemRules;
import com.as.client.asui.common.ItemTypeCache;
import com.as.client.asui.common.JournalInvoiceTopComponent;
import com.as.client.asui.common.JournalSaleInvoiceTopComponent;
import com.as.client.asui.common.MasterListDialog;
import com.as.client.asui.common.PackageSalesTopComponent;
import com.as.client.asui.common.PendingInvoiceLauncher;
import com.as.client.asui.common.Permissions;
import com.as.client.asui.common.ProgressReporter;
import com.as.client.asui.common.PurchaseOrderTopComponent;
import com.as.client.asui.common.PurchaseReturnTopComponent;
import com.as.client.asui.common.PurchaseTopComponent;
import com.as.client.asui.common.SaleOrderTopComponent;
import com.as.client.asui.common.SaleReturnTopComponent;
import com.as.client.asui.common.SalesTopComponent;
import com.as.client.asui.common.TrackingCache;
import com.as.client.asui.common.TreeMenuBuilder;
import com.as.client.asui.commonUI.MasterConfigDialog;
import com.as.client.asui.commonUI.MasterSetupDialog;
import com.as.common.CompanySettings;
import com.as.common.messages.Account;
import com.as.common.messages.AltUnitReportMessage;
import com.as.common.messages.DiscrepancyReportMessage;
import com.as.common.messages.EwayBillMessage;
import com.as.common.messages.ImsInvoiceMessage;
import com.as.common.messages.ItemGrade;
import com.as.common.messages.ItemGroup;
import com.as.common.messages.ItemMaster;
import com.as.common.messages.RegisterReport;
import com.as.common.messages.RepostMessage;
import com.as.common.messages.SessionInfo;
import com.as.common.messages.VoucherInfoMessage;
import com.as.common.utils.AppPreferences;
import com.as.common.utils.LookupCache;
import com.as.common.utils.StringMatchUtils;
import com.as.financeprint.ItemListPrinter;
import com.as.financeprint.PrintDataBuilder;
import com.as.financeprint.PrinterConfigurator;
import com.as.financeprint.PurchasePrinter;
import com.as.financeprint.SalesPrinter;
import com.as.interfaces.InterfaceConstants;
import com.as.interfaces.ModuleMenu;
import com.as.interfaces.cellRenderer.MenuNode;
import com.as.services.ServiceDialog;
import com.as.services.ServiceLauncher;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;

/**
 * Implements ModuleMenu. getInstance hands out one lazily built object, but the constructor is
 * public as well, so other instances can exist. The settings field is read from AppContext once,
 * when an instance is built, and buildTree and cases 472 to 474 use that field. isMenuVisible,
 * handleMenuAction and case 614 instead fetch company settings from AppContext each time they run.
 */
public final class FinanceMenu implements ModuleMenu {

    /**
     * Filled by the first getInstance call and returned by every later one.
     */
    private static FinanceMenu instance;
    /**
     * The DataService obtained at construction. Most cases of openMenuNode use it to look up open
     * report windows by name, get shared dialogs, read cached lists and send request messages.
     */
    private DataService context;
    /**
     * Company settings captured at construction. If AppContext held none then, this is null, and
     * buildTree throws at its module test whenever it builds the report groups. The catch then
     * returns the tree without Inventory Information, Order Information and the books group, and
     * for facility 0 without the group hierarchy. Cases 472 to 474 would throw as well.
     */
    private CompanySettings settings;
    /**
     * Set only by case 472. Case 248 and handleMenuAction declare local ItemDialog variables with
     * this same name, so they do not touch the field.
     */
    private ItemDialog itemDialog;
    /**
     * Set by cases 473 and 474, each time from getBookDialog(true). handleMenuAction uses its own
     * local book dialog for the sale ledger path instead.
     */
    private BookDialog bookDialog;
    /**
     * saleBook is never reassigned in this class, so case 473 always opens the book dialog in
     * sale-book mode.
     */
    private boolean saleBook = true;

    /**
     * The first call constructs the object, which captures DataService and the company settings at
     * that moment. A first call made before AppContext has company settings therefore leaves
     * settings null for the life of this instance, since nothing reassigns it. Later calls return
     * the same object.
     */
    public static FinanceMenu getInstance() {
        if (instance == null) {
            instance = new FinanceMenu();
        }
        return instance;
    }

    /**
     * Both fields are set here and nowhere else in the class. If AppContext later returns a
     * different settings object, this instance keeps using the one it got here.
     */
    public FinanceMenu() {
        this.context = DataService.getInstance();
        this.settings = AppContext.getInstance().getCompanySettings();
    }

    /**
     * treeFacility chooses the groups. 0 builds Data Input and Controls, then the report groups
     * when loginFrom is "A" or "M", then the item and account group hierarchy. 1 builds only
     * Controls, 2 only Data Input and 3 only the report groups, and any other value leaves the
     * root empty. Every exception is caught and printed, and the root is returned holding whatever
     * was added before the failure.
     */
    @Override
    public final MenuNode buildTree(String loginFrom, DefaultTreeModel treeModel, int treeFacility) {
        // The root is created fresh on every call, so each call returns a new tree and nothing is
        // kept between calls.
        MenuNode rootNode = new MenuNode("Financial Accounting");
        rootNode.setIcon(133L);

        try {
            // Data Input is built for the full tree and for facility 2 alone.
            if (treeFacility == 0 || treeFacility == 2) {
                MenuNode groupNode;
                // alone is true only when this group is built alone (facility 2) and false
                // in the full tree. The Controls group follows the same pattern for facility 1,
                // and the report groups for facility 3.
                boolean alone = treeFacility == 2;

                // Every menu group in this method uses the same icon number. Only the item and
                // account group nodes built by addTreeNode use other icons.
                groupNode = new MenuNode("Data Input");
                groupNode.setIcon(85L);

                // These spellings are passed to addReportNodes unchanged. The books group further
                // down is the one group whose names come from ColumnLabels instead.
                String menus[] = {"Journal", "Payment", "Receipt", "Contra", "Challan", "Sale", "Purchase", "Sale Return", "Purchase Return",
                    "Purchase Order", "Sale Order", "Service Invoice", "Stock Issue", "Stock Receipt", "VOR", "Pending Invoice", "Quatation",
                    "Service Sale", "Claims", "Goods Received Information", "Foreign Currency Voucher", "Stock Audit", "TODO", "PDC Payment",
                    "PDC Receipt"
                };

                if (Permissions.getPartnerCompanyId() > 0) {
                    // toArray(menus) allocates a new array because the list is one longer than
                    // menus, so 25 names become 26 with "Pending Sale" last. The same partner-id
                    // test gates case 614.
                    ArrayList<String> list = new ArrayList<>(Arrays.asList(menus));
                    list.add("Pending Sale");
                    menus = list.toArray(menus);
                }

                // Every group in this method is filled through this same builder call with the
                // same last argument. The groups therefore differ only in their name arrays and in
                // the alone flag.
                TreeMenuBuilder.getInstance().addReportNodes(groupNode, menus, alone, 5001);

                // Menu groups are appended with add in build order. In the full tree the order is
                // Data Input, Controls, Accounting Information, Inventory Information when
                // present, Order Information, then the books group.
                rootNode.add(groupNode);
            }
            // Controls is built for the full tree and for facility 1 alone.
            if (treeFacility == 0 || treeFacility == 1) {
                MenuNode groupNode;
                boolean alone = treeFacility == 1;

                groupNode = new MenuNode("Controls");
                groupNode.setIcon(85L);

                // Unlike Data Input, this list never changes with the partner company id or with
                // any other setting.
                String menus[] = {"Narrations", "Tax/Discounts", "Types", "Styles", "Reason",
                    "Collection Boy", "Schemes", "Grade Schemes", "Group Discount Report", "Cheque Printing Settings", "Transport",
                    "Voucher Configuration", "Group Tax Relation", "Status", "Occupation", "Taxation", "Bar Code Configuration",
                    "Alternate Parts", "City Master", "Flag Master", "Discount Scheme", "Group Adjustment Scheme",
                    "Reservior", "Letter Template", "Scheme Grade Relation", "Designation", "Master Configuration", "Create Account", "Create Item",
                    "Create Sale Book", "Create Purchase Book", "Address Printing", "Barcode Set", "Printer Configuration",
                    "Rate Relation", "Import Substitute", "Rate Tax Relation", "Ledger Import", "Periodical Voucher Report",
                    "Create Agent", "Item Attributes", "Foreign Currency Report", "Commission Rate Report",
                    "Voucher Printing Configuration", "Cheque Book List", "Manage Financial Year",
                    "Discount Policy", "Interest Policy", "Barcode Printing Settings",
                    "Unit Relation", "Unit Relation Report"};

                TreeMenuBuilder.getInstance().addReportNodes(groupNode, menus, alone, 5001);

                rootNode.add(groupNode);
            }
            // && binds tighter than ||, so this reads as (loginFrom is "A" or "M" and treeFacility
            // is 0) or treeFacility is 3. Facility 3 therefore builds the report groups for any
            // login. loginFrom is compared before treeFacility is checked, so it must be non-null
            // even for facility 3. A null throws here, and the catch below returns the root
            // holding only the groups added before it.
            if ((loginFrom.equals("A") || loginFrom.equals("M")) && treeFacility == 0 || treeFacility == 3) {
                // alone is true only for facility 3. The later resets of alone inside this block
                // use the same expression and leave its value unchanged, since treeFacility does
                // not change within the method.
                boolean alone = treeFacility == 3;
                MenuNode groupNode;
                String menus[] = {"Trial Balance", "Balance Sheet", "Manufacturing Account", "Trading Account", "Profit And Loss",
                    "Statement of Account", "Clearing Statement", "Outstanding Report", "Account List", "Group Balance", "Purchase Item Details",
                    "Taxes/Discounts Info", "Bills For Collection", "Boy Holdings", "Commission Report",
                    "Service Invoice Report", "Agent Statement", "Item Rate List", "Group List", "Account Directory",
                    "Excise Challan Report", "Customer Bank Detail", "Account Transaction Summary",
                    "Tour Chart", "Payment Planning", "Mobile Access Report", "Sale Agent Allocation Report"
                };

                // Accounting Information is added before the module test below, so it is still in
                // the tree when that test throws on a null settings field.
                groupNode = new MenuNode("Accounting Information");
                groupNode.setIcon(85L);
                TreeMenuBuilder.getInstance().addReportNodes(groupNode, menus, alone, 5001);

                rootNode.add(groupNode);

                // generating inventory information in tree cell
                if (settings.getModule() != 3) {
                    // Reached only when the module is not 3, so companies on module 3 get no
                    // Inventory Information group. The same module value hides many menu ids in
                    // isMenuVisible and makes cases 472 to 474 do nothing.
                    alone = treeFacility == 3;
                    groupNode = new MenuNode("Inventory Information");
                    groupNode.setIcon(85L);

                    // The array variable is reused for each group. Each group gets a new array, so
                    // the names handed to the previous addReportNodes call are not overwritten.
                    menus = new String[]{"Inventory Tracking", "Reorder Report", "Item List", "Stock Style Value",
                        "Scheme List", "Comparison Stock List", "Purchase Cost", "Stock Summary",
                        "Material Account", "Summary Detail", "Rate List", "Item Type Style List", "Item Allocation Report",
                        "Stock On Date", "Actual Amount Report", "Consolidate Flow Analysis", "Item Movement Report",
                        "Material Holding Report", "Stock Audit Report", "Item Attributes Relation Report",
                        "Attribute Wise Stock", "Opening Stock Adjustment", "Contribution Report", "Stock Analysis Billwise Report",
                        "Supplier Report"};

                    TreeMenuBuilder.getInstance().addReportNodes(groupNode, menus, alone, 5001);

                    rootNode.add(groupNode);
                }

                // generating order information in tree cell
                alone = treeFacility == 3;
                // Order Information does not depend on the module, so module 3 companies still get
                // it.
                groupNode = new MenuNode("Order Information");
                groupNode.setIcon(85L);

                // These eight names make up the whole Order Information group. It gains no entries
                // from settings or permissions here.
                menus = new String[]{"Sales Order Report", "Purchase Order Report", "Order Report",
                    "Clear Order Report",
                    "First Fill Report", "Order Relation Report",
                    "VOR Order Report", "Goods In Transit Report"};

                TreeMenuBuilder.getInstance().addReportNodes(groupNode, menus, alone, 5001);

                rootNode.add(groupNode);

                // generating book information in tree cell
                alone = treeFacility == 3;
                // The group title is the ColumnLabels label for "Book" with "s" added. With a
                // label of "Register", the title reads "Registers" and the entries read "Day
                // Register", "Ledger Register" and so on. The fourth entry uses the label for
                // "Journal Book" whole, not a prefix plus the "Book" label.
                groupNode = new MenuNode(ColumnLabels.getInstance().getLabel("Book") + "s");
                groupNode.setIcon(85L);

                menus = new String[]{"Day " + ColumnLabels.getInstance().getLabel("Book"), "Ledger "
                    + ColumnLabels.getInstance().getLabel("Book"),
                    "Challan " + ColumnLabels.getInstance().getLabel("Book"),
                    ColumnLabels.getInstance().getLabel("Journal Book"),
                    "Bank " + ColumnLabels.getInstance().getLabel("Book"),
                    "Cash " + ColumnLabels.getInstance().getLabel("Book")};
                TreeMenuBuilder.getInstance().addReportNodes(groupNode, menus, alone, 5001);

                rootNode.add(groupNode);
            }
            // The group hierarchy is built only for the full tree, after all menu groups.
            if (treeFacility == 0) {
                // Only groups whose parent id is 0 are started here. Deeper groups are reached
                // through the recursion in addTreeNode.
                long level = 0;

                // Insertion index in rootNode for the next top-level group. It starts at 0 while
                // rootNode may already hold the menu groups, so these groups go in ahead of them.
                // With six menu groups present, the first shown group lands at index 0 and the
                // second at 1, both before Data Input.
                int nodecount = 0;
                // Raw Vector of ItemGroup objects. The same list is passed into addTreeNode, which
                // scans it whole at every level to find children.
                Vector itemGroups = AppContext.getInstance().getItemGroupList();
                // May be null when getGroupsByCode has no entry for 10. The null test below then
                // sends every top-level group down the second branch.
                ItemGroup root = AppContext.getInstance().getGroupsByCode().get(10L);

                // Groups are visited in list order, so the order of top-level groups in the tree
                // follows getItemGroupList.
                for (int i = 0; i < itemGroups.size(); i++) {
                    // An element that is not an ItemGroup throws ClassCastException here. The
                    // catch then returns the tree built so far.
                    ItemGroup group = (ItemGroup) itemGroups.elementAt(i);
                    // A top-level group is shown when its trimmed flag is "Y" or
                    // AccountNames.isShown accepts its id. A null flag throws at trim, and the
                    // catch returns the tree built so far.
                    if (group.getParentId() == level && (group.getGroupFlag().trim().equals("Y")
                            || AccountNames.isShown(group.getId()))) {
                        if (root != null && group.getId() == root.getId()) {
                            // idNode only carries the group id as its text. addTreeNode parses
                            // that text back and inserts a new node of its own, titled with the
                            // group name.
                            MenuNode idNode = new MenuNode(String.valueOf(group.getId()));
                            if (group.getGroupFlag().trim().equals("Y")) {
                                idNode.setIcon(26L);
                            } else {
                                idNode.setIcon(44L);
                            }
                            this.addTreeNode(treeModel, idNode, rootNode, nodecount, group.getName(), itemGroups);
                            // nodecount advances only for groups actually inserted, so the indexes
                            // stay contiguous from 0 however many groups the filter skips.
                            nodecount++;
                        } else {
                            MenuNode idNode = new MenuNode(String.valueOf(group.getId()));
                            if (group.getGroupFlag().trim().equals("Y")) {
                                idNode.setIcon(25L);
                            } else {
                                idNode.setIcon(43L);
                            }
                            this.addTreeNode(treeModel, idNode, rootNode, nodecount, group.getName(), itemGroups);
                            nodecount++;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootNode;
    }

    /**
     * Inserts one node for the group whose id idNode carries, under parentNode at index, fills it
     * with leaves, then recurses into its child groups depth first. Groups whose type code is
     * among ItemTypeCache's fixed types get item leaves, and the others get account leaves. Each
     * call scans the whole group list for children, so a list of 200 groups visited fully costs
     * about 200 scans of 200 entries each.
     */
    private void addTreeNode(DefaultTreeModel treeModel, MenuNode idNode, MenuNode parentNode, int index, String groupName, Vector itemGroups) {
        // idNode's text must be the group id in decimal digits, or parseLong throws
        // NumberFormatException. The id must also be a key of getGroupsById; otherwise group is
        // null and the type-code check below throws.
        Long groupId = Long.parseLong(idNode.toString());
        ItemGroup group;
        // The group is looked up again by id, so the full record is used even when the caller
        // passed only a copy holding id, name and parent id.
        group = AppContext.getInstance().getGroupsById().get(groupId);
        // The returned instance is dropped. Only the static getFixedTypes call below reads the
        // fixed type codes.
        ItemTypeCache.getInstance();
        MenuNode groupNode;
        // Decides between item leaves and account leaves for this group. In this branch the flag
        // is trimmed without a null test, so a fixed-type group with a null flag throws. The
        // account branch below tolerates a null flag.
        if (ItemTypeCache.getFixedTypes().contains(group.getTypeCode())) {
            groupNode = new MenuNode(groupName);
            if (group.getGroupFlag().trim().equals("Y")) {
                groupNode.setIcon(26L);
            } else {
                groupNode.setIcon(44L);
            }
            // The group node goes into the model first, and its leaves are then attached with add,
            // which fires no model event. The model therefore reports only this one insertion for
            // the group and its leaves.
            treeModel.insertNodeInto(groupNode, parentNode, index);
            if (AppContext.getInstance().getItemMasters() != null) {
                // Leaves are added in the order of getItemMasters, and nothing here sorts them.
                for (int j = 0; j < AppContext.getInstance().getItemMasters().size(); j++) {
                    ItemMaster itemMaster = AppContext.getInstance().getItemMasters().elementAt(j);
                    // An item is listed only when its group passes AccountNames.isShown and its
                    // group id equals groupId. getItemMasters() is fetched again on every pass of the
                    // loop.
                    if (AccountNames.isShown(itemMaster.getGroupId())) {
                        if (groupId == itemMaster.getGroupId()) {
                            // A leaf carries only the item name, as group nodes here carry only
                            // the group name. The id text lives only on the node passed into this
                            // method.
                            MenuNode itemNode = new MenuNode(itemMaster.getName());
                            itemNode.setIcon(27L);
                            groupNode.add(itemNode);
                        }
                    }
                }
            }
        } else {
            // For account groups too, the caller's groupName, not the name on the looked-up
            // record, becomes the node text.
            groupNode = new MenuNode(groupName);
            if (group.getGroupFlag() != null && group.getGroupFlag().trim().equals("Y")) {
                groupNode.setIcon(25L);
            } else {
                groupNode.setIcon(43L);
            }
            treeModel.insertNodeInto(groupNode, parentNode, index);
            // When getAccounts returns null, the group node is left without account leaves, but
            // child groups are still added below. The item branch behaves the same way when
            // getItemMasters is null.
            if (AppContext.getInstance().getAccounts() != null) {
                for (int j = 0; j < AppContext.getInstance().getAccounts().size(); j++) {
                    Account account = AppContext.getInstance().getAccounts().elementAt(j);
                    // An account is listed only when its group passes AccountNames.isShown and its
                    // group id equals groupId. Items above follow the same rule.
                    if (AccountNames.isShown(account.getGroupId())) {
                        if (groupId == account.getGroupId()) {
                            MenuNode accountNode = new MenuNode(account.getName());
                            // The leaf icon follows the account's own flag, with null counting as
                            // not "Y".
                            if (account.getGroupFlag() != null && account.getGroupFlag().trim().equals("Y")) {
                                accountNode.setIcon(24L);
                            } else {
                                accountNode.setIcon(42L);
                            }
                            groupNode.add(accountNode);
                        }
                    }
                }
            }
        }
        // childGroups stays null when no group names groupId as its parent, and that ends the
        // recursion on this branch.
        Vector childGroups = null;
        // Every group in the list is checked, not just those after the current one, so the order
        // of child groups follows the list order.
        for (int k = 0; k < itemGroups.size(); k++) {
            ItemGroup candidate = (ItemGroup) itemGroups.elementAt(k);
            // A group with id 80 is never treated as a child, so when it sits under another group
            // neither it nor its descendants appear. Candidates match when groupId equals their
            // parent id by Long.compareTo.
            if (!AccountNames.isOneOf(candidate.getId(), new long[]{80L})
                    && groupId.compareTo(candidate.getParentId()) == 0) {
                if (childGroups == null) {
                    childGroups = new Vector();
                }
                // Each child is a fresh ItemGroup holding only id, name and parent id. The
                // recursive call gets the full record back through getGroupsById, and the name
                // check below reads only the copied name.
                ItemGroup child = new ItemGroup();
                child.setId(candidate.getId());
                child.setName(candidate.getName());
                child.setParentId(candidate.getParentId());

                childGroups.add(child);
            }
        }

        if (childGroups != null) {
            int shown = 0;
            for (int i = 0; i < childGroups.size(); i++) {

                // The production names are compared exactly after trimming, so "production wages"
                // in lower case is still shown. A skipped group takes its whole subtree with it,
                // since its own children are reached only through it.
                ItemGroup childGroup = (ItemGroup) childGroups.elementAt(i);

                // production groups are not shown in the tree
                if (!childGroup.getName().trim().equals("Production Wages")
                        && !childGroup.getName().trim().equals("Production Expenses")
                        && !childGroup.getName().trim().equals("Work in Process")
                        && !childGroup.getName().trim().equals("Production Profit")) {
                    // The insertion index counts the child groups inserted so far, skipping the
                    // production groups, and groupNode already holds its item or account leaves by now.
                    // Child groups therefore go ahead of those leaves. Example: with three accounts
                    // under groupNode and two child groups, the order becomes group, group, account,
                    // account, account.
                    this.addTreeNode(treeModel, new MenuNode(Long.valueOf(childGroup.getId())), groupNode, shown++, childGroup.getName(), itemGroups);
                }
            }
        }
    }

    /**
     * Dispatches on the node's menu code, and codes with no case reach default and do nothing.
     * Many cases act only on a leaf, so the same code on a branch node is ignored. Report cases
     * reuse an open window found by name, or make one whose report type is that same name.
     * Launcher cases pass a single code string to a shared launcher instance.
     */
    public final void openMenuNode(MenuNode selectedNode) {
        switch (selectedNode.getMenuCode()) {
            case 1: {
                if (selectedNode.isLeaf()) {
                    // Cases 12 and 469 are the ones that construct a window when findInstance
                    // returns null. The other window cases call open on the returned object
                    // directly.
                    Fin_PaymentTopComponent top = Fin_PaymentTopComponent.findInstance();
                    top.open();
                    top.requestActive();
                }
                break;
            }
            case 2: {
                if (selectedNode.isLeaf()) {
                    Fin_ReceiptTopComponent top = Fin_ReceiptTopComponent.findInstance();
                    top.open();
                    top.requestActive();
                }
                break;
            }
            case 3: {
                if (selectedNode.isLeaf()) {
                    Finance_ContraTopComponent top = Finance_ContraTopComponent.findInstance();
                    top.open();
                    top.requestActive();
                }
                break;
            }
            case 4: {
                if (selectedNode.isLeaf()) {
                    ChallanTopComponent topComponent = ChallanTopComponent.findInstance();
                    topComponent.open();
                    topComponent.requestActive();
                }
                break;
            }
            case 5: {
                if (selectedNode.isLeaf()) {
                    SalesTopComponent topComponent = SalesTopComponent.findInstance();
                    topComponent.open();
                    topComponent.requestActive();
                }
                break;
            }
            case 6: {
                if (selectedNode.isLeaf()) {
                    PurchaseTopComponent topComponent = PurchaseTopComponent.findInstance();
                    topComponent.open();
                    topComponent.requestActive();
                }
                break;
            }
            case 7: {
                if (selectedNode.isLeaf()) {
                    SaleReturnTopComponent topComponent = SaleReturnTopComponent.findInstance();
                    topComponent.open();
                    topComponent.requestActive();
                }
                break;
            }
            case 8: {
                if (selectedNode.isLeaf()) {
                    PurchaseReturnTopComponent topComponent = PurchaseReturnTopComponent.findInstance();
                    topComponent.open();
                    topComponent.requestActive();
                }
                break;
            }
            case 9: {
                // There is no leaf test here, so a branch node with code 9 still opens the
                // purchase order window. setJwork(false) runs on every open. Case 328 opens the
                // same window with setKey("VOR") and makes no setJwork call.
                PurchaseOrderTopComponent top = PurchaseOrderTopComponent.findInstance();
                top.setJwork(false);
                top.open();
                top.requestActive();
                break;
            }
            case 10: {
                // Same shape as case 9, for the sale order window, again with no leaf test.
                SaleOrderTopComponent top = SaleOrderTopComponent.findInstance();
                top.setJwork(false);
                top.open();
                top.requestActive();
                break;
            }
            case 11: {
                if (selectedNode.isLeaf()) {
                    PackageSalesTopComponent topComponent = PackageSalesTopComponent.findInstance();
                    topComponent.open();
                    topComponent.requestActive();
                }
                break;
            }
            case 12: {
                if (selectedNode.isLeaf()) {
                    // The key is set on every selection, before open, whether the window was found
                    // or newly built. Case 469 does the same with the sale journal window and
                    // "SAL".
                    JournalInvoiceTopComponent top = JournalInvoiceTopComponent.findInstance();
                    if (top == null) {
                        top = new JournalInvoiceTopComponent();
                    }
                    top.setKey("PUR");
                    top.open();
                    top.requestActive();
                }
                break;
            }
            case 13: {
                // Launcher cases pass only a code string such as "D" or "J". This class gives the
                // codes no further meaning, so a changed code must still be one the launcher
                // accepts.
                VoucherReportLauncher launcher = VoucherReportLauncher.getInstance();
                launcher.open("D");
                break;
            }
            case 14: {
                LedgerReportLauncher launcher = LedgerReportLauncher.getInstance();
                launcher.open("LB");
                break;
            }
            case 15: {
                StockReportLauncher launcher = StockReportLauncher.getInstance();
                launcher.open("ChallanBook");
                break;
            }
            case 16: {
                VoucherReportLauncher launcher = VoucherReportLauncher.getInstance();
                launcher.open("J");
                break;
            }
            case 17: {
                LedgerReportLauncher launcher = LedgerReportLauncher.getInstance();
                launcher.open("Bbook");
                break;
            }
            case 18: {
                LedgerReportLauncher launcher = LedgerReportLauncher.getInstance();
                launcher.open("Cbook");
                break;
            }
            case 25: {
                // No leaf test, so the foreign currency window opens from any node carrying code
                // 25.
                ForeignCurrencyTopComponent topComponent = ForeignCurrencyTopComponent.findInstance();
                topComponent.open();
                topComponent.requestActive();
                break;
            }
            case 30: {
                if (selectedNode.isLeaf()) {
                    // The request object is only a holder with report type "TB". It is handed to
                    // the report window as its response and not sent. Case 616 builds the same
                    // holder for "Current Trial Balance" but opens the window before setting the
                    // response, and has no leaf test.
                    RegisterReport trialBalance = new RegisterReport();
                    trialBalance.setReportType("TB");
                    AsuiReportPanelTopComponent trial_reportFrame = context.findReport("Trial Balance");
                    if (trial_reportFrame == null) {
                        trial_reportFrame = new AsuiReportPanelTopComponent();
                        trial_reportFrame.setReportType("Trial Balance");
                    }
                    trial_reportFrame.setResponse(trialBalance);
                    trial_reportFrame.open();
                    trial_reportFrame.requestActive();
                }
                break;
            }
            case 31: {
                // The window is opened only when not already open. setData(null, true) and
                // requestActive run on every selection.
                BalanceShettTopComponent topComponent = BalanceShettTopComponent.findInstance();
                if (!topComponent.isOpened()) {
                    topComponent.open();
                }
                topComponent.setData(null, true);
                topComponent.requestActive();
                break;
            }
            case 32: {
                // Cases 32 and 33 print straight away without opening a window. They pass every
                // account from AppContext with a zero amount, false and 0 to the print data
                // builder.
                SalesPrinter printer = new SalesPrinter();
                printer.print(PrintDataBuilder.getInstance().buildSaleData(AppContext.getInstance().getAccounts(), BigDecimal.ZERO, false, 0));
                break;
            }
            case 33: {
                PurchasePrinter printer = new PurchasePrinter();
                printer.print(PrintDataBuilder.getInstance().buildPurchaseData(AppContext.getInstance().getAccounts(), BigDecimal.ZERO, false, 0));
                break;
            }
            case 34: {
                // AppContext.findTopComponent returns a general component, so the cast throws
                // ClassCastException if something other than a report panel is registered under
                // this name. Cases 70, 91 and 584 look up their windows the same way, while most
                // report cases use context.findReport.
                AsuiReportPanelTopComponent pl_reportFrame = (AsuiReportPanelTopComponent) AppContext.getInstance().findTopComponent("Profit And Loss Report");
                if (pl_reportFrame == null) {
                    pl_reportFrame = new AsuiReportPanelTopComponent();
                    pl_reportFrame.setReportType("Profit And Loss Report");
                }
                pl_reportFrame.open();
                pl_reportFrame.requestActive();
                // setVisible follows open and requestActive here. Several report cases, such as
                // 69, 616, 618 and 650, call only open and requestActive.
                pl_reportFrame.setVisible(true);
                break;
            }
            case 35: {
                LedgerReportLauncher launcher = LedgerReportLauncher.getInstance();
                launcher.open("A");
                break;
            }
            case 36: {
                // Mode and title are set before every showing. Cases 55 and 674 open the same
                // dialog type with modes "GWACS" and "SUPPLIER_REP", and 674 reaches it through
                // DataService.getInstance() instead of the context field.
                ClearingStatementDialog dialog = context.getDialogs().getClearingStatementDialog(true);
                dialog.setMode("ACS");
                dialog.setTitle("Clearing Statement");
                // The location comes from ColorHelper.centerOf applied to the dialog's current
                // size, so it must be taken after any size change. Case 248 sets the size to 400
                // by 400 first and centres afterwards.
                dialog.setLocation(ColorHelper.centerOf(dialog.getSize()));
                dialog.setVisible(true);
                break;
            }
            case 37: {
                ItemTypeStyleManager manager = ItemTypeStyleManager.getInstance();
                // Cases 37, 47, 48, 100, 247, 449, 495, 580, 607 and 691 all open the shared
                // ItemTypeStyleManager, told apart only by the code string.
                manager.open("PayRes");
                break;
            }
            case 38: {
                // Only a yes sends the repost. Cases 59, 91, 467 and 695 instead go ahead on any
                // answer other than no, so a closed dialog, which is neither, is handled
                // differently between them.
                final int operation = DialogUtil.confirm(context.getMainFrame(), "Do you want to apply repost.", "Re-post");
                if (operation == JOptionPane.YES_OPTION) {
                    // The repost request carries action "LedRPost", the current company id and
                    // module "FIN". Case 507 sends the same shape with action "RPost_New", also
                    // only on yes.
                    RepostMessage messg = new RepostMessage();
                    messg.setAction("LedRPost");
                    messg.setCompanyId(context.getCompany().getId());
                    messg.setModuleName("FIN");
                    context.send(messg);
                }
                break;
            }
            case 39: {
                // The report opens only when the account list is non-null and non-empty. Otherwise
                // only a message is shown and nothing is sent.
                if (context.getAccountList() != null && context.getAccountList().size() > 0) {
                    AsuiReportPanelTopComponent list = context.findReport("AccList");
                    if (list == null) {
                        list = new AsuiReportPanelTopComponent();
                        list.setReportType("AccList");
                    }
                    list.open();
                    list.requestActive();
                    list.setVisible(true);
                } else {
                    DialogUtil.showMessage(context.getMainFrame(), "there is no data in account ");
                }
                break;
            }
            case 40: {
                // Group Balance goes through its own launcher, passing the display name itself as
                // the code.
                GroupReportLauncher launcher = GroupReportLauncher.getInstance();
                launcher.open("Group Balance");
                break;
            }
            case 41: {
                StockReportLauncher launcher = StockReportLauncher.getInstance();
                launcher.open("SO");
                break;
            }
            case 42: {
                StockReportLauncher launcher = StockReportLauncher.getInstance();
                launcher.open("PO");
                break;
            }
            case 43: {
                // Cases 43, 92 and 95 share PartyReportLauncher, with codes "AccountPur",
                // "ItemDetailSummary" and "PIDT".
                PartyReportLauncher launcher = PartyReportLauncher.getInstance();
                launcher.open("AccountPur");
                break;
            }
            case 44: {
                // This test needs more than one entry, while the similar tests in cases 39, 69,
                // 71, 74 and 77 need at least one. With exactly one tax or discount entry, the
                // message "There is no data to show" appears instead of the report.
                if (context.getTaxDiscounts() != null && context.getTaxDiscounts().size() > 1) {
                    AsuiReportPanelTopComponent report = context.findReport("Tax Discount Information");
                    if (report == null) {
                        report = new AsuiReportPanelTopComponent();
                        report.setReportType("Tax Discount Information");
                    }
                    report.open();
                    report.requestActive();
                    report.setVisible(true);
                } else {
                    DialogUtil.showMessage(context.getMainFrame(), "There is no data to show");
                }
                break;
            }
            case 45: {
                StockReportLauncher launcher = StockReportLauncher.getInstance();
                launcher.open("BCH");
                break;
            }
            case 46: {
                StockReportLauncher launcher = StockReportLauncher.getInstance();
                launcher.open("BH");
                break;
            }
            case 47: {
                ItemTypeStyleManager manager = ItemTypeStyleManager.getInstance();
                manager.open("CR");
                break;
            }
            case 48: {
                ItemTypeStyleManager manager = ItemTypeStyleManager.getInstance();
                manager.open("JIR");
                break;
            }
            case 49: {
                StockReportLauncher launcher = StockReportLauncher.getInstance();
                launcher.open("AS");
                break;
            }
            case 51: {
                StockReportLauncher launcher = StockReportLauncher.getInstance();
                launcher.open("Depreciation");
                break;
            }
            case 52: {
                LedgerReportLauncher launcher = LedgerReportLauncher.getInstance();
                launcher.open("IA");
                break;
            }
            case 53: {
                LedgerReportLauncher launcher = LedgerReportLauncher.getInstance();
                launcher.open("B");
                break;
            }
            case 54: {
                // Only leaf nodes open the item tax launcher here. Cases 66, 68 and 111 open the
                // same launcher with other codes and no leaf test.
                if (selectedNode.isLeaf()) {
                    ItemTaxReportLauncher launcher = ItemTaxReportLauncher.getInstance();
                    launcher.open("IT");
                }
                break;
            }
            case 55: {
                if (selectedNode.isLeaf()) {
                    ClearingStatementDialog dialog = context.getDialogs().getClearingStatementDialog(true);
                    dialog.setMode("GWACS");
                    dialog.setTitle("Group Wise Clearing Statement");
                    dialog.setLocation(ColorHelper.centerOf(dialog.getSize()));
                    dialog.setVisible(true);
                }
                break;
            }
            case 56: {
                AgeingReportLauncher launcher = AgeingReportLauncher.getInstance();
                launcher.open("BD");
                break;
            }
            case 57: {
                AssetReportLauncher launcher = AssetReportLauncher.getInstance();
                launcher.open("FA");
                break;
            }
            case 58: {
                AccountDialog accountDialog = context.getDialogs().getAccountDialog(true);
                accountDialog.setLocation(ColorHelper.centerOf(accountDialog.getSize()));
                accountDialog.setVisible(true);
                break;
            }
            case 59: {
                final int operation = DialogUtil.confirm(context.getMainFrame(), "Do you want to open Action Track Report", "Action TracK Report");
                if (operation != JOptionPane.NO_OPTION) {
                    // This request goes to the server with the current period. Its dates go
                    // through AppPreferences.toSqlDate, whereas case 426 passes the period dates
                    // as returned.
                    RegisterReport actionTrack = new RegisterReport();
                    actionTrack.setReportType("AT");
                    actionTrack.setFromDate(AppPreferences.toSqlDate(context.getPeriod().getFromDate()));
                    actionTrack.setToDate(AppPreferences.toSqlDate(context.getPeriod().getToDate()));
                    context.send(actionTrack);
                }
                break;
            }
            case 61: {
                LedgerReportLauncher launcher = LedgerReportLauncher.getInstance();
                launcher.open("CBL");
                break;
            }
            case 62: {
                AgeingReportLauncher launcher = AgeingReportLauncher.getInstance();
                launcher.open("AAS");
                break;
            }
            case 63: {
                VoucherReportLauncher launcher = VoucherReportLauncher.getInstance();
                launcher.open("AVS");
                break;
            }
            case 64: {
                LedgerReportLauncher launcher = LedgerReportLauncher.getInstance();
                launcher.open("GB");
                break;
            }
            case 66: {
                ItemTaxReportLauncher launcher = ItemTaxReportLauncher.getInstance();
                launcher.open("ITOA");
                break;
            }
            case 67: {
                StockReportLauncher launcher = StockReportLauncher.getInstance();
                launcher.open("UAV");
                break;
            }
            case 68: {
                ItemTaxReportLauncher launcher = ItemTaxReportLauncher.getInstance();
                launcher.open("FIT");
                break;
            }
            case 69: {
                // Fetched once into a local, so the null test and the size test read the same
                // list.
                Vector packs = context.getPackages();
                if (packs != null && packs.size() > 0) {
                    AsuiReportPanelTopComponent reportFrame = context.findReport("Package Master List");
                    if (reportFrame == null) {
                        reportFrame = new AsuiReportPanelTopComponent();
                        reportFrame.setReportType("Package Master List");
                    }
                    reportFrame.open();
                    reportFrame.requestActive();
                } else {
                    DialogUtil.showMessage(context.getMainFrame(), "There is no data to show");
                }
                break;
            }
            case 70: {
                AsuiReportPanelTopComponent report = (AsuiReportPanelTopComponent) AppContext.getInstance().findTopComponent("Reorder Report");
                if (report == null) {
                    report = new AsuiReportPanelTopComponent();
                    report.setReportType("Reorder Report");
                }
                // setResponse(null) runs before open on every selection, whether the window was
                // found or newly made. Cases 406, 408, 409 and 410 do the same.
                report.setResponse(null);
                report.open();
                report.requestActive();
                break;
            }
            case 71: {
                // With login "O" the item list goes straight to ItemListPrinter, built with
                // whatever getItems returns, even null or empty. Only other logins get the data
                // test and the report window. A null login string throws at trim.
                if (context.getLoginFrom().trim().equals("O")) {
                    new ItemListPrinter(context.getItems());
                } else if (context.getItems() != null && context.getItems().size() > 0) {
                    AsuiReportPanelTopComponent report = context.findReport("Item List Report");
                    if (report == null) {
                        report = new AsuiReportPanelTopComponent();
                        report.setReportType("Item List Report");
                    }
                    report.open();
                    report.requestActive();
                    report.setVisible(true);
                } else {
                    DialogUtil.showMessage(context.getMainFrame(), "There is no data to show");
                }
                break;
            }
            case 73: {
                SummaryReportLauncher launcher = SummaryReportLauncher.getInstance();
                launcher.open("SSV");
                break;
            }
            case 74: {
                // With login "O" this case does nothing, not even a message.
                if (!context.getLoginFrom().trim().equals("O")) {
                    if (context.getSchemes() != null && context.getSchemes().size() > 0) {
                        AsuiReportPanelTopComponent report = context.findReport("Scheme Master");
                        if (report == null) {
                            report = new AsuiReportPanelTopComponent();
                            report.setReportType("Scheme Master");
                        }
                        report.open();
                        report.requestActive();
                        report.setVisible(true);
                    } else {
                        DialogUtil.showMessage(context.getMainFrame(), "There is no data to show");
                    }
                }
                break;
            }
            case 75: {
                AgeingReportLauncher launcher = AgeingReportLauncher.getInstance();
                launcher.open("COMPSL");
                break;
            }
            case 76: {
                SummaryReportLauncher launcher = SummaryReportLauncher.getInstance();
                launcher.open("PC");
                break;
            }
            case 77: {
                if (context.getStockSummary() != null && context.getStockSummary().size() > 0) {
                    AsuiReportPanelTopComponent report = context.findReport("Stock Summary Report");
                    if (report == null) {
                        report = new AsuiReportPanelTopComponent();
                        report.setReportType("Stock Summary Report");
                    }
                    report.open();
                    report.requestActive();
                    report.setVisible(true);
                } else {
                    DialogUtil.showMessage(context.getMainFrame(), "There is no data to show");
                }
                break;
            }
            case 78: {
                LedgerReportLauncher launcher = LedgerReportLauncher.getInstance();
                launcher.open("MA");
                break;
            }
            case 79: {
                // Cases 79 and 80 set keys "Issue" and "Receipt" before opening. isMenuVisible
                // hides both for dealers, sub-dealers and module 3 companies.
                ExChallanIssueTopComponent top = ExChallanIssueTopComponent.findInstance();
                top.setKey("Issue");
                top.open();
                top.requestActive();
                break;
            }
            case 80: {
                ExChallanReceiptTopComponent top = ExChallanReceiptTopComponent.findInstance();
                top.setKey("Receipt");
                top.open();
                top.requestActive();
                break;
            }
            case 91: {
                final int operation = DialogUtil.confirm(context.getMainFrame(), "Do you want to open Account Directory Report", "Account Directory Report");
                if (operation != JOptionPane.NO_OPTION) {
                    // The window is looked up through AppContext and cast to a report panel. A
                    // fresh one is built under the same name when none is registered.
                    AsuiReportPanelTopComponent report = (AsuiReportPanelTopComponent) AppContext.getInstance().findTopComponent("Account Directory");
                    if (report == null) {
                        report = new AsuiReportPanelTopComponent();
                        report.setReportType("Account Directory");
                    }
                    report.open();
                    report.requestActive();
                }
                break;
            }
            case 92: {
                PartyReportLauncher launcher = PartyReportLauncher.getInstance();
                launcher.open("ItemDetailSummary");
                break;
            }
            case 93: {
                RateReportLauncher launcher = RateReportLauncher.getInstance();
                launcher.open("GRADE_WISE_RATE");
                break;
            }
            case 94: {
                LedgerReportLauncher launcher = LedgerReportLauncher.getInstance();
                launcher.open("SMS_LOG");
                break;
            }
            case 95: {
                PartyReportLauncher launcher = PartyReportLauncher.getInstance();
                launcher.open("PIDT");
                break;
            }
            case 96: {
                AgeingReportLauncher launcher = AgeingReportLauncher.getInstance();
                launcher.open("dtAgeing");
                break;
            }
            case 97: {
                AsuiReportPanelTopComponent report = context.findReport("Credit Limit Report");
                if (report == null) {
                    report = new AsuiReportPanelTopComponent();
                    report.setReportType("Credit Limit Report");
                }
                report.open();
                report.requestActive();
                report.setVisible(true);
                break;
            }
            case 98: {
                // Cases 98 and 99 share the stock analysis dialog type, told apart only by the
                // mode set before showing.
                StockAnalysisDialog dialog = context.getDialogs().getStockAnalysisDialog(true);
                dialog.setMode("FMSA");
                dialog.setLocation(ColorHelper.centerOf(dialog.getSize()));
                dialog.setVisible(true);
                break;
            }
            case 99: {
                StockAnalysisDialog dialog = context.getDialogs().getStockAnalysisDialog(true);
                dialog.setMode("ABCA");
                dialog.setLocation(ColorHelper.centerOf(dialog.getSize()));
                dialog.setVisible(true);
                break;
            }
            case 100: {
                ItemTypeStyleManager manager = ItemTypeStyleManager.getInstance();
                manager.open("Execution_Rep");
                break;
            }
            case 101: {
                VoucherReportLauncher launcher = VoucherReportLauncher.getInstance();
                launcher.open("OQR");
                break;
            }
            case 102: {
                StockReportLauncher launcher = StockReportLauncher.getInstance();
                launcher.open("OrderReport");
                break;
            }
            case 103: {
                StockReportLauncher launcher = StockReportLauncher.getInstance();
                launcher.open("Lost_Sales");
                break;
            }
            case 104: {
                VoucherReportLauncher launcher = VoucherReportLauncher.getInstance();
                launcher.open("First_Fill");
                break;
            }
            case 105: {
                StockReportLauncher launcher = StockReportLauncher.getInstance();
                launcher.open("Order_Rel");
                break;
            }
            case 106: {
                // Cases 106, 112, 113 and 530 share the tax reports dialog type. Each sets its own
                // mode and title before showing it, so a dialog reused from another case is
                // switched over.
                TaxReportsDialog dialog = context.getDialogs().getTaxReportsDialog(true);
                dialog.setMode("TaxReports");
                dialog.setLocation(ColorHelper.centerOf(dialog.getSize()));
                dialog.setTitle("Tax Reports");
                dialog.setVisible(true);
                break;
            }
            case 107: {
                // A new PrinterConfigurator is built on each selection. Case 502 opens a "Printer
                // Configuration" report window instead.
                PrinterConfigurator configurator = new PrinterConfigurator();
                configurator.open();
                break;
            }
            case 108: {
                StockReportLauncher launcher = StockReportLauncher.getInstance();
                launcher.open("CSLT");
                break;
            }
            case 109: {
                AgeingReportLauncher launcher = AgeingReportLauncher.getInstance();
                launcher.open("PER_REP");
                break;
            }
            case 110: {
                StockReportLauncher launcher = StockReportLauncher.getInstance();
                launcher.open("CIR");
                break;
            }
            case 111: {
                ItemTaxReportLauncher launcher = ItemTaxReportLauncher.getInstance();
                launcher.open("SD_COPY");
                break;
            }
            case 112: {
                TaxReportsDialog vatdialog = context.getDialogs().getTaxReportsDialog(true);
                vatdialog.setMode("VatReturns");
                vatdialog.setLocation(ColorHelper.centerOf(vatdialog.getSize()));
                vatdialog.setTitle("Tax Reports");
                vatdialog.setVisible(true);
                break;
            }
            case 113: {
                TaxReportsDialog exdialog = context.getDialogs().getTaxReportsDialog(true);
                exdialog.setMode("ExReturns");
                exdialog.setLocation(ColorHelper.centerOf(exdialog.getSize()));
                exdialog.setTitle("Excise Returns");
                exdialog.setVisible(true);
                break;
            }
            case 114: {
                VoucherReportLauncher launcher = VoucherReportLauncher.getInstance();
                launcher.open("STL");
                break;
            }
            case 115: {
                VoucherReportLauncher launcher = VoucherReportLauncher.getInstance();
                launcher.open("GSTL");
                break;
            }
            case 116: {
                // Cases 116, 122, 129, 130 and 337, and openQuotaReport for case 420, share
                // MasterListLauncher with one code string each.
                MasterListLauncher launcher = MasterListLauncher.getInstance();
                launcher.open("Narrations");
                break;
            }
            case 117: {
                if (selectedNode.isLeaf()) {
                    TaxMasterTopComponent top = TaxMasterTopComponent.findInstance();
                    top.open();
                    top.requestActive();
                }
                break;
            }
            case 118: {
                if (selectedNode.isLeaf()) {
                    PackageMasterDialog packagedialog = context.getDialogs().getPackageMasterDialog(true);
                    packagedialog.setLocation(ColorHelper.centerOf(packagedialog.getSize()));
                    packagedialog.setTitle("Package Master : bookkeeper.example");
                    packagedialog.setVisible(true);
                }
                break;
            }
            case 119: {
                if (selectedNode.isLeaf()) {
                    // On a leaf, the shared type dialog opens in "TypeMaster" mode. On a branch
                    // node the list launcher opens with "HO_INFO_STRF" instead. Case 576 reuses
                    // getTypeDialog with mode "Item_Attributes" and no leaf test.
                    MasterListDialog typeDialog = AppContext.getInstance().getTypeDialog(true);
                    typeDialog.setMode("TypeMaster");
                    typeDialog.setLocation(ColorHelper.centerOf(typeDialog.getSize()));
                    typeDialog.setVisible(true);
                } else {
                    ListReportLauncher listReportLauncher = ListReportLauncher.getInstance();
                    listReportLauncher.open("HO_INFO_STRF");
                }
                break;
            }
            case 120: {
                if (selectedNode.isLeaf()) {
                    MasterListDialog styledialog = AppContext.getInstance().getStyleDialog(true);
                    styledialog.setMode("StyleMaster");
                    styledialog.setLocation(ColorHelper.centerOf(styledialog.getSize()));
                    styledialog.setVisible(true);
                }
                break;
            }
            case 121: {
                if (selectedNode.isLeaf()) {
                    CollectionBoyManager mgr = CollectionBoyManager.getInstance();
                    mgr.open("Collection_Boy");
                }
                break;
            }
            case 122: {
                MasterListLauncher launcher = MasterListLauncher.getInstance();
                launcher.open("Stream");
                break;
            }
            case 123: {
                StockReportLauncher launcher = StockReportLauncher.getInstance();
                launcher.open("GADA");
                break;
            }
            case 124: {
                if (selectedNode.isLeaf()) {
                    ChequeConfigDialog chequedialog = context.getDialogs().getChequeConfigDialog(true);
                    chequedialog.setLocation(ColorHelper.centerOf(chequedialog.getSize()));
                    chequedialog.setTitle("Cheque Printing Configuration");
                    chequedialog.setVisible(true);
                }
                break;
            }
            case 125: {
                // Delegates entirely to ReportMenuHelper, passing the context.
                ReportMenuHelper.openGroupDiscountReport(context);
                break;
            }
            case 126: {
                if (selectedNode.isLeaf()) {
                    SettingsDialog config = context.getDialogs().getSettingsDialog(true);
                    config.setLocation(ColorHelper.centerOf(config.getSize()));
                    config.setVisible(true);
                }
                break;
            }
            case 127: {
                // Sends a request with action "VCI" and opens nothing here.
                VoucherInfoMessage vocsetting = new VoucherInfoMessage();
                vocsetting.setAction("VCI");
                context.send(vocsetting);
                break;
            }
            case 128: {
                AsuiReportPanelTopComponent report = context.findReport("Account Item Group Taxes Report");
                if (report == null) {
                    report = new AsuiReportPanelTopComponent();
                    report.setReportType("Account Item Group Taxes Report");
                }
                report.open();
                report.requestActive();
                report.setVisible(true);
                break;
            }
            case 129: {
                if (selectedNode.isLeaf()) {
                    MasterListLauncher launcher = MasterListLauncher.getInstance();
                    launcher.open("Status");
                }
                break;
            }
            case 130: {
                MasterListLauncher launcher = MasterListLauncher.getInstance();
                launcher.open("Occupation");
                break;
            }
            case 131: {
                if (selectedNode.isLeaf()) {
                    // Title and resizable are set after setVisible returns, which for a modal
                    // dialog is after the user closes it. Case 470 uses the same order.
                    TaxationDialog taxDialog = context.getDialogs().getTaxationDialog(true);
                    taxDialog.setLocation(ColorHelper.centerOf(taxDialog.getSize()));
                    taxDialog.setVisible(true);
                    taxDialog.setTitle("Taxation Dialog:www.bookkeeper.example");
                    taxDialog.setResizable(false);
                }
                break;
            }
            case 246: {
                if (selectedNode.isLeaf()) {
                    InventoryConsumptionTopComponent top = InventoryConsumptionTopComponent.findInstance();
                    top.open();
                    top.requestActive();
                }
                break;
            }
            case 247: {
                ItemTypeStyleManager manager = ItemTypeStyleManager.getInstance();
                manager.open("ItemTypeStyleList");
                break;
            }
            case 248: {
                if (selectedNode.isLeaf()) {
                    // A new ItemDialog is built for each selection rather than taken from
                    // getDialogs. The first centerOf result is discarded, and the location is
                    // taken only after setSize, so centring uses the 400 by 400 size.
                    ItemDialog itemDialog = new ItemDialog(context);
                    ColorHelper.centerOf(itemDialog.getSize());
                    itemDialog.setSize(400, 400);
                    itemDialog.setLocation(ColorHelper.centerOf(itemDialog.getSize()));
                    itemDialog.setVisible(true);
                }
                break;
            }
            case 249: {
                AgeingReportLauncher ageReport = AgeingReportLauncher.getInstance();
                ageReport.open("ASS");
                break;
            }
            case 250: {
                SummaryReportLauncher summaryLauncher = SummaryReportLauncher.getInstance();
                summaryLauncher.open("SSQ");
                break;
            }
            case 251: {
                StockReportLauncher report = StockReportLauncher.getInstance();
                report.open("ItemSale");
                break;
            }
            case 252: {
                // isMenuVisible shows this case, like 500 and 669, only when the session has
                // barcodes enabled.
                AsuiReportPanelTopComponent report = context.findReport("BarCode Configuration Report");
                if (report == null) {
                    report = new AsuiReportPanelTopComponent();
                    report.setReportType("BarCode Configuration Report");
                }
                report.open();
                report.requestActive();
                report.setVisible(true);
                break;
            }
            case 253: {
                // context.getDialogs() is evaluated before the argument, so reaching the argument
                // means context is not null, and the argument is always true.
                ProvisionReportDialog rep = context.getDialogs().getProvisionReportDialog(context != null);
                rep.setMode("PROV_REPORTS");
                rep.setLocation(ColorHelper.centerOf(rep.getSize()));
                rep.setVisible(true);
                break;
            }
            case 260: {
                if (selectedNode.isLeaf()) {
                    Fin_JournalTopComponent top = Fin_JournalTopComponent.findInstance();
                    top.open();
                    top.requestActive();
                }
                break;
            }
            case 310: {
                AsuiReportPanelTopComponent report = context.findReport("Item Allocation Report");
                if (report == null) {
                    report = new AsuiReportPanelTopComponent();
                    report.setReportType("Item Allocation Report");
                }
                report.open();
                report.requestActive();
                report.setVisible(true);
                break;
            }
            case 318: {
                LedgerReportLauncher launcher = LedgerReportLauncher.getInstance();
                launcher.open("GSTREVERSE");
                break;
            }
            case 328: {
                // Opens the purchase order window only when not already open, then sets key "VOR"
                // afterwards. Case 9 sets its flag before open.
                PurchaseOrderTopComponent top = PurchaseOrderTopComponent.findInstance();
                if (!top.isOpened()) {
                    top.open();
                }
                top.setKey("VOR");
                top.requestActive();
                break;
            }
            case 329: {
                StockReportLauncher launcher = StockReportLauncher.getInstance();
                launcher.open("VOR_PO");
                break;
            }
            case 331: {
                AsuiReportPanelTopComponent reportFrame = context.findReport("Customer Bank Detail Report");
                if (reportFrame == null) {
                    reportFrame = new AsuiReportPanelTopComponent();
                    reportFrame.setReportType("Customer Bank Detail Report");
                }
                reportFrame.open();
                // The response is an empty RegisterReport set after open, so the window gets a new
                // blank response on every selection.
                RegisterReport msg = new RegisterReport();
                reportFrame.setResponse(msg);
                reportFrame.requestActive();
                reportFrame.setVisible(true);
                break;
            }
            case 337: {
                MasterListLauncher launcher = MasterListLauncher.getInstance();
                launcher.open("ClearReason");
                break;
            }
            case 339: {
                AsuiReportPanelTopComponent reportFrame = context.findReport("Alternate List Report");
                if (reportFrame == null) {
                    reportFrame = new AsuiReportPanelTopComponent();
                    reportFrame.setReportType("Alternate List Report");
                }
                reportFrame.open();
                reportFrame.requestActive();
                reportFrame.setVisible(true);
                break;
            }
            case 341: {
                StockReportLauncher launcher = StockReportLauncher.getInstance();
                launcher.open("Show_Reminder");
                break;
            }
            case 342: {
                PendingInvoiceLauncher.getInstance().open(false, "Pending_Invoice");
                break;
            }
            case 344: {
                CityMasterLauncher launcher = CityMasterLauncher.getInstance();
                launcher.open("City_Master");
                break;
            }
            case 350: {
                AgeingReportLauncher launcher = AgeingReportLauncher.getInstance();
                launcher.open("SD_NO_TAX");
                break;
            }
            case 372: {
                LedgerReportLauncher ledRept = LedgerReportLauncher.getInstance();
                ledRept.open("TDS");
                break;
            }
            case 376: {
                StockReportLauncher launcher = StockReportLauncher.getInstance();
                launcher.open("Target_Report");
                break;
            }
            case 405: {
                // The master setup dialog is fetched, centred and shown, with no mode or title set
                // here.
                MasterSetupDialog setupDialog = context.getDialogs().getMasterSetupDialog(true);
                setupDialog.setLocation(ColorHelper.centerOf(setupDialog.getSize()));
                setupDialog.setVisible(true);
                break;
            }
            case 406: {
                AsuiReportPanelTopComponent discountScheme = context.findReport("Rate Adjustment Schemes Report");
                if (discountScheme == null) {
                    discountScheme = new AsuiReportPanelTopComponent();
                    discountScheme.setReportType("Rate Adjustment Schemes Report");
                }
                discountScheme.setResponse(null);
                discountScheme.open();
                discountScheme.requestActive();
                discountScheme.setVisible(true);
                break;
            }
            case 407: {
                ItemRules.getInstance();
                // Passes the upper-cased text "SPARES" with true, and the boolean result is
                // ignored. isMenuVisible offers this case only when getHo_id() is above 0.
                ItemRules.checkItemType("spares".toUpperCase(), true);
                break;
            }
            case 408: {
                AsuiReportPanelTopComponent groupAdjustment = context.findReport("Group Adjustments Scheme");
                if (groupAdjustment == null) {
                    groupAdjustment = new AsuiReportPanelTopComponent();
                    groupAdjustment.setReportType("Group Adjustments Scheme");
                }
                groupAdjustment.setResponse(null);
                groupAdjustment.open();
                groupAdjustment.requestActive();
                groupAdjustment.setVisible(true);
                break;
            }
            case 409: {
                // When templates are null or empty, only a "LETTER_FORMATS" request is sent and
                // nothing opens. The report window opens on a later selection, once
                // getLetterTemplates returns a non-empty list.
                if (context.getLetterTemplates() != null && !context.getLetterTemplates().isEmpty()) {
                    if (context.getLetterTemplates() != null && !context.getLetterTemplates().isEmpty()) {

                        AsuiReportPanelTopComponent letterTemplate =
                                context.findReport("Letter Template");
                        if (letterTemplate == null) {
                            letterTemplate =
                                    new AsuiReportPanelTopComponent();
                            letterTemplate.setReportType("Letter Template");
                        }
                        letterTemplate.setResponse(null);
                        letterTemplate.open();
                        letterTemplate.requestActive();
                        letterTemplate.setVisible(true);
                    }
                } else {
                    // templates are not loaded yet, request them first
                    RegisterReport transfer = new RegisterReport();
                    transfer.setReportType("LETTER_FORMATS");
                    context.send(transfer);
                }
                break;
            }
            case 410: {
                AsuiReportPanelTopComponent gradeSchemeRep = context.findReport("Scheme Grade Realtion");
                if (gradeSchemeRep == null) {
                    gradeSchemeRep = new AsuiReportPanelTopComponent();
                    gradeSchemeRep.setReportType("Scheme Grade Realtion");
                }
                gradeSchemeRep.setResponse(null);
                gradeSchemeRep.open();
                gradeSchemeRep.requestActive();
                gradeSchemeRep.setVisible(true);
                break;
            }
            case 418: {
                AgeingReportLauncher launcher = AgeingReportLauncher.getInstance();
                launcher.open("AAS_SELFI");
                break;
            }
            case 419: {
                AgeingReportLauncher launcher = AgeingReportLauncher.getInstance();
                launcher.open("GAB_SELFI");
                break;
            }
            case 420: {
                // Delegates to openQuotaReport.
                openQuotaReport();
                break;
            }
            case 421: {
                LedgerReportLauncher launcher = LedgerReportLauncher.getInstance();
                launcher.open("STOCK_ON_DATE");
                break;
            }
            case 426: {
                RegisterReport costSheet = new RegisterReport();
                // Sends an item cost sheet request for the current period's dates as returned,
                // with no window opened here.
                costSheet.setFromDate(context.getPeriod().getFromDate());
                costSheet.setToDate(context.getPeriod().getToDate());
                costSheet.setReportType("ITEM_COST_SHEET");
                context.send(costSheet);
                break;
            }
            case 438: {
                ServiceDialog serviceDialog = ServiceDialog.getInstance();
                // reload is called before every showing, and centring uses the size the dialog has
                // at that point.
                serviceDialog.reload();
                serviceDialog.setLocation(ColorHelper.centerOf(serviceDialog.getSize()));
                serviceDialog.setVisible(true);
                break;
            }
            case 439: {
                AsuiReportPanelTopComponent report = context.findReport("ItemAlternateUnitRelationReport");
                if (report == null) {
                    report = new AsuiReportPanelTopComponent();
                    report.setReportType("ItemAlternateUnitRelationReport");
                }
                report.open();
                report.requestActive();
                report.setVisible(true);
                break;
            }
            case 444: {
                // The designation dialog gets module "FIN" on each selection before it is centred
                // and shown.
                DesignationDialog designationDialog = context.getDialogs().getDesignationDialog(true);
                designationDialog.setModule("FIN");
                designationDialog.setLocation(ColorHelper.centerOf(designationDialog.getSize()));
                designationDialog.setTitle("Designation Master: bookkeeper.example");
                designationDialog.setVisible(true);
                break;
            }
            case 447: {
                // The request has action "Item_Impact" and module "FIN". Cases 553, 652, 654 and
                // 737 send the same message type without a module name.
                AltUnitReportMessage request = new AltUnitReportMessage();
                request.setAction("Item_Impact");
                request.setModuleName("FIN");
                context.send(request);
                break;
            }
            case 449: {
                ItemTypeStyleManager manager = ItemTypeStyleManager.getInstance();
                manager.open("FLOW_ANALYSIS_CONS");
                break;
            }
            case 450: {
                LedgerReportLauncher launcher = LedgerReportLauncher.getInstance();
                launcher.open("ITEM_MOVEMENT");
                break;
            }
            case 466: {
                // A static call, so no window reference is kept in this class.
                TransportMasterLauncher.show();
                break;
            }
            case 467: {
                final int operation = DialogUtil.confirm(context.getMainFrame(), "Do you want to open Transport Rate Report", "Transport Rate Report");
                if (operation != JOptionPane.NO_OPTION) {
                    AsuiReportPanelTopComponent report = context.findReport("Transport Rate Report");
                    if (report == null) {
                        report = new AsuiReportPanelTopComponent();
                        report.setReportType("Transport Rate Report");
                    }
                    report.open();
                    report.requestActive();
                    report.setVisible(true);
                }
                break;
            }
            case 469: {
                if (selectedNode.isLeaf()) {
                    // Same pattern as case 12, with the sale journal window and key "SAL".
                    JournalSaleInvoiceTopComponent top = JournalSaleInvoiceTopComponent.findInstance();
                    if (top == null) {
                        top = new JournalSaleInvoiceTopComponent();
                    }
                    top.setKey("SAL");
                    top.open();
                    top.requestActive();
                }
                break;
            }
            case 470: {
                if (selectedNode.isLeaf()) {
                    MasterConfigDialog masterConfigDialog = context.getDialogs().getMasterConfigDialog(true);
                    masterConfigDialog.setLocation(ColorHelper.centerOf(masterConfigDialog.getSize()));
                    masterConfigDialog.setVisible(true);
                    masterConfigDialog.setTitle("Master Configuration : Dialog:www.bookkeeper.example");
                    masterConfigDialog.setResizable(false);
                }
                break;
            }
            case 471: {
                // Calls DataService.getInstance() directly. The context field holds what that same
                // call returned when this object was built.
                DataService.getInstance().openAccountCreation("All");
                break;
            }
            case 472: {
                if (this.settings.getModule() != 3) {
                    // Module 3 makes this case do nothing. The dialog is stored in the itemDialog
                    // field and gets group id 0, while the item creation path in handleMenuAction
                    // sets the id of the chosen group.
                    itemDialog = DataService.getInstance().getDialogs().getItemDialog(true);
                    itemDialog.setGroupId(0L);
                    itemDialog.setLocation(ColorHelper.centerOf(itemDialog.getSize()));
                    itemDialog.setTitle("Item Creation : bookkeeper.example");
                    itemDialog.setVisible(true);
                }
                break;
            }
            case 473: {
                if (this.settings.getModule() != 3) {
                    this.bookDialog = DataService.getInstance().getDialogs().getBookDialog(true);
                    // saleBook stays true, so this is the sale-book form. Case 474 passes false
                    // for the purchase-book form.
                    this.bookDialog.setSaleBook(this.saleBook);
                    bookDialog.setLocation(ColorHelper.centerOf(bookDialog.getSize()));
                    bookDialog.setTitle("Book Creation : bookkeeper.example");
                    bookDialog.setVisible(true);
                }
                break;
            }
            case 474: {
                if (this.settings.getModule() != 3) {
                    // Same as case 473 but with setSaleBook(false), so the form is for a purchase
                    // book. Both store the dialog in the bookDialog field.
                    this.bookDialog = DataService.getInstance().getDialogs().getBookDialog(true);
                    this.bookDialog.setSaleBook(false);
                    bookDialog.setLocation(ColorHelper.centerOf(bookDialog.getSize()));
                    bookDialog.setTitle("Book Creation : bookkeeper.example");
                    bookDialog.setVisible(true);
                }
                break;
            }
            case 482: {
                StockReportLauncher launcher = StockReportLauncher.getInstance();
                launcher.open("DSR");
                break;
            }
            case 494: {
                LedgerReportLauncher launcher = LedgerReportLauncher.getInstance();
                launcher.open("Cash_Flow");
                break;
            }
            case 495: {
                ItemTypeStyleManager manager = ItemTypeStyleManager.getInstance();
                manager.open("LAST_TRANSACTION_REPORT");
                break;
            }
            case 497: {
                if (selectedNode.isLeaf()) {
                    // Only a leaf opens the address printing dialog.
                    AddressConfigDialog addressConfigDialog = context.getDialogs().getAddressConfigDialog(true);
                    addressConfigDialog.setLocation(ColorHelper.centerOf(addressConfigDialog.getSize()));
                    addressConfigDialog.setTitle("Address Printing Configuration");
                    addressConfigDialog.setVisible(true);
                }
                break;
            }
            case 500: {
                // The barcode set window is reused by name, like the other report cases.
                AsuiReportPanelTopComponent barReport = context.findReport("Barcode Set");
                if (barReport == null) {
                    barReport = new AsuiReportPanelTopComponent();
                    barReport.setReportType("Barcode Set");
                }
                barReport.open();
                barReport.requestActive();
                barReport.setVisible(true);
                break;
            }
            case 502: {
                AsuiReportPanelTopComponent report = context.findReport("Printer Configuration");
                if (report == null) {
                    report = new AsuiReportPanelTopComponent();
                    report.setReportType("Printer Configuration");
                }
                report.open();
                report.requestActive();
                report.setVisible(true);
                break;
            }
            case 507: {
                final int operation = DialogUtil.confirm(context.getMainFrame(), "Do you want to apply Complete Repost.", "Re-post Complete");
                if (operation == JOptionPane.YES_OPTION) {
                    RepostMessage messg = new RepostMessage();
                    messg.setAction("RPost_New");
                    messg.setCompanyId(context.getCompany().getId());
                    messg.setModuleName("FIN");
                    context.send(messg);
                }
                break;
            }
            case 508: {
                AsuiReportPanelTopComponent rateRelation = context.findReport("Rate Relation");
                if (rateRelation == null) {
                    rateRelation = new AsuiReportPanelTopComponent();
                    rateRelation.setReportType("Rate Relation");
                }
                rateRelation.open();
                rateRelation.requestActive();
                rateRelation.setVisible(true);
                break;
            }
            case 518: {
                StockReportLauncher launcher = StockReportLauncher.getInstance();
                launcher.open("ADC_STOCK_AUDIT_REPORT");
                break;
            }
            case 519: {
                StockReportLauncher launcher = StockReportLauncher.getInstance();
                launcher.open("STOCK_AUDIT_REPORT");
                break;
            }
            case 523: {
                // When no import substitutes are loaded, only a request is sent. The report window
                // opens on a later selection, after getLoadedCount has become non-zero.
                if (ClientConfig.getInstance().getImportSubstitutes().getLoadedCount() == 0) {
                    AltUnitReportMessage request = new AltUnitReportMessage();
                    request.setAction("GET_IMPORT_SUBS_REP");
                    request.setModuleName("FIN");
                    context.send(request);
                } else {
                    AsuiReportPanelTopComponent report = context.findReport("Import Substitute");
                    if (report == null) {
                        report = new AsuiReportPanelTopComponent();
                        report.setReportType("Import Substitute");
                    }
                    report.open();
                    report.requestActive();
                    report.setVisible(true);
                }
                break;
            }
            case 527: {
                AsuiReportPanelTopComponent report = context.findReport("HSN Code Report");
                if (report == null) {
                    report = new AsuiReportPanelTopComponent();
                    report.setReportType("HSN Code Report");
                }
                report.open();
                report.requestActive();
                // No server request is made: the report's response is built here from the
                // "HsnCodes" list in LookupCache. It is set after the window is opened, on every
                // selection.
                AltUnitReportMessage response = new AltUnitReportMessage();
                response.setData(LookupCache.getInstance().getList("HsnCodes"));
                report.setResponse(response);
                report.setVisible(true);
                break;
            }
            case 530: {
                TaxReportsDialog gstdialog = context.getDialogs().getTaxReportsDialog(true);
                gstdialog.setMode("GST_Returns");
                gstdialog.setLocation(ColorHelper.centerOf(gstdialog.getSize()));
                gstdialog.setTitle("GST Reports");
                gstdialog.setVisible(true);
                break;
            }
            case 531: {
                LedgerReportLauncher ledgerReportLauncher = LedgerReportLauncher.getInstance();
                ledgerReportLauncher.open("SD_Return_Claim");
                break;
            }
            case 545: {
                StockReportLauncher launcher = StockReportLauncher.getInstance();
                launcher.open("MATERIAL_HOLDING_REP");
                break;
            }
            case 549: {
                StockReportLauncher stockReportLauncher = StockReportLauncher.getInstance();
                stockReportLauncher.open("ESI");
                break;
            }
            case 550: {
                StockReportLauncher stockReportLauncher = StockReportLauncher.getInstance();
                stockReportLauncher.open("PF");
                break;
            }
            case 552: {
                // The lookup goes through DataService.getInstance() rather than the context field,
                // with the same reuse-or-create pattern.
                AsuiReportPanelTopComponent report = DataService.getInstance().findReport("Rate Taxes Relation Report");
                if (report == null) {
                    report = new AsuiReportPanelTopComponent();
                    report.setReportType("Rate Taxes Relation Report");
                }
                report.open();
                report.requestActive();
                report.setVisible(true);
                break;
            }
            case 553: {
                AltUnitReportMessage message = new AltUnitReportMessage();
                message.setAction("LEDGER_IMPORT");
                context.send(message);
                break;
            }
            case 557: {
                AsuiReportPanelTopComponent report = context.findReport("Periodical Vou Report");
                if (report == null) {
                    report = new AsuiReportPanelTopComponent();
                    report.setReportType("Periodical Vou Report");
                }
                report.open();
                report.requestActive();
                report.setVisible(true);
                break;
            }
            case 558: {
                StockReportLauncher launcher = StockReportLauncher.getInstance();
                launcher.open("Audit_Gst_Invoices");
                break;
            }
            case 569: {
                // Shown without an agent name. The "Agent" branch of handleMenuAction fetches the
                // same dialog type through the context field and sets the name first.
                AgentDialog agentDialog = DataService.getInstance().getDialogs().getAgentDialog(true);
                agentDialog.setLocation(ColorHelper.centerOf(agentDialog.getSize()));
                agentDialog.setVisible(true);
                break;
            }
            case 576: {
                MasterListDialog attributeDialog = AppContext.getInstance().getTypeDialog(true);
                attributeDialog.setMode("Item_Attributes");
                attributeDialog.setLocation(ColorHelper.centerOf(attributeDialog.getSize()));
                attributeDialog.setVisible(true);
                break;
            }
            case 577: {
                AsuiReportPanelTopComponent report = context.findReport("Item Attributes Relation Report");
                if (report == null) {
                    report = new AsuiReportPanelTopComponent();
                    report.setReportType("Item Attributes Relation Report");
                }
                report.open();
                report.requestActive();
                report.setVisible(true);
                break;
            }
            case 578: {
                // Permission 25 is tested first, so with both 25 and 18 enabled only the
                // "GET_PUR_ITEM_ATTRIB_DETAIL" request goes out. The report window opens directly
                // only when neither is enabled. isMenuVisible hides this case unless attributes
                // are enabled.
                if (Permissions.isEnabled(25)) {
                    AltUnitReportMessage request = new AltUnitReportMessage();
                    request.setAction("GET_PUR_ITEM_ATTRIB_DETAIL");
                    context.send(request);
                } else if (Permissions.isEnabled(18)) {
                    AltUnitReportMessage request = new AltUnitReportMessage();
                    request.setAction("ITS_ATTRIBUTE_DETAIL_AUTO");
                    request.setModuleName("FIN");
                    context.send(request);
                } else {
                    AsuiReportPanelTopComponent barReport = context.findReport("Attribute Wise Stock Report");
                    if (barReport == null) {
                        barReport = new AsuiReportPanelTopComponent();
                        barReport.setReportType("Attribute Wise Stock Report");
                    }
                    barReport.open();
                    barReport.requestActive();
                    barReport.setVisible(true);
                }
                break;
            }
            case 579: {
                LedgerReportLauncher launcher = LedgerReportLauncher.getInstance();
                launcher.open("EWAY_LOG_REPORT");
                break;
            }
            case 580: {
                ItemTypeStyleManager manager = ItemTypeStyleManager.getInstance();
                manager.open("ACCTS");
                break;
            }
            case 581: {
                AsuiReportPanelTopComponent report = context.findReport("Foreign Currency Report");
                if (report == null) {
                    report = new AsuiReportPanelTopComponent();
                    report.setReportType("Foreign Currency Report");
                }
                report.open();
                report.requestActive();
                report.setVisible(true);
                break;
            }
            case 582: {
                AsuiReportPanelTopComponent report = context.findReport("Commission Rate Report");
                if (report == null) {
                    report = new AsuiReportPanelTopComponent();
                    report.setReportType("Commission Rate Report");
                }
                report.open();
                report.requestActive();
                report.setVisible(true);
                break;
            }
            case 583: {
                AltUnitReportMessage request = new AltUnitReportMessage();
                // The range runs from the context start date to the current system time, both
                // through toSqlDate, with the company's branch id and filter "ALL".
                request.setFromDate(AppPreferences.toSqlDate(context.getStartDate()));
                request.setToDate(AppPreferences.toSqlDate(Calendar.getInstance().getTime()));
                request.setBranchId(context.getCompany().getBranchId());
                request.setAction("D_UNFLAG");
                request.setFilter("ALL");
                context.send(request);
                break;
            }
            case 584: {
                AsuiReportPanelTopComponent report = (AsuiReportPanelTopComponent) AppContext.getInstance().findTopComponent("Tour Chart Report");
                if (report == null) {
                    report = new AsuiReportPanelTopComponent();
                    report.setReportType("Tour Chart Report");
                }
                report.open();
                report.requestActive();
                report.setVisible(true);
                break;
            }
            case 587: {
                StockReportLauncher launcher = StockReportLauncher.getInstance();
                launcher.open("GRI");
                break;
            }
            case 604: {
                StockReportLauncher launcher = StockReportLauncher.getInstance();
                launcher.open("OPNG_STOCK_ADJ_REPORT");
                break;
            }
            case 605: {
                LedgerReportLauncher launcher = LedgerReportLauncher.getInstance();
                launcher.open("PAYMENT_PLANNING");
                break;
            }
            case 607: {
                ItemTypeStyleManager manager = ItemTypeStyleManager.getInstance();
                manager.open("CONTRIBUTION_REPORT");
                break;
            }
            case 608: {
                ListReportLauncher listReportLauncher = ListReportLauncher.getInstance();
                listReportLauncher.open("Voucher_List");
                break;
            }
            case 611: {
                LedgerReportLauncher ledgerReportLauncher = LedgerReportLauncher.getInstance();
                ledgerReportLauncher.open("Adjustment_discre");
                break;
            }
            case 614: {
                if (Permissions.getPartnerCompanyId() > 0) {
                    AltUnitReportMessage request = new AltUnitReportMessage();
                    // Dates come from AppContext's current company settings rather than the
                    // settings field. The request goes through AppContext.send rather than
                    // context.send.
                    request.setFromDate(AppContext.getInstance().getCompanySettings().getFromDate());
                    request.setToDate(AppContext.getInstance().getCompanySettings().getToDate());
                    request.setAction("GET_BUDDY_SALES");
                    request.setPartnerId(Permissions.getPartnerCompanyId());
                    request.setModuleName("FIN");
                    AppContext.getInstance().send(request);
                }
                break;
            }
            case 616: {
                RegisterReport trialbalance = new RegisterReport();
                trialbalance.setReportType("TB");
                AsuiReportPanelTopComponent current_trial_reportFrame = context.findReport("Current Trial Balance");
                if (current_trial_reportFrame == null) {
                    current_trial_reportFrame = new AsuiReportPanelTopComponent();
                    current_trial_reportFrame.setReportType("Current Trial Balance");
                }
                current_trial_reportFrame.open();
                current_trial_reportFrame.setResponse(trialbalance);
                current_trial_reportFrame.requestActive();
                break;
            }
            case 618: {
                AsuiReportPanelTopComponent report = context.findReport("Cheque Book List");
                if (report == null) {
                    report = new AsuiReportPanelTopComponent();
                    report.setReportType("Cheque Book List");
                }
                report.open();
                report.requestActive();
                break;
            }
            case 622: {
                FinancialYearDialog yearDialog = DataService.getInstance().getDialogs().getFinancialYearDialog(true);
                // The year list is passed in before loadYears, and editing and manage mode are
                // switched on. Everything is set before setVisible.
                yearDialog.setYears(DataService.getInstance().getFinancialYears());
                yearDialog.setLocation(ColorHelper.centerOf(yearDialog.getSize()));
                yearDialog.setEditable(true);
                yearDialog.loadYears();
                yearDialog.setTitle("Company Finacial years : bookkeeper.example");
                yearDialog.setManageMode(true);
                yearDialog.setVisible(true);
                break;
            }
            case 632: {
                StockReportLauncher launcher = StockReportLauncher.getInstance();
                launcher.open("stockAnalysisBillWise");
                break;
            }
            case 643: {
                StockReportLauncher launcher = StockReportLauncher.getInstance();
                launcher.open("pdcReport");
                break;
            }
            case 646: {
                StockReportLauncher launcher = StockReportLauncher.getInstance();
                launcher.open("GoodsInTranSit");
                break;
            }
            case 647: {
                AgeingReportLauncher launcher = AgeingReportLauncher.getInstance();
                launcher.open("NO_ADJUST_REP");
                break;
            }
            case 648: {
                LedgerReportLauncher launcher = LedgerReportLauncher.getInstance();
                launcher.open("PVA");
                break;
            }
            case 650: {
                AsuiReportPanelTopComponent report = context.findReport("Mobile Access Report");
                if (report == null) {
                    report = new AsuiReportPanelTopComponent();
                    report.setReportType("Mobile Access Report");
                }
                report.open();
                report.requestActive();
                break;
            }
            case 652: {
                AltUnitReportMessage message = new AltUnitReportMessage();
                message.setAction("GET_ALL_TAX_POLICY");
                context.send(message);
                break;
            }
            case 653: {
                LedgerReportLauncher ledgerReportLauncher = LedgerReportLauncher.getInstance();
                ledgerReportLauncher.open("DISHONOUR_CHEQUE");
                break;
            }
            case 654: {
                AltUnitReportMessage message = new AltUnitReportMessage();
                message.setAction("GET_ALL_INTE_POLICY");
                context.send(message);
                break;
            }
            case 659: {
                ServiceLauncher.open();
                break;
            }
            case 661: {
                StockReportLauncher launcher = StockReportLauncher.getInstance();
                launcher.open("Assign_work_Report");
                break;
            }
            case 669: {
                BarcodeConfigDialog barcodedialog = context.getDialogs().getBarcodeConfigDialog(true);
                barcodedialog.setLocation(ColorHelper.centerOf(barcodedialog.getSize()));
                barcodedialog.setTitle("Barcode Printing Configuration");
                barcodedialog.setVisible(true);
                break;
            }
            case 674: {
                ClearingStatementDialog dialog = DataService.getInstance().getDialogs().getClearingStatementDialog(true);
                dialog.setMode("SUPPLIER_REP");
                dialog.setTitle("Clearing Statement");
                dialog.setLocation(ColorHelper.centerOf(dialog.getSize()));
                dialog.setVisible(true);
                break;
            }
            case 677: {
                LedgerReportLauncher ledRept = LedgerReportLauncher.getInstance();
                ledRept.open("TCS");
                break;
            }
            case 691: {
                ItemTypeStyleManager manager = ItemTypeStyleManager.getInstance();
                manager.open("SAAR");
                break;
            }
            case 695: {
                final int operation = DialogUtil.confirm(context.getMainFrame(), "Do you want to open Consumption Discrepancy Report",
                        "Consumption Discrepancy Report");
                if (operation != JOptionPane.NO_OPTION) {
                    DiscrepancyReportMessage request = new DiscrepancyReportMessage();
                    request.setAction("AccountPurWrong");
                    context.getDateFormatter();
                    // The range starts at the context start date and ends at the current time,
                    // both formatted through the static DateFormatter.format. The getDateFormatter
                    // results are not used.
                    request.setFromDate(DateFormatter.format(context.getStartDate()));
                    context.getDateFormatter();
                    request.setToDate(DateFormatter.format(new Date()));
                    context.send(request);
                }
                break;
            }
            case 724: {
                StockReportLauncher launcher = StockReportLauncher.getInstance();
                launcher.open("ITS_MISMATCH");
                break;
            }
            case 733: {
                // Both GSTN authorization on the session and a non-blank GSTIN, as returned
                // through StringMatchUtils.nullToEmpty, are required. Without them only "Not Authorized!" is
                // shown.
                if (AppContext.getInstance().getSession().isGstnAuthorized() && !StringMatchUtils.nullToEmpty(AppContext.getInstance().getSession().getGstDetails().getGstin()).trim().isEmpty()) {

                    final AltUnitReportMessage request = new AltUnitReportMessage();
                    request.setAction("GET_GSTN_FILE_TRACK");
                    request.setModuleName("FIN");

                    // show the cached tracking data when both parts are available
                    if (TrackingCache.getInstance().get("GET_GSTN_FILE_TRACK") != null
                            && TrackingCache.getInstance().get("GET_GSTN_FILE_TRACK_SBOOK") != null) {
                        AsuiReportPanelTopComponent report = context.findReport("Returns Status Report");
                        if (report == null) {
                            report = new AsuiReportPanelTopComponent();
                            report.setReportType("Returns Status Report");
                        }

                        // The window is opened before the cached parts are set on it as its
                        // response. Here request serves only as that response holder and is not
                        // sent, and the progress reporter is hidden afterwards.
                        report.open();
                        request.setData(TrackingCache.getInstance().get("GET_GSTN_FILE_TRACK"));
                        request.setSecondaryData(TrackingCache.getInstance().get("GET_GSTN_FILE_TRACK_SBOOK"));
                        report.setResponse(request);
                        report.requestActive();
                        ProgressReporter.getInstance().hide();
                    } else {
                        // Without both parts cached, the request goes to the server only when the
                        // user confirms with yes.
                        final int option = DialogUtil.confirm(null, "Do you wanna continue ?", "Return Status Report");
                        if (option == JOptionPane.YES_OPTION) {
                            AppContext.getInstance().send(request);
                        }
                    }
                } else {
                    DialogUtil.showMessage(null, "Not Authorized!");
                }
                break;
            }
            case 735: {
                // Here the user is asked first and authorization is checked only after a yes, the
                // reverse of case 733. A null session shows "Not Authorized!" rather than
                // throwing, whereas case 733 reads the session without a null test.
                final int option = DialogUtil.confirm(null, "Do you wanna continue ?", "EWay Bills Generated");
                if (option == JOptionPane.YES_OPTION) {
                    final SessionInfo sessionInfo = AppContext.getInstance().getSession();
                    if (sessionInfo != null && sessionInfo.isGstnAuthorized()) {
                        final EwayBillMessage ewayBillMessage = new EwayBillMessage();
                        ewayBillMessage.setAction("getewaybillbydate");
                        AppContext.getInstance().send(ewayBillMessage);
                    } else {
                        DialogUtil.showMessage(null, "Not Authorized!");
                    }
                }
                break;
            }
            case 736: {
                StockReportLauncher launcher = StockReportLauncher.getInstance();
                launcher.open("FUTURE_STOCK_CONSUMPTION");
                break;
            }
            case 737: {
                final int operation = DialogUtil.confirm(context.getMainFrame(), "Do you want to open Entry Discrepancy Report", "Entry Discrepancy Report");
                // Only a yes sends the entry discrepancy request, as in case 38.
                if (operation == JOptionPane.YES_OPTION) {
                    AltUnitReportMessage request = new AltUnitReportMessage();
                    request.setAction("GET_ENTRY_DISCREPANCY");
                    context.send(request);
                }
                break;
            }
            case 748: {
                LedgerReportLauncher launcher = LedgerReportLauncher.getInstance();
                launcher.open("CM");
                break;
            }
            case 753: {
                // The window work is queued with SwingUtilities.invokeLater, so it runs on the
                // event dispatch thread after openMenuNode returns. Case 764 does the same with
                // findInstance(true).
                SwingUtilities.invokeLater(() -> {
                    PDCVoucherTopComponent top = PDCVoucherTopComponent.findInstance(false);
                    if (!top.isOpened()) {
                        top.open();
                    }
                    top.requestActive();
                });
                break;
            }
            case 756: {
                final ImsInvoiceMessage message = new ImsInvoiceMessage();
                // The request is sent first, and the same action name is then marked pending
                // through InterfaceConstants.
                message.setAction("getImsInvoiceCount");
                context.send(message);
                InterfaceConstants.markPending("getImsInvoiceCount");
                break;
            }
            case 759: {
                // With no payment gateways, only a warning appears. Otherwise the shared gateway
                // dialog is shown as it stands.
                if (ClientConfig.getInstance().getPaymentGateways().isEmpty()) {
                    DialogUtil.showWarning(null, "No payment gateway found.");
                } else {
                    PaymentGatewayDialog.getInstance().setVisible(true);
                }
                break;
            }
            case 764: {
                SwingUtilities.invokeLater(() -> {
                    PDCVoucherTopComponent top = PDCVoucherTopComponent.findInstance(true);
                    if (!top.isOpened()) {
                        top.open();
                    }
                    top.requestActive();
                });
                break;
            }
            default:
                break;
        }
    }

    /**
     * Called only from case 420. It opens the master list launcher with "Quota".
     */
    private static void openQuotaReport() {
        MasterListLauncher launcher = MasterListLauncher.getInstance();
        launcher.open("Quota");
    }

    /**
     * Handles a context-menu action. treeLastSelectedNode names the kind of node chosen,
     * accountName the group, item or account it shows, and menuId the action. The first chain
     * compares labels exactly, and some of its branches return. The second chain compares trimmed
     * labels. A null label throws at the first comparison, and a name that misses its lookup map
     * gives a null record that throws when used.
     */
    public final void handleMenuAction(int menuId, String accountName, String treeLastSelectedNode) {
        if (treeLastSelectedNode.equals("Agent")) {
            // Any menuId opens the agent dialog for this name, since this branch has no menuId
            // test.
            AgentDialog agentDialog = this.context.getDialogs().getAgentDialog(true);
            agentDialog.setAgentName(accountName);
            agentDialog.setLocation(ColorHelper.centerOf(agentDialog.getSize()));
            agentDialog.setVisible(true);
        } else if (treeLastSelectedNode.equals("Item_Group")) {
            if (menuId == 1) {
                ItemGroup group = AppContext.getInstance().getGroupsByName().get(accountName);
                // accountName must be a key of getGroupsByName, or group is null. Fixed groups
                // (fixed id above 0) are refused, and the warning appends the group's fail
                // message. Example: a fail message "X" gives "This is Fixed Group \nX", and a null
                // one leaves only the first line.
                if (group.getFixedId() > 0L) {
                    String message = "This is Fixed Group \n"
                            .concat(group.getFailMessage() != null ? group.getFailMessage() : "");

                    DialogUtil.showWarning(AppContext.getInstance().getMainFrame(), message);
                    return;
                }
                // Only a group that is not fixed reaches the editor. The editor is put in the
                // label's own mode and opened by name.
                ItemGroupEditor groupEditor = ItemGroupEditor.getInstance();
                groupEditor.setMode(treeLastSelectedNode);
                groupEditor.open(accountName);
                return;
            }
        } else if (treeLastSelectedNode.equals("Tower_Group")) {
            if (menuId == 1) {
                // Tower_Group has no fixed-group test, unlike Item_Group.
                ItemGroupEditor treeEditor = ItemGroupEditor.getInstance();
                treeEditor.setMode("Tower_Group");
                treeEditor.open(accountName);
                return;
            }
        } else if (treeLastSelectedNode.equals("Group")) {
            if (menuId == 4) {
                // menuId 4 opens the group editor in "Change_Group" mode, with menu code 43 and
                // the id of the group found by name. This branch does not return, but the second
                // chain has no "Group" label, so nothing else runs.
                GroupEditor groupEditor = GroupEditor.getInstance();
                groupEditor.setGroupName(accountName);
                ItemGroup rootGroup = this.context.getItemGroup(accountName);
                groupEditor.setMode("Change_Group");
                groupEditor.setMenuCode(43);
                groupEditor.open(rootGroup.getId());
            } else {
                if (menuId == 1) {
                    ItemGroupEditor groupEditor = ItemGroupEditor.getInstance();
                    groupEditor.setMode("Change_Group");
                    groupEditor.open(accountName);
                    return;
                }
            }
        }
        // The four labels share one path. menuId 1 creates an item in the named group, and menuId
        // 2 edits the named item.
        if ((treeLastSelectedNode.trim().equals("IG"))
                || (treeLastSelectedNode.trim().equals("IA"))
                || (treeLastSelectedNode.trim().equals("ItemMaster"))
                || (treeLastSelectedNode.trim().equals("Item"))) {
            if (menuId == 1) {

                ItemGroup grpModel = this.context.getItemGroup(accountName);
                ItemRules.getInstance();
                // The group's name must pass ItemRules.checkItemType. A false result stops here
                // with no dialog.
                if (!ItemRules.checkItemType(grpModel.getName(), true)) {
                    return;
                }
                ItemDialog itemDialog = this.context.getDialogs().getItemDialog(true);
                itemDialog.setGroupId(grpModel.getId());
                itemDialog.setLocation(ColorHelper.centerOf(itemDialog.getSize()));
                itemDialog.setTitle("Item Creation : bookkeeper.example");
                itemDialog.setVisible(true);
            } else {
                if (menuId == 2) {

                    ItemDialog itemDialog = this.context.getDialogs().getItemDialog(true);
                    itemDialog.setLocation(ColorHelper.centerOf(itemDialog.getSize()));
                    ItemMaster itemModel = this.context.getItem(accountName);
                    // The item's entry type decides manual coding. Exactly "Manual" turns it on
                    // and any other value turns it off, while a null entry type throws.
                    if (itemModel.getEntryType().equals("Manual")) {
                        itemDialog.setManualCode(true);
                    } else {
                        itemDialog.setManualCode(false);
                    }
                    itemDialog.setEditMode(true);
                    itemDialog.setItem(itemModel);
                    itemDialog.setVisible(true);
                }
            }
        } else if ((treeLastSelectedNode.trim().equals("MenuAddLedger"))
                || (treeLastSelectedNode.trim().equals("Fixed_Add_Ledger"))) {
            if (menuId == 1) {
                LedgerDialog accountDialog = this.context.getDialogs().getLedgerDialog(true);
                accountDialog.setGroupName(accountName);
                accountDialog.setLocation(ColorHelper.centerOf(accountDialog.getSize()));
                accountDialog.setTitle("Ledger Creation : bookkeeper.example");
                accountDialog.setVisible(true);
            }
        } else if ((treeLastSelectedNode.trim().equals("Modify_Ledger"))) {
            if (menuId == 2) {
                // The account object found by name is itself passed to send as the message, with
                // no dialog. A name with no account passes null.
                this.context.send(this.context.getAccount(accountName));
            }
        } else if ((treeLastSelectedNode.trim().equals("PartyItemRate"))) {
            if (menuId == 1) {
                PartyItemRateDialog prDialog = this.context.getDialogs().getPartyItemRateDialog(true);
                // A name that matches no account gives null, and the getId call throws before the
                // dialog appears.
                prDialog.setAccountId(this.context.getAccount(accountName).getId());
                prDialog.setMode("PIR");
                prDialog.setLocation(ColorHelper.centerOf(prDialog.getSize()));
                prDialog.setTitle("Party Item Rate ");
                prDialog.setVisible(true);
            }
        } else if (treeLastSelectedNode.trim().equals("Specify Grade")) {
            if (menuId == 1) {
                // The vector holds only the chosen item's id, as a Long, and becomes the dialog's
                // item list.
                Vector equivalentGrades = new Vector();
                boolean isFound = false;
                // The item is looked up by name twice. An unknown name makes get return null, and
                // the first getId call throws.
                equivalentGrades.add(Long.valueOf(AppContext.getInstance().getItemsByName().get(accountName).getId()));

                long uniqueCode = AppContext.getInstance().getItemsByName().get(accountName).getId();
                // A linear scan of all item grades that stops at the first grade whose item id
                // matches. Example: for an item with id 42 and any grade row with item id 42,
                // Specify Grade refuses with a message while Mod_Grade opens the dialog.
                for (int i = 0; i < AppContext.getInstance().getItemGrades().size(); i++) {
                    ItemGrade grade = AppContext.getInstance().getItemGrades().elementAt(i);
                    if (grade.getItemId() == uniqueCode) {
                        isFound = true;
                        break;
                    }
                }
                if (isFound) {
                    DialogUtil.showMessage(AppContext.getInstance().getMainFrame(), "Grade already specified.\n Please select Modify Grade option.");
                    return;
                }
                CommissionRateDialog commDialog = this.context.getDialogs().getCommissionRateDialog(true);
                commDialog.setLocation(ColorHelper.centerOf(commDialog.getSize()));
                commDialog.setTitle("Item Grade : bookkeeper.example");
                commDialog.setItemIds(equivalentGrades);
                commDialog.setMode(treeLastSelectedNode);
                commDialog.setVisible(true);
            }
        } else if (treeLastSelectedNode.trim().equals("Mod_Grade")) {
            if (menuId == 1) {
                Vector equivalentGrades = new Vector();
                boolean isFound = false;
                equivalentGrades.add(Long.valueOf(AppContext.getInstance().getItemsByName().get(accountName).getId()));

                long uniqueCode = AppContext.getInstance().getItemsByName().get(accountName).getId();
                for (int i = 0; i < AppContext.getInstance().getItemGrades().size(); i++) {
                    ItemGrade grade = AppContext.getInstance().getItemGrades().elementAt(i);
                    if (grade.getItemId() == uniqueCode) {
                        isFound = true;
                        break;
                    }
                }

                // Mod_Grade is the inverse of Specify Grade. An existing grade opens the dialog in
                // "Mod_Grade" mode. Without one, the warning text depends on whether the company
                // schedule type is 5.
                if (isFound) {

                    CommissionRateDialog commDialog = this.context.getDialogs().getCommissionRateDialog(true);
                    commDialog.setLocation(ColorHelper.centerOf(commDialog.getSize()));
                    commDialog.setTitle("Item Grade : bookkeeper.example");
                    commDialog.setItemIds(equivalentGrades);
                    commDialog.setMode(treeLastSelectedNode);
                    commDialog.setVisible(true);
                } else if (AppContext.getInstance().getCompanySettings().getScheduleType() == 5) {
                    DialogUtil.showWarning(AppContext.getInstance().getMainFrame(), "No Grade Specified.\n Please select Specify Grade option.");
                } else {
                    DialogUtil.showWarning(AppContext.getInstance().getMainFrame(), "On Grades is not selected.");
                }
            }
        } else if ((treeLastSelectedNode.trim().equals("MenuAddSaleLedger")) && (menuId == 1)) {
            BookDialog saledialog = this.context.getDialogs().getBookDialog(true);
            // Exactly three group names give a sale book: "Manufacturing Sales", "Service Income"
            // and "Trading Sales". Any other name, for example "Export Sales", gives a purchase
            // book, because the match is exact.
            if ((accountName.equals("Manufacturing Sales")) || (accountName.equals("Service Income")) || (accountName.equals("Trading Sales"))) {
                saledialog.setSaleBook(true);
                saledialog.setTitle("Sale Book Creation : bookkeeper.example");
            } else {
                saledialog.setSaleBook(false);
                saledialog.setTitle("Purchase Book Creation : bookkeeper.example");
            }
            saledialog.setGroupName(accountName);
            saledialog.setLocation(ColorHelper.centerOf(saledialog.getSize()));
            saledialog.setVisible(true);
        }
    }

    /**
     * Rules are checked in order and the first that applies decides, and a menu id that meets none
     * is visible. A module 3 company therefore loses its listed ids before any role rule is looked
     * at. The barcode ids return the session's barcode flag without reaching the later rules.
     */
    public final boolean isMenuVisible(int menuId) {
        // module 3 hides these menus
        if (AppContext.getInstance().getCompanySettings().getModule() == 3
                && (menuId == 4 || menuId == 5 || menuId == 6 || menuId == 7 || menuId == 8 || menuId == 9
                || menuId == 10 || menuId == 12 || menuId == 79 || menuId == 80 || menuId == 117 || menuId == 118
                || menuId == 119 || menuId == 120 || menuId == 121 || menuId == 126 || menuId == 122 || menuId == 123
                || menuId == 125 || menuId == 129 || menuId == 130 || menuId == 131 || menuId == 32 || menuId == 33
                || menuId == 36 || menuId == 37 || menuId == 43 || menuId == 44 || menuId == 45 || menuId == 46
                || menuId == 47 || menuId == 48 || menuId == 49 || menuId == 50 || menuId == 15 || menuId == 19
                || menuId == 20 || menuId == 41 || menuId == 42 || menuId == 104 || menuId == 68 || menuId == 69
                || menuId == 70 || menuId == 73 || menuId == 74 || menuId == 75 || menuId == 76 || menuId == 77
                || menuId == 78 || menuId == 54 || menuId == 55 || menuId == 56 || menuId == 57 || menuId == 58
                || menuId == 95 || menuId == 96 || menuId == 97 || menuId == 106 || menuId == 66 || menuId == 67
                || menuId == 108 || menuId == 112 || menuId == 113 || menuId == 114 || menuId == 115 || menuId == 466
                || menuId == 469 || menuId == 470 || menuId == 531 || menuId == 502 || menuId == 508)) {
            return false;
        }
        // Dealers and sub-dealers never see cases 79 and 80, whatever the module.
        if (((AppContext.getInstance().getSession().isDealer())
                || (AppContext.getInstance().getSession().isSubDealer()))
                && ((menuId == 79)
                || (menuId == 80))) {
            return false;
        }

        // Ids 252, 669 and 500 are not in the module 3 list, so for them only the session's
        // barcode flag counts.
        if ((menuId == 252)
                || (menuId == 669)
                || (menuId == 500)) {
            return AppContext.getInstance().getSession().isBarcodeEnabled();
        }
        // Case 126 shows only for system type 2. Under module 3 the first rule has already hidden
        // it.
        if (menuId == 126
                && AppContext.getInstance().getCompanySettings().getSystemType() != 2) {
            return false;
        }
        if ((menuId == 129)
                || (menuId == 130)) {
            // Any of these five roles shows 129 and 130, and a session that is only a dealer does
            // not get them. Example: a retailer in a company not on module 3 passes the earlier
            // rules and gets true here.
            if (AppContext.getInstance().getSession().isCompanyUser()
                    || AppContext.getInstance().getSession().isDistributor()
                    || AppContext.getInstance().getSession().isSubDealer()
                    || AppContext.getInstance().getSession().isBranchUser()
                    || AppContext.getInstance().getSession().isRetailer()) {

                return true;
            }
            return false;
        }

        if (menuId == 131) {
            // Only sub-dealers and distributors see 131. Companies on module 3 have already lost
            // it to the first rule.
            if (AppContext.getInstance().getSession().isSubDealer() || AppContext.getInstance().getSession().isDistributor()) {
                return true;
            }
            return false;
        }
        // For 89, dealers and sub-dealers are refused. Everyone else falls through to the later
        // rules, which end in true for this id.
        if (menuId == 89) {
            if (AppContext.getInstance().getSession().isDealer()) {
                return false;
            }
            if (AppContext.getInstance().getSession().isSubDealer()) {
                return false;
            }
        }
        // These four ids need getHo_id() above 0. Case 407 runs the item type check and case 553
        // sends the ledger import request.
        if (menuId == 328 || menuId == 342 || menuId == 407 || menuId == 553) {
            return AppContext.getInstance().getSession().getHo_id() > 0L;
        }
        if (menuId == 329) {
            // 329 needs either getHo_id() above 0 or the session's VOR flag.
            if (AppContext.getInstance().getSession().getHo_id() > 0L) {
                return true;
            }
            if (AppContext.getInstance().getSession().isVorEnabled()) {
                return true;
            }
            return false;
        }

        // 576 to 578 are hidden whenever attributes are disabled in Permissions. Otherwise they
        // fall through to true.
        if ((menuId == 576 || menuId == 577 || menuId == 578) && !Permissions.isAttributesEnabled()) {
            return false;
        }

        return true;
    }
}
