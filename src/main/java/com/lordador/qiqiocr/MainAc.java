/*
 * Shows saved OCR results as a paged list and adds new ones from the camera or from up to two
 * album images. Each new image follows one path: onActivityResult, then imgCompress into the
 * compress folder, then recognizeWithYoutu, which sends the image as base64 and joins the returned
 * lines of text. The result is saved as an ImageData row, and pullLoad reloads the list from page
 * zero. The photo and compress folders exist only after the storage permission is granted, so both
 * entry points check them for null first. Tapping a row opens a dialog fragment, whose edits come
 * back as a MessageEvent that replaces that row.
 */
package com.lordador.qiqiocr;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ajguan.library.EasyRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.lordador.qiqiocr.adapter.ImageAdapter;
import com.lordador.qiqiocr.dao.ImageDataDao;
import com.lordador.qiqiocr.data.ImageData;
import com.lordador.qiqiocr.dbhelper.DbHelper;
import com.lordador.qiqiocr.ft.DialogFragmentWindow;
import com.lordador.qiqiocr.ocr.youtu.utils.ReqData;
import com.lordador.qiqiocr.ocr.youtu.utils.Youtu;
import com.lordador.qiqiocr.utils.AlipayZeroSdk;
import com.lordador.qiqiocr.utils.EnumData;
import com.lordador.qiqiocr.utils.Glide4Engine;
import com.lordador.qiqiocr.utils.MessageEvent;
import com.lordador.qiqiocr.utils.UriToPathUtil;
import com.lordador.qiqiocr.utils.Xutils;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class MainAc extends AppCompatActivity {
    private Toolbar toolbar;

    /**
     * Holds the rows on screen; reqData appends to its data list and pullLoad clears that list
     * before reloading.
     */
    ImageAdapter imageAdapter;
    EasyRefreshLayout mEasyRefreshLayout;
    List<ImageData> imageDatas = new ArrayList<>();
    /**
     * Zero-based page index used with pageSize to compute the query offset; onLoadMore increments
     * it and pullLoad resets it to 0.
     */
    int page = 0;
    int pageSize = 50;
    SmoothProgressBar mSmoothProgressBar;
    AlertDialog aboutDlg;

    /**
     * Stays null until the storage permission is granted, because only initDir assigns it;
     * takePhoto treats null as "no permission".
     */
    File dir;//照片
    /**
     * Luban writes its compressed output here; imgCompress also relies on it being null when
     * permission is missing.
     */
    File dirCompress;//照片压缩


    /**
     * Target file of the current camera capture, set in takePhoto and read back in
     * onActivityResult for request code 101.
     */
    String photoPath;
    Activity ctx;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ctx = this;
        // Registration is needed for onMessageEvent to receive events and is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        RecyclerView rv = findViewById(R.id.recycler_view);
        mEasyRefreshLayout = findViewById(R.id.mEasyRefreshLayout);
        mSmoothProgressBar = findViewById(R.id.mSmoothProgressBar);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        rv.setLayoutManager(new GridLayoutManager(this, 1));
        imageAdapter = new ImageAdapter(R.layout.item);
        rv.setAdapter(imageAdapter);

        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                System.out.println("setOnItemClickListener");
                ImageData imageData = (ImageData) adapter.getItem(position);
                // Stores the adapter position on the item so a later MessageEvent carrying this
                // object can replace the same row through setData(getPosition(), ...).
                imageData.setPosition(position);//img 位置,动态更新图片
                itemClick(imageData);
            }
        });
        View nullView = LayoutInflater.from(ctx).inflate(R.layout.null_view, null);
        imageAdapter.setEmptyView(nullView);
        // Loads the first page before asking for permission, since reading the database does not
        // depend on the storage folders.
        imageAdapter.setUpFetchEnable(true);
        mEasyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                page++;
                reqData();
            }

            @Override
            public void onRefreshing() {
                pullLoad();
            }
        });
        reqData();

        // initDir runs only on grant; on denial dir and dirCompress stay null and the capture and
        // compression paths show a toast instead.
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.STORAGE)
                .onGranted(permissions -> {
                    initDir();
                })
                .onDenied(permissions -> {

                    // Storage permission are not allowed.
                })
                .start();
    }

    /**
     * 创建文件夹
     */
    private void initDir() {
        // mkdir creates one level only, so the parent must exist before compress is created
        // beneath it; this order keeps that true.
        dir = new File("/sdcard/qiqiocr");
        if (!dir.exists()) {
            dir.mkdir();
        }

        dirCompress = new File("/sdcard/qiqiocr/compress");
        if (!dirCompress.exists()) {
            dirCompress.mkdir();
        }
    }

    /**
     * 启动相机,拍照
     */
    private void takePhoto() {
        if (dir == null) {
            Xutils.tShort("未授予存储权限~");
            return;
        }
        // A millisecond timestamp gives each capture its own name, e.g. 1700000000000.png inside
        // the qiqiocr folder.
        photoPath = dir + File.separator + System.currentTimeMillis() + ".png";
        File file = new File(photoPath);

        if (file.exists()) {
            file.delete();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //兼容Android7.0，使用共享文件的形式
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(ctx, file));
        startActivityForResult(intent, 101);
    }

    //兼容Android7.0，使用共享文件的形式
    private static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FileProvider resolves this authority against a provider declared in the manifest;
            // the two strings must match or the call throws.
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.lordador.qiqiocr.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    //从相册选择图片
    private void chooseFromAlbum() {
        // Album results come back through onActivityResult with request code 100, with at most two
        // images selected.
        Matisse.from(this)
                .choose(MimeType.ofImage())//图片
                .countable(true)
                .theme(R.style.Matisse_Dracula)
                .maxSelectable(2)//数量限制
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//方向
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())
                .forResult(100);

    }

    /**
     * 分页加载数据
     */
    private void reqData() {
        // Fetches one page, newest first by CreateTime; for example page 2 with pageSize 50 gives
        // offset 100 and rows 100 to 149.
        List<ImageData> data = DbHelper.getImageDao().queryBuilder()
                .offset(page * pageSize)
                .limit(pageSize)
                .orderDesc(ImageDataDao.Properties.CreateTime)
                .list();
        Xutils.listNotNull(data);
        // Both indicators are ended because reqData serves the initial load, pull-to-refresh and
        // load-more alike, and only one of them is active.
        mEasyRefreshLayout.refreshComplete();
        mEasyRefreshLayout.loadMoreComplete();
        // Appends rather than replaces, so earlier pages stay visible; a full reload must go
        // through pullLoad.
        imageAdapter.addData(data);

    }

    //图片压缩
    private void imgCompress(String image_path) {

        if (dirCompress == null) {
            Xutils.tShort("未授予存储权限~");
            return;
        }
        // ignoreBy(200) sets the size limit under which Luban skips compression, and output lands
        // in dirCompress; recognition starts only from onSuccess, so a failed compression never
        // sends a request.
        Luban.with(this).load(image_path).ignoreBy(200).setTargetDir(dirCompress.getAbsolutePath()).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                recognizeWithYoutu(file.getPath());
            }

            @Override
            public void onError(Throwable e) {
                Xutils.tShort("压缩失败~");
            }
        }).launch();

    }

    private void recognizeWithYoutu(String image_path) {
        try {
            StringBuffer base64Buf = new StringBuffer("");
            JSONObject jsonObject = new JSONObject();
            // Fills base64Buf with the file's contents encoded as base64, which becomes the
            // request's "image" field.
            Youtu.GetBase64FromFile(image_path, base64Buf);

            jsonObject.put("image", base64Buf.toString());

            Youtu.ReqAsyncTask asyncTask = new Youtu.ReqAsyncTask();
            // The request runs off the main thread; the progress bar shows until onSuccess hides
            // it.
            asyncTask.execute(new ReqData(jsonObject, "ocrapi/generalocr"));
            mSmoothProgressBar.setVisibility(View.VISIBLE);
            asyncTask.setOnSuccessListener(new Youtu.ReqAsyncTask.OnSuccessListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        // Hidden before parsing, so it also disappears when the response is null
                        // or malformed.
                        mSmoothProgressBar.setVisibility(View.INVISIBLE);
                        if (response != null) {
                            StringBuilder sb = new StringBuilder();
                            // getJSONArray throws JSONException when "items" is absent; the catch
                            // below then only logs it, and nothing is saved.
                            JSONArray ja = response.getJSONArray("items");
                            if (ja != null && ja.length() > 0) {
                                // Joins every itemstring with a trailing newline; items "A" and
                                // "B" give "A\nB\n", and an empty array gives an empty result that
                                // is still saved.
                                for (int a = 0; a < ja.length(); a++) {
                                    JSONObject jo = (JSONObject) ja.get(a);
                                    if (jo != null) {
                                        sb.append(jo.getString("itemstring"));
                                        sb.append("\n");
                                    }
                                }
                            }
                            ImageData imageData = new ImageData(image_path, ImageData.enumType.ALBUM.value(), ImageData.enumManufacturerType.YOUTU.value());
                            imageData.setResult(sb.toString());//用于本地存储
                            // insertOrReplace overwrites any row that has the same key instead of
                            // adding a second one.
                            DbHelper.getImageDao().insertOrReplace(imageData);
                            // A full reload from page 0, because reqData alone would append the
                            // first page again onto the rows already shown.
                            pullLoad();//刷新
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Xutils.tShort("识别失败~");
        }
    }

    //刷新
    private void pullLoad() {
        page = 0;
        // Clears the adapter's list in place before reqData appends the fresh first page.
        imageAdapter.getData().clear();
        reqData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled camera or picker results are ignored, so no compression or recognition runs.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                List<Uri> uris = Matisse.obtainResult(data);
                System.out.println("data::" + uris);
                // Each selected image is converted to a file path and compressed and recognized on
                // its own, so two picks give two requests and two saved rows.
                for (Uri uri : uris) {
                    imgCompress(UriToPathUtil.getImageAbsolutePath(MyApp.getInstance().ctx, uri));

                }
            } else if (requestCode == 101) {
                imgCompress(photoPath);
            }

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items are told apart later only by title, so these strings must stay equal to the ones
        // checked in onOptionsItemSelected.
        MenuItem menuItem_info = menu.add("info");
        menuItem_info.setIcon(getResources().getDrawable(R.mipmap.info));
        menuItem_info.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        MenuItem menuItem_album = menu.add("album");
        menuItem_album.setIcon(getResources().getDrawable(R.mipmap.album));
        menuItem_album.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        MenuItem menuItem_photo = menu.add("photo");
        menuItem_photo.setIcon(getResources().getDrawable(R.mipmap.photo));
        menuItem_photo.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    //弹窗关于本页
    public void aboutDlg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        View aboutView = LayoutInflater.from(ctx).inflate(R.layout.about_dlg, null);

        ImageView zfb = aboutView.findViewById(R.id.zfb);
        ImageView wx = aboutView.findViewById(R.id.wx);
        ImageView wxPay = aboutView.findViewById(R.id.wxPay);
        LinearLayout info = aboutView.findViewById(R.id.info);
        // Kept in the aboutDlg field so this listener can dismiss the dialog after the payment app
        // is opened or the toast is shown.
        zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AlipayZeroSdk.hasInstalledAlipayClient(ctx)) {
                    AlipayZeroSdk.startAlipayClient(ctx, "ALIPAY_QR_CODE_PLACEHOLDER");
                } else {
                    Xutils.tShort("未安装支付宝~");
                }
                aboutDlg.dismiss();
            }
        });

        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the info block for the payment image inside the same dialog rather than
                // opening a new one.
                wxPay.setVisibility(View.VISIBLE);
                info.setVisibility(View.GONE);
                wxPay.setImageResource(R.mipmap.wx_pay);
            }
        });

        // The title is the app name followed directly by the version name, with no separator.
        builder.setTitle(getResources().getString(R.string.app_name) + Xutils.getVersionName(ctx)).setView(aboutView);

        // builder.show() both creates and displays the dialog, and returns the instance kept for
        // dismissal.
        aboutDlg = builder.show();

    }

    @SuppressLint("CheckResult")
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // A null title would make the equals checks below throw, so such items are rejected first.
        if (item == null || item.getTitle() == null) {
            return false;
        }
        //拍照
        if (item.getTitle().equals("photo")) {
            takePhoto();
        }

        //相册
        if (item.getTitle().equals("album")) {
            chooseFromAlbum();
        }

        //关于
        if (item.getTitle().equals("info")) {
            aboutDlg();
        }

        // Returns false no matter which item was handled.
        return false;
    }

    //item点击事件
    public void itemClick(ImageData imageData) {
        DialogFragmentWindow mDialogFragmentWindow = new DialogFragmentWindow();
        Bundle bundle = new Bundle();
        // The row, with the position set in the click listener, goes to the fragment under the key
        // "imageData".
        bundle.putSerializable("imageData", imageData);
        mDialogFragmentWindow.setArguments(bundle);
        mDialogFragmentWindow.show(getSupportFragmentManager(), "");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only MAIN-type events are handled, and the row index is the position stored when the item
        // was clicked.
        if (messageEvent.getMsgType() == EnumData.MsgEnum.MAIN.value()) {
            ImageData imageData = (ImageData) messageEvent.getObj();

            if (imageData != null) {
                // setData replaces the item at that index in the adapter's list.
                imageAdapter.setData(imageData.getPosition(), imageData);
            }

        }
    }
}
