/*
 * Marker type letting DallevelEvent2 and RequestEvent values both serve as event keys.
 */
package com.dallevel.core;

public abstract interface EventKey
{
}
