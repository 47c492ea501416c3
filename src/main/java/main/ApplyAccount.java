/*
 * Shows the account application layout inside the base activity's content area and sends clicks on
 * the phone view to a DialClickListener bound to this activity.
 */
package main;

import android.os.Bundle;

import base.BaseActivity;

import xlk.hotel.helper.beijing.biz.R;

public class ApplyAccount extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.apply_account);
        findViewById(R.id.phone).setOnClickListener(new DialClickListener(this));
    }
}
