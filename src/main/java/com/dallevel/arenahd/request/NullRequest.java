/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.dallevel.arenahd.request;

public class NullRequest
{
}
