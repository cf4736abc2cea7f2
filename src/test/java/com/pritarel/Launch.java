package com.pritarel;

import android.app.Activity;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lansano.greetings.tr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric, its host here (run with mvn test -Dtest=Launch), and prints the
 * screen that the start reaches and the groups that its list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        Activity screen = AppStart.start();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.lvSubCategories);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            TextView row = (TextView) adapter.getGroupView(i, false, null, list).findViewById(android.R.id.text1);
            System.out.println("  " + row.getText());
        }
    }
}
