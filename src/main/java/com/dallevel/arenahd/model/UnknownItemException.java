/*
 * The message adds the id part only when subType is zero or more, so (5, -1) gives "Unknown item,
 * type:5".
 */
package com.dallevel.arenahd.model;

public class UnknownItemException extends Exception{
	public UnknownItemException(int id, int subType){
		super("Unknown item, type:" + id + (subType >= 0 ? ",id:" + subType : ""));
	}
}
