// Stand-in for the outside UI library's page-list types: the item alias, the callbacks and the list state.
package com.appmysite.baselibrary.custompages

import com.appmysite.baselibrary.titlebar.AMSTitleBar

typealias AMSPageListValue = custompages.PageItem

interface PageListListener {
    fun refreshPages()

    fun onLeftButtonClick(button: AMSTitleBar.LeftButtonType)

    fun onPageClick(item: AMSPageListValue)

    fun onArrowClick(positionItem: AMSPageListValue)

    fun onTimeout()

    fun onTitleBarRightClick()

    fun onBottomReached()
}

class PageListState {
    var state: String = ""
}
