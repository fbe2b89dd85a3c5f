/*
 * Lists every row the repository's category query returns as a dua title with its category beneath
 * it, and lets the user open a dua or toggle its bookmark. onCreateView loads the rows through
 * getAllDuaCategory into the static allDuaArrayList and then builds AllduaAdapter. The adapter
 * reads the favourite file names once when it is built and again after each toggle. Tapping a row
 * sends its title and file name to DuaDetailViewActivity. Tapping the bookmark icon adds or
 * removes the favourite in the database, reloads the favourite list and redraws the rows.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A {@link Fragment} listing every dua, with a bookmark toggle per row.
 * Use the {@link AllDuaFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AllDuaFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_SECTION_NUMBER = "section_number";


    private OnFragmentInteractionListener mListener;
    ListView alldualistView;

    /**
     * Static, so one list is shared by every instance of this fragment. The adapter holds this
     * same list, so a row position from the ListView indexes straight into it.
     */
    static ArrayList<CategoryObject> allDuaArrayList;
    SQLiteDatabase duaDatabase;
    Repository repository;

    AllduaAdapter allduaAdapter;
    ArrayList<JSONObject> favDuaArray;

    /**
     * The section number goes into the arguments bundle through setArguments, so the framework
     * keeps it when it re-creates the fragment.
     */
    public static AllDuaFragment newInstance(int sectionNumber) {
        AllDuaFragment fragment = new AllDuaFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public AllDuaFragment() {
        // Required empty public constructor
    }

    public void PrepareData() {


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View inflatedview = inflater.inflate(R.layout.fragment_all_dua, container, false);
        alldualistView = (ListView) inflatedview.findViewById(R.id.alldulistView);
        // A new list is made each time the view is built, so coming back to this fragment does not
        // append the same rows a second time.
        allDuaArrayList = new ArrayList<>();
        repository = Repository.getInstance(getActivity());
        // This single handle is shared by the category query here and by the adapter for its
        // favourite reads, inserts and deletes.
        duaDatabase = repository.getWritableDatabase();
        // The list is filled before the adapter is attached, so the first layout already shows
        // every row.
        getAllDuaCategory();
        allduaAdapter = new AllduaAdapter(getActivity(), allDuaArrayList);

        alldualistView.setAdapter(allduaAdapter);
        alldualistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i maps one-to-one onto allDuaArrayList because the adapter renders that
                // list in order.
                CategoryObject categoryObject = allDuaArrayList.get(i);
                try {
                    String duaname = categoryObject.getDua_title();
                    String filename = categoryObject.getDua_file_name();
                    openDua(duaname, filename);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return inflatedview;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Redraws the rows so the bookmark icons match the favourite list the adapter currently
        // holds.
        allduaAdapter.notifyDataSetChanged();
    }

    /**
     * Copies columns 0 to 3 of each cursor row into category, sub-category, title and file name,
     * in that order. Every row is kept, even when several rows share a category. An empty cursor
     * leaves the list empty, and the cursor is closed in both cases.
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
                allDuaArrayList.add(categoryObject);

            }
        }
        cursor.close();

    }


    /**
     * DuaDetailViewActivity reads the "name" and "filename" extras under exactly these keys.
     */
    public void openDua(String duaname, String duafilename) {
        Intent duaIntent = new Intent(getActivity(), DuaDetailViewActivity.class);
        duaIntent.putExtra("name", duaname);
        duaIntent.putExtra("filename", duafilename);
        startActivity(duaIntent);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;

    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Binds the dua list to dua_cell rows. It keeps its own list of favourite file names, and
     * getView and the bookmark toggle both consult that list.
     */
    public class AllduaAdapter extends BaseAdapter {
        Context mContext;
        ArrayList<CategoryObject> DuaArray;
        ArrayList<String>FavouriteArrayList;
        CategoryObject categoryObject;
        SharedPreferences preferences;
        SharedPreferences.Editor editor;
        ViewHolder holder;
        int count;

        public AllduaAdapter(Context context, ArrayList<CategoryObject> objects) {
            mContext = context;
            DuaArray = objects;
            preferences = getActivity().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            editor = preferences.edit();
            FavouriteArrayList = new ArrayList<String>();
            // The favourites are loaded before the first getView so the bookmark icons are right
            // from the first draw.
            getAllFavourites();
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
            // Only a freshly inflated row creates its holder, sets the typefaces and attaches the
            // bookmark listener. A recycled row reuses the holder stored in its tag, so the
            // listener must not capture the position the row had when it was created.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.dua_cell, null);
                holder = new ViewHolder();
                holder.titleTxt = (TextView) view.findViewById(R.id.duaTitleTextView);
                holder.subTitleTxt = (TextView) view.findViewById(R.id.subTitleTextView);
                holder.bookmarkImgView = (ImageView) view.findViewById(R.id.bookmarkImageView);
                holder.titleTxt.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "j_saroja_roman.ttf"));
                holder.subTitleTxt.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "j_saroja_roman.ttf"));
                holder.bookmarkImgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Resolve the row position from the clicked view's list row
                        View vwParentRow = (View) view.getParent();
                        // The listener outlives recycling, so it finds the position at click time.
                        // The icon's parent is the row view, and the row's parent is the ListView.
                        // getPositionForView then maps that row to its current adapter position.
                        // This relies on the icon being a direct child of the row's root view.
                        ListView listView = (ListView) vwParentRow.getParent();
                        final int position = listView.getPositionForView(vwParentRow);

                        categoryObject = DuaArray.get(position);
                        addToFavourites(categoryObject.Category, categoryObject.SubCategory, categoryObject.Dua_title, categoryObject.Dua_file_name);

                    }
                });

                view.setTag(holder);


            } else {

                holder = (ViewHolder) view.getTag();


            }

            // Rebinding happens on every call, recycled or not. The subtitle shows the category
            // rather than the sub-category.
            categoryObject = DuaArray.get(i);
            holder.titleTxt.setText(categoryObject.getDua_title());
            holder.subTitleTxt.setText(categoryObject.getCategory());
            // The icon is chosen by looking up the row's file name in FavouriteArrayList, not by
            // querying the database.
            if (isFavourite(categoryObject.getDua_file_name())) {
                holder.bookmarkImgView.setImageResource(R.drawable.ic_bookmark_selected);
            } else {
                holder.bookmarkImgView.setImageResource(R.drawable.ic_bookmark_hover);
            }

            return view;
        }

        public class ViewHolder {
            TextView titleTxt;
            TextView subTitleTxt;
            ImageView bookmarkImgView;

        }

        /**
         * Toggles membership by file name. A file name not in the list is inserted and shows the
         * selected icon after the reload; one already in the list is deleted. The reload followed
         * by notifyDataSetChanged redraws every row. If an exception is thrown, it is printed and
         * the reload and redraw are skipped.
         */
        public void addToFavourites(String Category, String SubCategory, String duaTitle, String filename) {
            try {
                if(!isFavourite(filename)){
                    repository.addToFavourites(duaDatabase, Category, SubCategory,
                            duaTitle, filename);
                }
                else{
                    repository.removeFromFavourites(duaDatabase,filename);
                }
                getAllFavourites();
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Clears the list and refills it from column 3 of each favourites row, which is treated as
         * the file name. isFavourite consults only this list, so changes made to the table
         * elsewhere show up only after this runs again.
         */
        public void getAllFavourites() {

            FavouriteArrayList.clear();
            Cursor cursor = repository.getFavourites(duaDatabase);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String file_name = cursor.getString(3);
                    FavouriteArrayList.add(file_name);
                }
            }
            cursor.close();
        }

        /**
         * A linear contains check using String.equals, so the match is exact and case-sensitive.
         */
        public boolean isFavourite(String filename) {
            boolean status = FavouriteArrayList.contains(filename);
            return status;

        }
    }

}
