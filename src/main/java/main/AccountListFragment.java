/*
 * Shows the accounts attached to the signed-in phone in a list, with a footer button for adding
 * one. Once the view exists, a LoadAccountsThread fetches the list off the main thread, writes
 * accountItems and posts a result code to the AccountListHandler held in handler, which binds the
 * adapter on its looper. Coming back from FindMyPsw with result code 2 or 3 and is_refresh set to
 * true starts the same load again.
 */
package main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import base.BaseFragment;

import bean.AccountItem;

import com.google.gson.Gson;

import control.LoadingView;

import java.util.ArrayList;

import update.ApiClient;

import xlk.hotel.helper.beijing.biz.R;

public final class AccountListFragment extends BaseFragment {
    AccountAdapter adapter;
    MainActivity activity;
    /**
     * Null until the first successful load; LoadAccountsThread writes it on its worker thread
     * before posting code 100, and the handler reads it only then.
     */
    ArrayList<AccountItem> accountItems = null;
    ApiClient api;
    public LoadingView dialog = null;
    Gson gson = new Gson();
    /**
     * The no-argument Handler constructor binds it to the looper of the thread that creates the
     * fragment; worker threads post their result codes here.
     */
    Handler handler = new AccountListHandler(this);
    ListView listView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a MainActivity for this cast; adapter and ApiClient are set up once
        // here, before any view exists.
        this.activity = (MainActivity) getActivity();
        this.adapter = new AccountAdapter(this.activity);
        this.api = ApiClient.getInstance(this.activity);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.account_frag_layout, container, false);
        this.listView = (ListView) rootView.findViewById(R.id.list_view);
        // The footer is as wide as the list and as tall as its content, and it stays below the
        // rows however many accounts load, including none.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        View view = View.inflate(this.activity, R.layout.account_item_bottom_btn, null);
        view.findViewById(R.id.add).setOnClickListener(new AddAccountClickListener(this));
        view.setLayoutParams(params);
        this.listView.addFooterView(view);
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // refreshOverlay runs before the load starts; AccountListHandler calls removeOverlay only
        // on a successful load (code 100).
        refreshOverlay();
        loadAccounts();
    }

    private void loadAccounts() {
        new LoadAccountsThread(this).start();
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 2 and 3 match the request codes used by ResetPswClickListener and
        // AddAccountClickListener; any other code, or is_refresh absent or false, leaves the list
        // as it is.
        if (resultCode == 3 || resultCode == 2) {
            if (data.getBooleanExtra("is_refresh", false)) {
                loadAccounts();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
