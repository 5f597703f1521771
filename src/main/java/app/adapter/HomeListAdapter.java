/*
 * Shows a list of ints as image rows, each loaded by Glide, with a text view beside the image.
 * Tapping either the image or the text passes that row's int to the listener. applyPressEffect
 * gives the text a touch listener that shrinks it while pressed. Because that touch listener
 * returns false, the click still reaches the OnClickListener set after it.
 */
package app.adapter;

import com.bumptech.glide.Glide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;

import java.util.List;

public class HomeListAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Each value goes straight to Glide's load, which treats an Integer as a resource id.
     */
    public List<Integer> items;
    public OnItemClickListener listener;

    public HomeListAdapter(Context context, List<Integer> items,
                           OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        HomeViewHolder h = (HomeViewHolder) holder;
        // When a recycled row is bound again, calling into() on the same ImageView replaces that
        // view's earlier Glide request.
        Glide.with(context).load(items.get(position)).into(h.photo);

        h.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the item value, not its position, so the receiver gets the resource
                // itself.
                listener.onClick(items.get(position));
            }
        });

        // 缩小动画
        applyPressEffect(h.goText);

        h.goText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(items.get(position));
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_list,
                viewGroup,
                false);
        return new HomeViewHolder(view);
    }

    public class HomeViewHolder extends RecyclerView.ViewHolder {
        public ImageView photo;
        public TextView goText;

        public HomeViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.iv_item_photo);
            goText = itemView.findViewById(R.id.tv_item_go);
        }
    }


    /**
     * On press, the view scales to 95% over 50 ms, and on release it scales back to full size.
     * ACTION_CANCEL is not handled, so the restore posted 500 ms after the press is what keeps a
     * cancelled gesture, such as a scroll, from leaving the view shrunk.
     */
    public final void applyPressEffect(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 按下时的缩小动画
                        v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(50).start();
                        // A Handler made without a Looper uses the looper of the calling thread,
                        // here the UI thread that delivers touch events.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (v != null) { // 在延迟结束后检查按钮是否仍然存在
                                    v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(50).start();
                                }
                            }
                        }, 500);
                        break;
                    case MotionEvent.ACTION_UP:
                        // 释放时的恢复动画
                        v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(50).start();
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's normal touch handling
                // still produces the click.
                return false;
            }
        });
    }


    public interface OnItemClickListener {
        /**
         * res is the list element, for example a drawable resource id.
         */
        void onClick(int res);
    }
}
