/*
 * Builds menu tree leaves for a module by looking up each label in a fixed label-to-code table,
 * filled once when the class loads, then appends the extra entries kept in MORE for that group.
 * addReportNodes is the entry point: each label goes through codeOf, which also accepts book
 * labels that end in the user's own word for "Book", and every candidate then passes through add,
 * which drops any code that is not positive. Both maps are static and are not changed after class
 * initialisation, so the single instance holds no state of its own.
 */
package com.as.client.asui.common;

import com.as.interfaces.cellRenderer.MenuNode;

import java.util.HashMap;
import java.util.Map;

/** Turns the menu labels of a module into tree leaves carrying the menu codes the module's menu opens. */
public final class TreeMenuBuilder {

    private static final TreeMenuBuilder INSTANCE = new TreeMenuBuilder();
    /**
     * Maps a label to its menu code and is filled only by the static block below, so codeOf gives
     * 0 for any label missing from it.
     */
    private static final Map<String, Integer> CODES = new HashMap<>();
    /** Further entries of each group: codes FinanceMenu opens but passes no label for, named by their window's title or key. */
    private static final Map<String, String> MORE = Map.of(
            "Data Input", "Package Sales=11",
            "Controls", "Re-post=38;Re-post Complete=507;Account Master=58;Settings=126;Item Master=248;Master Setup=405;"
                    + "Spares=407;Service Master=438;Services=659;Transport Rate Report=467;HSN Code Report=527;"
                    + "Payment Gateway=759;Quota=420",
            "Accounting Information", "Action Track Report=59;Current Trial Balance=616;Group Wise Clearing Statement=55;"
                    + "Credit Limit Report=97;Tax Reports=106;VAT Returns=112;Excise Returns=113;GST Reports=530;"
                    + "Provision Reports=253;Returns Status Report=733;EWay Bills Generated=735;IMS Invoices=756;"
                    + "Entry Discrepancy Report=737;Unflagged Entries=583;SMS Log=94;PDC Register=643;Cash Flow=494;"
                    + "Voucher List=608;Dishonour Cheque=653;Fixed Assets=57;Account Purchase=43;Item Detail Summary=92;"
                    + "Audit GST Invoices=558;EWay Log Report=579;SD Return Claim=531;Adjustment Discrepancy=611;"
                    + "No Adjustment Report=647;PayRes=37;CR=47;IA=52;B=53;IT=54;CBL=61;AAS=62;AVS=63;GB=64;dtAgeing=96;"
                    + "PER_REP=109;SD_COPY=111;STL=114;GSTL=115;ASS=249;GSTREVERSE=318;SD_NO_TAX=350;TDS=372;"
                    + "AAS_SELFI=418;GAB_SELFI=419;ESI=549;PF=550;PVA=648;TCS=677",
            "Inventory Information", "ABC Analysis=99;FMSA=98;Item Cost Sheet=426;Future Stock Consumption=736;"
                    + "Consumption Discrepancy Report=695;Daily Stock Register=482;Package Master List=69;Depreciation=51;"
                    + "Execution Report=100;Item Sale=251;Show Reminder=341;Target Report=376;Last Transaction Report=495;"
                    + "Assign Work Report=661;ITS Mismatch=724;ITOA=66;UAV=67;FIT=68;CSLT=108;GADA=123",
            "Order Information", "OQR=101;Lost Sales=103");

    static {
        // Entries are "label=code" separated by ";", and each one needs an "=" followed by an
        // integer, because the loop below reads pair[1] and parses it; if an entry breaks this,
        // the class fails to load.
        String table = "Journal=260;Payment=1;Receipt=2;Contra=3;Challan=4;Sale=5;Purchase=6;Sale Return=7;Purchase Return=8;"
                + "Purchase Order=9;Sale Order=10;Service Invoice=12;Stock Issue=79;Stock Receipt=80;VOR=328;Pending Invoice=342;"
                + "Service Sale=469;Goods Received Information=587;Foreign Currency Voucher=25;Stock Audit=518;PDC Payment=764;"
                + "PDC Receipt=753;Pending Sale=614;"
                + "Narrations=116;Tax/Discounts=117;Types=119;Styles=120;Reason=337;Collection Boy=121;Schemes=118;Grade Schemes=93;"
                + "Group Discount Report=125;Cheque Printing Settings=124;Transport=466;Voucher Configuration=127;"
                + "Group Tax Relation=128;Status=129;Occupation=130;Taxation=131;Bar Code Configuration=252;Alternate Parts=339;"
                + "City Master=344;Discount Scheme=406;Group Adjustment Scheme=408;Reservior=122;Letter Template=409;"
                + "Scheme Grade Relation=410;Designation=444;Master Configuration=470;Create Account=471;Create Item=472;"
                + "Create Sale Book=473;Create Purchase Book=474;Address Printing=497;Barcode Set=500;Printer Configuration=502;"
                + "Rate Relation=508;Import Substitute=523;Rate Tax Relation=552;Ledger Import=553;Periodical Voucher Report=557;"
                + "Create Agent=569;Item Attributes=576;Foreign Currency Report=581;Commission Rate Report=582;"
                + "Voucher Printing Configuration=107;Cheque Book List=618;Manage Financial Year=622;Discount Policy=652;"
                + "Interest Policy=654;Barcode Printing Settings=669;Unit Relation=447;Unit Relation Report=439;"
                + "Trial Balance=30;Balance Sheet=31;Manufacturing Account=32;Trading Account=33;Profit And Loss=34;"
                + "Statement of Account=35;Clearing Statement=36;Outstanding Report=56;Account List=39;Group Balance=40;"
                + "Purchase Item Details=95;Taxes/Discounts Info=44;Bills For Collection=45;Boy Holdings=46;Commission Report=748;"
                + "Service Invoice Report=48;Agent Statement=49;Account Directory=91;Customer Bank Detail=331;"
                + "Account Transaction Summary=580;Tour Chart=584;Payment Planning=605;Mobile Access Report=650;"
                + "Sale Agent Allocation Report=691;Excise Challan Report=110;"
                + "Inventory Tracking=246;Reorder Report=70;Item List=71;Stock Style Value=73;Scheme List=74;"
                + "Comparison Stock List=75;Purchase Cost=76;Stock Summary=77;Material Account=78;Summary Detail=250;"
                + "Item Type Style List=247;Item Allocation Report=310;Stock On Date=421;Consolidate Flow Analysis=449;"
                + "Item Movement Report=450;Material Holding Report=545;Stock Audit Report=519;"
                + "Item Attributes Relation Report=577;Attribute Wise Stock=578;Opening Stock Adjustment=604;"
                + "Contribution Report=607;Stock Analysis Billwise Report=632;Supplier Report=674;"
                + "Sales Order Report=41;Purchase Order Report=42;Order Report=102;First Fill Report=104;"
                + "Order Relation Report=105;VOR Order Report=329;Goods In Transit Report=646;"
                + "Day Book=13;Ledger Book=14;Challan Book=15;Journal Book=16;Bank Book=17;Cash Book=18";
        for (String entry : table.split(";")) {
            String[] pair = entry.split("=");
            // HashMap.put replaces an existing value, so a label listed twice keeps the code of
            // its later entry.
            CODES.put(pair[0], Integer.valueOf(pair[1]));
        }
    }

    public static TreeMenuBuilder getInstance() {
        return INSTANCE;
    }

    /** The menu code of a label; book labels may carry the user's own word for "Book". */
    private static int codeOf(String label) {
        String book = ColumnLabels.getInstance().getLabel("Book");
        // The user's label for "Journal Book" is checked first and always gives 16, even when it
        // does not end in the user's word for Book.
        if (label.equals(ColumnLabels.getInstance().getLabel("Journal Book"))) {
            return 16;
        }
        // For example, if the user's word for Book is "Register", then "Cash Register" is not in
        // CODES and ends with " Register", so it is rewritten to "Cash Book", which gives 18.
        if (!CODES.containsKey(label) && label.endsWith(" " + book)) {
            label = label.substring(0, label.length() - book.length()) + "Book";
        }
        // A label still missing from the table gives 0, and add treats 0 as no entry.
        return CODES.getOrDefault(label, 0);
    }

    /** Adds a leaf for each label that has a menu code (labels without one open nothing and are left out), then the group's further entries. */
    public void addReportNodes(MenuNode group, String[] labels, boolean alone, int icon) {
        // Labels are added first, in array order, and any label whose code is 0 is skipped inside
        // add.
        for (String label : labels) {
            add(group, label, codeOf(label), icon);
        }
        // MORE is keyed by the group node's string form, so the group's text must match a key
        // exactly. A group with no key falls back to "=0", which splits into an empty label with
        // code 0 and so adds nothing.
        for (String entry : MORE.getOrDefault(group.toString(), "=0").split(";")) {
            // The code is parsed from the entry itself and is not looked up in CODES, so these
            // leaves keep exactly the numbers written in MORE.
            add(group, entry.split("=")[0], Integer.parseInt(entry.split("=")[1]), icon);
        }
    }

    private static void add(MenuNode group, String label, int code, int icon) {
        // Only positive codes become leaves; a 0 from a failed lookup or from the "=0" placeholder
        // is dropped here.
        if (code > 0) {
            MenuNode leaf = new MenuNode(label);
            leaf.setMenuCode(code);
            leaf.setIcon(icon);
            group.add(leaf);
        }
    }
}
