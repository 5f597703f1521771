/*
 * Shows a row of color swatches in a RecyclerView, keeps one of them marked as selected, and
 * reports new choices to a listener. Each bound row picks its oval drawable through
 * colorToDrawable and shows the tick only when its index equals selectedPosition. Tapping a
 * different swatch moves selectedPosition, rebinds every row so the old tick disappears, and then
 * calls the listener with the tapped color. clearSelection moves the tick back to the first item
 * without calling the listener.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;

import java.util.ArrayList;
import java.util.List;

public class ColorListAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * The constructor replaces this default with the caller's list, so getItemCount and binding
     * read that list directly.
     */
    public List<Integer> colors = new ArrayList<>();
    public OnColorSelectListener listener;
    /**
     * This is an index into colors, not a color value. If the list shrinks below this index, no
     * row matches it and no tick is shown.
     */
    public int selectedPosition = 0; // 初始化选择位置为第一个

    public ColorListAdapter(Context context, List<Integer> colors,
                            OnColorSelectListener listener) {
        this.context = context;
        this.colors = colors;
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ColorViewHolder h = (ColorViewHolder) holder;
        // The start view is visible only on row 0. GONE on the other rows removes it from layout
        // entirely.
        if (position == 0) {
            h.startView.setVisibility(View.VISIBLE);
        } else {
            h.startView.setVisibility(View.GONE);
        }

        if (position == selectedPosition) {
            h.selectIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE still takes layout space, unlike the GONE above, so moving the tick does
            // not reflow the row.
            h.selectIcon.setVisibility(View.INVISIBLE);
        }

        h.colorImage.setImageResource(colorToDrawable(colors.get(position)));

        h.colorContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the swatch that is already selected does nothing, so the listener fires
                // only on a real change. Example: with 2 selected, tapping 2 returns here; tapping
                // 4 sets selectedPosition to 4, rebinds all rows and passes colors.get(4) to the
                // listener.
                if (selectedPosition == position) {
                    return;
                }

                selectedPosition = position; // 更新选中位置
                // All rows are rebound rather than just the tapped one, because the previously
                // ticked row must also redraw. The rebind runs before the listener is called.
                notifyDataSetChanged();
                listener.onColorSelected(colors.get(position));
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The parent is passed only so the row gets its layout params. attachToRoot is false
        // because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_text_color,
                viewGroup,
                false);
        return new ColorViewHolder(view);
    }

    /**
     * Looks up the four child views once per inflated row, so binding does not search the view
     * tree again.
     */
    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public View startView;
        public ImageView colorImage;
        public ConstraintLayout colorContainer;
        public ImageView selectIcon;

        public ColorViewHolder(View itemView) {
            super(itemView);
            startView = itemView.findViewById(R.id.v_start);
            colorImage = itemView.findViewById(R.id.iv_color);
            colorContainer = itemView.findViewById(R.id.cl_color);
            selectIcon = itemView.findViewById(R.id.iv_select);
        }
    }

    /**
     * Matches the full ARGB int by exact equality and returns a drawable resource id. Any value
     * not listed, including a listed color with a different alpha, gets the default drawable.
     */
    public final int colorToDrawable(int color) {
        switch (color) {
            case Color.WHITE: // ff ff ff
                return R.drawable.bg_oval_white;
            case -16777214: // ff 00 00 02
                return R.drawable.bg_oval_color_000002;
            case -3507967: // ff ca 79 01
                return R.drawable.bg_oval_color_ca7901;
            case -16725976: // ff 00 c8 28
                return R.drawable.bg_oval_color_00c828;
            case -8421503: // ff 7f 7f 81
                return R.drawable.bg_oval_color_7f7f81;
            case -16753977: // ff 00 5a c7
                return R.drawable.bg_oval_color_005ac7;
            case -3997497: // ff c3 00 c7
                return R.drawable.bg_oval_color_c300c7;
            default: // ff c9 01 01
                return R.drawable.bg_oval_color_c90101;
        }
    }

    /**
     * Like a tap, this redraws every row, but it never calls the listener.
     */
    public void clearSelection() {
        selectedPosition = 0; // 重置选中位置
        notifyDataSetChanged();
    }

    /**
     * Receives the ARGB int taken from colors, not the row position.
     */
    public interface OnColorSelectListener {
        void onColorSelected(int color);
    }
}
