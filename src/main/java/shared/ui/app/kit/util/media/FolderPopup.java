/*
 * Shows the album folders in a full-width white PopupWindow under an anchor view, one row per
 * folder with its cover, name and photo count. The RecyclerView and its adapter are built once in
 * the constructor. The adapter reads the folders field on every bind, so the list given to the
 * constructor is what the rows show. A tapped row closes the popup first and then passes its view
 * and current position to the listener, if one is set.
 */
package shared.ui.app.kit.util.media;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.utils.photoutil.MediaSelectorFolder;

import java.util.List;

/**
 * Drop-down list of the album folders (cover, name, photo count) under an anchor view. A tapped
 * folder is reported by position and the list closes.
 */
public class FolderPopup {
    public Context context;
    /**
     * This is the caller's list itself, held as given. A null list yields zero rows rather than a
     * crash in getItemCount.
     */
    public List<MediaSelectorFolder> folders;
    public PopupWindow popupWindow;
    public OnItemClickListener onItemClickListener;

    public FolderPopup(Context context, List<MediaSelectorFolder> folders) {
        this.context = context;
        this.folders = folders;
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new FolderAdapter());
        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void show(View anchorView) {
        popupWindow.showAsDropDown(anchorView);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public interface OnItemClickListener {
        void onItemClick(@NonNull View view, int position);
    }

    public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderHolder> {

        @NonNull
        @Override
        public FolderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FolderHolder(LayoutInflater.from(context).inflate(R.layout.item_media_folder, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FolderHolder holder, int position) {
            MediaSelectorFolder folder = folders.get(position);
            // the camera entry (path null) is neither a cover nor counted
            int count = 0;
            String cover = null;
            // Entries with a null path are skipped both for the count and for the cover, so the
            // cover is the first real image. For example, [camera, a, b] gives a count of 2 and
            // cover a.
            for (MediaSelectorFolder.MediaFile image : folder.images) {
                if (image.path != null) {
                    count++;
                    if (cover == null) cover = image.path;
                }
            }
            holder.name.setText(folder.name);
            // The count is followed by the Chinese counter word for pictures, e.g. "12张".
            holder.count.setText(count + "张");
            // cover stays null when the folder holds no real image.
            Glide.with(context).load(cover).into(holder.cover);
            // The click listener is set again on every bind because holders are reused.
            // getAdapterPosition reads the row's position at tap time, so it stays right even if
            // rows have moved since this bind.
            holder.itemView.setOnClickListener(v -> {
                // The popup is closed before the listener runs, so the listener always sees it
                // dismissed.
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return folders == null ? 0 : folders.size();
        }

        public class FolderHolder extends RecyclerView.ViewHolder {
            public ImageView cover;
            public TextView name;
            public TextView count;

            public FolderHolder(View itemView) {
                super(itemView);
                cover = itemView.findViewById(R.id.iv_folder_cover);
                name = itemView.findViewById(R.id.tv_folder_name);
                count = itemView.findViewById(R.id.tv_folder_count);
            }
        }
    }
}
