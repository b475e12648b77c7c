/*
 * Feeds a grid where position 0 is a camera cell and position n shows videoList[n - 1]. Tapping
 * the camera cell asks for CAMERA and then RECORD_AUDIO through RxPermissions, each with an intro
 * dialog, and when both are granted it pauses the preview and opens CameraIMActivity with the
 * extras. Tapping a video cell reports the video and its adapter position to the
 * VideoSelectListener and moves the selection mark. selectedPosition starts at 1, matching the
 * first video that PreviewVideoActivity plays on its own.
 */
package com.fenvino.android.videov;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenvino.android.dialog.PermissionsIntroduceDialog;
import com.fenvino.android.entity.VideoInfo;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.common.R;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.PermissionDialogs;

public class RecycVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared by reference with the caller, so changes appear only after a notify call.
     */
    private List<VideoInfo> videoList;
    private Context context;
    VideoSelectListener selectListener;
    /**
     * An adapter position, not a list index; 1 is the first video.
     */
    private int selectedPosition = 1;
    /**
     * May be null; it is replaced with an empty Bundle before the camera launch.
     */
    private Bundle extras;

    public RecycVideoAdapter(Context context, List<VideoInfo> list, Bundle extras) {
        this.videoList = list;
        this.context = context;
        this.extras = extras;
    }

    /**
     * The context must be a FragmentActivity, because it is cast for the dialog and for
     * RxPermissions.
     */
    private void permissCamera() {
        PermissionsIntroduceDialog.showCameraDialog((FragmentActivity) context);
        RxPermissions mRxPermissions = new RxPermissions(((FragmentActivity) context));
        mRxPermissions.requestEachCombined(Manifest.permission.CAMERA)
                .subscribe(new io.reactivex.rxjava3.core.Observer<Permission>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Permission aBoolean) {
                        // Granted hides the dialog and chains to the audio request; a denial that
                        // can still be asked again only hides it; a permanent denial shows the
                        // settings-style dialog.
                        if (aBoolean.granted) {
                            PermissionsIntroduceDialog.dismissDialog();
                            permissonAudio();
                        } else if (aBoolean.shouldShowRequestPermissionRationale) {
                            PermissionsIntroduceDialog.dismissDialog();
                        } else {
                            PermissionDialogs.showPermissionsDialog(context, "权限申请", "请打开相机以及录音权限");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The context must be a PreviewVideoActivity, because it is cast to call stopVoice before the
     * camera screen opens.
     */
    private void permissonAudio() {
        PermissionsIntroduceDialog.showVideoAudio((FragmentActivity) context);
        RxPermissions mRxPermissions = new RxPermissions(((FragmentActivity) context));
        mRxPermissions.requestEachCombined(Manifest.permission.RECORD_AUDIO)
                .subscribe(new io.reactivex.rxjava3.core.Observer<Permission>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Permission aBoolean) {
                        if (aBoolean.granted) {
                            PermissionsIntroduceDialog.dismissDialog();
                            ((PreviewVideoActivity) context).stopVoice();
                            Intent intent = new Intent();
                            intent.setClass(context, CameraIMActivity.class);
                            if (extras == null) extras = new Bundle();
                            intent.putExtras(extras);
                            context.startActivity(intent);

                        } else if (aBoolean.shouldShowRequestPermissionRationale) {
                            PermissionsIntroduceDialog.dismissDialog();
                        } else {
                            PermissionDialogs.showPermissionsDialog(context, "权限申请", "请打开相机以及录音权限");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public List<VideoInfo> getData() {
        return videoList;
    }

    /**
     * Only swaps the reference; the caller must notify for the grid to update.
     */
    public void setData(List<VideoInfo> videoList) {
        this.videoList = videoList;
    }

    public void setOnSelectChangedListener(VideoSelectListener selectChangedListener) {
        this.selectListener = selectChangedListener;
    }

    @Override
    public int getItemViewType(int position) {
        // the first item is the camera entry, the rest are videos
        if (position == 0) return 9;
        return 8;
    }

    @Override
    public int getItemCount() {
        // The camera cell always counts, so a null list gives 1 and 10 videos give 11.
        return videoList != null ? videoList.size() + 1 : 1;
    }

    public Uri getUri(Cursor cursor) {
        // The cursor must sit on a row that has an _ID column; the id is appended to the external
        // video content URI.
        String id = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
        Uri baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        return Uri.withAppendedPath(baseUri, id);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // These two constants must match the values returned by getItemViewType; any other type
        // returns null.
        if (VIEW_TYPE_ITEM == viewType) {
            View videoItem = LayoutInflater.from(context).inflate(R.layout.item_video_select, parent, false);
            return new VideoViewHolder(videoItem);

        } else if (VIEW_TYPE_CAMERA == viewType) {
            View videoCamera = LayoutInflater.from(context).inflate(R.layout.item_camera, parent, false);
            return new CameraViewHolder(videoCamera);

        }
        return null;


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CameraViewHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    permissCamera();

                }
            });

        } else {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            // On bind, the mark is shown only for the cell at the current selection.
            // A clicked cell also gets its mark in the click handler below.
            videoViewHolder.selectView.setVisibility(View.GONE);
            if (selectedPosition == position) {
                videoViewHolder.selectView.setVisibility(View.VISIBLE);
            }
            if (selectedPosition == 1 && position == 1) {
                videoViewHolder.selectView.setVisibility(View.VISIBLE);
            }

            // Durations are in milliseconds; anything under 3600000 ms is formatted without hours,
            // and longer ones with hours.
            int duration = videoList.get(position - 1).getDuration() == 0 ? 0 : videoList.get(position - 1).getDuration();
            String formatDuration;
            if (duration < 60 * 60 * 1000) {
                formatDuration = TimeFormatUtils.formatMillisecWithoutHours(duration);

            } else {
                formatDuration = TimeFormatUtils.formatMillisec(duration);

            }
            videoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing, not even marking the cell.
                    if (selectListener != null) {
                        selectListener.onSelect(videoList.get(position - 1), position);
                        LogUtils.d("选中的路径" + videoList.get(position - 1).getFilePath());
                        // The tapped cell is marked at once, and the old cell is rebound so its
                        // mark clears under the selectedPosition check.
                        videoViewHolder.selectView.setVisibility(View.VISIBLE);
                        if (selectedPosition > 0 && selectedPosition != position) {
                            notifyItemChanged(selectedPosition);

                        }
                        selectedPosition = position;

                    }


                }
            });
            videoViewHolder.durationView.setText(formatDuration);
            // Glide loads a thumbnail from the file path, showing the default video drawable while
            // loading and on error.
            Glide.with(context)
                    .load(videoList.get(position - 1).getFilePath())
                    .placeholder(R.drawable.editor_img_def_video)
                    .error(R.drawable.editor_img_def_video)
                    .into(videoViewHolder.thumbView);

        }


    }

    private final static int VIEW_TYPE_ITEM = 8;
    private final static int VIEW_TYPE_CAMERA = 9;

    /**
     * Holds the thumbnail, selection mark and duration views of one video cell.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbView;
        ImageView selectView;
        TextView durationView;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.iv_media_video);
            durationView = itemView.findViewById(R.id.tv_duration);
            selectView = itemView.findViewById(R.id.select);
        }
    }

    class CameraViewHolder extends RecyclerView.ViewHolder {

        public CameraViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
