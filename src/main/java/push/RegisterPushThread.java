/*
 * Background thread that reports a push registration id to the server: it builds a flat map of OS
 * name, registration id, device id and the stored user phone, serializes it with Gson, sends it
 * through ApiClient.bindPushId and logs the request and the reply.
 */
package push;

import android.content.Context;

import update.ApiClient;

import com.google.gson.Gson;

import commons.Logger;
import commons.PreferenceHelper;

import java.util.HashMap;

final class RegisterPushThread extends Thread {
	RegisterPushThread(MiPushReceiver receiver, String regId, ApiClient apiClient,
			Context context, Gson gson){
		this.receiver = receiver;
		this.regId = regId;
		this.apiClient = apiClient;
		this.context = context;
		this.gson = gson;
	}
	@Override
	public void run() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("phone_os", "android");
		map.put("reg_id", regId);
		map.put("IMEI", apiClient.request.getDeviceId());
		map.put("phone_num", PreferenceHelper.getUserPhone(context));
		// Gives a flat JSON object such as {"phone_os":"android","reg_id":...}; because it comes
		// from a HashMap, key order is not fixed.
		String jsonStr = gson.toJson(map);
		String result = apiClient.bindPushId(jsonStr);
		Logger.log("tag_4", "reg_id  = " + regId);
		Logger.log("tag_4", "bind_push_id -- jsonStr = " + jsonStr);
		Logger.log("tag_4", "bind_push_id -- result = " + result);
	}
	
	final MiPushReceiver receiver;
	final String regId;
	final ApiClient apiClient;
	final Context context;
	final Gson gson;
}
