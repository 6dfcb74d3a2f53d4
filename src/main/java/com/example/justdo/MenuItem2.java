/*
 * Simple bean holding a title and subtitle for one menu row.
 */
package com.example.justdo;

public class MenuItem2 {
    private String title;
    private String subtitle;
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getSubtitle() {
        return subtitle;
    }
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
