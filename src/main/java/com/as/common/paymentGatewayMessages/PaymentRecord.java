/*
 * Holds one payment from the gateway report: its id, status, order id, method, description and
 * contact, the five error_* fields, and a map of further attributes.
 */
package com.as.common.paymentGatewayMessages;

import java.util.HashMap;
import java.util.Map;

/** One payment of the payment gateway report. */
public class PaymentRecord {
    private String id, status, order_id, method, description, contact, error_code, error_source, error_step, error_reason, error_description;
    /**
     * Starts as an empty HashMap, so getAttributes never returns null. It returns the live map, so
     * anything a caller adds changes this record.
     */
    private Map<String, Object> attributes = new HashMap<>();

    public String getId() { return id; }
    public String getStatus() { return status; }
    public String getOrder_id() { return order_id; }
    public String getMethod() { return method; }
    public String getDescription() { return description; }
    public String getContact() { return contact; }
    public String getError_code() { return error_code; }
    public String getError_source() { return error_source; }
    public String getError_step() { return error_step; }
    public String getError_reason() { return error_reason; }
    public String getError_description() { return error_description; }
    public Map<String, Object> getAttributes() { return attributes; }
}
