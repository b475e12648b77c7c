/*
 * Fills the picker grid with a camera tile at position 0 and one tile per video after it, so
 * position p shows videos[p - 1]. Tapping a video calls the listener and moves the selection
 * marker. The camera tile asks for CAMERA and then RECORD_AUDIO, one after the other. Only when
 * both are granted does it pause the preview and open CameraIMActivity with the forwarded extras.
 * The casts require the context to be a FragmentActivity, and a PreviewVideoActivity once both
 * permissions are granted.
 */
package com.fenvino.android.video;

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
import com.fenvino.app.amine.R;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.PermissionDialogs;

public class RecycVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<VideoInfo> videos;
    VideoSelectListener selectListener ;
    /**
     * Adapter position of the marked tile. It starts at 1, the first video, which the activity
     * plays on load.
     */
    private int selectedPosition = 1 ;

    private Context context ;

    private Bundle extras ;


    public
    RecycVideoAdapter(Context context ,List<VideoInfo> videos,Bundle extras) {
        this.videos = videos ;
        this.context = context ;
        this.extras = extras;
    }

    public List<VideoInfo> getData() {
        return videos;
    }

    /**
     * Only swaps the reference; callers must notify the adapter themselves.
     */
    public void setData(List<VideoInfo> videos) {
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the camera tile; a null list still shows the camera tile alone.
        if (videos != null) {
            return videos.size() + 1;
        }else {
            return 1;
        }

    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0){
            return CAMERA ;
        } else {
            return VIDEO ;
        }
    }

    /**
     * Builds a content URI by appending the row's _ID to the external video URI, e.g. id "42"
     * gives that URI followed by "/42".
     */
    public Uri getUri(Cursor cursor) {
        String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
        return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof CameraViewHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    permissCamera();
                }
            });

        }else {
            final VideoViewHolder videoViewHolder = (VideoViewHolder) holder ;
            // Holders are recycled, so the marker is cleared first and shown again only for the
            // selected position.
            videoViewHolder.selectIcon.setVisibility(View.GONE);
            if(selectedPosition == position){
                videoViewHolder.selectIcon.setVisibility(View.VISIBLE);
            }
            if(selectedPosition == 1){
                if (position == 1){
                    videoViewHolder.selectIcon.setVisibility(View.VISIBLE);
                }
            }
            // Duration is in milliseconds. Values under 3600000 (one hour) use the format without
            // hours; e.g. 90000 goes to formatMillisecWithoutHours.
            int duration =
                    videos.get(position - 1).getDuration() == 0 ? 0 : videos.get(position - 1).getDuration();
            String showDuration =
                    duration < 60 * 60 * 1000 ?
                            TimeFormatUtils.formatMillisecWithoutHours(duration):
                            TimeFormatUtils.formatMillisec(duration);
            // With no listener set, a tap does nothing and the marker stays. Otherwise this tile
            // is marked directly and the old tile is redrawn, so its marker is cleared on rebind.
            videoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != selectListener){
                        selectListener.onSelect(videos.get(position-1),position);
                        LogUtils.d("选中的路径"+videos.get(position-1).getFilePath());
                        videoViewHolder.selectIcon.setVisibility(View.VISIBLE);
                        if(selectedPosition>0&&selectedPosition!=position){
                            notifyItemChanged(selectedPosition);
                        }
                        selectedPosition = position;
                    }
                }
            });
            videoViewHolder.durationText.setText(showDuration);
            // Glide loads a thumbnail from the file path and shows the default video image while
            // loading or on error.
            Glide
                    .with(context)
                    .load(videos.get(position - 1).getFilePath())
                    .placeholder(R.drawable.editor_img_def_video)
                    .error(R.drawable.editor_img_def_video)
                    .into(videoViewHolder.thumbnail);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns only VIDEO or CAMERA, so one of these two branches returns.
        if (VIDEO == viewType){
            View view = LayoutInflater.from(context).inflate(R.layout.item_video_select, parent, false);
            VideoViewHolder vh = new VideoViewHolder(view);
            return vh;
        }
        if (CAMERA == viewType){
            View view = LayoutInflater.from(context).inflate(R.layout.item_camera, parent, false);
            CameraViewHolder vh = new CameraViewHolder(view);
            return vh;
        }
        return null;

    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView durationText ;
        ImageView selectIcon ;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_media_video);
            durationText = itemView.findViewById(R.id.tv_duration);
            selectIcon = itemView.findViewById(R.id.select) ;
        }
    }
    class CameraViewHolder extends RecyclerView.ViewHolder {

        public CameraViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * 条目类型：首位为拍摄入口，其余为视频
     */
    private static final int CAMERA = 9;
    /**
     * The values only tell the two view types apart.
     */
    private static final int VIDEO = 8;

    /**
     * 选择监听
     */
    public void setOnSelectChangedListener(VideoSelectListener listener) {
        this.selectListener = listener;
    }

    private void permissCamera() {
        // An explanation dialog is shown before the system prompt. Granted closes it and moves on
        // to the audio request. A plain denial just closes it. A permanent denial shows a dialog
        // pointing the user to settings.
        PermissionsIntroduceDialog.showCameraDialog((FragmentActivity) context);
        RxPermissions rxPermissions = new RxPermissions(((FragmentActivity) context)) ;
        rxPermissions.requestEachCombined(Manifest.permission.CAMERA)
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Permission permission) {
                        if (permission.granted) {
                            // `permission.name` is granted !
                            PermissionsIntroduceDialog.dismissDialog();
                            permissonAudio();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            PermissionsIntroduceDialog.dismissDialog();
                        } else {
                            // Denied permission with ask never again
                            // Need to go to the settings
                            PermissionDialogs.showPermissionsDialog(context,"权限申请","请打开相机以及录音权限");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    private void permissonAudio(){
        // Same three outcomes as the camera request, but granting here is the last step before
        // recording.
        PermissionsIntroduceDialog.showVideoAudio((FragmentActivity) context);
        RxPermissions rxPermissions = new RxPermissions(((FragmentActivity) context)) ;
        rxPermissions.requestEachCombined(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Permission permission) {
                        if (permission.granted) {
                            // `permission.name` is granted !
                            PermissionsIntroduceDialog.dismissDialog();
                            ((PreviewVideoActivity)context).stopVoice();
                            Intent intent = new Intent();
                            intent.setClass(context, CameraIMActivity.class);
                            // A missing bundle is replaced by an empty one, which is kept in the
                            // field for later taps.
                            if(extras==null){
                                extras = new Bundle();
                            }
                            intent.putExtras(extras);
                            context.startActivity(intent);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            PermissionsIntroduceDialog.dismissDialog();
                        } else {
                            // Denied permission with ask never again
                            // Need to go to the settings
                            PermissionDialogs.showPermissionsDialog(context,"权限申请","请打开相机以及录音权限");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



}
