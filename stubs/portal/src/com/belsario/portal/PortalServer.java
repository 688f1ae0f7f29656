/*
 * Stand-in for the school portal server (the zftal-mobile SOAP web services and its plain
 * HTTP files), which can't be had here. A plain-JDK HTTP server: reads the SOAP 1.1 envelope
 * of each POST, dispatches on the method name and answers the result text that the app's
 * parser for that call reads, computed from the files under stubs/portal/data (loaded at
 * start) plus what earlier calls stored. A GET answers the page method named by the last
 * path segment (its query as parameters), else the file of that name in data/files.
 * Run: java com.belsario.portal.PortalServer [port] (default 8080), or start(host, 0) in tests.
 */
package com.belsario.portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PortalServer {

	/** One SOAP method: answers the result text, or null for an empty result. */
	public interface Method {
		String answer(Call call) throws Exception;
	}

	/** Method name -> answer; each part of the app adds its methods in the constructor. */
	final Map<String, Method> methods = new HashMap<String, Method>();
	/** Files that calls stored (uploaded images…), served by GET under their name */
	final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();
	/** data/NAME.txt tables: a header line of column names, then rows, fields split by '|'. */
	private final Map<String, List<Map<String, String>>> tables = new ConcurrentHashMap<String, List<Map<String, String>>>();
	/** data/NAME.properties */
	private final Map<String, Properties> props = new ConcurrentHashMap<String, Properties>();
	/** app token -> account, and each account's current token (a new login ends the old one) */
	private final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
	private final Map<String, String> current = new ConcurrentHashMap<String, String>();
	final File dir;
	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "portal");
		t.setDaemon(true);
		return t;
	});

	private PortalServer(String host, int port, File dir) throws IOException {
		this.dir = dir;
		File[] files = dir.listFiles();
		for (File f : files == null ? new File[0] : files) {
			String name = f.getName();
			if (name.endsWith(".txt")) {
				tables.put(name.substring(0, name.length() - 4), readTable(f));
			} else if (name.endsWith(".properties")) {
				Properties p = new Properties();
				try (InputStreamReader in = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
					p.load(in);
				}
				props.put(name.substring(0, name.length() - 11), p);
			}
		}
		StartMethods.register(this);
		MeetingMethods.register(this);
		VoteMethods.register(this);
		QnMethods.register(this);
		MailMethods.register(this);
		MeetingReceiptMethods.register(this);
		PerformanceMethods.register(this);
		JournalMethods.register(this);
		OneCardMethods.register(this);
		DirectoriesMethods.register(this);
		MainMethods.register(this);
		PasswordMethods.register(this);
		MoreMethods.register(this);
		AffairsMethods.register(this);
		MinutsMethods.register(this);
		LostFoundMethods.register(this);
		ArchivesMethods.register(this);
		BookMethods.register(this);
		HomeMethods.register(this);
		MyPortalMethods.register(this);
		AppCenterMethods.register(this);
		NoticeMethods.register(this);
		JwOaMethods.register(this);
		PushMethods.register(this);
		WebPageMethods.register(this);
		http = HttpServer.create(new InetSocketAddress(host, port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(pool);
		http.start();
	}

	/** Starts the stand-in on host:port (port 0 picks a free one) with the data of stubs/portal/data. */
	public static PortalServer start(String host, int port) throws IOException {
		return new PortalServer(host, port, new File(System.getProperty("portal.data", "stubs/portal/data")));
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/** host:port, as the app's server-address setting takes it */
	public String getAddress() {
		return http.getAddress().getAddress().getHostAddress() + ":" + getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		PortalServer server = start(args.length > 1 ? args[1] : "127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("portal stand-in at http://" + server.getAddress());
	}

	private void handle(HttpExchange ex) throws IOException {
		int status = 200;
		String type = "text/xml;charset=utf-8";
		byte[] out;
		try {
			Call call = new Call(this, ex);
			Method m = methods.get(call.method);
			File f = new File(new File(dir, "files"), call.method);
			if ("POST".equals(ex.getRequestMethod()) && !call.form) {
				if (m == null) {
					status = 500;
					out = fault("no method " + call.method);
				} else {
					out = envelope(call, m.answer(call));
				}
			} else if (m != null) {
				out = m.answer(call).getBytes(StandardCharsets.UTF_8);
				type = "text/html;charset=utf-8";
			} else if (uploads.containsKey(call.method)) {
				out = uploads.get(call.method);
				type = URLConnection.guessContentTypeFromName(call.method);
				type = type == null ? "application/octet-stream" : type;
			} else if (f.isFile()) {
				out = Files.readAllBytes(f.toPath());
				type = URLConnection.guessContentTypeFromName(f.getName());
				type = type == null ? "application/octet-stream" : type;
			} else {
				status = 404;
				out = ("no file " + call.method).getBytes(StandardCharsets.UTF_8);
				type = "text/plain;charset=utf-8";
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			out = fault(e.toString());
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private static byte[] envelope(Call call, String result) {
		String name = call.method + "Response";
		return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body><ns1:" + name + " xmlns:ns1=\"" + Call.esc(call.namespace) + "\">"
				+ (result == null ? "" : Call.el("return", result))
				+ "</ns1:" + name + "></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
	}

	private static byte[] fault(String message) {
		return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body><soap:Fault><faultcode>soap:Server</faultcode>" + Call.el("faultstring", message)
				+ "</soap:Fault></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
	}

	private static List<Map<String, String>> readTable(File f) throws IOException {
		List<Map<String, String>> rows = new CopyOnWriteArrayList<Map<String, String>>();
		String[] head = null;
		for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] cells = line.split("\\|", -1);
			if (head == null) {
				head = cells;
				continue;
			}
			Map<String, String> row = new LinkedHashMap<String, String>();
			for (int i = 0; i < head.length; i++) {
				row.put(head[i].trim(), i < cells.length ? cells[i].trim() : "");
			}
			rows.add(row);
		}
		return rows;
	}

	/** The rows of data/NAME.txt (a list that calls may add to). */
	public List<Map<String, String>> table(String name) {
		return tables.computeIfAbsent(name, k -> new CopyOnWriteArrayList<Map<String, String>>());
	}

	/** The first row of table NAME whose column COL is VALUE, or null. */
	public Map<String, String> row(String name, String col, String value) {
		for (Map<String, String> r : table(name)) {
			if (value != null && value.equals(r.get(col))) {
				return r;
			}
		}
		return null;
	}

	/** Key KEY of data/NAME.properties, or "" */
	public String prop(String name, String key) {
		Properties p = props.get(name);
		return p == null ? "" : p.getProperty(key, "");
	}

	/** Sets key KEY of data/NAME.properties for this server only (the file stays as it is) */
	public void setProp(String name, String key, String value) {
		props.computeIfAbsent(name, k -> new Properties()).setProperty(key, value);
	}

	/** Starts a session for ACCOUNT: a new app token, which ends the account's earlier one. */
	public String login(String account) {
		String token = UUID.randomUUID().toString().replace("-", "");
		String old = current.put(account, token);
		if (old != null) {
			tokens.remove(old);
		}
		tokens.put(token, account);
		return token;
	}

	/** The account whose current session TOKEN is, or null. */
	public String accountOf(String token) {
		return token == null ? null : tokens.get(token);
	}
}
