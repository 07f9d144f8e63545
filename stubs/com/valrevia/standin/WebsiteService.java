// Stand-in for the publisher's account and top-up web service (a game's server): a small HTTP
// server on this machine that answers each address that BravatorWebsiteServiceInfo posts to,
// from what it is sent and what it holds in memory (accounts, servers, roles, orders). A game
// build talks to the publisher's service.
package com.valrevia.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class WebsiteService {

	private static class Account {
		final String id, name, password;

		Account(String id, String name, String password) {
			this.id = id;
			this.name = name;
			this.password = password;
		}
	}

	private final HttpServer server;
	private final Map<String, Account> accounts = new HashMap<>();
	private final Map<String, String> facebookAccounts = new HashMap<>();
	private final Map<String, String> servers = new LinkedHashMap<>();
	private final Map<String, List<String>> roles = new HashMap<>();
	// the orders by number, each with what its create and update posted
	public final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
	private int nextAccountID = 10001;
	private int nextOrderNo = 1;

	public WebsiteService(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	// an account that was registered earlier; returns its id
	public synchronized String addAccount(String name, String password) {
		return newAccount(name, password).id;
	}

	// the game servers, newest last
	public synchronized void addServer(String serverID, String serverName) {
		servers.put(serverID, serverName);
	}

	// a role that the game made for an account on a server
	public synchronized void addRole(String serverID, String accountID, String roleName) {
		roles.computeIfAbsent(serverID + "/" + accountID, k -> new ArrayList<>()).add(roleName);
	}

	private void handle(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int len; (len = in.read(buffer)) != -1;) {
			body.write(buffer, 0, len);
		}
		Map<String, String> params = new HashMap<>();
		for (String pair : body.toString("UTF-8").split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
			}
		}
		JSONObject reply;
		try {
			synchronized (this) {
				reply = answer(exchange.getRequestURI().getPath(), params);
			}
		} catch (JSONException ex) {
			throw new IOException(ex);
		}
		byte[] bytes = reply == null ? new byte[0] : reply.toString().getBytes("UTF-8");
		exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private JSONObject answer(String path, Map<String, String> p) throws JSONException, IOException {
		switch (path) {
		case "/account/AccountLoginCheck.aspx": {
			Account account = accounts.get(p.get("Account"));
			if (account == null) {
				return reply("-1", "The account does not exist").put("sessionid", "");
			}
			if (!account.password.equals(p.get("Password"))) {
				return reply("-2", "Wrong password").put("sessionid", "");
			}
			return reply(account.id, "Login successful").put("sessionid", UUID.randomUUID().toString());
		}
		case "/account/UserRegister.aspx": {
			if (accounts.containsKey(p.get("uname"))) {
				return reply("-3", "The account is already taken").put("sessionid", "");
			}
			Account account = newAccount(p.get("uname"), p.get("pwd"));
			return reply(account.id, "Register successful").put("sessionid", UUID.randomUUID().toString());
		}
		case "/account/UserRegisterFast.aspx":
			return accountInfo(newAccount(p.get("prefix") + nextAccountID, newPassword()), 1);
		case "/account/facebookLogin.aspx": {
			String name = facebookAccounts.get(p.get("fbuserid"));
			int status = name == null ? 1 : 0;
			if (name == null) {
				name = newAccount(p.get("prefix") + "fb" + p.get("fbuserid"), newPassword()).name;
				facebookAccounts.put(p.get("fbuserid"), name);
			}
			return accountInfo(accounts.get(name), status).put("sessionid", UUID.randomUUID().toString()).put("message", "");
		}
		case "/account/MobileActiveAccount2Game.aspx": {
			// activation's message goes out as it is, not URL-encoded
			Account account = accounts.get(p.get("account"));
			if (account == null || !account.id.equals(p.get("naccountid"))) {
				return new JSONObject().put("error", "-1").put("message", "The account does not exist");
			}
			if (!servers.containsKey(p.get("sid"))) {
				return new JSONObject().put("error", "-2").put("message", "The server does not exist");
			}
			return new JSONObject().put("error", "1").put("message", "Activated");
		}
		case "/NewServer.aspx": {
			JSONObject newest = new JSONObject();
			for (Map.Entry<String, String> s : servers.entrySet()) {
				newest = new JSONObject().put("IServerID", s.getKey()).put("ServerName", s.getValue());
			}
			return newest;
		}
		case "/ServerList.aspx": {
			JSONArray content = new JSONArray();
			for (Map.Entry<String, String> s : servers.entrySet()) {
				content.put(new JSONObject().put("IServerID", s.getKey()).put("ServerName", s.getValue()));
			}
			return new JSONObject().put("action", "serverlist").put("ServerNum", content.length()).put("content", content);
		}
		case "/GetRoles.aspx": {
			JSONArray list = new JSONArray();
			List<String> names = roles.get(p.get("serverid") + "/" + p.get("naccountid"));
			for (String name : names == null ? new ArrayList<String>() : names) {
				list.put(new JSONObject().put("roleName", name));
			}
			return new JSONObject().put("roles", list);
		}
		case "/Topup/androidCreateOrderFromClient.aspx": {
			if (!holdsAccountID(p.get("accountid"))) {
				return reply("-1", "The account does not exist");
			}
			String orderNo = String.valueOf(nextOrderNo++);
			orders.put(orderNo, new HashMap<>(p));
			return reply("1", orderNo);
		}
		case "/Topup/androidUpdateOrderFromClient.aspx": {
			Map<String, String> order = orders.get(p.get("o4gamesOrderNo"));
			if (order == null || order.containsKey("channelorderno") || !order.get("accountid").equals(p.get("accountid"))) {
				return reply("-1", "The order does not exist");
			}
			order.putAll(p);
			return reply("1", "Top-up successful");
		}
		default:
			return null;
		}
	}

	private Account newAccount(String name, String password) {
		Account account = new Account(String.valueOf(nextAccountID++), name, password);
		accounts.put(name, account);
		return account;
	}

	private boolean holdsAccountID(String accountID) {
		for (Account account : accounts.values()) {
			if (account.id.equals(accountID)) {
				return true;
			}
		}
		return false;
	}

	private static String newPassword() {
		return UUID.randomUUID().toString().substring(0, 8);
	}

	private static JSONObject accountInfo(Account account, int status) throws JSONException {
		return new JSONObject().put("accountid", account.id).put("account", account.name).put("password", account.password)
				.put("status", status);
	}

	// the service's replies carry "error" and a "message", URL-encoded where the SDK decodes it
	private static JSONObject reply(String error, String message) throws JSONException, IOException {
		return new JSONObject().put("error", error).put("message", URLEncoder.encode(message, "UTF-8"));
	}
}
