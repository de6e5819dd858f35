package com.lxt2.framework.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.lxt2.common.common.model.NodeConfig;

/**
 * The program's link to the gateway nodes. networkUnit.invoker.exeCmd sends one command line
 * ("-U&lt;node&gt; [-F&lt;module&gt;] -C&lt;command&gt; [-P&lt;arg&gt;]") to the address of node -U
 * (SysConfigHelper) over TCP and reads the answer: "TRUE"/"FALSE" (a Boolean), or "LIST"
 * followed by one line per row of key=value pairs joined by "&amp;" (a List of Maps of Strings);
 * "ERROR text" is thrown.
 */
public class GlobleStaticHandler {
	public static NetworkUnit networkUnit = new NetworkUnit();

	public interface Invoker {
		Object exeCmd(String command) throws Exception;
	}

	public static class NetworkUnit {
		public Invoker invoker = new SocketInvoker();
	}

	public static class SocketInvoker implements Invoker {
		private static final Pattern NODE = Pattern.compile("-U(\\d+)");

		@Override
		public Object exeCmd(String command) throws Exception {
			Matcher m = NODE.matcher(command);
			if (!m.find()) {
				throw new IllegalArgumentException("no node (-U) in command: " + command);
			}
			NodeConfig node = SysConfigHelper.getNodeConfig(Short.parseShort(m.group(1)));
			if (node.getAddress() == null || !node.getAddress().contains(":")) {
				throw new IllegalStateException("no address for node " + m.group(1));
			}
			String host = node.getAddress().substring(0, node.getAddress().lastIndexOf(':'));
			int port = Integer.parseInt(node.getAddress().substring(node.getAddress().lastIndexOf(':') + 1).trim());
			try (Socket s = new Socket()) {
				s.connect(new InetSocketAddress(host.trim(), port), 5000);
				s.setSoTimeout(10000);
				Writer w = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
				w.write(command + "\n");
				w.flush();
				BufferedReader r = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
				String first = r.readLine();
				if (first == null) {
					return null;
				}
				if (first.startsWith("ERROR")) {
					throw new IllegalStateException(command + ": " + first);
				}
				if (!"LIST".equals(first.trim())) {
					return Boolean.valueOf(first.trim());
				}
				List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
				String line;
				while ((line = r.readLine()) != null) {
					if (line.trim().isEmpty()) {
						continue;
					}
					Map<String, String> row = new LinkedHashMap<String, String>();
					for (String pair : line.trim().split("&")) {
						int eq = pair.indexOf('=');
						if (eq > 0) {
							row.put(pair.substring(0, eq), pair.substring(eq + 1));
						}
					}
					rows.add(row);
				}
				return rows;
			}
		}
	}
}
