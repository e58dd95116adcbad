/*
 * Stand-in for the irredkey update server: serves the version document (update.json, entries
 * "app" and "irdata" with a version and a file address) and the two files it names, the app's APK
 * and the IR code database, honouring HTTP Range. It keeps every request it receives.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateServer {

	/** "GET /path" plus " Range: ..." when one was sent, in order of arrival. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	private final HttpServer server;
	private final byte[] doc;
	private final byte[] apk;
	private final byte[] irdb;

	public UpdateServer(int port, String appVersion, byte[] apk, String irVersion, byte[] irdb) throws IOException {
		this.apk = apk;
		this.irdb = irdb;
		this.doc = ("{\"app\":{\"version\":\"" + appVersion + "\",\"url\":\"app.apk\"},"
				+ "\"irdata\":{\"version\":\"" + irVersion + "\",\"url\":\"ir.db\"}}").getBytes(StandardCharsets.UTF_8);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** The address of the version document, for the irredkey.update.url property. */
	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/update.json";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String range = ex.getRequestHeaders().getFirst("Range");
		requests.add(ex.getRequestMethod() + " " + path + (range == null ? "" : " Range: " + range));
		byte[] body = path.equals("/update.json") ? doc : path.equals("/app.apk") ? apk : path.equals("/ir.db") ? irdb : null;
		if (body == null) {
			send(ex, 404, new byte[0], 0, 0);
			return;
		}
		Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
		if (m == null || !m.matches()) {
			send(ex, 200, body, 0, body.length);
			return;
		}
		int from = Integer.parseInt(m.group(1));
		int to = m.group(2).isEmpty() ? body.length - 1 : Math.min(Integer.parseInt(m.group(2)), body.length - 1);
		if (from >= body.length || from > to) {
			ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
			send(ex, 416, new byte[0], 0, 0);
			return;
		}
		ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
		send(ex, 206, body, from, to + 1 - from);
	}

	private static void send(HttpExchange ex, int code, byte[] body, int off, int len) throws IOException {
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		ex.sendResponseHeaders(code, len == 0 ? -1 : len);
		OutputStream out = ex.getResponseBody();
		out.write(body, off, len);
		out.close();
	}

	/** Usage: UpdateServer PORT APP_VERSION APK_FILE IR_VERSION IR_DB_FILE */
	public static void main(String[] args) throws IOException {
		UpdateServer s = new UpdateServer(Integer.parseInt(args[0]), args[1], Files.readAllBytes(Paths.get(args[2])),
				args[3], Files.readAllBytes(Paths.get(args[4])));
		System.out.println("irredkey.update.url=" + s.getUrl());
	}
}
