/*
 * Shows one grid cell per distinct category, each with an icon picked by the cell's position, and
 * opens SubCategoryListActivity for the tapped category. onCreateView reads the isMalayalam
 * preference and loads the rows from the repository's category query. It keeps only the first row
 * of each category in the static categoryObjects list and binds that list to CategoryAdapter. The
 * size of each cell is worked out from the grid width every time a cell is bound.
 */
package com.elmetor.dua;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A {@link Fragment} showing the dua categories in a grid.
 * Use the {@link CategoryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CategoryFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_SECTION_NUMBER = "section_number";

    GridView categoryGridView;
    /**
     * Static and shared by every instance of this fragment. onCreateView replaces it before
     * loading, and the click listener indexes it by grid position.
     */
    static ArrayList<CategoryObject> categoryObjects;
    Repository repository;
    SQLiteDatabase duaDatabase;
    CategoryAdapter categoryAdapter;
    DataAdaper dataAdaper;
    CategoryObject selectCategoryObject;

    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    Boolean isMalayalam;



    /**
     * Icons are indexed by grid position, so cell i shows cateicon_i. The array holds 18 entries.
     * Because positions follow the order in which each category first appears in the cursor, that
     * order decides which icon a category gets.
     */
    static final int[] catIconArray = new int[]{
            R.drawable.cateicon_0,
            R.drawable.cateicon_1,
            R.drawable.cateicon_2,
            R.drawable.cateicon_3,
            R.drawable.cateicon_4,
            R.drawable.cateicon_5,
            R.drawable.cateicon_6,
            R.drawable.cateicon_7,
            R.drawable.cateicon_8,
            R.drawable.cateicon_9,
            R.drawable.cateicon_10,
            R.drawable.cateicon_11,
            R.drawable.cateicon_12,
            R.drawable.cateicon_13,
            R.drawable.cateicon_14,
            R.drawable.cateicon_15,
            R.drawable.cateicon_16,
            R.drawable.cateicon_17,


    };

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment CategoryFragment.
     */
    public static CategoryFragment newInstance(int sectionNumber) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public CategoryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.fragment_category, container, false);
        categoryGridView = (GridView) inflatedView.findViewById(R.id.CategoryGridView);

        preferences = getActivity().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        editor = preferences.edit();
        // Defaults to false when the preference has never been written.
        isMalayalam = preferences.getBoolean("isMalayalam", false);


        // A fresh list per view creation keeps the deduplicated categories from piling up across
        // visits.
        categoryObjects = new ArrayList<CategoryObject>();
        repository = Repository.getInstance(getActivity());
        duaDatabase = repository.getWritableDatabase();
        getAllDuaCategory();
        categoryAdapter = new CategoryAdapter(getActivity(), categoryObjects);

        categoryGridView.setAdapter(categoryAdapter);
        dataAdaper = new DataAdaper();
        categoryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The whole row is kept in selectCategoryObject, but only its category name is
                // passed on.
                selectCategoryObject = categoryObjects.get(i);
                openCategory(selectCategoryObject.getCategory());

            }
        });
        return inflatedView;
    }


    /**
     * Reads the same four columns as the all-dua list but keeps only the first row of each
     * category, in cursor order. For example, rows with categories A, A, B yield two cells: A from
     * its first row, then B.
     */
    public void getAllDuaCategory() {
        Cursor cursor = repository.getAllCategory(duaDatabase);
        Log.d("", "Cursor data --" + cursor.getCount());
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                CategoryObject categoryObject = new CategoryObject();
                String category = cursor.getString(0);
                categoryObject.setCategory(category);
                String subCategorySt = cursor.getString(1);
                categoryObject.setSubCategory(subCategorySt);
                String duatitle = cursor.getString(2);
                categoryObject.setDua_title(duatitle);
                String filename = cursor.getString(3);
                categoryObject.setDua_file_name(filename);
                // keep only the first row of each category
                if (!isCategoryAdded(category)) {
                    categoryObjects.add(categoryObject);
                }

            }
        }
        cursor.close();

    }

    /**
     * A linear scan with an exact, case-sensitive equals. Each incoming row scans all categories
     * kept so far, so loading n rows costs up to n times the number of distinct categories.
     */
    public Boolean isCategoryAdded(String category) {
        Boolean status = false;
        for (int i = 0; i < categoryObjects.size(); i++) {
            CategoryObject categoryObj = categoryObjects.get(i);
            if (categoryObj.getCategory().equals(category)) {
                status = true;
                break;
            }
        }
        return status;

    }

    public void setAllSelected(String filename) {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void updatedata() {

    }

    /**
     * SubCategoryListActivity receives the name under the "CategoryName" extra. Any exception from
     * building or starting the intent is printed, and nothing opens.
     */
    public void openCategory(String categoryName) {
        try {
            Intent subCategoryIntent = new Intent(getActivity(), SubCategoryListActivity.class);
            subCategoryIntent.putExtra("CategoryName", categoryName);
            startActivity(subCategoryIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Renders each kept category as a square-ish category_cell, with the title in the bundled
     * typeface and the icon chosen by position.
     */
    public class CategoryAdapter extends BaseAdapter {
        Context mContext;
        ArrayList<CategoryObject> DuaArray;

        ViewHolder holder;


        public CategoryAdapter(Context context, ArrayList<CategoryObject> objects) {
            mContext = context;
            DuaArray = objects;
        }

        @Override
        public int getCount() {
            return DuaArray.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public int getViewTypeCount() {
            return super.getViewTypeCount();
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // two columns: each cell is half the grid width minus padding
            GridView grid = (GridView) viewGroup;
            // For a grid 720 pixels wide, size is 720 / 2 - 20 = 340, so each cell becomes 340
            // wide and 380 tall.
            int size = grid.getWidth() / 2 - 20;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.category_cell, null);
                holder = new ViewHolder();
                holder.titleTxt = (TextView) view.findViewById(R.id.titleTextView);
                holder.titleTxt.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "j_saroja_roman.ttf"));
                holder.imageView = (ImageView) view.findViewById(R.id.iconImageView);

                view.setTag(holder);


            } else {

                holder = (ViewHolder) view.getTag();

            }
            // The layout params are set on every bind, recycled cells included, so a cell always
            // follows the grid's current width.
            view.setLayoutParams(new AbsListView.LayoutParams(size, size + 40));
            final CategoryObject categoryObject = DuaArray.get(i);
            holder.titleTxt.setText(categoryObject.Category);


            // The icon depends only on position i, not on the category text.
            int res = catIconArray[i];
            holder.imageView.setImageResource(res);
            return view;
        }

        public class ViewHolder {
            TextView titleTxt;
            ImageView imageView;

        }
    }

}
