package com.lxt2.common.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** File helpers of the parts: write, copy, rename, delete, list. Target folders are created when missing. */
public class FileOperate {

	/**
	 * Whether the file lies inside the folder. Canonical paths resolve ".." and links. The trailing
	 * separator stops "/up/42" from matching "/up/423/x".
	 */
	public static boolean isInsideFolder(File folder, File file) throws IOException {
		String base = folder.getCanonicalPath();
		String path = file.getCanonicalPath();
		if (!base.endsWith(File.separator))
			base = base + File.separator;
		return path.startsWith(base);
	}

	/** Writes the text to a new file (replacing one there), in the platform encoding. */
	public void newFile(String path, String content) throws IOException {
		File file = new File(path);
		parent(file);
		try (Writer w = new OutputStreamWriter(new FileOutputStream(file), Charset.defaultCharset())) {
			w.write(content == null ? "" : content);
		}
	}

	/** Copies a text file, reading and writing it in the given encoding. */
	public void copyFile(String src, String dest, String encoding) throws IOException {
		Charset cs = encoding == null || encoding.isEmpty() ? Charset.defaultCharset() : Charset.forName(encoding);
		File target = new File(dest);
		parent(target);
		try (Reader r = new InputStreamReader(new FileInputStream(src), cs);
				Writer w = new OutputStreamWriter(new FileOutputStream(target), cs)) {
			char[] buf = new char[8192];
			int n;
			while ((n = r.read(buf)) > 0) {
				w.write(buf, 0, n);
			}
		}
	}

	/** Copies a file byte for byte. */
	public void copyFile(String src, String dest) throws IOException {
		copyFileByStream(src, dest);
	}

	public void copyFileByStream(String src, String dest) throws IOException {
		File target = new File(dest);
		parent(target);
		try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(target)) {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
		}
	}

	/** Renames the file to its path with the first occurrence of oldPart, from the end, replaced by newPart. */
	public boolean FileRename(String path, String oldPart, String newPart) throws IOException {
		int at = path.lastIndexOf(oldPart);
		if (at < 0) {
			return false;
		}
		String newPath = path.substring(0, at) + newPart + path.substring(at + oldPart.length());
		Files.move(new File(path).toPath(), new File(newPath).toPath(), StandardCopyOption.REPLACE_EXISTING);
		return true;
	}

	public boolean delFile(String path) {
		File file = new File(path);
		return file.isFile() && file.delete();
	}

	/** The files of a folder (none when it does not exist). */
	public File[] getFileList(String dir) {
		File[] files = new File(dir).listFiles(File::isFile);
		return files == null ? new File[0] : files;
	}

	public FileReader getFileReader(String path) throws FileNotFoundException {
		return new FileReader(path);
	}

	/** The file name part of a path. */
	public String getFiedName(String path) {
		return new File(path).getName();
	}

	private static void parent(File file) {
		File dir = file.getAbsoluteFile().getParentFile();
		if (dir != null) {
			dir.mkdirs();
		}
	}
}
