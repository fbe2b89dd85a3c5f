/*
 * Shows the lines of one dua, read from the database table named by the "filename" extra with its
 * hyphens removed. Each line's typeface depends on its status, and the text size comes from the
 * "fontSize" preference. onCreate reads the preferences, maps the size name to a number and reads
 * the intent extras. It then opens the database and calls loadTableView, which fills duaObjects
 * and binds DuaDetailAdapter. A long press on a line hands its text to the system share action.
 */
package com.elmetor.dua;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class DuaDetailViewActivity extends Activity {

    String filename;
    String name;
    DuaDetailAdapter duaDetailAdapter;
    ListView duaDetailListView;

    SQLiteDatabase duaDatabase;
    SQLiteDatabase DuaDatabase;
    Repository repository;
    ArrayList<DuaObject> duaObjects;
    static String key_dua = "Dua";
    static String key_category = "Category";
    TextView titleTxt;
    String BisimilahirahmaniRaheem;


    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    String fontSize="";
    /**
     * Passed to TextView.setTextSize(float), which reads it as scaled pixels. The switch in
     * onCreate overwrites it.
     */
    int currentFontSize = 20;
    String malyalamFont = "j_saroja_roman.ttf";
    /**
     * Replaced in onCreate by the "arabicFont" preference; this literal is also that preference's
     * default.
     */
    String arabicFont = "Simplified Arabic-Bold.ttf";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dua_detail_view);
        Window window = this.getWindow();

        // change the status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.parseColor("#004d40"));
        }

        preferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        editor = preferences.edit();
        fontSize = preferences.getString("fontSize","large");
        arabicFont = preferences.getString("arabicFont","Simplified Arabic-Bold.ttf");

        // Maps the stored size name to a text size; "medium", for example, gives 16. Any
        // unrecognised value falls to the default of 20, the same as "large".
        switch (fontSize) {
            case "xx-small":
                currentFontSize = 10;
                break;
            case "x-small":
                currentFontSize =12;

                break;
            case "small":
                currentFontSize = 14;

                break;
            case "medium":
                currentFontSize = 16;

                break;
            case "large":
                currentFontSize = 20;

                break;
            case "x-large":
                currentFontSize = 24;
                break;
            case "xx-large":
                currentFontSize = 28;
                break;
            default:
                currentFontSize = 20;
                break;
        }


        // If the "filename" extra is missing, replace throws. The exception is caught and printed,
        // and filename stays null.
        try {
            Intent duadetailIntent = getIntent();
            name = duadetailIntent.getStringExtra("name");
            filename = duadetailIntent.getStringExtra("filename");
            // Removing hyphens turns the file name into the table name; "morning-dua" becomes
            // "morningdua".
            filename = filename.replace("-", "");
            setTitle(name);
        } catch (Exception e) {
            e.printStackTrace();
        }

        duaObjects = new ArrayList<DuaObject>();
        repository = Repository.getInstance(this);
        duaDatabase = repository.getWritableDatabase();

        // Runs last because getDuaFromTable needs repository and duaDatabase to be set already.
        loadTableView();
    }

    public void loadTableView() {

        duaDetailListView = (ListView) findViewById(R.id.duaDetailListView);
        titleTxt = (TextView) findViewById(R.id.titleTxt);
        titleTxt.setText(name);
        titleTxt.setTypeface(Typeface.createFromAsset(getAssets(), "j_saroja_roman.ttf"));

        // duaObjects is filled before the adapter wraps it, so the first layout shows every line.
        getDuaFromTable(filename);
        duaDetailAdapter = new DuaDetailAdapter(this, duaObjects);
        Log.d("", "dua adapter  -" + duaDetailAdapter + "lisView -" + duaDetailListView);
        duaDetailListView.setAdapter(duaDetailAdapter);

        duaDetailListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes duaObjects directly, since the adapter renders that list in
                // order.
                DuaObject duaObj = duaObjects.get(i);
                String dua = duaObj.getDua();
                shareDua(dua);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });

    }

    /**
     * Sends the text as a plain-text ACTION_SEND intent and lets the system resolve which app
     * receives it.
     */
    public void shareDua(String dua) {

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, dua);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dua_detail_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads column 0 as the text and column 1 as the status. Rows whose text is null are skipped.
     * An empty cursor leaves duaObjects empty, and the cursor is closed in every case.
     */
    public void getDuaFromTable(String tableName) {
        Cursor cursor = repository.getAllDuaFromTable(duaDatabase, tableName);

        if (cursor.getCount() > 0) {

            while (cursor.moveToNext()) {
                if (cursor.getString(0) != null) {
                    DuaObject duaObject = new DuaObject();
                    String dua = cursor.getString(0);
                    duaObject.setDua(dua);

                    String status = cursor.getString(1);
                    duaObject.setStatus(status);

                    duaObjects.add(duaObject);

                }

            }

        }

        cursor.close();

    }

    /**
     * Both typefaces are loaded from assets once, in the constructor. arabicFont must already hold
     * the preference value before the adapter is built, so a changed preference applies the next
     * time this activity is created.
     */
    public class DuaDetailAdapter extends BaseAdapter {
        Context mContext;
        ArrayList<DuaObject> duaObjects;
        ViewHolder holder;
        DuaObject duaObject;
        Typeface typefaceMalayalam;
        Typeface typefaceArabic;


        public DuaDetailAdapter(Context context,ArrayList<DuaObject> objects) {
            mContext = context;
            duaObjects = objects;
            typefaceMalayalam = Typeface.createFromAsset(mContext.getAssets(), malyalamFont);
            typefaceArabic = Typeface.createFromAsset(mContext.getAssets(), arabicFont);
        }

        @Override
        public int getCount() {
            return duaObjects.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.dua_detail_cell, null);
                holder = new ViewHolder();
                holder.titleTxt = (TextView) view.findViewById(R.id.detailtitletextView);
                // The size is set only when a row is inflated, because currentFontSize does not
                // change during the activity's lifetime.
                holder.titleTxt.setTextSize(currentFontSize);
                holder.titleTxt.setTypeface(typefaceMalayalam);



                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }
            duaObject = duaObjects.get(i);

            Log.d("", "object type -" + duaObject);
            try {

                // status "1" marks Malayalam text, anything else is Arabic
                if ("1".equals(duaObject.getStatus())) {
                    // The typeface is set on every bind because a recycled row still carries
                    // whatever typeface its previous line used.
                    holder.titleTxt.setTypeface(typefaceMalayalam);
                } else {
                    holder.titleTxt.setTypeface(typefaceArabic);
                }

                holder.titleTxt.setText(duaObject.getDua());

            } catch (Exception e) {
                e.printStackTrace();
            }

            return view;
        }
    }

    /**
     * Holds a row's views and is stored in the row's tag so a recycled row can skip findViewById.
     */
    public class ViewHolder {
        TextView titleTxt;
        TextView arabicTitleTxt;
    }
}
