/*
 * Shows sales clues in four tabs by their is_read status: unread 0, read 1, booking 2 and ignored
 * 3. loadClues starts LoadCluesThread, which stores the parsed list in currentList and posts to
 * handler. ClueHandler then splits that list into the four lists and re-clicks the selected tab.
 * onClick points currentList at the chosen tab's list for the adapter. Status changes arriving by
 * broadcast, message or activity result go through moveClue.
 */
package main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseFragment;

import bean.ClueItem;

import com.google.gson.Gson;

import commons.Constants;

import java.util.ArrayList;

import update.ApiClient;

import xlk.hotel.helper.beijing.biz.R;

public final class ClueFragment extends BaseFragment implements
		View.OnClickListener {

	ListView listView;

	private TextView tabRead;

	private TextView tabUnread;

	private TextView tabBooking;

	private TextView tabIgnore;
	
	private RelativeLayout rootView;
	
	/**
	 * The four per-status lists are refilled on each successful load. currentList normally aliases
	 * one of them, so removing from currentList also removes from that tab's list.
	 */
	ArrayList<ClueItem> unreadList = new ArrayList<ClueItem>();

	ArrayList<ClueItem> readList = new ArrayList<ClueItem>();

	ArrayList<ClueItem> bookingList = new ArrayList<ClueItem>();

	ArrayList<ClueItem> ignoreList = new ArrayList<ClueItem>();
	
	ArrayList<ClueItem> currentList;

	ApiClient api;
	
	ClueListAdapter adapter;

	Gson gson = new Gson();

	Handler handler = new ClueHandler(this);

	public MainActivity activity;
	
	private BroadcastReceiver receiver = new ClueReceiver(this);

	/**
	 * Id of the highlighted tab view. It starts on the unread tab and is re-clicked after loads
	 * and moves to refresh the list.
	 */
	int selectedTabId = R.id.tv_unread;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (MainActivity) getActivity();
		api = ApiClient.getInstance(activity);
		adapter = new ClueListAdapter(this);
		
		IntentFilter filter = new IntentFilter();

		filter.addAction(Constants.ACTION_UPDATE_SCHEDULE_SUCCESS);
		filter.addAction(Constants.ACTION_UPDATE_IS_READ_SUCCESS);
		// From API 33 a runtime receiver must declare whether it is exported;
		// RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(receiver, filter);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.clue_frag_layout, container,
				false);
		listView = (ListView) view.findViewById(R.id.list_view);
		tabRead = (TextView) view.findViewById(R.id.tv_read);
		tabUnread = (TextView) view.findViewById(R.id.tv_unread);
		tabBooking = (TextView) view.findViewById(R.id.tv_booking);
		tabIgnore = (TextView) view.findViewById(R.id.tv_ignore);
		rootView = (RelativeLayout) view.findViewById(R.id.root_view);
		
		tabRead.setOnClickListener(this);
		tabUnread.setOnClickListener(this);
		tabBooking.setOnClickListener(this);
		tabIgnore.setOnClickListener(this);

		return view;
	}
	
	/**
	 * Adds the clue to the list for its new status, then removes the entry with the same xs_id
	 * from the visible tab's list. Status 0 adds nothing. Example: on the unread tab, a clue
	 * returned with is_read 3 goes into ignoreList and leaves unreadList.
	 */
	void moveClue(ClueItem clue) {
		switch(clue.is_read) {
		case 0:			//   未读
			
			break;
		case 1:			// 已读
			readList.add(clue);
			break;
		case 2:			//  预留
			bookingList.add(clue);
			break;
		case 3:				// 忽略
			ignoreList.add(clue);
			break;
		}
		int index = 0;
		for (ClueItem item : currentList) {
			if (item.xs_id.equals(clue.xs_id)) {
				currentList.remove(index);
				// Breaking right after remove is required, because continuing a for-each over a
				// list just modified throws ConcurrentModificationException.
				break;
			}
			index++;
		}
		
		// Re-clicking the selected tab runs onClick, which redraws the list and shows the empty
		// message when nothing is left.
		if (getView() != null && getView().findViewById(selectedTabId) != null) {
			 getView().findViewById(selectedTabId).performClick();
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}

	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadClues();
	}
	
	@Override
	public final void onResume() {
		super.onResume();
	}
	

	void showMessageWithRetry(String message) {
		rootView.setVisibility(View.VISIBLE);
		showError(new RefreshClickListener(this), getResources().getString(R.string.refresh),
				message);
	}
	
	/**
	 * ClueHandler removes this overlay when it handles the load's result message.
	 */
	public final void loadClues() {
		refreshOverlay();
		new LoadCluesThread(this).start();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 5 with result code 5 marks a return that carries the updated clue under
		// clue_item.
		if (requestCode == 5 && resultCode == 5) {
			ClueItem clue = (ClueItem) data.getSerializableExtra("clue_item");
			moveClue(clue);
		}
	}

	@Override
	public final void onClick(View v) {
		selectedTabId = v.getId();
		String msg = "";
		// The message panel is hidden first and is shown again by showMessageWithRetry only when
		// the chosen list is empty.
		rootView.setVisibility(View.GONE);
		tabUnread.setBackgroundResource(R.drawable.selector_gray_bottom);
		tabRead.setBackgroundResource(R.drawable.selector_gray_bottom);
		tabBooking.setBackgroundResource(R.drawable.selector_gray_bottom);
		tabIgnore.setBackgroundResource(R.drawable.selector_gray_bottom);
		getView().findViewById(selectedTabId).setBackgroundResource(R.drawable.selector_green_bottom);
		switch (v.getId()) {
		case R.id.tv_booking:	// 预留
			currentList = bookingList;
			msg = "暂无预留线索";
			break;
		case R.id.tv_unread:		// 未读
			currentList = unreadList;
			msg = "暂无未读线索";
			break;
		case R.id.tv_read:		// 已读
			currentList = readList;
			msg = "暂无已读线索";
			break;
		case R.id.tv_ignore:		// 忽略
			currentList = ignoreList;
			msg = "暂无忽略线索";
			break;
		}
		
		if (currentList.size() == 0) {
			showMessageWithRetry(msg);
		}
		adapter.setItems(currentList);
		adapter.notifyDataSetChanged();
		
	}

}
