package com.lxt2.common.common.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

/** File helpers of the parts: copies create the missing directories of their target. */
public class FileOperate {

	/** Writes the text to a new file (replacing one that exists). */
	public void newFile(String path, String content) throws IOException {
		File f = target(path);
		try (Writer w = new OutputStreamWriter(new FileOutputStream(f), Charset.defaultCharset())) {
			w.write(content == null ? "" : content);
		}
	}

	/** Copies the bytes of src to dest. */
	public void copyFileByStream(String src, String dest) throws IOException {
		File to = target(dest);
		try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(to)) {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
		}
	}

	public void copyFile(String src, String dest) throws IOException {
		copyFileByStream(src, dest);
	}

	/** Copies a text file line by line in the given charset (the platform's when null or unknown). */
	public void copyFile(String src, String dest, String encoding) throws IOException {
		Charset cs = encoding != null && Charset.isSupported(encoding) ? Charset.forName(encoding) : Charset.defaultCharset();
		File to = target(dest);
		try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(src), cs));
				Writer w = new OutputStreamWriter(new FileOutputStream(to), cs)) {
			String line;
			while ((line = r.readLine()) != null) {
				w.write(line);
				w.write("\r\n");
			}
		}
	}

	/** Renames the file to its path with the part from replaced by to; true when it was renamed. */
	public boolean FileRename(String path, String from, String to) {
		File f = new File(path);
		return f.exists() && f.renameTo(new File(path.replace(from, to)));
	}

	/** The file name part of a path. */
	public String getFiedName(String path) {
		return new File(path.replace("\\", "/")).getName();
	}

	public boolean delFile(String path) {
		File f = new File(path);
		return f.exists() && f.delete();
	}

	/** The files of a directory (none when it is missing). */
	public File[] getFileList(String dir) {
		File[] files = new File(dir).listFiles(File::isFile);
		return files == null ? new File[0] : files;
	}

	public FileReader getFileReader(String path) throws IOException {
		return new FileReader(path);
	}

	private static File target(String path) {
		File f = new File(path);
		if (f.getParentFile() != null) {
			f.getParentFile().mkdirs();
		}
		return f;
	}
}
