/*
 * Shows a tree of published pages one level at a time. A top-level instance reads masterToken from
 * shared preferences and calls fetchPages. The result comes back through the pages observer, is
 * saved as JSON under "getPages" and goes to loadPages. loadPages files each page by level in
 * levelMap, links children to parents in buildPageHierarchy and shows the root level. An arrow
 * click stores the children in the shared CategoryRepository and opens a new instance with
 * "fromPages". That instance reads the children from the repository instead of fetching, so the
 * repository carries pageList and pageItemList between levels.
 */
package pages

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import app.geope.android.network.response.GetAllPagesResponseList
import app.geope.android.ui.activities.HomeActivity
import com.appmysite.baselibrary.custompages.AMSPageListValue
import com.appmysite.baselibrary.custompages.PageListListener
import com.appmysite.baselibrary.custompages.PageListState
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import databinding.FragmentPageListComposeBinding
import logging.Logger
import data.CategoryRepository
import data.PagesResult
import data.RepositoryProvider
import providers.CategoryViewModel
import viewmodels.CategoryPagesViewModel
import base.BaseFragment
import ads.AdHelper

class PageListFragment : BaseFragment<CategoryPagesViewModel, ViewBinding, CategoryViewModel>(), PageListListener {
    companion object {
        /**
         * Level of top-level pages: loadPages starts every page's level search here and displays
         * only the items filed under it.
         */
        const val ROOT_LEVEL = 0
    }

    lateinit var adHelper: AdHelper
    lateinit var adTopView: LinearLayout
    lateinit var adBottomView: LinearLayout

    /**
     * Published pages keyed by id. onPageClick opens only ids found here, and loadPages hands this
     * same map to the repository.
     */
    var pageList: HashMap<String, GetAllPagesResponseList> = HashMap()
    var allPages: ArrayList<AMSPageListValue> = ArrayList()

    var pageItems: ArrayList<AMSPageListValue> = ArrayList()
    /**
     * Level number to the pages on that level. buildPageHierarchy walks keys from size-1 down to
     * 0, so it relies on every level between them being present.
     */
    var levelMap: HashMap<Int, ArrayList<AMSPageListValue>> = HashMap()
    var masterToken: String? = null
    var pageListItems: List<AMSPageListValue>? = null

    /**
     * The same state object is passed to each setPageList call on this view.
     */
    val pageListState = PageListState()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentPageListComposeBinding.inflate(inflater, container, false)

    override fun createViewModel(): CategoryViewModel {
        val holder = RepositoryProvider.getCategoryRepository()
        return CategoryViewModel(holder)
    }

    override fun onSetupComplete() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val b = (binding as FragmentPageListComposeBinding)
        val pageListView = b.pageListView

        // Starting from empty collections on each view creation means a fragment returning from
        // the back stack never mixes old and new pages before a load.
        pageList = HashMap()
        allPages = ArrayList()
        pageItems = ArrayList()
        levelMap = HashMap()

        adTopView = pageListView.topAdView
        adBottomView = pageListView.bottomAdView

        var fromPages = false
        try {
            pageListView.setTitleHeading("Pages")

            requireArguments().let {
                // Only with "fromBottom" is the left button changed: menu when the activity has
                // its menu enabled, otherwise none.
                if (it.getBoolean("fromBottom")) {
                    if ((requireActivity() as HomeActivity).isMenuEnabled()) {
                        pageListView.setLeftButton(AMSTitleBar.LeftButtonType.MENU)
                    } else {
                        pageListView.setLeftButton(AMSTitleBar.LeftButtonType.NONE)
                    }
                }
            }
            pageListView.setPageListener(this@PageListFragment)

            pageListState.state = "1"

            requireArguments().let { args ->
                try {
                    if (args.containsKey("postTitle")) {
                        args.getString("postTitle")?.let { heading ->
                            pageListView.setTitleHeading(heading)
                        }
                    }
                    // When "fromPages" is true the items come from
                    // CategoryRepository.pageItemList, set by onArrowClick just before navigating,
                    // and are kept for when Back shows this level again; the !! throws if it was
                    // never set and the inner catch swallows it, leaving an empty list.
                    if (args.containsKey("fromPages")) {
                        fromPages = args.getBoolean("fromPages")
                        if (fromPages) {
                            // The singleton is created if absent. pageList then shares the map
                            // filled by the root level's loadPages, so page clicks on child levels
                            // still find their pages.
                            CategoryRepository.instance = (CategoryRepository.instance ?: CategoryRepository())
                            pageList = ((CategoryRepository.instance ?: CategoryRepository()).pageList)
                            CategoryRepository.instance = (CategoryRepository.instance ?: CategoryRepository())
                            pageListItems = pageListItems ?: (CategoryRepository.instance ?: CategoryRepository()).pageItemList!!
                            pageListView.setPageList(pageListItems as MutableList<AMSPageListValue>, pageListState, false)
                        }
                    }
                } catch (e: Exception){
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Success stores the JSON and loads it. Any exception while doing so, a Failure or any
        // other result shows the error view. hideLoading runs after every outcome.
        viewModel.pages.observe(viewLifecycleOwner) { result ->
            when (result) {
                is PagesResult.Success -> {
                    try {
                        val gson = Gson()
                        // The saved copy under "getPages" and the displayed list come from this
                        // one JSON string.
                        val pagesJson = gson.toJson(result.value)
                        val sharedPreferences = requireContext().getSharedPreferences(
                            "CMS_SHARED_PREFERENCES",
                            Context.MODE_PRIVATE
                        )
                        val editor = sharedPreferences.edit()
                        editor.putString("getPages", pagesJson)
                        editor.apply()
                        loadPages(pagesJson)
                    } catch (e: Exception) {
                        pageListView.showError()
                    }
                }
                is PagesResult.Failure -> {
                    pageListView.showError()
                }
                else -> {
                    pageListView.showError()
                }
            }
            pageListView.hideLoading()
        }

        // Only a top-level instance fetches; child levels rely on the repository items. The "0"
        // default makes a missing token non-empty, so the fetch still runs with "0", and only a
        // stored empty string skips it.
        if (!fromPages) {
            masterToken = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                .getString("masterToken", "0").toString()
            if (masterToken!!.isNotEmpty()) {
                pageListView.showLoading()
                fetchPages(masterToken!!)
            }
        }

        try {
            adHelper = AdHelper(requireActivity())
            if (adHelper.canShow()) {
                if (!this::adHelper.isInitialized) throw UninitializedPropertyAccessException("adHelper")
                if (!this::adTopView.isInitialized) throw UninitializedPropertyAccessException("adTopView")
                if (!this::adBottomView.isInitialized) throw UninitializedPropertyAccessException("adBottomView")
            } else {
                // When the helper cannot show ads, the monetization settings are read. If the
                // page-list toggle is non-zero and the first ad has a unit id, its id and position
                // are only logged. A null ad_position throws at !! and is caught below.
                CategoryRepository.instance = (CategoryRepository.instance ?: CategoryRepository())
                val response = CategoryRepository.instance!!.settings(requireContext())
                if (
                    response != null &&
                    response.app_monetization?.android?.pageListsToggle != null &&
                    response.app_monetization?.android?.pageListsToggle != 0 &&
                    response.app_monetization?.android?.pageListsAds != null &&
                    response.app_monetization?.android?.pageListsAds?.size!! > 0 &&
                    !response.app_monetization?.android?.pageListsAds?.get(0)?.ad_unit_id.isNullOrEmpty()
                ){
                    val adsList = response.app_monetization?.android?.pageListsAds!!
                    val ad = adsList[0]
                    val adUnitId = ad.ad_unit_id!!
                    val adPosition = ad.ad_position!!
                    Logger.log("CustomApp", "No Ad---- $adUnitId ---- $adPosition ")
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Does nothing while masterToken is null, which is the case on child levels opened with
     * "fromPages", since only the top-level path sets it.
     */
    override fun refreshPages() {
        masterToken?.let {
            (binding as FragmentPageListComposeBinding).pageListView.resetView()
            fetchPages(it)
        }
    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButtonType) {
        Logger.log("CustomApp", "Left button clicked")
        handleLeftClick(button, this@PageListFragment)
    }

    /**
     * Ids not in pageList are ignored. The page id travels to PageDetailFragment as the "pageId"
     * argument.
     */
    override fun onPageClick(item: AMSPageListValue) {
        item.id?.let {
            if (pageList.containsKey(it)) {
                pageList[it]?.let { pageItem ->
                    val pageDetailFragment = PageDetailFragment()
                    val bundle = Bundle()
                    bundle.putString("pageId", it)
                    CategoryRepository.instance = (CategoryRepository.instance ?: CategoryRepository())
                    val sharedPageList: MutableMap<String, GetAllPagesResponseList> = (CategoryRepository.instance ?: CategoryRepository()).pageList
                    if (sharedPageList.size == 0) {
                        val map = HashMap<String, GetAllPagesResponseList>()
                        map[it] = pageItem
                    } else {
                        // With a non-empty shared map, the page is stored there under its id
                        // before navigating.
                        sharedPageList.put(it, pageItem)
                    }
                    pageDetailFragment.arguments = bundle
                    navigateTo(pageDetailFragment)
                }
            }
        }
    }

    /**
     * Items without children do nothing. pageItemList must be set before navigateTo, because the
     * new fragment reads it in its onViewCreated. The title becomes its heading through
     * "postTitle".
     */
    override fun onArrowClick(positionItem: AMSPageListValue) {
        Logger.log("CustomApp", "Arrow clicked")
        if (positionItem.children?.isNotEmpty() == true) {
            CategoryRepository.instance = CategoryRepository.instance ?: CategoryRepository()
            val repository = CategoryRepository.instance ?: CategoryRepository()
            repository.pageItemList = positionItem.children!!
            val pageListFragment = PageListFragment()
            val bundle = Bundle()
            bundle.putBoolean("fromPages", true)
            bundle.putString("postTitle", positionItem.title)
            pageListFragment.arguments = bundle
            navigateTo(pageListFragment)
        }
    }

    override fun onTimeout() {
        Logger.log("CustomApp", "Time oujt")
        // Retries through refreshPages, so on a level without a token a timeout has no effect.
        refreshPages()
    }

    override fun onTitleBarRightClick() {

    }

    override fun onBottomReached() {

    }

    /**
     * Counts as online only when the active network has Wi‑Fi or cellular transport, so for
     * example an Ethernet-only network shows the no-internet view and sends no request. When
     * online, the result arrives later through the pages observer.
     */
    fun fetchPages(token: String) {
        val connectivityManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val activeNetwork = network?.let { connectivityManager.getNetworkCapabilities(it) }
        val isConnected = activeNetwork?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                activeNetwork?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
        if (isConnected) {
            (binding as FragmentPageListComposeBinding).pageListView.showLoading()
            viewModel.getPages(token)
        }else{
            (binding as FragmentPageListComposeBinding).pageListView.showNoInternet()
            (binding as FragmentPageListComposeBinding).pageListView.hideLoading()
        }
    }

    fun loadPages(pagesJson: String) {
        try {
            val gson = Gson()
            // Parsed as a generic Collection and each element is cast, so a non-list JSON value
            // throws and is caught, leaving the list unchanged and showing the error view.
            val list = gson.fromJson<Any>(
                pagesJson,
                object : TypeToken<Collection<GetAllPagesResponseList?>?>() {}.type
            )
            val pageResponseCollection = list as Collection<*>
            // Cleared only after parsing succeeded, so a failed parse keeps the previous data. An
            // exception in the loop below leaves these partly filled.
            pageList = HashMap()
            allPages = ArrayList()
            pageItems = ArrayList()
            levelMap = HashMap()

            for (i in pageResponseCollection.indices) {
                val pageResponse =
                    pageResponseCollection.elementAt(i) as GetAllPagesResponseList
                // Only entries whose status contains "publish" are kept; an entry with a null id
                // throws at the !! and aborts the rest of the load with the error view.
                if (pageResponse.status != null &&
                    pageResponse.status.contains("publish")
                ) {
                    pageList[pageResponse.id!!] = pageResponse
                    collectPageByLevel(pageResponse, ROOT_LEVEL)
                }
            }
            // The repository gets the same map object, which child levels later read in
            // onViewCreated.
            CategoryRepository.instance = (CategoryRepository.instance ?: CategoryRepository())
            val repository = CategoryRepository.instance ?: CategoryRepository()
            repository.pageList = pageList

            // Must run after the loop, because linking needs every level's list to be complete.
            buildPageHierarchy()

            // Only root-level items are shown; deeper pages are reached through their parents'
            // children via arrow clicks. With no root-level pages an empty list is shown.
            levelMap.get(ROOT_LEVEL)?.let { items ->
                items.forEach { item ->
                    pageItems.add(item)
                }
            }

            (binding as FragmentPageListComposeBinding).pageListView.setPageList(pageItems, pageListState, true)
        } catch (e: Exception) {
            e.printStackTrace()
            (binding as FragmentPageListComposeBinding).pageListView.showError()
        }
    }

    // Steps up one level at a time until the page's own level is reached, then files it under that level.
    fun collectPageByLevel(item: GetAllPagesResponseList, level: Int) {
        try {
            // A new value object is built on each call but filled and stored only on the matching
            // level.
            val pageItem = AMSPageListValue()
            // The recursion ends when level equals item.level; a null or negative level never
            // matches and leaves the page out of the tree.
            if (item.level == level) {
                pageItem.title = item.title
                pageItem.id = item.id
                pageItem.parentId = item.parent
                allPages.add(pageItem)
                // Appends to the existing list for this level, or starts one, so pages keep their
                // response order within a level.
                var levelItems = ArrayList<AMSPageListValue>()
                try {
                    if (levelMap.containsKey(level)) {
                        levelItems = levelMap[level]!!
                    }
                    levelItems.add(pageItem)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                levelMap[level] = levelItems
            } else if (item.level != null && item.level > level) {
                collectPageByLevel(item, level + 1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Attaches the pages of each level to their parents on the level above, deepest level first.
    fun buildPageHierarchy() {
        try {
            // Example: keys 0, 1 and 2 give size 3, so i runs 2 then 1. Level 2 items are attached
            // to level 1 first, and because the same objects are then attached to level 0, they
            // carry their children with them. With keys 0 and 2 only, size is 2, and levelMap[1]!!
            // throws; the catch stops all linking.
            var i = levelMap.size - 1
            while (i > 0) {
                val currentItems = levelMap[i]!!
                val previousItems = levelMap[i - 1]!!
                for (pageItem in currentItems) {
                    Logger.log("CustomApp", "Level Parent ID------- " + pageItem.parentId)
                    val parentId = pageItem.parentId
                    for (j in previousItems.indices) {
                        // A page whose parentId matches no item on the level above stays in
                        // levelMap but is not attached anywhere, so it cannot be reached from the
                        // root list.
                        if (previousItems[j].id == parentId) {
                            val parent = previousItems[j]
                            parent.children?.let { parentChildren ->
                                if (parentChildren.isNotEmpty()) {
                                    val childrenList = ArrayList<AMSPageListValue>()
                                    childrenList.addAll(parentChildren)
                                    childrenList.add(pageItem)
                                    parent.children = childrenList
                                }
                            } ?: run {
                                // The first child of a parent gets a one-element list. Later
                                // children are appended by copying into a new list.
                                parent.children = listOf(pageItem)
                                previousItems[j] = parent
                            }
                        }
                    }
                }
                i -= 1
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
