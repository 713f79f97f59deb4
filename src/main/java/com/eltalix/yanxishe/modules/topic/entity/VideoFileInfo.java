package com.eltalix.yanxishe.modules.topic.entity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.eltalix.yanxishe.modules.usercenter.VideoDurationHelper;

/**
 * A picked video: its content uri, file path, name and duration in ms. A video is accepted for
 * posting when it lasts at most ten minutes.
 */
public class VideoFileInfo {

    private static final long MAX_DURATION = 10 * 60 * 1000L;

    private Uri fileUri;
    private String filePath;
    private String fileName;
    private long duration;

    /**
     * Reads the path and name of the video behind a content uri; the duration comes from the file.
     * A uri the resolver can't answer gives an info without path or duration.
     */
    public static VideoFileInfo getVideoInfoFromUri(Context context, Uri videoUri) {
        VideoFileInfo videoInfo = new VideoFileInfo();
        String[] projection = new String[]{
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
        };
        try (Cursor cursor = context.getContentResolver().query(videoUri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                videoInfo.setFileUri(videoUri);
                videoInfo.setFilePath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                videoInfo.setFileName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)));
                videoInfo.setDuration(VideoDurationHelper.getVideoDuration(videoInfo.getFilePath()) * 1000L);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return videoInfo;
    }

    public boolean durationInTime() {
        return duration > 0 && duration <= MAX_DURATION;
    }

    public Uri getFileUri() {
        return fileUri;
    }

    public void setFileUri(Uri fileUri) {
        this.fileUri = fileUri;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
