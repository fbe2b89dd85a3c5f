package com.elmetor.dua;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * The launcher: four buttons above a container. Each button replaces the container's fragment,
 * so a section is built anew, with current data, every time it is shown.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * The saved state is checked below because a recreated activity gets its container fragment
     * back from the system; replacing it again would throw away that restored section.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.categoriesButton).setOnClickListener(this);
        findViewById(R.id.allDuaButton).setOnClickListener(this);
        findViewById(R.id.favouritesButton).setOnClickListener(this);
        findViewById(R.id.settingsButton).setOnClickListener(this);
        // A recreated activity keeps the fragment it had.
        if (savedInstanceState == null) {
            showSection(CategoryFragment.newInstance(1));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.allDuaButton) {
            showSection(AllDuaFragment.newInstance(2));
        } else if (id == R.id.favouritesButton) {
            showSection(FavouriteFragment.newInstance(3));
        } else if (id == R.id.settingsButton) {
            showSection(SettingsFragment.newInstance(4));
        } else {
            // Any other id, the categories button included, falls through to the categories
            // section, which is also the section shown at launch.
            showSection(CategoryFragment.newInstance(1));
        }
    }

    public void showSection(Fragment fragment) {
        // The commit runs later on the main thread, so the container still holds the old fragment
        // when this returns. No back-stack entry is added, so Back does not step through earlier
        // sections.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
