// Stand-in for the device's media provider (authority "media"), which the host has none of: it
// lists the files of the folder named by the system property music.dir, one row per file, with
// title (the file name without its extension), _data (the absolute path) and is_music (1 for
// audio files). The caller's own projection, selection and sort order run over those rows.
package devicemedia;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;

public class MusicFolderProvider extends ContentProvider {
    private static final String AUDIO = ".*\\.(mp3|wav|ogg|m4a|flac)";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (title TEXT, _data TEXT, is_music INTEGER)");
        File[] files = new File(System.getProperty("music.dir", ".")).listFiles();
        for (File f : files == null ? new File[0] : files) {
            if (!f.isFile()) continue;
            String name = f.getName();
            int dot = name.lastIndexOf('.');
            ContentValues row = new ContentValues();
            row.put("title", dot > 0 ? name.substring(0, dot) : name);
            row.put("_data", f.getAbsolutePath());
            row.put("is_music", name.toLowerCase().matches(AUDIO) ? 1 : 0);
            db.insert("audio", null, row);
        }
        return db.query("audio", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
