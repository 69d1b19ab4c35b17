/*
 * Supplies the next page of posts to an infinite list whenever that list asks for more. Each load
 * builds a GET query from the category, the static page counter and the page size. It runs the
 * query through RequestAsyncTask and, on a 200 reply, parses the JSON array into Posts with Gson.
 * New posts are appended to the caller's postsList and added to the view as one PostItemView each,
 * and then loadingDone releases the view. An empty page, unparsable JSON or a non-200 code also
 * calls noMoreToLoad, which stops further loads.
 */
package net.galneria.educatorapp.util;

import android.content.Context;
import android.util.Log;

import com.mindorks.placeholderview.InfinitePlaceHolderView;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.infinite.LoadMore;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import net.galneria.educatorapp.R;
import net.galneria.educatorapp.adapter.PostItemView;
import net.galneria.educatorapp.hazemhamadaqa.Http.Constant;
import net.galneria.educatorapp.hazemhamadaqa.Http.HttpRequest.RequestAsyncTask;
import net.galneria.educatorapp.hazemhamadaqa.Http.HttpResponse.AsyncResponse;
import net.galneria.educatorapp.hazemhamadaqa.Http.HttpResponse.model.ResponseObject;
import net.galneria.educatorapp.hazemhamadaqa.activity.BaseActivity;
import net.galneria.educatorapp.hazemhamadaqa.app.AppConfig;
import net.galneria.educatorapp.model.Posts;

import org.json.JSONArray;
import org.json.JSONException;

@Layout(R.layout.load_more_view) public class PostsLoadMoreView extends BaseLoadMore {

    public static final int LOAD_VIEW_SET_COUNT = 10;
    /**
     * Static, so every instance shares one counter. It starts at 2 and rises by one only after a
     * 200 reply, so a failed load asks for the same page again.
     */
    public static int LOAD_VIEW_PAGE_NUMBER = 2;
    Context context;
    BaseActivity baseActivity;
    String category_id;
    private InfinitePlaceHolderView mLoadMoreView;
    /**
     * The caller's list, held by reference; loaded posts are appended to it.
     */
    private List<Posts> postsList;

    public PostsLoadMoreView(Context context,
        BaseActivity baseActivity,
        InfinitePlaceHolderView loadMoreView,
        List<Posts> postsList, String cat_id) {
        super(context);
        this.context = context;
        this.baseActivity = baseActivity;
        this.mLoadMoreView = loadMoreView;
        this.postsList = postsList;
        this.category_id = cat_id;
    }

    @LoadMore public void onLoadMore() {
        Log.d("DEBUG", "onLoadMore");
        // query keys and their values, matched by position
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        ArrayList<String> fileKeys = new ArrayList<>();
        ArrayList<String> fileValues = new ArrayList<>();
        keys.add("categories");
        values.add("" + category_id);
        // Values must be added in the same order as their keys. For the keys page and then
        // per_page, the values go page number and then count, giving page=2&per_page=10 on the
        // first load.
        keys.add("page");
        keys.add("per_page");
        values.add("" + LOAD_VIEW_PAGE_NUMBER);
        values.add("" + LOAD_VIEW_SET_COUNT);
        keys.add("_embed");
        values.add("1");
        try {
            new RequestAsyncTask(true, 0, context, AppConfig.posts,
                Constant.REQUEST_GET, keys, values, fileKeys, fileValues,
                new AsyncResponse() {
                    @Override public void processFinish(ResponseObject responseObject) {
                        if (responseObject.getResponseCode() == 200) {
                            LOAD_VIEW_PAGE_NUMBER++;
                            try {
                                JSONArray jsonArray = new JSONArray(responseObject.getResponseText());
                                Posts[] posts = getGson().fromJson(jsonArray.toString(), Posts[].class);
                                ArrayList<Posts> postsArrayList = convertArrayToArrayList(posts);
                                postsList.addAll(postsArrayList);
                                for(int i =0; i< postsArrayList.size();i++){
                                    mLoadMoreView.addView(
                                        new PostItemView(mLoadMoreView.getContext(),baseActivity,postsArrayList.get(i)));
                                }
                                mLoadMoreView.loadingDone();
                                // A page with zero posts means the end was reached, so further
                                // loads stop; a full or partial page leaves loading enabled.
                                if(postsArrayList.size()==0)
                                mLoadMoreView.noMoreToLoad();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                mLoadMoreView.loadingDone();
                                mLoadMoreView.noMoreToLoad();
                            }
                        } else {
                            mLoadMoreView.loadingDone();
                            mLoadMoreView.noMoreToLoad();
                        }
                    }

                    // An error only ends the current load and does not call noMoreToLoad, so the
                    // list may ask again later.
                    @Override public void processerror(String error) {
                        mLoadMoreView.loadingDone();
                    }
                }).execute();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
