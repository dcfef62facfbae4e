package app.activation.channel;

import g.d0;
import g.f0;

import j.a0.a;
import j.a0.o;

public interface OppoApi {
    /**
     * The path is relative to the base URL set in OppoUploader.postActiveData.
     */
    @o("api/uploadActiveData")
    j.d_2<f0> uploadActiveData(
            @a d0 body
    );
}
