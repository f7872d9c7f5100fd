package com.reports.finance;

import com.as.easyhttp.EasyHttp;
import java.net.http.HttpRequest;
import java.time.Duration;

/** Asks the tracker for JSON answers on the calls of ReportBugDialog and bounds their wait, the dialog waiting on them. */
final class BugApiInterceptor implements EasyHttp.Interceptor {

    BugApiInterceptor(ReportBugDialog dialog) {
    }

    @Override
    public void intercept(HttpRequest.Builder request) {
        request.header("Accept", "application/json").timeout(Duration.ofSeconds(30));
    }
}
