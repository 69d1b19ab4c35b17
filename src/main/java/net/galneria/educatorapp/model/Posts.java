/*
 * Plain data holder for one post, with a getter and setter per field. PostsLoadMoreView builds
 * instances by mapping each JSON array entry onto these fields through Gson, so the field names
 * act as the JSON keys.
 */
package net.galneria.educatorapp.model;

public class Posts {

    private String date;
    /**
     * Content and title share the WordPressContent type, so both are read as nested objects rather
     * than plain strings.
     */
    private WordPressContent content;
    private WordPressContent title;
    private String featured_img;
    private String link;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public WordPressContent getContent() {
        return content;
    }

    public void setContent(WordPressContent content) {
        this.content = content;
    }

    public WordPressContent getTitle() {
        return title;
    }

    public void setTitle(WordPressContent title) {
        this.title = title;
    }

    public String getFeatured_img() {
        return featured_img;
    }

    public void setFeatured_img(String featured_img) {
        this.featured_img = featured_img;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
