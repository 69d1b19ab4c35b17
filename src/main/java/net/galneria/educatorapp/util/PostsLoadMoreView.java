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

/**
 * Infinite-scroll footer that fetches the next page of posts in one category and appends each post
 * as a PostItemView.
 */
@Layout(R.layout.load_more_view) public class PostsLoadMoreView extends BaseLoadMore {

    public static final int LOAD_VIEW_SET_COUNT = 10;
    /**
     * Static, so every instance shares this counter. It starts at 2, so the first load-more asks
     * for page 2, which at 10 per page covers items 11 to 20.
     */
    public static int LOAD_VIEW_PAGE_NUMBER = 2;
    Context context;
    BaseActivity baseActivity;
    String category_id;
    private InfinitePlaceHolderView mLoadMoreView;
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
        ArrayList<String> url_parameters = new ArrayList<>();
        ArrayList<String> body_parameters = new ArrayList<>();
        final ArrayList<String> headers = new ArrayList<>();
        ArrayList<String> files = new ArrayList<>();
        url_parameters.add("categories");
        // A null id is concatenated as the text "null".
        body_parameters.add("" + category_id);
        // Two keys, then their two values. The relative order still pairs page with
        // LOAD_VIEW_PAGE_NUMBER and per_page with LOAD_VIEW_SET_COUNT.
        url_parameters.add("page");
        url_parameters.add("per_page");
        body_parameters.add("" + LOAD_VIEW_PAGE_NUMBER);
        body_parameters.add("" + LOAD_VIEW_SET_COUNT);
        url_parameters.add("_embed");
        body_parameters.add("1");
        try {
            new RequestAsyncTask(true, 0, context, AppConfig.posts,
                Constant.REQUEST_GET, url_parameters, body_parameters, headers, files,
                new AsyncResponse() {
                    @Override public void processFinish(ResponseObject o) {
                        // Only a 200 advances the page counter. Any other code marks the list as
                        // having nothing more to load.
                        if (o.getResponseCode() == 200) {
                            LOAD_VIEW_PAGE_NUMBER++;
                            try {
                                // A body that is not a JSON array throws JSONException here,
                                // before Gson runs.
                                JSONArray jsonArray = new JSONArray(o.getResponseText());
                                ArrayList<Posts> postsArrayList = new ArrayList<>();
                                Posts[] posts = getGson().fromJson(jsonArray.toString(), Posts[].class);
                                postsArrayList = convertArrayToArrayList(posts);
                                // Appends to the caller's list, so the caller sees the new posts
                                // too.
                                PostsLoadMoreView.this.postsList.addAll(postsArrayList);
                                for(int i =0; i< postsArrayList.size();i++){
                                    PostsLoadMoreView.this.mLoadMoreView.addView(
                                        new PostItemView(PostsLoadMoreView.this.mLoadMoreView.getContext(),baseActivity,postsArrayList.get(i)));
                                }
                                // An empty page still ends the loading state, then stops further
                                // loads.
                                PostsLoadMoreView.this.mLoadMoreView.loadingDone();
                                if(postsArrayList.size()==0)
                                PostsLoadMoreView.this.mLoadMoreView.noMoreToLoad();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                PostsLoadMoreView.this.mLoadMoreView.loadingDone();
                                PostsLoadMoreView.this.mLoadMoreView.noMoreToLoad();
                            }
                        } else {
                            PostsLoadMoreView.this.mLoadMoreView.loadingDone();
                            PostsLoadMoreView.this.mLoadMoreView.noMoreToLoad();
                        }
                    }

                    @Override public void processerror(String o) {
                        PostsLoadMoreView.this.mLoadMoreView.loadingDone();
                    }
                }).execute();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
