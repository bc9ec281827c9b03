/*
 * Shares menu and back handling among the app's activities. R.menu.common is inflated once, and
 * before each showing the menu passes through setupCommonOptionMenu. A selected item goes to
 * handleCommonMenuItemClicks before the superclass sees it.
 * checkIfSubFragmentsHandledBackPressEvent lets nested fragments consume a back press by popping
 * their own child back stacks.
 */
package app.activities;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;

import app.R;

import haibison.android.fad7.ActivityWithFragments;
import haibison.android.fad7.MessengerProvider;

/**
 * Base of the app's activities: the common options menu and back handling by sub-fragments.
 */
public abstract class BaseActivity extends ActivityWithFragments implements MessengerProvider {

    public Context getContext() {
        return this;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        setupCommonOptionMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Short-circuit: when the hook reports the click handled, the superclass never sees the
        // item. With the default hook returning false, every item falls through.
        return handleCommonMenuItemClicks(item.getItemId()) || super.onOptionsItemSelected(item);
    }

    /**
     * Sets up the items of the common menu before it shows.
     */
    protected void setupCommonOptionMenu(Menu menu) {
    }

    /**
     * @return {@code true} if the click on the common menu item was handled.
     */
    protected boolean handleCommonMenuItemClicks(int menuItemId) {
        return false;
    }

    /**
     * Pops the deepest back stack among the added fragments' child fragments.
     *
     * @return {@code true} if a back stack was popped.
     */
    protected boolean checkIfSubFragmentsHandledBackPressEvent(FragmentManager fragmentManager) {
        // Search is depth first. Take fragment A whose child manager holds B, with entries in both
        // A's and B's child managers: B's is popped and A's is kept. Fragments that are not added
        // are skipped along with everything below them, and the first fragment in list order that
        // pops ends the search.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (!fragment.isAdded()) continue;
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            if (checkIfSubFragmentsHandledBackPressEvent(childFragmentManager)) return true;
            if (childFragmentManager.getBackStackEntryCount() > 0) {
                childFragmentManager.popBackStack();
                return true;
            }
        }
        return false;
    }
}
