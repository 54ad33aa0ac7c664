/*
 * A global switch for the optional billing log lines, off by default.
 */
package com.jz.billing;

public class BillingDebug {

    public static boolean enabled = false;
}
