/*
 * Reads the gateway node list and each node's address and modules from the settings, building a
 * NodeConfig per node. getNodeList walks the id list and calls getNodeConfig for each id, so both
 * read the same keys. The class keeps no state of its own.
 */
package com.lxt2.framework.util;

import java.util.ArrayList;
import java.util.List;

import com.lxt2.common.common.model.FunctionConfig;
import com.lxt2.common.common.model.NodeConfig;
import com.lxt2.common.common.util.ConfigHelper;

/**
 * The gateway nodes, from the settings: 11.psnodes lists the node ids (comma-separated); for each
 * id, 11.psnode.&lt;id&gt;.address is its host:port and 11.psnode.&lt;id&gt;.modules its modules as
 * id:type pairs (e.g. 12:PS,13:PS).
 */
public class SysConfigHelper {

	public static List<NodeConfig> getNodeList() {
		List<NodeConfig> list = new ArrayList<NodeConfig>();
		// A missing id list gives an empty list, not null.
		String ids = ConfigHelper.getValueByArgs("11", null, "psnodes");
		if (ids == null) {
			return list;
		}
		// Blank entries, as in "12,,13" or a trailing comma, are skipped. A non-numeric or
		// out-of-range id makes Short.parseShort throw NumberFormatException.
		for (String id : ids.split(",")) {
			if (!id.trim().isEmpty()) {
				list.add(getNodeConfig(Short.parseShort(id.trim())));
			}
		}
		return list;
	}

	public static NodeConfig getNodeConfig(short id) {
		// The address is passed on unchecked; SocketInvoker later requires it to hold a ':'.
		String address = ConfigHelper.getValueByArgs("11", "psnode", id + ".address");
		String modules = ConfigHelper.getValueByArgs("11", "psnode", id + ".modules");
		List<FunctionConfig> list = new ArrayList<FunctionConfig>();
		if (modules != null) {
			for (String m : modules.split(",")) {
				// A blank entry trims to "" and is skipped, so "12:PS, ,13" yields modules 12 and
				// 13.
				String[] p = m.trim().split(":");
				if (p[0].isEmpty()) {
					continue;
				}
				// Only a type of PS, in any case, maps to PS. A missing or other type becomes
				// OTHER, so "13" and "13:sms" both give OTHER.
				FunctionConfig.ModuleType type = p.length > 1 && "PS".equalsIgnoreCase(p[1].trim())
						? FunctionConfig.ModuleType.PS : FunctionConfig.ModuleType.OTHER;
				list.add(new FunctionConfig(Short.parseShort(p[0].trim()), type));
			}
		}
		return new NodeConfig(id, address, list);
	}
}
