/*
 * Declares the Retrofit call that issues one fixed GET query and parses the reply as a
 * NewsResponse.
 */
package era.soft.criclive.api;

import era.soft.criclive.model.NewsResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface BatInterface {
    @GET("everything?sources=espn-cric-info&apiKey=YOUR_NEWS_API_KEY")
    Call<NewsResponse> getnews();
}
