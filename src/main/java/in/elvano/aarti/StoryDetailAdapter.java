/*
 * Renders the rows of one story, each a StoryDetailEntity, into story_item_card views, hiding any
 * heading, text or image that is empty. The list is the caller's own instance: the caller changes
 * it and calls notifyDataSetChanged, and the adapter keeps no copy. getItemViewType returns
 * ITEM_VIEW_TYPE for every position, so binding always takes the default branch.
 */
package in.elvano.aarti;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class StoryDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_VIEW_TYPE = 0;
    private static final int AD_VIEW_TYPE = 1;
    private Context context;
    /**
     * Overwritten in the constructor by the caller's list, so size and contents always follow the
     * caller.
     */
    private List<Object> StoryDetail=new ArrayList<>();

    public StoryDetailAdapter(Context context, List<Object> StoryDetail) {
        this.context = context;
        this.StoryDetail = StoryDetail;
    }

    @Override
    public int getItemCount() {
        return StoryDetail.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout is inflated whatever the view type.
        View view = LayoutInflater.from(context).inflate(R.layout.story_item_card,parent,false);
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
                // The cast holds because StoryDetailActivity only adds StoryDetailEntity objects
                // to the shared list.
                StoryDetailEntity currentFeed = (StoryDetailEntity) StoryDetail.get(position);
                // Set Headline title
                if(TextUtils.isEmpty(currentFeed.getHeading())){
                    storyItemViewHolder.itemHeadline.setVisibility(View.GONE);
                }
                else {
                    storyItemViewHolder.itemHeadline.setVisibility(View.VISIBLE);
                    storyItemViewHolder.itemHeadline.setText(currentFeed.getHeading());
                }
                // Set text
                if(TextUtils.isEmpty(currentFeed.getText())){
                    storyItemViewHolder.itemText.setVisibility(View.GONE);
                }
                else {
                    storyItemViewHolder.itemText.setVisibility(View.VISIBLE);
                    storyItemViewHolder.itemText.setText(currentFeed.getText());
                }
                // Set Image
                if(TextUtils.isEmpty(currentFeed.getImage())){
                    storyItemViewHolder.itemImage.setVisibility(View.GONE);
                }
                else {
                    storyItemViewHolder.itemImage.setVisibility(View.VISIBLE);
                    // Picasso shows the placeholder until the image at this location has loaded
                    // into the recycled view.
                    Picasso.with(context)
                            .load(currentFeed.getImage())
                            .placeholder(R.mipmap.placeholder)
                            .into(storyItemViewHolder.itemImage);
                }
                break;
        }
    }

    /**
     * Every position reports the item type, so the ad branch in onBindViewHolder is never entered.
     */
    @Override
    public int getItemViewType(int position) {
        return ITEM_VIEW_TYPE;
    }

    public  class StoryItemViewHolder extends RecyclerView.ViewHolder{
        private TextView itemHeadline;
        private ImageView itemImage;
        private TextView itemText;
        StoryItemViewHolder(View itemView) {
            super(itemView);
            itemHeadline = itemView.findViewById(R.id.storyItemHeadline);
            itemImage = itemView.findViewById(R.id.storyItemImage);
            itemText = itemView.findViewById(R.id.storyItemText);
        }
    }
}
