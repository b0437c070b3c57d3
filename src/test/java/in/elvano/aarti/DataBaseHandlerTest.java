/*
 * Exercises DataBaseHandler against the database file it creates in the app's database folder.
 * Every test gets a fresh application, so setup first confirms that the file is absent, then
 * constructs the handler and opens it. The tests read gods, favourites and details through the
 * handler and change favourites with updateFavGod.
 */
package in.elvano.aarti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHandlerTest {
    private Context context;
    private DataBaseHandler db;

    @Before
    public void openDatabase() {
        context = RuntimeEnvironment.getApplication();
        // Confirms that no earlier run left a file behind, so each test reads the copy made from
        // assets.
        assertFalse(context.getDatabasePath("database.db").exists());
        db = new DataBaseHandler(context);
        db.openDataBase();
    }

    @Test
    public void copiedFromAssetsAndListedInIdOrder() {
        assertTrue(context.getDatabasePath("database.db").exists());
        List<GodEntity> gods = db.getListofGod();
        assertEquals(6, gods.size());
        for (int i = 0; i < gods.size(); i++) {
            assertEquals(i + 1, gods.get(i).getGod_id());
        }
    }

    @Test
    public void favouritesAreOnlyFavOne() {
        // Gives god 5 a fav of 2; the expected list still holds only god 3, so a fav value other
        // than 1 does not count as a favourite.
        db.updateFavGod(new GodEntity(5, null, null, null, null, null, null, null, 2));
        List<GodEntity> favourites = db.getFavGod();
        assertEquals(1, favourites.size());
        assertEquals(3, favourites.get(0).getGod_id());
    }

    @Test
    public void anUpgradeCopiesTheAssetOnceAndKeepsLaterFavourites() {
        SQLiteDatabase older = SQLiteDatabase.openDatabase(context.getDatabasePath("database.db").getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        // Lowers the stored schema version to 20, so the handler's next access sees an older file.
        older.setVersion(20);
        older.close();
        assertEquals(6, db.getListofGod().size());
        db.updateFavGod(new GodEntity(2, null, null, null, null, null, null, null, 1));
        // Two favourites, gods 2 and 3, show that the favourite set after the version change
        // survived the reads that followed.
        assertEquals(2, db.getFavGod().size());
        assertEquals(1, db.getListofGod().get(1).getFav());
    }

    @Test
    public void detailOfAnAbsentGodIsNull() {
        assertNull(db.getGodDetail(99));
        assertEquals("शिव", db.getGodDetail(2).getGod_name());
    }

    @Test
    public void updateFavGodCountsTheRowsChanged() {
        assertEquals(1, db.updateFavGod(new GodEntity(2, null, null, null, null, null, null, null, 1)));
        assertEquals(1, db.getGodDetail(2).getFav());
        // An id with no row changes nothing, and the returned count of 0 reports that.
        assertEquals(0, db.updateFavGod(new GodEntity(99, null, null, null, null, null, null, null, 1)));
    }
}
