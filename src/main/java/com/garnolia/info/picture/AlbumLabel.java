/*
 * Holds one label's id and name as Album.fromJson reads them, plus a selected flag that starts
 * false and changes only through setSelected.
 */
package com.garnolia.info.picture;

/**
 * A label of the album page. selected is display state only; AlbumView keeps one label selected.
 */
public class AlbumLabel {
    private String id = null;
    private String name = null;
    private boolean selected = false;

    public AlbumLabel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
