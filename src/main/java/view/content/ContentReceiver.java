/*
 * A single shared receiver that takes any content payload and hands all of it back to the caller
 * unprocessed.
 */
package view.content;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentViewBehavior;
import androidx.core.view.ViewCompat;

public final class ContentReceiver implements OnReceiveContentViewBehavior {
    /**
     * Holds no state, so one instance can serve every view.
     */
    public static final ContentReceiver INSTANCE = new ContentReceiver();


    @Override
    public final ContentInfoCompat onReceiveContent(ContentInfoCompat payload) {
        // The same payload is returned: nothing is consumed.
        return payload;
    }
}
