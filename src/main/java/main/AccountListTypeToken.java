/*
 * Gson type token that captures ArrayList<AccountItem> so a JSON array can be read into that typed
 * list, keeping a reference to its LoadAccountsThread.
 */
package main;

import bean.AccountItem;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class AccountListTypeToken extends TypeToken<ArrayList<AccountItem>> {
        final LoadAccountsThread thread;

        AccountListTypeToken(LoadAccountsThread thread) {
            this.thread = thread;
        }
}
