package com.eldanex.guachat.net.request;

import android.util.Base64;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.bean.LocalWork;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.http.HttpResponse;
import com.eldanex.modules.util.Closeables;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Uploads a saved work of the logged-in user (31; data the id the server gives it): its name, the
 * accompaniment it was sung to, its kind (1 song, 2 MV), its length in milliseconds and its file,
 * whose bytes go as the Base64 form field "file".
 */
public class WorkUploadRequest extends HttpRequest {
	public static final int UPLOAD = 31;

	public WorkUploadRequest(String tag) {
		super(tag);
	}

	/** False when the work's file can't be read (nothing is sent). */
	public boolean upload(LocalWork work, int workType, int duration) {
		File file = new File(work.filePath);
		byte[] bytes = new byte[(int) file.length()];
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			int total = 0;
			int n;
			while (total < bytes.length && (n = in.read(bytes, total, bytes.length - total)) > 0) {
				total += n;
			}
		} catch (IOException e) {
			return false;
		} finally {
			Closeables.closeQuietly(in);
		}
		Map<String, String> params = sessionParams("uid", String.valueOf(UserManager.getInstance().getUserId()),
				"name", work.name, "beat_id", work.beatId, "type", String.valueOf(workType),
				"duration", String.valueOf(duration), "file_name", file.getName(),
				"file", Base64.encodeToString(bytes, Base64.NO_WRAP));
		post(UPLOAD, AppConfig.hallUrl + "/work/upload.do", params);
		return true;
	}

	@Override
	protected void parse(int type, JSONObject json, HttpResponse response) throws JSONException {
		response.data = json.getString("work_id");
	}
}
