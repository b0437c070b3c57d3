/*
 * Shows every child of the Shopping database node as a vertical list, with a blocking progress
 * dialog while the first data arrives and a banner ad that appears only once it loads.
 * onCreateView binds the adapter to shoppingItems, adds a value listener that rebuilds that list
 * from each snapshot, and requests the ad. onDestroyView removes the listener and destroys the ad,
 * so it needs the very query and listener objects stored here.
 */
package in.elvano.aarti;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class FeedShopping extends Fragment {

    private List<Object> shoppingItems = new ArrayList<>();
    private ShoppingFeedAdapter shoppingFeedAdapter;
    private FirebaseDatabase mFirebaseInstance;
    private DatabaseReference mReference;
    private RecyclerView shoppingFeed;
    private AdView mAdView;
    // Kept so that onDestroyView can remove the listener that onCreateView adds.
    private Query queryShopping;
    private ValueEventListener shoppingListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_shopping, container, false);

        shoppingFeed = rootView.findViewById(R.id.shopping_feed);

        LinearLayoutManager shoppingFeedLayout = new LinearLayoutManager(getContext());
        shoppingFeed.setLayoutManager(shoppingFeedLayout);

        shoppingFeedAdapter = new ShoppingFeedAdapter(getContext(), shoppingItems);
        shoppingFeed.setAdapter(shoppingFeedAdapter);

        mFirebaseInstance = FirebaseDatabase.getInstance();
        mReference = mFirebaseInstance.getReference();

        queryShopping = mReference.child("Shopping");

        shoppingListener = queryShopping.addValueEventListener(new ValueEventListener() {

            // Created as a field of the anonymous listener, so the dialog appears as soon as the
            // listener is built, before any data; both callbacks dismiss it, and the true argument
            // makes its progress indeterminate.
            ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "कृपया प्रतीक्षा करे", "Loading data...", true);

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // Each snapshot carries all current items, so the list is emptied and refilled in
                // the snapshot's child order instead of appended to.
                shoppingItems.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    ShoppingFeedEntity shoppingFeedEntity = snapshot.getValue(ShoppingFeedEntity.class);
                    shoppingItems.add(shoppingFeedEntity);
                    shoppingFeedAdapter.notifyDataSetChanged();
                }
                progressDialog.dismiss();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                progressDialog.dismiss();
            }
        });

        mAdView = rootView.findViewById(R.id.adView);
        // Shows the banner on a successful load and sets it GONE on failure, so a failed ad leaves
        // no empty space in the layout.
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mAdView.setVisibility(View.GONE);
            }
        });

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.test_device))
                .build();
        mAdView.loadAd(adRequest);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops snapshot callbacks from refilling the list or touching the dialog once this view
        // is gone; the next onCreateView adds a fresh listener.
        queryShopping.removeEventListener(shoppingListener);
        mAdView.destroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();
    }
}
