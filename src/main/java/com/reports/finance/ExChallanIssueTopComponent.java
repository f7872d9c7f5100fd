package com.reports.finance;

import com.as.client.asui.common.ModuleTopComponent;

/** The Stock Issue window of its module, opened from the finance menu. */
public final class ExChallanIssueTopComponent extends ModuleTopComponent {

    public ExChallanIssueTopComponent() {
        super("Stock Issue");
    }

    public static ExChallanIssueTopComponent findInstance() {
        return find(ExChallanIssueTopComponent.class, ExChallanIssueTopComponent::new);
    }
}
