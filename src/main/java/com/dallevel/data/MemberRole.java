/*
 * The three roles a member can hold: Admin, Normal and Apply.
 */
package com.dallevel.data;

public enum MemberRole {
	Admin, Normal, Apply
}
