/*
 * Drives the barcode label template designer with Swing events on the event thread, then checks
 * the results against the shared template cache once the server has answered. designer() closes
 * any open FinanceFrame and reopens the designer from the finance menu tree, so each test gets a
 * new ReportContext. popup() turns a template into a table row by its index in templates(), so the
 * table must list templates in cache order. One test designs, saves, reloads and modifies a
 * template; the other deletes, exports and imports templates with user.home pointed at a temporary
 * folder.
 */
package com.reports.finance;

import static com.reports.finance.Dialogs.answer;
import static com.reports.finance.Dialogs.choose;
import static com.reports.finance.Dialogs.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.as.client.asui.common.DataCache;
import com.as.client.asui.common.TestServer;
import com.as.common.messages.BarcodePrintField;
import com.as.common.messages.BarcodePrintTemplate;
import com.as.interfaces.cellRenderer.MenuNode;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The label template designer, opened from Controls > "Barcode Printing Settings" (669), and its template upkeep. */
class BarcodeDesignerTest {

    /**
     * Runs once for the class; the menu, the data cache and every save below depend on this server
     * session.
     */
    @BeforeAll
    static void login() throws Exception {
        TestServer.login();
    }

    /** Opens a fresh designer as a double-click on its menu entry does. */
    private static ReportContext designer() throws Exception {
        // Disposing earlier frames first means Dialogs.window can only find the frame that is
        // opened below.
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            if (w instanceof FinanceFrame) {
                SwingUtilities.invokeAndWait(w::dispose);
            }
        }
        // Builds the menu tree for "A" and walks it depth first to find the entry by its text;
        // orElseThrow fails the test if the entry is absent.
        MenuNode root = FinanceMenu.getInstance().buildTree("A", new DefaultTreeModel(null), 0);
        MenuNode entry = (MenuNode) Collections.list(root.depthFirstEnumeration()).stream()
                .filter(n -> "Barcode Printing Settings".equals(n.toString())).findFirst().orElseThrow();
        // Queued with invokeLater so the test thread stays free to look up the new frame and the
        // ReportContext inside it.
        SwingUtilities.invokeLater(() -> FinanceMenu.getInstance().openMenuNode(entry));
        return find((FinanceFrame) Dialogs.window(w -> w instanceof FinanceFrame), ReportContext.class, r -> true);
    }

    /**
     * ArrayList copies the cache's collection, but the templates in it are the cached objects
     * themselves, so changes made to them reach the cache.
     */
    private static List<BarcodePrintTemplate> templates() {
        return new ArrayList<>(DataCache.getInstance().getBarcodePrintCache().getTemplates());
    }

    /**
     * Returns null instead of throwing, so TestServer.await can poll until a save or delete
     * appears in the cache.
     */
    private static BarcodePrintTemplate template(String name) {
        return templates().stream().filter(t -> name.equals(t.getName())).findFirst().orElse(null);
    }

    /**
     * invokeAndWait returns only after the button's listeners finish, so the assertions that
     * follow see their effect.
     */
    private static void click(ReportContext rc, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> find(rc, AbstractButton.class, b -> text.equals(b.getText())).doClick());
    }

    /** Right-clicks the template's row and runs the list's popup item (later: it may show a message). */
    private static void popup(ReportContext rc, BarcodePrintTemplate t, String item) throws Exception {
        JTable table = rc.templateListPanel.getTable();
        // The row is the template's index in the cache; a template that is not cached gives -1.
        Rectangle row = table.getCellRect(templates().indexOf(t), 0, true);
        // A BUTTON3 press flagged as a popup trigger lets the table's own mouse handling select
        // the row and show the popup menu.
        SwingUtilities.invokeAndWait(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, row.x + 2, row.y + 2, 1, true, MouseEvent.BUTTON3)));
        JMenuItem menuItem = find(rc.templateListPanel.getPopupMenu(), JMenuItem.class, m -> item.equals(m.getText()));
        // Clearing the selected path closes the open popup before the item runs; invokeLater lets
        // the test answer any modal message the item shows.
        SwingUtilities.invokeLater(() -> {
            MenuSelectionManager.defaultManager().clearSelectedPath();
            menuItem.doClick();
        });
    }

    @Test
    void designSaveLoadAndModifyATemplate() throws Exception {
        ReportContext rc = designer();
        SwingUtilities.invokeAndWait(() -> {
            rc.txtPageHeight.setText("30");
            // Fires focusLost on each listener, because the pixel field is only recomputed when
            // focus leaves; for example, 30 becomes "240.00", which is eight pixels per unit.
            for (FocusListener l : rc.txtPageHeight.getFocusListeners()) {
                l.focusLost(new FocusEvent(rc.txtPageHeight, FocusEvent.FOCUS_LOST));
            }
            rc.staticTextField.setText("SALE");
            // Adding static text "SALE" creates a field named "str_SALE", which is then selected
            // together with "item".
            find(rc, JButton.class, b -> "Add".equals(b.getText())).doClick();
            rc.fieldList.stream().filter(f -> List.of("item", "str_SALE").contains(f.getName())).forEach(f -> f.setSelected(true));
            rc.applyButton.doClick();
        });
        assertEquals("240.00", rc.txtPageHeightPx.getText());
        assertEquals("173#20#348#19", rc.fieldSettings.get("Barcode"));
        // The first two '#'-separated values of a field's settings are its x and y on the preview
        // canvas.
        String[] at = rc.fieldSettings.get("item").split("#");
        int x = Integer.parseInt(at[0]), y = Integer.parseInt(at[1]);
        Component canvas = rc.barcodePreview.getCanvas();
        SwingUtilities.invokeAndWait(() -> {
            // A press and a click two pixels inside the field select it, which sets lblHeading to
            // the field's name.
            canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, 0, x + 2, y + 2, 1, false, MouseEvent.BUTTON1));
            canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_CLICKED, 0, 0, x + 2, y + 2, 1, false, MouseEvent.BUTTON1));
            // Shift+Down sent straight to the canvas key listeners moves the selected field down
            // by 5; for example, y = 100 becomes 105.
            KeyEvent shiftDown = new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, KeyEvent.SHIFT_DOWN_MASK, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
            for (KeyListener l : canvas.getKeyListeners()) {
                l.keyPressed(shiftDown);
            }
        });
        assertEquals("item", rc.lblHeading.getText());
        assertEquals(x + "#" + (y + 5) + "#150.0#22.0#C#12#False#N", rc.fieldSettings.get("item"));
        SwingUtilities.invokeAndWait(() -> {
            find(rc, JCheckBox.class, c -> c.getText().contains("QR")).doClick();
            find(rc, JCheckBox.class, c -> c.getText().equals("Bold")).doClick();
            rc.txtName.setText("Shelf label");
            // The check on "Shelf label 2" further down shows that this click selects QR and that
            // refreshPreview writes Y 40 into it.
            canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, 0, 300, 25, 1, false, MouseEvent.BUTTON1));
            canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_CLICKED, 0, 0, 300, 25, 1, false, MouseEvent.BUTTON1));
            rc.txtY.setText("40");
            rc.refreshPreview();
        });
        click(rc, "Save");
        TestServer.await(() -> template("Shelf label") != null);
        BarcodePrintTemplate saved = template("Shelf label");
        // The id must be greater than 1, so a new id was assigned.
        assertTrue(saved.getId() > 1);
        assertEquals(30, saved.getPageHeight());
        assertEquals(List.of("QR", "item", "str_SALE"), saved.getFields().stream().map(BarcodePrintField::getName).sorted().collect(Collectors.toList()));
        assertEquals(y + 5, saved.getFields().stream().filter(f -> f.getName().equals("item")).findFirst().orElseThrow().getY());
        // The list table must match the cache's size after the save.
        assertEquals(templates().size(), rc.templateListPanel.getTable().getRowCount());
        // Saving under a new name stores a second template; "Shelf label" stays in the cache and
        // is modified later.
        SwingUtilities.invokeAndWait(() -> rc.txtName.setText("Shelf label 2"));
        click(rc, "Save");
        TestServer.await(() -> template("Shelf label 2") != null);
        assertEquals(40, template("Shelf label 2").getFields().stream().filter(f -> f.getName().equals("QR")).findFirst().orElseThrow().getY());

        JTable table = rc.templateListPanel.getTable();
        // Selects the template's row and double-clicks it. The y position assumes every row has
        // the same height.
        java.util.function.Function<BarcodePrintTemplate, Runnable> open = t -> () -> {
            int row = templates().indexOf(t);
            table.setRowSelectionInterval(row, row);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, row * table.getRowHeight() + 2, 2, false, MouseEvent.BUTTON1));
        };
        SwingUtilities.invokeAndWait(open.apply(saved));
        // After loading, width and height appear as whole numbers and bold as "true", unlike the
        // edited form "150.0#22.0#…#False" checked above.
        String item = x + "#" + (y + 5) + "#150#22#C#12#true#N";
        assertEquals(item, rc.fieldSettings.get("item"));
        SwingUtilities.invokeAndWait(() -> {
            // Clicks inside the moved field (y + 5, plus 2) so a field is selected when another
            // template is opened.
            canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, 0, x + 2, y + 7, 1, false, MouseEvent.BUTTON1));
            canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_CLICKED, 0, 0, x + 2, y + 7, 1, false, MouseEvent.BUTTON1));
        });
        BarcodePrintTemplate other = template("Label 50x25");
        BarcodePrintField otherItem = other.getFields().stream().filter(f -> f.getName().equals("item")).findFirst().orElseThrow();
        SwingUtilities.invokeAndWait(open.apply(other));
        // Opening a template without QR clears the QR checkbox and loads that template's own x, y
        // and width for "item".
        assertFalse(find(rc, JCheckBox.class, c -> c.getText().contains("QR")).isSelected());
        assertEquals(otherItem.getX() + "#" + otherItem.getY() + "#" + otherItem.getWidth(), String.join("#", List.of(rc.fieldSettings.get("item").split("#")).subList(0, 3)));
        // Reopening the saved template gives the same settings string as the first load.
        SwingUtilities.invokeAndWait(open.apply(saved));
        assertEquals(item, rc.fieldSettings.get("item"));
        // Only setText is called, with no focus event, so Modify must read the width straight from
        // the field.
        SwingUtilities.invokeAndWait(() -> rc.txtPageWidth.setText("60"));
        assertEquals("Shelf label", rc.txtName.getText());
        assertTrue(find(rc, JCheckBox.class, c -> c.getText().contains("QR")).isSelected());
        int count = templates().size();
        click(rc, "Modify");
        TestServer.await(() -> template("Shelf label").getPageWidth() == 60);
        // Modify updates in place: the id and the template count stay the same.
        assertEquals(saved.getId(), template("Shelf label").getId());
        assertEquals(count, templates().size());
    }

    @Test
    void deleteExportAndImportTemplates(@TempDir File home) throws Exception {
        // Export writes under user.home, so user.home is pointed at the temporary folder and
        // restored in the finally block.
        String userHome = System.getProperty("user.home");
        System.setProperty("user.home", home.getPath());
        try {
            ReportContext rc = designer();
            // Deleting a template that a barcode configuration uses is refused with an error;
            // answer(0) presses the first button and returns the message text.
            popup(rc, template("Label 50x25"), "Delete");
            assertEquals("Error: This Template is being used in Barcode Configration : 1", answer(0));

            popup(rc, template("Label 50x25"), "Export as Configuration");
            assertEquals("Information: Configuration has Exported Successfully to C:/FileADC", answer(0));
            // The exported file is named after the template, with the .BarcodePrintTemplate
            // extension, in FileADC under the temporary home.
            File exported = new File(home, "FileADC/Label 50x25.BarcodePrintTemplate");
            // Import opens a file chooser, so it is queued with invokeLater and the test picks the
            // file through choose.
            SwingUtilities.invokeLater(() -> find(rc, JButton.class, b -> "Import".equals(b.getText())).doClick());
            choose(exported);
            // An import loads the fields with an empty name and the Save button showing, so the
            // template has not been stored yet.
            TestServer.await(() -> rc.txtName.getText().isEmpty());
            assertEquals("Save", find(rc, JButton.class, b -> b.getText().equals("Save") || b.getText().equals("Modify")).getText());
            assertTrue(rc.fieldSettings.keySet().containsAll(List.of("item", "Barcode", "mrp")));

            BarcodePrintTemplate bad = template("Label 50x25");
            // A java.io.File is put into the extras of the cached template itself, because
            // template() returns the cached object; the import must refuse the serialized graph
            // that contains it.
            bad.getFields().get(0).getExtra().put("ROTATION", new File("N"));
            File refused = new File(home, "bad.BarcodePrintTemplate");
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(refused))) {
                out.writeObject(bad);
            }
            // Puts "N" back so the cached template is left as it was.
            bad.getFields().get(0).getExtra().put("ROTATION", "N");
            SwingUtilities.invokeLater(() -> find(rc, JButton.class, b -> "Import".equals(b.getText())).doClick());
            choose(refused);
            assertEquals("Error: File Not Supported", answer(0));

            SwingUtilities.invokeAndWait(() -> rc.txtName.setText("Imported copy"));
            click(rc, "Save");
            TestServer.await(() -> template("Imported copy") != null);
            // Export as File writes an image to the chosen path; the length check shows that bytes
            // were written.
            popup(rc, template("Imported copy"), "Export as File");
            choose(new File(home, "copy.png"));
            assertTrue(answer(0).startsWith("Information: Template exported to"));
            assertTrue(new File(home, "copy.png").length() > 0);

            // Deleting a template that no configuration uses shows no message, so the test only
            // waits for it to leave the cache.
            popup(rc, template("Imported copy"), "Delete");
            TestServer.await(() -> template("Imported copy") == null);
            assertFalse(templates().isEmpty());
        } finally {
            System.setProperty("user.home", userHome);
        }
    }
}
