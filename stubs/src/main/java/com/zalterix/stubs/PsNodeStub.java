package com.zalterix.stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for a PS gateway node: the outside server the program commands over
 * GlobleStaticHandler.networkUnit.invoker (one command line per TCP connection). It answers from its
 * own state, kept in its state directory:
 * <ul>
 * <li>sends.txt: the send counts it is handed, one line "module ecid count" each. "-U n -F m
 * -Cgetecsendkpi" takes the lines of module m out of the file and answers, per EC, the sum of their
 * counts ("LIST", then ecid=..&amp;psid=m&amp;count=..&amp;status=true|false&amp;dealtime=ms); status is
 * false for an EC that was stopped.</li>
 * <li>stopped.txt: the ECs "-U n -Cecstopsend -P ecid" stopped, one a line; answers TRUE.</li>
 * </ul>
 * Run: java -cp stubs.jar com.zalterix.stubs.PsNodeStub &lt;port&gt; &lt;state directory&gt;
 */
public class PsNodeStub {
	private static final Pattern OPTION = Pattern.compile("-([A-Z])(\\S*)");

	private final File dir;
	private ServerSocket server;

	public PsNodeStub(File dir) {
		this.dir = dir;
		dir.mkdirs();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 9601;
		File dir = new File(args.length > 1 ? args[1] : "work/psnode");
		PsNodeStub stub = new PsNodeStub(dir);
		stub.start(port);
		System.out.println("PS node stand-in on port " + stub.getPort() + ", state in " + dir.getAbsolutePath());
	}

	/** Listens on the port (0: any free one) on a background thread. */
	public synchronized void start(int port) throws IOException {
		server = new ServerSocket(port);
		Thread t = new Thread(() -> {
			while (!server.isClosed()) {
				try (Socket s = server.accept()) {
					serve(s);
				} catch (IOException e) {
					if (!server.isClosed()) {
						System.err.println("PS node stand-in: " + e);
					}
				}
			}
		}, "ps-node-stub");
		t.setDaemon(false);
		t.start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void stop() throws IOException {
		server.close();
	}

	private void serve(Socket s) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
		Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
		String line = in.readLine();
		out.write(answer(line == null ? "" : line.trim()));
		out.flush();
	}

	/** The answer to one command line. */
	public synchronized String answer(String command) throws IOException {
		Map<Character, String> options = new LinkedHashMap<Character, String>();
		Matcher m = OPTION.matcher(command);
		while (m.find()) {
			options.put(m.group(1).charAt(0), m.group(2));
		}
		String cmd = options.get('C');
		if ("getecsendkpi".equals(cmd) && options.containsKey('F')) {
			return sendKpi(options.get('F'));
		}
		if ("ecstopsend".equals(cmd) && options.containsKey('P') && !options.get('P').isEmpty()) {
			Set<String> stopped = stopped();
			stopped.add(options.get('P'));
			Files.write(new File(dir, "stopped.txt").toPath(), stopped, StandardCharsets.UTF_8);
			return "TRUE\n";
		}
		return "ERROR unknown command: " + command + "\n";
	}

	private String sendKpi(String module) throws IOException {
		File sends = new File(dir, "sends.txt");
		List<String> keep = new ArrayList<String>();
		Map<String, Long> counts = new LinkedHashMap<String, Long>();
		if (sends.exists()) {
			for (String line : Files.readAllLines(sends.toPath(), StandardCharsets.UTF_8)) {
				String[] p = line.trim().split("\\s+");
				if (p.length == 3 && p[0].equals(module)) {
					counts.merge(p[1], Long.parseLong(p[2]), Long::sum);
				} else if (!line.trim().isEmpty()) {
					keep.add(line);
				}
			}
			Files.write(sends.toPath(), keep, StandardCharsets.UTF_8);
		}
		Set<String> stopped = stopped();
		StringBuilder sb = new StringBuilder("LIST\n");
		long now = System.currentTimeMillis();
		for (Map.Entry<String, Long> e : counts.entrySet()) {
			sb.append("ecid=").append(e.getKey()).append("&psid=").append(module).append("&count=").append(e.getValue())
					.append("&status=").append(!stopped.contains(e.getKey())).append("&dealtime=").append(now).append('\n');
		}
		return sb.toString();
	}

	private Set<String> stopped() throws IOException {
		File f = new File(dir, "stopped.txt");
		Set<String> set = new LinkedHashSet<String>();
		if (f.exists()) {
			for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
				if (!line.trim().isEmpty()) {
					set.add(line.trim());
				}
			}
		}
		return set;
	}
}
