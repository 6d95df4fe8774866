// Stand-in helper for the Kotlin Android Extensions views (kotlinx.android.synthetic): finds a view
// by id on an Activity, a Fragment's view or a View. Written in Java so the properties keep the
// platform type the plugin gives them (a missing view is null, not an error).
package kotlinx.android.synthetic;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

public final class Views {
    private Views() {}

    public static <T extends View> T find(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static <T extends View> T find(Fragment fragment, int id) {
        View root = fragment.getView();
        return root == null ? null : root.<T>findViewById(id);
    }

    public static <T extends View> T find(View view, int id) {
        return view.findViewById(id);
    }
}
