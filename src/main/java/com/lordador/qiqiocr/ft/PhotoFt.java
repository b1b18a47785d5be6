package com.lordador.qiqiocr.ft;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.lordador.qiqiocr.MyApp;
import com.lordador.qiqiocr.R;
import com.lordador.qiqiocr.data.ImageData;
import com.lordador.qiqiocr.utils.Xutils;

import java.io.File;

/**
 * Shows a record's image file in a zoomable PhotoView, loading it with Glide from the path stored
 * in the record passed in the arguments.
 */
public class PhotoFt extends Fragment {

    ImageData imageData;
    View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because the PhotoView is looked up later, in onActivityCreated.
        view = inflater.inflate(R.layout.photo_view, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        PhotoView mPhotoView = view.findViewById(R.id.mPhotoView);
        imageData = (ImageData) getArguments().getSerializable("imageData");
        // With no record or an empty path, nothing is loaded and the view stays blank.
        if (imageData != null && Xutils.isNotEmptyOrNull(imageData.getPath())) {
            // Glide is given the application context, so the load follows the application's
            // lifecycle, not this fragment's.
            Glide.with(MyApp.getInstance().ctx).load(new File(imageData.getPath())).into(mPhotoView);
        }
    }
}
