/*
 * Lists one tile per name from FilterManager.getFilterNames(), showing the name and an asset image
 * called name plus "_logo.png", with a marker on selectedIndex. A click on any other tile passes
 * its index to the OnItemClickListener given at construction. This adapter never changes
 * selectedIndex itself, so the marker only moves if outside code updates the field and rebinds.
 */
package app.cut.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;

import app.image.BitmapLoader;
import app.image.FilterManager;

import common.util.DensityUtil;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {

    public Context context;

    public int selectedIndex = 0;

    public OnItemClickListener listener;

    public FilterAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FilterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false);

        return new FilterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterHolder holder, int position) {
        // The position is kept in the tag because the click handler reads the index from the view
        // instead of capturing it.
        holder.itemView.setTag(position);

        // 重置元素
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Both margins go back to 8 dp on each bind, since a recycled view may carry the wider
        // edge margin of another position.
        layoutParams.setMarginStart(DensityUtil.dpToPx(8f));
        layoutParams.setMarginEnd(DensityUtil.dpToPx(8f));

        if (position == 0) {
            layoutParams.setMarginStart(DensityUtil.dpToPx(12f));
        } else if (position == 13) {
            layoutParams.setMarginEnd(DensityUtil.dpToPx(12f));
        }

        holder.itemView.setLayoutParams(layoutParams);

        // 填充内容
        holder.titleView.setText(FilterManager.getFilterNames()[position]);
        // The same name indexes both the title and the logo asset, so "x" loads "x_logo.png".
        holder.imageView.setImageBitmap(BitmapLoader.loadAssetBitmap(context, FilterManager.getFilterNames()[position] + "_logo.png"));

        // 选中和VIP
        holder.selectView.setVisibility(selectedIndex == position ? View.VISIBLE : View.GONE);
        // The VIP badge is hidden for every filter.
        holder.vipView.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // Clicking the tile already at selectedIndex is ignored, and a null listener makes
            // every click do nothing.
            if (selectedIndex == (int) v.getTag()) {
                return;
            }

            if (listener != null) {
                listener.onItemClick((int) v.getTag());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is the name array's length, so every bound position is a valid index into it.
        return FilterManager.getFilterNames().length;
    }

    public static class FilterHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView imageView;
        public ImageView selectView;
        public ImageView vipView;

        public FilterHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_title);
            imageView = itemView.findViewById(R.id.iv_img);
            selectView = itemView.findViewById(R.id.iv_select);
            vipView = itemView.findViewById(R.id.iv_vip);
        }
    }

    /**
     * Receives the clicked tile's position, which is also its index in the filter name array.
     */
    public interface OnItemClickListener {
        void onItemClick(int index);
    }
}
