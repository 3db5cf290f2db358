package app.drawer.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments (the login steps, the interest pages, the create-post form).
 */
public class BaseFragment extends Fragment {

    /** Told when the fragment's tab becomes the selected page; a page that needs it overrides it. */
    public void onTabSelected() {
    }
}
