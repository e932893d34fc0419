// Stand-in for the maker's base library com.viterbi.common (not served by any registry).
package com.viterbi.common.widget.pop;

import android.content.Context;
import android.widget.PopupWindow;

public class SingleSelectedPop extends PopupWindow {
    public SingleSelectedPop(Context context) {
        super(context);
    }
}
