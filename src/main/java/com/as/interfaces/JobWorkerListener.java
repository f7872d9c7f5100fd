package com.as.interfaces;

import com.as.common.messages.MasterRecord;
import com.as.common.messages.PartyInfo;

/** Told when a job worker (party) the user created is saved or refused by the server. */
public interface JobWorkerListener {

    default void job_worker_created_sucessfully(PartyInfo party) { }

    default void job_worker_created_failed(PartyInfo party) { }

    default void job_worker_created_sucessfully(MasterRecord record) { }

    default void job_worker_created_failed(MasterRecord record) { }
}
