package com.zalterix.stubs;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stands in for the MMS centre that MMSServerHelper.pushMMSHis (000_common) submits the resource files
 * of an MMS to. It keeps each submission and answers with the id it keeps it under.
 *
 * POST /mms?mmsid=N&amp;type=T&amp;title=... with a zip body, entries "frame/type/file name": the files are
 * stored in &lt;dir&gt;/&lt;centre id&gt;/ as "frame_type_name" with a manifest.txt listing the MMS, type,
 * title and every file with its size; the answer is 200 with the centre id ("MC" and a number). A
 * submission without a numeric mmsid, with a bad entry name or without files is answered 400.
 * GET /mms/&lt;centre id&gt; answers the manifest (404 when unknown).
 *
 * Run: java -cp stubs/target/stubs-1.0.jar com.zalterix.stubs.MmsCentreStub [port=8091] [dir=work/mmscentre]
 */
public class MmsCentreStub {
	private final HttpServer server;
	private final File dir;

	public MmsCentreStub(int port, File dir) throws IOException {
		this.dir = dir;
		dir.mkdirs();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/mms", this::handle);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			if ("POST".equals(ex.getRequestMethod())) {
				submit(ex);
			} else {
				String id = ex.getRequestURI().getPath().replaceFirst("^/mms/?", "");
				File manifest = new File(new File(dir, id), "manifest.txt");
				if (id.isEmpty() || id.contains("/") || id.contains("..") || !manifest.isFile()) {
					answer(ex, 404, "unknown centre id: " + id);
				} else {
					answer(ex, 200, new String(Files.readAllBytes(manifest.toPath()), StandardCharsets.UTF_8));
				}
			}
		} catch (IllegalArgumentException e) {
			answer(ex, 400, e.getMessage());
		} finally {
			ex.close();
		}
	}

	private synchronized void submit(HttpExchange ex) throws IOException {
		Map<String, String> query = query(ex.getRequestURI().getRawQuery());
		String mmsId = query.getOrDefault("mmsid", "");
		if (!mmsId.matches("\\d+")) {
			throw new IllegalArgumentException("mmsid missing or not a number");
		}
		byte[] body = ex.getRequestBody().readAllBytes();
		Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(body), StandardCharsets.UTF_8)) {
			ZipEntry e;
			while ((e = zip.getNextEntry()) != null) {
				String[] p = e.getName().split("/");
				if (p.length != 3 || !p[0].matches("\\d+") || !p[1].matches("\\d+") || p[2].isEmpty()
						|| p[2].contains("..")) {
					throw new IllegalArgumentException("bad entry: " + e.getName());
				}
				files.put(p[0] + "_" + p[1] + "_" + p[2], zip.readAllBytes());
			}
		}
		if (files.isEmpty()) {
			throw new IllegalArgumentException("no resource files");
		}
		String id = nextId();
		File target = new File(dir, id);
		target.mkdirs();
		StringBuilder manifest = new StringBuilder();
		manifest.append("mmsid=").append(mmsId).append('\n').append("type=").append(query.getOrDefault("type", ""))
				.append('\n').append("title=").append(query.getOrDefault("title", "")).append('\n');
		for (Map.Entry<String, byte[]> f : files.entrySet()) {
			Files.write(new File(target, f.getKey()).toPath(), f.getValue());
			manifest.append(f.getKey()).append(' ').append(f.getValue().length).append('\n');
		}
		Files.write(new File(target, "manifest.txt").toPath(), manifest.toString().getBytes(StandardCharsets.UTF_8));
		answer(ex, 200, id);
	}

	/** One more than the highest id kept in the folder, so ids stay unique across restarts. */
	private String nextId() {
		long max = 0;
		String[] names = dir.list();
		for (String n : names == null ? new String[0] : names) {
			if (n.matches("MC\\d+")) {
				max = Math.max(max, Long.parseLong(n.substring(2)));
			}
		}
		return String.format("MC%08d", max + 1);
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				m.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
		return m;
	}

	private static void answer(HttpExchange ex, int code, String text) throws IOException {
		byte[] b = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain;charset=UTF-8");
		ex.sendResponseHeaders(code, b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8091;
		File dir = new File(args.length > 1 ? args[1] : "work/mmscentre");
		MmsCentreStub centre = new MmsCentreStub(port, dir);
		centre.start();
		System.out.println("MMS centre stand-in on port " + centre.port() + ", keeping submissions in " + dir.getAbsolutePath());
	}
}
