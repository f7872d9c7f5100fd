package com.reports.finance;

import static com.reports.finance.Dialogs.answer;
import static com.reports.finance.Dialogs.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.as.client.asui.common.TestServer;
import com.as.common.BugComponent;
import com.as.common.utils.UserSettings;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;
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
        UserSettings.getInstance().clearNode("BugZillaFieldRoot");
        UserSettings.getInstance().remove("BUG_Support_Executives");
        JMenuItem item = find(new SupportMenu().getPopupMenu(), JMenuItem.class, m -> m.getText().equals("Report Bug"));
        SwingUtilities.invokeAndWait(item::doClick);
        ReportBugDialog d = ReportBugDialog.instance;
        TestServer.await(() -> !UserSettings.getInstance().getList("BUG_Support_Executives", Object.class, java.util.List.of()).isEmpty());
        SwingUtilities.invokeAndWait(() -> d.reportedToSelector.setText("Priya (Support)"));
        assertTrue(d.componentSource.getComponents().stream().map(BugComponent::getName).collect(Collectors.toList()).contains("Label Designer"));
        SwingUtilities.invokeAndWait(() -> d.componentSelector.setText("Label Designer"));
        type(d, "summaryField", "Preview cut off");
        type(d, "stepsArea", "Open the designer");

        SwingUtilities.invokeLater(() -> ReportBugDialog.submitPressed(d, null));
        assertEquals("Error: Before submitting the Bug please enter OTP from Priya (Support) Mob. No. 9830000001", answer(0));
        SwingUtilities.invokeAndWait(() -> d.otpField.setText("1111"));
        SwingUtilities.invokeLater(() -> ReportBugDialog.submitPressed(d, null));
        answer(0);
        assertEquals("Error:  OTP from Reported to person not valid. Renter New OTP", answer(0));
        type(d, "mobileField", "12");
        SwingUtilities.invokeAndWait(() -> d.otpField.setText("4321"));
        SwingUtilities.invokeLater(() -> ReportBugDialog.submitPressed(d, null));
        answer(0);
        assertEquals("Error: Mobile Number is not valid.", answer(0));
        type(d, "mobileField", "9820000001");
        SwingUtilities.invokeLater(() -> ReportBugDialog.submitPressed(d, null));
        answer(0);
        assertEquals("Information: Bug Enter Successfully", answer(0));
        TestServer.await(() -> d.otpField.getText().isEmpty());
        assertEquals("", d.otpField.getText());
        SwingUtilities.invokeAndWait(d::dispose);
    }

    private static AttachImageDialog tracker(String ids, String mode) throws Exception {
        AttachImageDialog[] dialog = new AttachImageDialog[1];
        SwingUtilities.invokeAndWait(() -> dialog[0] = SupportMenu.openTracker(ids, mode));
        return dialog[0];
    }

    /** Chooses the image in the attach dialog, submits it and returns the answer shown. */
    private static String attach(AttachImageDialog dialog, File image) throws Exception {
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
        argb.setRGB(5, 5, 0x80ff0000);
        ImageIO.write(argb, "png", image);
        assertEquals("Information: Attachment Successfully", attach(tracker("7", null), image));

        AttachImageDialog compId = tracker("3, 7", "UPDATE_COMP_ID");
        SwingUtilities.invokeAndWait(() -> compId.summaryField.setText("42"));
        SwingUtilities.invokeLater(compId.submitButton::doClick);
        assertEquals("Information: Release Number Update Successfully", answer(0));

        AttachImageDialog missing = tracker("99", null);
        assertTrue(missing.fileChooser.isVisible() && missing.mode == null && missing.id == 99);
        assertEquals("Warning: Bug does not exist.", attach(missing, image));

        AttachImageDialog verify = tracker("[3]", "UPDATE_VERIFY_STATUS");
        SwingUtilities.invokeLater(verify.submitButton::doClick);
        String reply = answer(0);
        assertTrue(reply.contains("\"id\":3") && reply.contains("\"removed\":\"RESOLVED\",\"added\":\"VERIFIED\""), reply);
        TestServer.await(() -> !verify.isShowing());
        assertFalse(verify.isShowing());
    }
}
