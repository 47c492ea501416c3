/*
 * Captures the generic type ArrayList<ClueItem> so that Gson can deserialize the clue list's JSON
 * array.
 */
package main;

import bean.ClueItem;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

//  封装线索条目信息 
final class ClueListType extends TypeToken<ArrayList<ClueItem>> {
    final LoadCluesThread loader;

    ClueListType(LoadCluesThread loadCluesThread) {
        super();
        this.loader = loadCluesThread;
    }
}
