/*
 * Builds a three-page ViewPager whose adapter creates each form fragment by position and labels it
 * from titles, then binds the TabLayout to it so tabs and pages stay in step.
 */
package com.minelix.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.minelix.R;
import com.minelix.fragments.AmbuFragment;
import com.minelix.fragments.HospiFragment;
import com.minelix.fragments.MediFragment;

/**
 * The admin's screen after AdminLogin: the ambulance, hospital and medical store registration forms
 * as tabs.
 */
public class TabActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_tab);
            final int[] titles = {R.string.ambulances, R.string.hospitals, R.string.medical_stores};
            ViewPager viewPager = findViewById(R.id.view_pager);
            // With this behavior only the visible page's fragment is resumed; the others stop at
            // STARTED.
            viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                    FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @Override
                public Fragment getItem(int position) {
                    // Positions other than 0 and 1 give MediFragment, so the order here must match
                    // titles.
                    return position == 0 ? new AmbuFragment() : position == 1 ? new HospiFragment() : new MediFragment();
                }

                @Override
                public int getCount() {
                    // The page count comes from titles, so a new tab needs both a title and a
                    // branch in getItem.
                    return titles.length;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return getString(titles[position]);
                }
            });
            TabLayout tabs = findViewById(R.id.tabs);
            // Tabs are created from getPageTitle, so this must follow setAdapter.
            tabs.setupWithViewPager(viewPager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
