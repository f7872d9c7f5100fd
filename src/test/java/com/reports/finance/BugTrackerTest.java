/*
 * Drives the Support menu's bug report dialog and the tracker's attach/update dialog, answering
 * each modal message with Dialogs.answer on the test thread. Actions that show messages are queued
 * with invokeLater, and private dialog fields are set directly or by reflection through type().
 * reportABug clears cached UserSettings, then goes through the OTP, mobile, component and
 * executive checks and a refresh with the tracker unreachable. updateBugsOnTheTracker opens
 * AttachImageDialog in several modes through SupportMenu.openTracker, and wraps its AttachmentApi
 * in a proxy to capture what is uploaded.
 */
package com.reports.finance;

import static com.reports.finance.Dialogs.answer;
import static com.reports.finance.Dialogs.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.as.client.asui.common.TestServer;
import com.as.common.BugComponent;
import com.as.common.bugzillaMessages.BugAttachment;
import com.as.common.messages.FlagSelection;
import com.as.common.utils.UserSettings;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Support menu's bug report (OTP checked by the server, bug filed on the tracker) and bug-tracker updates. */
class BugTrackerTest {

    @BeforeAll
    static void login() throws Exception {
        TestServer.login();
    }

    /**
     * getDeclaredField only finds fields declared on the dialog's own class, not inherited ones;
     * an IllegalAccessException is rethrown unchecked because the lambda cannot throw checked
     * exceptions.
     */
    private static void type(Object dialog, String field, String text) throws Exception {
        Field f = dialog.getClass().getDeclaredField(field);
        f.setAccessible(true);
        SwingUtilities.invokeAndWait(() -> {
            try {
                ((JTextComponent) f.get(dialog)).setText(text);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    void reportABug() throws Exception {
        // Clears the cached tracker fields and the executive list, so the await below passes only
        // after the dialog has fetched them again.
        UserSettings.getInstance().clearNode("BugZillaFieldRoot");
        UserSettings.getInstance().remove("BUG_Support_Executives");
        JMenuItem item = find(new SupportMenu().getPopupMenu(), JMenuItem.class, m -> m.getText().equals("Report Bug"));
        SwingUtilities.invokeAndWait(item::doClick);
        // The menu action sets the static instance, so it is read only after the click returns.
        ReportBugDialog d = ReportBugDialog.instance;
        TestServer.await(() -> !UserSettings.getInstance().getList("BUG_Support_Executives", Object.class, java.util.List.of()).isEmpty());
        SwingUtilities.invokeAndWait(() -> d.reportedToSelector.setText("Priya (Support)"));
        assertTrue(d.componentSource.getComponents().stream().map(BugComponent::getName).collect(Collectors.toList()).contains("Label Designer"));
        SwingUtilities.invokeAndWait(() -> d.componentSelector.setText("Label Designer"));
        type(d, "summaryField", "Preview cut off");
        type(d, "stepsArea", "Open the designer");

        // With no OTP entered, submitting shows one error that names the chosen executive's mobile
        // number.
        SwingUtilities.invokeLater(() -> ReportBugDialog.submitPressed(d, null));
        assertEquals("Error: Before submitting the Bug please enter OTP from Priya (Support) Mob. No. 9830000001", answer(0));
        SwingUtilities.invokeAndWait(() -> d.otpField.setText("1111"));
        SwingUtilities.invokeLater(() -> ReportBugDialog.submitPressed(d, null));
        // A wrong OTP produces two messages; the first is dismissed unchecked and the second is
        // asserted.
        answer(0);
        assertEquals("Error:  OTP from Reported to person not valid. Renter New OTP", answer(0));
        // With OTP "4321" validation moves on to the mobile number, which fails because "12" is
        // too short.
        type(d, "mobileField", "12");
        SwingUtilities.invokeAndWait(() -> d.otpField.setText("4321"));
        SwingUtilities.invokeLater(() -> ReportBugDialog.submitPressed(d, null));
        answer(0);
        assertEquals("Error: Mobile Number is not valid.", answer(0));
        type(d, "mobileField", "9820000001");
        SwingUtilities.invokeLater(() -> ReportBugDialog.submitPressed(d, null));
        answer(0);
        assertEquals("Information: Bug Enter Successfully", answer(0));
        // After a successful submit the OTP field is cleared, so a new OTP is needed for the next
        // bug.
        TestServer.await(() -> d.otpField.getText().isEmpty());
        assertEquals("", d.otpField.getText());

        // "Not Sure" left from New Feature, or an executive not in the list, is refused and Submit stays usable.
        SwingUtilities.invokeAndWait(() -> {
            d.typeCombo.setSelectedItem("New Feature");
            d.typeCombo.setSelectedItem("Error");
            d.otpField.setText("4321");
        });
        type(d, "summaryField", "Preview cut off");
        type(d, "stepsArea", "Open the designer");
        SwingUtilities.invokeLater(() -> ReportBugDialog.submitPressed(d, null));
        answer(0);
        assertEquals("Error: Component not Valid. RESELECT and submit bug again.", answer(0));
        SwingUtilities.invokeAndWait(() -> {
            d.componentSelector.setText("Label Designer");
            d.reportedToSelector.setText("Nobody");
        });
        // Calls submitBug directly, which skips submitPressed's earlier checks and reaches the
        // executive check; afterwards Submit must be enabled again.
        SwingUtilities.invokeLater(() -> d.submitBug(new FlagSelection()));
        assertEquals("Error: Contacted Customer Care / Support Executive Information Please.", answer(0));
        JButton submit = find(d, JButton.class, b -> b.getText().equals("Submit"));
        TestServer.await(submit::isEnabled);
        assertTrue(submit.isEnabled());

        // Refresh with the tracker out of reach falls back to the module's own components.
        System.setProperty("finance.tracker.url", "http://localhost:1");
        // The property is cleared right after the refresh, so later tracker calls use the default
        // address again.
        SwingUtilities.invokeAndWait(() -> ReportBugDialog.refreshPressed(d, null));
        System.clearProperty("finance.tracker.url");
        assertFalse(d.componentSource.getComponents().isEmpty());
        SwingUtilities.invokeAndWait(d::dispose);
    }

    private static AttachImageDialog tracker(String ids, String mode) throws Exception {
        // The one-element array carries the dialog out of the event-thread lambda.
        AttachImageDialog[] dialog = new AttachImageDialog[1];
        SwingUtilities.invokeAndWait(() -> dialog[0] = SupportMenu.openTracker(ids, mode));
        return dialog[0];
    }

    /** Chooses the image in the attach dialog, submits it and returns the answer shown. */
    private static String attach(AttachImageDialog dialog, File image) throws Exception {
        // The chooser button opens a modal file chooser, so the click is queued and choose selects
        // the file.
        SwingUtilities.invokeLater(dialog.fileChooser::doClick);
        Dialogs.choose(image);
        SwingUtilities.invokeAndWait(() -> dialog.summaryField.setText("Screen shot"));
        SwingUtilities.invokeLater(dialog.submitButton::doClick);
        return answer(0);
    }

    @Test
    void updateBugsOnTheTracker(@TempDir File dir) throws Exception {
        File image = new File(dir, "shot.png");
        BufferedImage argb = new BufferedImage(20, 10, BufferedImage.TYPE_INT_ARGB);
        // One pixel with partial alpha makes the image need an alpha channel.
        argb.setRGB(5, 5, 0x80ff0000);
        ImageIO.write(argb, "png", image);
        AttachImageDialog first = tracker("7", null);
        AttachmentApi api = first.api;
        Object[] sent = new Object[1];
        // The proxy records the second argument of each call and then passes the call on to the
        // real api.
        first.api = (AttachmentApi) Proxy.newProxyInstance(AttachmentApi.class.getClassLoader(), new Class<?>[]{AttachmentApi.class},
                (p, m, a) -> {
                    sent[0] = a[1];
                    return m.invoke(api, a);
                });
        assertEquals("Information: Attachment Successfully", attach(first, image));
        Field type = BugAttachment.class.getDeclaredField("content_type");
        type.setAccessible(true);
        // content_type is private and read by reflection; the PNG with alpha is expected to be
        // sent as JPEG.
        assertEquals("image/jpeg", type.get(sent[0]));

        // The .png extension alone is not enough: the content is checked and rejected, and Submit
        // is enabled again.
        File text = new File(dir, "notes.png");
        Files.writeString(text.toPath(), "not an image");
        AttachImageDialog unreadable = tracker("7", null);
        assertEquals("Error: Not a readable image: notes.png", attach(unreadable, text));
        TestServer.await(unreadable.submitButton::isEnabled);
        assertTrue(unreadable.submitButton.isEnabled());

        // A comma-separated id list with UPDATE_COMP_ID takes the release number from the summary
        // field.
        AttachImageDialog compId = tracker("3, 7", "UPDATE_COMP_ID");
        SwingUtilities.invokeAndWait(() -> compId.summaryField.setText("42"));
        SwingUtilities.invokeLater(compId.submitButton::doClick);
        assertEquals("Information: Release Number Update Successfully", answer(0));
        // A URL without a scheme makes this update fail; the finally block clears the property
        // even if the assertion fails.
        System.setProperty("finance.tracker.url", "localhost:1");
        SwingUtilities.invokeAndWait(() -> compId.summaryField.setText("43"));
        SwingUtilities.invokeLater(compId.submitButton::doClick);
        try {
            assertTrue(answer(0).startsWith("Error: "));
        } finally {
            System.clearProperty("finance.tracker.url");
        }

        AttachImageDialog missing = tracker("99", null);
        // A single id with no mode gives the plain attach form, with the id parsed to 99.
        assertTrue(missing.fileChooser.isVisible() && missing.mode == null && missing.id == 99);
        assertEquals("Warning: Bug does not exist.", attach(missing, image));

        // A bracketed id list is also accepted; the verify reply lists bug 3's status change from
        // RESOLVED to VERIFIED, and the dialog then closes.
        AttachImageDialog verify = tracker("[3]", "UPDATE_VERIFY_STATUS");
        SwingUtilities.invokeLater(verify.submitButton::doClick);
        String reply = answer(0);
        assertTrue(reply.contains("\"id\":3") && reply.contains("\"removed\":\"RESOLVED\",\"added\":\"VERIFIED\""), reply);
        TestServer.await(() -> !verify.isShowing());
        assertFalse(verify.isShowing());
    }
}
