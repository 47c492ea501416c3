/*
 * Main tabbed screen shown after login. onCreate finishes early if the inherited permitted flag is
 * false, or sends the user to LoginPage if no phone is stored. Otherwise it starts an update
 * check, builds the tab bar and sets tab visibility from the account level and type. The calendar,
 * clue and account fragments are created on first use and swapped in one transaction that hides
 * the other two. The "show_tab" extra chooses the tab both at launch and when a new intent
 * arrives.
 */
package main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseFragmentActivity;

import commons.PreferenceHelper;

import ui.datepicker.StartAppReporter;

import update.UpdateChecker;

import xlk.hotel.helper.beijing.biz.R;

public class MainActivity extends BaseFragmentActivity {

    private CalendarFragment mainFragment = null;

    private ClueFragment clueFragment = null;

    private AccountListFragment accountFragment = null;

    TabBarController tabBar;

    public UpdateChecker updateChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Constructed before super.onCreate, so it runs even when the screen then finishes early.
        new StartAppReporter(this);
        super.onCreate(savedInstanceState);
        if (!permitted) {
            finish();
            return;
        }

        if (TextUtils.isEmpty(PreferenceHelper.getUserPhone(this))) {
            Intent intent = new Intent(this, LoginPage.class);
            startActivity(intent);
            // Finishing here keeps the back button from returning to this screen from the login
            // page.
            finish();
            return;
        }

        updateChecker = new UpdateChecker(this);
        updateChecker.checkUpdate();

        tabBar = new TabBarController(this);

        LinearLayout contentView = (LinearLayout) findViewById(R.id.content_view);
        View mainView = View.inflate(this, R.layout.main_layout, null);
        contentView
                .addView(mainView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        hideBackIcon();
        disableClose();
        tabBar.bindTabViews();
        TextView logoutButton = tabBar.createLogoutButton();
        logoutButton.setOnClickListener(new LogoutClickListener(this));
        addMenuView(logoutButton);

        View bottomView = findViewById(R.id.bottom_view);
        View tab0 = bottomView.findViewById(R.id.tab_0);
        View tab1 = bottomView.findViewById(R.id.tab_1);
        View tab2 = bottomView.findViewById(R.id.tab_2);
        SharedPreferences sp = getSharedPreferences("preference_1", MODE_PRIVATE);
        // Level 0 hides the whole bottom bar; the account-type check runs only for nonzero levels,
        // and type 1 hides just the account tab and its divider.
        if (sp.getInt("level", 0) == 0) {
            // 隐藏底部栏
            bottomView.setVisibility(View.GONE);
        } else if (sp.getInt("account_type", 0) == 1) {
            // 隐藏账号管理栏目
            View tab2Line = bottomView.findViewById(R.id.tab_2_line);
            tab2.setVisibility(View.GONE);
            tab2Line.setVisibility(View.GONE);
        }

        tab0.setOnClickListener(new MainTabMainListener(this));
        tab1.setOnClickListener(new MainTabClueListener(this));
        tab2.setOnClickListener(new MainTabAccountListener(this));

        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);

        // Only a clue fragment that has already been created is reloaded.
        if (clueFragment != null) {
            clueFragment.loadClues();
        }
    }

    /**
     * A missing "show_tab" extra falls back to the calendar tab.
     */
    private void handleIntent(Intent intent) {
        if (intent.hasExtra("show_tab")) {
            showFragment(intent.getStringExtra("show_tab"));
        } else {
            showFragment("main");
        }
    }

    private static void hideFragment(FragmentTransaction ft, Fragment fragment) {
        if (fragment != null) {
            ft.hide(fragment);
        }
    }

    /**
     * The tab string doubles as the fragment tag. A fragment that exists but is not attached is
     * added again before it is shown. An unknown tab matches no branch and commits an empty
     * transaction. Example: "clue" creates ClueFragment if needed, hides the other two, shows it
     * and selects tab index 1.
     */
    public final void showFragment(String tab) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        if (tab.equals("main")) {
            if (mainFragment == null) {
                mainFragment = new CalendarFragment();
                ft.add(R.id.fragment_view, mainFragment, tab);
            } else if (!mainFragment.isAdded()) {
                ft.add(R.id.fragment_view, mainFragment, tab);
            }
            hideFragment(ft, clueFragment);
            hideFragment(ft, accountFragment);
            ft.show(mainFragment);
            tabBar.selectTab(0);

        } else if (tab.equals("clue")) {
            if (clueFragment == null) {
                clueFragment = new ClueFragment();
                ft.add(R.id.fragment_view, clueFragment, tab);
            } else if (!clueFragment.isAdded()) {
                ft.add(R.id.fragment_view, clueFragment, tab);
            }
            hideFragment(ft, mainFragment);
            hideFragment(ft, accountFragment);
            ft.show(clueFragment);
            tabBar.selectTab(1);

        } else if (tab.equals("account")) {
            if (accountFragment == null) {
                accountFragment = new AccountListFragment();
                ft.add(R.id.fragment_view, accountFragment, tab);
            } else if (!accountFragment.isAdded()) {
                ft.add(R.id.fragment_view, accountFragment, tab);
            }
            hideFragment(ft, mainFragment);
            hideFragment(ft, clueFragment);
            ft.show(accountFragment);
            tabBar.selectTab(2);
        }

        ft.commit();
    }

    /**
     * Writes nothing to the bundle, so the framework saves no fragment state for recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    public final AccountListFragment getAccountFragment() {
        return accountFragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reset to 0 in onResume; the first back press only shows a toast, and the second one does the
     * normal back action.
     */
    private int backPressCount = 0;

    @Override
    public void onBackPressed() {
        backPressCount++;
        if (backPressCount == 2) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, R.string.press_back_twice, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        backPressCount = 0;
    }
}
