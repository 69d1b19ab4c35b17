/*
 * Gson target for one category object; unknown keys are ignored and absent ones stay null.
 */
package net.galneria.educatorapp.model;

/**
 * Filled by Gson from the categories JSON array. The site sends false for a category with no icon,
 * which Gson reads into icon as the text "false".
 */
public class Categories {

    /**
     * Gson reads a JSON number into a String field as its text, so an id of 5 arrives as "5".
     */
    private String id;
    private String name;
    private String icon;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
