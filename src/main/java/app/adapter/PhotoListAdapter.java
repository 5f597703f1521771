/*
 * Lists PhotoInfo items as thumbnails loaded from their paths, each with a mark that shows whether
 * it is selected. The selection is stored in each PhotoInfo's isSelect flag rather than in the
 * adapter, so the caller's list reflects every tap. A tap clears all flags, sets the tapped item,
 * redraws every row and sends the tapped path to the listener. Tapping the item that is already
 * selected repeats all of these steps, including the listener call.
 */
package app.adapter;

import com.bumptech.glide.Glide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.PhotoInfo;

import java.util.ArrayList;

public class PhotoListAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Taps change this list in place through setIsSelect.
     */
    public ArrayList<PhotoInfo> photos;
    public OnPhotoClickListener listener;

    public PhotoListAdapter(Context context, ArrayList<PhotoInfo> photos,
                            OnPhotoClickListener listener) {
        this.context = context;
        this.photos = photos;
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        PhotoViewHolder h = (PhotoViewHolder) holder;
        Glide.with(context).load(photos.get(position).getPath()).into(h.photo);
        // Only the value 1 counts as selected; any other value shows the unselected icon.
        if (photos.get(position).getIsSelect() == 1) {
            h.selectMark.setImageResource(R.mipmap.icon_photo_s);
        } else {
            h.selectMark.setImageResource(R.mipmap.icon_photo_n);
        }


        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first keeps at most one item selected. Example: with item 1
                // selected, tapping 3 sets all flags to 0, sets item 3 to 1, then rebinds all rows
                // so items 1 and 3 swap icons.
                resetSelection();
                photos.get(position).setIsSelect(1);
                notifyDataSetChanged();
                listener.onPhotoClick(photos.get(position).getPath());
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_simple_photo,
                viewGroup,
                false);
        return new PhotoViewHolder(view);
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView photo;
        public ImageView selectMark;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.iv_item_photo);
            selectMark = itemView.findViewById(R.id.iv_photo_select);
            ConstraintLayout clPhoto = itemView.findViewById(R.id.cl_photo);
        }
    }

    // 将所有项的 isSelect 状态重置为 0
    public final void resetSelection() {
        for (int i = 0; i < photos.size(); i++) {
            photos.get(i).setIsSelect(0);
        }
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(String path);
    }
}
