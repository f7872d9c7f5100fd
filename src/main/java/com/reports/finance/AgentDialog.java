package com.reports.finance;

/** The agent creation and modification dialog. */
public final class AgentDialog extends SimpleDialog {

    private String agentName;

    public AgentDialog() {
        super("Agent");
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }
}
