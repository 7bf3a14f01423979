/*
 * Shows a list of post categories in one of three modes, picked from the fragment arguments. A
 * search screen filters the cached categories by title. A sub-category screen shows the child list
 * that the parent screen stored in the repository singleton. The default screen fetches categories
 * with the stored master token and observes the view model's response. The response is grouped
 * into per-level maps, children are linked to their parents, and the root level is sorted and
 * rendered. The layout settings in the cached layout response set the list's look and decide
 * whether a tap opens deeper categories or a post list.
 */
package pages

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.geope.android.R
import app.geope.android.network.response.Categories
import app.geope.android.ui.activities.HomeActivity
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import base.BaseFragment
import colormodels.ColorValue
import colorutils.ColorMapper
import custompages.PageItem
import data.CategoryRepository
import data.PagesResult
import data.RepositoryProvider
import databinding.CategoryBinding
import java.lang.reflect.Type
import logging.Logger
import providers.CategoryViewModel
import tagscat.LayoutConfig
import tagscat.PageListListener
import titlebar.TitleBarListener
import viewmodels.CategoryPagesViewModel

/**
 * Reads the argument keys postTitle, fromCategory, categoryTitle, fromSearch, searchValue and
 * fromBottom, and passes on categoryTitle, fromCategory and categoryId, postTitle to the screens
 * it opens.
 */
class PostCategoryFragment :
    BaseFragment<CategoryPagesViewModel, CategoryBinding, CategoryViewModel>(),
    PageListListener,
    TitleBarListener {
    /**
     * Loaded from the CMS_SHARED_PREFERENCES store, where "0" is the fallback and means no token,
     * so no fetch starts.
     */
    private var masterToken: String? = null
    /**
     * Set only on sub-category screens; once filled it takes precedence over whatever the
     * repository singleton holds later.
     */
    private var cachedPageList: List<PageItem>? = null
    private var fromSearch = false
    private var fromCategory = false

    /**
     * Refilled on every successful response, keyed by category id.
     */
    private var categoriesById: HashMap<String, Categories> = hashMapOf()
    private var allItems: ArrayList<PageItem> = arrayListOf()
    private var sortedItems: ArrayList<PageItem> = arrayListOf()
    /**
     * Maps a level number to the items at that level, keyed by category id; only level 0 is
     * rendered, and deeper levels serve attachChildItems.
     */
    private var itemsByLevel: HashMap<Int, HashMap<String, PageItem>> = hashMapOf()
    /**
     * Compared in lowercase as a substring of each category title.
     */
    private var searchQuery: String? = ""
    /**
     * Replaced on every loadLayoutSettings call; onItemClick reads layoutType and isNestedLayout
     * from it to decide where a tap leads.
     */
    private var layoutConfig = LayoutConfig()
    /**
     * False on sub-category screens; copied into layoutConfig.isRootLevel on each settings load.
     */
    private var isTopLevel = true

    companion object {
        private const val ROOT_LEVEL = 0
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): CategoryBinding {
        val view = inflater.inflate(R.layout.fragment_post_category_compose, container, false)
        return CategoryBinding.bind(view)
    }

    /**
     * Each fragment instance builds its own view model around the shared category repository.
     */
    override fun createViewModel(): CategoryViewModel =
        CategoryViewModel(
            RepositoryProvider.getCategoryRepository(),
        )

    override fun onSetupComplete() {}

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is set before any data arrives, and renderPageList sets it again after each
        // render.
        binding.custAllPagesView.setPageListener(this)

        CategoryRepository.getInstance().getCachedLayoutResponse(requireContext())

        try {
            // Fallback heading; a postTitle argument replaces it, and on sub-category screens
            // categoryTitle replaces it again.
            binding.titleBarPage.setTitleBarHeading("Category")
            binding.titleBarPage.setTitleBarListener(this)
            if (arguments != null && arguments?.containsKey("postTitle")!!) {
                val postTitle = arguments!!.getString("postTitle")
                if (postTitle != null) binding.titleBarPage.setTitleBarHeading(postTitle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (arguments != null && arguments?.containsKey("fromCategory")!!) {
                fromCategory = arguments!!.getBoolean("fromCategory")
                val categoryTitle = arguments!!.getString("categoryTitle")

                if (fromCategory) {
                    isTopLevel = false
                    // Child categories are handed over through the repository singleton, not the
                    // bundle; openSubCategories stores them just before it navigates here, and they
                    // are kept for when Back shows this screen again. A screen restored without them
                    // keeps its heading over an empty list.
                    cachedPageList = cachedPageList ?: CategoryRepository.getInstance().subCategoryList ?: arrayListOf()
                    renderPageList(cachedPageList as MutableList<PageItem>)
                    // A missing categoryTitle throws here after the list is drawn; the catch below
                    // keeps the earlier heading.
                    binding.titleBarPage.setTitleBarHeading(categoryTitle!!)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val layoutResponse =
            CategoryRepository.getInstance().getCachedLayoutResponse(requireContext())

        // Everything below that sets the right button or reads the search arguments needs a cached
        // layout response. Without one, fromSearch stays false and the screen takes the fetch path
        // further down unless it is a sub-category screen.
        if (layoutResponse != null) {
            val rightButtonCategory = AMSTitleBar.RightButtonType.NONE
            if (layoutResponse.categorySettings != null) {
                if (layoutResponse.categorySettings?.showSearchInHeader != null) {
                    var isShow = false
                    if (layoutResponse.categorySettings != null) {
                        val show = layoutResponse.categorySettings?.showSearchInHeader
                        // Only the value 1 turns search on; null or any other number leaves the
                        // right button as NONE. With no categorySettings at all, the right button
                        // is never set here.
                        isShow = show != null && show == 1
                    }

                    if (isShow) {
                        binding.titleBarPage.setRightButton(AMSTitleBar.RightButtonType.SEARCH)
                    } else {
                        binding.titleBarPage.setRightButton(rightButtonCategory)
                    }
                } else {
                    binding.titleBarPage.setRightButton(rightButtonCategory)
                }
            }

            try {
                if (arguments != null && arguments?.containsKey("fromSearch")!!) {
                    fromSearch = arguments!!.getBoolean("fromSearch")
                }
                if (arguments != null && arguments?.containsKey("searchValue")!!) {
                    searchQuery = arguments!!.getString("searchValue")
                }

                if (fromSearch) {
                    // A search-result screen never offers search again, whatever the settings say.
                    binding.titleBarPage.setRightButton(rightButtonCategory)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (fromSearch) {
            val categoriesData =
                CategoryRepository.getInstance().getCategoriesData(requireContext())
            // Case-insensitive match, e.g. query "New" becomes "new" and matches the title "Latest
            // News". A null query skips both rendering and the empty view.
            val lowerQuery = searchQuery?.lowercase()
            if (lowerQuery != null) {
                val finalSearchResults =
                    categoriesData?.filter { category ->
                        (category.title ?: "").lowercase().contains(lowerQuery)
                    }

                Logger.log(
                    "CustomApp",
                    "Inside ---- " + finalSearchResults?.size,
                )

                // An empty query matches every title, because any string contains "", so all
                // cached categories are shown.
                if (finalSearchResults != null && finalSearchResults.isNotEmpty()) {
                    renderPageList(
                        finalSearchResults as MutableList<PageItem>,
                    )
                } else {
                    binding.custAllPagesView.showEmpty()
                }
            }
        } else if (!fromCategory) {
            val sharedPreferences = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
            masterToken = sharedPreferences.getString("masterToken", "0").toString()

            // An empty or "0" token starts no fetch and shows no loading. The observer below is
            // still registered, so a later refresh can fill the list.
            if (masterToken.orEmpty().isNotEmpty() && masterToken != "0") {
                fetchCategories(masterToken!!)
            }

            try {
                // A null arguments bundle throws here and is swallowed, leaving the left button
                // unchanged. MENU is set first and then replaced with NONE when the home activity
                // reports the menu is disabled.
                if (arguments!!.getBoolean("fromBottom")) {
                    binding.titleBarPage.setLeftButton(AMSTitleBar.LeftButtonType.MENU)
                    if ((requireActivity() as HomeActivity).isMenuEnabled()) {
                        binding.titleBarPage.setLeftButton(AMSTitleBar.LeftButtonType.MENU)
                    } else {
                        binding.titleBarPage.setLeftButton(AMSTitleBar.LeftButtonType.NONE)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Bound to the view lifecycle, so it runs for the first fetch and for every refresh
            // while the view exists; each success rebuilds the list from scratch.
            viewModel.categoriesResponse.observe(viewLifecycleOwner) { state ->
                if (state is PagesResult.Success) {
                    // The value is serialised and parsed back as a list of Categories, so whatever
                    // type the state carries is turned into that shape through JSON.
                    val categoriesJson = Gson().toJson(state.value)
                    val categoryResponse: List<Categories>

                    try {
                        val gson = Gson()
                        val type: Type =
                            object : TypeToken<Collection<Categories?>?>() {}.type
                        categoryResponse = gson.fromJson(categoriesJson, type)

                        Logger.log(
                            "CustomApp",
                            "" + categoryResponse.size + "e",
                        )

                        // Reset the category data before rebuilding it
                        categoriesById = hashMapOf()
                        allItems = arrayListOf()
                        sortedItems = arrayListOf()
                        itemsByLevel = hashMapOf()

                        for (category in categoryResponse) {
                            // A null id throws here, and the outer catch then drops the whole
                            // response, not just that one category, and shows the empty view.
                            categoriesById[category.id!!] = category
                            // Every category starts its climb at ROOT_LEVEL; buildCategoryTree
                            // moves it up to the level it reports.
                            this.buildCategoryTree(
                                category,
                                ROOT_LEVEL,
                            )
                        }

                        // Runs only after all categories are grouped, so each parent map is
                        // complete before children are looked up in it.
                        attachChildItems()

                        // Only root items reach the screen; deeper items appear through their
                        // parents' children lists.
                        val rootItems = itemsByLevel[ROOT_LEVEL]
                        if (rootItems != null) {
                            for (item in rootItems.values) {
                                sortedItems.add(item)
                            }
                        }

                        // Sort only when there is more than one item
                        if (sortedItems.size > 1) {
                            sortedItems.sortWith(PageTitleComparator())
                        }

                        // renderPageList reloads the layout settings before handing over the
                        // sorted roots.
                        renderPageList(sortedItems)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Any parse or tree failure shows the empty view instead of a partial
                        // list.
                        binding.custAllPagesView.showEmpty()
                    }
                } else if (state is PagesResult.Failure) {
                    // Both failure branches, and any state other than Success or Failure, end with
                    // the empty view.
                    if (state.isNetworkError) {
                        binding.custAllPagesView.showEmpty()
                    } else {
                        requireActivity()
                    }
                    binding.custAllPagesView.showEmpty()
                } else {
                    requireActivity()
                    binding.custAllPagesView.showEmpty()
                }
                // Hidden after every state, so a refresh's loading state is cleared whichever way
                // the fetch ends.
                binding.custAllPagesView.hideLoading()
            }
        }
    }

    /**
     * Build a category hierarchy tree recursively.
     *
     * @param category the category to process
     * @param level the current hierarchy level (0 = top level)
     */
    private fun buildCategoryTree(
        category: Categories,
        level: Int,
    ) {
        try {
            val categoryItem = PageItem()

            val categoryLevel = category.level
            // A category is recorded only at the level it reports; otherwise recursion climbs one
            // level per call. A null level, or a level below zero, never matches and leaves the
            // category out of the tree.
            if (categoryLevel != null && categoryLevel == level) {
                // The item takes its title from the category name, while the search path matches
                // on the category title.
                categoryItem.title = category.name
                categoryItem.id = category.id
                categoryItem.parentId = category.parent
                if (category.image != null) {
                    categoryItem.imageUrl =
                        CategoryRepository.getInstance().getImageUrl(category.image?.sourceFile)
                }

                // Every category lands here whatever its level; only itemsByLevel[ROOT_LEVEL]
                // feeds the rendered list.
                allItems.add(categoryItem)

                // Reuses the map already kept for this level, or starts a new one. A duplicate id
                // replaces the earlier item in that map, while allItems keeps both.
                var itemMap = HashMap<String, PageItem>()
                try {
                    if (itemsByLevel.containsKey(level)) {
                        itemMap = itemsByLevel[level]!!
                    }
                    // A null id throws here. The catch still lets the map be stored back, but
                    // without this item, which stays only in allItems.
                    itemMap[category.id!!] = categoryItem
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                itemsByLevel[level] = itemMap
            } else if (categoryLevel != null && categoryLevel > level) {
                // Example: a category reporting level 2 is checked at 0, then 1, then stored at 2
                // on the third call.
                this.buildCategoryTree(category, level + 1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Attach each item to its parent one level up.
     * Walks from the deepest level up to level 1.
     */
    private fun attachChildItems() {
        try {
            // Levels are taken as 0 to size minus 1. With levels {0, 2}, size is 2, so level 1 is
            // looked up, found null, and the null assertion throws into the catch, leaving level 2
            // unattached.
            for (currentLevel in itemsByLevel.size - 1 downTo 1) {
                val currentLevelItems = itemsByLevel[currentLevel]
                val parentLevelItems = itemsByLevel[currentLevel - 1]!!

                for (item in currentLevelItems!!.values) {
                    // Items with no parent id, or whose parent is not at the level directly above,
                    // are skipped and never reach the rendered tree.
                    val parentId = item.parentId ?: continue
                    if (!parentLevelItems.containsKey(parentId)) continue

                    val parentItem = parentLevelItems[parentId]

                    if (parentItem?.children != null) {
                        if (parentItem.children!!.isNotEmpty()) {
                            // A fresh ArrayList is built, because the existing children may be the
                            // read-only single-element list created below.
                            val updatedChildren = arrayListOf<PageItem>()
                            updatedChildren.addAll(parentItem.children!!)
                            updatedChildren.add(item)

                            parentItem.children = updatedChildren
                            parentLevelItems[parentId] = parentItem
                        }
                    } else {
                        // A parent's first child gets a one-element list; later children are
                        // appended through the copy above.
                        parentItem!!.children = listOf(item)
                        parentLevelItems[parentId] = parentItem
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Render the list of category pages to UI.
     *
     * @param items the category list to display
     */
    private fun renderPageList(items: MutableList<PageItem>) {
        // Reloads the settings on every render, so layoutConfig reflects the current cache and
        // isTopLevel before the view gets the data.
        loadLayoutSettings()

        binding.custAllPagesView.setPageData(items, layoutConfig)
        binding.custAllPagesView.setPageListener(this)
    }

    override fun onItemClick(item: PageItem) {
        val selectedItems = arrayListOf<String>()
        // A null item id throws here; the post list always receives exactly one category id.
        selectedItems.add(item.id!!)

        val layoutType = layoutConfig.layoutType
        // Type 1 comes from layout-2 and layout-3 and opens children when there are any. Type 0
        // does so only when isNestedLayout is set, which only layout-5 does; layout-1 and layout-4
        // always open the post list. Any other type opens the post list.
        when (layoutType) {
            1 -> {
                if (item.children.orEmpty().isEmpty()) {
                    openPostList(
                        title = item.title.orEmpty(),
                        categoryId = selectedItems,
                    )
                } else {
                    openSubCategories(item)
                }
            }
            0 -> {
                if (layoutConfig.isNestedLayout) {
                    if (item.children.orEmpty().isEmpty()) {
                        openPostList(
                            title = item.title.orEmpty(),
                            categoryId = selectedItems,
                        )
                    } else {
                        openSubCategories(item)
                    }
                } else {
                    openPostList(
                        title = item.title.orEmpty(),
                        categoryId = selectedItems,
                    )
                }
            }
            else -> {
                openPostList(
                    title = item.title.orEmpty(),
                    categoryId = selectedItems,
                )
            }
        }
    }

    override fun onArrowClick(item: PageItem) {
        Logger.log(
            "CustomApp",
            "Arrow click",
        )
        // Does nothing for an item without children, because openSubCategories returns early.
        openSubCategories(item)
    }

    /**
     * Paging, the empty-view action and in-list search have no effect on this screen.
     */
    override fun onLoadMore() {}

    override fun onEmptyAction() {}

    override fun onSearchTextChanged(textValue: String) {}

    override fun onRefresh() {
        refreshCategories()
    }

    /**
     * Left-button handling is delegated to the base fragment's handleLeftClick.
     */
    override fun onTitleBarLeftClick(leftClickOptions: AMSTitleBar.LeftButtonType) {
        this.handleLeftClick(leftClickOptions, this)
    }

    override fun onTitleBarRightClick(rightClickOptions: AMSTitleBar.RightButtonType) {
        // Only the search button acts. It opens the search screen with fromSearch and fromPost
        // set, and that screen reuses the fromSearch path when it opens this fragment.
        if (rightClickOptions == AMSTitleBar.RightButtonType.SEARCH) {
            val searchFragment = SearchFragment()
            val bundle = Bundle()
            bundle.putBoolean("fromSearch", true)
            bundle.putBoolean("fromPost", true)
            searchFragment.arguments = bundle
            navigateTo(
                searchFragment,
            )
        }
    }

    /**
     * Refresh the category list by fetching fresh data from API.
     */
    override fun refreshCategories() {
        binding.custAllPagesView.showLoading(layoutConfig)
        // Sub-category and search screens have no fetch of their own, and observe none; their data
        // comes only from the list handed over by the parent screen or the cached categories.
        // Where no fetch starts, the loading is hidden again.
        if (!fromCategory && !fromSearch) {
            val sharedPreferences = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
            masterToken = sharedPreferences.getString("masterToken", "0").toString()

            if (masterToken.orEmpty().isNotEmpty() && masterToken != "0") {
                // fetchCategories shows the loading state again, and the observer hides it when
                // the result arrives.
                fetchCategories(masterToken!!)
            } else {
                binding.custAllPagesView.hideLoading()
            }
        } else {
            binding.custAllPagesView.hideLoading()
        }
    }

    /**
     * Load category layout configuration from cached layout response.
     */
    private fun loadLayoutSettings() {
        // A fresh config each time, so no setting from an earlier load carries over.
        layoutConfig = LayoutConfig()

        val layoutResponse =
            CategoryRepository.getInstance().getCachedLayoutResponse(requireContext())

        if (layoutResponse == null) {
            // Without a cached layout response the config keeps LayoutConfig's defaults, including
            // isRootLevel, which is then not taken from isTopLevel.
            return
        }

        if (layoutResponse.categorySettings != null) {
            val categorySettings = layoutResponse.categorySettings
            // Nested navigation is off for every layout except layout-5, which turns it back on
            // below.
            layoutConfig.isNestedLayout = false

            val layoutStyle = categorySettings?.layout
            if (layoutStyle != null) {
                when (layoutStyle) {
                    "layout-1" -> {
                        layoutConfig.layoutType = 0
                        layoutConfig.itemSpan = 1
                        layoutConfig.isTileLayout = false
                    }
                    "layout-2" -> {
                        // layout-2 and layout-3 leave isTileLayout at its default; layout-3 also
                        // enables expandable rows.
                        layoutConfig.layoutType = 1
                        layoutConfig.itemSpan = 1
                    }
                    "layout-3" -> {
                        layoutConfig.layoutType = 1
                        layoutConfig.itemSpan = 1
                        layoutConfig.isExpandable = true
                    }
                    "layout-4" -> {
                        layoutConfig.layoutType = 0
                        layoutConfig.itemSpan = 1
                        layoutConfig.isTileLayout = true
                    }
                    "layout-5" -> {
                        layoutConfig.layoutType = 0
                        layoutConfig.itemSpan = 1
                        layoutConfig.isTileLayout = true
                        layoutConfig.isNestedLayout = true
                    }
                    else -> {
                        layoutConfig.layoutType = 0
                        layoutConfig.itemSpan = 1
                    }
                }
            } else {
                layoutConfig.layoutType = 0
                layoutConfig.itemSpan = 1
            }

            // Parse and apply colors
            val backgroundData = categorySettings?.backgroundColorObject?.app_data
            // Background and tile colours are set even when app_data is null, leaving the result
            // to ColorMapper. The overlay colour is set only when its app_data exists.
            layoutConfig.backgroundColor = ColorMapper.colorSetFromAppData(backgroundData)

            val textData = categorySettings?.textColorObject?.app_data
            val textColorSet = ColorMapper.textColorSetFromAppData(textData)
            // Only the first colour of the text set is used; a missing set or colour falls back to
            // an empty ColorValue.
            layoutConfig.textColor =
                textColorSet?.colors?.get(0) ?: ColorValue()

            val overlayColorObj = categorySettings?.imageOverlayColorObject
            if (overlayColorObj?.app_data != null) {
                val appData = categorySettings.imageOverlayColorObject?.app_data
                val overlayColorSet = ColorMapper.colorSetFromAppData(appData)
                layoutConfig.imageOverlayColor = overlayColorSet
            }

            val tileData = categorySettings?.tileBackColorObject?.app_data
            layoutConfig.tileBackgroundColor = ColorMapper.colorSetFromAppData(tileData)

            layoutConfig.imageRatio = categorySettings?.imageRatio
            layoutConfig.imageShape = categorySettings?.imageShape
            layoutConfig.columnCount = categorySettings?.columnCount
            // Images are shown only when the setting is exactly 1.
            layoutConfig.showCategoryImage = categorySettings?.showCategoryImage == 1
            layoutConfig.isRootLevel = isTopLevel
        } else {
            layoutConfig.layoutType = 0
            layoutConfig.itemSpan = 1
            layoutConfig.isTileLayout = false
            layoutConfig.showCategoryImage = false
            layoutConfig.isRootLevel = isTopLevel
            // With no category settings, text is black and images are hidden.
            layoutConfig.textColor =
                ColorMapper.colorSetFromHex(
                    "#000000",
                ).colors?.get(0) ?: ColorValue()
        }
    }

    /**
     * Fetch categories when a Wi-Fi or cellular network is available.
     *
     * @param token the master token
     */
    private fun fetchCategories(token: String) {
        // Loads the settings first so the loading view is drawn with the current layout.
        loadLayoutSettings()
        binding.custAllPagesView.showLoading(layoutConfig)

        val connectivityManager =
            requireContext().getSystemService(
                Context.CONNECTIVITY_SERVICE,
            ) as ConnectivityManager

        // Connected only over Wi-Fi or cellular transport
        val connected =
            connectivityManager.activeNetwork?.let { network ->
                connectivityManager.getNetworkCapabilities(network)
            }?.let { capabilities ->
                capabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_WIFI,
                ) ||
                    capabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_CELLULAR,
                    )
            } ?: false

        if (connected) {
            viewModel.fetchCategories(token)
        } else {
            // Offline, no fetch starts and the observer is not triggered, so the no-internet view
            // stays until a refresh.
            binding.custAllPagesView.showNoInternet()
            binding.custAllPagesView.hideLoading()
        }
    }

    /**
     * Open child categories for the selected category.
     *
     * @param parentCategory the selected parent category item
     */
    private fun openSubCategories(parentCategory: PageItem) {
        if (parentCategory.children.orEmpty().isEmpty()) return

        val repository = CategoryRepository.getInstance()
        // Must be stored before navigating, because the new fragment reads it in onViewCreated.
        // Each call overwrites the list left by the previous one.
        repository.subCategoryList = parentCategory.children!!

        val nextFragment = PostCategoryFragment()
        val extras = Bundle()
        extras.putBoolean("fromCategory", true)
        extras.putString("categoryTitle", parentCategory.title)
        nextFragment.arguments = extras
        navigateTo(nextFragment)
    }

    /**
     * Open post list for a specific category.
     *
     * @param title the category title
     * @param categoryId the category ID
     */
    private fun openPostList(
        title: String,
        categoryId: ArrayList<String>,
    ) {
        val postFragment = PostListFragment()
        val extras = Bundle()
        // The single category id goes under "categoryId" as a string list, with the title under
        // "postTitle" for the next screen's heading.
        extras.putStringArrayList("categoryId", categoryId)
        extras.putString("postTitle", title)
        postFragment.arguments = extras
        navigateTo(postFragment)
    }
}
