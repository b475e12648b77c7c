/*
 * Reads the device's external images and videos from MediaStore and turns each row into a bean,
 * returning them as lists. Each method queries its content URI with a fixed projection, no filter
 * and no sort order, walks the cursor from its first row, and closes it in a finally block. A null
 * cursor yields an empty list. Videos need one extra thumbnail query per row, keyed by the video's
 * _ID.
 */
package com.fenvino.android.videov;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.fenvino.android.entity.FileImgBean;
import com.fenvino.android.entity.VideoInfo;

import java.util.ArrayList;
import java.util.Collections;

public class MediaQueryUtils {

    /**
     * Returns image beans in the reverse of the provider's default row order. Any exception while
     * reading rows silently ends the loop, and the beans already added are kept.
     */
    public static ArrayList<FileImgBean> getImgList(Context context) {
        ArrayList<FileImgBean> list = new ArrayList<>();
        String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.SIZE
        };
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        if (cursor == null) {
            return list;
        }
        try {
            if (cursor.moveToFirst()) {
                do {
                    FileImgBean fileInfo = new FileImgBean();
                    // Column indexes are looked up again for every row, but the fixed projection
                    // makes each lookup give the same value.
                    int dataColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    int mimeTypeColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE);
                    int titleColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE);
                    int dateTakenColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN);
                    int sizeTakenColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
                    String imagePath = cursor.getString(dataColumnIndex);
                    fileInfo.setFilePath(imagePath);
                    fileInfo.setMimeType(cursor.getString(mimeTypeColumnIndex));
                    fileInfo.setTitle(cursor.getString(titleColumnIndex));
                    // DATE_TAKEN holds milliseconds since the epoch and is kept as that number's
                    // text, not formatted.
                    fileInfo.setTakeTime(cursor.getString(dateTakenColumnIndex));
                    // Size is read as an int and turned into text by concatenation, so 20480
                    // becomes "20480".
                    fileInfo.setImgSize(cursor.getInt(sizeTakenColumnIndex) + "");
                    list.add(fileInfo);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

        } finally {
            cursor.close();
        }
        // Reversing makes the cursor's last row the first list entry.
        Collections.reverse(list);
        return list;
    }

    /**
     * Returns one bean per video row with path, MIME type, title, duration, take time, size and,
     * where MediaStore has one, a thumbnail path. Exceptions are logged, and the beans read before
     * them are returned.
     */
    public static ArrayList<VideoInfo> getVideoList(Context context) {
        ArrayList<VideoInfo> list = new ArrayList<>();
        String[] thumbColumns = {
                MediaStore.Video.Thumbnails.DATA,
                MediaStore.Video.Thumbnails.VIDEO_ID
        };
        Cursor thumbCursor;
        ContentResolver contentResolver = context.getContentResolver();
        String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DATE_TAKEN
        };
        Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        if (cursor == null) {
            return list;
        }
        try {
            if (cursor.moveToFirst()) {
                do {
                    VideoInfo fileInfo = new VideoInfo();
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    // The selection is built as text, so a video with _ID 42 matches thumbnail
                    // rows whose VIDEO_ID is 42. Only the first such row is used.
                    thumbCursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                            thumbColumns, MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id, null, null);
                    // Inside the do-while, continue jumps to moveToNext, so a null thumbnail
                    // cursor drops this video instead of ending the scan.
                    if (thumbCursor == null)
                        continue;
                    // A video with no thumbnail row is still added, with its thumbnail path left
                    // unset.
                    if (thumbCursor.moveToFirst()) {
                        String thumbPath = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                        fileInfo.setThumbPath(thumbPath);
                        Log.d("info", "video thumbpath=" + fileInfo.getThumbPath());
                    }
                    int dataColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                    int mimeTypeColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE);
                    int titleColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE);
                    int durationColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                    int dateTakenColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN);
                    int sizeColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
                    fileInfo.setFilePath(cursor.getString(dataColumnIndex));
                    fileInfo.setMimeType(cursor.getString(mimeTypeColumnIndex));
                    fileInfo.setTitle(cursor.getString(titleColumnIndex));
                    fileInfo.setDuration(cursor.getInt(durationColumnIndex));
                    fileInfo.setTakeTime(cursor.getString(dateTakenColumnIndex));
                    fileInfo.setVideoSize(cursor.getString(sizeColumnIndex));
                    list.add(fileInfo);
                    thumbCursor.close();
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e("info", "failed to read video list", e);
        } finally {
            cursor.close();
        }
        return list;
    }
}
