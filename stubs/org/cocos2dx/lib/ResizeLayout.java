package org.cocos2dx.lib;

// Stand-in for cocos2d-x's root layout (its Java library is not served by any registry).

import android.content.Context;
import android.widget.FrameLayout;

public class ResizeLayout extends FrameLayout {

    public ResizeLayout(Context context) {
        super(context);
    }
}
