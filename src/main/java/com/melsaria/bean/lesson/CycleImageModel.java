/*
 * Holds one item with an id, an image string and a title, all Strings. LessonModel keeps a List of
 * these in its cycle_image field.
 */
package com.melsaria.bean.lesson;

public class CycleImageModel {
    private String id;
    private String image;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
