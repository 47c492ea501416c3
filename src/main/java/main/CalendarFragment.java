/*
 * Drives the calendar tab. onCreate registers a receiver for schedule updates, and onViewCreated
 * starts BallRoomLoadThread. Its result reaches CalendarHandler, which selects the first room and
 * calls reloadMarkDays to start MarkDaysLoadThread. The threads, the handler and the click
 * listeners all share ballRooms, selectedIndex and markDays on this instance. The receiver and the
 * month picker call reloadMarkDays again, and the receiver is unregistered in onDestroy.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import base.BaseFragment;

import bean.BallRoom;
import bean.MarkDays;

import com.google.gson.Gson;

import commons.Constants;

import control.CityListAdapter;
import control.PopupHelper;

import java.util.ArrayList;
import java.util.Calendar;

import ui.datepicker.DatePicker;

import update.ApiClient;

import view.CalendarDate;
import view.CalendarView;

import xlk.hotel.helper.beijing.biz.R;

/**
 * The "main" tab: the month calendar of the selected ball room and noon, with its marked days.
 */
public final class CalendarFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Tag used by the loader threads for their request and response debug logs.
	 */
	static final String TAG = CalendarFragment.class.getSimpleName();

	/**
	 * Set in onCreate. CalendarHandler checks it for null or finishing before touching any view.
	 */
	MainActivity activity;

	/**
	 * Null until the first successful load, then replaced whole by the handler on each 1003.
	 */
	ArrayList<BallRoom> ballRooms;

	/**
	 * Index into ballRooms, reset to 0 on every load. The detail screen gets a room only while it
	 * is in range.
	 */
	int selectedIndex = 0;

	CalendarView calendar;

	Gson gson = new Gson();

	ApiClient api;

	Handler handler = new CalendarHandler(this);

	/**
	 * Cleared by reloadMarkDays before each fetch. The handler hands it to the calendar on 1001.
	 */
	MarkDays markDays;

	TextView roomText;

	TextView noonText;

	private TextView monthText;

	/**
	 * Index 0 is the label restored after every ball room load.
	 */
	String[] noonOptions = { "中午", "晚上" };

	/**
	 * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
	 */
	private BroadcastReceiver receiver = new CalendarReceiver(this);

	/**
	 * Shared entry point for the handler, the receiver and the month picker. Nulling markDays
	 * first means the field holds no marks of an earlier room or month while the new fetch runs.
	 */
	static void reloadMarkDays(CalendarFragment page) {
		page.markDays = null;
		new MarkDaysLoadThread(page).start();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (MainActivity) getActivity();
		api = ApiClient.getInstance(activity);
		IntentFilter filter = new IntentFilter(Constants.ACTION_UPDATE_SCHEDULE_SUCCESS);
		// The three-argument registerReceiver with a flag exists from API 33.
		// RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(receiver, filter);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calendar_frag_layout, container, false);
		roomText = (TextView) view.findViewById(R.id.tv_ball_room);
		noonText = (TextView) view.findViewById(R.id.tv_noon);
		monthText = (TextView) view.findViewById(R.id.tv_date);
		calendar = (CalendarView) view.findViewById(R.id.calendar_view);
		// The tags tell the two anchors apart, and each anchor is passed on to its popup's item
		// listener.
		roomText.setTag(0);
		noonText.setTag(1);
		noonText.setText(noonOptions[0]);
		roomText.setOnClickListener(this);
		noonText.setOnClickListener(this);
		monthText.setOnClickListener(this);
		calendar.setOnClickListener(this);
		// Sets the calendar and the header text to the current month before any data arrives.
		showMonth(calendar.getCurrentMonth());
		return view;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Loading waits until the views exist, because the handler writes into roomText and
		// noonText.
		loadBallRooms();
	}

	private void loadBallRooms() {
		// CalendarHandler removes this overlay on 1001 or 1002, after the marks request that
		// follows a room load. On 1004 it shows the error view instead.
		refreshOverlay();
		new BallRoomLoadThread(this).start();
	}

	final void showMonth(CalendarDate date) {
		calendar.showMonth(date);
		// Calendar.MONTH is 0-based, so one is added; month field 2 is shown as 3月.
		monthText.setText(date.get(Calendar.YEAR) + "年" + (date.get(Calendar.MONTH) + 1) + "月");
	}

	/**
	 * Tag 0 lists the room names, tag 1 the noon options.
	 */
	private void showChoicePopup(View anchor, String[] items) {
		View contentView = View.inflate(activity, R.layout.pop_list_layout, null);
		ListView listView = (ListView) contentView.findViewById(R.id.single_choose_list_text);
		listView.setAdapter(new CityListAdapter(activity, items));
		// The popup is sized to the width of the view it drops from.
		PopupWindow popup = PopupHelper.showPopup(activity, anchor, contentView, anchor.getWidth());
		listView.setOnItemClickListener(new RoomPopupItemClickListener(this, popup, anchor));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ball_room:
			// The room popup is skipped until at least one room has loaded, so an early tap does
			// nothing.
			if (ballRooms != null && ballRooms.size() > 0) {
				String[] names = new String[ballRooms.size()];
				for (int i = 0; i < names.length; i++) {
					names[i] = ballRooms.get(i).gname;
				}
				showChoicePopup(v, names);
			}
			break;
		case R.id.tv_noon:
			showChoicePopup(v, noonOptions);
			break;
		case R.id.tv_date:
			// MonthPickedListener ignores the picked day and always shows day 1 of the chosen
			// month.
			DatePicker datePicker = new DatePicker(activity, 1);
			datePicker.showDialog(new MonthPickedListener(this));
			// Year and month are preset from the shown month after the dialog opens. The month is
			// made 1-based here because the listener subtracts 1 again.
			datePicker.setYear(calendar.getCurrentMonth().get(Calendar.YEAR));
			datePicker.setMonth(calendar.getCurrentMonth().get(Calendar.MONTH) + 1);
			break;
		case R.id.calendar_view:
			Intent intent = new Intent(activity, ScheduleDetailActivity.class);
			intent.putExtra("SELECT_DAY", calendar.selectedDay);
			// The room extra is added only while selectedIndex is inside the loaded list;
			// otherwise the detail screen starts without it.
			if (ballRooms != null && ballRooms.size() > selectedIndex) {
				intent.putExtra("CURRENT_BALLROOM", ballRooms.get(selectedIndex));
			}
			startActivity(intent);
			break;
		// A click on R.id.button repeats the whole load, starting again with the overlay step.
		case R.id.button:
			loadBallRooms();
			break;
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate; unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		activity.unregisterReceiver(receiver);
	}
}
