/*
 * Drives the app end to end under Robolectric: it builds activities, clicks buttons and list rows,
 * and checks fragments, list counts, started intents, stored preferences and favourite rows. The
 * helpers share one pattern: act on a view, run pending main-looper work where a fragment
 * transaction or redraw is involved, then read back the result. Tests write directly to the
 * database through the Repository singleton to set up data. The @After hook resets that singleton,
 * so each test's helper opens its own fresh database.
 */
package com.elmetor.dua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DuaAppTest {

    /**
     * The category name as stored, with its surrounding spaces; it is both the category extra and
     * the subcategory shown for a favourite.
     */
    static final String SLEEP = " ഉറങ്ങുപോഴും ഉറക്കം ഉണരുംബോഴും ";

    @After
    public void clearRepository() {
        // Robolectric keeps statics between tests but gives each a new database file.
        Repository.instance = null;
    }

    /**
     * setup() runs the activity through create, start and resume, so the first CategoryFragment is
     * already in the container.
     */
    MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    Fragment show(MainActivity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        // A replace is committed asynchronously; idling the main looper applies it before the
        // container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    Intent clickRow(Activity activity, int listId, int position) {
        AdapterView<?> list = activity.findViewById(listId);
        // Clicks the laid-out child at that index, so position must be one of the rows currently
        // drawn; the shadow then records the intent the click started.
        list.performItemClick(list.getChildAt(position), position, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    DuaDetailViewActivity detail(String name, String filename) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DuaDetailViewActivity.class)
                .putExtra("name", name).putExtra("filename", filename);
        return Robolectric.buildActivity(DuaDetailViewActivity.class, intent).setup().get();
    }

    SharedPreferences preferences() {
        // Mode 0 is MODE_PRIVATE; the name must match the one the app writes so tests read and
        // seed the same preferences.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPreferences", 0);
    }

    ImageView bookmark(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        // Reads the bookmark icon of the row now at that position; callers fetch it again after
        // each click because a refreshed list may draw new row views.
        return list.getChildAt(position).findViewById(R.id.bookmarkImageView);
    }

    Cursor favourites() {
        Repository repository = Repository.getInstance(RuntimeEnvironment.getApplication());
        return repository.getFavourites(repository.getWritableDatabase());
    }

    int shownImage(ImageView imageView) {
        // Returns the drawable resource the icon was built from, so the bookmark state can be
        // compared by resource id.
        return shadowOf(imageView.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startsOnCategoriesAndButtonsShowEachSection() {
        MainActivity activity = main();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CategoryFragment);
        assertTrue(show(activity, R.id.allDuaButton) instanceof AllDuaFragment);
        assertTrue(show(activity, R.id.favouritesButton) instanceof FavouriteFragment);
        assertTrue(show(activity, R.id.settingsButton) instanceof SettingsFragment);
        assertTrue(show(activity, R.id.categoriesButton) instanceof CategoryFragment);
    }

    @Test
    public void gridShowsEachCategoryOnceAndOpensIt() throws Exception {
        MainActivity activity = main();
        // The grid holds 14 categories, one cell each, although the catalogue has one row per dua.
        assertEquals(14, ((AdapterView<?>) activity.findViewById(R.id.CategoryGridView)).getCount());
        Intent next = clickRow(activity, R.id.CategoryGridView, 1);
        assertEquals(SubCategoryListActivity.class.getName(), next.getComponent().getClassName());
        // The extra carries the name at index 1 of DataAdaper's category list, matching the
        // clicked cell at position 1.
        assertEquals(new DataAdaper().getAllCategoryDua()[1].getString("name"), next.getStringExtra("CategoryName"));
    }

    @Test
    public void categoryListsItsTitlesAndOpensOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubCategoryListActivity.class)
                .putExtra("CategoryName", SLEEP);
        Activity activity = Robolectric.buildActivity(SubCategoryListActivity.class, intent).setup().get();
        // The sleep category has 9 duas; row 1 opens the dua stored with file name sleep1 and its
        // title.
        assertEquals(9, ((AdapterView<?>) activity.findViewById(R.id.subCatelistView)).getCount());
        Intent next = clickRow(activity, R.id.subCatelistView, 1);
        assertEquals(DuaDetailViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("sleep1", next.getStringExtra("filename"));
        assertEquals("ചീത്ത സ്വപ്\u200cനം ദര്\u200dശിച്ചാല്\u200d", next.getStringExtra("name"));
    }

    @Test
    public void categoryMissingFromIntentLeavesListEmpty() {
        // Built with no intent extras, so the category is null; the list must stay empty and the
        // activity must keep running.
        Activity activity = Robolectric.buildActivity(SubCategoryListActivity.class).setup().get();
        assertEquals(0, ((AdapterView<?>) activity.findViewById(R.id.subCatelistView)).getCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void detailShowsLinesInTheirFontsAndStoredSize() {
        // Seeds the size and Arabic font choices before the detail screen reads them on creation.
        preferences().edit().putString("fontSize", "x-large").putString("arabicFont", "Uthmani.ttf").commit();
        SQLiteDatabase db = Repository.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Adds a row with null text and a row with text after to sleep0. The screen then opens
        // with file name sleep-0 and is expected to show three lines, the first being the Arabic
        // one.
        db.execSQL("INSERT INTO sleep0 (text, status) VALUES (?, ?), (?, ?)", new Object[]{null, "1", "after", "1"});
        DuaDetailViewActivity activity = detail("title", "sleep-0");
        assertEquals("title", ((TextView) activity.findViewById(R.id.titleTxt)).getText().toString());
        assertEquals("Uthmani.ttf", activity.arabicFont);
        ListView list = activity.findViewById(R.id.duaDetailListView);
        assertEquals(3, list.getCount());
        TextView arabic = (TextView) list.getChildAt(0);
        TextView malayalam = (TextView) list.getChildAt(1);
        assertEquals("بِاسْمِكَ اللَّهُمَّ أَمُوتُ وَأَحْيَا", arabic.getText().toString());
        // Row 0 must use the Arabic typeface and row 1 the Malayalam one, both being instances
        // held by the adapter.
        assertSame(activity.duaDetailAdapter.typefaceArabic, arabic.getTypeface());
        assertSame(activity.duaDetailAdapter.typefaceMalayalam, malayalam.getTypeface());
        // The stored x-large size is expected to give a text size of 24, against 20 for the
        // default checked in the last test.
        assertEquals(24f, malayalam.getTextSize(), 0.01f);
    }

    @Test
    public void longPressSharesTheLine() {
        DuaDetailViewActivity activity = detail("title", "sleep0");
        TextView line = (TextView) ((ListView) activity.findViewById(R.id.duaDetailListView)).getChildAt(1);
        line.performLongClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        // Long-pressing a line sends its own text as a plain-text share.
        assertEquals(line.getText().toString(), sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void allDuasListsEveryDuaAndOpensOne() {
        MainActivity activity = main();
        show(activity, R.id.allDuaButton);
        // Every dua is listed, 80 in rowid order, so row 2 is the third inserted dua, sleep2.
        assertEquals(80, ((AdapterView<?>) activity.findViewById(R.id.alldulistView)).getCount());
        Intent next = clickRow(activity, R.id.alldulistView, 2);
        assertEquals(DuaDetailViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("sleep2", next.getStringExtra("filename"));
    }

    @Test
    public void bookmarkInAllDuasTogglesTheFavourite() {
        MainActivity activity = main();
        show(activity, R.id.allDuaButton);
        // Hover marks a dua that is not a favourite, selected one that is; each click must flip
        // both the icon and the favourites table.
        assertEquals(R.drawable.ic_bookmark_hover, shownImage(bookmark(activity, R.id.alldulistView, 1)));
        bookmark(activity, R.id.alldulistView, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_bookmark_selected, shownImage(bookmark(activity, R.id.alldulistView, 1)));
        // Exactly one favourite row after one click confirms the click inserted, and the second
        // click deletes it again.
        assertEquals(1, favourites().getCount());
        bookmark(activity, R.id.alldulistView, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_bookmark_hover, shownImage(bookmark(activity, R.id.alldulistView, 1)));
        assertEquals(0, favourites().getCount());
    }

    @Test
    public void favouritesListBookmarksOpensThemAndRemovesThem() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        show(activity, R.id.allDuaButton);
        bookmark(activity, R.id.alldulistView, 0).performClick();
        // Bookmarks sleep0 and sleep3, so the favourites list should show them in that order.
        bookmark(activity, R.id.alldulistView, 3).performClick();
        show(activity, R.id.favouritesButton);
        ListView list = activity.findViewById(R.id.favListView);
        assertEquals(2, list.getCount());
        // The subtitle shows the stored subcategory, which equals the category name.
        assertEquals(SLEEP, ((TextView) list.getChildAt(0).findViewById(R.id.subTitleTextView)).getText().toString());
        assertEquals("sleep3", clickRow(activity, R.id.favListView, 1).getStringExtra("filename"));
        bookmark(activity, R.id.favListView, 0).performClick();
        // Removing from the favourites list updates its count at once, without idling the looper.
        assertEquals(1, list.getCount());
        Repository repository = Repository.getInstance(activity);
        // A row added behind the list's back appears only after the activity restarts, so the list
        // reloads its data when shown again.
        repository.addToFavourites(repository.getWritableDatabase(), SLEEP, SLEEP, "title", "sleep5");
        controller.pause().stop().restart().start().resume();
        assertEquals(2, list.getCount());
        show(activity, R.id.allDuaButton);
        // A freshly built All-Duas list reads its icon states from the table: sleep0 was removed
        // and sleep3 is still a favourite.
        assertEquals(R.drawable.ic_bookmark_hover, shownImage(bookmark(activity, R.id.alldulistView, 0)));
        assertEquals(R.drawable.ic_bookmark_selected, shownImage(bookmark(activity, R.id.alldulistView, 3)));
    }

    @Test
    public void settingsStoreWhatIsChosen() {
        MainActivity activity = main();
        show(activity, R.id.settingsButton);
        activity.findViewById(R.id.malayalamLayout).performClick();
        assertTrue(((CheckBox) activity.findViewById(R.id.fontcheckBox)).isChecked());
        assertTrue(preferences().getBoolean("isMalayalam", false));

        activity.findViewById(R.id.fontSizeLayout).performClick();
        // Item 5 of the size dialog stores and shows x-large.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        assertEquals("x-large", preferences().getString("fontSize", ""));
        assertEquals("x-large", ((TextView) activity.findViewById(R.id.fonttextView)).getText().toString());

        activity.findViewById(R.id.fontArabicLayout).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Picking a font stores the file name, extension included, for loading and the bare title
        // for display.
        assertEquals("Uthman Taha Naskh.otf", preferences().getString("arabicFont", ""));
        assertEquals("Uthman Taha Naskh", preferences().getString("arabicFontTitle", ""));
        assertEquals("Uthman Taha Naskh", ((TextView) activity.findViewById(R.id.fontArabicTextView)).getText().toString());
    }

    @Test
    public void defaultsApplyBeforeAnyChoice() {
        MainActivity activity = main();
        show(activity, R.id.settingsButton);
        // With nothing stored, the settings screen shows Malayalam unchecked, size large and the
        // Simplified Arabic-Bold font.
        assertFalse(((CheckBox) activity.findViewById(R.id.fontcheckBox)).isChecked());
        assertEquals("large", ((TextView) activity.findViewById(R.id.fonttextView)).getText().toString());
        assertEquals("Simplified Arabic-Bold", ((TextView) activity.findViewById(R.id.fontArabicTextView)).getText().toString());
        DuaDetailViewActivity detail = detail("title", "sleep0");
        // The detail screen falls back to the same default font file and to a text size of 20 for
        // the large default.
        assertEquals("Simplified Arabic-Bold.ttf", detail.arabicFont);
        TextView line = (TextView) ((ListView) detail.findViewById(R.id.duaDetailListView)).getChildAt(0);
        assertEquals(20f, line.getTextSize(), 0.01f);
    }
}
