/*
 * Settings screen that stores a Malayalam on/off flag, a text size name and an Arabic font choice
 * in the private "MyPreferences" shared preferences. onCreateView finds the views, opens the
 * preferences with one editor, sets click handlers and builds two list dialogs, then calls
 * updateData to show the stored values. onStart calls updateData again. Every change sets a field
 * or the checkbox first and then calls syncData, which writes the current values back through the
 * shared editor.
 */
package com.elmetor.dua;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SettingsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SettingsFragment extends Fragment {
    private static final String ARG_SECTION_NUMBER = "section_number";


    LinearLayout malayalamLayout;
    LinearLayout fontSizeLayout;
    LinearLayout fontArabicLayout;
    LinearLayout deleteLayout;
    CheckBox checkBox;
    TextView fontTextView;
    TextView fontArabicTextView;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    AlertDialog.Builder builder, arabicFontBuilder;
    /**
     * Size names offered in the size dialog; the chosen name is stored as "fontSize".
     */
    String[] fontArray = {"xx-small", "x-small", "small", "medium", "large", "x-large", "xx-large"};
    /**
     * Parallel to arabicFontTitleArray: one index gives a font file and its display title, so
     * choosing entry 1 stores "Uthman Taha Naskh.otf" and shows "Uthman Taha Naskh". Both arrays
     * must keep the same length and order.
     */
    String[] arabicFontArray = {"Simplified Arabic-Bold.ttf", "Uthman Taha Naskh.otf", "Uthmani.ttf"};
    String[] arabicFontTitleArray = {"Simplified Arabic-Bold", "Uthman Taha Naskh", "Uthmani"};
    Boolean isMalayalam;
    /**
     * syncData skips empty values. updateData fills these with stored or default values inside
     * onCreateView, before any click can call syncData.
     */
    String fontSize = "", arabicFont = "", arabicFontTitle="";


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SettingsFragment.
     */
    public static SettingsFragment newInstance(int sectionNumber) {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public SettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);

        malayalamLayout = (LinearLayout) rootView.findViewById(R.id.malayalamLayout);
        fontSizeLayout = (LinearLayout) rootView.findViewById(R.id.fontSizeLayout);
        fontArabicLayout = (LinearLayout) rootView.findViewById(R.id.fontArabicLayout);
        deleteLayout = (LinearLayout) rootView.findViewById(R.id.deleteLayout);
        checkBox = (CheckBox) rootView.findViewById(R.id.fontcheckBox);
        fontTextView = (TextView) rootView.findViewById(R.id.fonttextView);
        fontArabicTextView = (TextView) rootView.findViewById(R.id.fontArabicTextView);

        // One editor is kept and reused for every write made by syncData.
        preferences = getActivity().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        editor = preferences.edit();

        malayalamLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row flips the checkbox, then saves the new state.
                checkBox.setChecked(!checkBox.isChecked());
                syncData();
            }
        });

        fontSizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chosefont();
            }
        });

        fontArabicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // arabicFontBuilder is assigned further down in this method, which works because a
                // click can only arrive after onCreateView has returned.
                arabicFontBuilder.show();
            }
        });



        builder = new AlertDialog.Builder(getActivity());
        // The dialog lists fontArray, so which is an index into it: picking the fifth item gives
        // which 4 and stores "large".
        builder.setTitle("Chose Font Size").setItems(fontArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fontSize = fontArray[which];
                Toast.makeText(getActivity(), fontSize + "Font Size Set", Toast.LENGTH_SHORT).show();
                // syncData reads fontSize, so the field must be set before this call.
                syncData();
                fontTextView.setText(fontSize);
            }
        });

        builder.create();

        arabicFontBuilder = new AlertDialog.Builder(getActivity());
        // The dialog shows titles, but the same index also picks the file name that gets stored.
        arabicFontBuilder.setTitle("Chose Arabic Font").setItems(arabicFontTitleArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                arabicFont = arabicFontArray[which];
                arabicFontTitle = arabicFontTitleArray[which];
                Toast.makeText(getActivity(), arabicFont + "Font Type Set", Toast.LENGTH_SHORT).show();
                syncData();
                fontArabicTextView.setText(arabicFontTitle);
            }
        });

        arabicFontBuilder.create();

        // Shows the stored values, or the defaults when nothing is stored yet.
        updateData();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the fields and views from preferences on every start, so the screen shows what
        // was last saved.
        updateData();
    }

    public void syncData() {

        // The flag is written on every call and the text values only when non-empty. commit writes
        // synchronously before returning.
        isMalayalam = checkBox.isChecked();
        if (!fontSize.equals("")) {
            editor.putString("fontSize", fontSize);
        }
        if (!arabicFont.equals("")) {
            editor.putString("arabicFont", arabicFont);
        }
        if(!arabicFontTitle.equals("")) {
            editor.putString("arabicFontTitle", arabicFontTitle);
        }
        editor.putBoolean("isMalayalam", isMalayalam);
        editor.commit();
    }

    public void updateData() {

        // On first run nothing is stored, so the screen shows "large", "Simplified Arabic-Bold"
        // and an unchecked box. The default file and title are entry 0 of the two parallel arrays.
        fontSize = preferences.getString("fontSize", "large");
        arabicFont = preferences.getString("arabicFont", "Simplified Arabic-Bold.ttf");
        arabicFontTitle = preferences.getString("arabicFontTitle", "Simplified Arabic-Bold");
        isMalayalam = preferences.getBoolean("isMalayalam", false);
        checkBox.setChecked(isMalayalam);
        fontTextView.setText(fontSize);
        fontArabicTextView.setText(arabicFontTitle);
    }

    public void chosefont() {
        // Shows the size dialog built in onCreateView; onCreateView has to run before this is
        // called.
        builder.show();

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
        public void onFragmentInteraction(Uri uri);
    }

}
