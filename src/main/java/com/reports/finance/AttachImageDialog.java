/*
 * Shows a dialog with a summary field and an optional comment. It either uploads a chosen picture
 * as a JPEG attachment for one id, or sends a JSON update for a list of ids. The update sets a
 * release note, a comp id or a verified status. One shared instance lives in a static field:
 * getInstance creates it, and closing the window or confirming cancel clears it. Callers set id,
 * ids and mode after getting the instance. submitButtonAction picks the request from mode, and a
 * null mode means the image upload.
 */
package com.reports.finance;

import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.ClientData;
import com.as.client.asui.common.ColorHelper;
import com.as.client.asui.common.FileChooserField;
import com.as.client.asui.common.MessageBox;
import com.as.common.bugzillaMessages.BugAttachment;
import com.as.common.utils.FormatUtils;
import com.as.easyhttp.EasyHttp;
import com.as.lib.utility.EncodingUtils;
import com.as.services.Validator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

/**
 * An AWT Dialog owned by the application's main frame, built with the single-argument owner
 * constructor, which makes it modeless, so setVisible returns at once.
 */
public class AttachImageDialog extends Dialog {

    /**
     * Set from the file chooser callback and cleared by resetForm; the upload path refuses to
     * continue while it is null or empty.
     */
    String imagePath;
    DataService session;
    /**
     * Nulled by the windowClosed listener and by a confirmed cancel, so the next getInstance
     * builds a fresh dialog instead of reusing a disposed one.
     */
    static AttachImageDialog instance;
    /**
     * Target id for the image upload path only; it stays 0 if setId is never called.
     */
    int id;
    AttachmentApi api = null;
    /**
     * Stays null unless setMode receives one of its three recognised values; null selects the
     * image upload path in submitButtonAction.
     */
    String mode;
    /**
     * Used only by the update modes. The list's toString text is both the first request argument
     * and the JSON array, so a list holding 3 and 7 normally gives {"ids":[3, 7],...}.
     */
    List<Integer> ids;

    /**
     * Order matters here: initComponents must run before the buttons are touched, and pack inside
     * it must run before the size is read for centering.
     */
    private AttachImageDialog(final DataService session) {
        super(AppContext.getInstance().getMainFrame());
        this.session = session;
        AppContext.getInstance().checkSession();
        initComponents();
        this.setTitle("Attach Image: www.vendor.example");
        // The converter is given this dialog, and every request made through the resulting service
        // carries the api_key parameter taken from ClientData.
        this.api = EasyHttp.getInstance().setConverter(new AccountBinaryConverter(this))
                .addParameter("api_key", ClientData.getInstance().getApiKey()).createService(AttachmentApi.class);
        this.setLocation(ColorHelper.centerOf(this.getSize()));
        this.setResizable(false);
        this.setVisible(true);

        // Ctrl+S submits, Ctrl+W cancels
        submitButton.registerKeyboardAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                submitButton.doClick();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
        cancelButton.registerKeyboardAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                cancelButton.doClick();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);

        // Clears the summary text that initComponents loaded from the resource bundle, so the
        // field starts empty in upload mode.
        this.resetForm();

        // windowClosed fires after dispose, including the dispose triggered by windowClosing in
        // initComponents, which is what resets the shared instance.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                instance = null;
            }
        });
    }

    /**
     * When an instance already exists, the session argument is ignored and the existing dialog,
     * with its earlier session, is returned.
     */
    public static AttachImageDialog getInstance(DataService session) {
        if (instance == null) {
            instance = new AttachImageDialog(session);
        }
        return instance;
    }

    final void resetForm() {// clears the entered text and the chosen image
        commentArea.setText("");
        summaryField.setText("");
        imagePath = null;
    }

    private void setSubmitEnabled(boolean enabled) {
        this.submitButton.setEnabled(enabled);
    }

    public final void setId(int id) {
        this.id = id;
    }

    /**
     * The comparison trims the value but stores it untrimmed. An unrecognised value changes
     * neither mode nor layout. For example, "UPDATE_COMP_ID" hides the file chooser and comment,
     * relabels the prompt "Comp Id" and preloads "0".
     */
    public final void setMode(String mode) {
        if (mode.trim().equals("UPDATE_RELEASE_NOTE") || mode.trim().equals("UPDATE_COMP_ID") || 
                mode.trim().equals("UPDATE_VERIFY_STATUS")) {
            this.mode = mode;
            this.fileChooser.setVisible(false);
            this.commentLabel.setVisible(false);
            this.commentArea.setVisible(false);
            // Default text for the release note and comp id modes; the verify branch below
            // replaces it with "Verified".
            this.summaryField.setText("0");
            switch (mode.trim()) {
                case "UPDATE_COMP_ID":
                    this.promptLabel.setText("Comp Id");
                    break;
                case "UPDATE_VERIFY_STATUS":
                    // Only the verify mode also hides the scroll pane, leaving the summary field
                    // as the single input; the other two modes keep the empty scroll pane in the
                    // layout.
                    this.scrollPane.setVisible(false);
                    this.promptLabel.setText("Comment");
                    this.summaryField.setText("Verified");
                    break;
                // Only UPDATE_RELEASE_NOTE can reach this branch, because the outer condition
                // admits just three values.
                default:
                    this.promptLabel.setText("Release Note");
                    break;
            }
        }
    }

    public final void setIds(List<Integer> ids) {
        this.ids = ids;
    }

    private void initComponents() {

        panel = new JPanel();
        promptLabel = new JLabel();
        summaryField = new JTextField();
        commentLabel = new JLabel();
        scrollPane = new JScrollPane();
        commentArea = new JTextArea();
        submitButton = new JButton();
        cancelButton = new JButton();
        fileChooser = new FileChooserField();

        // Closing from the title bar hides and disposes without the confirmation that the cancel
        // button asks for.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        panel.setBorder(BorderFactory.createTitledBorder(null, NbBundle.getMessage(AttachImageDialog.class, "AttachDialog.jPanel1.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Arial", 1, 13), new Color(0, 51, 204))); // NOI18N
        promptLabel.setText(NbBundle.getMessage(AttachImageDialog.class, "AttachDialog.jLabel1.text")); // NOI18N

        summaryField.setText(NbBundle.getMessage(AttachImageDialog.class, "AttachDialog.txtSummary.text")); // NOI18N

        commentLabel.setText(NbBundle.getMessage(AttachImageDialog.class, "AttachDialog.jLabel2.text")); // NOI18N

        commentArea.setColumns(20);
        commentArea.setRows(5);

        scrollPane.setViewportView(commentArea);

        submitButton.setText(NbBundle.getMessage(AttachImageDialog.class, "AttachDialog.btnSubmit.text")); // NOI18N
        submitButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                submitButtonAction(evt);
            }
        });

        cancelButton.setText(NbBundle.getMessage(AttachImageDialog.class, "AttachDialog.btnCancel.text")); // NOI18N
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonAction(evt);
            }
        });

        fileChooser.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fileChooserActionPerformed(evt);
            }
        });

        // The left column holds the two labels. To their right sit the summary field, 166 pixels
        // wide, with a 32-pixel file chooser beside it, then the comment scroll pane and
        // right-aligned buttons.
        GroupLayout panelLayout = new GroupLayout(panel);
        this.panel.setLayout(panelLayout);
        panelLayout.setHorizontalGroup(
            panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelLayout.createSequentialGroup()
                .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(promptLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(commentLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panelLayout.createSequentialGroup()
                            .addComponent(summaryField, GroupLayout.PREFERRED_SIZE, 166, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(fileChooser, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE))
                        .addGroup(GroupLayout.Alignment.TRAILING, panelLayout.createSequentialGroup()
                            .addComponent(submitButton)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(cancelButton)
                            .addGap(4, 4, 4)))
                    .addComponent(scrollPane))
                .addContainerGap())
        );
        panelLayout.setVerticalGroup(
            panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(promptLabel)
                    .addComponent(summaryField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(fileChooser, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(commentLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(submitButton))
                )
        );

        this.add(panel, BorderLayout.CENTER);

        // The packed size is what the constructor passes to the centering helper.
        this.pack();
    }

    private void formWindowClosing(java.awt.event.WindowEvent evt) {
        setVisible(false);
        dispose();
    }

    private void cancelButtonAction(java.awt.event.ActionEvent evt) {
        // Only a yes counts as confirmation; any other answer keeps the dialog open with its
        // input.
        if (MessageBox.confirm(AppContext.getInstance().getMainFrame(),
                "Do you want to Close this form. ", "Cancel") == JOptionPane.YES_OPTION) {
            // The instance is cleared before dispose. The windowClosed listener would clear it
            // again, so either route leaves getInstance building a new dialog.
            instance = null;
            resetForm();
            dispose();
        }
    }

    /**
     * An empty path is still stored in imagePath, but the upload path treats empty like null and
     * asks for an image.
     */
    private void fileChooserActionPerformed(java.awt.event.ActionEvent evt) {
        String path = fileChooser.getSelectedFilePath();
        this.imagePath = path;
        fileChooser.setToolTipText(path);
        if (path != null && !path.isEmpty()) {
            fileChooser.setFileChosen(true);
            return;
        }
        fileChooser.setFileChosen(false);
    }

    // user text is escaped before it is placed inside a JSON string value
    private static String escapeJson(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n")
                .replace("\r", "\\r").replace("\t", "\\t");
    }

    /**
     * Three paths: release note or comp id update, verify status update, and, with any other mode,
     * image upload. Only IOException reaches the outer catch.
     */
    private void submitButtonAction(java.awt.event.ActionEvent evt) {
        try {
            if (this.mode != null && (this.mode.trim().equals("UPDATE_RELEASE_NOTE") || this.mode.trim().equals("UPDATE_COMP_ID"))) {
                // The field is passed to the validator along with the message, and an empty entry
                // returns before any request is built.
                if (!Validator.getInstance().validateRequired(summaryField.getText(),
                        this.mode.trim().equals("UPDATE_RELEASE_NOTE") ? "Please Enter Release Number"
                        : "Please Enter Comp Id", summaryField).isValid()) {
                    return;
                }
                try {
                    StringBuilder builder = new StringBuilder();
                    // With ids holding 5 and comp id A1 this builds {"ids":[5],"cf_comp_id":"A1"}.
                    // The release note path uses the key cf_release_update instead.
                    builder.append("{\"ids\":").append(this.ids).append(",");
                    if (this.mode.trim().equals("UPDATE_COMP_ID")) {
                        builder.append("\"cf_comp_id\":\"").append(escapeJson(summaryField.getText())).append("\"}");
                    } else {
                        builder.append("\"cf_release_update\":\"").append(escapeJson(summaryField.getText())).append("\"}");
                    }
                    // Success means any non-null response. On null, nothing is shown and the input
                    // stays. Exceptions are shown to the user and the dialog stays open.
                    if (this.api.updateReleaseNumber(this.ids.toString(), builder.toString()) != null) {
                        MessageBox.showInfo(null, "Release Number Update Successfully");
                        this.resetForm();
                        // Re-enabling is harmless here, because this path never disables the
                        // button.
                        this.setSubmitEnabled(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MessageBox.showError(null, e.getMessage());
                }
            } else if (this.mode != null && this.mode.trim().equals("UPDATE_VERIFY_STATUS")) {
                if (Validator.getInstance().validateRequired(summaryField.getText(), "Please Enter Commnent", summaryField).isValid()) {
                    try {
                        this.setSubmitEnabled(false);
                        StringBuilder builder = new StringBuilder();
                        // A comment of "Verified", in any letter case, is dropped. Otherwise it
                        // comes first on its own line, so "ok" from user N gives "ok\nVerification
                        // completed by: N <formatted server date>".
                        if (!summaryField.getText().equalsIgnoreCase("Verified")) {
                            builder.append(summaryField.getText()).append("\n");
                        }
                        builder.append("Verification completed by: ")
                                .append(AppContext.getInstance().getSession().getName()).append(" ")
                                .append(FormatUtils.formatDate(AppContext.getInstance().getSession().getServerDate()));
                        // The whole comment, signature included, is escaped once and placed as
                        // comment.body next to fixed status VERIFIED and resolution FIXED.
                        String body = new StringBuilder("{\"ids\":").append(this.ids)
                                .append(",\"status\":\"VERIFIED\",\"resolution\":\"FIXED\",\"comment\":{\"body\":\"")
                                .append(escapeJson(builder.toString())).append("\"}}").toString();
                        String response = this.api.verifyStatus(this.ids.toString(), body);
                        if (response != null) {
                            MessageBox.showInfo(null, "Status Update Successfully\n" + response);
                            this.resetForm();
                            this.setSubmitEnabled(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MessageBox.showError(null, e.getMessage());
                    }
                }
                // Runs after the verify attempt whether validation failed, the call returned null,
                // or an exception was shown.
                dispose();
            } else {
                if (!Validator.getInstance().validateRequired(summaryField.getText(), "Please Enter Summary", summaryField).isValid()) {
                    return;
                }
                if (this.imagePath == null || this.imagePath.isEmpty()) {
                    MessageBox.showWarning(null, "Please choose image");
                    return;
                }
                // Stays disabled unless AttachImage returns a positive value or reading or encoding
                // the image fails.
                this.setSubmitEnabled(false);
                File file = new File(this.imagePath);
                ByteArrayOutputStream stream = new ByteArrayOutputStream(1000);
                // ImageIO.read returns null when no installed reader recognises the file, so that
                // case is turned into an IOException handled below.
                BufferedImage image = ImageIO.read(file);
                if (image == null) {
                    throw new IOException("Not a readable image: " + file.getName());
                }
                // Copies the picture onto an opaque RGB canvas with a white background, so
                // transparent pixels become white. The JPEG writer then gets an image without
                // alpha.
                BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
                rgb.createGraphics().drawImage(image, 0, 0, Color.WHITE, null);
                ImageIO.write(rgb, "jpg", stream);
                stream.flush();
                String data = EncodingUtils.encode(stream.toByteArray());
                stream.close();
                BugAttachment attachment = new BugAttachment();
                String fileName = fileChooser.getFileName();
                // The data is JPEG whatever the file name says, so the type is always image/jpeg.
                attachment.setContent_type("image/jpeg");
                attachment.setData(data);
                attachment.setFile_name(fileName);
                // The id is added to whatever list the new attachment already returns from getIds,
                // then set back on the attachment.
                List attachmentIds = attachment.getIds();
                attachmentIds.add(Integer.valueOf(this.id));
                attachment.setIds(attachmentIds);
                attachment.setSummary(summaryField.getText());
                attachment.setComment(commentArea.getText());
                // Only a positive result counts as success. Zero or a negative value shows nothing
                // and leaves the button disabled.
                if (this.api.attachImage(this.id, attachment) > 0) {
                    MessageBox.showInfo(null, "Attachment Successfully");
                    this.resetForm();
                    this.setSubmitEnabled(true);
                }
            }
            System.out.println("s");
        } catch (IOException e) {
            Exceptions.printStackTrace(e);
            MessageBox.showError(null, e.getMessage());
            this.setSubmitEnabled(true);
        }
    }

    // Variables declaration - do not modify
    private JButton cancelButton;
    FileChooserField fileChooser;
    JButton submitButton;
    private JLabel promptLabel;
    private JLabel commentLabel;
    private JPanel panel;
    private JScrollPane scrollPane;
    JTextArea commentArea;
    /**
     * The one input used in every mode: summary for uploads, release number, comp id, or
     * verification comment.
     */
    JTextField summaryField;
    // End of variables declaration
}
