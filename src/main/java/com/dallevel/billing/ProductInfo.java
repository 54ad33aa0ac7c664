/*
 * Plain holder for one store product, filled by MarketBilling.loadInventory.
 */
package com.dallevel.billing;

public class ProductInfo {
	public String description;
	public String price;
	public String sku;
	public String title;
	public String type;
}
