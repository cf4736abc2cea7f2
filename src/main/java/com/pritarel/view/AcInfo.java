package com.pritarel.view;

import android.os.Bundle;

import com.lansano.greetings.tr.R;

/**
 * The info screen that the options menu opens.
 */
public class AcInfo extends AcAds {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_info);
    }
}
