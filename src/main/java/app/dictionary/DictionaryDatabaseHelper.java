/*
 * Supplies transliteration candidates for a Bengali keyboard and prefix lookups in a bundled
 * SQLite word list. prepareDatabase has to run before the query methods, since it copies the asset
 * database into the app's database directory when no file is there. When online, searchWords fills
 * the shared candidate list through a network request built from TransliterationRequest and its
 * two listeners. When offline, it fills the list from the mapping JSON held in
 * BengaliKeyboardState. The query methods refill shared suggestion and dictionary-word lists, and
 * some methods blank MainActivity text views as a side effect.
 */
package app.dictionary;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import com.teltator.bengalikeyboard.Activitys.MainActivity;
import com.teltator.bengalikeyboard.Utils.AppController;
import com.teltator.bengalikeyboard.Utils.BengaliKeyboardState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DictionaryDatabaseHelper extends SQLiteOpenHelper {
    private static String DATABASE_NAME = "bengali.sqlite";
    /**
     * Directory of the database file with a trailing slash, so appending DATABASE_NAME gives the
     * full path used by the existence check, copy, delete and openDatabase.
     */
    private final String DATABASE_PATH;

    private static int DATABASE_VERSION = 1;
    private SQLiteDatabase database;
    private final Context myContext;

    /**
     * Registers the name and version with SQLiteOpenHelper without a cursor factory; the path is
     * derived here because copy and delete work on the file directly rather than through the
     * helper.
     */
    public DictionaryDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;
        DATABASE_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
        Log.d("Bengali : pakeg", this.myContext.getPackageName());
        Log.e("Bengali : pakeg", this.myContext.getPackageName());
    }

    /**
     * Checks only that the file exists at the database path, not that it is a complete or valid
     * database.
     */
    private final boolean databaseExists() {
        try {
            return new File(DATABASE_PATH + DATABASE_NAME).exists();
        } catch (SQLiteException unused) {
            return false;
        }
    }

    /**
     * Copies the asset in 1024-byte chunks; on an exception partway through, the streams are left
     * open and prepareDatabase deletes the partial file.
     */
    private final void copyDatabaseFromAssets() throws IOException {
        FileOutputStream outputStream = new FileOutputStream(DATABASE_PATH + DATABASE_NAME);
        InputStream open = this.myContext.getAssets().open(DATABASE_NAME);
        byte[] buffer = new byte[1024];
        while (true) {
            int read = open.read(buffer);
            if (read > 0) {
                outputStream.write(buffer, 0, read);
            } else {
                open.close();
                outputStream.flush();
                outputStream.close();
                return;
            }
        }
    }

    /**
     * Clears the result text views, then picks the source by network state; both branches return
     * the shared candidate list.
     */
    public final ArrayList<String> searchWords(String str) {
        Log.d(BengaliKeyboardState.instance.getLogTag(), "Entry Search " + str);
        MainActivity.Companion.getTextView1().setText("");
        MainActivity.Companion.getTextView3().setText("");
        MainActivity.Companion.getTextView4().setText("");
        MainActivity.Companion.getTextView5().setText("");
        MainActivity.Companion.getTextView6().setText("");
        MainActivity.Companion.getTextView7().setText("");
        MainActivity.Companion.getTextView8().setText("");
        MainActivity.Companion.getTextView9().setText("");
        MainActivity.Companion.getTextView10().setText("");
        MainActivity.Companion.getTextView2().setText("");
        if (BengaliKeyboardState.instance.isNetworkConnected(myContext)) {
            Log.d(BengaliKeyboardState.instance.getLogTag(), "Entry Search  else         " + str + "         search word");
            BengaliKeyboardState.instance.getCandidateList().clear();
            // The input is percent-encoded and followed by an encoded comma, so input ab ends the
            // URL with &text=ab%2C.
            String url = BengaliKeyboardState.INSTANCE.getTransliterateUrl() + "/transliterate/indic?tlqt=1&langpair=en|" + BengaliKeyboardState.INSTANCE.getLanguageCode() + "&text=" + Uri.encode(str) + "%2C";
            // The request runs asynchronously on the app's queue, so the list returned below has
            // just been cleared and is refilled later by TransliterationSuccessListener.
            TransliterationRequest request = new TransliterationRequest(str, 0, url, TransliterationSuccessListener.INSTANCE, TransliterationErrorListener.INSTANCE);
            AppController.Companion.getInstance().addToRequestQueue(request);
            Log.d(BengaliKeyboardState.instance.getLogTag(), "Exit before logOutRequest" + request);
            return BengaliKeyboardState.instance.getCandidateList();
        }
        try {
            // Offline, candidates come from the mapping JSON keyed by the exact input; a missing
            // key throws JSONException, which is printed and leaves no candidates.
            JSONArray jsonArray = new JSONObject(BengaliKeyboardState.instance.getMappingJson()).getJSONArray(str);
            BengaliKeyboardState.instance.getCandidateList().clear();
            Log.d("Gujatati", "jsonarray" + jsonArray.length());
            int length = jsonArray.length();
            // Copies entries as strings in array order, so a three-entry array yields three
            // candidates.
            for (int i = 0; i < length; i++) {
                BengaliKeyboardState.instance.getCandidateList().add(jsonArray.get(i).toString());
                Log.d(BengaliKeyboardState.instance.getLogTag() + " ", (String) BengaliKeyboardState.instance.getCandidateList().get(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            BengaliKeyboardState.instance.getCandidateList().clear();
        }
        return BengaliKeyboardState.instance.getCandidateList();
    }

    /**
     * The first existence check only logs. When no file is present, getReadableDatabase lets the
     * helper create the database and its directory, and close releases that connection before the
     * asset is copied over the same file. A failed copy deletes the partial file and throws an
     * Error, which a catch of Exception will not stop.
     */
    public final void prepareDatabase() {
        if (databaseExists()) {
            Log.v("DB Exists", "db exists");
        }
        boolean dbExist = databaseExists();
        if (!dbExist) {
            getReadableDatabase();
            try {
                close();
                copyDatabaseFromAssets();
            } catch (IOException unused) {
                deleteDatabase();
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Removes only the main database file; the next prepareDatabase call then copies the asset
     * again.
     */
    public final void deleteDatabase() {
        File file = new File(DATABASE_PATH + DATABASE_NAME);
        if (file.exists()) {
            file.delete();
            System.out.println("delete database file.");
        }
    }

    /**
     * Keeps two shared lists index-aligned: entry i of suggestions is the id and entry i of
     * dictionaryWords the word of the same row. The pattern is the input plus %, so ab matches ab,
     * abc and abd, at most 10 rows in ascending word order; a % or _ in the input also acts as a
     * wildcard.
     */
    public final boolean queryLocalWords(String str) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor cursor = null;
        try {
            BengaliKeyboardState.instance.getDictionaryWords().clear();
            BengaliKeyboardState.instance.getSuggestions().clear();
            cursor = readableDatabase.rawQuery("SELECT id, word FROM bangali where word like ? Order by word ASC limit 10 ",
                    new String[]{str + "%"});
            if (cursor != null) {
                cursor.getCount();
                cursor.moveToFirst();
                do {
                    BengaliKeyboardState.instance.getSuggestions().add(cursor.getString(cursor.getColumnIndex("id")));
                    BengaliKeyboardState.instance.getDictionaryWords().add(cursor.getString(cursor.getColumnIndex("word")));
                    Log.d("Bengali: nm_search", BengaliKeyboardState.instance.getDictionaryWords().toString());
                    Log.d("Bengali: ID_search", BengaliKeyboardState.instance.getSuggestions().toString());
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // an empty result or a failed query just ends the search
        }
        if (cursor != null) {
            cursor.close();
        }
        return true;
    }

    /**
     * Opens a separate connection kept in the database field; flag 0 is
     * SQLiteDatabase.OPEN_READWRITE without the create flag, so the file must already exist.
     */
    public final void openDatabase() {
        database = SQLiteDatabase.openDatabase(DATABASE_PATH + DATABASE_NAME, null, 0);
        SQLiteDatabase openedDatabase = database;
        String tag = "Bengali : ";
        Log.d(tag, openedDatabase.isOpen() ? "database is open" : "database is not open");
    }

    /**
     * Same query and list filling as queryLocalWords, but first blanks four MainActivity text
     * views, so it has to run on the thread that owns those views.
     */
    public final boolean queryLocalWordsAndResetView(String str) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor cursor = null;
        try {
            BengaliKeyboardState.instance.getDictionaryWords().clear();
            BengaliKeyboardState.instance.getSuggestions().clear();
            MainActivity.Companion.getTextView1().setText("");
            MainActivity.Companion.getTextView3().setText("");
            MainActivity.Companion.getTextView4().setText("");
            MainActivity.Companion.getTextView5().setText("");
            cursor = readableDatabase.rawQuery("SELECT id, word FROM bangali where word like ? Order by word ASC limit 10 ",
                    new String[]{str + "%"});
            if (cursor != null) {
                cursor.getCount();
                cursor.moveToFirst();
                do {
                    BengaliKeyboardState.instance.getSuggestions().add(cursor.getString(cursor.getColumnIndex("id")));
                    BengaliKeyboardState.instance.getDictionaryWords().add(cursor.getString(cursor.getColumnIndex("word")));
                    Log.d("Bengali: nm_search", BengaliKeyboardState.instance.getDictionaryWords().toString());
                    Log.d("Bengali: ID_search", BengaliKeyboardState.instance.getSuggestions().toString());
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // an empty result or a failed query just ends the search
        }
        if (cursor != null) {
            cursor.close();
        }
        return true;
    }

    /**
     * Left empty because the schema and rows come from the copied asset.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Deleting the file on a version increase makes the next prepareDatabase copy the asset
     * afresh.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            Log.v("Database Upgrade", "Database version higher than old.");
            deleteDatabase();
        }
    }
}
