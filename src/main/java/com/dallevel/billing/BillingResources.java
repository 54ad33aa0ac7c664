/*
 * Integer ids for billing error strings; BillingManager.init passes billing_err_setup and
 * MarketBilling.purchase passes billing_err_asynchronous to Context.getString.
 */
package com.dallevel.billing;

public final class BillingResources {

	/**
	 * The values are literals, so they must stay equal to the app's generated string resource ids
	 * for getString to resolve the intended text.
	 */
	public static final int billing_err_asynchronous = 2131099650;
	public static final int billing_err_bad_response = 2131099656;
	public static final int billing_err_checkoutNotSurported = 2131099649;
	public static final int billing_err_checkoutUnavaiable = 2131099648;
	public static final int billing_err_invalid_sku = 2131099654;
	public static final int billing_err_not_ready = 2131099660;
	public static final int billing_err_purchase = 2131099658;
	public static final int billing_err_remote = 2131099653;
	public static final int billing_err_setup = 2131099651;
	public static final int billing_err_start_billing_act = 2131099652;
	public static final int billing_err_support_purchase = 2131099659;
	public static final int billing_err_unkown = 2131099655;
	public static final int billing_err_user_canel_purchase = 2131099657;
}
