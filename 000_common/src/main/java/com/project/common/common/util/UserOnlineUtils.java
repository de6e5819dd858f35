package com.project.common.common.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpSession;

/**
 * Who is logged in, and in which session. A new login of a user who is online in another session
 * marks that older session with isLogin=true, which its next check reports as otherLogin.
 */
public class UserOnlineUtils {
	private static final Map<String, HttpSession> ONLINE = new ConcurrentHashMap<String, HttpSession>();

	/** true when the user is online in a live session other than this one. */
	public static boolean OnlineUser(String name, HttpSession session) {
		HttpSession other = ONLINE.get(name);
		if (other == null || other.getId().equals(session.getId())) {
			return false;
		}
		try {
			other.getCreationTime();
			return true;
		} catch (IllegalStateException invalidated) {
			ONLINE.remove(name, other);
			return false;
		}
	}

	public static void addOnlineUser(String name, HttpSession session) {
		HttpSession other = ONLINE.put(name, session);
		if (other != null && !other.getId().equals(session.getId())) {
			try {
				other.setAttribute("isLogin", "true");
			} catch (IllegalStateException invalidated) {
				// that session has ended already
			}
		}
	}

	public static void exitOnlineUser(String name) {
		ONLINE.remove(name);
	}
}
