/*
 * Retrofit POST of a JSON body that is already built; the reply stays an unparsed ResponseBody,
 * and callers read only its status.
 */
package app.activation.channel;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OppoApi {
    @POST("api/uploadActiveData")
    Call<ResponseBody> uploadActiveData(
            @Body RequestBody body
    );
}
