package com.as.interfaces;

import com.as.common.messages.Account;

/** Told the result of creating or modifying an agent. */
public interface AgentListener {

    void agentCreatedSuccessfully(Account account);

    void agentCreatedFailed(Account account);

    void agentModifySuccessfully(Account account);

    void agentModifyFailed(Account account);
}
