// Stand-in for an outside view type known only by its obfuscated name org.c.a.a.b: JKViewPager
// tests `v instanceof org.c.a.a.b` to leave drags inside such a view to the view itself. No view
// of this type is created by the app; the class only gives the test its type.
package org.c.a.a;

import android.content.Context;
import android.view.View;

public class b extends View {

    public b(Context context) {
        super(context);
    }
}
