/*
 * Empty final class with no fields or methods.
 */
package com.dallevel.billing;

public final class BillingConfig {
}
