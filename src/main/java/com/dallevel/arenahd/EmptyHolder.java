/*
 * Declares an empty final class with no fields or methods.
 */
package com.dallevel.arenahd;

public final class EmptyHolder {
}
