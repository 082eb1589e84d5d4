// Stand-in for ShareSDK's Platform (a remote share service): records each share and reports its
// outcome to the listener on the main thread: complete while the privacy policy grant stands,
// an error otherwise.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class Platform {
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WXMINIPROGRAM = 11;

    private final List<ShareParams> shares = new ArrayList<>();
    private PlatformActionListener listener;

    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setWxUserName(String userName) {
            params.put("wxUserName", userName);
        }

        public void setWxPath(String path) {
            params.put("wxPath", path);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public HashMap<String, Object> toMap() {
            return params;
        }
    }

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(final ShareParams params) {
        final boolean granted = MobSDK.isPolicyGranted();
        if (granted) {
            shares.add(params);
        }
        final PlatformActionListener l = listener;
        // Nothing is sent to WeChat and onCancel is never called here: a granted share always
        // completes at once, whereas ShareSDK reports a user backing out of WeChat through
        // onCancel.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                if (granted) {
                    l.onComplete(Platform.this, ACTION_SHARE, new HashMap<>(params.toMap()));
                } else {
                    l.onError(Platform.this, ACTION_SHARE, new IllegalStateException("privacy policy not granted"));
                }
            }
        });
    }

    /** Stand-in only: the shares made on this platform. */
    public List<ShareParams> getShares() {
        return shares;
    }
}
