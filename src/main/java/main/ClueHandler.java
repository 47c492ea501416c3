/*
 * Receives results on the looper it was created on and updates ClueFragment's lists and views.
 * Codes 100, 200 and 300 come from LoadCluesThread and mean loaded, no network and failed. Code
 * 2009 carries a changed ClueItem in obj, which is moved between lists.
 */
package main;

import android.os.Handler;
import android.os.Message;

import bean.ClueItem;

import xlk.hotel.helper.beijing.biz.R;

final class ClueHandler extends Handler {


    final ClueFragment fragment;

	ClueHandler(ClueFragment clueFragment) {
    	super();
    	this.fragment = clueFragment;
	}

	@Override
	public final void handleMessage(Message msg) {
    	// Messages arriving after the activity is gone or finishing are dropped, because the views
    	// they would touch may no longer exist.
    	if (fragment.activity == null || fragment.activity.isFinishing()) {
    		return;
    	}
    	fragment.removeOverlay();
        switch (msg.what) {
        case 100:
        	
        	// On code 100, currentList still holds the full parsed list from the loader. A null or
        	// empty result shows the no-data message instead.
        	if (fragment.currentList!= null && fragment.currentList.size() > 0) {
        		fragment.unreadList.clear();
        		fragment.readList.clear();
        		fragment.bookingList.clear();
        		fragment.ignoreList.clear();
        		
        		for (ClueItem clue : fragment.currentList) {
        			switch(clue.is_read) {
        			case 0:			//   未读
        				// Each clue is inserted at index 0, so every tab shows the server order
        				// reversed: [A, B, C] becomes [C, B, A].
        				fragment.unreadList.add(0, clue);
        				break;
        			case 1:			// 已读
        				fragment.readList.add(0, clue);
        				break;
        			case 2:			//  预留
	        			fragment.bookingList.add(0, clue);
        				break;
        			case 3:				// 忽略
	        			fragment.ignoreList.add(0, clue);
        				break;
        			}
        		}
        		 
        		fragment.currentList = fragment.unreadList;
        		// The adapter is attached to the ListView only on the first successful load; later
        		// loads just swap the items and notify.
        		if (fragment.listView.getAdapter() == null) {
        			fragment.adapter.setItems(fragment.currentList);
                    fragment.listView.setAdapter(fragment.adapter);
                } else {
                	fragment.adapter.setItems(fragment.currentList);
                	fragment.adapter.notifyDataSetChanged();
                }
        		
        		
        		fragment.getView().findViewById(fragment.selectedTabId).performClick();
        	} else {
        		fragment.showMessageWithRetry(fragment.getActivity().getString(R.string.clue_no_data));
        	}
            break;
        	//  没有网络连接
        case 200:
            fragment.showMessageWithRetry(fragment.getResources().getString(R.string.no_net));
            break;
            //  获取线索信息失败
        case 300:
            fragment.showMessageWithRetry(fragment.getActivity().getString(R.string.get_data_fail));
            break;
        	
        case 2009: {
    		ClueItem clue = (ClueItem) msg.obj;
    		fragment.moveClue(clue);
    		break;
        }
    	default:
    		break;
        }
    }

}
