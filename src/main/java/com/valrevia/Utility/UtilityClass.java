/*
 * Small helpers: an MD5 hex digest of a string and a random UUID.
 */
package com.valrevia.Utility;

import java.security.MessageDigest;
import java.util.UUID;

public class UtilityClass {

	// lower-case hex MD5 of the UTF-8 bytes
	public static String MD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// %02x keeps leading zeros, so byte 0x0a gives "0a" and a digest is always 32
				// characters.
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getUUID() {
		return UUID.randomUUID().toString();
	}
}
