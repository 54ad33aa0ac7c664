/*
 * Request kinds; a request puts the constant's name into the BILLING_REQUEST key.
 */
package com.jz.billing;

public enum BillingRequestType
{
  CHECK_BILLING_SUPPORTED, 
  REQUEST_PURCHASE, 
  CONFIRM_NOTIFICATIONS, 
  GET_PURCHASE_INFORMATION;
}
