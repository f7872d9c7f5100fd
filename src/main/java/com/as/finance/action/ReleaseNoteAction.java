/*
 * Asks the server for release notes, and can also build an HTML page from a plain-text notes file.
 * performAction loads the connection settings and builds a message with the server URL and a
 * notification limit from the setting "Save_max_Notification", which defaults to 0 when the
 * setting is null or empty. The message carries the action "GET_RELEASE_NOTES" and the module
 * "FIN", and is sent through AppContext. getNotes reads a notes file over a URL line by line and
 * styles each escaped line by its position and prefix. initialize hides the menu icon and disables
 * the action.
 */
package com.as.finance.action;

import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.AmountFormatter;
import com.as.common.messages.AltUnitReportMessage;
import com.reports.finance.FinanceContext;
import com.as.interfaces.UiFiles.ADCallableSystemAction;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.openide.util.HelpCtx;

public final class ReleaseNoteAction extends ADCallableSystemAction {

  public ReleaseNoteAction() {
    super();
    // makes sure the finance context exists before the action is used
    FinanceContext.getInstance();
  } /* ReleaseNoteAction */

  public final void performAction () {
    final AltUnitReportMessage message = new AltUnitReportMessage ();
    AmountFormatter formatter = AppContext.getInstance ().getAmountFormatter ();
    // Settings are loaded first, so getServerUrl gives the current server address.
    com.as.conn.ConnectionSettings.load();
    message.setUrl(
      formatter.buildUrl(com.as.conn.ConnectionSettings.getServerUrl()));
    final String prefNotifications = com.as.common.utils.UserSettings.getInstance ()
      .getString ("Save_max_Notification");
    if(prefNotifications != null && !prefNotifications.isEmpty ()) {
      // A stored value such as "50" becomes a limit of 50. A non-numeric value makes parseLong
      // throw NumberFormatException.
      message.setLimit (Long.parseLong (prefNotifications));
    } else {
      message.setLimit(0L);
    } /* if */
    message.setAction("GET_RELEASE_NOTES");
    message.setModuleName("FIN");
    AppContext.getInstance ().send (message);
  } /* performAction */

  public final String getNotes (){
    // The page always starts with <html> and ends with </html>. A read that fails at once yields
    // "<html></html>".
    StringBuffer html = new StringBuffer ("<html>");
    try {
      final URL url = new URL ("http://www.ledgerapp.example/download/rel_notes.txt");
      final URLConnection conn = url.openConnection ();
      try (final BufferedReader in = new BufferedReader (
        new InputStreamReader (conn.getInputStream ()))) {
        String inputLine;
        int i = 1;
        while ((inputLine = in.readLine ()) != null) {
          // The first line becomes a large red bold heading. Later lines that start with "Release"
          // become blue bold subheadings, and all other lines are smaller gray body text.
          if(i == 1){
            html.append ("<font size=5" + " face=Verdana" +
              " color=red><b>" + escapeHtml (inputLine) + "</br></b>");
          } else if (inputLine.startsWith ("Release")){
             html.append ("<font size=4" + " face=Verdana" +
               " color=blue><b>" + escapeHtml (inputLine) + "</br></font></b>");
          } else {
             html.append ("<font size=3" + " face=Verdana"
               + " color=dark gray><br>" + escapeHtml (inputLine) + "</br>");
          } /* if */
          ++i;
        } /* while */
      } /* try */
    } catch (Exception e) {
      // A failure to open or read the URL is only printed. Any lines already added stay in the
      // page.
      System.err.println ("Error: " + e.getMessage ());
    } /*try */
    html.append ("</html>");
    return html.toString ();
  } /* getNotes */

  /**
   * Escapes the five HTML special characters so that note text cannot add markup. Example: a<b &
   * 'c' becomes a&lt;b &amp; &#39;c&#39;. The text must not be null.
   */
  private static String escapeHtml (String text) {
    final StringBuilder sb = new StringBuilder (text.length ());
    for (char c : text.toCharArray ()) {
      switch (c) {
        case '&': sb.append ("&amp;"); break;
        case '<': sb.append ("&lt;"); break;
        case '>': sb.append ("&gt;"); break;
        case '"': sb.append ("&quot;"); break;
        case '\'': sb.append ("&#39;"); break;
        default: sb.append (c);
      } /* switch */
    } /* for */
    return sb.toString ();
  } /* escapeHtml */

  public final String getName () {
    return "Release Notes";
  } /* getName */

  public final HelpCtx getHelpCtx () {
    return HelpCtx.DEFAULT_HELP;
  } /* getHelpCtx */

  @Override
  protected final void initialize () {
    super.initialize ();
    putValue ("noIconInMenu", Boolean.TRUE);
    setEnabled (false);
  } /* initialize */

  public final String getActionId () {
    return "com.as.finance.action.ReleaseNoteAction";
  } /* getActionId */
}
