/*
 * Checks the main list: the empty view and the app folders on a new database, fifty newest rows
 * per page, loading more on scrolling to the end, and a pull to refresh that reloads the first
 * page without repeating rows.
 */
package com.lordador.qiqiocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordador.qiqiocr.data.ImageData;

import java.io.File;
import java.lang.reflect.Method;

import org.junit.Test;

public class MainListTest extends AppTest {

    @Test
    public void startsOnEmptyDatabaseWithNullViewAndMakesFolders() {
        launch();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // With no rows, the list's only child holds the empty text view.
        assertEquals(1, list.getChildCount());
        TextView nullView = (TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        assertEquals(activity.getString(R.string.empty), nullView.getText().toString());
        assertTrue(new File("/sdcard/qiqiocr/compress").isDirectory());
    }

    @Test
    public void listsNewestFiftyFirstLoadsMoreAndRefreshesWithoutDuplicates() throws Exception {
        for (int i = 0; i < 60; i++) {
            // createTime runs from 1000 to 1059, so r59 is the newest and r0 the oldest.
            save("r" + i, 1000 + i);
        }
        launch();
        assertEquals(50, rows().size());
        assertEquals("r59", rows().get(0).getResult());
        // The first page is r59 down to r10, fifty rows.
        assertEquals("r10", rows().get(49).getResult());

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Scrolling far past the end triggers the next load, which adds the last ten rows down to
        // r0.
        list.scrollBy(0, 100_000);
        assertEquals(60, rows().size());
        assertEquals("r0", rows().get(59).getResult());

        save("new", 5000);
        list.scrollToPosition(0);
        idle();
        View refresh = activity.findViewById(R.id.mEasyRefreshLayout);
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and a y position: down at 10, moving to 600, then up, a downward
        // pull long enough to start a refresh.
        int[][] pull = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}};
        for (int[] event : pull) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, event[0], 100, event[1], 0));
        }
        // Nothing draws here to run the spinner's animation, so it is ended by hand.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        animationEnd.invoke(((ViewGroup) refresh).getChildAt(1));
        idle();
        assertEquals(50, rows().size());
        assertEquals("new", rows().get(0).getResult());
        // After the refresh the first page is new followed by r59 down to r11, fifty rows.
        assertEquals("r11", rows().get(49).getResult());
        assertEquals(50, rows().stream().map(ImageData::getId).distinct().count());
    }
}
