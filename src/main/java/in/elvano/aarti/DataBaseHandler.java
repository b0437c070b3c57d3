/*
 * Serves a prebuilt SQLite database that ships as an asset and is copied into the app's databases
 * directory. openDataBase copies it only when no file exists yet. When the version rises,
 * onUpgrade only sets a flag, and the next list query copies the asset over the file. The list
 * queries return all gods or only favourites ordered by id. getGodDetail reads one full row, and
 * updateFavGod writes a god's fav value back.
 */
package in.elvano.aarti;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DataBaseHandler extends SQLiteOpenHelper {

    // Database Name
    private static final String DATABASE_NAME = "database.db";

    // Database version; raise it when the bundled database file changes so it is copied again
    private static final int DATABASE_VERSION = 21;

    //All Static variables
    // database table name
    private static final String TABLE_GOD = "gods";

    // God table column names
    private static final String GOD_ID = "god_id";



    private static final String DB_PATH_SUFFIX = "/databases/";
    /**
     * Set by onUpgrade and cleared after a successful copy. It lives only in this instance and is
     * not persisted.
     */
    public boolean shouldUpgradeDatabaseFile;
    /**
     * Static, so every handler shares the context passed to the most recent constructor. The copy
     * and getDatabasePath both read it.
     */
    static Context appContext;

    public DataBaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        appContext = context;
    }



    /**
     * Overwrites the file at getDatabasePath() with the asset of the same name, in 1024-byte
     * chunks, until read returns a count of zero or less.
     */
    public void CopyDataBaseFromAsset() throws IOException {

        InputStream myInput = appContext.getAssets().open(DATABASE_NAME);

        // Path to the just created empty db
        String outFileName = getDatabasePath();

        // if the path doesn't exist first, create it
        File f = new File(appContext.getApplicationInfo().dataDir + DB_PATH_SUFFIX);
        // mkdir, not mkdirs, so only the final databases directory is created.
        if (!f.exists())
            f.mkdir();

        // Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        // Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }


    /**
     * Builds dataDir plus /databases/ plus the file name by hand. openDataBase checks
     * Context.getDatabasePath instead, so the two must name the same file.
     */
    private static String getDatabasePath() {
        return appContext.getApplicationInfo().dataDir + DB_PATH_SUFFIX
                + DATABASE_NAME;
    }


    /**
     * Must run before the first query on a new install. Otherwise the helper would create an empty
     * database with no gods table, because onCreate defines no schema.
     */
    public void openDataBase() {
        // Path to input Database
        String myPath = appContext.getDatabasePath(DATABASE_NAME).getAbsolutePath();
        boolean DBExists = new File(myPath).exists();

        if (!DBExists) {
            try {
                this.CopyDataBaseFromAsset();
                System.out.println("Copying sucess from Assets folder");

            } catch (IOException e) {
                // A failed copy is rethrown unchecked, so the caller fails at once instead of
                // querying a missing database.
                throw new RuntimeException("Error creating source database", e);
            }

        }
    }


    /**
     * Left empty because the tables come from the copied asset.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    // upgrading database when version number is changing
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only records that a copy is needed; the copy runs in the next list query.
        shouldUpgradeDatabaseFile = true;
    }


    // Getting All Gods
    public List<GodEntity> getListofGod() {
        List<GodEntity> gods = new ArrayList<GodEntity>();
        // Select All Query
        String sqlSelectAll = "SELECT " + GOD_ID +" ," + "god" + ", " + "image" + ", " + "fav" + " FROM " + TABLE_GOD + " ORDER BY god_id ASC";

        SQLiteDatabase db = this.getWritableDatabase();
        // Checked after getWritableDatabase, because that call is what runs onUpgrade and sets the
        // flag.
        if (shouldUpgradeDatabaseFile) {
            try {
                this.CopyDataBaseFromAsset();
                shouldUpgradeDatabaseFile = false;
                System.out.println("Copying successful from Assets");

            } catch (IOException e) {
                throw new RuntimeException("Error creating source database", e);
            }
        }
        Cursor cursor = db.rawQuery(sqlSelectAll, null);
        try {
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    GodEntity god = new GodEntity();
                    // Columns are read as strings and parsed, so a null or non-numeric god_id or
                    // fav makes parseInt throw NumberFormatException.
                    god.setGod_id(Integer.parseInt(cursor.getString(0)));
                    god.setGod_name(cursor.getString(1));
                    god.setGod_image(cursor.getString(2));
                    god.setFav(Integer.parseInt(cursor.getString(3)));
                    // Adding god to list
                    gods.add(god);
                } while (cursor.moveToNext());
            }

        } finally {
            cursor.close();
            // The database is closed after each query, so every call opens it again through the
            // helper.
            db.close();
        }
        return gods;
    }

    // Getting All Fav Gods
    public List<GodEntity> getFavGod() {
        List<GodEntity> gods = new ArrayList<GodEntity>();
        // Select All Query
        String sqlSelectAll = "SELECT " + GOD_ID +" ," + "god" + ", " + "image" + ", " + "fav" + " FROM " + TABLE_GOD + " WHERE fav = 1 ORDER BY god_id ASC";

        // Same copy step as in getListofGod, so whichever list query runs first after an upgrade
        // does it.
        SQLiteDatabase db = this.getWritableDatabase();
        if (shouldUpgradeDatabaseFile) {
            try {
                this.CopyDataBaseFromAsset();
                shouldUpgradeDatabaseFile = false;
                System.out.println("Copying successful from Assets");

            } catch (IOException e) {
                throw new RuntimeException("Error creating source database", e);
            }
        }
        Cursor cursor = db.rawQuery(sqlSelectAll, null);
        try {
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    GodEntity god = new GodEntity();
                    god.setGod_id(Integer.parseInt(cursor.getString(0)));
                    god.setGod_name(cursor.getString(1));
                    god.setGod_image(cursor.getString(2));
                    god.setFav(Integer.parseInt(cursor.getString(3)));
                    // Adding god to list
                    gods.add(god);
                } while (cursor.moveToNext());
            }

        } finally {
            cursor.close();
            db.close();
        }
        return gods;
    }

    /**
     * Returns the full row for one god, including the aarti, chalisa and three pooja vidhi texts,
     * or null when no row has that id. Unlike the list queries, it does not check
     * shouldUpgradeDatabaseFile.
     */
    public GodEntity getGodDetail(int id) {
        SQLiteDatabase db = this.getReadableDatabase(); // Read Database
        // Select the god with the given id
        String sqlSelectAll = "SELECT " + GOD_ID +" ," + "god" + ","
                + "image" + "," + "aarti" + "," + "chalisa" + ","
                + "pooja_vidhi_1" + "," + "pooja_vidhi_2" + "," + "pooja_vidhi_3" + ","
                + "fav" + " FROM " + TABLE_GOD + " WHERE god_id = " +id ;

        Cursor cursor = db.rawQuery(sqlSelectAll, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // The argument order matches the SELECT order: id, name, image, aarti,
                    // chalisa, the three pooja vidhi columns, then fav.
                    return new GodEntity(
                            Integer.parseInt(cursor.getString(0)),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getString(5),
                            cursor.getString(6),
                            cursor.getString(7),
                            Integer.parseInt(cursor.getString(8))
                    );
                }
            }

        }finally {
            cursor.close();
            db.close();
        }
             return null;
    }


    /**
     * Writes the entity's fav value to the row with its id and returns the number of rows changed,
     * which is 0 when no row matches. god_id is written back with the same value it already has.
     */
    public int updateFavGod(GodEntity godEntity) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(GOD_ID, godEntity.getGod_id());
        values.put("fav", godEntity.getFav());
        // updating row
        return db.update(TABLE_GOD, values, GOD_ID + " = ?" ,
                new String[] { String.valueOf(godEntity.getGod_id()) });
    }

    }
