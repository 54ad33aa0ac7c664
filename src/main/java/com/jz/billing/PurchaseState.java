/*
 * Order states; PurchaseInfo compares the JSON purchaseState with their ordinals.
 */
package com.jz.billing;

public enum PurchaseState
{
    PURCHASED, 
    CANCELED, 
    REFUNDED;
}
