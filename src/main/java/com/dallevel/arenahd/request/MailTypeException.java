/*
 * Checked exception whose message records the offending mail type number.
 */
package com.dallevel.arenahd.request;

public class MailTypeException extends Exception {
    public MailTypeException(int type) {
        super("Mail type: " + type);
    }
}
