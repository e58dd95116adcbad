// Stand-in for the log directory server that LogServer asks (system property
// logsdk.directory.url): answers "host:port" of the log server for the service type asked
// (svctype), 404 for an unknown type, and keeps each query it receives.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LogDirectoryServer {

	/** The queries received, each as its parameter map (cmd, svctype, deviceid, ver, token). */
	public final List<Map<String, String>> queries = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	/** svctype -> "host:port" of its log server. */
	public final Map<String, String> servers = new ConcurrentHashMap<String, String>();
	private final HttpServer http;

	/** Listens on 127.0.0.1:port (0 = any free port), path /logdir. */
	public LogDirectoryServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/logdir", exchange -> {
			Map<String, String> query = new HashMap<String, String>();
			String raw = exchange.getRequestURI().getRawQuery();
			for (String pair : raw == null ? new String[0] : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
			queries.add(query);
			String address = servers.get(String.valueOf(query.get("svctype")));
			byte[] body = (address == null ? "no server" : address).getBytes("UTF-8");
			exchange.sendResponseHeaders(address == null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		http.start();
	}

	/** The address to set as logsdk.directory.url. */
	public String getUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/logdir";
	}

	public void stop() {
		http.stop(0);
	}

	/** By hand: java standin.LogDirectoryServer [port, default 8090] [svctype=host:port ...] */
	public static void main(String[] args) throws Exception {
		LogDirectoryServer s = new LogDirectoryServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		s.servers.put("100", "127.0.0.1:50026");
		for (int i = 1; i < args.length; i++) {
			String[] kv = args[i].split("=", 2);
			s.servers.put(kv[0], kv[1]);
		}
		System.out.println("log directory stand-in at " + s.getUrl() + " " + s.servers);
	}
}
