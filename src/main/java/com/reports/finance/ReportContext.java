/*
 * Swing panel for laying out label print templates: a page size with pixel equivalents, named
 * elements placed on a preview canvas, and per-element position, size, alignment, rotation, font
 * size and bold settings. Each element's settings live in fieldSettings as an
 * "x#y#width#height#align#size#bold#rotation" string keyed by element name. Canvas clicks and
 * drags fill the edit fields from those settings, and edits flow back through refreshPreview and
 * storeFieldSettings. Saving turns the strings into BarcodePrintField objects and sends a template
 * through the controller. Templates from the data cache fill a table, and its double-click, popup
 * menu and the import button load, delete, export or read templates.
 */
package com.reports.finance;

import adcnumberformatter.AdcNumberFormatter;

import com.as.client.asui.common.AmountFormatter;
import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.BarcodeGenerator;
import com.as.client.asui.common.BarcodeTemplateExporter;
import com.as.client.asui.common.DataCache;
import com.as.client.asui.common.DialogUtil;
import com.as.client.asui.common.SessionStore;
import com.as.client.asui.common.UnitConverter;
import com.as.client.asui.common.VoucherTable;
import com.as.client.asui.commonUI.BarcodeLayoutCanvas;
import com.as.common.messages.BarcodePrintField;
import com.as.common.messages.BarcodePrintTemplate;
import com.as.common.messages.BarcodeSetting;
import com.as.common.messages.FlagSelection;
import com.as.common.utils.AppPreferences;
import com.as.common.utils.NameValidator;
import com.as.interfaces.TableEventHandler;
import com.as.interfaces.TableModelProvider;
import com.as.interfaces.UiFiles.FileChooserHelper;
import com.as.interfaces.UiFiles.SelectionListener;
import com.as.interfaces.cellRenderer.IndexRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

import org.openide.util.NbBundle;

public class ReportContext extends JPanel implements SelectionListener, TableModelProvider, TableEventHandler
{
  /**
   * Parent component for the error dialogs raised in submitButtonActionPerformed; the other
   * dialogs in this panel pass null instead.
   */
  FinanceFrame owner = null;
  /**
   * Receives the registerPanel call during construction and every template sent for save, update
   * or delete.
   */
  final FinanceContext controller;
  /**
   * Parses the page pixel fields into ints for the canvas in refreshPreview, and the page unit
   * fields for getPageHeight and getPageWidth.
   */
  private final AmountFormatter numberParser;
  /**
   * Rows of the template table, holding BarcodePrintTemplate objects. loadTemplates replaces it
   * with a new Vector, and getTableData and getValueAt read whichever Vector is current.
   */
  private Vector templates = null;
  /**
   * Selectable field list shown in fieldListPanel. markSelectedFields and addButtonActionPerformed
   * change its flags and entries in place, and applyButtonActionPerformed reads the flags.
   */
  Vector<FlagSelection> fieldList = null;
  /**
   * Bounds of the element picked on the canvas, set by selectElementAt. While it is null,
   * refreshPreview skips all element work and only resizes the page, and canvas drags and key
   * releases do nothing.
   */
  public Rectangle2D.Float selectedBounds = null;
  /**
   * Settings per element name in the eight-part "#" format. A name without an entry has no stored
   * settings, and buildFields turns every entry, and only those, into a saved field.
   */
  HashMap<String, String> fieldSettings = null;
  private JMenuItem deleteMenuItem;
  private JMenuItem exportFileMenuItem;
  private JMenuItem exportConfigMenuItem;
  /**
   * Template last opened by double-click, popup action or import. buildFields reuses its field
   * objects by name, and when editing is true a submit updates this object instead of creating a
   * new one.
   */
  BarcodePrintTemplate currentTemplate = null;
  /**
   * Static texts added with the add button, keyed by their trimmed text; created on the first add.
   */
  HashMap<String, FlagSelection> customStrings = null;
  private MouseListener mouseHandler;
  private KeyListener keyHandler;
  /**
   * Arrow-key steps for the position and size fields: unitStep alone, or unitStep plus shiftStep
   * (1 + 4 = 5) while Shift is held.
   */
  final BigDecimal unitStep = BigDecimal.ONE;
  final BigDecimal shiftStep = new BigDecimal(4);
  int pressX;
  int pressY;
  /**
   * True when the open template came from the table and should be updated on submit. Import clears
   * it, and reset and refresh clear it while the submit button reads "Modify".
   */
  boolean editing;
  private JButton addButton;
  private JCheckBox isBoldCheckBox;
  private JComboBox<String> alignmentCombo;
  private JComboBox<String> rotationCombo;
  BarcodeLayoutCanvas barcodePreview;
  JButton applyButton;
  private JButton cancelButton;
  private JButton importButton;
  private JButton resetButton;
  private JButton submitButton;
  private JButton swapHWButton;
  private JButton swapPageButton;
  private JCheckBox barcodeAsQrCheckBox;
  private JSpinner fontSizeSpinner;
  private JLabel lblXPx;
  private JLabel lblWidthPx;
  private JLabel lblPageHeightPx;
  private JLabel lblPageWidthPx;
  private JLabel lblStaticText;
  private JLabel lblHeightHeading;
  private JLabel lblWidthHeading;
  private JLabel lblPageHeightHeading;
  private JLabel lblPageWidthHeading;
  private JLabel lblAlignment;
  private JLabel lblYPx;
  private JLabel lblFontSize;
  private JLabel lblRotation;
  private JLabel lblHeightPx;
  private JLabel lblXHeading;
  private JLabel lblYHeading;
  private JLabel lblSettingName;
  private JLabel lblRemarks;
  private JLabel lblPageHeightMm;
  private JLabel lblPageWidthMm;
  private JPanel mainPanel;
  private JPanel fontPanel;
  private JScrollPane tableScrollPane;
  private JTable previewTable;
  JLabel lblHeading;
  private JPanel elementPanel;
  private JPanel pagePanel;
  private JPanel settingsPanel;
  VoucherTable templateListPanel;
  /**
   * Table of selectable fields; its rows are the fieldList Vector.
   */
  VoucherTable fieldListPanel;
  JTextField staticTextField;
  JTextField txtHeight;
  private JTextField txtHeightPx;
  JTextField txtName;
  JTextField txtPageHeight;
  JTextField txtPageHeightPx;
  JTextField txtPageWidth;
  JTextField txtPageWidthPx;
  JTextField txtRemarks;
  JTextField txtWidth;
  private JTextField txtWidthPx;
  JTextField txtX;
  JTextField txtY;
  private JTextField txtxPx;
  private JTextField txtyPx;

  /**
   * Builds and lays out the editor, then wires the canvas listeners, registers with the
   * controller, binds both tables and loads templates. Every component and listener has to exist
   * before loadTemplates and resetFields run, because both touch the text fields, the canvas and
   * the template table.
   */
  public ReportContext(FinanceContext controller, FinanceFrame owner)
  {
    this.controller = controller;
    // Taken once from the shared AppContext and kept for page-size parsing.
    this.numberParser = AppContext.getInstance().getAmountFormatter();
    this.owner = owner;

    tableScrollPane = new JScrollPane();
    previewTable = new JTable();
    mainPanel = new JPanel();
    pagePanel = new JPanel();
    lblPageHeightHeading = new JLabel();
    txtPageHeight = new JTextField();
    txtPageHeightPx = new JTextField();
    lblPageHeightMm = new JLabel();
    lblPageHeightPx = new JLabel();
    lblPageWidthHeading = new JLabel();
    txtPageWidth = new JTextField();
    lblPageWidthMm = new JLabel();
    txtPageWidthPx = new JTextField();
    lblPageWidthPx = new JLabel();
    swapPageButton = new JButton();
    settingsPanel = new JPanel();
    lblSettingName = new JLabel();
    txtName = new JTextField();
    lblRemarks = new JLabel();
    txtRemarks = new JTextField();
    importButton = new JButton();
    submitButton = new JButton();
    cancelButton = new JButton();
    elementPanel = new JPanel();
    lblHeading = new JLabel();
    lblXHeading = new JLabel();
    txtX = new JTextField();
    txtxPx = new JTextField();
    lblXPx = new JLabel();
    lblYHeading = new JLabel();
    txtY = new JTextField();
    txtyPx = new JTextField();
    lblYPx = new JLabel();
    txtHeight = new JTextField();
    swapHWButton = new JButton();
    txtWidth = new JTextField();
    txtHeightPx = new JTextField();
    lblHeightPx = new JLabel();
    txtWidthPx = new JTextField();
    lblWidthPx = new JLabel();
    lblWidthHeading = new JLabel();
    lblHeightHeading = new JLabel();
    fontPanel = new JPanel();
    lblFontSize = new JLabel();
    // Font sizes from 1 to 100 in steps of 1, starting at 12, the same 12 that loadElementFields
    // and buildFields use as the default size.
    SpinnerNumberModel spinnerModel = new SpinnerNumberModel(12, 1, 100, 1);
    fontSizeSpinner = new JSpinner(spinnerModel);
    isBoldCheckBox = new JCheckBox();
    alignmentCombo = new JComboBox<>();
    lblAlignment = new JLabel();
    lblRotation = new JLabel();
    rotationCombo = new JComboBox<>();
    barcodeAsQrCheckBox = new JCheckBox();
    applyButton = new JButton();
    resetButton = new JButton();
    barcodePreview = new BarcodeLayoutCanvas();
    templateListPanel = new VoucherTable();
    fieldListPanel = new VoucherTable();
    addButton = new JButton();
    staticTextField = new JTextField();
    lblStaticText = new JLabel();
    previewTable.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null},
        {null, null, null, null}, {null, null, null, null}},
        new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
    tableScrollPane.setViewportView(previewTable);
    setPreferredSize(new Dimension(1021, 520));
    pagePanel.setBorder(BorderFactory.createTitledBorder(null,
        NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.panelPageSettings.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
        new Font("Tahoma", Font.BOLD, 13), new Color(0, 0, 102)));
    lblPageHeightHeading.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.jLabel16.text"));
    txtPageHeight.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.txtPageHeight.text"));
    txtPageHeight.setToolTipText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.txtPageHeight.toolTipText"));
    txtPageHeight.addFocusListener(new FocusAdapter()
    {
      @Override
      public void focusLost(FocusEvent evt)
      {
        txtPageHeightFocusLost(evt);
      }
    });
    txtPageHeight.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        txtPageHeightActionPerformed(evt);
      }
    });
    txtPageHeightPx.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.txtPageHeightPx.text"));
    txtPageHeightPx.setToolTipText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.txtPageHeightPx.toolTipText"));
    txtPageHeightPx.addFocusListener(new FocusAdapter()
    {
      @Override
      public void focusLost(FocusEvent evt)
      {
        txtPageHeightPxFocusLost(evt);
      }
    });
    txtPageHeightPx.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        txtPageHeightPxActionPerformed(evt);
      }
    });
    lblPageHeightMm.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.jLabel8.text"));
    lblPageHeightPx.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.jLabel11.text"));
    lblPageWidthHeading.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.jLabel17.text"));
    txtPageWidth.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.txtPageWidth.text"));
    txtPageWidth.setToolTipText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.txtPageWidth.toolTipText"));
    txtPageWidth.addFocusListener(new FocusAdapter()
    {
      @Override
      public void focusLost(FocusEvent evt)
      {
        txtPageWidthFocusLost(evt);
      }
    });
    txtPageWidth.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        txtPageWidthActionPerformed(evt);
      }
    });
    lblPageWidthMm.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.jLabel9.text"));
    txtPageWidthPx.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.txtPageWidthPx.text"));
    txtPageWidthPx.setToolTipText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.txtPageWidthPx.toolTipText"));
    txtPageWidthPx.addFocusListener(new FocusAdapter()
    {
    });
    txtPageWidthPx.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
      }
    });
    lblPageWidthPx.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.jLabel12.text"));
    swapPageButton.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.btnSwapPageHW.text"));
    swapPageButton.setFocusable(false);
    swapPageButton.setMargin(new Insets(0, 0, 0, 0));
    swapPageButton.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        swapPageButtonActionPerformed(evt);
      }
    });
    GroupLayout pageLayout = new GroupLayout(pagePanel);
    pagePanel.setLayout(pageLayout);
    pageLayout.setHorizontalGroup(pageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(pageLayout.createSequentialGroup().addContainerGap()
        .addGroup(pageLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lblPageHeightHeading)
        .addGroup(pageLayout.createSequentialGroup()
        .addGroup(pageLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
        .addComponent(txtPageHeight, GroupLayout.DEFAULT_SIZE, 36, Short.MAX_VALUE).addComponent(txtPageHeightPx))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(pageLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lblPageHeightMm)
        .addComponent(lblPageHeightPx)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(swapPageButton)))
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(pageLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
        .addComponent(txtPageWidth, GroupLayout.Alignment.LEADING)
        .addComponent(lblPageWidthHeading, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(txtPageWidthPx))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(pageLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lblPageWidthPx)
        .addComponent(lblPageWidthMm)).addContainerGap(29, Short.MAX_VALUE)));
    pageLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{lblPageHeightPx, lblPageHeightMm});
    pageLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{lblPageWidthPx, lblPageWidthMm});
    pageLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{lblPageHeightHeading, lblPageWidthHeading, txtPageHeight, txtPageHeightPx, txtPageWidth, txtPageWidthPx});
    pageLayout.setVerticalGroup(pageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(pageLayout.createSequentialGroup().addGap(0, 0, 0)
        .addGroup(pageLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblPageHeightHeading, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
        .addComponent(lblPageWidthHeading, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(pageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(pageLayout.createSequentialGroup()
        .addGroup(pageLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(txtPageHeight, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addComponent(txtPageWidth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(lblPageWidthMm))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(pageLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(txtPageHeightPx, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addComponent(txtPageWidthPx, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(lblPageWidthPx))).addComponent(swapPageButton)
        .addGroup(pageLayout.createSequentialGroup().addComponent(lblPageHeightMm)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(lblPageHeightPx)))));
    pageLayout.linkSize(SwingConstants.VERTICAL, new Component[]{lblPageHeightPx, lblPageHeightMm, txtPageHeight, txtPageHeightPx});
    pageLayout.linkSize(SwingConstants.VERTICAL, new Component[]{lblPageWidthHeading, txtPageWidth, txtPageWidthPx});
    pageLayout.linkSize(SwingConstants.VERTICAL, new Component[]{lblPageWidthPx, lblPageWidthMm});
    settingsPanel.setBorder(BorderFactory.createTitledBorder(null,
        NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.panelSettings.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
        new Font("Tahoma", Font.BOLD, 13), new Color(0, 0, 102)));
    lblSettingName.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.jLabel6.text"));
    txtName.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.txtName.text"));
    lblRemarks.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.jLabel7.text"));
    txtRemarks.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.txtRemarks.text"));
    importButton.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.btnImport.text"));
    importButton.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        importButtonActionPerformed(evt);
      }
    });
    submitButton.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.btnSubmit.text"));
    submitButton.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        submitButtonActionPerformed(evt);
      }
    });
    cancelButton.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.btnCancel.text"));
    // Cancel shares resetPanel with the reset button: it leaves edit mode and zeroes the position
    // fields, but does not call removeElements and keeps fieldSettings.
    cancelButton.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        resetPanel();
      }
    });
    GroupLayout settingsLayout = new GroupLayout(settingsPanel);
    settingsPanel.setLayout(settingsLayout);
    settingsLayout.setHorizontalGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(settingsLayout.createSequentialGroup()
        .addGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(settingsLayout.createSequentialGroup().addComponent(importButton)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(submitButton)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelButton))
        .addGroup(settingsLayout.createSequentialGroup()
        .addGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lblSettingName)
        .addComponent(lblRemarks)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(txtName, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
        .addComponent(txtRemarks, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)))).addGap(0, 0, 0)));
    settingsLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{lblSettingName, lblRemarks});
    settingsLayout.setVerticalGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(settingsLayout.createSequentialGroup()
        .addGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(txtName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addComponent(lblSettingName)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(txtRemarks, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addComponent(lblRemarks)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(submitButton)
        .addComponent(cancelButton).addComponent(importButton)).addContainerGap()));
    settingsLayout.linkSize(SwingConstants.VERTICAL, new Component[]{lblSettingName, lblRemarks, txtName, txtRemarks});
    elementPanel.setBorder(BorderFactory.createTitledBorder(null,
        NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.panelElementAttributes.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
        new Font("Tahoma", Font.BOLD, 13), new Color(0, 0, 102)));
    lblHeading.setFont(new Font("Tahoma", Font.BOLD, 12));
    lblHeading.setHorizontalAlignment(SwingConstants.CENTER);
    lblHeading.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.lblHeading.text"));
    lblXHeading.setFont(new Font("Tahoma", Font.BOLD, 11));
    lblXHeading.setHorizontalAlignment(SwingConstants.CENTER);
    lblXHeading.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.jLabel4.text"));
    txtX.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.txtX.text"));
    txtX.addFocusListener(new FocusAdapter()
    {
      @Override
      public void focusLost(FocusEvent evt)
      {
        txtXFocusLost(evt);
      }
    });
    txtX.addKeyListener(new KeyAdapter()
    {
      @Override
      public void keyPressed(KeyEvent evt)
      {
        txtXKeyPressed(evt);
      }
    });
    txtxPx.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.txtxPx.text"));
    lblXPx.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.jLabel1.text"));
    lblYHeading.setFont(new Font("Tahoma", Font.BOLD, 11));
    lblYHeading.setHorizontalAlignment(SwingConstants.CENTER);
    lblYHeading.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.jLabel5.text"));
    txtY.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.txtY.text"));
    txtY.addFocusListener(new FocusAdapter()
    {
      @Override
      public void focusLost(FocusEvent evt)
      {
        txtYFocusLost(evt);
      }
    });
    txtY.addKeyListener(new KeyAdapter()
    {
      @Override
      public void keyPressed(KeyEvent evt)
      {
        txtYKeyPressed(evt);
      }
    });
    txtyPx.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.txtyPx.text"));
    lblYPx.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.jLabel2.text"));
    txtHeight.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.txtHeight.text"));
    txtHeight.addFocusListener(new FocusAdapter()
    {
      @Override
      public void focusLost(FocusEvent evt)
      {
        txtHeightFocusLost(evt);
      }
    });
    txtHeight.addKeyListener(new KeyAdapter()
    {
      @Override
      public void keyPressed(KeyEvent evt)
      {
        txtHeightKeyPressed(evt);
      }
    });
    swapHWButton.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.btnSwapHW.text"));
    swapHWButton.setFocusable(false);
    swapHWButton.setMargin(new Insets(0, 0, 0, 0));
    swapHWButton.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        swapHWButtonActionPerformed(evt);
      }
    });
    txtWidth.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.txtWidth.text"));
    txtWidth.addFocusListener(new FocusAdapter()
    {
      @Override
      public void focusLost(FocusEvent evt)
      {
        txtWidthFocusLost(evt);
      }
    });
    txtWidth.addKeyListener(new KeyAdapter()
    {
      @Override
      public void keyPressed(KeyEvent evt)
      {
        txtWidthKeyPressed(evt);
      }
    });
    txtHeightPx.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.txtHeightPx.text"));
    lblHeightPx.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.jLabel3.text"));
    txtWidthPx.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.txtWidthPx.text"));
    lblWidthPx.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.jLabel10.text"));
    lblWidthHeading.setFont(new Font("Tahoma", Font.BOLD, 11));
    lblWidthHeading.setHorizontalAlignment(SwingConstants.CENTER);
    lblWidthHeading.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.jLabel15.text"));
    lblHeightHeading.setFont(new Font("Tahoma", Font.BOLD, 11));
    lblHeightHeading.setHorizontalAlignment(SwingConstants.CENTER);
    lblHeightHeading.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.jLabel14.text"));
    fontPanel.setBorder(BorderFactory.createTitledBorder(null,
        NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.jPanel2.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
        new Font("Tahoma", Font.BOLD, 13), new Color(0, 0, 102)));
    lblFontSize.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.jLabel20.text"));
    fontSizeSpinner.setValue(12);
    fontSizeSpinner.addChangeListener(new ChangeListener()
    {
      @Override
      public void stateChanged(ChangeEvent evt)
      {
        fontSizeSpinnerStateChanged(evt);
      }
    });
    isBoldCheckBox.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.ChkIsBold.text"));
    isBoldCheckBox.addChangeListener(new ChangeListener()
    {
      @Override
      public void stateChanged(ChangeEvent evt)
      {
      }
    });
    isBoldCheckBox.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        isBoldCheckBoxActionPerformed(evt);
      }
    });
    // C is listed first, so it is the initial selection and matches the "C" default that
    // loadElementFields and buildFields use when stored settings lack an alignment.
    alignmentCombo.setModel(new DefaultComboBoxModel<>(new String[]{"C", "R", "L"}));
    alignmentCombo.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        alignmentComboActionPerformed(evt);
      }
    });
    lblAlignment.setHorizontalAlignment(SwingConstants.LEFT);
    lblAlignment.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.jLabel18.text"));
    lblRotation.setHorizontalAlignment(SwingConstants.CENTER);
    lblRotation.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.jLabel21.text"));
    rotationCombo.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        rotationComboActionPerformed(evt);
      }
    });
    barcodeAsQrCheckBox.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.chkBarcodeAsQR.text"));
    GroupLayout fontLayout = new GroupLayout(fontPanel);
    fontPanel.setLayout(fontLayout);
    fontLayout.setHorizontalGroup(fontLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(fontLayout.createSequentialGroup()
        .addGroup(fontLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(fontLayout.createSequentialGroup()
        .addGroup(fontLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lblRotation)
        .addComponent(lblAlignment, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE).addComponent(lblFontSize))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(fontLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(fontLayout.createSequentialGroup().addComponent(fontSizeSpinner, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(isBoldCheckBox))
        .addComponent(alignmentCombo, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE).addComponent(rotationCombo, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE))).addComponent(barcodeAsQrCheckBox))
        .addGap(0, 0, 0)));
    fontLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{lblAlignment, lblFontSize, lblRotation});
    fontLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{alignmentCombo, rotationCombo, fontSizeSpinner});
    fontLayout.setVerticalGroup(fontLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(fontLayout.createSequentialGroup()
        .addGroup(fontLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(fontSizeSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addComponent(lblFontSize).addComponent(isBoldCheckBox)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(fontLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(alignmentCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addComponent(lblAlignment)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(fontLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblRotation)
        .addComponent(rotationCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(barcodeAsQrCheckBox).addGap(0, 0, 0)));
    fontLayout.linkSize(SwingConstants.VERTICAL, new Component[]{alignmentCombo, lblAlignment, lblFontSize, lblRotation});
    applyButton.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.btnApply.text"));
    applyButton.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        applyButtonActionPerformed(evt);
      }
    });
    resetButton.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.btnReset.text"));
    resetButton.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        resetPanel();
      }
    });
    GroupLayout elementLayout = new GroupLayout(elementPanel);
    elementPanel.setLayout(elementLayout);
    elementLayout.setHorizontalGroup(elementLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(elementLayout.createSequentialGroup()
        .addGroup(elementLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lblHeading, GroupLayout.PREFERRED_SIZE, 202, GroupLayout.PREFERRED_SIZE)
        .addComponent(fontPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addGroup(elementLayout.createSequentialGroup().addContainerGap()
        .addGroup(elementLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(elementLayout.createSequentialGroup()
        .addGroup(elementLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(elementLayout.createSequentialGroup()
        .addGroup(elementLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(elementLayout.createSequentialGroup().addComponent(txtHeightPx, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(lblHeightPx))
        .addComponent(txtHeight, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(swapHWButton)).addComponent(lblHeightHeading, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE).addComponent(lblXHeading, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE)
        .addComponent(txtX, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
        .addGroup(elementLayout.createSequentialGroup().addComponent(txtxPx, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(lblXPx, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(elementLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lblYHeading, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
        .addComponent(txtY)
        .addGroup(elementLayout.createSequentialGroup().addComponent(txtyPx, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(lblYPx))
        .addComponent(lblWidthHeading, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE).addComponent(txtWidth, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
        .addGroup(elementLayout.createSequentialGroup().addComponent(txtWidthPx, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(lblWidthPx))))
        .addGroup(GroupLayout.Alignment.TRAILING,
        elementLayout.createSequentialGroup().addComponent(applyButton).addGap(11, 11, 11).addComponent(resetButton)))))
        .addGap(0, 0, 0)));
    elementLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{lblHeightHeading, lblWidthHeading, lblXHeading, lblYHeading, txtHeight, txtWidth, txtX, txtY});
    elementLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{txtHeightPx, txtWidthPx, txtxPx, txtyPx});
    elementLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{lblXPx, lblWidthPx, lblYPx, lblHeightPx});
    elementLayout.setVerticalGroup(elementLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(elementLayout.createSequentialGroup().addComponent(lblHeading)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(elementLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
        .addGroup(elementLayout.createSequentialGroup().addComponent(lblXHeading)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(txtX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(elementLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(txtxPx, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addComponent(lblXPx)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(lblHeightHeading)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(elementLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(txtHeight, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addComponent(swapHWButton)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(elementLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(txtHeightPx, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addComponent(lblHeightPx)))
        .addGroup(elementLayout.createSequentialGroup().addComponent(lblYHeading)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(txtY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(elementLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(txtyPx, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addComponent(lblYPx)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(lblWidthHeading)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(txtWidth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(elementLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(txtWidthPx, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addComponent(lblWidthPx)))).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(fontPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addGroup(elementLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(resetButton)
        .addComponent(applyButton))));
    elementLayout.linkSize(SwingConstants.VERTICAL, new Component[]{lblXPx, txtX, txtY, txtxPx});
    elementLayout.linkSize(SwingConstants.VERTICAL, new Component[]{lblYPx, txtyPx});
    elementLayout.linkSize(SwingConstants.VERTICAL, new Component[]{lblHeightHeading, lblWidthHeading, lblXHeading, lblYHeading});
    elementLayout.linkSize(SwingConstants.VERTICAL, new Component[]{lblWidthPx, lblHeightPx, txtHeightPx, txtWidthPx});
    elementLayout.linkSize(SwingConstants.VERTICAL, new Component[]{swapHWButton, txtHeight, txtWidth});
    barcodePreview.setPreferredSize(new Dimension(602, 312));
    addButton.setLabel(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.AddBtn.label"));
    addButton.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        addButtonActionPerformed(evt);
      }
    });
    staticTextField.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.staticTextField.text"));
    staticTextField.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
      }
    });
    lblStaticText.setText(NbBundle.getMessage(ReportContext.class, "BarcodePrintConfig_Panel.jLabel13.text"));
    GroupLayout mainLayout = new GroupLayout(mainPanel);
    mainPanel.setLayout(mainLayout);
    mainLayout.setHorizontalGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(mainLayout.createSequentialGroup().addContainerGap()
        .addGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(mainLayout.createSequentialGroup()
        .addGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
        .addComponent(fieldListPanel, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE).addComponent(pagePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGap(10, 10, 10)
        .addGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(elementPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addGroup(GroupLayout.Alignment.TRAILING,
        mainLayout.createSequentialGroup()
        .addGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(lblStaticText, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
        .addComponent(staticTextField, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(addButton)))).addComponent(settingsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(barcodePreview, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addComponent(templateListPanel, GroupLayout.PREFERRED_SIZE, 602, GroupLayout.PREFERRED_SIZE)).addGap(0, 8, Short.MAX_VALUE)));
    mainLayout.setVerticalGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(mainLayout.createSequentialGroup()
        .addGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(mainLayout.createSequentialGroup().addComponent(pagePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(fieldListPanel, GroupLayout.PREFERRED_SIZE, 262, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(settingsPanel, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE))
        .addGroup(mainLayout.createSequentialGroup().addComponent(lblStaticText)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(staticTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addComponent(addButton)).addGap(5, 5, 5).addComponent(elementPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addGroup(mainLayout.createSequentialGroup().addContainerGap().addComponent(barcodePreview, GroupLayout.PREFERRED_SIZE, 312, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(templateListPanel, GroupLayout.PREFERRED_SIZE, 177, GroupLayout.PREFERRED_SIZE)))
        .addContainerGap()));
    addButton.getAccessibleContext()
        .setAccessibleName(NbBundle.getMessage(ReportContext.class,
        "BarcodePrintConfig_Panel.AddBtn.AccessibleContext.accessibleName"));
    GroupLayout panelLayout = new GroupLayout(this);
    setLayout(panelLayout);
    panelLayout.setHorizontalGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addComponent(mainPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
    panelLayout.setVerticalGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(GroupLayout.Alignment.TRAILING,
        panelLayout.createSequentialGroup().addGap(0, 0, 0).addComponent(mainPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));
    applyButton.setEnabled(true);
    barcodePreview.setOwner(this);
    // A click on the canvas chooses the element whose settings the edit fields show.
    mouseHandler = new MouseAdapter()
    {
      @Override
      public void mouseClicked(MouseEvent evt)
      {
        selectElementAt(evt);
      }
    };
    // After a key is released on the focused canvas, the edit fields are refreshed from the
    // canvas's current selection bounds, but only once a click has set selectedBounds.
    keyHandler = new KeyAdapter()
    {
      @Override
      public void keyReleased(KeyEvent evt)
      {
        if (selectedBounds != null)
        {
          syncFromSelection();
        }
      }
    };
    barcodePreview.getCanvas().addMouseListener(mouseHandler);
    barcodePreview.getCanvas().addKeyListener(keyHandler);
    // The canvas must be focusable to get key events at all; turning off focus traversal keys
    // delivers Tab to keyHandler instead of moving focus away.
    barcodePreview.getCanvas().setFocusable(true);
    barcodePreview.getCanvas().setFocusTraversalKeysEnabled(false);
    controller.registerPanel("Barcode", this);
    // An empty Vector binds the template table first; loadTemplates then binds a fresh filled one.
    templates = new Vector<>();
    templateListPanel.setTableListener(this);
    templateListPanel.setRows(templates);
    // fieldList and the field table are given the same Vector; addButtonActionPerformed calls
    // setRows again after adding to it.
    fieldList = DataCache.getInstance().getBarcodePrintCache().getFields();
    fieldListPanel.setRows(fieldList);
    fieldSettings = new HashMap<>();
    // The handler attaches itself to the canvas in its own constructor, so no reference to it
    // needs to be kept.
    new CanvasDragHandler();
    loadTemplates();
    // At this point selectedBounds is still null, so the refreshPreview inside resetFields only
    // pushes the page pixel sizes to the canvas.
    resetFields();
    addPopupMenuItem("Delete");
    addPopupMenuItem("Export as Configuration");
    addPopupMenuItem("Export as File");
    // The rotation model is installed after resetFields; refreshPreview reads rotationCombo only
    // when an element is selected, and none is selected yet here.
    rotationCombo.setModel(new DefaultComboBoxModel<>(new String[]{"N", "L", "R", "U"}));
    alignmentCombo.setToolTipText("<html><b>Text Alignment</b><br>Controls how text is aligned within the field.<br><br><b>L</b> \u2013 Left aligned<br><b>C</b> \u2013 Center aligned<br><b>R</b> \u2013 Right aligned<br><b>J</b> \u2013 Justified (stretches text to fit width)</html>");
    rotationCombo.setToolTipText("<html><b>Text Rotation</b><br>Controls the direction in which the text is rendered.<br><br><b>N - (None)</b> \u2013 Normal horizontal text (left to right)<br><b>L - (Left)</b> \u2013 Rotates text 90\u00b0 counter-clockwise<br><b>R - (Right)</b> \u2013 Rotates text 90\u00b0 clockwise<br><b>U - (Upside Down)</b> \u2013 Rotates text 180\u00b0<br><br>Rotation affects rendering only and does not change the field position.</html>");
  }

  /** Keeps the position fields in step with an element dragged on the preview. */
  private class CanvasDragHandler extends MouseAdapter
  {
    /**
     * Registers for motion events only; clicks go to mouseHandler.
     */
    private CanvasDragHandler()
    {
      barcodePreview.getCanvas().addMouseMotionListener(this);
    }

    @Override
    public void mouseDragged(MouseEvent evt)
    {
      // Drags before any element has been clicked are ignored.
      if (selectedBounds != null)
      {
        // The edit fields are reloaded from selectedBounds on every drag event, which also
        // rewrites the stored settings through loadElementFields.
        loadElementFields(selectedBounds);
      }
    }
  }

  /**
   * Writes the pixel equivalent of a value field into its pixel field through UnitConverter,
   * rounded by the default AdcNumberFormatter. The boolean parameter is ignored, and nothing
   * happens if either field is null. A negative value is replaced by "0.00" first, so "-3" becomes
   * "0.00" and the pixel field shows the converted zero.
   */
  final void convertToPixels(JTextField field, JTextField pxField, boolean unused)
  {
    if (field != null && pxField != null)
    {
      if (AmountFormatter.toDecimal(field.getText()).doubleValue() < 0.0)
      {
        field.setText("0.00");
      }
      BigDecimal value = AmountFormatter.toDecimal(field.getText());
      BigDecimal pixels = UnitConverter.getInstance().toPixels(value);
      pxField.setText(String.valueOf(AdcNumberFormatter.getDefault().round(pixels)));
    }
  }

  /** Up/down arrow keys step the field value by one, or by five with Shift held. */
  final void handleArrowKey(KeyEvent event, JTextField field)
  {
    // The bounds check runs before stepping, so a value already past an edge is not stepped.
    // isWithinBounds may pull txtX or txtY back instead, and a negative X or Y returns here for
    // every key without a refresh.
    if (!isWithinBounds(txtX.getText(), txtY.getText(), txtHeight.getText(), txtWidth.getText()))
    {
      return;
    }
    // Example: txtY at 10 with Shift+Down becomes 10 - 5 = 5; without Shift it becomes 9.
    BigDecimal step = event.isShiftDown() ? unitStep.add(shiftStep) : unitStep;
    // Only up and down change the value. Other keys still reach refreshPreview, which at
    // keyPressed time sees the text before a typed character is inserted.
    switch (event.getKeyCode())
    {
      case KeyEvent.VK_UP:
        field.setText(String.valueOf(AmountFormatter.toDecimal(field.getText()).add(step)));
        break;
      case KeyEvent.VK_DOWN:
        field.setText(String.valueOf(AmountFormatter.toDecimal(field.getText()).subtract(step)));
        break;
      default:
        break;
    }
    refreshPreview();
  }

  /**
   * Pushes the edit fields into the canvas. With an element selected, it maps the alignment code
   * to a fraction, rewrites all four pixel fields, bounds-checks, maps rotation, updates the
   * element and stores its settings. An out-of-bounds result returns before the page size is
   * touched. Otherwise the canvas page size is taken from the pixel fields, not from the unit
   * fields.
   */
  public final void refreshPreview()
  {
    if (this.selectedBounds != null)
    {
      float alignment;
      // Example: "R" gives 1.0, "L" gives 0.0, and "C" or any other code falls to the default 0.5.
      switch (alignmentCombo.getSelectedItem().toString())
      {
        case "R":
          alignment = 1.0F;
          break;
        case "L":
          alignment = 0.0F;
          break;
        default:
          alignment = 0.5F;
          break;
      }
      // Converting before the bounds check turns any negative value into 0.00 first, so the
      // negative-position branch of isWithinBounds is not reached from this path.
      convertToPixels(txtWidth, txtWidthPx, false);
      convertToPixels(txtHeight, txtHeightPx, false);
      convertToPixels(txtY, txtyPx, false);
      convertToPixels(txtX, txtxPx, false);
      // A failed check may already have rewritten txtX or txtY; the canvas shows that corrected
      // value only on the next refresh.
      if (!isWithinBounds(txtX.getText(), txtY.getText(), txtHeight.getText(), txtWidth.getText()))
      {
        return;
      }
      float rotation;
      // "L" turns the element -90 degrees, "R" 90 and "U" 180; "N" and any other code give 0.
      switch (rotationCombo.getSelectedItem().toString())
      {
        case "L":
          rotation = -90.0F;
          break;
        case "R":
          rotation = 90.0F;
          break;
        case "U":
          rotation = 180.0F;
          break;
        default:
          rotation = 0.0F;
          break;
      }
      // The canvas gets the raw text of the four value fields plus the selected bounds and the
      // heading text. storeFieldSettings then records the same values, so after each successful
      // refresh the canvas and the map agree.
      barcodePreview.updateElement(txtX.getText(), txtY.getText(), txtHeight.getText(), txtWidth.getText(),
          selectedBounds, lblHeading.getText(), alignment, rotation);
      storeFieldSettings();
    }
    // Reached when nothing is selected or the bounds check passed. numberParser.toInt turns the
    // rounded pixel text into the canvas page size.
    this.barcodePreview.setPageHeight(numberParser.toInt(txtPageHeightPx.getText()));
    this.barcodePreview.setPageWidth(numberParser.toInt(txtPageWidthPx.getText()));
    this.barcodePreview.updateUI();
  }

  /** Rejects negative positions and pulls the element back inside the 580 x 270 area. */
  private boolean isWithinBounds(String x, String y, String height, String width)
  {
    // The comparisons use the values typed in the unit fields, not the pixel fields.
    double xValue = AmountFormatter.toDecimal(x).doubleValue();
    double yValue = AmountFormatter.toDecimal(y).doubleValue();
    double widthValue = AmountFormatter.toDecimal(width).doubleValue();
    double heightValue = AmountFormatter.toDecimal(height).doubleValue();
    if (xValue < 0.0)
    {
      return false;
    }
    if (yValue < 0.0)
    {
      return false;
    }
    // Only the first failing edge is corrected per call. Example: x 500 and width 100 give 600 >
    // 580, so txtX becomes "480.0" and false is returned; the y edge waits for a later call.
    if (xValue + widthValue > 580.0)
    {
      txtX.setText(String.valueOf(580.0 - widthValue));
      return false;
    }
    // Example: y 260 and height 19 give 279 > 270, so txtY becomes "251.0".
    if (yValue + heightValue > 270.0)
    {
      txtY.setText(String.valueOf(270.0 - heightValue));
      return false;
    }
    return true;
  }

  /** Stores the current element as "x#y#width#height#align#size#bold#rotation". */
  final void storeFieldSettings()
  {
    // The part order must match what loadElementFields, buildFields and loadTemplate read: parts 0
    // to 3 are x, y, width and height, then alignment, font size, "True" or "False" for bold, and
    // rotation. Example: "10#5#40.0#12.0#C#12#False#N".
    String settings = txtX.getText() + "#" + txtY.getText() + "#" + txtWidth.getText() + "#" + txtHeight.getText() + "#"
        + alignmentCombo.getSelectedItem().toString() + "#" + fontSizeSpinner.getValue() + "#" + (isBoldCheckBox.isSelected() ? "True" : "False")
        + "#" + rotationCombo.getSelectedItem().toString();
    // Nothing is stored while the heading still has the literal text "Heading"; the session store
    // below is updated either way.
    if (!lblHeading.getText().equals("Heading"))
    {
      fieldSettings.put(lblHeading.getText(), settings);
    }
    // On every call a new one-element Vector wrapping the fieldSettings map itself is put under
    // "DIMENSION_SIZE"; loadTemplate writes the same key.
    Vector sessionData = new Vector<>();
    sessionData.add(fieldSettings);
    SessionStore.getInstance().put("DIMENSION_SIZE", sessionData);
  }

  /**
   * Fills the edit fields for the element the canvas reports as selected. Position and size come
   * from the bounds, the rest from its stored settings or from the default "0#0#0#0#C#12#False#N".
   * The part-count checks let shorter strings such as "173#20#348#19" fall back to C, 12, false
   * and N.
   */
  void loadElementFields(Rectangle2D.Float bounds)
  {
    String[] parts = this.fieldSettings.getOrDefault(barcodePreview.getSelectedName(), "0#0#0#0#C#12#False#N").split("#");
    // x and y are truncated to ints, while height and width keep their float text, so a width of
    // 40.5 shows as "40.5" and 40 as "40.0".
    txtX.setText(String.valueOf((int) bounds.x));
    txtY.setText(String.valueOf((int) bounds.y));
    txtHeight.setText(String.valueOf(bounds.height));
    txtWidth.setText(String.valueOf(bounds.width));
    isBoldCheckBox.setSelected(Boolean.parseBoolean(parts.length > 6 ? parts[6] : "false"));
    // setSelectedItem on each combo fires an action event that runs refreshPreview with the fields
    // set so far, and the spinner change calls storeFieldSettings. The final storeFieldSettings
    // records the complete combination.
    alignmentCombo.setSelectedItem(parts.length > 4 ? parts[4] : "C");
    rotationCombo.setSelectedItem(parts.length > 7 ? parts[7] : "N");
    // The font size passes through BigDecimal, so stored text such as "12" or "12.00" becomes an
    // int spinner value; "12.5" truncates to 12.
    fontSizeSpinner.setValue(new BigDecimal(parts.length > 5 ? parts[5] : "12").intValue());
    storeFieldSettings();
  }

  /**
   * Puts the position fields back to 0, clears bold, re-enables submit and recomputes both page
   * pixel fields before a refresh. Width, height, the combos, the font size and fieldSettings keep
   * their values.
   */
  private void resetFields()
  {
    txtX.setText("0");
    txtY.setText("0");
    isBoldCheckBox.setSelected(false);
    submitButton.setEnabled(true);
    convertToPixels(txtPageHeight, txtPageHeightPx, false);
    convertToPixels(txtPageWidth, txtPageWidthPx, false);
    refreshPreview();
  }

  /**
   * Replaces templates with a new Vector and rebinds the table. A null template list from the cache
   * yields an empty table.
   */
  private void loadTemplates()
  {
    templates = new Vector<>();
    if (DataCache.getInstance().getBarcodePrintCache().getTemplates() != null)
    {
      templates.addAll(DataCache.getInstance().getBarcodePrintCache().getTemplates());
    }
    templateListPanel.setRows(templates);
  }

  /**
   * Full reset after template data changes: reloads the table from the cache, leaves edit mode,
   * removes the canvas elements, resets the view and resets the fields. The clear empties the
   * Vector the table currently shows before loadTemplates binds a new one.
   */
  @Override
  public final void refreshPanel()
  {
    templates.clear();
    loadTemplates();
    // Edit mode is tracked both by editing and by the submit button text; both are switched back
    // together only when the text is "Modify".
    if (submitButton.getText().equals("Modify"))
    {
      editing = false;
      submitButton.setText("Save");
    }
    barcodePreview.removeElements();
    barcodePreview.resetView();
    submitButton.setEnabled(true);
    resetFields();
    txtName.setEnabled(true);
  }

  /**
   * Same as refreshPanel but keeps the template list and the canvas elements, because
   * removeElements is not called; used by the cancel and reset buttons.
   */
  @Override
  public final void resetPanel()
  {
    barcodePreview.resetView();
    if (submitButton.getText().equals("Modify"))
    {
      editing = false;
      submitButton.setText("Save");
    }
    submitButton.setEnabled(true);
    resetFields();
    txtName.setEnabled(true);
  }

  /**
   * The heading is taken from the canvas's selected name before selectAt runs for this click, with
   * "Barcode" when the canvas reports none. When selectAt returns null, selectedBounds becomes
   * null and the edit fields keep their last values.
   */
  public final void selectElementAt(MouseEvent event)
  {
    int x = event.getX();
    int y = event.getY();
    String name;
    if ((name = barcodePreview.getSelectedName()) == null)
    {
      name = "Barcode";
    }
    lblHeading.setText(name);
    selectedBounds = barcodePreview.selectAt(x, y);
    if (selectedBounds != null)
    {
      loadElementFields(selectedBounds);
    }
  }

  /**
   * Copies the canvas's current selection bounds into the edit fields without touching
   * fieldSettings or the pixel fields. x and y are truncated, so 12.7 shows as "12".
   */
  public final void syncFromSelection()
  {
    Rectangle2D.Float bounds = barcodePreview.getSelectedBounds();
    bounds.getBounds2D();
    txtX.setText(String.valueOf((int) bounds.x));
    txtY.setText(String.valueOf((int) bounds.y));
    txtHeight.setText(String.valueOf(bounds.height));
    txtWidth.setText(String.valueOf(bounds.width));
  }

  /**
   * True for column 0 only.
   */
  public boolean showTotalForColumn(int column)
  {
    if (column == 0)
    {
      return true;
    }
    return false;
  }

  /**
   * Five names, matching getVisibleColumnCount and the five column cases in getValueAt and
   * getcolumnClass.
   */
  public String[] getColumnNames()
  {
    return new String[]{"S.No.", "Name", "Remarks", "Height", "Width"};
  }

  public Vector getTableData()
  {
    return templates;
  }

  public boolean isCellEditable(int row, int column)
  {
    return false;
  }

  public int getVisibleColumnCount()
  {
    return 5;
  }

  /**
   * Indexes a fresh five-entry array, so a column outside 0 to 4 throws
   * ArrayIndexOutOfBoundsException.
   */
  public Class getcolumnClass(int column)
  {
    return new Class[]{IndexRenderer.class, String.class, String.class, BigDecimal.class,
        BigDecimal.class}[column];
  }

  /**
   * Rows outside the template list and unknown columns give an empty string. Column 0 is 1-based,
   * so row 0 shows 1, and page height and width fill columns 3 and 4.
   */
  public Object getValueAt(int row, int column)
  {
    if (row >= 0 && row < templates.size())
    {
      BarcodePrintTemplate template = (BarcodePrintTemplate) templates.elementAt(row);
      switch (column)
      {
        case 0:
          return row + 1;
        case 1:
          return template.getName();
        case 2:
          return template.getRemarks();
        case 3:
          return template.getPageHeight();
        case 4:
          return template.getPageWidth();
        default:
          return "";
      }
    }
    return "";
  }

  /**
   * Only a left double-click loads a template, and it loads the first selected row in
   * edit mode.
   */
  public void tableMouseClickedAction(MouseEvent event)
  {
    // Reading element 0 requires the double-click to have left a selected row. editing is set
    // before loadTemplate so that the submit button switches to "Modify".
    if (event.getClickCount() == 2 && event.getButton() == MouseEvent.BUTTON1)
    {
      currentTemplate = (BarcodePrintTemplate) templateListPanel.getSelectedRows().elementAt(0);
      editing = true;
      loadTemplate(currentTemplate);
    }
  }

  public void setTableAttributes() {}

  public void refreshTable() {}

  public String getReportTitle()
  {
    return "";
  }

  public void setValueAt(Object value, int row, int column) {}

  public String getParentName()
  {
    return "";
  }

  public void getAddBtnAction() {}

  /**
   * Turns every fieldSettings entry into a BarcodePrintField, reusing the current template's field
   * of the same name and giving it the template id only in edit mode. Each value needs at least
   * four parts; missing alignment, font size, bold and rotation become C, 12, false and N. The
   * result follows HashMap iteration order, not the order entries were added.
   */
  final ArrayList buildFields()
  {
    // With the QR box ticked, the "Barcode" entry is moved to "QR" inside fieldSettings itself, so
    // the rename persists after this call and a second call finds no "Barcode" key.
    if (barcodeAsQrCheckBox.isSelected() && fieldSettings.containsKey("Barcode"))
    {
      String barcodeSettings = fieldSettings.get("Barcode");
      fieldSettings.remove("Barcode");
      fieldSettings.put("QR", barcodeSettings);
    }
    ArrayList fields = new ArrayList<>();
    for (Map.Entry<String, String> entry : fieldSettings.entrySet())
    {
      String key = entry.getKey();
      String[] parts = entry.getValue().split("#");
      BarcodePrintField field = null;
      if (currentTemplate != null)
      {
        // Matched by exact name; a matching field object of the current template is updated in
        // place rather than replaced.
        field = currentTemplate.getFields().stream().filter(existing -> existing.getName().equals(key)).findFirst()
            .orElse(null);
      }
      if (field == null)
      {
        field = new BarcodePrintField();
      }
      if (currentTemplate != null && editing)
      {
        field.setTemplateId(currentTemplate.getId());
      }
      field.setName(key);
      // Parts 2 and 3 are width and height, so height reads parts[3]. intValue truncates
      // fractions, so "40.5" becomes 40.
      field.setX(AmountFormatter.toDecimal(parts[0]).intValue());
      field.setY(AmountFormatter.toDecimal(parts[1]).intValue());
      field.setHeight(AmountFormatter.toDecimal(parts[3]).intValue());
      field.setWidth(AmountFormatter.toDecimal(parts[2]).intValue());
      field.setAlignment(parts.length > 4 ? parts[4] : "C");
      field.setFontSize(new BigDecimal(parts.length > 5 ? parts[5] : "12"));
      // parseBoolean ignores case, so both the "True" written by storeFieldSettings and the "true"
      // written by loadTemplate read as true.
      field.setBold(Boolean.parseBoolean(parts.length > 6 ? parts[6] : "false"));
      // Rotation has no setter and is carried in the field's extra map under "ROTATION", which
      // loadTemplate reads back with "N" as the default.
      field.getExtra().put("ROTATION", parts.length > 7 ? parts[7] : "N");
      fields.add(field);
      // One summary line per field is printed to standard output.
      String summary = field.getName() + " " + field.getX() + " " + field.getY() + " " + field.getHeight() + " " + field.getWidth() + " " + field.isBold() + " "
          + field.getExtra().get("ROTATION");
      System.out.println(summary);
    }
    return fields;
  }

  /**
   * The page size saved with a template comes from the unit fields, while the canvas is sized from
   * the pixel fields.
   */
  final int getPageHeight()
  {
    return numberParser.toInt(txtPageHeight.getText());
  }

  final int getPageWidth()
  {
    return numberParser.toInt(txtPageWidth.getText());
  }

  /** Sample values used when a template is exported as a file. */
  private static Object sampleValue(String key)
  {
    // Static-text fields carry their text after the "str_" prefix, so "str_SALE" yields "SALE".
    if (key.startsWith("str_"))
    {
      return key.replace("str_", "");
    }
    switch (key)
    {
      case "Barcode":
        // A failure from the generator gives null and does not stop the export.
        try
        {
          return BarcodeGenerator.getInstance().nextBarcode();
        }
        catch (Exception e)
        {
          return null;
        }
      case "item":
        return "Sweat SHIRT";
      case "type":
        return "CC 8880234";
      case "style":
        return "Maroon 26";
      case "remarks":
        return "";
      case "mrp":
        return "250";
      case "tranRate":
        return "225";
      case "purRate":
        return new BigDecimal(220);
      case "quantity":
        return BigDecimal.ONE;
      case "qty":
        return "1";
      case "barcode":
        return "P$123456";
      case "invoiceno":
        return "I-45";
      case "batchQty":
        return BigDecimal.ONE;
      case "config_name":
        return "3 Pcs";
      case "supplier":
        return "supplier";
      case "date":
        return "";
      case "Item_desc":
        return "This is Item Description";
      case "compname":
        return "Demo Company";
      case "itemType":
        return "itemType";
      case "itemStyle":
        return "itemStyle";
      case "item_cmmt":
        return "Maroon 26";
      case "item_type_style":
        return "item_type_style";
      case "typeremarks":
        return "typeremarks";
      case "styleremarks":
        return "styleremarks";
      case "barcodeMrp":
        return "P$1234560250";
      // Any other name, including "QR", has no sample value and maps to null.
      default:
        return null;
    }
  }

  /**
   * Adds one action to the template table's popup menu. Each call attaches another listener to the
   * lazily created item, so each action name must be added only once, as the constructor does, or
   * its handler runs twice. Blank or unknown names add nothing.
   */
  private void addPopupMenuItem(String action)
  {
    if (!action.trim().isEmpty())
    {
      switch (action)
      {
        case "Delete":
        {
          if (deleteMenuItem == null)
          {
            deleteMenuItem = new JMenuItem("Delete");
          }
          deleteMenuItem.addActionListener(event -> {
            // Needs a selected row. A template still referenced by a barcode setting of config
            // type -1 is refused with an error. Otherwise it is sent with the delete key, and this
            // handler does not change the table itself.
            BarcodePrintTemplate template = (BarcodePrintTemplate) templateListPanel.getSelectedRows().elementAt(0);
            Vector settings = AppContext.getInstance().getBarcodeSettings();
            for (Iterator iterator = settings.iterator(); iterator.hasNext();)
            {
              BarcodeSetting setting = (BarcodeSetting) iterator.next();
              if (setting.getConfigType() == -1 && setting.getTemplateId() == template.getId())
              {
                DialogUtil.showError(null,
                    "This Template is being used in Barcode Configration : " + setting.getTemplateId());
                return;
              }
            }
            if (template != null)
            {
              template.setMsg_key("DELETE_BARCODE_PRINT");
              controller.send(template);
            }
          });
          templateListPanel.getPopupMenu().add(deleteMenuItem);
          return;
        }
        case "Export as File":
        {
          if (exportFileMenuItem == null)
          {
            exportFileMenuItem = new JMenuItem("Export as File");
          }
          exportFileMenuItem.addActionListener(event -> {
            // The selection is first loaded into the editor, so the exported layout is the
            // editor's state after loadTemplate, which also replaces fieldSettings and the page
            // fields on screen.
            currentTemplate = (BarcodePrintTemplate) templateListPanel.getSelectedRows().elementAt(0);
            loadTemplate(currentTemplate);
            // The fresh template carries only the page size and fields; the name goes to the
            // exporter separately as the file name.
            BarcodePrintTemplate template = new BarcodePrintTemplate();
            template.setPageHeight(getPageHeight());
            template.setPageWidth(getPageWidth());
            template.setFields(buildFields());
            HashMap sampleValues = new HashMap<>();
            // buildFields runs a second time here. The QR rename already happened in the first
            // call, so both lists name the same keys, and every field except "Barcode" gets a
            // sample value.
            for (Iterator iterator = buildFields().iterator(); iterator.hasNext();)
            {
              BarcodePrintField field = (BarcodePrintField) iterator.next();
              if (!field.getName().equals("Barcode"))
              {
                sampleValues.put(field.getName(), sampleValue(field.getName()));
              }
            }
            BarcodeTemplateExporter.getInstance().setTemplate(template);
            BarcodeTemplateExporter.getInstance().exportToFile(sampleValues, currentTemplate.getName());
          });
          templateListPanel.getPopupMenu().add(exportFileMenuItem);
          return;
        }
        case "Export as Configuration":
        {
          if (exportConfigMenuItem == null)
          {
            exportConfigMenuItem = new JMenuItem("Export as Configuration");
          }
          exportConfigMenuItem.addActionListener(event -> {
            // Serializes the selected template object as loaded, after loadTemplate has refreshed
            // the editor. A name rejected by NameValidator stops the export with an error.
            currentTemplate = (BarcodePrintTemplate) templateListPanel.getSelectedRows().elementAt(0);
            loadTemplate(currentTemplate);
            BarcodePrintTemplate template = currentTemplate;
            String name = currentTemplate.getName();
            if (!NameValidator.isValidFileName(name))
            {
              DialogUtil.showError(null, "Unsupported file name.");
              return;
            }
            Class templateClass = template.getClass();
            // The folder comes from AppPreferences with a fallback path; mkdir creates a single
            // directory level.
            File dir = AppPreferences.exportFolder("C:/FileADC");
            if (!dir.exists())
            {
              dir.mkdir();
            }
            // The extension is the class's simple name, so a template named "Shelf" is written as
            // "Shelf.BarcodePrintTemplate"; the import button reads such files back through
            // readTemplate.
            String[] classNameParts = templateClass.getName().split("\\.");
            File file = new File(dir.getAbsoluteFile()
                + System.getProperty("file.separator") + name + "." + classNameParts[classNameParts.length - 1]);
            try (FileOutputStream fileStream = new FileOutputStream(file);
                ObjectOutputStream objectStream = new ObjectOutputStream(fileStream))
            {
              // Plain Java serialization of the whole object graph. readTemplate accepts only the
              // packages listed in isTemplateClass, so a template holding other types cannot be
              // imported again.
              objectStream.writeObject(template);
              DialogUtil.showInfo(null, "Configuration has Exported Successfully to C:/FileADC");
            }
            catch (IOException e)
            {
              // Write failures only print a stack trace; no dialog is shown.
              e.printStackTrace();
            }
          });
          templateListPanel.getPopupMenu().add(exportConfigMenuItem);
          break;
        }
        default:
          break;
      }
    }
  }

  /**
   * Rebuilds the editor from a template. fieldSettings is cleared and refilled with one eight-part
   * string per field, the canvas gets the field list, fieldList is re-flagged, and name, remarks
   * and page size are shown. A null template changes nothing. The caller sets editing first, and
   * that choice picks the submit label.
   */
  private void loadTemplate(BarcodePrintTemplate template)
  {
    if (template != null)
    {
      // The previous selection is dropped, so refreshPreview does not write its fields into this template's element.
      barcodePreview.resetView();
      Vector fields = new Vector<>();
      Vector sessionData = new Vector<>();
      fieldSettings.clear();
      barcodeAsQrCheckBox.setSelected(false);
      for (BarcodePrintField field : template.getFields())
      {
        FlagSelection selection = new FlagSelection();
        // A "QR" field is shown as "Barcode", its template object keeping the name, and ticks the QR
        // box, which is cleared above for a template without one. buildFields reverses this when
        // saving.
        if ("QR".equals(field.getName()))
        {
          barcodeAsQrCheckBox.setSelected(true);
        }
        selection.setName("QR".equals(field.getName()) ? "Barcode" : field.getName());
        selection.setSelected(true);
        fields.add(selection);
        // Rotation defaults to "N" when the field's extra map has no entry.
        String rotation = field.getExtra().getOrDefault("ROTATION", "N").toString();
        // Same part order as storeFieldSettings; bold is written as "true" or "false" and the font
        // size as the BigDecimal's text.
        String settings = field.getX() + "#" + field.getY() + "#" + field.getWidth() + "#" + field.getHeight() + "#" + field.getAlignment() + "#" + field.getFontSize()
            + "#" + field.isBold() + "#" + rotation;
        if (selection.getName().equals("Barcode"))
        {
          // Only the Barcode element, including a field renamed from QR, is placed here with its
          // stored rectangle, alignment and rotation; every loaded name, this one included, also
          // goes to setFields below.
          barcodePreview.setBarcodeElement(new Rectangle2D.Float(field.getX(), field.getY(), field.getWidth(), field.getHeight()), field.getAlignment(), rotation);
        }
        fieldSettings.put(selection.getName(), settings);
      }
      sessionData.add(fieldSettings);
      SessionStore.getInstance().put("DIMENSION_SIZE", sessionData);
      // setFields gets every loaded name with true; applyButtonActionPerformed calls it with false
      // and keeps the positions it returns.
      barcodePreview.setFields(fields, true);
      markSelectedFields(fields);
      txtName.setText(template.getName());
      txtRemarks.setText(template.getRemarks());
      txtPageHeight.setText(String.valueOf(template.getPageHeight()));
      txtPageWidth.setText(String.valueOf(template.getPageWidth()));
      // The pixel fields are recomputed before refreshPreview, so the canvas page size follows the
      // template's values.
      convertToPixels(txtPageWidth, txtPageWidthPx, false);
      convertToPixels(txtPageHeight, txtPageHeightPx, false);
      if (editing)
      {
        submitButton.setText("Modify");
      }
      else
      {
        submitButton.setText("Save");
      }
      refreshPreview();
    }
  }

  /**
   * Reads one serialized template from a file, allowing only classes accepted by isTemplateClass
   * and no proxy classes. A null file or blank path returns null without a dialog. Any read or
   * class error prints a trace, shows "File Not Supported" and returns null.
   */
  private static BarcodePrintTemplate readTemplate(File file)
  {
    if (file != null && !file.getAbsolutePath().trim().isEmpty())
    {
      try (FileInputStream fileStream = new FileInputStream(file);
          ObjectInputStream objectStream = new ObjectInputStream(fileStream)
          {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
            {
              // resolveClass runs for each class descriptor in the stream, so a class that is not
              // allowed stops the read before any instance of it is built.
              if (!isTemplateClass(desc.getName()))
              {
                throw new InvalidClassException(desc.getName(), "Class not allowed in template file");
              }
              return super.resolveClass(desc);
            }

            @Override
            protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException
            {
              throw new InvalidClassException("Proxy classes not allowed in template file");
            }
          })
      {
        return (BarcodePrintTemplate) objectStream.readObject();
      }
      catch (IOException | ClassNotFoundException e)
      {
        e.printStackTrace();
        DialogUtil.showError(null, "File Not Supported");
        return null;
      }
    }
    return null;
  }

  /** Classes that make up a template written by "Export as Configuration". */
  private static boolean isTemplateClass(String name)
  {
    String element = name;
    // Array names start with one '[' per dimension; stripping them leaves the element type.
    while (element.startsWith("["))
    {
      element = element.substring(1);
    }
    // Object arrays end as "Lname;" and are unwrapped, so "[Ljava.lang.String;" becomes
    // "java.lang.String". Any other array element is a one-letter primitive code such as "I" and
    // is allowed.
    if (name.startsWith("["))
    {
      if (element.startsWith("L") && element.endsWith(";"))
      {
        element = element.substring(1, element.length() - 1);
      }
      else
      {
        return element.length() == 1;
      }
    }
    // Classes pass by package: java.lang, java.math, java.util and its subpackages, and
    // com.as.common.messages and its subpackages. Example: "java.util.HashMap" passes,
    // "java.io.File" fails, and a class with no package fails.
    int lastDot = element.lastIndexOf('.');
    String pkg = lastDot < 0 ? "" : element.substring(0, lastDot);
    return pkg.equals("java.lang") || pkg.equals("java.math") || pkg.equals("java.util") || pkg.startsWith("java.util.")
        || pkg.equals("com.as.common.messages") || pkg.startsWith("com.as.common.messages.");
  }

  /**
   * Clears every flag in fieldList, then for each template name sets the flag on the matching
   * entry. When no entry matches, the template's own selection object, already marked selected, is
   * appended. Trimmed names "Barcode" and "QR" are left out, and with duplicate names in fieldList
   * the last match wins.
   */
  private void markSelectedFields(Vector fields)
  {
    fieldList.forEach(field -> field.setSelected(false));
    for (int i = 0; i < fields.size(); i++)
    {
      FlagSelection selection = (FlagSelection) fields.elementAt(i);
      String name = selection.getName();
      int index = -1;
      for (int j = 0; j < fieldList.size(); j++)
      {
        if (fieldList.elementAt(j).getName().equals(name))
        {
          index = j;
        }
      }
      if (!name.trim().equals("Barcode") && !name.trim().equals("QR"))
      {
        if (index < 0)
        {
          fieldList.add(selection);
        }
        else
        {
          fieldList.elementAt(index).setSelected(true);
        }
      }
    }
  }

  /**
   * Recomputes the page pixel height from the unit field before the canvas reads it.
   */
  private void txtPageHeightFocusLost(FocusEvent evt)
  {
    convertToPixels(txtPageHeight, txtPageHeightPx, false);
    refreshPreview();
  }

  private void txtPageHeightActionPerformed(ActionEvent evt)
  {
    refreshPreview();
    Integer.parseInt(txtPageHeight.getText());
    Integer.parseInt(txtPageWidth.getText());
  }

  /**
   * Typing in a pixel field sizes the canvas directly, since refreshPreview reads the pixel
   * fields; the unit field, which is the one saved, is not updated.
   */
  private void txtPageHeightPxFocusLost(FocusEvent evt)
  {
    refreshPreview();
  }

  private void txtPageHeightPxActionPerformed(ActionEvent evt)
  {
    refreshPreview();
  }

  private void txtPageWidthFocusLost(FocusEvent evt)
  {
    convertToPixels(txtPageWidth, txtPageWidthPx, false);
    refreshPreview();
  }

  private void txtPageWidthActionPerformed(ActionEvent evt)
  {
    refreshPreview();
  }

  /**
   * Example: height 50 and width 30 become height 30 and width 50, and both pixel fields are
   * recomputed before the refresh.
   */
  private void swapPageButtonActionPerformed(ActionEvent evt)
  {
    String height = txtPageHeight.getText();
    String width = txtPageWidth.getText();
    txtPageHeight.setText(width);
    txtPageWidth.setText(height);
    convertToPixels(txtPageWidth, txtPageWidthPx, false);
    convertToPixels(txtPageHeight, txtPageHeightPx, false);
    refreshPreview();
  }

  /**
   * A cancelled chooser or an unreadable file leaves the editor unchanged. An imported template
   * opens as a new one: editing is false, name and remarks are cleared so a new name must be
   * entered, and the table selection is dropped. currentTemplate still points to it, so
   * buildFields reuses its field objects but sets no template id.
   */
  private void importButtonActionPerformed(ActionEvent evt)
  {
    File file = FileChooserHelper.getInstance().chooseFile();
    BarcodePrintTemplate template;
    if ((template = readTemplate(file)) != null)
    {
      currentTemplate = template;
      editing = false;
      loadTemplate(currentTemplate);
      txtName.setText("");
      txtRemarks.setText("");
      templateListPanel.getTable().clearSelection();
    }
  }

  /**
   * Requires a setting name, builds the fields from fieldSettings, and sends either the open
   * template with the update key or a new one with the save key. The page size comes from the unit
   * fields and the module name is fixed to "FIN".
   */
  private void submitButtonActionPerformed(ActionEvent evt)
  {
    if (txtName.getText().isEmpty())
    {
      DialogUtil.showError(owner, "Please enter Setting Name First");
      txtName.requestFocus();
      txtName.selectAll();
      return;
    }
    if (fieldSettings == null)
    {
      DialogUtil.showError(owner, "Please specify height width of fields");
      return;
    }
    // If neither a "Barcode" nor a "QR" entry exists, a default one is added: x 173, y 20, width
    // 348, height 19. buildFields fills the remaining parts with its defaults.
    if (fieldSettings.get("Barcode") == null && fieldSettings.get("QR") == null)
    {
      fieldSettings.put("Barcode", "173#20#348#19");
    }
    ArrayList fields = buildFields();
    BarcodePrintTemplate template;
    // The template is updated only when it was opened from the table; an imported template, though
    // current, is saved as a new one.
    if (currentTemplate != null && editing)
    {
      template = currentTemplate;
      template.setMsg_key("UPDATE_BARCODE_PRINT");
    }
    else
    {
      template = new BarcodePrintTemplate();
      template.setMsg_key("SAVE_BARCODE_PRINT");
    }
    // In edit mode the name and remarks overwrite the open template's values, so a rename is saved
    // as an update.
    template.setName(txtName.getText());
    template.setRemarks(txtRemarks.getText());
    template.setFields(fields);
    template.setPageHeight(getPageHeight());
    template.setPageWidth(getPageWidth());
    template.setModuleName("FIN");
    controller.send(template);
  }

  private void txtXFocusLost(FocusEvent evt)
  {
    refreshPreview();
  }

  /**
   * The X, Y, height and width fields all go through handleArrowKey, each with its own field.
   */
  private void txtXKeyPressed(KeyEvent evt)
  {
    handleArrowKey(evt, txtX);
  }

  private void txtYFocusLost(FocusEvent evt)
  {
    refreshPreview();
  }

  private void txtYKeyPressed(KeyEvent evt)
  {
    handleArrowKey(evt, txtY);
  }

  private void txtHeightFocusLost(FocusEvent evt)
  {
    refreshPreview();
  }

  private void txtHeightKeyPressed(KeyEvent evt)
  {
    handleArrowKey(evt, txtHeight);
  }

  /**
   * Swaps the element's height and width text; refreshPreview then converts, bounds-checks and
   * stores the new size.
   */
  private void swapHWButtonActionPerformed(ActionEvent evt)
  {
    String height = txtHeight.getText();
    String width = txtWidth.getText();
    txtHeight.setText(width);
    txtWidth.setText(height);
    refreshPreview();
  }

  private void txtWidthFocusLost(FocusEvent evt)
  {
    refreshPreview();
  }

  private void txtWidthKeyPressed(KeyEvent evt)
  {
    handleArrowKey(evt, txtWidth);
  }

  /**
   * Font size and bold only change the stored settings; neither of them calls refreshPreview.
   */
  private void fontSizeSpinnerStateChanged(ChangeEvent evt)
  {
    storeFieldSettings();
  }

  private void isBoldCheckBoxActionPerformed(ActionEvent evt)
  {
    storeFieldSettings();
  }

  /**
   * An alignment or rotation change enables Apply again and redraws the selected element.
   */
  private void alignmentComboActionPerformed(ActionEvent evt)
  {
    applyButton.setEnabled(true);
    refreshPreview();
  }

  private void rotationComboActionPerformed(ActionEvent evt)
  {
    applyButton.setEnabled(true);
    refreshPreview();
  }

  /**
   * Places the selected list fields on the canvas. Positions returned by setFields are added only
   * for names without settings, so elements already placed keep their edited values. List fields
   * that are now unselected lose their settings, while names outside fieldList, such as Barcode,
   * are never removed here. Apply then stays disabled until alignment or rotation changes.
   */
  private void applyButtonActionPerformed(ActionEvent evt)
  {
    Vector selectedFields = new Vector<>(fieldList.stream().filter(field -> field.isSelected()).collect(Collectors.toList()));
    HashMap positions = barcodePreview.setFields(selectedFields, false);
    for (Iterator iterator = positions.entrySet().iterator(); iterator.hasNext();)
    {
      Map.Entry entry = (Map.Entry) iterator.next();
      String key = (String) entry.getKey();
      String value = (String) entry.getValue();
      // Blank position strings are skipped; the casts require both keys and values to be Strings.
      if (!value.trim().isEmpty() && fieldSettings != null
          && !fieldSettings.containsKey(key))
      {
        fieldSettings.put(key, value);
      }
    }
    for (FlagSelection field : fieldList)
    {
      if (!field.isSelected() && fieldSettings.containsKey(field.getName()))
      {
        fieldSettings.remove(field.getName());
      }
    }
    applyButton.setEnabled(false);
  }

  /**
   * Adds a static-text entry named "str_" plus the trimmed text, the prefix that sampleValue
   * strips on export. Example: "  SALE " becomes "str_SALE", and empty text gives "str_". Adding
   * the same text twice gives two list entries, while customStrings keeps only the last one.
   */
  private void addButtonActionPerformed(ActionEvent evt)
  {
    if (customStrings == null)
    {
      customStrings = new HashMap<>();
    }
    String text = staticTextField.getText().trim();
    FlagSelection selection = new FlagSelection();
    selection.setName("str_" + text);
    selection.setModuleName("String");
    customStrings.put(text, selection);
    fieldList.add(selection);
    // The field table is rebound to the same Vector so that the new row shows.
    fieldListPanel.setRows(fieldList);
    staticTextField.setText("");
    staticTextField.requestFocus();
  }

  /** Target of ReportActionAdapter, which nothing creates: the designer's own listeners handle every action. */
  static void handleAction(ReportContext target, ActionEvent e) {
  }
}
