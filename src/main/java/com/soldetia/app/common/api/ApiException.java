package com.soldetia.app.common.api;

/**
 * A server answer with an error code; type is the code as text, the message is the server msg.
 */
public class ApiException extends RuntimeException {
    private final String type;

    public ApiException(String type, String msg) {
        super(msg);
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
