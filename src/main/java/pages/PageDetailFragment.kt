/*
 * Takes the page straight from the repository's pageList instead of fetching it, so the page must
 * already be loaded there when this screen opens. Left title-bar clicks go to BaseFragment's
 * shared handling.
 */
package pages

import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseFragment
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import data.CategoryRepository
import data.RepositoryProvider
import databinding.FragmentPageDetailBinding
import providers.CategoryViewModel
import titlebar.TitleBarListener
import viewmodels.CategoryPagesViewModel

/** Shows the title and content of the loaded page whose id is the "pageId" argument. */
class PageDetailFragment :
    BaseFragment<CategoryPagesViewModel, FragmentPageDetailBinding, CategoryViewModel>(),
    TitleBarListener {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentPageDetailBinding.inflate(inflater, container)

    override fun createViewModel() = CategoryViewModel(RepositoryProvider.getCategoryRepository())

    override fun onSetupComplete() {
        // An absent pageId, or an id not in pageList, leaves page null, giving an empty heading
        // and null content.
        val page = CategoryRepository.getInstance().pageList[requireArguments().getString("pageId").orEmpty()]
        binding.titleBarPage.setTitleBarHeading(page?.title.orEmpty())
        binding.titleBarPage.setTitleBarListener(this)
        binding.pageContent.text = page?.content
    }

    override fun onTitleBarLeftClick(leftClickOptions: AMSTitleBar.LeftButtonType) {
        handleLeftClick(leftClickOptions, this)
    }

    override fun onTitleBarRightClick(rightClickOptions: AMSTitleBar.RightButtonType) {}
}
