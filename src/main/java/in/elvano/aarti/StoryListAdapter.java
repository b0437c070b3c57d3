/*
 * Shows story list entries (StoryFeedEntity) as cards with a headline and a Picasso-loaded image,
 * and opens StoryDetailActivity for the tapped card. The list belongs to the caller, who changes
 * it and notifies this adapter. getItemViewType returns ITEM_VIEW_TYPE for every position, so
 * every row binds through the default branch.
 */
package in.elvano.aarti;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class StoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_VIEW_TYPE = 0;
    private static final int AD_VIEW_TYPE = 1;
    private Context context;
    private List<Object> StoryItems=new ArrayList<>();

    public StoryListAdapter(Context context, List<Object> StoryItems) {
        this.context = context;
        this.StoryItems = StoryItems;
    }

    @Override
    public int getItemCount() {
        return StoryItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.story_card,parent,false);
        return new StoryItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case AD_VIEW_TYPE:
                break;
            default:
                StoryItemViewHolder storyItemViewHolder = (StoryItemViewHolder) holder;
                // Declared final so the click listener below can capture this entry.
                final StoryFeedEntity feedEntity = (StoryFeedEntity) StoryItems.get(position);
                // Set Headline title
                storyItemViewHolder.storyHeadline.setText(feedEntity.getTitle());
                // Set Image
                Picasso.with(context)
                        .load(feedEntity.getImage())
                        .placeholder(R.mipmap.placeholder)
                        .into(storyItemViewHolder.storyImage);
                // Handle Click Action
                storyItemViewHolder.storyCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent StoryDetail = new Intent(context, StoryDetailActivity.class);
                        // These keys must match the ones StoryDetailActivity.onCreate reads from
                        // its extras.
                        StoryDetail.putExtra("storyHeadline", feedEntity.getTitle());
                        StoryDetail.putExtra("storyImage", feedEntity.getImage());
                        StoryDetail.putExtra("storyCode", feedEntity.getCode());
                        // NEW_TASK lets startActivity work when the context is not an Activity,
                        // for example an application context.
                        StoryDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(StoryDetail);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_VIEW_TYPE;
    }

    public  class StoryItemViewHolder extends RecyclerView.ViewHolder{
        private TextView storyHeadline;
        private ImageView storyImage;
        private CardView storyCard;
        StoryItemViewHolder(View itemView) {
            super(itemView);
            storyHeadline = itemView.findViewById(R.id.storyHeadline);
            storyImage = itemView.findViewById(R.id.storyImage);
            storyCard = itemView.findViewById(R.id.storyCard);
        }
    }
}
