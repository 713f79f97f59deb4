/*
 * Mutable holder for a title, a list of tags and a url, with no checks.
 */
package model;

import java.util.ArrayList;

public class ItemRecord {
    public String title;
    public ArrayList<String> tags;
    public String url;
}
