/*
 * Builds and reads the app's SQLite database through one shared helper per process. On first
 * creation it makes the dua and favourites tables. Then, for each dua from DataAdaper, it adds a
 * catalogue row and fills a table named after that dua's file name with its lines from duas.json.
 * Callers pass in a SQLiteDatabase opened from this helper, and each query orders by rowid, so
 * rows come back in insertion order. Favourites are plain copies of catalogue rows, added and
 * removed by file name.
 */
package com.elmetor.dua;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's one database: a "dua" table of every dua (category, subcategory, title, file name),
 * a "favourites" table with the same columns, and one table per file name holding that dua's
 * lines (text, status).
 */
public class Repository extends SQLiteOpenHelper {

    static final String[] DUA_COLUMNS = {"category", "subcategory", "title", "filename"};
    /**
     * Holds the single helper. It is package-visible so tests can reset it to null, which forces a
     * new helper on the next getInstance.
     */
    static Repository instance;
    Context mContext;

    public static synchronized Repository getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's, so the long-lived helper
            // does not hold on to an activity; synchronized makes racing first calls create just
            // one helper.
            instance = new Repository(context.getApplicationContext());
        }
        return instance;
    }

    private Repository(Context context) {
        // Opens file dua.db at version 1; onCreate runs only when that file holds no database yet.
        super(context, "dua.db", null, 1);
        mContext = context;
    }

    /**
     * The dua rows come from DataAdaper, the subcategory being the category name; each dua's
     * lines come from the duas.json asset, keyed by file name.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE dua (category TEXT, subcategory TEXT, title TEXT, filename TEXT)");
        db.execSQL("CREATE TABLE favourites (category TEXT, subcategory TEXT, title TEXT, filename TEXT)");
        try (InputStream in = mContext.getAssets().open("duas.json")) {
            // The \A delimiter matches only the start of input, so next() returns the whole asset
            // as one string.
            JSONObject allLines = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (JSONObject duaJsonObj : new DataAdaper().getAllDua()) {
                String filename = duaJsonObj.getString("filename");
                // Category and subcategory both get the catename value, so each stored subcategory
                // equals its category.
                insertDua(db, "dua", duaJsonObj.getString("catename"), duaJsonObj.getString("catename"),
                        duaJsonObj.getString("duaname"), filename);
                // The file name becomes a table name as it stands, so it must be a valid SQL
                // identifier and unique across duas; a repeated name makes CREATE TABLE fail.
                db.execSQL("CREATE TABLE " + filename + " (text TEXT, status TEXT)");
                // Each entry is an array of [text, status] pairs; a file name missing from the
                // asset throws JSONException.
                JSONArray lines = allLines.getJSONArray(filename);
                for (int i = 0; i < lines.length(); i++) {
                    ContentValues line = new ContentValues();
                    line.put("text", lines.getJSONArray(i).getString(0));
                    line.put("status", lines.getJSONArray(i).getString(1));
                    db.insert(filename, null, line);
                }
            }
        } catch (IOException | JSONException e) {
            // Any read or parse failure aborts onCreate, so opening the database fails and
            // SQLiteOpenHelper rolls back the partly filled tables.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    void insertDua(SQLiteDatabase db, String table, String category, String subCategory, String title, String fileName) {
        ContentValues row = new ContentValues();
        row.put("category", category);
        row.put("subcategory", subCategory);
        row.put("title", title);
        row.put("filename", fileName);
        db.insert(table, null, row);
    }

    public Cursor getAllCategory(SQLiteDatabase db) {
        return db.query("dua", DUA_COLUMNS, null, null, null, null, "rowid");
    }

    public Cursor getAllDuaInCategory(SQLiteDatabase db, String category) {
        return db.query("dua", DUA_COLUMNS, "category = ?", new String[]{category}, null, null, "rowid");
    }

    public Cursor getAllDuaFromTable(SQLiteDatabase db, String tableName) {
        return db.query(tableName, new String[]{"text", "status"}, null, null, null, null, "rowid");
    }

    public Cursor getFavourites(SQLiteDatabase db) {
        return db.query("favourites", DUA_COLUMNS, null, null, null, null, "rowid");
    }

    public void addToFavourites(SQLiteDatabase db, String category, String subCategory, String title, String fileName) {
        insertDua(db, "favourites", category, subCategory, title, fileName);
    }

    public void removeFromFavourites(SQLiteDatabase db, String fileName) {
        // Deletes every favourite row with that file name, so a dua bookmarked twice is removed in
        // one call.
        db.delete("favourites", "filename = ?", new String[]{fileName});
    }
}
