/*
 * Lists IMS invoice counts with one row per section, and from a popup-menu action fetches the
 * invoices of chosen sections and then requests GSTR-2B data. handleResponse parses the all_oth
 * object of a GstApiMessage into SectionCounts rows. The menu action sends one getImsInvoices
 * request per selected section with a non-zero total, and a BatchRequestTracker named GET_IMS
 * collects the replies. Its completion callback flattens them into ImsInvoice records, stores them
 * in the session cache under IMS_RESPONSE, and sends an IMS_2B report request starting at the
 * earliest invoice date.
 */
package com.reports.finance;

import com.as.client.asui.common.AmountFormatter;
import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.BatchRequestTracker;
import com.as.client.asui.common.DialogUtil;
import com.as.client.asui.common.MenuRegistry;
import com.as.client.asui.common.OrderPanel;
import com.as.client.asui.common.SessionCache;
import com.as.common.BaseMessage;
import com.as.common.gstMessages.ImsInvoice;
import com.as.common.messages.GstApiMessage;
import com.as.common.messages.GstReportMessage;
import com.as.common.messages.ToolTipMessage;
import com.as.common.utils.CollectionUtils;
import com.as.common.utils.DateUtil;
import com.as.common.utils.StringMatchUtils;
import com.as.interfaces.ReportFilterListener;
import com.as.interfaces.UiFiles.OrderTableListener;
import com.as.interfaces.cellRenderer.AmountRenderer;
import com.as.interfaces.cellRenderer.IndexRenderer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.ComboBoxModel;

public final class ImsSummaryReport implements OrderTableListener, ReportFilterListener {

	private DataService context;
	private OrderPanel reportView;
	private AmountFormatter formatter;
	private final String title;
	/**
	 * This is the row list handed to the table; handleResponse clears and refills it in place, and
	 * the menu action reads its entries back as SectionCounts through getSelectedRows.
	 */
	private final Vector<SectionCounts> sections;

	public ImsSummaryReport(DataService dataService, OrderPanel view) {
		context = dataService;
		reportView = view;
		formatter = AppContext.getInstance().getAmountFormatter();
		sections = new Vector<>();

		this.title = "Invoice Management System Summary Report";

		reportView.getTable().setTableListener(this);
		reportView.getTable().setTableListener(this);

		// Field initializers run before the constructor body, so actionListener is already
		// assigned when it is registered here with the table's popup menu under 756.
		MenuRegistry.getInstance().register(756, this.reportView.getTable().getPopupMenu(), this.actionListener);
	}

	@Override
	public void handleResponse(BaseMessage msg) {
		// Cleared before parsing, so a non-GstApiMessage leaves the table empty, and a failed
		// parse leaves only the sections read before the error.
		sections.clear();
		if (msg instanceof GstApiMessage message) {
			try {
				ObjectMapper objectMapper = new ObjectMapper();
				JsonNode rootNode = objectMapper.readTree(message.getResponseJson());
				// If the reply has no all_oth object this is null, and the fields() call below
				// throws; the catch turns that into an error dialog.
				final JsonNode allOthNode = rootNode.get("all_oth");

				// Create a new object to hold the results
				InvoiceSectionSummary summary = new InvoiceSectionSummary();

				// Iterate and populate the map
				final Iterator<Map.Entry<String, JsonNode>> fields = allOthNode.fields();
				while (fields.hasNext()) {
					Map.Entry<String, JsonNode> entry = fields.next();
					final String section = entry.getKey();

					// ttl_cnt is skipped so it does not become a row; every other key is treated
					// as a section name.
					if ("ttl_cnt".equals(section)) {
						continue;
					} else {
						// The section name comes from the key, and total is recomputed by
						// updateTotal, which must run before the row is used because the menu
						// action filters on it.
						SectionCounts counts = objectMapper.convertValue(entry.getValue(), SectionCounts.class);
						counts.setSection(section);
						counts.updateTotal();
						summary.getSections().put(section,counts);
						sections.add(counts);
					}
				}
			} catch ( Exception e ) {
				DialogUtil.showError(null,"Something went wrong while parsing\n"+ e.getMessage());
			}
		}

		reportView.getTable().setRows(sections);

	}

	@Override
	public boolean showTotalForColumn(int column) {
		// Every column except the section name is totalled.
		return column != 1;
	}

	@Override
	public int getVisibleColumnCount() {
		return 7;
	}

	@Override
	public Class getcolumnClass(int column) {
		return new Class[]{IndexRenderer.class, String.class, Long.class, Long.class,
				Long.class, Long.class, Long.class}[column];
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	@Override
	public String[] getColumnNames() {
		return new String[] { "Sr. No.", "Section", "No Action", "Reject", "Pending", "Accept", "Total" };
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		final SectionCounts counts = sections.get(rowIndex);

		switch (columnIndex) {
			case 0:
				return rowIndex + 1;
			case 1 :
				return counts.getSection();
			case 2 :
				return 0L;
			case 3 :
				return 0L;
			case 4 :
				return 0L;
			case 5 :
				return 0L;
			case 6 :
				// Column 6 carries the sum computed by updateTotal.
				return counts.getTotal();
			default:
				return "";
		}
	}

	@Override
	public void tableMouseClickedAction(MouseEvent event) {
	}

	@Override
	public void onRowSelected(int row) {
	}

	@Override
	public void onToggle(Boolean selected) {
	}

	@Override
	public void setTableAttributes() {
		// AmountRenderer is applied to each numeric column, 2 through 6.
		reportView.getTable().setColumnRenderer(2, new AmountRenderer());
		reportView.getTable().setColumnRenderer(3, new AmountRenderer());
		reportView.getTable().setColumnRenderer(4, new AmountRenderer());
		reportView.getTable().setColumnRenderer(5, new AmountRenderer());
		reportView.getTable().setColumnRenderer(6, new AmountRenderer());
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
	}

	@Override
	public void refreshTable() {
	}

	@Override
	public String getReportTitle() {
		return title;
	}

	@Override
	public String getParentName() {
		return this.getClass().getName();
	}

	@Override
	public void getAddBtnAction() {
	}

	@Override
	public ComboBoxModel getFilterModel() {
		return null;
	}

	@Override
	public void onDataChanged() {

	}

	@Override
	public Vector<SectionCounts> getRows() {
		return sections;
	}

	@Override
	public Color getCellColor(int rowIndex, int columnIndex) {
		// Default color

		Color cellColor = Color.white;
		int col = reportView.getTable().getTable().convertColumnIndexToModel(columnIndex);
		return cellColor;
	}

	@Override
	public Vector<ToolTipMessage> getToolTipForColor() {
		final Vector<ToolTipMessage> toolTips = new Vector<>();

		return toolTips;
	}

	// Requests the IMS invoices of every selected section that has data; once all responses
	// have arrived they are parsed, cached and matched against GSTR-2B
	private final ActionListener actionListener = actionEvent -> {
		// Events without a command are ignored; the switch below reacts to only one command.
		if (StringMatchUtils.isBlank(actionEvent.getActionCommand())) {
			return;
		}
		switch (actionEvent.getActionCommand()) {
			case "Get Invoices From IMS (GSTN)" : {
				Vector selected = this.reportView.getTable().getSelectedRows();
				if (CollectionUtils.isEmpty(selected)) {
					DialogUtil.showError(null, "Select Rows");
					return;
				}
				// Keeps only the selected sections whose total is above zero; for example,
				// selecting rows with totals 5, 0 and 12 yields two sections, two requests and an
				// expected count of 2.
				Vector sectionsWithData = (Vector) CollectionUtils.collect(selected, e ->
						((SectionCounts) e).getTotal() > 0L, null, Vector::new);
				if(CollectionUtils.isEmpty(sectionsWithData)) {
					DialogUtil.showError(null,"No Data to Process");
					return;
				}
				// Any tracker left from an earlier run is dropped, so its responses are not mixed
				// into this batch.
				BatchRequestTracker.getTrackers().remove("GET_IMS");

				// The tracker is created with its expected count before any request is sent in the
				// loop below.
				BatchRequestTracker.create("GET_IMS", () -> {
					Vector<ImsInvoice> invoices = new Vector<>();
					final ObjectMapper mapper = new ObjectMapper();
					try {
						for (Object response : BatchRequestTracker.get("GET_IMS").getResponses()) {
							final GstApiMessage reply = (GstApiMessage) response;
							// Each reply is read as a map from section key to a list of invoice
							// objects. The items arrive as generic maps and are converted one by
							// one so the section key can be stamped on each.
							final Map<String, List<ImsInvoice>> invoicesMap = mapper.readValue(reply.getResponseJson(), Map.class);

							invoicesMap.entrySet().forEach(sectionInvoices -> {
								String section = sectionInvoices.getKey();
								for (Object item : sectionInvoices.getValue()) {
									final ImsInvoice imsInvoice = mapper.convertValue(item, ImsInvoice.class);
									imsInvoice.setSection(section);
									invoices.add(imsInvoice);
								}
							});
						}
						// Sorted by invoice date so that element 0 is the earliest, which becomes
						// the from-date of the GSTR-2B request.
						this.formatter.sortBy(invoices, e -> DateUtil.parse(e.getIdt()));
						// Stored under the key that ImsInvoiceReport.handleResponse reads when it
						// receives a GstReportMessage.
						SessionCache.getInstance().put("IMS_RESPONSE",invoices);
						// With no invoices at all, get(0) throws; the catch then shows the message
						// and cancels the tracker.
						final Date fromDate = DateUtil.parse(invoices.get(0).getIdt());
						GstReportMessage gstr2b = new GstReportMessage();
						gstr2b.reportType = "IMS_2B";
						gstr2b.setFy_from_date(DateUtil.format(fromDate));
						this.context.send(gstr2b);
					} catch (Exception e) {
						DialogUtil.showError(null, "Something went wrong while parsing\n" + e.getMessage());
						BatchRequestTracker.get("GET_IMS").cancel();
						return;
					}
				}).setExpectedCount(sectionsWithData.size())
						.setShowErrors(true)
						.setErrorHeader("Following errors occured while fetching data :\n");
				for(SectionCounts section : (Vector<SectionCounts>)sectionsWithData) {
					GstApiMessage request = new GstApiMessage();
					request.setAction("getImsInvoices");
					// The section code sent is upper-cased, while the original key travels in the
					// extra map; a key abc is sent as ABC with section abc.
					request.setSectionCode(section.getSection().toUpperCase());
					request.getExtra().put("section", section.getSection());
					this.context.send(request);
				}
			}
		}
	};
}
