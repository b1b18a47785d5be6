package com.lordador.qiqiocr.ft;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordador.qiqiocr.R;
import com.lordador.qiqiocr.data.ImageData;

/**
 * Shows a dialog whose pager holds a single ScanFt page. Because no record is given, the page
 * opens with blank text. Every edit on that page still reaches the shared MyApp.result field
 * through ScanFt's watcher.
 */
public class ScanDialogFragment extends DialogFragment {

    View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field so that onActivityCreated can find the pager in it.
        view = inflater.inflate(R.layout.scan_view, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter gets a null ImageData, so every ScanFt it creates has no record and starts
        // with empty text. Its pages live in this dialog's pager, so they go through the child
        // fragment manager.
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager(), null);

        ViewPager pager = view.findViewById(R.id.mViewPager);
        pager.setAdapter(adapter);

    }


    /**
     * Builds ScanFt pages that all carry the record passed to the constructor, or null when none
     * is given.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        ImageData imageData;


        public MyPagerAdapter(FragmentManager fm, ImageData imageData) {
            super(fm);
            this.imageData = imageData;
        }

        //这个方法用来告诉ViewPager有几个子项
        @Override
        public int getCount() {
            // With a count of 1, the pager only ever asks for position 0.
            return 1;
        }

        /**
         * 这个方法是设置子项的标题
         *
         * position 被创建的项目的位置(索引)
         * return CharSequence 返回一个字符串来作为返回项的标题
         */
        @Override
        public CharSequence getPageTitle(int position) {
            // The same title is returned for every position.
            return "111";
        }

        /**
         * 设置每一个子项内容
         */
        @Override
        public Fragment getItem(int position) {
            // 将上个界面得到的数据传递到Fragment中
            Bundle bundle = new Bundle();
            // Uses the key imageData that ScanFt reads back. With a null record, ScanFt's check
            // skips filling in the text.
            bundle.putSerializable("imageData", imageData);
            // FragmentPagerAdapter calls getItem only when its fragment manager holds no fragment
            // for that position yet, so a new page is built just once while it is kept.
            ScanFt scanFt = new ScanFt();
            scanFt.setArguments(bundle);
            return scanFt;

        }

    }

}
