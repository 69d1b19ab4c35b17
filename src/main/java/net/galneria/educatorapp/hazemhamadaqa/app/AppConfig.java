/*
 * Process-wide static state with no methods; the URLs are plain strings joined at class load, and
 * nothing here resets any field.
 */
package net.galneria.educatorapp.hazemhamadaqa.app;

import net.galneria.educatorapp.model.Categories;
import net.galneria.educatorapp.model.Posts;

/**
 * The site's API addresses and the category and post chosen last.
 */
public class AppConfig {

    /**
     * The WordPress REST API root; a real site's goes here (ending in /wp-json/wp/v2/).
     */
    public static final String API_ROOT = "http://localhost:8080/wp-json/wp/v2/";
    /**
     * Computed once and not final, so assigning them directly, as the tests do, redirects every
     * request made afterwards.
     */
    public static String categories = API_ROOT + "categories";
    public static String posts = API_ROOT + "posts";
    /**
     * Static, so they outlive any one activity; null until something assigns them.
     */
    public static Categories specificCategory;
    public static Posts specificPost;
}
