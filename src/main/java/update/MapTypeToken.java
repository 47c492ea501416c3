/*
 * Captures the generic type HashMap<String, String> so Gson can parse the update-check reply into
 * a string map.
 */
package update;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class MapTypeToken extends TypeToken<HashMap<String, String>> {

    private final UpdateCheckThread owner;

    MapTypeToken(UpdateCheckThread owner) {
        this.owner = owner;
    }
}
