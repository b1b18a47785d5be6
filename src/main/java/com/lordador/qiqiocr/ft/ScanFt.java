package com.lordador.qiqiocr.ft;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lordador.qiqiocr.MyApp;
import com.lordador.qiqiocr.R;
import com.lordador.qiqiocr.data.ImageData;
import com.lordador.qiqiocr.utils.Xutils;

/**
 * Shows a record's recognised text in an editable field, filled in from the record passed in the
 * arguments when that text is non-empty. Each change copies the whole text into the shared
 * MyApp.result field, which DialogFragmentWindow reads when it is dismissed to save the edit.
 */
@SuppressLint("ValidFragment")
public class ScanFt extends DialogFragment {

    ImageData imageData;
    View view;
    /**
     * Public, but null until onActivityCreated has run.
     */
    public EditText mEditText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.scan_text, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mEditText = view.findViewById(R.id.mEditText);
        // The record may be null, for example when ScanDialogFragment creates this fragment, and
        // then the field starts empty.
        imageData = (ImageData) getArguments().getSerializable("imageData");
        // The text is filled in before the watcher is attached, so filling it does not write
        // MyApp.result. Only the user's own edits do.
        if (imageData != null && Xutils.isNotEmptyOrNull(imageData.getResult())) {
            mEditText.setText(imageData.getResult());
        }
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override        //字符串变化发生后的内容
            public void afterTextChanged(Editable s) {
                // Every ScanFt writes to the same static field, so the last edit made in any of
                // them is the value a dismissing dialog saves.
                MyApp.result = s.toString();
            }
        };
        mEditText.addTextChangedListener(textWatcher);


    }
}
