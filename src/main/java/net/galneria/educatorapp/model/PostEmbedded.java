/*
 * Empty model class with no fields or methods of its own.
 */
package net.galneria.educatorapp.model;

public class PostEmbedded {

}
