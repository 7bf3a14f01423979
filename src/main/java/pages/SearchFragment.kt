/*
 * Wires the search button to a SearchClickListener built with this fragment and passes it the
 * field's text. runSearch then pushes a PostCategoryFragment in search mode, with query as its
 * search value.
 */
package pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseFragment
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import data.RepositoryProvider
import databinding.FragmentSearchBinding
import providers.CategoryViewModel
import titlebar.TitleBarListener
import viewmodels.CategoryPagesViewModel

/** Asks for a text and opens the categories whose title contains it. */
class SearchFragment :
    BaseFragment<CategoryPagesViewModel, FragmentSearchBinding, CategoryViewModel>(),
    TitleBarListener {
    /**
     * Read by runSearch when it builds the arguments; starts empty.
     */
    var query = ""

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentSearchBinding.inflate(inflater, container)

    override fun createViewModel() = CategoryViewModel(RepositoryProvider.getCategoryRepository())

    override fun onSetupComplete() {
        binding.titleBarPage.setTitleBarHeading("Search")
        binding.titleBarPage.setTitleBarListener(this)
        val searchClickListener = SearchClickListener(this)
        // The text is read at click time, not when the listener is set.
        binding.searchButton.setOnClickListener { searchClickListener(binding.searchText.text.toString()) }
    }

    fun runSearch() {
        val categoryFragment = PostCategoryFragment()
        val bundle = Bundle()
        bundle.putBoolean("fromSearch", true)
        bundle.putString("searchValue", query)
        categoryFragment.arguments = bundle
        // navigateTo puts this on the back stack, so Back returns to the search screen.
        navigateTo(categoryFragment)
    }

    override fun onTitleBarLeftClick(leftClickOptions: AMSTitleBar.LeftButtonType) {
        handleLeftClick(leftClickOptions, this)
    }

    override fun onTitleBarRightClick(rightClickOptions: AMSTitleBar.RightButtonType) {}
}
