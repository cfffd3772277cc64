package com.oppo.mobad.api.params;

// Stand-in for the ad SDK's native template view (an ad service: not served by any registry).

import android.view.View;

public interface INativeTempletAdView {
    View getAdView();

    void render();

    void destroy();
}
