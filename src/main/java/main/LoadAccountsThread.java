/*
 * Fetches the accounts attached to the stored user phone on a worker thread, sending the phone as
 * primary_phone. On success it parses the list field into the fragment's accountItems before
 * sending 100, so the handler finds the list already filled; no response sends 200 and any other
 * type sends 301.
 */
package main;

import commons.CommonUtils;
import commons.Logger;
import commons.PreferenceHelper;

import java.util.HashMap;

final class LoadAccountsThread extends Thread {
    final AccountListFragment fragment;

    LoadAccountsThread(AccountListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        String phone = PreferenceHelper.getUserPhone(this.fragment.activity);
        HashMap map = new HashMap();
        map.put("primary_phone", phone);
        String json = this.fragment.gson.toJson(map);
        String result = this.fragment.api.getAttachPhoneList(json);
        Logger.info("tag_5", "jsonStr = " + json);
        Logger.info("tag_5", "result = " + result);
        if (result == null) {
            this.fragment.handler.sendEmptyMessage(200);
        } else if (CommonUtils.getJsonString(result, "type").equals("2")) {
            String listStr = CommonUtils.getJsonString(result, "list");
            this.fragment.accountItems = this.fragment.gson.fromJson(listStr, new AccountListTypeToken(this).getType());
            this.fragment.handler.sendEmptyMessage(100);
        } else {
            this.fragment.handler.sendEmptyMessage(301);
        }
    }
}
