/*
 * Holds the helpers shared by the Robolectric tests. prepare sets up what the SDKs need before any
 * activity starts, startMain and startNext launch screens the way the app does, and idle lets
 * queued work finish. The view helpers read RecyclerViews by id: count asks the adapter, shown
 * counts the rows laid out, and item returns a laid-out row to click. Call prepare in each test's
 * setup, before startMain.
 */
package in.elvano.aarti;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Does a device's part for the tests and drives the app from its start. */
final class Device {

    private Device() {
    }

    /** The Facebook SDK's init provider, and no Google Play services to bind. */
    static Application prepare() {
        // Registers the Facebook SDK's init provider under its authority, as an installed app
        // would have it, so the SDK is set up before any screen starts.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "in.elvano.aarti.FacebookInitProvider");
        Application application = RuntimeEnvironment.getApplication();
        // Under the shadow application, any bindService call for this action is refused.
        shadowOf(application).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        return application;
    }

    static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the app sees when there is no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** Runs the main looper until the posted answers, and those of background threads, are in. */
    static void idle() {
        // Three rounds of draining the main looper, with 50 ms pauses between them, give other
        // threads time to post their results, which the final idle then runs.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The database's answer when a query's entries are gone, as a later change brings it. */
    static DataSnapshot nothing() {
        // A one-element array lets the anonymous listener hand its snapshot back to this method.
        final DataSnapshot[] answer = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference().child("nothing").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                answer[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
        idle();
        // Stays null if the listener was not called during idle.
        return answer[0];
    }

    /** The rows a list shows on screen. */
    static int shown(View root, int listId) {
        return ((RecyclerView) root.findViewById(listId)).getChildCount();
    }

    static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity that the app asked for last, with the app's own intent. */
    static <T extends Activity> T startNext(Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so successive calls see the app's
        // starts in order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails the test when the app started a different activity from the one expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static View item(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        // Only rows that are laid out have a holder; for any other position the lookup returns
        // null and this line throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int count(View root, int listId) {
        // Counts every adapter entry, laid out or not, unlike shown.
        return ((RecyclerView) root.findViewById(listId)).getAdapter().getItemCount();
    }
}
