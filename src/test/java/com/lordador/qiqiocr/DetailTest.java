/*
 * Checks the detail dialog opened by tapping a main-list row: which page it shows first, and how
 * text edited there is saved to the database and shown back in the list.
 */
package com.lordador.qiqiocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lordador.qiqiocr.dbhelper.DbHelper;
import com.lordador.qiqiocr.ft.DialogFragmentWindow;
import com.lordador.qiqiocr.ft.ScanDialogFragment;

import org.junit.Test;

public class DetailTest extends AppTest {

    View row(int position) {
        // findViewHolderForAdapterPosition gives null when that position is not laid out, and this
        // line then throws.
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position).itemView;
    }

    ViewPager tap(int position) {
        row(position).performClick();
        idle();
        // The dialog's view exists only after idle runs the pending fragment transaction.
        return DialogFragmentWindow.instance.getView().findViewById(R.id.mViewPager);
    }

    String shown(int position) {
        return ((TextView) row(position).findViewById(R.id.text)).getText().toString();
    }

    String saved(long id) {
        // detachAll empties the DAO's identity scope, so load reads the row from the database
        // instead of returning the cached object.
        DbHelper.getImageDao().detachAll();
        return DbHelper.getImageDao().load(id).getResult();
    }

    @Test
    public void tapOpensTextPageBesidePhoto() {
        save("older", 1);
        save("newer", 2);
        launch();
        // The list is newest first, so position 1 is the older row, the one with createTime 1.
        ViewPager pager = tap(1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("older", ((EditText) pager.findViewById(R.id.mEditText)).getText().toString());
        assertNotNull(pager.findViewById(R.id.mPhotoView));
    }

    @Test
    public void editIsSavedOnCloseAndShownInItsRowOnly() {
        long older = save("older", 1).getId();
        long newer = save("newer", 2).getId();
        launch();
        ((EditText) tap(1).findViewById(R.id.mEditText)).setText("edited");
        DialogFragmentWindow.instance.dismiss();
        idle();
        assertEquals("edited", saved(older));
        assertEquals("edited", shown(1));

        tap(0);
        DialogFragmentWindow.instance.dismiss();
        idle();
        // Opening and closing the newer row without typing must leave it as it was; the edit made
        // to the older row must not carry over.
        assertEquals("newer", saved(newer));
        assertEquals("newer", shown(0));
    }

    @Test
    public void scanDialogFragmentTypingFillsResult() {
        launch();
        ScanDialogFragment scan = new ScanDialogFragment();
        scan.show(activity.getSupportFragmentManager(), "scan");
        idle();
        EditText text = scan.getView().findViewById(R.id.mEditText);
        assertEquals("", text.getText().toString());
        text.setText("typed");
        // Typing updates the static MyApp.result at once, without closing the dialog.
        assertEquals("typed", MyApp.result);
    }
}
