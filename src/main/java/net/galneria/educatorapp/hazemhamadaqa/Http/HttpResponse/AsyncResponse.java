/*
 * Callback pair for one RequestAsyncTask; onPostExecute calls exactly one of the two methods per
 * task.
 */
package net.galneria.educatorapp.hazemhamadaqa.Http.HttpResponse;

import net.galneria.educatorapp.hazemhamadaqa.Http.HttpResponse.model.ResponseObject;

/**
 * Result of a RequestAsyncTask, delivered on the main thread: processFinish for any HTTP answer,
 * processerror when no answer came.
 */
public interface AsyncResponse {

    void processFinish(ResponseObject responseObject);

    void processerror(String error);
}
