package com.reports.finance;

import com.as.common.BugComponent;
import com.as.common.bugzillaMessages.BugAttachment;
import com.as.common.bugzillaMessages.BugReport;
import com.as.easyhttp.EasyHttp.Call;
import java.util.List;

/** The bug tracker's REST API, called through com.as.easyhttp; "{0}" is the bug id, or the id list "[3, 7]". */
public interface AttachmentApi {

    /** Sets the release number or comp id of the bugs from the JSON; the tracker's answer, null on failure. */
    @Call(method = "PUT", value = "/rest/bug/{0}")
    String updateReleaseNumber(String ids, String json);

    /** Sets status and resolution of the bugs with a comment from the JSON; the tracker's answer, null on failure. */
    @Call(method = "PUT", value = "/rest/bug/{0}")
    String verifyStatus(String ids, String json);

    /** Attaches the file to the bug; the attachment's id, 0 on failure. */
    @Call("/rest/bug/{0}/attachment")
    int attachImage(int bugId, BugAttachment attachment);

    /** Files the bug; its new id, 0 on failure. */
    @Call("/rest/bug")
    int createBug(BugReport report);

    /** The components a bug can be filed against; null on failure. */
    @Call(method = "GET", value = "/rest/product/components")
    List<BugComponent> getComponents();
}
