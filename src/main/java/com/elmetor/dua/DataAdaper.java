/*
 * Builds a fixed, in-memory catalogue of Malayalam titles grouped into fourteen categories, using
 * org.json objects, and flattens it into one entry per title. getAllCategoryDua creates, for each
 * category, an object holding a display name, a filename prefix, a count and a JSONArray of
 * titles, and returns them in a set order. getAllDua calls getAllCategoryDua and turns every title
 * into its own object, keyed by category name, a prefix-plus-index filename and the title text. No
 * state is kept between calls, so each call rebuilds every object from the literals.
 */
package com.elmetor.dua;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields; both methods build their results from string literals on every call, so callers
 * may change what they get back without affecting later calls.
 */
public class DataAdaper {
    /**
     * Builds fourteen category objects, each with the keys name, filename, count and titles, and
     * returns them in the order given by the array literal at the end. That position is the
     * category index shown in the Category N comments.
     */
    public JSONObject[] getAllCategoryDua() {
        String[] sleepArray = {"ഉറക്കശയ്യ പ്രാപിക്കുമ്പോള്\u200d", "ചീത്ത സ്വപ്\u200cനം ദര്\u200dശിച്ചാല്\u200d",
                "നല്ല സ്വപ്\u200cനം ദര്\u200dശിച്ചാല്\u200d", "ശുദ്ധിയില്\u200d കഴിഞ്ഞുകൂടുക", "കമഴ്\u200cന്ന്\u200c കിടക്കരുത്\u200c",
                "ഉറക്കത്തില്\u200d പേടിച്ചാല്\u200d", "ഉറക്കില്\u200d തിരിഞ്ഞ്\u200c കിടക്കുമ്പോള്\u200d", "രാത്രിയില്\u200d ഉറക്കമുണര്\u200dന്നാല്\u200d",
                "ഉറക്കില്\u200dനിന്ന്\u200c ഉണരുമ്പോള്\u200d"};
        // Builds the JSONArray from a List view of the string array, keeping the array's order. A
        // title's position here becomes the j index that getAllDua appends to the filename prefix.
        JSONArray msleep = new JSONArray(Arrays.asList(sleepArray));
        String[] bathroomArray = {"വിസര്\u200dജ്ജന സ്ഥലത്ത്\u200c പ്രവേശിക്കുമ്പോള്\u200d", "വിസര്\u200dജ്ജന സ്ഥലത്തുനിന്ന്\u200c ഇറങ്ങുമ്പോള്\u200d"};
        JSONArray mbathroom = new JSONArray(Arrays.asList(bathroomArray));
        String[] dressArray = {"വസ്\u200cത്രം ധരിക്കുമ്പോള്\u200d", "പുതുവസ്\u200cത്രം ധരിക്കുമ്പോള്\u200d", "പുതുവസ്\u200cത്രം ധരിച്ചയാളെ കാണുമ്പോള്\u200d"};
        JSONArray mdress = new JSONArray(Arrays.asList(dressArray));
        String[] foodArray = {"ഭക്ഷണം ലഭിച്ചാല്\u200d", "ഭക്ഷണം കഴിക്കുമ്പോള്\u200d", "തുടക്കത്തില്\u200d ബിസ്\u200cമി മറന്നാല്\u200d",
                "ഭക്ഷണം കഴിച്ചാല്\u200d", "ഭക്ഷണം നല്\u200dകിയവര്\u200dക്കുവേണ്ടി"};
        JSONArray mfood = new JSONArray(Arrays.asList(foodArray));
        String[] adhanArray = {"ബാങ്കുവിളി കേള്\u200dക്കുമ്പോള്\u200d"};
        JSONArray madhan = new JSONArray(Arrays.asList(adhanArray));
        String[] masjidArray = {"പള്ളിയിലേക്ക്\u200c പുറപ്പെട്ടാല്\u200d", "പള്ളിയില്\u200d പ്രവേശിക്കുമ്പോള്\u200d",
                "പള്ളിയില്\u200dനിന്ന്\u200c പുറപ്പെടുമ്പോള്\u200d"};
        JSONArray mmasjid = new JSONArray(Arrays.asList(masjidArray));
        String[] homeArray = {"വീട്ടില്\u200d പ്രവേശിക്കുമ്പോള്\u200d", "വീട്ടില്\u200dനിന്ന്\u200c പുറപ്പെടുമ്പോള്\u200d"};
        JSONArray mhome = new JSONArray(Arrays.asList(homeArray));
        String[] travelArray = {"വാഹനത്തിലേക്ക്\u200c കാലുവെച്ചാല്\u200d", "വാഹനത്തില്\u200d കയറിയിരുന്നാല്\u200d",
                "യാത്രയില്\u200dനിന്ന്\u200c മടങ്ങിയാല്\u200d", "യാത്ര കയറ്റത്തിലാകുമ്പോള്\u200d", "യാത്ര ഇറക്കത്തിലാകുമ്പോള്\u200d",
                "യാത്രയാക്കുന്നവന്\u200d യാത്രക്കാരനുവേണ്ടി", "യാത്രക്കാരന്\u200d യാത്രയാക്കുന്നവന്\u200c വേണ്ടി", "ഒരിടത്ത്\u200c ചെന്നിറങ്ങിയാല്\u200d"};
        JSONArray mtravel = new JSONArray(Arrays.asList(travelArray));
        String[] counselArray = {"മന്ത്രിക്കുവാന്\u200d"};
        JSONArray mcounsel = new JSONArray(Arrays.asList(counselArray));
        // This array holds 29 titles, the largest group. One title has a comma inside it, so it
        // must stay a single array element.
        String[] situationsArray = {"രോഗം കൊണ്ടോ മറ്റോ പരീക്ഷിക്കപ്പെട്ടവരെ", "കാണുമ്പോള്\u200d",
                "പ്രത്യുപകാരമായി", "കടം വാങ്ങിയത്\u200c തിരിച്ച്\u200c നല്\u200dകുമ്പോള്\u200d", "ആശ്ചര്യകരമായ വല്ലതും കാണുമ്പോള്\u200d",
                "സന്തോഷകരമായത്\u200c വന്നണഞ്ഞാല്\u200d", "കാര്\u200dമേഘം കണ്ടാല്\u200d", "മഴ പെയ്\u200cതാല്\u200d",
                "മഴ പെയ്യാതെ മഴക്കാറ്\u200c നീങ്ങിയാല്\u200d", "കാറ്റടിച്ചാല്\u200d", "നായ കുരക്കുമ്പോള്\u200d, കഴുത കരയുമ്പോള്\u200d",
                "കോഴി കൂവുമ്പോള്\u200d","പൈശാചിക തന്ത്രം ചെറുക്കുവാന്\u200d","കോപം വരുമ്പോള്\u200d","നമസ്\u200cകാരത്തില്\u200d വസ്\u200cവാസുണ്ടായാല്\u200d",
                "വിശ്വാസത്തില്\u200d വസ്\u200cവാസുണ്ടായാല്\u200d","സംയോഗവേളയില്\u200d","സദസ്സ്\u200c പിരിയുമ്പോള്\u200d","കോട്ടുവായിടുമ്പോള്\u200d",
                "തുമ്മിയാല്\u200d","മാസപ്പിറവി കാണുമ്പോള്\u200d","അങ്ങാടിയില്\u200d പ്രവേശിക്കുമ്പോള്\u200d","കടം വലക്കുമ്പോള്\u200d","അസ്വസ്ഥനാകുമ്പോള്\u200d"," ക്ലേശപ്പെടുമ്പോള്\u200d","മുസ്വീബത്ത്\u200c ഏല്\u200dക്കുമ്പോള്\u200d","സന്തതികള്\u200d മരണപ്പെടുമ്പോള്\u200d"
                ,"തഅ്\u200cസിയത്ത്\u200c (അനുശോചനം) നടത്തുവാന്\u200d","കാര്യങ്ങളില്\u200d ഉത്തമമായത്\u200c തേടുവാന്\u200d"};
        JSONArray msituations = new JSONArray(Arrays.asList(situationsArray));
        String[] wuduArray={"വുദ്വൂഇന്\u200c മുമ്പ്\u200c","വുദ്വൂഇന്\u200c ശേഷം"};
        JSONArray mwudu = new JSONArray(Arrays.asList(wuduArray));
        String[] salatArray={"പ്രാരംഭ പ്രാര്\u200dത്ഥനകള്\u200d","റുകൂഇല്\u200d","റുകൂഇല്\u200dനിന്ന്\u200c ഉയരുമ്പോള്\u200d","റുകൂഇന്\u200c ശേഷ-മുള്ള നിറു-ത്തത്തില്\u200d (ഇഅ്\u200cതിദാ-ലില്\u200d)","സുജൂദില്\u200d","സുജൂദുകള്\u200dക്കിടയിലുള്ള ഇരുത്തത്തില്\u200d","ക്വുര്\u200dആന്\u200d പാരായണത്തിന്റെ സുജൂദില്\u200d","തശ-ഹ്\u200cഹുദ്\u200c","സ്വലാത്ത്\u200c","സ്വലാത്തിന്\u200c ശേഷമുള്ള ദുആഉകള്\u200d"};
        JSONArray msalat = new JSONArray(Arrays.asList(salatArray));
        String[] morningArray = {"പ്രഭാത–പ്രദോഷങ്ങളിലെ ദിക്\u200cറുകള്\u200d","അധികരിപ്പിച്ച്\u200c ദുആ ചെയ്യുവാന്\u200d","ഇസ്\u200cമുല്\u200d അഅ്\u200cള്വം കൊണ്ടുള്ള ദുആ","യൂനുസ്\u200cൌ  ചെയ്\u200cതതായ ദുആ"};
        JSONArray mmorning = new JSONArray(Arrays.asList(morningArray));
        String[] quranArray={"വിശുദ്ധ ക്വുര്\u200dആനിലെ ദുആഉകള്\u200d"};
        JSONArray mquran = new JSONArray(Arrays.asList(quranArray));

//        Category 0
        JSONObject sleepobj = new JSONObject();
        // Every category uses the same pattern. A JSONException is printed and swallowed, so the
        // category object keeps only the keys put before the failure and is still placed in the
        // returned array.
        try {
            sleepobj.put("name", " ഉറങ്ങുപോഴും ഉറക്കം ഉണരുംബോഴും ");
            // The filename value is only a prefix. getAllDua appends each title's zero-based index
            // to it, turning sleep into sleep0 through sleep8.
            sleepobj.put("filename", "sleep");
            // For every category as written, count equals the length of its titles array, for
            // example 9 here and 9 sleep titles. getAllDua never reads count and walks
            // titles.length() instead. Adding or removing a title therefore changes the generated
            // entries, while count keeps its old value unless it is edited too.
            sleepobj.put("count", 9);
            sleepobj.put("titles", msleep);
        } catch (JSONException e) {
            e.printStackTrace();
        }

//        Category 1
        JSONObject bathroomobj = new JSONObject();
        try {
            bathroomobj.put("name", "വിസർജന മാര്യായാദ");
            bathroomobj.put("filename", "bathroom");
            bathroomobj.put("count", 2);
            bathroomobj.put("titles", mbathroom);
        } catch (JSONException e) {
            e.printStackTrace();
        }

//        Category 2
        JSONObject dressobj = new JSONObject();
        try {
            dressobj.put("name", "വസ്ത്രധാരണ മാര്യായാദ");
            dressobj.put("filename", "dress");
            dressobj.put("count", 3);
            dressobj.put("titles", mdress);
        } catch (JSONException e) {
            e.printStackTrace();
        }

//        Category 3
        JSONObject foodobj = new JSONObject();
        try {
            foodobj.put("name", "ഭക്ഷണ മാര്യായാദ");
            foodobj.put("filename", "food");
            foodobj.put("count", 5);
            foodobj.put("titles", mfood);
        } catch (JSONException e) {
            e.printStackTrace();
        }

//        Category 4
        JSONObject adhanobj = new JSONObject();
        try {
            adhanobj.put("name", "ബാങ്കുവിളി കേള്കുബോൾ");
            adhanobj.put("filename", "adhan");
            adhanobj.put("count", 1);
            adhanobj.put("titles", madhan);
        } catch (JSONException e) {
            e.printStackTrace();
        }

//        Category 5
        JSONObject masjidobj = new JSONObject();
        try {
            masjidobj.put("name", "പള്ളികളുമായി ബന്ധപെട്ട ദിക്റുകൾ");
            masjidobj.put("filename", "masjid");
            masjidobj.put("count", 3);
            masjidobj.put("titles", mmasjid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

//        Category 6
        JSONObject homeobj = new JSONObject();
        try {
            homeobj.put("name", "വീടുമായി ബന്ധപെട്ട ദിക്റുകൾ");
            homeobj.put("filename", "home");
            homeobj.put("count", 2);
            homeobj.put("titles", mhome);
        } catch (JSONException e) {
            e.printStackTrace();
        }

//        Category 7
        JSONObject travelobj = new JSONObject();
        try {
            travelobj.put("name", "യാത്രയുമായി ബന്ധപെട്ട ദിക്റുകൾ");
            travelobj.put("filename", "travel");
            travelobj.put("count", 8);
            travelobj.put("titles", mtravel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

//        Category 8
        JSONObject counselobj = new JSONObject();
        try {
            counselobj.put("name", "മന്ത്രിക്കുവാൻ");
            counselobj.put("filename", "counsel");
            counselobj.put("count", 1);
            counselobj.put("titles", mcounsel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

//        Category 9
        JSONObject situationsobj = new JSONObject();
        try {
            situationsobj.put("name", "വിവിധ സന്ദർ ഭങ്ങളിലെ ദിക്റുകൾ,ദുആകൾ");
            situationsobj.put("filename", "situations");
            // Matches the 29 elements of situationsArray. Together with the other counts, the
            // catalogue yields 80 titles in total.
            situationsobj.put("count", 29);
            situationsobj.put("titles", msituations);
        } catch (JSONException e) {
            e.printStackTrace();
        }

//        Category 10
        JSONObject wuduobj = new JSONObject();
        try {
            wuduobj.put("name", "വിളുവിലെ ദിക്റുകൾ");
            wuduobj.put("filename", "wudu");
            wuduobj.put("count", 2);
            wuduobj.put("titles", mwudu);
        } catch (JSONException e) {
            e.printStackTrace();
        }

//        Category 11
        JSONObject salatobj = new JSONObject();
        try {
            salatobj.put("name", "നമസ്കരത്തിലെ ദിക്റുകൾ,ദുആകൾ");
            salatobj.put("filename", "salat");
            salatobj.put("count", 10);
            salatobj.put("titles", msalat);
        } catch (JSONException e) {
            e.printStackTrace();
        }

//        Category 12
        JSONObject morningobj = new JSONObject();
        try {
            morningobj.put("name", "പ്രഭാത-പ്രദോഷങ്ങളിലെ ദിക്റുകൾ");
            morningobj.put("filename", "morning");
            morningobj.put("count", 4);
            morningobj.put("titles", mmorning);
        } catch (JSONException e) {
            e.printStackTrace();
        }

//        Category 13
        JSONObject quranobj = new JSONObject();
        try {
            quranobj.put("name", "വിശുദ്ധ ക്വർആനിലെ ദുആകൾ");
            quranobj.put("filename", "quran");
            quranobj.put("count", 1);
            quranobj.put("titles", mquran);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Array order decides the order of the flattened list that getAllDua returns. Reordering
        // or inserting a category shifts every later category's position, but not the index-based
        // filenames, which restart at 0 for each category.
        JSONObject[] allcategorys = {sleepobj, bathroomobj, dressobj, foodobj, adhanobj, masjidobj, homeobj, travelobj, counselobj, situationsobj,wuduobj,salatobj,morningobj,quranobj};
        return allcategorys;
    }

    /**
     * Flattens the catalogue into one object per title, in category order and then title order
     * within each category. With the current data it returns 80 objects, starting with the nine
     * sleep titles and ending with the single quran title.
     */
    public ArrayList<JSONObject> getAllDua() {
        JSONObject[] allcategory = getAllCategoryDua();
        ArrayList<JSONObject> allduaArray = new ArrayList<JSONObject>();
        // These three locals are declared outside the loop and reassigned inside the try for each
        // category before the inner loop reads them.
        String titleArray[] = null;
        String filename = "";
        String catename = "";
        for (int i = 0; i < allcategory.length; i++) {
            JSONObject cateobj = allcategory[i];
            try {
                // getString and getJSONArray throw JSONException when a key is missing or has the
                // wrong type. That exception lands in the catch below instead of ending the whole
                // loop.
                catename = cateobj.getString("name");
                filename = cateobj.getString("filename");
                JSONArray titles = cateobj.getJSONArray("titles");
                // Read each title directly; some titles contain commas
                titleArray = new String[titles.length()];
                for (int k = 0; k < titles.length(); k++) {
                    titleArray[k] = titles.getString(k);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Emits one entry per title of the current category. For a category with one title,
            // such as quran, only j = 0 runs.
            for (int j = 0; j < titleArray.length; j++) {
                try {
                    JSONObject duaJsonObj = new JSONObject();
                    duaJsonObj.put("catename", catename);
                    // Concatenation gives prefix plus zero-based index, for example travel with j
                    // = 7 gives travel7. The index restarts at 0 for each category, and the
                    // prefixes differ, so within the current data each generated filename is
                    // unique.
                    duaJsonObj.put("filename", filename+j);
                    // duaname holds the title text unchanged, including its zero-width characters.
                    // catename repeats the category display name on every entry, so the entries of
                    // one category share the same catename value.
                    duaJsonObj.put("duaname", titleArray[j]);
                    allduaArray.add(duaJsonObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns a new ArrayList built on this call. Callers may add to it or reorder it without
        // affecting later calls.
        return allduaArray;
    }

}
