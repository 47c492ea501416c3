/*
 * Handles the fragment's two broadcasts, each carrying a ClueItem under clue_item. A schedule
 * update starts a background status update through ClueSender, passing the fragment's handler. An
 * is-read update moves the clue between the fragment's lists at once. Intents without a clue are
 * ignored.
 */
package main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import bean.ClueItem;

import commons.Constants;

final class ClueReceiver extends BroadcastReceiver {
    private final ClueFragment fragment;

    ClueReceiver(ClueFragment clueFragment) {
       super();
       this.fragment = clueFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
          String action =  intent.getAction();
          if (action.equals(Constants.ACTION_UPDATE_SCHEDULE_SUCCESS)) {
        	  
        	  
        	  ClueItem clue = (ClueItem) intent.getSerializableExtra("clue_item");
        	  
        	  if (clue != null) {
        		  ClueSender.send(context, clue, fragment.handler);
        	  }
        	  
           } else if (action != null && action.equals(Constants.ACTION_UPDATE_IS_READ_SUCCESS)) {
        	   ClueItem clue = (ClueItem) intent.getSerializableExtra("clue_item");
        	  
        	   if (clue != null) {
        		   fragment.moveClue(clue);
        	   }
           }
    }
}
