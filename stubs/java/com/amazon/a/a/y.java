// Stand-in for the Amazon in-app purchasing SDK's purchasing manager (obfuscated name y).
// The store is never available here: the observer is never told the SDK is ready, and item,
// purchase and user-id requests are dropped, so nothing is bought.
package com.amazon.a.a;

import java.util.Set;

public class y {
	/** Registers the observer. */
	public static void a(a_2 purchasingObserver) {
	}

	/** Item data request. */
	public static void a(Set<String> skus) {
	}

	/** Purchase request. */
	public static void a(String sku) {
	}

	/** User id request. */
	public static void b() {
	}
}
