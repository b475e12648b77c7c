/*
 * Binds channel entries to grid tiles: each entry's type string selects a text tile (0) or an
 * image tile (1), and both kinds carry a delete button. The adapter keeps the list reference it
 * was given, so the owner's additions, removals and reorders appear once the owner calls a notify
 * method. Whether delete buttons appear follows the showDeleteButton flag together with each
 * entry's isDelete value, and the button's click listener comes from the owner through
 * setdelListener.
 */
package com.fenvino.android.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenvino.android.entity.ChannelEditUserEntity;
import com.fenvino.app.amine.R;

import java.util.List;

public class ChannelAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private View.OnClickListener listener;
    /**
     * Read only at bind time, so a change through setShowDbtn needs a later notify before it
     * shows.
     */
    private boolean showDeleteButton = false;
    private  List<ChannelEditUserEntity> channels;

    //频道id
    private String selectedChannelId;

    public ChannelAdapter2(Context context, List<ChannelEditUserEntity> channels,String selectedChannelId) {
        this.context = context;
        this.channels = channels;
        this.selectedChannelId=selectedChannelId;
    }

    @Override
    public int getItemCount() {
        return channels == null ? 0 : channels.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Parses the entry's type string; onCreateViewHolder handles only the values 0 and 1.
        return  Integer.valueOf(channels.get(position).getType());
    }
    public boolean getShowDbtn(){
        return showDeleteButton;
    }

    class TextChannelHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView deleteButton;
        public TextChannelHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.channel_txt_name);
            deleteButton = itemView.findViewById(R.id.channel_delete);
        }
    }
    class ImageChannelHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView deleteButton;
        public ImageChannelHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.channel_img_name);
            deleteButton = itemView.findViewById(R.id.channel_delete);
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof TextChannelHolder){
            TextChannelHolder h = (TextChannelHolder)holder;
            h.name.setText(channels.get(position).getChannelName());
            // TextUtils.equals treats two nulls as equal, so the comparison tolerates a missing id
            // on either side.
            if (TextUtils.equals(channels.get(position).getChannelId(),selectedChannelId)){
                h.name.setTextColor(context.getResources().getColor(R.color.themeblue));
            }else {
                h.name.setTextColor(context.getResources().getColor(R.color.gray));
            }
            // An isDelete of 1 always hides the button; 0 shows it only while delete mode is on;
            // any other value hides it.
            if(channels.get(position).getIsDelete().equals("1")){
                h.deleteButton.setVisibility(View.GONE);
            }else if(showDeleteButton&&channels.get(position).getIsDelete().equals("0")){
                h.deleteButton.setVisibility(View.VISIBLE);
            }else{
                h.deleteButton.setVisibility(View.GONE);
            }
            // Set on every bind because holders are recycled; the tag records the position at bind
            // time.
            h.deleteButton.setOnClickListener(listener);
            h.deleteButton.setTag(position);
        }else if(holder instanceof ImageChannelHolder){
            ImageChannelHolder h = (ImageChannelHolder)holder;
            // The image address is the gateway.media.url system property, or the built-in prefix
            // when that property is unset, with the channel name appended.
            Glide.with(context).load(System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/")+channels.get(position).getChannelName()).into(h.image);
            if(channels.get(position).getIsDelete().equals("1")){
                h.deleteButton.setVisibility(View.GONE);
            }else if(showDeleteButton&&channels.get(position).getIsDelete().equals("0")){
                h.deleteButton.setVisibility(View.VISIBLE);
            }else{
                h.deleteButton.setVisibility(View.GONE);
            }
            h.deleteButton.setOnClickListener(listener);
            h.deleteButton.setTag(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    // Type 0 inflates the text tile layout, and type 1 the image tile layout.
    if(viewType==0){
        View view = LayoutInflater.from(context).inflate(R.layout.txt_del, parent, false);
        TextChannelHolder holder = new TextChannelHolder(view);
        return  holder;
    }else if (viewType == 1){

        View view = LayoutInflater.from(context).inflate(R.layout.img_del, parent, false);
        ImageChannelHolder holder = new ImageChannelHolder(view);
        return holder;
    }
        return null;

    }

    /**
     * Only stores the flag; the caller rebinds afterwards with notifyDataSetChanged.
     */
    public void setShowDbtn(boolean b){
        showDeleteButton = b;
    }
    /**
     * Read during binding, so rows bound before this call keep the earlier listener until they are
     * rebound.
     */
    public void setdelListener(View.OnClickListener li){
        listener = li;
    }
}
