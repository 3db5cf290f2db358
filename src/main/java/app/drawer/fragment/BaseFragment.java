package app.drawer.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments (the login steps, the interest pages, the create-post form).
 */
public class BaseFragment extends Fragment {
}
