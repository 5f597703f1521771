/*
 * Drives a RecyclerView with two modes that share one item layout and one selectedIndex. Mode 0
 * shows 30 colour swatches from CutStyles.getBorderColor. Any other mode shows 14 image tiles
 * loaded from assets. A swatch pick stores its position and a tile pick stores its position plus
 * 100, so one int records either kind. Clicking an item that is not selected stores the new value,
 * posts a MessageEvent with code 6 on the default EventBus and rebinds every item so the marker
 * moves.
 */
package app.cut.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;

import app.main.core.shared.util.event.MessageEvent;
import app.image.BitmapLoader;
import app.cut.style.CutStyles;

import common.util.DensityUtil;

import org.greenrobot.eventbus.EventBus;

public class BorderColorAdapter extends RecyclerView.Adapter<BorderColorAdapter.BorderColorHolder> {

    /**
     * Starts at 4, so swatch 4 is marked before any click; values from 100 upward refer to tiles
     * instead.
     */
    public int selectedIndex = 4;
    /**
     * 0 selects swatches; any other value selects tiles, both in onBindViewHolder and
     * getItemCount.
     */
    public int mode = 0;

    public Context context;

    public BorderColorAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public BorderColorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cut_pic_border_color, parent, false);

        return new BorderColorHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BorderColorHolder holder, int position) {
        // A recycled holder may last have been bound in the other mode, so each bind shows only
        // the half of the layout that the current mode uses.
        if (mode == 0) {
            holder.typeOneView.setVisibility(View.VISIBLE);
            holder.typeTwoView.setVisibility(View.GONE);

            // 重置边距
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // Size and margins are reset on every bind because a recycled view's params may still
            // carry another position's margins.
            layoutParams.width = DensityUtil.dpToPx(15f);
            layoutParams.height = DensityUtil.dpToPx(68f);
            layoutParams.setMarginStart(0);
            layoutParams.setMarginEnd(0);

            // 设置边距
            if (position == 0) {
                // The first swatch gets a 20 dp lead and position 29 a 20 dp tail. Each fifth
                // swatch gets a 10 dp gap, so the colours fall into groups of five. Position 9
                // gives 9 % 5 == 4 and gets the gap, while 29 also matches but takes the earlier
                // branch.
                layoutParams.setMarginStart(DensityUtil.dpToPx(20f));
            } else if (position == 29) {
                layoutParams.setMarginEnd(DensityUtil.dpToPx(20f));
            } else if (position % 5 == 4) {
                layoutParams.setMarginEnd(DensityUtil.dpToPx(10f));
            }

            // 设置颜色
            holder.colorView.setBackgroundColor(CutStyles.getBorderColor(position));
            // A tile value such as 102 matches no swatch position, so after a tile pick no swatch
            // is marked.
            holder.selectView.setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(v -> {
                if (selectedIndex == position) {
                    return;
                }
                selectedIndex = position;
                EventBus.getDefault().post(new MessageEvent(6, selectedIndex));
                // Rebinding everything is what hides the old marker and shows the new one.
                notifyDataSetChanged();
            });
        } else {
            holder.typeOneView.setVisibility(View.GONE);
            holder.typeTwoView.setVisibility(View.VISIBLE);

            // 重置边距
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.width = DensityUtil.dpToPx(56f);
            layoutParams.height = DensityUtil.dpToPx(56f);
            layoutParams.setMarginStart(0);
            layoutParams.setMarginEnd(DensityUtil.dpToPx(12f));

            // 设置边距
            if (position == 0) {
                layoutParams.setMarginStart(DensityUtil.dpToPx(16f));
            }

            // The asset name adds one to the position, so tiles 0 to 13 load puzzle_material_1.jpg
            // to puzzle_material_14.jpg.
            holder.itemView.setLayoutParams(layoutParams);

            // 设置素材图片
            holder.iconView.setImageBitmap(BitmapLoader.loadAssetBitmap(context, "puzzle_material_" + (position + 1) + ".jpg"));

            // 选择框，素材的选中值为位置加100
            holder.puzzleSelectView.setVisibility(selectedIndex == position + 100 ? View.VISIBLE : View.INVISIBLE);
            // The tag holds the offset value, for example 102 for position 2, and the click
            // handler compares and stores it.
            holder.itemView.setTag(position + 100);
            holder.itemView.setOnClickListener(v -> {
                if (selectedIndex == (int) v.getTag()) {
                    return;
                }
                selectedIndex = (int) v.getTag();
                EventBus.getDefault().post(new MessageEvent(6, selectedIndex));
                notifyDataSetChanged();
            });
        }
    }

    @Override
    public int getItemCount() {
        if (mode == 0) {
            // 30 matches the indices getBorderColor accepts; a larger count would make it throw
            // during bind.
            return 30;
        }
        return 14;
    }

    /**
     * selectedIndex is kept, so a swatch choice stays stored after switching to tiles.
     */
    public void update(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    public static class BorderColorHolder extends RecyclerView.ViewHolder {
        public ImageView colorView;
        public ImageView selectView;
        public ConstraintLayout typeOneView;
        public ConstraintLayout typeTwoView;
        public ImageView puzzleSelectView;
        public ImageView iconView;

        public BorderColorHolder(@NonNull View itemView) {
            super(itemView);

            colorView = itemView.findViewById(R.id.iv_color);
            selectView = itemView.findViewById(R.id.iv_select);
            typeOneView = itemView.findViewById(R.id.cl_type1);
            typeTwoView = itemView.findViewById(R.id.cl_type2);
            puzzleSelectView = itemView.findViewById(R.id.iv_select_puzzle);
            iconView = itemView.findViewById(R.id.iv_icon);
        }
    }
}
