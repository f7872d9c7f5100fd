/*
 * Runs a single Swing dialog for filing a bug or feature request against a product component, and
 * requires a support executive's one-time code before any report is sent. Pressing submit runs
 * local checks and, once the user confirms, sends a VERIFY_SUPPORT request through the finance
 * context. The server's answer is passed to submitBug, which checks the form again, builds a
 * BugReport and posts it through the HTTP AttachmentApi. Component choices come from
 * BugComponentSource, and executives come from a cached user setting or a server request. The
 * static instance field holds the one dialog, and cancel or resetInstance clear it so the next
 * getInstance builds a new one.
 */
package com.reports.finance;

import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.ClientConfig;
import com.as.client.asui.common.ColorHelper;
import com.as.client.asui.common.DecimalUtils;
import com.as.client.asui.common.LookupBox;
import com.as.client.asui.common.LookupModelFactory;
import com.as.client.asui.common.MessageDialogs;
import com.as.common.BugComponent;
import com.as.common.MobileNumberValidator;
import com.as.common.bugzillaMessages.BugReport;
import com.as.common.messages.FlagSelection;
import com.as.common.messages.RegisterReport;
import com.as.common.messages.SupportExecutive;
import com.as.common.utils.AppPreferences;
import com.as.common.utils.CollectionUtils;
import com.as.common.utils.UserSettings;
import com.as.easyhttp.HttpServiceFactory;
import com.as.services.FieldValidator;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class ReportBugDialog extends JDialog {

    /**
     * The single dialog returned by getInstance. Being static, it is shared by every caller no
     * matter which context they pass.
     */
    static ReportBugDialog instance;
    /**
     * Used only by submitPressed, to send the OTP verification request.
     */
    FinanceContext context;
    /**
     * HTTP client that submitBug uses to create the bug. It is built once in the constructor and
     * carries the API key parameter.
     */
    private AttachmentApi bugApi = null;
    /**
     * Supplies the component list. refreshPressed replaces it, and typeChanged reads it to rebuild
     * the selector.
     */
    BugComponentSource componentSource = null;
    /**
     * Last executive list given to setExecutives. The selector's model is rebuilt from it.
     */
    private Vector<SupportExecutive> executives = null;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JButton submitButton;
    /**
     * Left package-private, like reportedToSelector, typeCombo and otpField, because the static
     * handlers reach them through the dialog argument.
     */
    LookupBox componentSelector;
    LookupBox reportedToSelector;
    private javax.swing.JLabel summaryLabel;
    private javax.swing.JLabel typeLabel;
    private javax.swing.JLabel mobileLabel;
    private javax.swing.JLabel infoLabel;
    private javax.swing.JLabel reportedToLabel;
    private javax.swing.JLabel componentLabel;
    private javax.swing.JPanel contentPanel;
    private javax.swing.JScrollPane stepsScroll;
    private javax.swing.JScrollPane descriptionScroll;
    JComboBox<String> typeCombo;
    private javax.swing.JTextArea descriptionArea;
    private javax.swing.JTextField mobileField;
    JTextField otpField;
    private javax.swing.JTextArea stepsArea;
    private javax.swing.JTextField summaryField;

    /**
     * Private, so the dialog is only built through getInstance. It creates every widget, wires the
     * listeners and lays them out, then loads components and executives and shows itself.
     */
    private ReportBugDialog(final FinanceContext context) {
        super(AppContext.getInstance().getMainFrame());
        this.context = context;
        contentPanel = new javax.swing.JPanel();
        componentLabel = new javax.swing.JLabel();
        stepsScroll = new javax.swing.JScrollPane();
        stepsArea = new javax.swing.JTextArea();
        summaryLabel = new javax.swing.JLabel();
        summaryField = new javax.swing.JTextField();
        descriptionScroll = new javax.swing.JScrollPane();
        descriptionArea = new javax.swing.JTextArea();
        componentSelector = new LookupBox();
        submitButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        typeLabel = new javax.swing.JLabel();
        mobileLabel = new javax.swing.JLabel();
        mobileField = new javax.swing.JTextField();
        refreshButton = new javax.swing.JButton();
        infoLabel = new JLabel();
        reportedToSelector = new LookupBox();
        reportedToLabel = new JLabel();
        typeCombo = new javax.swing.JComboBox<>();
        otpField = new javax.swing.JTextField();

        // Closing the window disposes it. Clearing the static instance is left to the close
        // listener and the handlers.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // The visible strings come from the class's NbBundle resource keys. NOI18N marks the key
        // literals so they are not treated as text to translate.
        contentPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, org.openide.util.NbBundle.getMessage(ReportBugDialog.class, "ReportBugDialog.jPanel1.border.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 14), new java.awt.Color(0, 0, 153))); // NOI18N

        componentLabel.setText(org.openide.util.NbBundle.getMessage(ReportBugDialog.class, "ReportBugDialog.jLabel3.text")); // NOI18N

        stepsArea.setColumns(20);
        stepsArea.setRows(5);
        stepsArea.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(ReportBugDialog.class, "ReportBugDialog.txtStepsArea.border.title"))); // NOI18N
        stepsScroll.setViewportView(stepsArea);

        summaryLabel.setText(org.openide.util.NbBundle.getMessage(ReportBugDialog.class, "ReportBugDialog.jLabel10.text")); // NOI18N

        summaryField.setText(org.openide.util.NbBundle.getMessage(ReportBugDialog.class, "ReportBugDialog.txtSummary.text")); // NOI18N

        descriptionArea.setColumns(20);
        descriptionArea.setRows(5);
        descriptionArea.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(ReportBugDialog.class, "ReportBugDialog.txtAreaDesc.border.title"))); // NOI18N
        descriptionScroll.setViewportView(descriptionArea);

        // Each listener gets this dialog. The static handlers at the end of the class do the work.
        componentSelector.addSelectionListener(new ComponentLookupListener(this));

        submitButton.setText(org.openide.util.NbBundle.getMessage(ReportBugDialog.class, "ReportBugDialog.btnSubmit.text")); // NOI18N
        submitButton.addActionListener(new SubmitButtonListener(this));

        cancelButton.setText(org.openide.util.NbBundle.getMessage(ReportBugDialog.class, "ReportBugDialog.btnCancel.text")); // NOI18N
        cancelButton.addActionListener(new CancelButtonListener(this));

        typeLabel.setText(org.openide.util.NbBundle.getMessage(ReportBugDialog.class, "ReportBugDialog.jLabel12.text")); // NOI18N

        mobileLabel.setText(org.openide.util.NbBundle.getMessage(ReportBugDialog.class, "ReportBugDialog.jLabel13.text")); // NOI18N

        mobileField.setText(org.openide.util.NbBundle.getMessage(ReportBugDialog.class, "ReportBugDialog.txtMobileNo.text")); // NOI18N

        refreshButton.setText(org.openide.util.NbBundle.getMessage(ReportBugDialog.class, "ReportBugDialog.btnRefresh.text")); // NOI18N
        refreshButton.addActionListener(new RefreshButtonListener(this));

        infoLabel.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        infoLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        infoLabel.setText(org.openide.util.NbBundle.getMessage(ReportBugDialog.class, "ReportBugDialog.jLabel15.text")); // NOI18N

        reportedToSelector.addSelectionListener(new ReportedToLookupListener(this));

        reportedToLabel.setText(org.openide.util.NbBundle.getMessage(ReportBugDialog.class, "ReportBugDialog.jLabel2.text")); // NOI18N

        // The combo holds exactly these two strings. submitBug and typeChanged compare against
        // them literally, so renaming an entry here means changing those comparisons too.
        typeCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Error", "New Feature"}));
        typeCombo.addActionListener(new TypeComboListener(this));

        otpField.setText(org.openide.util.NbBundle.getMessage(ReportBugDialog.class, "ReportBugDialog.txtOtp.text")); // NOI18N

        // Horizontally, the info label spans the full width. Below it, type and mobile share a row
        // with refresh under the mobile field, and the component and summary labels share a
        // column. The reported-to selector, OTP field, submit and cancel sit on the last row.
        javax.swing.GroupLayout contentPanelLayout = new javax.swing.GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
                contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(contentPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(infoLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(stepsScroll)
                                        .addComponent(descriptionScroll)
                                        .addGroup(contentPanelLayout.createSequentialGroup()
                                                .addComponent(typeLabel)
                                                .addGap(18, 18, 18)
                                                .addComponent(typeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 157, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(mobileLabel)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(refreshButton, javax.swing.GroupLayout.DEFAULT_SIZE, 276, Short.MAX_VALUE)
                                                        .addComponent(mobileField)))
                                        .addGroup(contentPanelLayout.createSequentialGroup()
                                                .addComponent(reportedToLabel)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(reportedToSelector, javax.swing.GroupLayout.PREFERRED_SIZE, 233, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(otpField)
                                                .addGap(10, 10, 10)
                                                .addComponent(submitButton, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(cancelButton))
                                        .addGroup(contentPanelLayout.createSequentialGroup()
                                                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(componentLabel)
                                                        .addComponent(summaryLabel))
                                                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addGroup(contentPanelLayout.createSequentialGroup()
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                                .addComponent(summaryField))
                                                        .addGroup(contentPanelLayout.createSequentialGroup()
                                                                .addGap(10, 10, 10)
                                                                .addComponent(componentSelector, javax.swing.GroupLayout.PREFERRED_SIZE, 197, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addGap(0, 0, Short.MAX_VALUE)))))
                                .addContainerGap())
        );
        // Vertically, the rows run: info, type and mobile, refresh and component, summary, steps,
        // description, then the bottom row. Only the description scroll pane grows, from a
        // preferred height of 115.
        contentPanelLayout.setVerticalGroup(
                contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
                                .addComponent(infoLabel)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                        .addComponent(typeLabel)
                                        .addComponent(mobileLabel)
                                        .addComponent(mobileField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(typeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(refreshButton)
                                        .addComponent(componentLabel)
                                        .addComponent(componentSelector, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(summaryLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(summaryField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(stepsScroll, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(descriptionScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
                                .addGap(7, 7, 7)
                                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                        .addComponent(reportedToLabel)
                                        .addComponent(reportedToSelector, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                .addComponent(submitButton)
                                                .addComponent(cancelButton)
                                                .addComponent(otpField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap())
        );

        // The titled content panel fills the whole dialog in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // pack must run before the centering below, because centerOf is given the packed size from
        // getSize.
        pack();


        // The interceptor receives this dialog, and the configured API key is added as the api_key
        // parameter before the AttachmentApi service is created.
        bugApi = HttpServiceFactory
                .client()
                .registerInterceptor(new BugApiInterceptor(this)).addParameter("api_key", ClientConfig.getInstance().getApiKey())
                .createService(AttachmentApi.class);

        // The source built with true is tried first. The one built with false is used only when
        // the first yields no component list.
        componentSource = new BugComponentSource(true);

        if (componentSource == null || componentSource.getComponents() == null) {

            componentSource = new BugComponentSource(false);
        }

        // The dialog is filled and shown only when some component list exists. Otherwise it stays
        // built but hidden, and getInstance keeps returning it until the instance is cleared.
        if (componentSource.getComponents() != null) {

            // Duplicate components are removed before the lookup model is built, so each entry is
            // offered once.
            componentSelector.setLookupModel(LookupModelFactory.getInstance().createComponentModel(removeDuplicates(componentSource.getComponents())));

            // Shows the company name followed by the session user's name in braces, for example
            // "Acme { admin }".
            infoLabel.setText(
                    AppContext.getInstance().getCompanySettings().getName() + " { " + AppContext.getInstance().getSession().getName() + " }");

            // Prefills the mobile number from the session. submitBug validates whatever the field
            // holds at submit time.
            mobileField.setText(
                    AppContext.getInstance().getSession().getMobileNo());


            // Fills the reported-to selector from the cache, or asks the server when the cache is
            // empty.
            loadExecutives();


            setLocation(ColorHelper.centerOf(getSize()));
            setResizable(false);
            setVisible(true);
            // The title and the window listener are set after setVisible(true), so they apply to
            // an already visible dialog.
            setTitle("Report Bug Dialog : www.softwarevendor.example");


            addWindowListener(new DialogCloseListener(this));
        }
    }

    /**
     * The cached list is read with an empty ArrayList as the default. When it is empty and company
     * settings exist, a Support_Info / Report_Bug RegisterReport is sent and the selector is left
     * unchanged. setExecutives is the public entry that installs a list later.
     */
    final void loadExecutives() {
        List<SupportExecutive> cachedExecutives = UserSettings.getInstance().getList("BUG_Support_Executives", SupportExecutive.class, new ArrayList<SupportExecutive>());

        if (CollectionUtils.isEmpty(new List[]{cachedExecutives})) {

            if (AppContext.getInstance().getCompanySettings() != null) {

                RegisterReport request = new RegisterReport();
                request.setCategory("Support_Info");
                request.setMsg_key("Report_Bug");
                AppContext.getInstance().send(request);

            }
        } else {

            // The cached List is copied into a Vector because the model factory is given Vectors
            // everywhere in this class.
            reportedToSelector.setLookupModel(LookupModelFactory.getInstance().createExecutiveModel(new Vector<>(cachedExecutives)));
        }

    }

    public static ReportBugDialog getInstance(FinanceContext context) {

        if (instance == null) {

            instance = new ReportBugDialog(context);

        }

        return instance;

    }

    /**
     * Stores the list and replaces the selector's model at once, so any earlier selection in the
     * old model is dropped.
     */
    public final void setExecutives(Vector executives) {
        this.executives = executives;
        reportedToSelector.setLookupModel(LookupModelFactory.getInstance().createExecutiveModel(this.executives));
    }

    /**
     * Clears only the report text and the OTP. The mobile number, type and reported-to selection
     * stay, so a second report can reuse the contact details.
     */
    final void clearForm() {
        componentSelector.setText("");
        otpField.setText("");
        descriptionArea.setText("");
        stepsArea.setText("");
        summaryField.setText("");
    }

    public final void setSubmitEnabled(boolean enable) {
        submitButton.setEnabled(enable);
    }

    /**
     * distinct() compares with BugComponent.equals and keeps the first occurrence in order, so [A,
     * B, A] becomes [A, B]. A new Vector is returned and the input is not changed. A null vector
     * throws a NullPointerException.
     */
    static Vector<BugComponent> removeDuplicates(final Vector<BugComponent> vector) {
        return vector.stream().distinct().collect(Collectors.toCollection(Vector::new));
    }

    /**
     * Called with the server's reply to the VERIFY_SUPPORT request. Paths that reach the end, or
     * that return after submit was disabled, re-enable submit. An earlier return leaves the button
     * in whatever state it had at that point.
     */
    public final void submitBug(FlagSelection reply) {

        // Response id 982 means the OTP was rejected
        if (reply.getResponse_id() != 982) {

            // The checks run in the order listed. Each pairs a field's text with the message and
            // component to focus if it fails, and a failure returns before submit is disabled.
            if (!FieldValidator.create()
                    .check(componentSelector.getText(), "Component Name cannot be left Empty", componentSelector.textField)
                    .check(stepsArea.getText(), "Steps to reproduce cannot be left Empty", stepsArea)
                    .check(summaryField.getText(), "Summary cannot be left Empty", summaryField)
                    .check(mobileField.getText(), "Mobile No cannot be left Empty", mobileField)
                    .check(reportedToSelector.getText(), "Reported To cannot be left Empty", reportedToSelector.textField)
                    .isValid()) {

                return;
            }

            // The company's country id decides which mobile number format counts as valid.
            if (!MobileNumberValidator.isValid(mobileField.getText(), AppContext.getInstance().getCompanySettings().getCountryId())) {
                MessageDialogs.showError(this, "Mobile Number is not valid.");
                mobileField.requestFocus();
                return;

            }

            // createBug returns the new id directly, so the button stays disabled for the whole
            // call and is re-enabled at the end of this method, or before an early return.
            setSubmitEnabled(false);

            // May be null even when the selector shows text, because the text need not match a
            // list entry.
            BugComponent component = (BugComponent) (componentSelector.getSelectedValue());

            // Checked here again because the selection can change between submitPressed and the
            // server's reply.
            SupportExecutive executive = (SupportExecutive) reportedToSelector.getSelectedValue();

            if (executive == null) {

                MessageDialogs.showError(this, "Contacted Customer Care / Support Executive Information Please.");
                reportedToSelector.requestFocus();
                setSubmitEnabled(true);
                return;
            }

            // The selector's text may name no component of the list, e.g. "Not Sure" left over
            // after switching back from "New Feature".
            if (component == null) {

                MessageDialogs.showError(this, "Component not Valid. RESELECT and submit bug again.");
                componentSelector.requestFocus();
                setSubmitEnabled(true);
                return;
            }

            // The report mixes session and company data with form text. For example, the reporter
            // field is the session user's name, then a space, then the mobile field's text.
            BugReport bugReport = new BugReport();
            bugReport.setCunstomer(AppContext.getInstance().getCompanySettings().getName());
            bugReport.setBoyName(AppContext.getInstance().getSession().getName() + " " + mobileField.getText());
            bugReport.setComponent(component.getComponent());
            bugReport.setStepsToReduce(stepsArea.getText());
            bugReport.setSub_component(component.getSubComponent());
            // The location is the selector's raw text, not a field of the chosen component.
            bugReport.setLocation(componentSelector.getText());
            bugReport.setSummary(summaryField.getText());
            // The company id is turned into a String by concatenating it with an empty string.
            bugReport.setCompId(AppContext.getInstance().getCompanySettings().getId() + "");
            bugReport.setOperatingSystem(AppPreferences.getOperatingSystem());

            // "Error" maps to severity normal. Every other item, which in this combo can only be
            // "New Feature", maps to enhancement.
            if (typeCombo.getSelectedItem().toString().equals("Error")) {
                bugReport.setSeverity("normal");
            } else {
                bugReport.setSeverity("enhancement");
            }

            // The executive's name is appended to the description, after the text " Responsible
            // Person ".
            bugReport.setDesc(descriptionArea.getText() + " Responsible Person " + executive.getName());
            bugReport.setQa_contact(executive.getQaContact());



            // Only a positive id counts as success, and only then is the form cleared. A zero or
            // negative id shows no message and keeps the form for another try.
            int bugId = bugApi.createBug(bugReport);
            if (bugId > 0) {
                MessageDialogs.showInfo(this, "Bug Enter Successfully");
                clearForm();

            }

        } else {

            // Reached only for the rejection id checked above. The form is kept so the user can
            // enter a new OTP.
            MessageDialogs.showError(this, " OTP from Reported to person not valid. Renter New OTP");

        }

        // Runs after a rejected OTP and after a create attempt, whether or not it succeeded.
        setSubmitEnabled(true);

    }

    // Handlers invoked by the dialog's listener classes

    static ReportBugDialog resetInstance(ReportBugDialog dialog) {
        // Drops the static reference so the next getInstance builds a new dialog. The argument is
        // ignored, and null is always returned.
        instance = null;
        return null;
    }

    static void componentSelected(ReportBugDialog dialog, ActionEvent event) {
        // Any selection in the component lookup re-enables submit.
        dialog.setSubmitEnabled(true);
    }

    static void submitPressed(ReportBugDialog dialog, ActionEvent event) {
        // The company is refreshed first, so the due amount compared below is current. A positive
        // comparison of zero against the due amount blocks reporting.
        AppContext.getInstance().refreshCompany();
        if (DecimalUtils.compare(BigDecimal.ZERO, AppContext.getInstance().getCompany().getDueAmount()) > 0) {
            MessageDialogs.showError(dialog, "Amount Due.  Cannot Report BUGS");
            return;
        }

        // The executive and OTP are checked before the confirm prompt, so a missing value fails
        // without asking the user anything.
        SupportExecutive executive = (SupportExecutive) dialog.reportedToSelector.getSelectedValue();
        if (executive == null) {
            MessageDialogs.showError(dialog, "Contacted Customer Care / Support Executive Information Please.");
            dialog.reportedToSelector.requestFocus();
            return;
        }

        if (dialog.otpField.getText().isEmpty()) {
            // The message names the executive and gives their mobile number, so the user knows
            // whom to ask for the code.
            MessageDialogs.showError(dialog, "Before submitting the Bug please enter OTP from " + executive.getName()
                    + " Mob. No. " + executive.getMobileNo());
            return;
        }

        // Only a yes continues. Any other answer leaves the form and button unchanged.
        if (MessageDialogs.confirm(dialog,
                "Thanks for sparing your time and submitting the Bug. \n Our team will get the same resolved as soon as possible.",
                "Cancel") == JOptionPane.YES_OPTION) {
            // Ask the server to verify the OTP; the answer arrives in submitBug
            FlagSelection request = new FlagSelection();
            // The selection is read again after the confirm prompt, and the branches below handle
            // it being gone or the OTP being blank at that point.
            SupportExecutive reportedTo = (SupportExecutive) dialog.reportedToSelector.getSelectedValue();
            if (reportedTo != null) {
                if (!dialog.otpField.getText().isEmpty()) {
                    request.setExecutiveId(reportedTo.getId());
                    request.setOtp(dialog.otpField.getText());
                    request.setAction("VERIFY_SUPPORT");
                    // The request carries the executive id, the OTP and the VERIFY_SUPPORT action.
                    // Returning here leaves submit as it was until submitBug runs.
                    dialog.context.send(request);
                    return;
                }
                MessageDialogs.showError(dialog, "Enter valid OTP from Reported to person");
                dialog.setSubmitEnabled(true);
                return;
            }
            MessageDialogs.showError(dialog, "Reported to person not Valid. RESELECT and submit bug again.");
            dialog.setSubmitEnabled(true);
        }
    }

    /**
     * The confirm prompt is parented to the main frame rather than this dialog. A yes clears the
     * static instance before disposing, so a later getInstance builds a new dialog.
     */
    static void cancelPressed(ReportBugDialog dialog, ActionEvent event) {
        if (MessageDialogs.confirm(AppContext.getInstance().getMainFrame(),
                "Do you want to Close this form. ", "Cancel") == JOptionPane.YES_OPTION) {
            instance = null;
            dialog.clearForm();
            dialog.dispose();
        }
    }

    static void refreshPressed(ReportBugDialog dialog, ActionEvent event) {
        System.out.println("");
        // Removes the stored BugZillaFieldRoot node and the cached executive list. The next read
        // of that key then falls back to the empty default, and loadExecutives asks the server
        // again.
        UserSettings.getInstance().clearNode("BugZillaFieldRoot");
        UserSettings.getInstance().remove("BUG_Support_Executives");
        // The old model is detached before the component source is rebuilt.
        dialog.componentSelector.setLookupModel(null);
        // Uses the same fallback as the constructor: the source built with true first, then the
        // one built with false.
        dialog.componentSource = new BugComponentSource(true);
        if (dialog.componentSource.getComponents() == null) {
            dialog.componentSource = new BugComponentSource(false);
        }
        dialog.componentSelector.setLookupModel(LookupModelFactory.getInstance().createComponentModel(dialog.componentSource.getComponents()));
        dialog.loadExecutives();
    }

    static void reportedToSelected(ReportBugDialog dialog, ActionEvent event) {
        dialog.reportedToSelector.getSelectedValue();
    }

    static void typeChanged(ReportBugDialog dialog, ActionEvent event) {
        if (dialog.typeCombo.getSelectedItem().toString().equals("New Feature")) {
            // removeDuplicates returns a new Vector, so adding the extra entry never changes
            // componentSource's own list.
            Vector components = ColorHelper.copyList(removeDuplicates(dialog.componentSource.getComponents()));
            // Adds a selectable Finance / Reports / Not Sure component, which is offered only for
            // feature requests.
            components.add(new BugComponent("Finance", "Reports", "Not Sure"));
            dialog.componentSelector.setLookupModel(LookupModelFactory.getInstance().createComponentModel(components));
            // Pre-selects Not Sure by text, so a feature request can go ahead without picking a
            // specific component.
            dialog.componentSelector.setText("Not Sure");
            return;
        }
        // Going back to "Error" rebuilds the model from the source alone, which removes the Not
        // Sure entry but leaves the selector's text as it was.
        dialog.componentSelector.setLookupModel(LookupModelFactory.getInstance().createComponentModel(removeDuplicates(dialog.componentSource.getComponents())));
    }

}
