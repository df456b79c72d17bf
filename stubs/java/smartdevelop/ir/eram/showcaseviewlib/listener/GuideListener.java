/*
 * Small stand-in for the showcase-view library, which no registry here serves: only the members
 * the app calls. Told when a hint is dismissed, with the view the hint pointed at.
 */
package smartdevelop.ir.eram.showcaseviewlib.listener;

import android.view.View;

public interface GuideListener {
    void onDismiss(View view);
}
