/*
 * Makes history MMSs: copyMMS copies a library MMS, and updateMMS builds one from the editor's
 * JSON. Both save the history row first so it has an id. Then each file goes through addResource,
 * which copies it into that id's folder unless it is already there and inserts a resource row.
 * queryResourceByMMSId reads those rows back. Library and history rows go through the same
 * TlMmsDAO.
 */
package com.lxt2.business.bll.mms;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

import com.lxt2.business.ibll.mms.ITlHisMmsBLL;
import com.lxt2.business.idal.mms.ITlMmsDAL;
import com.lxt2.business.model.mms.TlMmsContent;
import com.lxt2.business.model.mms.TlMmsHis;
import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.common.model.TlUser;
import com.lxt2.common.common.util.ConfigHelper;

/**
 * History MMS (bean TlHisMmsBLL). The library's resources lie under the web root in resourcesDir +
 * resourcesCurDir, a history MMS's in resourcesDir + resourcesHis + "/" + its id (settings 11.4);
 * a history resource row holds its path relative to the web root.
 */
public class TlHisMmsBLL extends BaseBLL implements ITlHisMmsBLL {
	private ITlMmsDAL iTlMmsDAL;

	@Override
	public void initalize() {
		iTlMmsDAL = (ITlMmsDAL) ctx.getBean("TlMmsDAO");
		mainDAL = iTlMmsDAL;
	}

	@Override
	public TlMmsHis copyMMS(TlMmsHis tlmmshis, String strMMSID, TlUser tlUser, String realPath) throws Exception {
		if (strMMSID == null || strMMSID.trim().isEmpty()) {
			throw new Exception("请选择要发送的彩信");
		}
		// A non-numeric id throws NumberFormatException.
		Integer mmsId = Integer.valueOf(strMMSID.trim());
		List mms = iTlMmsDAL.queryMMSById(mmsId);
		if (mms.isEmpty()) {
			throw new Exception("彩信不存在:" + mmsId);
		}
		tlmmshis.setVc2name((String) ((Map) mms.get(0)).get("VC2NAME"));
		tlmmshis.setNumsrcmmsid(mmsId);
		// The history row must be saved first, because the resource folder and rows use its new
		// id.
		saveNew(tlmmshis, tlUser);
		// Library rows hold paths relative to the current-resources folder, so they are prefixed
		// to be relative to the web root. For example, "res/", "cur" and "a.jpg" give
		// "res/cur/a.jpg".
		String curDir = setting("resourcesDir") + setting("resourcesCurDir") + "/";
		for (Object o : iTlMmsDAL.queryResourceByMMSId(mmsId)) {
			Map r = (Map) o;
			addResource(tlmmshis, ((Number) r.get("NUMFRAME")).intValue(), ((Number) r.get("NUMTYPE")).intValue(),
					curDir + r.get("VC2RESCURL"), realPath);
		}
		return tlmmshis;
	}

	@Override
	public TlMmsHis updateMMS(TlMmsHis tlmmshis, TlMmsContent tlmmscontent, String MMSJson, TlUser tlUser,
			String realPath) throws Exception {
		// An unknown or absent id starts a new history MMS named after the content's title.
		TlMmsHis his = tlmmscontent.getNummmsid() == null ? null : queryByID(TlMmsHis.class, tlmmscontent.getNummmsid());
		if (his == null) {
			his = tlmmshis;
			his.setVc2name(tlmmscontent.getVc2mmstitle());
			saveNew(his, tlUser);
		}
		// Without JSON, the history MMS is returned unchanged; a new one is already saved.
		if (MMSJson != null && MMSJson.trim().length() > 0) {
			Map json = new ObjectMapper().readValue(MMSJson, Map.class);
			if (json.get("vc2name") != null) {
				his.setVc2name(json.get("vc2name").toString());
			}
			List frames = (List) json.get("frame");
			if (frames == null) {
				throw new Exception("彩信没有帧");
			}
			// Old resource rows are deleted before the frames are re-added, so the JSON replaces
			// them; the files themselves stay on disk.
			iTlMmsDAL.deleteHisResource(his.getNummmsid());
			for (int i = 0; i < frames.size(); i++) {
				if (!(frames.get(i) instanceof Map)) {
					continue;
				}
				for (Object e : ((Map) frames.get(i)).entrySet()) {
					Map.Entry part = (Map.Entry) e;
					if (part.getValue() instanceof Map && ((Map) part.getValue()).get("vc2rescurl") != null) {
						// Frame numbers are the 1-based list index, and entries that are not maps
						// are skipped but still use up a number. In [x, {...}], the map is frame
						// 2.
						addResource(his, i + 1, typeOf(part.getKey().toString()),
								((Map) part.getValue()).get("vc2rescurl").toString(), realPath);
					}
				}
			}
			// update stores the name taken from the JSON.
			update(his);
		}
		return his;
	}

	@Override
	public List queryResourceByMMSId(Integer nummmsid) throws Exception {
		return iTlMmsDAL.queryHisResourceByMMSId(nummmsid);
	}

	private void saveNew(TlMmsHis his, TlUser tlUser) throws Exception {
		// Clearing the id makes save insert a new row; the key it returns becomes the id.
		his.setNummmsid(null);
		his.setNumuserid(tlUser.getNumuserid());
		his.setDatcreatetime(new Date());
		his.setNummmsid((Integer) save(his));
	}

	/** 1 text, 2 image, 3 sound, 0 other, by the frame part's name. */
	private static int typeOf(String part) {
		// Order decides mixed names: "textpic" is 1, because text is tested before image.
		String p = part.toLowerCase();
		if (p.contains("word") || p.contains("text")) {
			return 1;
		}
		if (p.contains("pic") || p.contains("image") || p.contains("img")) {
			return 2;
		}
		return p.contains("audio") || p.contains("sound") || p.contains("music") ? 3 : 0;
	}

	/** Copies the file (relative to the web root, which it must not leave) into the MMS's folder and records it. */
	private void addResource(TlMmsHis his, int frame, int type, String rescUrl, String realPath) throws Exception {
		// Canonical paths resolve ".." and links, so "../x" and the root itself are refused.
		File root = new File(realPath).getCanonicalFile();
		File source = new File(root, rescUrl).getCanonicalFile();
		if (!source.toPath().startsWith(root.toPath()) || source.equals(root)) {
			throw new Exception("资源文件路径无效:" + rescUrl);
		}
		if (!source.isFile()) {
			throw new Exception("资源文件不存在:" + rescUrl);
		}
		String hisDir = setting("resourcesDir") + setting("resourcesHis") + "/" + his.getNummmsid() + "/";
		File folder = new File(root, hisDir).getCanonicalFile();
		// This relative path is kept when the file already lies in the MMS's folder, for example
		// when an edit resends the same files.
		String url = root.toPath().relativize(source.toPath()).toString().replace(File.separatorChar, '/');
		if (!source.getParentFile().equals(folder)) {
			folder.mkdirs();
			// Frame 2 and "a.jpg" give hisDir + "2_a.jpg"; a file with the same name in the same
			// frame is overwritten.
			url = hisDir + frame + "_" + source.getName();
			Files.copy(source.toPath(), new File(root, url).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		iTlMmsDAL.insertHisResource(his.getNummmsid(), frame, type, url);
	}

	private static String setting(String key) {
		return ConfigHelper.getValueByArgs("11", "4", key);
	}
}
