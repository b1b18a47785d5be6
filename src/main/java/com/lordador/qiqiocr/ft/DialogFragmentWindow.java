/*
 * Shows a record in a dialog with two swipeable pages: its image and its recognised text, which
 * can be edited. Both pages get the record from this dialog's arguments, and the dialog opens on
 * the text page. Edits reach this class through the shared MyApp.result field, which ScanFt sets
 * on every change. When the dialog is dismissed, a non-empty edited text is written into the
 * record, saved to the database and posted on the EventBus, and the shared field is cleared.
 */
package com.lordador.qiqiocr.ft;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lordador.qiqiocr.MyApp;
import com.lordador.qiqiocr.R;
import com.lordador.qiqiocr.data.ImageData;
import com.lordador.qiqiocr.dbhelper.DbHelper;
import com.lordador.qiqiocr.utils.EnumData;
import com.lordador.qiqiocr.utils.MessageEvent;
import com.lordador.qiqiocr.utils.Xutils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DialogFragmentWindow extends DialogFragment {

    /**
     * Static, so it points at the most recently created window and stays set after that window is
     * dismissed.
     */
    public static DialogFragmentWindow instance;
    ImageData imageData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scan_view, container);
        instance = this;
        // The caller must put the record under the key imageData, and getFragments reads this
        // field, so this line has to run before the adapter is built.
        imageData = (ImageData) getArguments().getSerializable("imageData");
        ViewPager mViewPager = view.findViewById(R.id.mViewPager);
        mViewPager.setAdapter(new FragmentsAdapter(getChildFragmentManager(), getFragments()));
        // Page 1 is the ScanFt built second in getFragments, so the dialog opens on the text
        // rather than the photo.
        mViewPager.setCurrentItem(1);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }


    /**
     * Both fragments get the same Bundle, and the list order fixes the page indices: 0 is the
     * photo and 1 is the text.
     */
    private List<Fragment> getFragments() {
        List<Fragment> fList = new ArrayList<Fragment>();
        // 将上个界面得到的数据传递到Fragment中
        Bundle bundle = new Bundle();
        bundle.putSerializable("imageData", imageData);
        PhotoFt photoFt = new PhotoFt();
        ScanFt scanFt = new ScanFt();
        photoFt.setArguments(bundle);
        scanFt.setArguments(bundle);
        fList.add(photoFt);
        fList.add(scanFt);
        return fList;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        System.out.println("onDismissonDismissonDismiss");
        ScanFt scanFt =(ScanFt) getFragments().get(1);
        if (scanFt!=null){
            // The text comes from the shared MyApp.result field, which ScanFt's watcher sets, not
            // from the fragment fetched above.
            String result = MyApp.result;
            // When nothing was typed, result is null and the record is left untouched, with no
            // update and no event.
            if (Xutils.isNotEmptyOrNull(result)){
                imageData.setResult(result);
                DbHelper.getImageDao().update(imageData);
                // Cleared so that the next dialog does not save text left over from this one.
                MyApp.result = null;
                // Tells subscribers of the MAIN message that this record now has new text, so they
                // can refresh it.
                EventBus.getDefault().post(new MessageEvent(EnumData.MsgEnum.MAIN.value(), imageData));
            }
        }
    }

    class FragmentsAdapter extends FragmentPagerAdapter {

        private List<Fragment> fList;

        public FragmentsAdapter(FragmentManager fm, List<Fragment> fList) {
            super(fm);
            this.fList = fList;
        }

        @Override
        public Fragment getItem(int position) {
            return this.fList.get(position);
        }

        @Override
        public int getCount() {
            return this.fList.size();
        }
    }


}
