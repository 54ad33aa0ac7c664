/*
 * Exception whose message names the item type and id, for example "Item type:3, item id:7".
 */
package com.dallevel.arenahd.model;

public class InvalidItemException extends Exception {
	public InvalidItemException(int type, int id){
		super("Item type:" + type + ", item id:" + id);
	}
}
