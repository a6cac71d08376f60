/*
 * Gathers the feedback form and posts it off the UI thread. collectInput copies the trimmed text
 * and QQ number into content and qq, and checkInput reads content. postFeedback hands the screen
 * to FeedbackPostTask on the thread pool, and onPostResult shows a message and closes the screen.
 * A photo from the camera or the picker is written to one cache file, and its path then goes into
 * imagePath for the post.
 */
package com.oa.eastfirst;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eastweather.R;
import com.oa.eastfirst.adapter.FanpaiAdapter;
import com.oa.eastfirst.base.BaseActivity;
import com.oa.eastfirst.entity.FanpaiBO;
import com.oa.eastfirst.thread.ThreadPool;
import com.oa.eastfirst.ui.widget.LoadingDialog;
import com.oa.eastfirst.ui.widget.ToastUtil;
import com.oa.eastfirst.view.PhotoOptionView;
import com.soundcloud.android.crop.Crop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends feedback: the text (up to 200 characters), one type, an optional QQ number and an optional
 * photo, taken or picked.
 */
public class FeedbackActivity extends BaseActivity {
    /**
     * This is the request code for the camera; a picker result arrives with Crop.REQUEST_PICK
     * instead.
     */
    static final int REQUEST_TAKE_PHOTO = 1;
    boolean photoMenuShown;
    ImageView photoView;
    TextView countView;
    LoadingDialog loadingDialog;
    FanpaiAdapter typeAdapter;
    String content;
    String qq;
    /** The photo that goes with the post, or null. */
    String imagePath;
    private EditText contentEdit;
    private EditText qqEdit;
    private PhotoOptionView photoOptionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_layout);
        ((TextView) findViewById(R.id.text_titlebar_title)).setText(R.string.title_feedback);
        findViewById(R.id.imgbtn_titlebar_left).setOnClickListener(v -> finish());
        contentEdit = (EditText) findViewById(R.id.et_content);
        qqEdit = (EditText) findViewById(R.id.et_qq);
        countView = (TextView) findViewById(R.id.tv_count);
        photoView = (ImageView) findViewById(R.id.iv_photo);
        photoOptionView = (PhotoOptionView) findViewById(R.id.photo_option);
        contentEdit.addTextChangedListener(new FeedbackTextWatcher(this));
        final List<FanpaiBO> types = new ArrayList<>();
        for (String name : getResources().getStringArray(R.array.feedback_types)) {
            types.add(new FanpaiBO(name));
        }
        typeAdapter = new FanpaiAdapter(this, types);
        GridView typeGrid = (GridView) findViewById(R.id.gv_type);
        typeGrid.setAdapter(typeAdapter);
        // One type at a time.
        typeGrid.setOnItemClickListener((parent, view, position, id) -> {
            for (int i = 0; i < types.size(); i++) {
                // Every type's selection is set, so only the tapped one ends up selected.
                types.get(i).setSelected(i == position);
            }
            typeAdapter.notifyDataSetChanged();
        });
        photoOptionView.setOnPhotoOptionListener(new FeedbackPhotoListener(this));
        photoView.setOnClickListener(v -> {
            photoMenuShown = true;
            photoOptionView.setVisibility(View.VISIBLE);
        });
        findViewById(R.id.btn_submit).setOnClickListener(new FeedbackSubmitListener(this));
    }

    void hidePhotoMenu() {
        photoOptionView.setVisibility(View.GONE);
    }

    void collectInput() {
        content = contentEdit.getText().toString().trim();
        qq = qqEdit.getText().toString().trim();
    }

    /**
     * Must run after collectInput, since content is filled only there; text that is empty or only
     * spaces is refused with a toast, because it was trimmed.
     */
    boolean checkInput() {
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(this, getString(R.string.feedback_empty), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    void postFeedback() {
        // Runs on the shared pool so the network call stays off the UI thread.
        ThreadPool.getInstance().execute(new FeedbackPostTask(this));
    }

    void onPostResult(String message) {
        ToastUtil.show(this, message, Toast.LENGTH_SHORT);
        // Closes the screen whatever the message says.
        finish();
    }

    /** The camera hands back its picture, which is kept where the upload takes it from. */
    void takePhoto() {
        // No output file is passed, so the camera returns a small bitmap in the result's "data"
        // extra, which is read below.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
    }

    private File photoFile() {
        // The cache file is always the same one, so each new photo replaces the one before.
        return new File(getCacheDir(), "feedback_photo.jpg");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, results with no data and request codes from other screens are
        // ignored.
        if (resultCode != RESULT_OK || data == null
                || (requestCode != Crop.REQUEST_PICK && requestCode != REQUEST_TAKE_PHOTO)) {
            return;
        }
        Bitmap photo;
        try (OutputStream out = new FileOutputStream(photoFile())) {
            if (requestCode == REQUEST_TAKE_PHOTO) {
                photo = data.getParcelableExtra("data");
                // The camera bitmap is stored as a JPEG at quality 90.
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                // The picked image is copied, so the upload reads a file of its own.
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                    // Reads the picked image into memory in chunks of 8192 bytes until read
                    // reports the end.
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                }
                out.write(bytes.toByteArray());
                // The same bytes both fill the file and are decoded for the preview.
                photo = BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size());
            }
        } catch (IOException e) {
            return; // nothing readable came back
        }
        // Set only after the file was written without error; on a failure, imagePath and the
        // preview keep their earlier values.
        imagePath = photoFile().getPath();
        photoView.setImageBitmap(photo);
    }
}
