/*
 * Edits one ballroom's booking for a single day and period: usage type, status, customer, table
 * count and fees. onCreate reads the selected day, the ballroom and an optional clue from the
 * intent. It then picks a ballroom from the cached list, fills in the date and period, and starts
 * LoadRoomInfoThread. bindSchedule copies a BallRoom into the form, and applyClueInfo first
 * overlays the non-empty clue fields. Saving copies the form into ballRoom and starts
 * SaveRoomInfoThread behind a progress dialog. handler is a ScheduleDetailHandler built around
 * this activity.
 */
package main;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import bean.BallRoom;
import bean.ClueItem;

import com.google.gson.Gson;

import commons.CommonUtils;
import commons.PreferenceHelper;

import control.CityListAdapter;
import control.CustomAlertDialog;
import control.PopupHelper;
import control.ProgressDialogManager;

import ui.datepicker.DatePicker;

import java.util.ArrayList;
import java.util.Calendar;

import update.ApiClient;

import view.CalendarDate;

import xlk.hotel.helper.beijing.biz.R;

// 编辑档期
public class ScheduleDetailActivity extends BaseActivity implements
		View.OnClickListener {
 
	/**
	 * The booking being edited. onCreate makes sure it is non-null, which bindSchedule and the
	 * save branch rely on.
	 */
	BallRoom ballRoom;

	ClueItem clueInfo = null;
	
	/**
	 * Names shown in the ballroom popup, in the same order as ballRooms. Stays null when no cached
	 * list parses.
	 */
	private String[] ballRoomNames;
	
	ArrayList<BallRoom> ballRooms;

	CalendarDate selectedDay;

	final static String TAG = ScheduleDetailActivity.class
			.getSimpleName();

	ProgressDialogManager progressDialog;

	ApiClient api;
	
	Gson gson;

	private Button saveButton;

	Button callButton;
	
	/**
	 * Index 0 matches non value 1 and index 1 matches non value 2.
	 */
	String[] periodNames = { "中午", "晚上" };

	/**
	 * year, month and day start at -1 and are filled in by onCreate; month runs 1 to 12, unlike
	 * Calendar.MONTH.
	 */
	int year = -1;
	
	int month = -1;
	
	int day = -1;
	
	TextView ballRoomText;
	
	TextView dateText;
	
	TextView noonText;
	
	private EditText tablePriceEdit;

	private EditText groundFeeEdit;

	private EditText serviceFeeEdit;

	private EditText tableCountEdit;

	private EditText phoneEdit;

	private EditText userNameEdit;
	
	private Drawable checkedDrawable;

	private Drawable uncheckedDrawable;

	private TextView marryText;

	private TextView meetingText;

	private TextView freeText;

	private TextView bookingText;

	private TextView sureText;

	private TextView logText;
	
	Handler handler = new ScheduleDetailHandler(this);

	/**
	 * Does nothing for a null or empty array, so the ballroom popup stays closed when no cached
	 * list loaded. The tag that onClick sets on the anchor travels with it into
	 * RoomTypePopupItemClickListener.
	 */
	private void showChoicePopup(View anchor,String[] items) {
		if (items != null && items.length > 0) {
		    View contentView = View.inflate(this, R.layout.pop_list_layout, null);
		    ListView listView = (ListView) contentView.findViewById(R.id.single_choose_list_text);
			listView.setAdapter(new CityListAdapter(this, items));
			PopupWindow popup = PopupHelper.showPopup(this, anchor, contentView, anchor.getWidth());
			listView.setOnItemClickListener(new RoomTypePopupItemClickListener(this,popup,anchor));
		}
	}

	/**
	 * Updates the model only when a ballroom exists, then toggles the two radio icons. Values
	 * other than 1 and 2 change the model but leave the icons as they were.
	 */
	private void setUseType(int touse) {
		if (ballRoom != null) {
			ballRoom.touse = touse;
		}
		if (touse == 1) {
			marryText.setCompoundDrawables(checkedDrawable, null, null, null);
			meetingText.setCompoundDrawables(uncheckedDrawable, null, null,
					null);
		} else if (touse == 2) {
			marryText.setCompoundDrawables(uncheckedDrawable, null, null, null);
			meetingText
					.setCompoundDrawables(checkedDrawable, null, null, null);
		}
	}

	/**
	 * Status 0, 1 and 2 check the free, booking and sure icons respectively and uncheck the other
	 * two. Any other value only reaches the model.
	 */
	private void setStatus(int status) {
		if (ballRoom != null) {
			ballRoom.status = status;
		}
		if (status == 2) {
			sureText.setCompoundDrawables(checkedDrawable, null, null, null);
			bookingText
					.setCompoundDrawables(uncheckedDrawable, null, null, null);
			freeText.setCompoundDrawables(uncheckedDrawable, null, null, null);
		} else if (status == 1) {
			sureText.setCompoundDrawables(uncheckedDrawable, null, null, null);
			bookingText.setCompoundDrawables(checkedDrawable, null, null, null);
			freeText.setCompoundDrawables(uncheckedDrawable, null, null, null);
		} else if (status == 0) {
			sureText.setCompoundDrawables(uncheckedDrawable, null, null, null);
			bookingText
					.setCompoundDrawables(uncheckedDrawable, null, null, null);
			freeText.setCompoundDrawables(checkedDrawable, null, null, null);
		}
	}

	// 档期冲突提示
	void showConflictDialog() {
		CustomAlertDialog dialog = new CustomAlertDialog(this);
		dialog.setTitle(R.string.notice);
		dialog.setMessage(R.string.schedule_conflict_info);
		dialog.setCancelButton(getString(R.string.cancel), new DialogFinishClickListener(this, dialog));
		dialog.setOkButton(getString(R.string.ok), new ConfirmActionClickListener(this, dialog));
		dialog.setButtonStyle(2);
		dialog.show();
	}

	/**
	 * Requires ballRoom to be non-null. When a clue is present, status is forced to 1, so a
	 * schedule opened from a clue is shown as booking.
	 */
	final void bindSchedule() {
		parseDate(ballRoom.time);
		if (ballRoom.touse == 1) {		// 婚庆
			setUseType(1);
		} else if (ballRoom.touse == 2){			// 会议
			setUseType(2);
		}
		userNameEdit.setText(ballRoom.new_name);
		phoneEdit.setText(ballRoom.uphone);
		tableCountEdit.setText(ballRoom.amout);
		tablePriceEdit.setText(ballRoom.price);
		groundFeeEdit.setText(ballRoom.site_price);
		serviceFeeEdit.setText(ballRoom.service_price);
		
		// The log line is shown only when it has text; otherwise its visibility stays as the
		// layout or an earlier bind left it.
		if (!TextUtils.isEmpty(ballRoom.last_msg)) {
			logText.setVisibility(View.VISIBLE);
			logText.setText(ballRoom.last_msg);
		}
		
		if (clueInfo != null) {
			ballRoom.status = 1;
		}
		
		if (ballRoom.status == 1) {				// 预留
			setStatus(1);
		} else if (ballRoom.status == 0) {			// 空闲
			setStatus(0);
		} else if (ballRoom.status == 2) {			// 确认
			setStatus(2);
		}
	}
	
	/**
	 * Expects year, month and day joined by '-'. Empty text or the placeholder "未定" leaves the
	 * current date untouched. Too few parts or a non-number throws, and the date falls back to
	 * today.
	 */
	private void parseDate(String time) {
		if (!TextUtils.isEmpty(time) && ! "未定".equals(time)) {
			String[] ymd = time.split("-");
			try {
				year = Integer.parseInt(ymd[0]);
				month = Integer.parseInt(ymd[1]);
				day = Integer.parseInt(ymd[2]);
				dateText.setText(year + "年" + month + "月" + day + "日");
			} catch (Exception e) {
				setDateToToday();
				e.printStackTrace();
			}
		}
	}

	final void loadBallRooms() {
		new LoadRoomInfoThread(this).start();
	}

	// 用线索信息填充档期
	void applyClueInfo() {
		// Only non-empty clue fields overwrite the ballroom, so values already on it survive when
		// the clue lacks them. Both objects must exist, or nothing happens.
		if (clueInfo != null && ballRoom != null) {
			if (!TextUtils.isEmpty(clueInfo.uname)) {
				ballRoom.new_name = clueInfo.uname;
			}
			if (!TextUtils.isEmpty(clueInfo.uphone)) {
				ballRoom.uphone = clueInfo.uphone;
			}
			if (!TextUtils.isEmpty(clueInfo.amout)) {
				ballRoom.amout = clueInfo.amout;
			}
			if (!TextUtils.isEmpty(clueInfo.price)) {
				ballRoom.price = clueInfo.price;
			}
			if (!TextUtils.isEmpty(clueInfo.gname)) {
				ballRoom.gname = clueInfo.gname;
			}
			bindSchedule();
		}
	}

	/**
	 * Resets all three fields together, so a partly parsed date never survives.
	 */
	private void setDateToToday() {
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		dateText.setText(year + "年" + month + "月" + day + "日");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ball_room:			//  厅台
			// Tag 0 marks this popup as the ballroom choice; tag 1 below marks the period choice.
			v.setTag(0);
			showChoicePopup( v,  ballRoomNames);
			break;
		case R.id.tv_date:
			DatePicker datePicker = new DatePicker(this, 2);
			datePicker.showDialog(new DatePickedListener(this));
			datePicker.setYear(year);
			datePicker.setMonth(month);
			datePicker.setDay(day);
			
			break;
		case R.id.tv_noon:			//  中午/晚上
			v.setTag(1);
			showChoicePopup( v,  periodNames);
			break;
		case R.id.btn_call:		// 打电话
			// Calling requires exactly 11 characters in the phone field; any other length shows a
			// toast instead.
			if (phoneEdit.getText().toString().length() == 11) {
				CommonUtils.showCallDialog(this,phoneEdit.getEditableText().toString());
			} else {
				Toast.makeText(this, "请检查手机号是否正确!", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_marry:			//  婚
			setUseType(1);
			break;
		case R.id.tv_meeting: 			// 会
			setUseType(2);
			break;
		case R.id.tv_free:				//  空闲
			setStatus(0);
			break;
		case R.id.tv_booking:			// 预留
			setStatus(1);
			break;
		case R.id.tv_sure:			// 已确
			setStatus(2);
			break;

		case R.id.btn_save:			// 保存
			// An empty phone is accepted; only a non-empty one must pass isPhoneNumber.
			if (!TextUtils.isEmpty(phoneEdit.getText().toString()) &&  !CommonUtils.isPhoneNumber(phoneEdit.getText().toString())) {
				Toast.makeText(this, "请检查手机号是否正确!", Toast.LENGTH_SHORT).show();
				break;
			} 
			// A free slot clears all customer and fee fields, so they are null when saved. Booking
			// and sure copy the form fields into ballRoom.
			if (ballRoom.status == 0) {		// 空闲
				ballRoom.new_name = null;
				ballRoom.uphone = null;
				ballRoom.amout = null;
				ballRoom.price = null;
				ballRoom.site_price = null;
				ballRoom.service_price = null;
			} else {											// 预留 / 已确
				ballRoom.new_name = userNameEdit.getText().toString();
				ballRoom.amout = tableCountEdit.getText().toString();
				ballRoom.price = tablePriceEdit.getText().toString();
				ballRoom.site_price = groundFeeEdit.getText().toString();
				ballRoom.service_price = serviceFeeEdit.getText().toString();
			}
				if (progressDialog != null) {
					progressDialog.show();
				}

			new SaveRoomInfoThread(this).start();
			
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_schedule_detail);
		setTitleText("编辑档期");
		api = ApiClient.getInstance(this);
		gson = new Gson();
		progressDialog = new ProgressDialogManager(this);
		selectedDay = (CalendarDate) getIntent().getSerializableExtra(
				"SELECT_DAY");
		ballRoom = (BallRoom) getIntent().getSerializableExtra(
				"CURRENT_BALLROOM");
		clueInfo = (ClueItem) getIntent().getSerializableExtra("clue_item");
		 
		 // setCompoundDrawables draws with the drawable's own bounds, so both icons get bounds of
		 // their intrinsic size here. Without these bounds they would draw at zero size.
		 checkedDrawable = getResources().getDrawable(
				R.drawable.radiobutton_check);
		checkedDrawable.setBounds(0, 0, checkedDrawable.getIntrinsicWidth(),
				checkedDrawable.getIntrinsicHeight());
		uncheckedDrawable = getResources().getDrawable(R.drawable.radiobutton);
		uncheckedDrawable.setBounds(0, 0,
				uncheckedDrawable.getIntrinsicWidth(),
				uncheckedDrawable.getIntrinsicHeight());

		callButton = (Button) findViewById(R.id.btn_call);
		saveButton = (Button) findViewById(R.id.btn_save);
		userNameEdit = (EditText) findViewById(R.id.edt_user_name);
		 
		phoneEdit = (EditText) findViewById(R.id.edt_user_tel);
		ballRoomText = (TextView) findViewById(R.id.tv_ball_room);
		dateText = (TextView) findViewById(R.id.tv_date);
		noonText = (TextView) findViewById(R.id.tv_noon);
		marryText = (TextView) findViewById(R.id.tv_marry);
		meetingText = (TextView) findViewById(R.id.tv_meeting);
		freeText = (TextView) findViewById(R.id.tv_free);
		bookingText = (TextView) findViewById(R.id.tv_booking);
		sureText = (TextView) findViewById(R.id.tv_sure);
		logText = (TextView) findViewById(R.id.tv_log);
		
		RelativeLayout tableCountLayout = (RelativeLayout) findViewById(R.id.layout_table_num);
		tableCountEdit = (EditText) tableCountLayout
				.findViewById(R.id.edt_content);
		TextView unit = (TextView) tableCountLayout.findViewById(R.id.tv_unit);
		unit.setText("桌");
		tableCountEdit.setHint("桌数");

		RelativeLayout tablePriceLayout = (RelativeLayout) findViewById(R.id.layout_table_price);
		tablePriceEdit = (EditText) tablePriceLayout
				.findViewById(R.id.edt_content);
		tablePriceEdit.setHint("餐标");

		RelativeLayout groundFeeLayout = (RelativeLayout) findViewById(R.id.layout_ground_fee);
		groundFeeEdit = (EditText) groundFeeLayout
				.findViewById(R.id.edt_content);
		groundFeeEdit.setHint("场地费");

		RelativeLayout serviceFeeLayout = (RelativeLayout) findViewById(R.id.layout_service_fee);
		serviceFeeEdit = (EditText) serviceFeeLayout
				.findViewById(R.id.edt_content);
		serviceFeeEdit.setHint("服务费");

		ballRoomText.setOnClickListener(this);
		dateText.setOnClickListener(this);
		noonText.setOnClickListener(this);
		marryText.setOnClickListener(this);
		meetingText.setOnClickListener(this);
		freeText.setOnClickListener(this);
		bookingText.setOnClickListener(this);
		sureText.setOnClickListener(this);

		callButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		
		// The cached ballroom list is JSON in preferences. Parse errors are printed and ignored,
		// which leaves ballRooms and ballRoomNames unset. When the intent gave no ballroom, the
		// first cached one is used.
		if (!TextUtils.isEmpty(PreferenceHelper.getBallRoomList(this))) {
			try {
				ballRooms = gson.fromJson(PreferenceHelper.getBallRoomList(this), new ScheduleRoomListToken(this).getType());
				if (ballRooms != null && ballRooms.size() > 0) {
					ballRoomNames = new String[ballRooms.size()];
					for (int i = 0; i < ballRooms.size(); i ++) {
						ballRoomNames[i] = ballRooms.get(i).gname;
					}
					if (ballRoom == null) {
						ballRoom = ballRooms.get(0);
					}
					ballRoomText.setText(ballRoom.gname);
				} 
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} 
		
		// Without any ballroom, the ballroom selector is hidden and a blank BallRoom is edited, so
		// later code never meets null.
		if (ballRoom == null) {	
			ballRoomText.setVisibility(View.GONE);
			ballRoom = new BallRoom();
		}
		
		// A clue's gid overrides the ballroom id when present.
		if (clueInfo != null && !TextUtils.isEmpty(clueInfo.gid)) {
			ballRoom.gid = clueInfo.gid;
		}
		
		// A day passed in the intent takes priority over the clue's mtime, which in turn takes
		// priority over today.
		if (selectedDay != null) {
			// The month gets +1 to match the 1 to 12 month used elsewhere.
			year = selectedDay.get(Calendar.YEAR);
			month =  selectedDay.get(Calendar.MONTH) + 1;
			day = selectedDay.get(Calendar.DAY_OF_MONTH);
			
			dateText.setText(year + "年" + month + "月"
					+ day + "日");
		} else {
			if (clueInfo != null 	&&	!TextUtils.isEmpty(clueInfo.mtime) && ! "未定".equals(clueInfo.mtime)) {
					parseDate(clueInfo.mtime);
			} else {
				setDateToToday();
			}
			
		}
 
		// time is built as year-month-day without zero padding; for example, month 3 and day 7 end
		// in "-3-7".
		ballRoom.time = year + "-" + month + "-" + day;
		// non 1 is noon and 2 is evening. Any other value shows noon and is set to 1.
		if (ballRoom.non == 1) {
			noonText.setText(periodNames[0]);
		} else if (ballRoom.non == 2) {
			noonText.setText(periodNames[1]);
		} else {
			noonText.setText(periodNames[0]);
			ballRoom.non = 1;
		}
		
		ballRoom.sid = PreferenceHelper.getSid(this);
	 
		// These overwrite any use type and status that came from the intent or the cached list.
		ballRoom.touse = 1;
		ballRoom.status = 0;
		
		phoneEdit.addTextChangedListener(new PhoneNumberTextWatcher(this));
		refreshOverlay();
		loadBallRooms();
	}

}
