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
    final MainActivity main = AppTestBase.launch(MainActivity.class, new Intent());

    /** The loaded list {@code listId} of the sub-tab {@code tab} of the main tab {@code mainTab}. */
    RecyclerView open(int mainTab, int tab, int listId) {
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(mainTab).select();
        ViewPager pager = page((ViewPager) main.findViewById(R.id.main_pager), mainTab).findViewById(R.id.view_pager);
        AppTestBase.waitUntil("sub-tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > tab);
        pager.setCurrentItem(tab, false);
        AppTestBase.waitUntil("list", () -> page(pager, tab) != null && list(pager, tab, listId).getAdapter() != null
                && list(pager, tab, listId).getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list(pager, tab, listId);
    }

    /** Taps the view {@code viewId} of row {@code row}; returns the intent it started, if any. */
    Intent tap(RecyclerView list, int row, int viewId) {
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return AppTestBase.nextStarted(main);
    }

    /** A tap on row {@code row} of the discover tab's sub-tab {@code tab}. */
    static Intent discover(int tab, int row) {
        Lists lists = new Lists();
        return lists.tap(lists.open(1, tab, R.id.recy_list), row, R.id.linear_movielist);
    }

    private static View page(ViewPager pager, int i) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    private static RecyclerView list(ViewPager pager, int tab, int listId) {
        return page(pager, tab).findViewById(listId);
    }
}
