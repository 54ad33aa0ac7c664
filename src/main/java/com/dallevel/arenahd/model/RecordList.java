/*
 * Keeps messages newest first. addRecords builds Message2 objects from a JSON array, drops any
 * already in the list, sorts the rest by descending date and inserts them at the front. summarize
 * formats at most the first five entries, each followed by seven tab characters.
 */
package com.dallevel.arenahd.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 历史消息列表保存消息条目
 */
public class RecordList {

	/**
	 * 消息条目
	 */
	private ArrayList entries = new ArrayList();
	
	/**
	 * 消息列表概要，取前5条消息，返回消息内容
	 */
	public String summarize(Context context) {
	    StringBuffer buffer = new StringBuffer();
	    Iterator iterator = entries.iterator();
	    for (int i = 0 ; iterator.hasNext() && i < 5 ; i++) {
	        Message2 msg = (Message2) iterator.next();
	        buffer.append(msg.formatDisplay(context) + "\t\t\t\t\t\t\t");
	    }
		return buffer.toString();
	}

	public ArrayList getEntries() {
		return entries;
	}

	public void addRecords(JSONArray data) {
		// Null or empty input leaves the list unchanged.
		if (data == null || data.length() == 0) {
			return;
		}
		List addition = new ArrayList();
		JSONObject object;
		for (int i = 0; i < data.length(); i++) {
			object = data.optJSONObject(i);
			Message2 message = new Message2(object);
			// Each new message is checked only against existing entries, so duplicates within the
			// same batch are both added.
			if (!entries.contains(message)) {
			    addition.add(message);
			}
		}
		Collections.sort(addition, new RecordTimeComparator(this));
		// Inserting at index 0 puts the new batch ahead of older entries. Overall order stays
		// newest first only when every new message is newer than the existing ones.
		entries.addAll(0, addition);
	}

}
