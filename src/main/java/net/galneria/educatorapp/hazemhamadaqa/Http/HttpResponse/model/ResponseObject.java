/*
 * Immutable status and body pair, built once in RequestAsyncTask and read through two getters.
 */
package net.galneria.educatorapp.hazemhamadaqa.Http.HttpResponse.model;

/**
 * Status code and body of one HTTP answer; the body of an error answer too.
 */
public class ResponseObject {

    /**
     * Any status, 4xx and 5xx included, so callers check it before parsing the text as JSON.
     */
    private final int responseCode;
    private final String responseText;

    public ResponseObject(int responseCode, String responseText) {
        this.responseCode = responseCode;
        this.responseText = responseText;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseText() {
        return responseText;
    }
}
