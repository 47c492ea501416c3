/*
 * Receives push SDK callbacks. Command results update this instance's alias, topic and accept-time
 * fields when the result code is 0, and a successful registration starts RegisterPushThread to
 * send the new registration id to the server. Message callbacks read "msg_key" and the optional
 * "key2" value from the JSON content, then either open a web page in a browser or bring up
 * MainActivity with its clue tab requested.
 */
package push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import update.ApiClient;

import com.google.gson.Gson;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import commons.CommonUtils;
import commons.Logger;

import java.util.HashMap;
import java.util.List;

import main.MainActivity;

public class MiPushReceiver extends PushMessageReceiver {

	private String acceptStartTime;
	private String acceptEndTime;
	private String topic;
	private String alias;
	
	private Gson gson = new Gson();
	@Override
	public void onCommandResult(Context context,
			MiPushCommandMessage message) {
		String command = message.getCommand();
		List<String> arguments = message
				.getCommandArguments();
		// Missing or short argument lists give null, so a command with one argument leaves
		// secondArgument null.
		String firstArgument = arguments != null
				&& arguments.size() > 0 ? arguments.get(0) : null;
		String secondArgument = arguments != null
				&& arguments.size() > 1 ? arguments.get(1) : null;
		if (MiPushClient.COMMAND_REGISTER.equals(command)) {
			if (message.getResultCode() == 0L) {
				// For a register result the first argument is the registration id; the upload runs
				// on its own thread rather than inside this callback.
				new RegisterPushThread(this, firstArgument, ApiClient.getInstance(context), context, gson).start();
			}
		} else if ("set-alias".equals(command)) {
			// Set and unset both store the first argument, so after an unset the field holds the
			// alias that was removed.
			if (message.getResultCode() == 0L)
				alias = firstArgument;
		} else if ("unset-alias".equals(command)) {
			if (message.getResultCode() == 0L)
				alias = firstArgument;
		} else if (MiPushClient.COMMAND_SUBSCRIBE_TOPIC.equals(command)) {
			if (message.getResultCode() == 0L)
				topic = firstArgument;
		} else if (MiPushClient.COMMAND_UNSUBSCRIBE_TOPIC.equals(command)) {
			if (message.getResultCode() == 0L)
				topic = firstArgument;
		} else if ("accept-time".equals(command)
				&& message.getResultCode() == 0L) {
			// Accept-time results carry the start in the first argument and the end in the second.
			acceptStartTime = firstArgument;
			acceptEndTime = secondArgument;
		}
	}

	private long lastTime = -1;
	@Override
	public void onReceiveMessage(Context context, MiPushMessage message) {
		String content = message.getContent();
		// Each message overwrites topic and alias with whatever that message carries.
		topic = message.getTopic();
		alias = message.getAlias();
		Logger.log("tag_1", "message.getContent() = " + content);
		if (!TextUtils.isEmpty(content)) {
			
			String msg_key = CommonUtils.getJsonString(content, "msg_key");
			String key2 = CommonUtils.getJsonString(content, "key2");
			
			HashMap<String,String> map = null;
			if(!TextUtils.isEmpty(key2)){
				// key2 arrives as a JSON string inside the content and is decoded into a String
				// map; when it is absent the map stays null.
				map = gson.fromJson(key2, new MapTypeToken(this).getType());
			}
			
			Intent intent = new Intent();
			if(msg_key.equals("open_url")){
				// NEW_TASK is needed because the receiver's context is not an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Intent.ACTION_VIEW);
				if(map != null && map.get("url") != null && map.get("url").startsWith("http://")) {
					intent.setData(Uri.parse(map.get("url")));
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					context.startActivity(intent);
				}
			}else if(msg_key.equals("clue_notify")){
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(context, MainActivity.class);
				// The "show_tab" extra is set to "clue" for MainActivity to read.
				intent.putExtra("show_tab", "clue");
				context.startActivity(intent);
			}
		}
	}
}
