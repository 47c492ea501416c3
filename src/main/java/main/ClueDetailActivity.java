/*
 * Shows one clue passed in through the launching intent, marks it read on first open, and
 * refreshes its schedule status from the server. onCreate reads the ClueItem extra, wires the
 * action buttons to listeners and calls loadClueDetail, which shows an overlay and starts a
 * DetailLoadThread. loadClueStatus makes a blocking ApiClient call, writes the reply into the
 * shared clue field and then reports through the handler with 100 for success or 200 for failure.
 * showClueInfo renders whatever the clue field currently holds, so it must run after the clue has
 * been filled in.
 */
package main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import base.BaseActivity;

import bean.ClueItem;

import com.google.gson.Gson;

import commons.Logger;

import control.CustomAlertDialog;
import control.ProgressDialogManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import update.ApiClient;

import xlk.hotel.helper.beijing.biz.R;

public class ClueDetailActivity extends BaseActivity {

    /**
     * Used only to turn the request parameter map into a JSON string in loadClueStatus.
     */
    Gson gson = new Gson();
    ClueItem clue;
    ApiClient dataManager;
    ProgressDialogManager dialogs;

    /**
     * Receives the 100 (loaded) and 200 (failed) messages sent by loadClueStatus.
     */
    Handler handler = new DetailHandler(this);

    /**
     * Builds a "label：value" line and colours the value part gray; fromIndex is the label length,
     * 3 for two-character labels plus the full-width colon and 5 for the four-character time
     * label. Example: price "300" gives "餐标：300元" (length 7), so the span covers 3 to 6 and
     * colours only "300".
     */
    private void setInfoText(int viewId) {
        TextView view = (TextView) findViewById(viewId);

        String text = "";
        int fromIndex = 3;
        // These defaults are the empty string's values; each recognised view id overwrites both
        // text and the span end.
        int toIndex = text.length();
        if (viewId == R.id.table_price) {
            // A missing price and a price of "0" are both shown as the fixed undecided
            // placeholder.
            if (TextUtils.isEmpty(clue.price) || "0".equals(clue.price)) {
                text = "餐标：未定";
                // For the placeholder the whole tail after the label is coloured, unlike the
                // priced case.
                toIndex = text.length();
            } else {
                text = "餐标：" + clue.price + "元";
                // leave the trailing unit uncoloured
                toIndex = text.length() - 1;
            }
            fromIndex = 3;
        } else if (viewId == R.id.table_num) {
            if (TextUtils.isEmpty(clue.amout) || "0".equals(clue.amout)) {
                text = "桌数：未定";
            } else {
                text = "桌数：" + clue.amout;
            }
            fromIndex = 3;
            toIndex = text.length();
        } else if (viewId == R.id.site) {
            if (!TextUtils.isEmpty(clue.gname)) {
                text = "场所：" + clue.gname;
            } else {
                text = "场所：未定";
            }
            fromIndex = 3;
            toIndex = text.length();
        } else if (viewId == R.id.phone) {
            // The phone number is appended as is; a null value turns into the word null through
            // string concatenation.
            text = "电话：" + clue.uphone;
            fromIndex = 3;
            toIndex = text.length();
        } else if (viewId == R.id.add_time) {
            text = "线索时间：" + clue.addtime;
            fromIndex = 5;
            toIndex = text.length();
        }

        SpannableString ss = new SpannableString(text);
        int color = getResources().getColor(R.color.text_gray_2);
        // SPAN_EXCLUSIVE_INCLUSIVE lets text later appended at the end pick up the same colour.
        ss.setSpan(new ForegroundColorSpan(color), fromIndex, toIndex,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        view.setText(ss);
    }

    /**
     * Remark text is set only when non-empty, so an empty remark leaves the layout's own text in
     * place; an empty last_msg hides the update time view entirely.
     */
    void showClueInfo() {
        TextView nameView = (TextView) findViewById(R.id.name);
        TextView remarkView = (TextView) findViewById(R.id.remark);
        TextView updateTimeView = (TextView) findViewById(R.id.update_time);
        nameView.setText(clue.uname);
        if (!TextUtils.isEmpty(clue.remark)) {
            remarkView.setText(clue.remark);
        }
        if (!TextUtils.isEmpty(clue.last_msg)) {
            updateTimeView.setText(clue.last_msg);
        } else {
            updateTimeView.setVisibility(View.GONE);
        }
        setInfoText(R.id.add_time);
        setInfoText(R.id.table_price);
        setInfoText(R.id.table_num);
        setInfoText(R.id.site);
        setInfoText(R.id.phone);
        setStatusText(R.id.time);
        setStatusText(R.id.schedule);
    }

    /**
     * Also reused from onActivityResult to reload after a child screen reports a change.
     */
    final void loadClueDetail() {
        refreshOverlay();
        new DetailLoadThread(this).start();
    }

    /**
     * Formats the wedding date or the schedule status in green at a fixed text size. For the
     * schedule, status 0, 1 and 2 map to three string resources; any other status hides the view
     * and leaves the text empty with a zero-length span. Example: status 1 gives "该档期当前 " (6
     * chars) plus the reserved string, and the span starts at index 5, so the space before the
     * status word is styled too.
     */
    private void setStatusText(int viewId) {
        TextView view = (TextView) findViewById(viewId);

        String text = "";

        int fromIndex = 0;
        int toIndex = text.length();
        if (viewId == R.id.time) {
            text = "婚期：" + clue.mtime;
            fromIndex = 3;
            toIndex = text.length();
        } else if (viewId == R.id.schedule) {
            // Zero means no status string was picked; Android resource ids are never 0.
            int statusId = 0;

            if (clue.status == 0) {
                statusId = R.string.clue_detail_free;
            } else if (clue.status == 1) {
                statusId = R.string.clue_detail_reserved;
            } else if (clue.status == 2) {
                statusId = R.string.clue_detail_booking;
            } else {
                view.setVisibility(View.GONE);
            }

            if (statusId != 0) {
                text = "该档期当前 " + getString(statusId);
                fromIndex = 5;
                toIndex = text.length();
            }
        }


        SpannableString ss = new SpannableString(text);
        int color = getResources().getColor(R.color.text_green);
        ss.setSpan(new ForegroundColorSpan(color), fromIndex, toIndex,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // getDimension returns pixels as a float, and the cast truncates any fraction.
        int textSize = (int) getResources().getDimension(R.dimen.ur_text_size_6);
        ss.setSpan(new AbsoluteSizeSpan(textSize), fromIndex, toIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.setText(ss);
    }

    /**
     * Asks for confirmation before the clue is marked invalid; both buttons receive the dialog so
     * their listeners can act on it.
     */
    void showInvalidDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setTitle(R.string.notice);
        dialog.setMessage(R.string.clue_detail_sure_clue_invalid);
        dialog.setCancelButton(getString(R.string.cancel), new DismissDialogListener(this, dialog));
        dialog.setOkButton(getString(R.string.ok), new MarkInvalidClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Sends xs_id, sid, gid and the wedding time as one JSON string and blocks until the reply
     * arrives. A null reply or unparsable JSON sends 200. Otherwise optInt and optString fill
     * missing keys with 0 and "", so a reply without status reads as status 0, the free state. The
     * clue fields are written before 100 is sent, so the handler sees the new values.
     */
    void loadClueStatus() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("xs_id", clue.xs_id);
        params.put("sid", clue.sid);
        params.put("gid", clue.gid);
        params.put("time", clue.mtime);
        String jsonStr = gson.toJson(params);
        Logger.log("tag_5", "jsonStr  = " + jsonStr);
        String result = dataManager.getScheduleIntentDetail(jsonStr);
        Logger.log("tag_5", "result  = " + result);
        if (result == null) {
            handler.sendEmptyMessage(200);
        } else {
            try {
                JSONObject object = new JSONObject(result);
                clue.status = object.optInt("status");
                clue.remark = object.optString("remark");
                clue.last_msg = object.optString("last_msg");
                handler.sendEmptyMessage(100);
            } catch (JSONException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(200);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without an Intent is ignored even for request 4, so a reload needs the child to
        // return data.
        if (data == null) {
            return;
        }

        // Request and result code 4 reload the clue; code 6 with isFinish true closes this screen
        // as well.
        if (requestCode == 4 && resultCode == 4) {
            loadClueDetail();
        } else if (requestCode == 6
                && resultCode == 6
                && data.getBooleanExtra("isFinish",
                false)) {
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.clue_detail_view);
        inflateContent(R.layout.clue_detail_layout);

        // The launching intent must carry a ClueItem under "clueItem"; the lines below dereference
        // it directly.
        clue = (ClueItem) getIntent().getSerializableExtra("clueItem");
        dataManager = ApiClient.getInstance(this);
        dialogs = new ProgressDialogManager(this);

        // The read flag is set locally before the updated clue is handed to ClueSender, so the
        // later checks see 1.
        if (clue.is_read == 0) {
            clue.is_read = 1;
            ClueSender.send(this, clue, null);
        }

        TextView remarkView = (TextView) findViewById(R.id.remark);
        View callPhoneView = findViewById(R.id.call_phone);
        View markBookingView = findViewById(R.id.btn_mark_booking);
        View uselessClueView = findViewById(R.id.btn_useless_clue);

        // INVISIBLE rather than GONE keeps the call button's space in the layout.
        if (TextUtils.isEmpty(clue.uphone)) {
            callPhoneView.setVisibility(View.INVISIBLE);
        }

        // Read states 2 and 3 hide the view button together with its divider line.
        if (clue.is_read == 2 || clue.is_read == 3) {
            findViewById(R.id.btn_view).setVisibility(View.GONE);
            findViewById(R.id.line_bottom).setVisibility(View.GONE);
        }

        remarkView.setOnClickListener(new RemarkClickListener(this));
        callPhoneView.setOnClickListener(new CallPhoneClickListener(this));
        markBookingView.setOnClickListener(new ScheduleClickListener(this));
        uselessClueView.setOnClickListener(new UselessClueClickListener(this));

        loadClueDetail();
    }
}
