/*
 * Holds one private array of parameter types: IntentSender, Intent and three ints.
 */
package com.jz.billing;

import android.content.Intent;
import android.content.IntentSender;

public abstract class ApiSignatures
{
  private static final Class[] START_INTENT_SENDER_SIGNATURE = { IntentSender.class, Intent.class, Integer.TYPE, Integer.TYPE, Integer.TYPE };
}
