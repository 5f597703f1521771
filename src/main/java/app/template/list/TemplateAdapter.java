/*
 * Binds a list of TemplateBean into cards that show a category title and icon, the content text, a
 * forward count and three avatar images. Taps on the two share areas pass the bound template to a
 * TemplateClickListener. The forward count adds a stored preference value to each template's own
 * count. setTemplates replaces the list and redraws every card.
 */
package app.template.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.template.TemplateManager;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.hotofficial.bean.TemplateBean;

import java.util.List;

public class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TemplateBean> templates;
    private Context context;
    /**
     * Called directly from the click handlers, so it must not be null.
     */
    TemplateClickListener listener;


    /**
     * One callback for each of the two share layouts in a card.
     */
    public interface TemplateClickListener {
        void onFriendClick(TemplateBean template);

        void onFriendCircleClick(TemplateBean template);
    }

    public TemplateAdapter(Context context, List<TemplateBean> templates,TemplateClickListener listener) {
        this.context = context;
        this.templates = templates;
        this.listener = listener;

    }

    public class TemplateViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView iconView;
        TextView contentView;
        ConstraintLayout friendLayout;
        ConstraintLayout friendCircleLayout;
        TextView peopleNumView;
        ImageView peopleOneView;
        ImageView peopleTwoView;
        ImageView peopleThreeView;

        public TemplateViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            iconView = itemView.findViewById(R.id.iv_title);
            contentView = itemView.findViewById(R.id.tv_content);
            friendLayout = itemView.findViewById(R.id.cl_friend);
            friendCircleLayout = itemView.findViewById(R.id.cl_friend_circle);
            peopleNumView = itemView.findViewById(R.id.tv_people_num);
            peopleOneView = itemView.findViewById(R.id.iv_people_one);
            peopleTwoView = itemView.findViewById(R.id.iv_people_two);
            peopleThreeView = itemView.findViewById(R.id.iv_people_three);

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        View item = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hot_official_template, parent, false);

        return new TemplateAdapter.TemplateViewHolder(item);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder only creates TemplateViewHolder instances.
        TemplateViewHolder itemHolder = (TemplateViewHolder) viewHolder;
        itemHolder.titleView.setText(templates.get(position).getClasses());
        itemHolder.iconView.setImageResource(iconForCategory(templates.get(position).getClasses()));
        itemHolder.contentView.setText(templates.get(position).getContent());
        // A stored value of 3 and a template count of 120 show "··· 123人转发"; a missing preference
        // counts as 0.
        int peopleNum = PreferenceUtil.getInt("addPeopleNum", 0) + templates.get(position).getPeopleNum();
        itemHolder.peopleNumView.setText("··· " + peopleNum + "人转发");
        // The returned array must have at least three entries, since indexes 0 to 2 are read.
        int[] peopleIcons = TemplateManager.getPeopleIcons(context);
        itemHolder.peopleOneView.setImageResource(peopleIcons[0]);
        itemHolder.peopleTwoView.setImageResource(peopleIcons[1]);
        itemHolder.peopleThreeView.setImageResource(peopleIcons[2]);
        // The handlers use the position captured at bind time to pick the template they report.
        itemHolder.friendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFriendClick(templates.get(position));
            }
        });
        itemHolder.friendCircleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFriendCircleClick(templates.get(position));
            }
        });
    }


    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read directly.
        return templates.size();
    }

    public void setTemplates(List<TemplateBean> templates) {
        this.templates = templates;
        notifyDataSetChanged();
    }

    /**
     * Maps a category name to its title icon, with any unlisted name getting icon_title_1. A null
     * category throws NullPointerException, because switch on a null String does.
     */
    private int iconForCategory(String category) {
        int res;
        switch (category) {
            case "生活百科":
                res = R.mipmap.icon_title_2;
                break;
            case "二十四节气":
                res = R.mipmap.icon_title_4;
                break;
            case "生财":
                res = R.mipmap.icon_title_3;
                break;
            case "励志正能量":
                res = R.mipmap.icon_title_5;
                break;
            case "节日祝福":
                res = R.mipmap.icon_title_6;
                break;
            default:
                res = R.mipmap.icon_title_1;
                break;
        }
        return res;
    }

}
