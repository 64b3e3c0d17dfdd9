/*
 * Wraps the default SharedPreferences to store string lists as one joined string and Article lists
 * as lists of Gson JSON strings. putObjectList turns each article into JSON and hands the list to
 * putStringList, which joins it with a fixed separator. getObjectList reverses this by splitting
 * through getStringList and parsing each piece. Writes use apply, so they are committed
 * asynchronously.
 */
package era.soft.criclive.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;

import era.soft.criclive.model.Article;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PreferencesHelper {
    private SharedPreferences preferences;


    public PreferencesHelper(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

    }

    public ArrayList<String> getStringList(String key) {
        // Splits the stored text on the separator; an absent key yields an empty list. An item
        // that itself contains the separator comes back as extra pieces.
        return new ArrayList<String>(Arrays.asList(TextUtils.split(preferences.getString(key, ""), "‚‗‚")));
    }

    /**
     * Parses each stored piece back into an Article with a new Gson instance, keeping the stored
     * order.
     */
    public ArrayList<Article> getObjectList(String key, Class<Article> classObj) {
        Gson gson = new Gson();
        ArrayList<String> objStrings = getStringList(key);
        ArrayList<Article> arrayList = new ArrayList<>();
        for (String jObjString : objStrings) {
            Article value = gson.fromJson(jObjString, classObj);
            arrayList.add(value);
        }
        return arrayList;
    }

    public void putStringList(String key, ArrayList<String> stringList) {
        requireKey(key);
        String[] myStringList = stringList.toArray(new String[stringList.size()]);
        // Joins with the same separator that getStringList splits on, so the two must stay
        // identical.
        preferences.edit().putString(key, TextUtils.join("‚‗‚", myStringList)).apply();
    }

    public void putObjectList(String key, List<Article> objList) {
        requireKey(key);
        Gson gson = new Gson();
        ArrayList<String> jsonObjectsList = new ArrayList<>();
        for (Object object : objList) {
            String jsonString = gson.toJson(object);
            jsonObjectsList.add(jsonString);
        }
        putStringList(key, jsonObjectsList);
    }


    public void putBoolean(String key, boolean value) {
        requireKey(key);
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key,false);
    }

    /**
     * Throws NullPointerException for a null key before any write happens.
     */
    public void requireKey(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
    }
}
