/*
 * Reads the device's shared media through the ContentResolver. One method builds a list of image
 * records, the other a list of video records that also carry thumbnail paths. Each one queries the
 * external content URI with no selection or sort order and copies columns into entity setters row
 * by row. A null cursor gives an empty list, an exception ends the loop early while keeping the
 * rows already added, and the cursor is closed in finally.
 */
package com.fenvino.android.video;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.fenvino.android.entity.FileImgBean;
import com.fenvino.android.entity.VideoInfo;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 查询手机相册的视频和图片信息
 */
public class MediaStoreQuery {
   //获得手机相册的所有图片
   public static ArrayList<FileImgBean> getImgList(Context context){
       ArrayList<FileImgBean>list=new ArrayList<FileImgBean>();
       ContentResolver contentResolver=context.getContentResolver();
       String[] projsize={MediaStore.Images.Media._ID,
               MediaStore.Images.Media.DATA,
               MediaStore.Images.Media.TITLE,
               MediaStore.Images.Media.MIME_TYPE,
               MediaStore.Images.Media.DATE_TAKEN,
               MediaStore.Images.Media.SIZE};
       Cursor imgcur=contentResolver.query(
               MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
               projsize,null,null,null);
       // A null cursor means the query gave no result set, so an empty list is returned rather
       // than null.
       if(imgcur==null){return list;}
       // The try covers the whole loop: an exception silently stops reading, the list keeps the
       // beans built before it, and finally closes the cursor either way.
       try{
           // moveToFirst is false for an empty table, so the do-while body runs only when at least
           // one row exists.
           if(imgcur.moveToFirst()){
                   do{
                       FileImgBean imgBean=new FileImgBean();
                       String imgpath=imgcur.getString(imgcur.
                               getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                       imgBean.setFilePath(imgpath);
                       imgBean.setMimeType(imgcur.getString(imgcur.
                               getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE)));
                       imgBean.setTitle(imgcur.getString(imgcur.
                               getColumnIndexOrThrow(MediaStore.Images.Media.TITLE)));
                       imgBean.setTakeTime(imgcur.getString(imgcur.
                               getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN)));
                       // Size is read as an int and turned into text by concatenation; for
                       // example, 2048 becomes "2048".
                       imgBean.setImgSize(""+imgcur.getInt(imgcur.
                               getColumnIndex(MediaStore.Images.Media.SIZE)));
                       list.add(imgBean);
                   }while(imgcur.moveToNext());
           }
       }catch(Exception e){}
       finally{imgcur.close();}
       // Reverses the order the provider returned, so the last row read comes first in the result.
       Collections.reverse(list);//逆序
       return list;
   }

    /**
     * 查询视频列表
     */
    public static ArrayList<VideoInfo>getVideoList(Context context){
        ArrayList<VideoInfo> list=new ArrayList<VideoInfo>();
        ContentResolver contentResolver=context.getContentResolver();
        String thumbProj[]={MediaStore.Video.Thumbnails.DATA,MediaStore.Video.Thumbnails.VIDEO_ID};
        String[] proj={MediaStore.Video.Media._ID,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DATE_TAKEN,
                };
       Cursor cursor= contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                proj,
               null,
               null,
               null);
        // As with images, a null cursor gives an empty list rather than null.
        if(cursor==null){return list;}
        try{
            if(cursor.moveToFirst()){
                    do{
                        VideoInfo info=new VideoInfo();
                        // The row's _ID is the key used to find this video's thumbnail in a second
                        // query.
                        int video_id=cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                        // This is one extra query per video. The selection is built as
                        // VIDEO_ID=<id>, so id 42 gives VIDEO_ID=42 and matches only that video's
                        // thumbnail rows.
                        Cursor thumb_cursor=contentResolver.query(
                                MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                                thumbProj,
                                MediaStore.Video.Thumbnails.VIDEO_ID+"="+video_id,
                                null,
                                null);
                        // Inside a do-while, continue jumps to the moveToNext condition, so a
                        // video whose thumbnail query returns null is left out of the list
                        // entirely.
                        if(thumb_cursor==null){continue;}
                        // Only the first thumbnail row is used. If there is none, the video is
                        // still added, just with no thumb path set.
                        if(thumb_cursor.moveToFirst()){
                            //获取视频缩略图
                            String thumbpath=thumb_cursor.
                                    getString(thumb_cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                            info.setThumbPath(thumbpath);
                            Log.d("info","video thumbpath="+info.getThumbPath());
                        }
                        String path=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        info.setFilePath(path);
                        info.setMimeType(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE)));
                        info.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)));
                        info.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                        info.setTakeTime(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN)));
                        info.setVideoSize(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)));
                        list.add(info);
                        // The thumbnail cursor is closed after each video is added, before the
                        // outer cursor moves to the next row.
                        thumb_cursor.close();//关闭视频缩略图Cursor
                    }while(cursor.moveToNext());
            }
        }catch(Exception e){Log.e("info","failed to read video list",e);}
        finally{cursor.close();}//关闭查询cursor
        // Videos come back in the provider's order, because unlike getImgList there is no reversal
        // here.
        return list;
    }
}
