/*
 * Shows the greetings of one subcategory and opens a tapped greeting in AcViewGreeting. The
 * subcategory name and id arrive in a Bundle kept in AppManager's object storage under "BUNDLE".
 * Tapping a row adds the position to that same Bundle and stores it back before starting the
 * viewer. The first visible row is saved as a bookmark keyed by the subcategory name when the
 * screen pauses or is destroyed, and restored on each resume.
 */
package com.pritarel.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lansano.greetings.tr.R;
import com.lansano.greetings.tr.dao.Greeting;
import com.pritarel.AppManager;
import com.pritarel.adapters.AdtGreetings;
import com.pritarel.model.db.GreetingManager;
import com.pritarel.utils.UserPreferences;

import java.util.ArrayList;
import java.util.List;

public class AcGreetings extends AcAds {
    private List<Greeting> greetings = new ArrayList<Greeting>();
    private ListView listView;
    private GreetingManager greetingManager;
    private AdtGreetings adapter;
    private Bundle bundle;
    private Long subcategory;
    /**
     * Created at field initialization, before onCreate, with the activity as the context.
     */
    private UserPreferences userPreferences = new UserPreferences(this);
    private String subcategoryBookmark;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);

        setContentView(R.layout.ac_greetings);
        listView = (ListView) findViewById(R.id.lvGreetings);

        TextView greetingsDescription = (TextView) findViewById(R.id.greetingsDescription);

        bundle = (Bundle) AppManager.instance().getStoredObject("BUNDLE");

        // With no stored Bundle, subcategory stays null when loadGreetings queries by it.
        if (bundle != null) {
            greetingsDescription.setText(bundle.getString("SUB_CATEGORY_NAME"));
            subcategoryBookmark = bundle.getString("SUB_CATEGORY_NAME");
            subcategory = bundle.getLong("SUB_CATEGORY_ID");
        }

        loadGreetings();

        adapter = new AdtGreetings(this, R.layout.list_item_greetings, greetings);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                Intent intent = new Intent(getApplicationContext(), AcViewGreeting.class);
                getBundle(pos);
                startActivity(intent);
            }
        });

    }

    /**
     * Loads the greetings for the subcategory. If the lookup throws or returns an empty list, the
     * user is sent back to AcSubCategory and this screen finishes. The adapter is still built
     * afterwards with whatever greetings holds, an empty list if the lookup threw.
     */
    private void loadGreetings() {
        int size = 0;
        try {
            greetingManager = GreetingManager.instance();
            greetings = greetingManager.findByCategory(subcategory);
            size = greetings.size();
        } catch (Exception e) {
            e.printStackTrace();
            goHome();
            return;
        }
        if (size == 0) {
            goHome();
        }
    }

    private void goHome() {
        // Reuses the logo handler, which does not read its view argument, to return to
        // AcSubCategory with CLEAR_TOP.
        onLogoClickHandler(null);
        finish();
    }

    public Bundle getBundle(int pos) {
        // Changes the shared Bundle in place, so the position also stays in it for the next screen
        // that reads "BUNDLE".
        bundle.putInt("GREETING_POSITION", pos);
        AppManager.instance().addToStorage("BUNDLE", bundle);
        return bundle;
    }

    public void initListPositionByBookMark() {
        // A stored -1 leaves the list where it is. The selection is set once now and again in a
        // posted runnable, so it also holds after the list has handled the refreshed data.
        final int itemPosition = userPreferences.getIntPreference(subcategoryBookmark);
        if (itemPosition != -1) {
            listView.setSelection(itemPosition);
            adapter.notifyDataSetChanged();
            listView.clearFocus();
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.setSelection(itemPosition);
                }
            });
        }
    }

    public void saveListPositionForBookmark(int itemPosition) {
        userPreferences.setIntPreference(subcategoryBookmark, itemPosition);
    }


    @Override
    public void onResume() {
        super.onResume();
        initListPositionByBookMark();
        setLogoWithoutArrow(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        saveListPositionForBookmark(listView.getFirstVisiblePosition());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saved in onPause and onDestroy from the list's first visible row. The bookmark key is
        // the subcategory name, so two subcategories with the same name share one position.
        saveListPositionForBookmark(listView.getFirstVisiblePosition());
    }
}
