/*
 * Gson target whose only field takes the HTML; with no rendered key the getter returns null.
 */
package net.galneria.educatorapp.model;

/**
 * A WordPress field such as title or content, whose HTML is under the rendered key.
 */
public class WordPressContent {

    private String rendered;

    public String getRendered() {
        return rendered;
    }
}
