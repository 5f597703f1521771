/*
 * Shows up to five saved SaveData entries in a RecyclerView, newest first, and lets the user tap
 * an entry to insert its name into the input method or tap the close icon to delete it. The
 * constructor and setHistory reverse the list they receive in place, so the latest stored rows
 * come first. The delete handler reloads every row from LitePal and reverses them again to keep
 * that order. The context must be a PinyinIME, because the click handlers cast it to one.
 */
package app.history.list;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.SaveData;
import com.vr9.cv62.tvl.pinyinime.PinyinIME;

import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held in newest-first order, which the constructor, setHistory and the delete handler each
     * produce by reversing.
     */
    private List<SaveData> history;
    private Context context;

    public HistoryAdapter(Context context, List<SaveData> history) {
        // Collections.reverse works in place, so the caller's own list is reordered too; a null or
        // empty list is stored unchanged.
        if (history != null && history.size() > 0) {
            Collections.reverse(history);// 倒置
        }
        this.context = context;
        this.history = history;
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;
        ConstraintLayout container;
        ImageView closeButton;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.cl_home_top_item);
            contentText = itemView.findViewById(R.id.tv_context_history);
            closeButton = itemView.findViewById(R.id.iv_history_close);
            ScrollView scrollView = itemView.findViewById(R.id.sv_sz);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        View item = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gd, parent, false);

        return new HistoryAdapter.HistoryViewHolder(item);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates HistoryViewHolder instances.
        HistoryAdapter.HistoryViewHolder itemHolder = (HistoryAdapter.HistoryViewHolder) viewHolder;
        itemHolder.contentText.setText(history.get(position).getName());
        itemHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reads the entry at the position captured when the row was bound, and a
                // context that is not a PinyinIME throws ClassCastException here.
                PinyinIME ime = (PinyinIME) context;
                ime.insertText(history.get(position).getName(), false);
            }
        });
        itemHolder.contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("asf13a1f3as1f", "1");
                PinyinIME ime = (PinyinIME) context;
                ime.insertText(history.get(position).getName(), false);
            }
        });

        itemHolder.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every row whose name matches, so duplicate entries disappear together.
                // It then re-reads all rows and reverses them so the list stays newest-first, as
                // the constructor arranged it.
                LitePal.deleteAll(SaveData.class, "name = ?", history.get(position).getName());
                List<SaveData> pageList = LitePal.findAll(SaveData.class);
                Collections.reverse(pageList);// 倒置
                history = pageList;
                HistoryAdapter.this.notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getItemCount() {
        // Caps the display at five rows: eight stored entries show only the five newest, since the
        // list is already reversed.
        if (history.size() > 5) {
            return 5;
        } else {
            return history.size();
        }
    }

    /**
     * Applies the same in-place reversal as the constructor, then redraws every row.
     */
    public void setHistory(List<SaveData> history) {
        if (history != null && history.size() > 0) {
            Collections.reverse(history);// 倒置
        }
        this.history = history;
        notifyDataSetChanged();
    }
}
