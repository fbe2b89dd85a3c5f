/*
 * Lists the duas of one subcategory, whose name arrives as the "CategoryName" intent extra, and
 * opens a tapped dua in DuaDetailViewActivity. onCreate sets the window title and header text,
 * fills categoryObjectArrayList through getDuaInCategory, and then calls startListView.
 * startListView binds SubCategoryAdapter to that same list and sets the tap handler. Each row
 * shows only the dua title, in the j_saroja_roman font from assets.
 */
package com.elmetor.dua;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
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

public class SubCategoryListActivity extends Activity {

    String filename = "";
    String[] titleArray;
    SQLiteDatabase duaDatabase;
    Repository repository;
    ListView subCatelistView;
    TextView subtitleTxt;
    SubCategoryAdapter subCategoryAdapter;
    ArrayList<CategoryObject> categoryObjectArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category_list);


        // setStatusBarColor only exists from API 21, so older versions keep the default status bar
        // colour.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor("#004d40"));
        }

        subtitleTxt = (TextView) findViewById(R.id.subtitleTxt);

        categoryObjectArrayList = new ArrayList<CategoryObject>();

        repository = Repository.getInstance(this);
        duaDatabase = repository.getWritableDatabase();

        // If reading the extra, loading the font or the query throws, the trace is printed and the
        // list stays empty. The list view is still set up below.
        try {

            // The same name serves as the window title, the header text and the query key.
            String subCatName = getIntent().getStringExtra("CategoryName");
            setTitle(subCatName);
            subtitleTxt.setTypeface(Typeface.createFromAsset(getAssets(), "j_saroja_roman.ttf"));
            subtitleTxt.setText(subCatName);
            getDuaInCategory(subCatName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Set up outside the try, so the screen gets its list even when loading failed.
        subCatelistView = (ListView)findViewById(R.id.subCatelistView);
        startListView();
    }

    public void getDuaInCategory(String subCategory) {
        // Appends to the list without clearing it, so it is meant for the single call in onCreate.
        // On an empty cursor moveToNext returns false and nothing is added.
        Cursor duaCursor = repository.getAllDuaInCategory(duaDatabase, subCategory);

        String category = "";
        String subCategoryVal = "";
        String duaTitle = "";
        String duaFileName = "";

        while(duaCursor.moveToNext()) {
            CategoryObject listObj = new CategoryObject();


            // Columns are read by index as category, subcategory, title and file name, so the
            // query's column order must stay the same.
            category = duaCursor.getString(0);
            listObj.setCategory(category);

            subCategoryVal = duaCursor.getString(1);
            listObj.setSubCategory(subCategoryVal);

            duaTitle = duaCursor.getString(2);
            listObj.setDua_title(duaTitle);

            duaFileName = duaCursor.getString(3);
            listObj.setDua_file_name(duaFileName);

            categoryObjectArrayList.add(listObj);
        }
        duaCursor.close();
    }

    public void startListView() {
        // The list is already filled by this point, so the adapter needs no change notification.
        subCategoryAdapter = new SubCategoryAdapter(this, categoryObjectArrayList);
        subCatelistView.setAdapter(subCategoryAdapter);

        subCatelistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {

                // The position indexes the list directly, since the adapter is backed by the same
                // list and adds no rows.
                CategoryObject list_obj_for_stuff = categoryObjectArrayList.get(position);
                String filename = list_obj_for_stuff.getDua_file_name();
                String duaname = list_obj_for_stuff.getDua_title();
                openDua(duaname, filename);

            }
        });
    }

    /**
     * Sends the title and file name as the "name" and "filename" extras.
     */
    public void openDua(String duaname, String duafilename) {
        Intent detailIntent = new Intent(SubCategoryListActivity.this, DuaDetailViewActivity.class);
        detailIntent.putExtra("name", duaname);
        detailIntent.putExtra("filename", duafilename);
        startActivity(detailIntent);
    }

    public class SubCategoryAdapter extends BaseAdapter {

        /**
         * viewHolder and categoryObject are reassigned on every getView call, so they only refer
         * to the row bound most recently.
         */
        ViewHolder viewHolder;
        CategoryObject categoryObject;
        Context mContext;
        ArrayList<CategoryObject> categoryObjects;
        TextView subCatTitleTxt;

        public SubCategoryAdapter(Context context, ArrayList<CategoryObject> categoryArray) {
            mContext = context;
            categoryObjects = categoryArray;
        }

        @Override
        public int getCount() {
            return categoryObjects.size();
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        public class ViewHolder {
            TextView titleTxt;
        }


        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // Inflates a row and sets its font only when no recycled view is given; recycled views
            // get their holder back from the tag.
            if(convertView==null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView=inflater.inflate(R.layout.subcategory_cell, null);
                viewHolder = new ViewHolder();
                viewHolder.titleTxt=(TextView)convertView.findViewById(R.id.subCatTitleTxt);

                viewHolder.titleTxt.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "j_saroja_roman.ttf"));

                convertView.setTag(viewHolder);
            }
            else {
                viewHolder=(ViewHolder)convertView.getTag();
            }

            // The text is set on every call, because a recycled view still shows its previous
            // row's title.
            categoryObject = categoryObjects.get(i);

            viewHolder.titleTxt.setText(categoryObject.getDua_title());
            return convertView;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sub_category_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
