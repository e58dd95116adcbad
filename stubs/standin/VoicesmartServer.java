/*
 * Stand-in for the "voicesmart" backend the app posts to: the usage statistics upload
 * (voicesmatr_userdatastatistics), the voice request (tvkeyword), the feedback and error-log
 * multipart uploads (voicesmatr_userfeedback, voicesmatr_errorlog) on /voicesmart/index.php, and
 * the smarthome clientList post on /smarthome/SmartHomeView.php. It keeps every request it
 * receives so tests can read them. Start by hand: VoicesmartServer [port].
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VoicesmartServer
{
	public static final String VOICESMART_PATH = "/voicesmart/index.php";
	public static final String SMARTHOME_PATH = "/smarthome/SmartHomeView.php";

	/** Device type names as the app's code database ir.db names them. */
	static final String[] TYPES = { "空调", "电视", "机顶盒", "DVD", "风扇" };

	/**
	 * Command words, the L.KeyValue index of the key they press and the state they set (a
	 * SwitchValue name for the power key; none for keys that just press).
	 */
	static final Object[][] FEATURES = { { "打开", 10, "ON" }, { "关闭", 10, "OFF" },
			{ "静音", 14 }, { "频道加", 17 }, { "频道减", 18 }, { "音量加", 19 }, { "大声", 19 },
			{ "音量减", 20 }, { "小声", 20 }, { "模式", 41 }, { "风速", 42 }, { "摇头", 45 } };

	static final Pattern DEGREES = Pattern.compile("(\\d+)度");

	/** One request as it arrived: text fields, uploaded files, and the answer given. */
	public static class Request
	{
		public String path;
		public final Map<String, String> fields = new LinkedHashMap<String, String>();
		public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		public final Map<String, String> fileNames = new LinkedHashMap<String, String>();
		/** The JSON the request carried (statistics data, voice request, clientList), parsed. */
		public JsonObject json;
		public String answer;
	}

	public final List<Request> requests = new CopyOnWriteArrayList<Request>();
	private final HttpServer server;

	public VoicesmartServer(int port) throws IOException
	{
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String url(String path)
	{
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public void stop()
	{
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException
	{
		Request req = new Request();
		req.path = ex.getRequestURI().getPath();
		byte[] body = readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (ex.getRequestURI().getRawQuery() != null)
			parseForm(ex.getRequestURI().getRawQuery(), req);
		if (type != null && type.startsWith("multipart/form-data"))
			parseMultipart(body, param(type, "boundary"), req);
		else if (body.length > 0)
			parseForm(new String(body, StandardCharsets.UTF_8), req);
		int status = 200;
		if (VOICESMART_PATH.equals(req.path))
			req.answer = voicesmart(req);
		else if (SMARTHOME_PATH.equals(req.path))
			req.answer = req.fields.containsKey("clientList") && json(req, "clientList") ? "ok" : "error";
		else
		{
			status = 404;
			req.answer = "no such page: " + req.path;
		}
		requests.add(req);
		byte[] out = req.answer.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private String voicesmart(Request req)
	{
		Map<String, String> f = req.fields;
		if ("true".equals(f.get("voicesmatr_userdatastatistics")))
			return f.containsKey("data") && json(req, "data") && statistics(req.json) ? "ok" : "error";
		if ("true".equals(f.get("voicesmatr_userfeedback")))
			return f.containsKey("macInfo") && f.containsKey("contactInfo") && f.containsKey("contentInfo")
					&& (f.containsKey("data") || req.files.containsKey("data")) ? "ok" : "error";
		if ("true".equals(f.get("voicesmatr_errorlog")))
			return req.files.containsKey("data") ? "ok" : "error";
		if (f.containsKey("tvkeyword"))
			// An unreadable request gets an empty body, which the app reports as a server failure.
			return json(req, "tvkeyword") && req.json.has("keyword")
					? voiceAnswer(req.json.get("keyword").getAsString()) : "";
		return "error";
	}

	/** The statistics JSON must hold its lists in the form StatisticsData writes them. */
	private static boolean statistics(JsonObject data)
	{
		try
		{
			Stats s = new Gson().fromJson(data, Stats.class);
			return s.appDownLoadedTime != null || s.appUsed != null || s.deviceUsed != null;
		}
		catch (RuntimeException e)
		{
			return false;
		}
	}

	static class Stats
	{
		String mac;
		Long appDownLoadedTime;
		List<Long> appUsed;
		List<Map<String, Object>> deviceUsed;
	}

	/**
	 * A device type name with a command word or a temperature ("打开电视", "空调调到25度") becomes
	 * a SmartFunc answer naming the type, the key index and the value; other text gets a #show
	 * answer that the app shows and speaks.
	 */
	static String voiceAnswer(String keyword)
	{
		JsonObject answer = new JsonObject();
		answer.addProperty("header", "SmartFunc");
		answer.addProperty("ca", "SKY_SHOW");
		String model = null;
		for (String type : TYPES)
			if (keyword.contains(type))
				model = type;
		Integer feature = null;
		String value = null;
		Matcher m = DEGREES.matcher(keyword);
		if (m.find())
		{
			feature = 67;
			value = m.group(1);
		}
		else
			for (Object[] word : FEATURES)
				if (feature == null && keyword.contains((String) word[0]))
				{
					feature = (Integer) word[1];
					value = word.length > 2 ? (String) word[2] : null;
				}
		if (model == null || feature == null)
		{
			answer.addProperty("paParse", "false");
			answer.addProperty("answer", "#show我还听不懂“" + keyword + "”，您可以说“打开电视”、“空调调到25度”");
			return answer.toString();
		}
		answer.addProperty("paParse", "true");
		answer.addProperty("brand", "");
		answer.addProperty("model", model);
		answer.addProperty("feature", String.valueOf(feature));
		if (value != null)
			answer.addProperty("value", value);
		return answer.toString();
	}

	private static boolean json(Request req, String field)
	{
		try
		{
			req.json = JsonParser.parseString(req.fields.get(field)).getAsJsonObject();
			return true;
		}
		catch (RuntimeException e)
		{
			return false;
		}
	}

	private static void parseForm(String form, Request req)
	{
		for (String pair : form.split("&"))
		{
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			req.fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
					URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	/** Splits a multipart/form-data body at its boundary; parts with a filename are files. */
	private static void parseMultipart(byte[] body, String boundary, Request req)
	{
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0)
		{
			int start = pos + delimiter.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
				break;
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headersEnd);
			if (headersEnd < 0 || next < 0)
				break;
			String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next);
			String name = param(headers, "name");
			String fileName = param(headers, "filename");
			if (fileName != null)
			{
				req.files.put(name, content);
				req.fileNames.put(name, fileName);
			}
			else
			{
				String charset = param(headers, "charset");
				req.fields.put(name, new String(content, charset == null ? StandardCharsets.UTF_8
						: Charset.forName(charset)));
			}
			pos = next + 2;
		}
	}

	private static String param(String headers, String name)
	{
		Matcher m = Pattern.compile("[; ]" + name + "=\"?([^\";\r\n]*)").matcher(headers);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] data, byte[] what, int from)
	{
		if (from < 0)
			return -1;
		outer: for (int i = from; i <= data.length - what.length; i++)
		{
			for (int j = 0; j < what.length; j++)
				if (data[i + j] != what[j])
					continue outer;
			return i;
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) != -1;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}

	/** Runs the stand-in until killed and prints each request it answers. */
	public static void main(String[] args) throws Exception
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		final VoicesmartServer s = new VoicesmartServer(port);
		System.out.println("voicesmart stand-in on " + s.url(VOICESMART_PATH) + " and " + s.url(SMARTHOME_PATH));
		int seen = 0;
		while (true)
		{
			Thread.sleep(200);
			for (; seen < s.requests.size(); seen++)
			{
				Request r = s.requests.get(seen);
				System.out.println(r.path + " " + r.fields.keySet() + " files " + r.fileNames.values() + " -> " + r.answer);
			}
		}
	}
}
