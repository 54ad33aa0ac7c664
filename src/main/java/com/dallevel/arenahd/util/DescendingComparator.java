/*
 * Orders ChatMessage objects by getTime(), larger times first, for descending sorts; an argument
 * that is not a ChatMessage throws ClassCastException.
 */
package com.dallevel.arenahd.util;

import com.dallevel.arenahd.model.ChatMessage;

import java.util.Comparator;

public class DescendingComparator implements Comparator {

	public int compareRivals(ChatMessage chatMessage1,ChatMessage chatMessage2){
		if (chatMessage1.getTime()<chatMessage2.getTime()) {
			return 1;
		}
		if (chatMessage1.getTime()>chatMessage2.getTime()) {
			return -1;
		}
		return 0;
	}
	
	@Override
	public int compare(Object arg0, Object arg1) {
		return compareRivals((ChatMessage)arg0, (ChatMessage)arg1);
	}

}
