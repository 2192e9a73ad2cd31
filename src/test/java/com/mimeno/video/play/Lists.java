package com.mimeno.video.play;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mimeno.video.AppTestBase;
import com.mimeno.video.R;
import com.mimeno.video.ui.MainActivity;

import java.time.Duration;

/** Opens a video the way a user does: a tap on a row of a list on the main screen. */
final class Lists {
    private Lists() {
    }

    /** Taps row {@code row} of the discover tab's sub-tab {@code tab}; returns the started intent. */
    static Intent tapDiscover(int tab, int row) {
        MainActivity main = AppTestBase.launch(MainActivity.class, new Intent());
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(1).select();
        AppTestBase.waitUntil("discover tabs", () -> pager(main).getAdapter() != null
                && pager(main).getAdapter().getCount() > tab);
        pager(main).setCurrentItem(tab, false);
        AppTestBase.waitUntil("discover list", () -> list(main, tab) != null && list(main, tab).getAdapter() != null
                && list(main, tab).getAdapter().getItemCount() > row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list(main, tab).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.linear_movielist).performClick();
        return AppTestBase.nextStarted(main);
    }

    private static View page(ViewPager pager, int i) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    private static ViewPager pager(MainActivity main) {
        return page((ViewPager) main.findViewById(R.id.main_pager), 1).findViewById(R.id.view_pager);
    }

    private static RecyclerView list(MainActivity main, int tab) {
        View page = page(pager(main), tab);
        return page == null ? null : (RecyclerView) page.findViewById(R.id.recy_list);
    }
}
