package com.dallevel.net;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes with the platform app key: passwords before they are sent or stored, and the text each
 * signed request signs as "csign". The hash is the lower-case hex MD5 of the text followed by the
 * key.
 */
public class Md5Util {
	private static String salt = "";

	public static void setSalt(String appKey) {
		salt = appKey;
	}

	public static String hashWithAppKey(String text) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] digest = md5.digest((text + salt).getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(32);
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
