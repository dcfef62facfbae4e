package app.activation.channel;

import g.d0;
import g.f0;

import j.a0.a;
import j.a0.o;
import j.a0.t;

public interface VivoApi {
    /**
     * The path is relative to the base URL set in VivoUploader.postActiveData. The four named
     * values go alongside the JSON body, with timestamp in milliseconds.
     */
    @o("openapi/v1/advertiser/behavior/upload")
    j.d_2<f0> uploadBehavior(
            @t("access_token") String access_token,
            @t("timestamp") long timestamp,
            @t("nonce") String nonce,
            @t("advertiser_id") String advertiser_id,
            @a d0 body
    );
}
