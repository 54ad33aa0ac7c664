// Stand-in for the Amazon in-app purchasing SDK's base purchasing observer (obfuscated name a_2).
package com.amazon.a.a;

import android.content.Context;

public class a_2 {
	public a_2(Context context) {
	}

	/** Called when the SDK becomes available; the stand-in never calls it. */
	public void a(boolean sandbox) {
	}
}
