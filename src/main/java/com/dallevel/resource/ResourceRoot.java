/*
 * Declares an empty final class with no fields, methods or nested types.
 */
package com.dallevel.resource;

public final class ResourceRoot {
}
