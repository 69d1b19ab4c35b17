/*
 * Lets resolvers call BaseActivity's static JSON helpers as their own methods; it holds no state.
 */
package net.galneria.educatorapp.util;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;

import net.galneria.educatorapp.hazemhamadaqa.activity.BaseActivity;

/**
 * Base of the load-more resolvers, with the JSON helpers of BaseActivity.
 */
public class BaseLoadMore {

    /**
     * context is not stored, and each getGson call hands back a fresh Gson.
     */
    public BaseLoadMore(Context context) {
    }

    public Gson getGson() {
        return BaseActivity.getGson();
    }

    public <T> ArrayList<T> convertArrayToArrayList(T[] array) {
        return BaseActivity.convertArrayToArrayList(array);
    }
}
