package app.createpost.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import app.cache.StaticCache
import app.drawer.fragment.BaseFragment
import app.meetups.model.InterestItem

/**
 * Every people-to-meet option (SEE_ALL_TYPE 1) or every tag (2) of the create-post screen; a tap
 * hands the item to the create-post fragment that opened it (its target) and goes back to it.
 */
class SeeAllFragment : BaseFragment() {

    private val items: List<InterestItem>
        get() = (if (arguments?.getInt("SEE_ALL_TYPE") == 1) StaticCache.CREATE_POST_PREFERENCE_LIST_ALL
        else StaticCache.CREATE_POST_TAG_LIST_ALL) ?: emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = ListView(requireContext())
        list.setBackgroundColor(0xFFFFFFFF.toInt())
        val shown = items
        list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, shown.map { it.name })
        list.setOnItemClickListener { _, _, position, _ ->
            @Suppress("DEPRECATION")
            val createPost = targetFragment as? CreatePostFragment
            if (arguments?.getInt("SEE_ALL_TYPE") == 1) createPost?.addPeopleToMeet(shown[position])
            else createPost?.addTag(shown[position])
            parentFragmentManager.popBackStack()
        }
        return list
    }
}
