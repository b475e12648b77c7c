/*
 * Builds and runs the picker screen entirely in code: a top bar with the finish button, a grid,
 * and an original-image checkbox. onCreate takes the request from the static AlbumBuilder handoff.
 * It seeds the checked list, then fills files from the handed-in list or from the media store once
 * read permission is granted. Taps go through toggle, which edits checked and calls refresh to
 * redraw the grid and relabel the button; complete passes a copy of checked to the callback and/or
 * start activity. The camera cell inserts a media-store entry, reloads the media and checks the
 * new photo.
 */
package com.fenvino.album.app.album;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.album.Album;
import com.fenvino.album.AlbumFile;
import com.fenvino.album.api.widget.Widget;
import com.fenvino.album.builder.AlbumBuilder;
import com.fenvino.album.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The picker: a grid of the device's images (and videos for Album.album), or of the files handed
 * to Album.galleryAlbum. Checked files go to the request's callback, in the order they were
 * checked, when the finish button is pressed; a single-choice pick returns on the first tap.
 */
public class AlbumActivity extends AppCompatActivity {
    /**
     * Stored in AlbumFile.setMediaType and compared in onBindViewHolder to decide whether a
     * duration label is shown.
     */
    public static final int MEDIA_IMAGE = 1;
    public static final int MEDIA_VIDEO = 2;
    private static final int CODE_PERMISSION = 1;
    private static final int CODE_CAMERA = 2;

    /**
     * Whether the user asked for the original images ("原图") in the last pick.
     */
    public static boolean isOriginal;
    /**
     * The request that start() handed over.
     */
    public static AlbumBuilder request;

    /**
     * Captured from the static request in onCreate, so this screen keeps its request even after
     * the static field is cleared.
     */
    private AlbumBuilder builder;
    /**
     * Rows shown in the grid, one per media item, with no camera cell; adapter positions map onto
     * it shifted by offset().
     */
    private final List<AlbumFile> files = new ArrayList<>();
    /**
     * Checked files in tap order; entries are the same objects as in files, so a file's checked
     * flag and this list stay in step.
     */
    private final ArrayList<AlbumFile> checked = new ArrayList<>();
    private Button completeButton;
    private CheckBox originalBox;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    /**
     * Media-store entry the camera app writes into; it is kept across recreation so
     * onActivityResult can still find it.
     */
    private Uri cameraUri;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored before anything else so a photo taken while this screen was destroyed can
            // still be matched.
            cameraUri = savedInstanceState.getParcelable("cameraUri");
        }
        // The request lives only in a static field; if it is gone, for example after the process
        // was restarted, there is nothing to show and the screen closes.
        builder = request;
        if (builder == null) {
            finish();
            return;
        }
        // Without a widget from the request, the dark default style is used.
        Widget widget = builder.getWidget() != null ? builder.getWidget() : Widget.newDarkBuilder(this).build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(widget.getStatusBarColor());
            getWindow().setNavigationBarColor(widget.getNavigationBarColor());
        }
        // Title text is white on the dark style and black on any other style.
        int textColor = widget.getUiStyle() == Widget.STYLE_DARK ? Color.WHITE : Color.BLACK;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(widget.getToolBarColor());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(this);
        title.setText(widget.getTitle() != null ? widget.getTitle() : "图片");
        title.setTextColor(textColor);
        title.setTextSize(18);
        title.setPadding(30, 30, 30, 30);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        completeButton = new Button(this);
        completeButton.setBackgroundTintList(ColorStateList.valueOf(widget.getButtonStyle().getNormalColor()));
        completeButton.setOnClickListener(v -> complete());
        bar.addView(completeButton);
        root.addView(bar);

        RecyclerView recyclerView = new RecyclerView(this);
        // Math.max keeps the span count at least 1, because GridLayoutManager rejects zero or
        // negative counts.
        recyclerView.setLayoutManager(new GridLayoutManager(this, Math.max(1, builder.getColumnCount())));
        adapter = new MediaAdapter(widget);
        recyclerView.setAdapter(adapter);
        // Zero height with weight 1 lets the grid take all space between the bar and the checkbox.
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        originalBox = new CheckBox(this);
        originalBox.setText("原图");
        // The static flag carries the last pick's choice into this one.
        originalBox.setChecked(isOriginal);
        // The original-image option is hidden when only handed-in files are browsed.
        originalBox.setVisibility(builder.getFunction() == AlbumBuilder.FUNCTION_GALLERY ? View.GONE : View.VISIBLE);
        root.addView(originalBox);
        setContentView(root);

        // Handed-in files are marked checked on the caller's own objects and keep the order they
        // were given in.
        for (AlbumFile file : builder.getCheckedList()) {
            file.setChecked(true);
            checked.add(file);
        }
        // The gallery shows just the handed-in files, so it needs neither a query nor a
        // permission.
        if (builder.getFunction() == AlbumBuilder.FUNCTION_GALLERY) {
            files.addAll(checked);
            refresh();
        } else if (hasReadPermission()) {
            loadMedia();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Reached only on M and later, because below M hasReadPermission already returned
            // true; the answer arrives in onRequestPermissionsResult.
            requestPermissions(readPermissions(), CODE_PERMISSION);
        }
    }

    private String[] readPermissions() {
        // From API 33 storage reading is split into per-media permissions for images and videos.
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    private boolean hasReadPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Only the first permission of the set is checked: the image one on API 33 and up.
        return checkSelfPermission(readPermissions()[0]) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result decides; on denial the grid is still refreshed, showing no
        // media but keeping the camera cell and button label.
        if (requestCode == CODE_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadMedia();
        } else if (requestCode == CODE_PERMISSION) {
            refresh();
        }
    }

    /**
     * Images (and videos for an album pick) from the media store, newest first; files that were
     * handed in as checked stay checked.
     */
    private void loadMedia() {
        // Cleared first so a reload after taking a photo does not list every item twice.
        files.clear();
        readMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MEDIA_IMAGE);
        // Videos are listed only for an album pick; the other functions show images only.
        if (builder.getFunction() == AlbumBuilder.FUNCTION_CHOICE_ALBUM) {
            readMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MEDIA_VIDEO);
        }
        // Both queries' rows are ordered together by AlbumFile's own comparison.
        Collections.sort(files);
        refresh();
    }

    private void readMedia(Uri uri, int mediaType) {
        // Cursor reads below are by position, so the column order must match; the video projection
        // adds DURATION as column 8.
        String[] columns = mediaType == MEDIA_VIDEO
                ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT};
        // try-with-resources closes the cursor; the resolver may return null, in which case
        // nothing is added.
        try (Cursor cursor = getContentResolver().query(uri, columns, null, null, null)) {
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                AlbumFile file = new AlbumFile();
                file.setId(cursor.getString(0));
                file.setPath(cursor.getString(1));
                file.setMimeType(cursor.getString(2));
                file.setBucketName(cursor.getString(3));
                // DATE_ADDED is in seconds, so it is scaled to milliseconds: 1,700,000,000 becomes
                // 1,700,000,000,000.
                file.setAddDate(cursor.getLong(4) * 1000);
                file.setSize(cursor.getLong(5));
                file.setmWidth(cursor.getInt(6));
                file.setmHeight(cursor.getInt(7));
                file.setMediaType(mediaType);
                if (mediaType == MEDIA_VIDEO) {
                    file.setDuration(cursor.getLong(8));
                }
                // If a row equals an already checked file, that checked instance is shown instead,
                // so tapping it edits the same object held in checked.
                int index = checked.indexOf(file);
                if (index >= 0) {
                    file = checked.get(index);
                }
                files.add(file);
            }
        }
    }

    private void refresh() {
        adapter.notifyDataSetChanged();
        // Label example: type 1 with 3 checked gives "发送(3)"; any other type with none checked
        // gives "完成".
        String text = builder.getCompleteBtnType() == 1 ? "发送" : "完成";
        completeButton.setText(checked.isEmpty() ? text : text + "(" + checked.size() + ")");
    }

    /**
     * Checks or unchecks a file; a check past the request's select count is refused.
     */
    void toggle(AlbumFile file) {
        // With checking turned off, taps change nothing.
        if (!builder.isCheckable()) {
            return;
        }
        // Single choice replaces the whole selection with the tapped file and finishes at once,
        // without setting its checked flag.
        if (!builder.isMultiple()) {
            checked.clear();
            checked.add(file);
            complete();
            return;
        }
        if (file.isChecked()) {
            file.setChecked(false);
            checked.remove(file);
        } else if (checked.size() >= builder.getSelectCount()) {
            Toast.makeText(this, "最多只能选择" + builder.getSelectCount() + "个", Toast.LENGTH_SHORT).show();
        } else {
            file.setChecked(true);
            checked.add(file);
        }
        refresh();
    }

    void complete() {
        // Recorded in the static flag before leaving so other code can read it after the pick.
        isOriginal = originalBox.isChecked();
        // The callback and the started activity receive a copy, not the list this screen edits.
        ArrayList<AlbumFile> result = new ArrayList<>(checked);
        if (builder.getResult() != null) {
            builder.getResult().onAction(result);
        }
        // The result callback and the start activity are independent: both, one or neither may be
        // set.
        if (builder.getStartActivity() != null) {
            Intent intent = new Intent(this, builder.getStartActivity());
            intent.putParcelableArrayListExtra("pic", result);
            startActivity(intent);
        }
        // Cleared so a later launch without start() finds no request and closes.
        request = null;
        finish();
    }

    /**
     * Takes a photo into a new media-store entry; it is added to the grid checked.
     */
    private void takePicture() {
        // An empty image row is created first; the camera app writes the photo into its Uri.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, CODE_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may cause this activity to be destroyed, so the Uri is kept in the saved
        // state.
        outState.putParcelable("cameraUri", cameraUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CODE_CAMERA || cameraUri == null) {
            return;
        }
        if (resultCode != RESULT_OK) {
            // A cancelled capture leaves an empty entry, which is deleted here.
            getContentResolver().delete(cameraUri, null, null);
            return;
        }
        // The media is reloaded so the new photo becomes a row; it is found by id, because the
        // inserted Uri ends in the row's _ID.
        loadMedia();
        for (AlbumFile file : files) {
            if (cameraUri.getLastPathSegment().equals(file.getId()) && !file.isChecked()) {
                // In a multiple pick this checks the photo, subject to the select limit; in a
                // single pick it completes with it.
                toggle(file);
                break;
            }
        }
    }

    /**
     * When the camera option is on, position 0 is the camera cell and media rows start at position
     * 1.
     */
    private class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Widget widget;

        MediaAdapter(Widget widget) {
            this.widget = widget;
        }

        private int offset() {
            return builder.hasCamera() ? 1 : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // View type 0 is the camera cell and 1 a media cell.
            return position < offset() ? 0 : 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Cells are square, screen width divided by the columns: 1080 px over 3 columns gives
            // 360 px.
            int size = parent.getResources().getDisplayMetrics().widthPixels / Math.max(1, builder.getColumnCount());
            FrameLayout item = new FrameLayout(parent.getContext());
            item.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item.addView(image, new FrameLayout.LayoutParams(size, size));
            if (viewType == 0) {
                TextView camera = new TextView(parent.getContext());
                camera.setText("拍照");
                camera.setGravity(Gravity.CENTER);
                item.addView(camera, new FrameLayout.LayoutParams(size, size));
                item.setOnClickListener(v -> takePicture());
                return new RecyclerView.ViewHolder(item) {
                };
            }
            // Child order image 0, duration 1, checkbox 2 is what onBindViewHolder relies on via
            // getChildAt.
            TextView duration = new TextView(parent.getContext());
            duration.setTextColor(Color.WHITE);
            item.addView(duration, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
            CheckBox check = new CheckBox(parent.getContext());
            // Not clickable, so taps fall through to the cell, whose listener calls toggle.
            check.setClickable(false);
            // The checked state is listed first so it wins; the empty state set matches everything
            // else.
            check.setButtonTintList(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                    new int[]{widget.getMediaItemCheckSelected(), widget.getMediaItemCheckNormal()}));
            item.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (position < offset()) {
                return;
            }
            // Subtracting the offset turns the adapter position into a files index.
            AlbumFile file = files.get(position - offset());
            FrameLayout item = (FrameLayout) holder.itemView;
            // Thumbnail loading is left to the loader in the album configuration.
            Album.getAlbumConfig().getAlbumLoader().load((ImageView) item.getChildAt(0), file);
            ((TextView) item.getChildAt(1)).setText(file.getMediaType() == MEDIA_VIDEO ? TimeUtils.convertDuration(file.getDuration()) : "");
            ((CheckBox) item.getChildAt(2)).setChecked(file.isChecked());
            // Rebound on each bind because recycled cells show different files.
            item.setOnClickListener(v -> toggle(file));
        }

        @Override
        public int getItemCount() {
            // One more than the files when the camera cell is shown.
            return files.size() + offset();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving by back runs the cancel callback, if any, and clears the static request like
        // complete does.
        if (builder != null && builder.getCancel() != null) {
            builder.getCancel().onAction("User canceled.");
        }
        request = null;
        super.onBackPressed();
    }
}
