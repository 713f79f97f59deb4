package loader;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.ArrayList;
import java.util.Collections;

import com.luck.picture.lib.interfaces.OnQueryDataResultListener;
import com.luck.picture.lib.interfaces.OnQueryAllAlbumListener;
import com.luck.picture.lib.interfaces.OnQueryAlbumListener;

/**
 * Stand-in of PictureSelector's media loader (its shrunk name MediaLoader in the package loader; see README): reads the
 * device's media store off the main thread (pictures, and videos when the settings' kind allows them, newest first) and
 * answers on the main thread. One album, id -1, holds them all.
 */
public abstract class MediaLoader {

    public static final long ALL_ALBUM = -1;

    protected Context context;
    protected PictureSelectionConfig config;
    private final Handler main = new Handler(Looper.getMainLooper());

    public void init(Context context, PictureSelectionConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
    }

    /** The albums: the one album of all items, holding them unless the loader pages (then its count only). */
    public void loadAlbums(OnQueryAllAlbumListener<LocalMediaFolder> call) {
        run(() -> {
            ArrayList<LocalMediaFolder> folders = new ArrayList<>();
            ArrayList<LocalMedia> all = query();
            if (!all.isEmpty()) {
                folders.add(album(all));
            }
            main.post(() -> call.onComplete(folders));
        });
    }

    public void loadFirstAlbum(OnQueryAlbumListener<LocalMediaFolder> call) {
        run(() -> {
            ArrayList<LocalMedia> all = query();
            LocalMediaFolder folder = all.isEmpty() ? null : album(all);
            main.post(() -> call.onComplete(folder));
        });
    }

    /** Page page (from 1) of pageSize items of the album, and whether more follow. */
    public void loadPage(long bucketId, int page, int pageSize, OnQueryDataResultListener<LocalMedia> call) {
        run(() -> {
            ArrayList<LocalMedia> all = query();
            int from = Math.max(0, (page - 1) * pageSize);
            int to = Math.min(all.size(), from + pageSize);
            ArrayList<LocalMedia> result = from < to ? new ArrayList<>(all.subList(from, to)) : new ArrayList<>();
            boolean more = to < all.size();
            main.post(() -> call.onComplete(result, more));
        });
    }

    /** Whether the album of all items holds its items (false: they come page by page). */
    protected abstract boolean holdsItems();

    private LocalMediaFolder album(ArrayList<LocalMedia> all) {
        LocalMediaFolder folder = new LocalMediaFolder();
        folder.setBucketId(ALL_ALBUM);
        folder.setFolderName(config != null && config.defaultAlbumName != null ? config.defaultAlbumName : "");
        folder.setFirstMimeType(all.get(0).getMimeType());
        folder.setFirstImagePath(all.get(0).getPath());
        folder.setFolderTotalNum(all.size());
        folder.setCurrentDataPage(1);
        if (holdsItems()) {
            folder.setData(all);
        }
        return folder;
    }

    private void run(Runnable work) {
        new Thread(work, "picker-media-loader").start();
    }

    private ArrayList<LocalMedia> query() {
        ArrayList<Object[]> found = new ArrayList<>();
        int kind = config == null ? SelectMimeType.ofAll() : config.chooseMode;
        if (kind != SelectMimeType.ofVideo() && kind != SelectMimeType.ofAudio()) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, found);
        }
        if (kind == SelectMimeType.ofAll() || kind == SelectMimeType.ofVideo()) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, found);
        }
        if (kind == SelectMimeType.ofAudio()) {
            query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, found);
        }
        Collections.sort(found, (x, y) -> Long.compare((Long) y[0], (Long) x[0]));
        ArrayList<LocalMedia> items = new ArrayList<>();
        for (Object[] row : found) {
            LocalMedia media = (LocalMedia) row[1];
            media.setPosition(items.size());
            items.add(media);
        }
        return items;
    }

    private void query(Uri table, ArrayList<Object[]> found) {
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.DATE_ADDED};
        try (Cursor cursor = context.getContentResolver().query(table, columns, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                found.add(new Object[]{cursor.getLong(5), new LocalMedia(ContentUris.withAppendedId(table,
                        cursor.getLong(0)).toString(), cursor.getString(1), cursor.getLong(2), cursor.getInt(3),
                        cursor.getInt(4))});
            }
        } catch (SecurityException e) {
            // Without the read permission the store answers nothing.
        }
    }
}
