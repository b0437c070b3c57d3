/*
 * Binds a list of shopping items to cards in a RecyclerView. Each card shows an image, a name, an
 * optional description and deal, a struck-through MRP, the selling price and a buy button. The
 * list is typed List<Object>, but every element is cast to ShoppingFeedEntity when bound, so only
 * that type may be put in it. Cards use the shopping_item layout through ShoppingItemViewHolder,
 * and the buy button opens the product link in a browser.
 */
package in.elvano.aarti;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ShoppingFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<Object> shoppingItems = new ArrayList<>();

    /**
     * Keeps the given list itself rather than a copy, so later changes to it show only after a
     * notify call on this adapter.
     */
    public ShoppingFeedAdapter(Context context, List<Object> shoppingItems) {
        this.context = context;
        this.shoppingItems = shoppingItems;
    }

    @Override
    public int getItemCount() {
        return shoppingItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.shopping_item, parent, false);
        return new ShoppingItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShoppingItemViewHolder itemViewHolder = (ShoppingItemViewHolder) holder;
        ShoppingFeedEntity shoppingFeedEntity = (ShoppingFeedEntity) shoppingItems.get(position);
        // Prices are ints turned into text and placed into the price resource format. For example,
        // mrp 499 and price 349 give two formatted price strings, with the 499 one struck through.
        String mrpString = String.valueOf(shoppingFeedEntity.getMrp());
        String priceString = String.valueOf(shoppingFeedEntity.getPrice());
        itemViewHolder.productName.setText(shoppingFeedEntity.getName());

        // isEmpty is called on the description and deal, so neither may be null; an empty string
        // hides the matching view. Visibility is set in both branches because a recycled holder
        // keeps the state left by an earlier item.
        if (!shoppingFeedEntity.getDescription().isEmpty()){
            itemViewHolder.productDescription.setVisibility(View.VISIBLE);
            itemViewHolder.productDescription.setText(shoppingFeedEntity.getDescription());
        } else {
            itemViewHolder.productDescription.setVisibility(View.GONE);
        }

        if (!shoppingFeedEntity.getDeal().isEmpty()){
            itemViewHolder.productOffer.setVisibility(View.VISIBLE);
            itemViewHolder.productOffer.setText(context.getResources().getString(R.string.offer, shoppingFeedEntity.getDeal()));
        } else {
            itemViewHolder.productOffer.setVisibility(View.GONE);
        }

        itemViewHolder.productMRP.setText(context.getResources().getString(R.string.price, mrpString));
        // The strike flag is ORed into the current paint flags, so the flags already set stay in
        // place.
        itemViewHolder.productMRP.setPaintFlags(itemViewHolder.productMRP.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        itemViewHolder.productPrice.setText(context.getResources().getString(R.string.price, priceString));
        // The placeholder image shows until Picasso has loaded the product image.
        Picasso.with(context).load(shoppingFeedEntity.getImage()).placeholder(R.mipmap.placeholder).into(itemViewHolder.productImage);

        // Captured in a local for the click listener; each bind sets a new listener in place of
        // the one left by the holder's earlier item.
        String url = shoppingFeedEntity.getLink();

        itemViewHolder.buyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // The new-task flag lets the link open even when the adapter's context is not an
                // activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try{
                    // setPackage limits the intent to one browser package. If that app is absent,
                    // startActivity throws ActivityNotFoundException and the catch sends the same
                    // link without a package.
                    i.setPackage("com.android.chrome");
                    context.startActivity(i);
                }catch (ActivityNotFoundException ex){
                    // Chrome not installed, open the link with any browser
                    Intent fallback = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    fallback.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(fallback);
                }
            }
        });
    }

    /**
     * Looks up one card's views once, so binding does not repeat findViewById.
     */
    public class ShoppingItemViewHolder extends RecyclerView.ViewHolder{

        private TextView productCategory;
        private ImageView productImage;
        private TextView productName;
        private TextView productDescription;
        private TextView productOffer;
        private TextView productPrice;
        private TextView productMRP;
        private CardView productCard;
        private Button buyNow;

        ShoppingItemViewHolder(View v) {
            super(v);
            productImage = v.findViewById(R.id.productImage);
            productName = v.findViewById(R.id.productName);
            productDescription = v.findViewById(R.id.productDescription);
            productOffer = v.findViewById(R.id.productOffer);
            productPrice = v.findViewById(R.id.productPrice);
            productMRP = v.findViewById(R.id.productMRP);
            productCard = v.findViewById(R.id.productCard);
            buyNow = v.findViewById(R.id.buyNow);
        }

    }
}
