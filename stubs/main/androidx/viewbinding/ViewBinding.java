/*
 * Stand-in for androidx.viewbinding (served by no registry here): the interface the generated
 * bindings implement.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
