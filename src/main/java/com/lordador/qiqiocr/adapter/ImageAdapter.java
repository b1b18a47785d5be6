/*
 * Binds ImageData records to BaseQuickAdapter list rows, showing each record's recognized text
 * beside its image file.
 */
package com.lordador.qiqiocr.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordador.qiqiocr.R;
import com.lordador.qiqiocr.data.ImageData;

import java.io.File;

public class ImageAdapter extends BaseQuickAdapter<ImageData, BaseViewHolder> {

    public ImageAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Glide decodes the picture straight from the file at the record's path, so the row needs that
     * file to still be on disk.
     */
    @Override
    protected void convert(BaseViewHolder helper, ImageData item) {
        helper.setText(R.id.text, item.getResult());
        Glide.with(mContext).load(new File(item.getPath())).into((ImageView) helper.getView(R.id.image));
    }
}
