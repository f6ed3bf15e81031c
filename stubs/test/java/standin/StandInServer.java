// Stand-in for the outside servers the app talks to (YouTube Data API search, watch pages, player script,
// DASH manifests, stream bytes, thumbnails, update archive, a Wi-Fi sign-in portal); answers are computed from the request
// and stubs/test/catalogue.txt.
package standin;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.ByteBuffer;
import java.nio.file.*;
import java.security.*;
import java.util.*;
import java.util.concurrent.*;
import javax.imageio.ImageIO;
import javax.net.ssl.*;

public final class StandInServer {
	private static final Map<String, String[]> CAT = new LinkedHashMap<>();
	private static final String U = "\\u0026";
	private static byte[] mp4, m4a;

	public static void start() {
		synchronized (System.class) {
			if (System.getProperty("standin.started") != null) return;
			System.setProperty("java.awt.headless", "true");
			ExecutorService pool = Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "standin");
				t.setDaemon(true);
				return t;
			});
			try {
				for (String l : Files.readAllLines(Path.of("stubs/test/catalogue.txt"))) {
					String[] p = l.split("\\|", -1);
					if (p.length == 3) CAT.put(p[0], new String[] {p[1], p[2]});
				}
				Path d = Files.createTempDirectory("standin");
				mp4 = ffmpeg(d, "-f lavfi -i testsrc=size=160x120:rate=10 -t 2 -an -c:v mpeg4 -f mp4 v.mp4");
				m4a = ffmpeg(d, "-f lavfi -i sine=frequency=440:duration=2 -vn -c:a aac -f mp4 a.m4a");
				char[] pw = "standin".toCharArray();
				KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				kmf.init(KeyStore.getInstance(new File("stubs/standin.jks"), pw), pw);
				SSLContext ssl = SSLContext.getInstance("TLS");
				ssl.init(kmf.getKeyManagers(), null, null);
				HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
				HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
				https.setHttpsConfigurator(new HttpsConfigurator(ssl));
				for (HttpServer s : List.of(http, https)) {
					s.createContext("/", StandInServer::handle);
					s.setExecutor(pool);
				}
				// started from a daemon thread so the dispatcher threads are daemons too
				pool.submit(() -> { http.start(); https.start(); }).get();
			} catch (Exception e) {
				throw new IllegalStateException("stand-in server failed to start", e);
			}
			System.setProperty("standin.started", "true");
		}
	}

	public static void setPortal(boolean on) {
		System.setProperty("standin.portal", String.valueOf(on));
	}

	public static String signatureFor(String id, String itag) {
		return HexFormat.of().withUpperCase().formatHex(sha1(id + ":" + itag));
	}

	private static void handle(HttpExchange x) {
		try (x) {
			String host = String.valueOf(x.getRequestHeaders().getFirst("Host")).replaceFirst(":.*", "");
			String path = x.getRequestURI().getPath(), raw = x.getRequestURI().getRawQuery();
			Map<String, String> q = new HashMap<>();
			for (String kv : raw == null ? new String[0] : raw.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) q.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
			}
			String id = q.get("id"), itag = q.get("itag"), yt = "<html><head><title>YouTube</title></head><body>";
			switch (host.equals("signin.example") ? "in" : Boolean.getBoolean("standin.portal") ? "302"
					: host.equals("downloads.example") ? "apk" : host + (path.startsWith("/api/manifest/dash/") ? "/dash" : path)) {
				case "in" -> send(x, 200, "text/html", "<html><body>Sign in to use this Wi-Fi</body></html>");
				// a portal redirects plain requests to its page and answers secure ones with it
				case "302" -> {
					x.getResponseHeaders().set("Location", "http://signin.example/");
					if (x instanceof HttpsExchange) send(x, 200, "text/html", "<html><body>Sign in to use this Wi-Fi</body></html>");
					else send(x, 302, null, null);
				}
				case "apk" -> send(x, 200, "application/vnd.android.package-archive", bytes(path, 300000));
				case "www.googleapis.com/youtube/v3/search" -> search(x, q);
				case "www.youtube.com/" -> send(x, 200, "text/html", yt + "Home</body></html>");
				case "www.youtube.com/watch" -> send(x, 200, "text/html; charset=UTF-8",
						CAT.containsKey(q.get("v")) ? watch(q.get("v")) : yt + "This video is unavailable.</body></html>");
				case "www.youtube.com/yts/player.js" -> send(x, 200, "application/javascript", "var Qk={\nab:function(a){a.reverse()},\n"
						+ "cd:function(a,b){a.splice(0,b)},\nef:function(a,b){var c=a[0];a[0]=a[b%a.length];a[b]=c}\n};\n"
						+ "function Zq(a){a=a.split(\"\");Qk.ef(a,3);Qk.ab(a,0);Qk.cd(a,2);return a.join(\"\")}\n"
						+ "function play(c,d){c&&d.set(\"signature\",Zq(c));}\n");
				case "www.youtube.com/dash" -> send(x, 200, "application/dash+xml", dash(path.split("/")[5]));
				// a manifest's signature holds for every format of its video
				case "www.youtube.com/videoplayback" -> {
					if (!signatureFor(id, itag).equals(q.get("signature")) && !signatureFor(id, "dash").equals(q.get("signature")))
						send(x, 403, null, null);
					else send(x, 200, String.valueOf(itag).matches("14[01]") ? "audio/mp4" : "video/mp4", stream(id, itag));
				}
				default -> {
					if (!host.equals("i3.ytimg.com") || !path.matches("/vi/[^/]+/[^/]+\\.jpg")) send(x, 404, null, null);
					else {
						// Every thumbnail here is a 32 by 18 JPEG of one colour taken from the
						// hash of the video id in the path, whatever quality the file name asks
						// for, unlike the real images from i3.ytimg.com.
						BufferedImage img = new BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB);
						for (int i = 0; i < 32 * 18; i++) img.setRGB(i % 32, i / 32, path.split("/")[2].hashCode() & 0xFFFFFF);
						ByteArrayOutputStream o = new ByteArrayOutputStream();
						ImageIO.write(img, "jpg", o);
						send(x, 200, "image/jpeg", o.toByteArray());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void search(HttpExchange x, Map<String, String> q) throws Exception {
		if (q.getOrDefault("key", "").isEmpty()) {
			send(x, 400, "application/json; charset=UTF-8", "{\"error\":{\"code\":400,\"message\":\"Bad Request\"}}");
			return;
		}
		List<String> ids = new ArrayList<>(), words = List.of(q.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim().split("\\s+"));
		// An entry matches when its title contains every query word, and results keep catalogue
		// order; the YouTube Data API ranks its results instead.
		CAT.forEach((id, v) -> {
			if (words.stream().allMatch(v[0].toLowerCase(Locale.ROOT)::contains)) ids.add(id);
		});
		// The page token here is the plain index of the next result, where the YouTube Data API
		// hands out opaque tokens; maxResults also defaults to 50 here, against the API's 5.
		int from = Integer.parseInt(q.getOrDefault("pageToken", "0"));
		int to = Math.min(ids.size(), from + Integer.parseInt(q.getOrDefault("maxResults", "50")));
		StringBuilder b = new StringBuilder("{\"items\":[");
		for (int i = from; i < to; i++) {
			// Each item carries only the video id and the snippet title, far fewer fields than a
			// YouTube Data API search result.
			b.append(i > from ? "," : "").append("{\"id\":{\"kind\":\"youtube#video\",\"videoId\":\"").append(ids.get(i))
					.append("\"},\"snippet\":{\"title\":\"")
					.append(CAT.get(ids.get(i))[0].replace("\\", "\\\\").replace("\"", "\\\"")).append("\"}}");
		}
		b.append(']').append(to < ids.size() ? ",\"nextPageToken\":\"" + to + "\"" : "").append('}');
		send(x, 200, "application/json; charset=UTF-8", b.toString());
	}

	private static String watch(String id) {
		String[] v = CAT.get(id);
		boolean s = v[1].contains("s");
		return "<html><head><title>" + v[0].replace("&", "&amp;").replace("<", "&lt;") + " - YouTube</title></head><body>"
				+ (v[1].contains("e") ? "<p>conn=rtmpe</p>" : "") + (v[1].contains("a") ? "<p>restrictions:age</p>" : "")
				+ "<script>var ytplayer={\"assets\": {\"js\": \"\\/\\/www.youtube.com\\/yts\\/player.js\"}, \"args\": {"
				+ (v[1].contains("d") ? "\"dashmpd\": \"http:\\/\\/www.youtube.com\\/api\\/manifest\\/dash\\/id\\/" + id
						+ "\\/sig\\/" + signatureFor(id, "dash") + "\", " : "")
				+ "\"url_encoded_fmt_stream_map\": \"" + entry(id, "22 hd720 video/mp4", s) + "," + entry(id, "18 medium video/mp4", s)
				+ "," + entry(id, "43 medium video/webm", s) + "\", \"adaptive_fmts\": \"" + entry(id, "137 - video/mp4", s)
				+ "," + entry(id, "135 - video/mp4", s) + "," + entry(id, "160 - video/mp4", s) + ","
				+ entry(id, "140 - audio/mp4", s) + "\"}};</script></body></html>";
	}

	/** A DASH manifest listing the Hi-Q audio streams of the video. */
	private static String dash(String id) {
		StringBuilder b = new StringBuilder("<?xml version=\"1.0\"?>\n<MPD><Period><AdaptationSet>\n");
		for (String itag : List.of("141", "172"))
			b.append("<Representation id=\"").append(itag).append("\"><BaseURL yt:contentLength=\"").append(stream(id, itag).length)
					.append("\">http://www.youtube.com/videoplayback?id=").append(id).append("&amp;itag=").append(itag)
					.append("&amp;signature=").append(signatureFor(id, itag)).append("</BaseURL></Representation>\n");
		return b.append("</AdaptationSet></Period></MPD>\n").toString();
	}

	/** The bytes of a stream: real media for the ones that are joined, others computed from the id and itag. */
	private static byte[] stream(String id, String itag) {
		return String.valueOf(itag).matches("13[57]") ? mp4 : String.valueOf(itag).matches("14[01]") ? m4a
				: bytes(id + ":" + itag, 60000 + Math.abs((id + ":" + itag).hashCode() % 1000));
	}

	private static String entry(String id, String spec, boolean scrambled) {
		String[] f = spec.split(" ");
		String sig = signatureFor(id, f[0]);
		char[] c = new StringBuilder("XY" + sig).reverse().toString().toCharArray();
		char t = c[0];
		c[0] = c[3];
		c[3] = t;
		return "itag=" + f[0] + U + "url=" + enc("http://www.youtube.com/videoplayback?id=" + id + "&itag=" + f[0]) + U
				+ (scrambled ? "s=" + new String(c) : "sig=" + sig) + U
				+ (f[1].equals("-") ? "" : "quality=" + f[1] + U) + "type=" + enc(f[2]);
	}

	private static void send(HttpExchange x, int code, String type, Object body) throws Exception {
		String query = "&" + x.getRequestURI().getRawQuery() + "&";
		boolean slow = query.contains("&slow=1&");
		byte[] b = body instanceof String ? ((String) body).getBytes(UTF_8) : (byte[]) body;
		if (type != null) x.getResponseHeaders().set("Content-Type", type);
		// nolength=1 sends the body in chunks, with no length given
		x.sendResponseHeaders(code, b == null ? -1 : query.contains("&nolength=1&") ? 0 : b.length);
		OutputStream o = x.getResponseBody();
		for (int i = 0; b != null && i < b.length; i += slow ? 8192 : b.length) {
			o.write(b, i, Math.min(slow ? 8192 : b.length, b.length - i));
			if (slow) { o.flush(); Thread.sleep(40); }
		}
	}

	private static byte[] bytes(String seed, int n) {
		byte[] b = new byte[n];
		new Random(ByteBuffer.wrap(sha1(seed)).getLong()).nextBytes(b);
		return b;
	}

	private static byte[] ffmpeg(Path dir, String args) {
		try {
			List<String> cmd = new ArrayList<>(List.of("/usr/bin/ffmpeg", "-nostdin", "-y"));
			cmd.addAll(List.of(args.split(" ")));
			Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true)
					.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			return p.waitFor() == 0 ? Files.readAllBytes(dir.resolve(cmd.get(cmd.size() - 1))) : null;
		} catch (Exception e) {
			return null;
		}
	}

	private static byte[] sha1(String s) {
		try {
			return MessageDigest.getInstance("SHA-1").digest(s.getBytes(UTF_8));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String enc(String s) {
		return URLEncoder.encode(s, UTF_8);
	}

	private static String dec(String s) {
		return URLDecoder.decode(s, UTF_8);
	}
}
