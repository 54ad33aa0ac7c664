/*
 * In-memory mailbox kept newest-first with at most 100 mails and backed by MailDatabase under the
 * key last set by switchUser. parseMessages turns a server batch into Mail objects, prepends and
 * saves them, and returns tip ids; it also counts top-up and reward mails until reset.
 */
package com.dallevel.arenahd.model;

import android.content.Context;

import com.dallevel.arenahd.request.MailTypeException;
import com.dallevel.arenahd.request.ServerRequests;
import com.dallevel.arenahd.util.MailDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MailBox {

	private String userKey;
	private MailDatabase storage;
	private List<Mail> messages;
	private int topupCount;
	private int rewardCount;

	public MailBox(Context context) {
		messages = new ArrayList<Mail>();
		storage = MailDatabase.getInstance(context);
	}

	/**
	 * Walks the list from the front, so it returns the newest mail of the given type, or null when
	 * none matches.
	 */
	private Mail findByType(int mailType) {
		Iterator<Mail> iterator = messages.iterator();
		Mail mail;
		do {
			if (!iterator.hasNext()) {
				return null;
			}
			mail = iterator.next();
		} while (mail.getType() != mailType);
		return mail;
	}

	public Mail findPrimary() {
		return findByType(5);
	}

	public String buildSummary(Context context) {
		StringBuffer sb = new StringBuffer();
		Iterator<Mail> iterator = messages.iterator();
		Mail mail;
		// The counter advances for every mail looked at, skipped or not, so at most the first six
		// mails are considered; with two type 13 or 14 mails among them only four are shown.
		for (int i = 0; iterator.hasNext() && i < 6; i++) {
			mail = iterator.next();
			if (mail.getType() != 13 && mail.getType() != 14) {
				sb.append(mail.getDisplayText(context) + "\t\t\t\t");
			}
		}
		return sb.toString();
	}

	// parses incoming mails and returns the ids of the tips to raise
	public HashSet<Integer> parseMessages(JSONArray json) throws JSONException {
		HashSet<Integer> tips = new HashSet<Integer>();
		int length = json.length();
		LinkedList<Mail> mails = new LinkedList<Mail>();
		for (int i = 0; i < length; i++) {
			JSONObject jsonObject = json.getJSONObject(i);
			try {
				Mail mail = new Mail(jsonObject);
				// addFirst reverses the batch, so the last JSON entry ends up first, ahead of
				// older mails once prepended.
				mails.addFirst(mail);
				switch (mail.getType()) {
				case 2:
					topupCount++;
					break;
				case 5:
					tips.add(11);
					break;
				case 7:
				case 8:
				case 9:
				case 10:
				case 15:
				case 29:
				case 30:
					tips.add(9);
					break;
				case 11:
					tips.add(15);
					break;
				case 13:
					tips.add(14);
					break;
				case 14:
					JSONArray jsonArray = new JSONArray(mail.getParams());
					for (int j = 0; j < jsonArray.length(); j++) {
						Requirement item = new Requirement(jsonArray.optString(j));
						if (item.getKind() == 17) {
							ServerRequests.getInstance().notifyEvent(4099, item);
						} else if (item.getId() == 1) {
							tips.add(153);
						} else {
							tips.add(13);
						}
					}
					break;
				case 18:
				case 20:
					tips.add(30);
					break;
				case 22:
				case 23:
				case 24:
					ServerRequests.getInstance().onEntryReady(mail.getParamArray().getString(3));
					break;
				case 25:
					rewardCount++;
					break;
				case 31:
					tips.add(42);
					break;
				case 32:
				case 33:
				case 34:
					tips.add(49);
					break;
				case 35:
				case 36:
					tips.add(45);
					break;
				case 37:
				case 40:
					tips.add(4097);
					break;
				case 38:
					tips.add(271);
					break;
				case 39:
					tips.add(273);
					break;
				default:
					break;
				}
				// Every mail that parsed adds tip 12 on top of any type-specific tip; mails with
				// unknown types are logged and add nothing.
				tips.add(12);
			} catch (MailTypeException e) {
				e.printStackTrace();
			}
		}
		// A JSONException from any entry escapes before this point, so none of the batch is kept
		// or stored.
		prependMessages(mails);
		storage.deleteOldMails(userKey);
		return tips;
	}

	public void switchUser(String userKey) {
		// A null key or the key already active leaves the list untouched; otherwise the list is
		// replaced by that user's stored mails.
		if (userKey != null && !userKey.equals(this.userKey)) {
			this.userKey = userKey;
			messages.clear();
			messages.addAll(storage.loadMails(this.userKey, 100));
		}
	}

	public void prependMessages(List<Mail> mails) {
		messages.addAll(0, mails);
		// Trims to the newest 100: 95 held plus 10 new leaves 100, dropping the 5 oldest. Only the
		// new mails are passed to storage.
		if (messages.size() > 100) {
			messages.subList(100, messages.size()).clear();
		}
		storage.saveMails(mails, userKey);
	}

	public Mail findSecondary() {
		return findByType(13);
	}

	public List<Mail> getMessages() {
		return messages;
	}

	public int getTopupCount() {
		return topupCount;
	}

	public void resetTopupCount() {
		topupCount = 0;
	}

	public int getRewardCount() {
		return rewardCount;
	}

	public void resetRewardCount() {
		rewardCount = 0;
	}
}
