package com.lxt2.business.blf.common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.lxt2.business.ibll.mms.ITlHisMmsBLL;
import com.lxt2.business.model.mms.TlMmsHis;
import com.lxt2.common.common.util.AppContextHelp;
import com.lxt2.common.common.util.ConfigHelper;

/**
 * Submits the resource files of a history MMS to the MMS centre (setting 11.mmscenter.url) and returns
 * the id the centre keeps them under. The files go as one zip, each entry named
 * "frame/type/file name", in an HTTP POST; the query names the MMS, the service type and the title; the
 * centre answers 200 with its id as the body.
 */
public class MMSServerHelper {

	public String pushMMSHis(String mmsId, int type, String realPath) throws Exception {
		ITlHisMmsBLL hisBLL = (ITlHisMmsBLL) AppContextHelp.getBean("TlHisMmsBLL");
		TlMmsHis his = hisBLL.queryByID(TlMmsHis.class, Integer.valueOf(mmsId));
		List resources = hisBLL.queryResourceByMMSId(Integer.valueOf(mmsId));
		if (his == null || resources.isEmpty()) {
			throw new Exception("彩信没有资源文件:" + mmsId);
		}
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip, StandardCharsets.UTF_8)) {
			for (Object o : resources) {
				Map r = (Map) o;
				File file = new File(realPath, r.get("VC2RESCURL").toString());
				out.putNextEntry(new ZipEntry(r.get("NUMFRAME") + "/" + r.get("NUMTYPE") + "/" + file.getName()));
				out.write(Files.readAllBytes(file.toPath()));
				out.closeEntry();
			}
		}
		String url = ConfigHelper.getValueByArgs("11", "mmscenter", "url") + "?mmsid=" + mmsId + "&type=" + type
				+ "&title=" + URLEncoder.encode(his.getVc2name() == null ? "" : his.getVc2name(), "UTF-8");
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setConnectTimeout(10000);
		con.setReadTimeout(30000);
		con.setDoOutput(true);
		con.setRequestMethod("POST");
		con.setRequestProperty("Content-Type", "application/zip");
		try (OutputStream out = con.getOutputStream()) {
			out.write(zip.toByteArray());
		}
		int code = con.getResponseCode();
		InputStream in = code == 200 ? con.getInputStream() : con.getErrorStream();
		String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
		if (code != 200 || body.isEmpty()) {
			throw new Exception("彩信中心拒绝:" + code + " " + body);
		}
		return body;
	}
}
