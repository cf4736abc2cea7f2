/*
 * Reads and stores greetings through the GreetingDao of the running AppManager's session.
 */
package com.pritarel.model.db;

import com.lansano.greetings.tr.dao.Greeting;
import com.lansano.greetings.tr.dao.GreetingDao;
import com.pritarel.AppManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GreetingManager {

    private static GreetingManager _instance;

    private GreetingManager() {
    }

    /**
     * Created on the first call with no locking; the instance holds no state, so each call looks
     * the DAO up anew.
     */
    public static GreetingManager instance() {
        if (_instance == null) {
            _instance = new GreetingManager();
        }
        return _instance;
    }

    /**
     * Looked up on every call rather than kept, so a manager always works on whatever session
     * AppManager holds at that moment.
     */
    private GreetingDao getDao() {
        return AppManager.instance().getDaoSession().getGreetingDao();
    }

    /**
     * Stores every greeting of a JSON array; a greeting with no is_favorite is not a favourite.
     */
    public void parseJson(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        List<Greeting> greetings = new ArrayList<Greeting>(array.length());
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            // id, subcategory_id and body are required, because getLong and getString throw
            // JSONException when one is missing; nothing from the array is stored then, since the
            // insert runs only after the loop.
            greetings.add(new Greeting(item.getLong("id"), item.getLong("subcategory_id"), item.getString("body"),
                    item.optBoolean("is_favorite", false)));
        }
        // One transaction for the whole batch; a row whose id already exists is replaced, so
        // importing the same array twice leaves the count unchanged.
        getDao().insertOrReplaceInTx(greetings);
    }

    public long countAllByCategory(long subcategoryId) {
        return getDao().queryBuilder().where(GreetingDao.Properties.Subcategory_id.eq(subcategoryId)).count();
    }

    public List<Greeting> findByCategory(Long subcategoryId) {
        return getDao().queryBuilder().where(GreetingDao.Properties.Subcategory_id.eq(subcategoryId))
                .orderAsc(GreetingDao.Properties.Id).list();
    }

    public List<Greeting> findAllFavourites() {
        return getDao().queryBuilder().where(GreetingDao.Properties.Is_favorite.eq(true))
                .orderAsc(GreetingDao.Properties.Id).list();
    }

    public void saveOrUpdate(Greeting greeting) {
        getDao().insertOrReplace(greeting);
    }
}
