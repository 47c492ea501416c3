/*
 * Gson type token capturing HashMap<String, String> so a push payload's JSON decodes into a typed
 * map.
 */
package push;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class MapTypeToken extends TypeToken<HashMap<String, String>> {
	MapTypeToken(MiPushReceiver receiver){
		this.receiver = receiver;
	}
	
	final MiPushReceiver receiver;
	}
