/*
 * Reads and stores subcategories through the SubcategoryDao of the running AppManager's session.
 */
package com.pritarel.model.db;

import com.lansano.greetings.tr.dao.Subcategory;
import com.lansano.greetings.tr.dao.SubcategoryDao;
import com.pritarel.AppManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SubcategoryManager {

    private static SubcategoryManager _instance;

    private SubcategoryManager() {
    }

    public static SubcategoryManager instance() {
        if (_instance == null) {
            _instance = new SubcategoryManager();
        }
        return _instance;
    }

    private SubcategoryDao getDao() {
        return AppManager.instance().getDaoSession().getSubcategoryDao();
    }

    /**
     * Stores every subcategory of a JSON array; a group with no children has no child fields.
     */
    public void parseJson(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        List<Subcategory> subcategories = new ArrayList<Subcategory>(array.length());
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            subcategories.add(new Subcategory(item.getLong("id"), item.getLong("subcategory_id"),
                    item.getLong("group_id"), item.getString("group_name"),
                    item.isNull("child_id") ? null : item.getLong("child_id"),
                    item.isNull("child_name") ? null : item.getString("child_name")));
        }
        getDao().insertOrReplaceInTx(subcategories);
    }

    /**
     * All subcategories, by group and then by child.
     */
    public List<Subcategory> findAll() {
        return getDao().queryBuilder()
                .orderAsc(SubcategoryDao.Properties.Group_id, SubcategoryDao.Properties.Child_id).list();
    }
}
