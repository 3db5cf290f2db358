package app.view.listeners.ui.fragments;

/**
 * EventBus event: the fragments on show reload their data (e.g. after the user changed something
 * they list).
 */
public class FragmentRefresher {
}
