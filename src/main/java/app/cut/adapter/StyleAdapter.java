/*
 * Shows 10 style entries, each a single TextView with a CutStyles icon above a CutStyles name,
 * fully opaque when selected and at 0.3 alpha otherwise. Clicking another entry stores its
 * position in selectedIndex, posts a MessageEvent with code 8 carrying it on the default EventBus,
 * and rebinds all items so the alpha changes move with it.
 */
package app.cut.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;

import app.main.core.shared.util.event.MessageEvent;
import app.cut.style.CutStyles;

import common.util.DensityUtil;

import org.greenrobot.eventbus.EventBus;

public class StyleAdapter extends RecyclerView.Adapter<StyleAdapter.StyleHolder> {

    public Context context;

    public int selectedIndex = 0;

    public StyleAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public StyleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cut_pic_style, parent, false);

        return new StyleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StyleHolder holder, int position) {
        // 设置边距
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.titleView.getLayoutParams();
        params.setMarginStart(0);
        params.setMarginEnd(0);

        if (position == 0) {
            params.setMarginStart(DensityUtil.dpToPx(20f));
        } else if (position == 9) {
            params.setMarginEnd(DensityUtil.dpToPx(20f));
        }

        holder.titleView.setLayoutParams(params);

        // 设置图标和标题
        Drawable icon = ContextCompat.getDrawable(context, CutStyles.getStyleIcon(position));
        if (icon != null) {
            // setCompoundDrawables draws with the bounds already set on the drawable, so the
            // intrinsic size must be applied first or the icon would not show.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        holder.titleView.setText(CutStyles.getStyleName(position));
        holder.titleView.setCompoundDrawables(null, icon, null, null);

        // 处理选中
        holder.titleView.setTag(position);
        // The tag set just above is read back, so this compares the position with selectedIndex.
        holder.titleView.setAlpha((int) holder.titleView.getTag() == selectedIndex ? 1f : 0.3f);
        holder.titleView.setOnClickListener(v -> {
            // A click on the selected entry returns early, so no repeat event is posted.
            if (selectedIndex == (int) v.getTag()) {
                return;
            }

            selectedIndex = (int) v.getTag();
            EventBus.getDefault().post(new MessageEvent(8, selectedIndex));
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // 10 matches the indices 0 to 9 that getStyleIcon and getStyleName accept; any other index
        // throws from them.
        return 10;
    }

    public static class StyleHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public StyleHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_title);
        }
    }
}
