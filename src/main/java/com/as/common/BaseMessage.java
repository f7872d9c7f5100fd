package com.as.common;

/** Base class of the messages exchanged with the server. */
public class BaseMessage {
}
