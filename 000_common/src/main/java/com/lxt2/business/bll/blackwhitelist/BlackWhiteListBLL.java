/*
 * The two Save methods only gather the mobiles, one from typed text and one from an uploaded file,
 * and both pass them to write. write refuses an empty list, builds the name, writes every mobile
 * with CRLF endings, and renames the file. Nothing checks the numbers here, and duplicates are
 * kept. The DAL set in initalize is not used by these methods.
 */
package com.lxt2.business.bll.blackwhitelist;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import com.lxt2.business.ibll.blackwhitelist.IBlackWhiteListBLL;
import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.base.IBaseDAL;
import com.lxt2.common.common.util.FileOperate;
import com.lxt2.common.common.util.NumberFormatUtil;
import com.lxt2.common.common.util.StringFormat;

/**
 * Writes the mobiles of a black/white-list request, one a line, into a list file for the loader:
 * {@code <dir><listType>_0_<yyyyMMddHHmmss>_<svcId>_<rand4>.txt} (mode 0: a normal, not forced,
 * operation). The file is written as .tmp and renamed when complete; its path is returned.
 */
public class BlackWhiteListBLL extends BaseBLL implements IBlackWhiteListBLL {
	/**
	 * The + makes a run of separators one split point; the full-width comma and semicolon are
	 * accepted too.
	 */
	private static final Pattern SEPARATORS = Pattern.compile("[\\s,;，；]+");

	@Override
	public void initalize() throws Exception {
		mainDAL = (IBaseDAL) ctx.getBean("TlLogBwlistDAO");
	}

	/** The list: mobiles separated by line breaks, blanks, commas or semicolons. */
	public String SaveFileByMobileList(String mobileList, Integer svcId, String dir, Integer listType) throws Exception {
		List<String> mobiles = new ArrayList<String>();
		// Trimming removes only whitespace, so text such as ",138" still yields an empty first
		// element, which the next check drops.
		for (String mobile : SEPARATORS.split(mobileList == null ? "" : mobileList.trim())) {
			if (!mobile.isEmpty()) {
				mobiles.add(mobile);
			}
		}
		return write(mobiles, svcId, dir, listType);
	}

	/** The uploaded file: a mobile a line; blank lines are left out. */
	public String SaveFileByUploadFile(Integer svcId, String dir, Integer listType, String mobileFilePath) throws Exception {
		if (mobileFilePath == null) {
			throw new IllegalArgumentException("手机号码为空");
		}
		List<String> mobiles = new ArrayList<String>();
		// The file is read in the platform's default charset, and each line is trimmed.
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(mobileFilePath)))) {
			String line;
			while ((line = in.readLine()) != null) {
				if (!line.trim().isEmpty()) {
					mobiles.add(line.trim());
				}
			}
		}
		return write(mobiles, svcId, dir, listType);
	}

	private String write(List<String> mobiles, Integer svcId, String dir, Integer listType) throws Exception {
		if (mobiles.isEmpty()) {
			throw new IllegalArgumentException("手机号码为空");
		}
		if (dir == null) {
			throw new IllegalStateException("list file directory not set (11.bwlist.BWListUpDir)");
		}
		// For example, listType 1, svcId 5 and random digits 4821 give 1_0_<timestamp>_5_4821.txt.
		String name = StringFormat.format("{0}_0_{1}_{2}_{3}.txt", listType,
				new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()), svcId, NumberFormatUtil.getRandom(4));
		// dir is joined without a separator, so it must end with one; every backslash becomes "/".
		String path = (dir + name).replace("\\\\", "/").replace("\\", "/");
		File tmp = new File(path + ".tmp");
		if (tmp.getParentFile() != null) {
			tmp.getParentFile().mkdirs();
		}
		// The file.encoding property is used when the JVM supports it, otherwise the default
		// charset.
		String encoding = System.getProperty("file.encoding");
		Charset cs = encoding != null && Charset.isSupported(encoding) ? Charset.forName(encoding) : Charset.defaultCharset();
		try (BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tmp), cs))) {
			for (String mobile : mobiles) {
				out.write(mobile);
				out.write("\r\n");
			}
		}
		// If the rename fails, the .tmp file stays and an exception is thrown, so no path is
		// returned for an unfinished list.
		if (!new FileOperate().FileRename(tmp.getPath(), ".tmp", "")) {
			throw new IllegalStateException("list file not renamed: " + tmp);
		}
		return path;
	}
}
