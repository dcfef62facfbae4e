/*
 * Base for the per-channel uploaders: it holds the activity and parsed config for subclasses,
 * which override upload and report through ResultCallback.
 */
package app.activation.channel;

import androidx.fragment.app.FragmentActivity;

import app.activation.ActiveDataConfig;

public class ChannelUploader {

    public final FragmentActivity activity;
    public final ActiveDataConfig config;

    public ChannelUploader(FragmentActivity fragmentActivity, ActiveDataConfig activeDataConfig) {
        this.activity = fragmentActivity;
        this.config = activeDataConfig;
    }

    public interface ResultCallback {
        // resultCode = 0 表示成功
        void onResult(int resultCode);
    }

    /**
     * Subclasses override this; the base body does nothing but throw.
     */
    public void upload(ResultCallback callback) {
        // 由子类实现
        throw null;
    }

}
