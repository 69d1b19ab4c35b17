/*
 * Single-method callback that hands a boolean status back to the caller.
 */
package net.galneria.educatorapp.listener;

public interface CheckInternetListener {

    void done(boolean status);
}
