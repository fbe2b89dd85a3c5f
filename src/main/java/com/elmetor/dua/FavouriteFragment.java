/*
 * Shows the user's favourite duas in a list read from the Repository database, and lets the user
 * open one or remove it from favourites. onCreateView gets the shared Repository and a writable
 * database, fills favArrayList through getAllFavourites, and gives that same list object to
 * FavduaAdapter, so refilling it in place and notifying the adapter updates the screen. Tapping a
 * row starts DuaDetailViewActivity with the row's title and file name. Tapping a row's bookmark
 * image removes that file name from favourites and reloads the list.
 */
package com.elmetor.dua;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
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

/**
 * A simple {@link Fragment} subclass listing the favourite duas.
 * Use the {@link FavouriteFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FavouriteFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the section number.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";


    /**
     * Opened once in onCreateView and reused by every favourites query and removal.
     */
    SQLiteDatabase duaDatabase;
    FavduaAdapter favduaAdapter;
    Repository repository;
    /**
     * One list shared with the adapter; getAllFavourites clears and refills it rather than
     * replacing it, so the adapter keeps showing current rows.
     */
    ArrayList<CategoryObject> favArrayList;


    private ListView mListView;

    /**
     * Creates the fragment through the empty constructor and puts the section number in its
     * arguments bundle, which the framework keeps when it recreates the fragment.
     */
    public static FavouriteFragment newInstance(int sectionNumber) {
        FavouriteFragment fragment = new FavouriteFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public FavouriteFragment() {
        // Required empty public constructor
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen reloads the list from the database;
        // the adapter is created in onCreateView, which comes before onStart.
        favduaAdapter.reloadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_favourite_list, container, false);
        mListView = (ListView) rootView.findViewById(R.id.favListView);

        // The list and the database must exist before getAllFavourites runs, because it clears and
        // fills favArrayList using duaDatabase.
        favArrayList = new ArrayList<CategoryObject>();
        repository = Repository.getInstance(getActivity());
        duaDatabase = repository.getWritableDatabase();

        getAllFavourites();

        favduaAdapter = new FavduaAdapter(getActivity(), favArrayList);
        mListView.setAdapter(favduaAdapter);


        // The position indexes favArrayList directly, which holds because the adapter is backed by
        // that same list and adds no extra rows.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {

                CategoryObject list_obj_for_stuff = favArrayList.get(position);
                String filename = list_obj_for_stuff.getDua_file_name();
                String duaname = list_obj_for_stuff.getDua_title();
                openDua(duaname, filename);
            }
        });

        return rootView;
    }

    /**
     * Sends the title and file name as the "name" and "filename" extras.
     */
    public void openDua(String duaname, String duafilename) {
        Intent detailIntent = new Intent(getActivity(), DuaDetailViewActivity.class);
        detailIntent.putExtra("name", duaname);
        detailIntent.putExtra("filename", duafilename);
        startActivity(detailIntent);
    }


    //--Query Operations--//

    public void getAllFavourites() {
        // Clearing first means repeated calls, on every onStart and after every removal, never
        // duplicate rows: with three stored favourites the list holds three entries however often
        // this runs.
        favArrayList.clear();

        // Columns are read by index as category, subcategory, title and file name, so the query's
        // column order must stay the same.
        Cursor duaCursor = repository.getFavourites(duaDatabase);
        Log.d("", "Cursor data --" + duaCursor.getCount());


        // With zero rows the loop is skipped, the list stays empty after the clear, and the cursor
        // is still closed below.
        if (duaCursor.getCount() > 0) {
            String category = "";
            String subCategory = "";
            String duaTitle = "";
            String duaFileName = "";
            while (duaCursor.moveToNext()) {
                CategoryObject listObj = new CategoryObject();

                category = duaCursor.getString(0);
                listObj.setCategory(category);

                subCategory = duaCursor.getString(1);
                listObj.setSubCategory(subCategory);

                duaTitle = duaCursor.getString(2);
                listObj.setDua_title(duaTitle);

                duaFileName = duaCursor.getString(3);
                listObj.setDua_file_name(duaFileName);

                favArrayList.add(listObj);

            }
        }
        duaCursor.close();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Row count is the size of the shared favourites list.
     */
    public class FavduaAdapter extends BaseAdapter {

        Context mContext;
        /**
         * Same object as favArrayList, so refills done by getAllFavourites show up here.
         */
        ArrayList<CategoryObject> FavouriteArrayList;
        /**
         * Reassigned on every getView call, so it refers to the holder of the row bound most
         * recently.
         */
        ViewHolder holder;
        int count;

        public FavduaAdapter(Context context, ArrayList<CategoryObject> favoObjectArray) {
            mContext = context;
            FavouriteArrayList = favoObjectArray;
        }

        @Override
        public int getViewTypeCount() {
            return super.getViewTypeCount();
        }

        @Override
        public int getCount() {
            return FavouriteArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public class ViewHolder {
            TextView titleTxt, subTitleTxt;
            ImageView bookmarkImgView;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup vewGroup) {

            // A new row view is inflated and given its holder, fonts and bookmark listener only
            // once; recycled views get their holder back from the tag.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.dua_cell, null);
                holder = new ViewHolder();
                holder.titleTxt = (TextView) convertView.findViewById(R.id.duaTitleTextView);
                holder.subTitleTxt = (TextView) convertView.findViewById(R.id.subTitleTextView);
                holder.bookmarkImgView = (ImageView) convertView.findViewById(R.id.bookmarkImageView);

                holder.titleTxt.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "j_saroja_roman.ttf"));
                holder.subTitleTxt.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "j_saroja_roman.ttf"));


                holder.bookmarkImgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is set once per inflated view, but ListView reuses that
                        // view for other rows, so it finds the row's current position instead of
                        // capturing one: the image's parent is taken as the row view and its
                        // parent as the ListView. This needs the image to be a direct child of the
                        // row's root view.
                        final View parentRow = (View) v.getParent();
                        ListView listView = (ListView) parentRow.getParent();
                        final int position = listView.getPositionForView(parentRow);
                        CategoryObject cat_obj = FavouriteArrayList.get(position);
                        removeFavourites(cat_obj.Dua_file_name);

                    }
                });
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Fields are rebound on every call, because a recycled view still shows the text of
            // the row it held before.
            CategoryObject categoryObjectVal = FavouriteArrayList.get(position);
            holder.bookmarkImgView.setTag(position);

            holder.titleTxt.setText(categoryObjectVal.getDua_title());
            holder.subTitleTxt.setText(categoryObjectVal.getSubCategory());

            return convertView;
        }

        /**
         * Deletes by file name, then reloads. If the removal throws, the trace is printed and
         * reloadData is skipped, so the list keeps its old rows.
         */
        public void removeFavourites(String file_name) {
            try {
                repository.removeFromFavourites(duaDatabase, file_name);
                reloadData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //Reload list after doing DB query operations
        public void reloadData() {
            // The list is refilled before notifying, because notifying first would redraw the old
            // rows.
            getAllFavourites();
            this.notifyDataSetChanged();
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }

    public interface OnFragmentInteractionListener {
    }

}
