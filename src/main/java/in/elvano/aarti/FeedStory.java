/*
 * Lists every entry under the StoryFeed database node in a vertical RecyclerView, converting each
 * child to a StoryFeedEntity. onCreateView binds the adapter to storyList, attaches a value
 * listener that shows a progress dialog until the first result or cancellation, and loads a banner
 * ad whose visibility follows the load outcome. The query and listener are kept in fields so that
 * onDestroyView detaches exactly the listener that was added.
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

public class FeedStory extends Fragment {

    private FirebaseDatabase mFirebaseInstance;
    private DatabaseReference mReference;
    private List<Object> storyList = new ArrayList<>();
    private StoryListAdapter storyAdapter;
    private RecyclerView storyFeed;
    private AdView mAdView;
    // Kept so that onDestroyView can remove the listener that onCreateView adds.
    private Query storyFeedRef;
    private ValueEventListener storyFeedListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_story, container, false);

        storyFeed = rootView.findViewById(R.id.storyList_Rview);

        LinearLayoutManager storyFeedLayoutManager = new LinearLayoutManager(getContext());
        storyFeed.setLayoutManager(storyFeedLayoutManager);

        storyAdapter = new StoryListAdapter(getContext(),storyList);
        storyFeed.setAdapter(storyAdapter);

        mFirebaseInstance = FirebaseDatabase.getInstance();
        mReference = mFirebaseInstance.getReference();
        storyFeedRef = mReference.child("StoryFeed");

        storyFeedListener = storyFeedRef.addValueEventListener(new ValueEventListener() {

            // Built together with the anonymous listener, so the indeterminate dialog is on screen
            // from the moment the listener is added until onDataChange or onCancelled dismisses
            // it.
            ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "कृपया प्रतीक्षा करे", "Loading data...", true);

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // Rebuilt from scratch on each call because the snapshot carries the whole node,
                // so the list never keeps stories removed from the node.
                storyList.clear();

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    // Maps the child's fields onto StoryFeedEntity by property name; the adapter
                    // receives it as a plain Object.
                    StoryFeedEntity storyFeedEntity = snapshot.getValue(StoryFeedEntity.class);
                    storyList.add(storyFeedEntity);
                    storyAdapter.notifyDataSetChanged();
                }
                progressDialog.dismiss();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                progressDialog.dismiss();
            }
        });

        mAdView = rootView.findViewById(R.id.adView);
        // Hides the banner entirely when no ad can be loaded and shows it once one arrives.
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
        // Detaching here keeps the database from calling back into a list and adapter whose view
        // is destroyed; the ad is released with its view.
        storyFeedRef.removeEventListener(storyFeedListener);
        mAdView.destroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();
    }
}
