package com.as.common.messages;

/** Invoice details handed to a voucher window. */
public class InvoiceInfo extends com.as.common.BaseMessage {
}
