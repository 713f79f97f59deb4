package com.luck.picture.lib.entity;

/**
 * Stands in for PictureSelector's album folder (com.luck.picture.lib.entity.LocalMediaFolder): the app's
 * SelectedManager keeps the folders and the current one; it reads no member of them.
 */
public class LocalMediaFolder {
}
