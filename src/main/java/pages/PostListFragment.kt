/*
 * Registers an observer on the view model's posts, then starts the fetch with the cached master
 * token and the category ids from the arguments. Each result replaces every row with plain text
 * views: one per post title, or a single message.
 */
package pages

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import base.BaseFragment
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import data.PagesResult
import data.RepositoryProvider
import databinding.FragmentPostListBinding
import providers.CategoryViewModel
import titlebar.TitleBarListener
import viewmodels.CategoryPagesViewModel

/** Lists the titles of the posts in the categories given as "categoryId", under the "postTitle" heading. */
class PostListFragment :
    BaseFragment<CategoryPagesViewModel, FragmentPostListBinding, CategoryViewModel>(),
    TitleBarListener {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentPostListBinding.inflate(inflater, container)

    override fun createViewModel() = CategoryViewModel(RepositoryProvider.getCategoryRepository())

    override fun onSetupComplete() {
        binding.titleBarPage.setTitleBarHeading(requireArguments().getString("postTitle").orEmpty())
        binding.titleBarPage.setTitleBarListener(this)
        viewModel.posts.observe(viewLifecycleOwner) { result ->
            val titles = when {
                // Any Failure, network or server, shows this same message.
                result !is PagesResult.Success -> listOf("Posts could not be loaded")
                // The sample site's Books category takes this branch, as CategoriesTest checks.
                result.value.isEmpty() -> listOf("No posts in this category")
                else -> result.value.map { it.title.orEmpty() }
            }
            // Clearing first keeps a repeated result from stacking new rows under the old ones.
            binding.postRows.removeAllViews()
            for (title in titles) {
                binding.postRows.addView(TextView(requireContext()).apply {
                    text = title
                    textSize = 18f
                    // Padding is in pixels, not dp.
                    setPadding(32, 32, 32, 32)
                })
            }
        }
        // The default "0" is sent when no token is cached, so toString never sees null.
        val token = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .getString("masterToken", "0").toString()
        // An absent categoryId list becomes an empty one, which still requests posts.
        viewModel.fetchPosts(token, requireArguments().getStringArrayList("categoryId").orEmpty())
    }

    override fun onTitleBarLeftClick(leftClickOptions: AMSTitleBar.LeftButtonType) {
        handleLeftClick(leftClickOptions, this)
    }

    override fun onTitleBarRightClick(rightClickOptions: AMSTitleBar.RightButtonType) {}
}
