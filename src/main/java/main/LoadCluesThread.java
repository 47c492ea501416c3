/*
 * Fetches the current user's clues off the main thread and reports the outcome to ClueFragment's
 * handler as a message code.
 */
package main;

import java.util.HashMap;

import commons.CommonUtils;
import commons.Logger;
import commons.PreferenceHelper;

final class LoadCluesThread extends Thread {
	 
	final ClueFragment fragment;
	LoadCluesThread(ClueFragment clueFragment) {
     	super();
     	this.fragment = clueFragment;
	}
	@Override
	public final void run() {
    	   // The request body is a JSON object that holds only the stored uid.
    	   HashMap<String, String> params = new HashMap<String, String>();
    	   params.put("uid", PreferenceHelper.getUid(fragment.activity));
    	   String json = fragment.gson.toJson(params);
    	   Logger.log("tag_5", "jsonStr = " + json);
    	   String result = fragment.api
                   .getScheduleIntent( json);
    	   Logger.log("tag_5", "result = " + result);
           // A null result counts as no network connection (200). Any type other than the string
           // "2" counts as failure (300).
           if (result == null) {
                 fragment.handler.sendEmptyMessage(200);
           } else {
                // 2:成功
                String type = CommonUtils.getJsonString(result, "type");
                if (type.equals("2")) {

                    // 封装线索条目信息
                    String list = CommonUtils.getJsonString(result, "list");
                  
                    // The parsed list is stored on the fragment before code 100 is posted, so the
                    // handler finds it in currentList.
                    fragment.currentList = fragment.gson.fromJson(list, new ClueListType(this).getType());
                   
                    fragment.handler.sendEmptyMessage(100);
                } else {
                    fragment.handler.sendEmptyMessage(300);
                }
           }
    }
}
