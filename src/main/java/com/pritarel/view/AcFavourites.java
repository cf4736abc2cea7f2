/*
 * Lists the greetings marked as favourite and lets the user share, copy, remove one or clear all
 * of them through a long-press menu. The list is fetched once from GreetingManager in onCreate,
 * and all changes go through the adapter. The favourites button in the shared header is hidden
 * while this screen is resumed.
 */
package com.pritarel.view;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lansano.greetings.tr.R;
import com.lansano.greetings.tr.dao.Greeting;
import com.pritarel.adapters.AdtFavourites;
import com.pritarel.model.db.GreetingManager;

import java.util.List;

public class AcFavourites extends AcAds {
    private ListView listView;
    private AdtFavourites adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_favourites);

        GreetingManager greetingManager = GreetingManager.instance();
        listView = (ListView) findViewById(R.id.lvFavourites);

        // Loaded only in onCreate, so changes made elsewhere show up only when the screen is
        // created again.
        List<Greeting> allFavourites = greetingManager.findAllFavourites();

        adapter = new AdtFavourites(this, R.layout.list_item_favourites, allFavourites);
        listView.setAdapter(adapter);

        registerForContextMenu(listView);
    }

    @Override
    public void onResume() {
        super.onResume();
        overridePendingTransition(0, 0);
        showFavouritesButton(false);
        setLogoWithoutArrow(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        showFavouritesButton(true);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.context_menu_favorites, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // info.position is the long-pressed row's index in the adapter, used by the share, copy
        // and remove items; clear ignores it.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        boolean result = false;
        switch (item.getItemId()) {
            case R.id.context_menu_share:
                // The shared text is the greeting body, a separator line and the external link,
                // the same format AcAds uses for a single greeting.
                share(getString(R.string.congratulations), adapter.getItem(info.position).getBody() + getString(R.string.line_separator) + getString(R.string.external_url));
                result = true;
                break;
            case R.id.context_menu_copy:
                copyToBuffer(adapter.getItem(info.position).getBody());
                result = true;
                break;
            case R.id.context_menu_remove:
                adapter.removeItem(info.position);
                result = true;
                break;
            case R.id.context_menu_clear:
                adapter.removeAll();
                result = true;
                break;
        }

        // Returns false for any other item, leaving it to the default handling.
        return result;
    }
}
