/*
 * Contact picker activity. select_type 0 returns one tapped contact, and 1 allows several plus a
 * confirm button; a missing extra gives -1, where taps do nothing. Contacts load on
 * ContactLoadThread and arrive through handler, which swaps phoneItems and refreshes adapter.
 */
package commons;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import base.BaseActivity;

import bean.PhoneItem;

import com.google.gson.Gson;

import java.util.ArrayList;

import xlk.hotel.helper.beijing.biz.R;

public class PhoneList extends BaseActivity {
    int selectType;

    PhoneListAdapter adapter;
    Gson gson = new Gson();
    ArrayList<PhoneItem> phoneItems = new ArrayList<PhoneItem>();
    ArrayList<PhoneItem> selectedItems = new ArrayList<PhoneItem>();
    String title = "选择联系人";
    /**
     * Built during construction on the main thread, so its messages run there.
     */
    Handler handler = new ContactLoadHandler(this);

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.common_list);
        selectType = getIntent().getIntExtra("select_type", -1);

        String newTitle = getIntent().getStringExtra("title");
        if (newTitle != null)
            title = newTitle;
        this.setTitleText(title);

        listView = (ListView) findViewById(R.id.wed_listView);
        adapter = new PhoneListAdapter(this, this);
        listView.setAdapter(adapter);
        if (selectType == 1)
            showMenuButton(new ConfirmClickListener(this));
        // The adapter is set before the thread starts, so the handler always finds it.
        refreshOverlay();
        new ContactLoadThread(this).start();
    }
}
