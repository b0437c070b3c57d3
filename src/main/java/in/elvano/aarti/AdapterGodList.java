/*
 * Feeds a RecyclerView from a list of god entries. Each row inflates item_god, shows the god's
 * name and loads its image URL with Picasso. Tapping the card opens GodActivity with the god's
 * name, image, id and favourite flag as extras. The list is stored by reference, so later changes
 * to it appear only after the adapter is notified.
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

import java.util.List;

public class AdapterGodList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    /**
     * Typed as Object, but onBindViewHolder casts every element to GodEntity, so any other element
     * type throws ClassCastException when its row is bound.
     */
    private final List<Object> ListofGod;

    public AdapterGodList(Context context, List<Object> ListofGod) {
        this.context = context;
        this.ListofGod = ListofGod;
    }
    @Override
    public int getItemCount() {
        return this.ListofGod.size();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View holderView = LayoutInflater.from(context)
                .inflate(R.layout.item_god, parent, false);
        return new GodItemViewHolder(holderView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        GodItemViewHolder itemHolder = (GodItemViewHolder) holder;

        // Captured at bind time, so a tap opens the entry this holder was last bound to, not
        // whatever sits at that position later.
        final GodEntity god = (GodEntity) ListofGod.get(position);

        itemHolder.godName.setText(god.getGod_name());

        String imageUrl = god.getGod_image();

        // fit() scales the image to the ImageView's measured size, and centerInside() keeps the
        // whole picture visible without cropping.
        Picasso.with(context).load(imageUrl).fit().centerInside().into(itemHolder.godImage);


        //OnClick Item Card
        itemHolder.godCard.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view){

                        // Activity Call
                        Intent intent = new Intent(context, GodActivity.class);
                        intent.putExtra("god", god.getGod_name());
                        intent.putExtra("godImage", god.getGod_image());
                        intent.putExtra("godID", god.getGod_id());
                        intent.putExtra("fav",god.getFav());
                        // The stored context may not be an Activity, and starting an activity from
                        // a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
        );
    }

    public class GodItemViewHolder extends RecyclerView.ViewHolder{
        private TextView godName;
        private ImageView godImage;
        private CardView godCard;

        GodItemViewHolder(View itemView) {
            super(itemView);
            godName = itemView.findViewById(R.id.god_name);
            godImage = itemView.findViewById(R.id.god_image);
            godCard = itemView.findViewById(R.id.god_card);
        }

    }

}
