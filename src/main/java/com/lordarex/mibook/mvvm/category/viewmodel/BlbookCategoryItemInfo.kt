/*
 * Entry for a linked category list. Header entries carry only a flag. Content entries also hold a
 * tag item and a layout type.
 */
package com.lordarex.mibook.mvvm.category.viewmodel

import com.lordarex.libmars.widget.linkage.BaseLinkageItem
import com.lordarex.mibook.data.book.TYCategoryTagItem

class BlbookCategoryItemInfo : BaseLinkageItem {
    var data: TYCategoryTagItem? = null
    var layoutType = 1

    constructor(
        item: String?,
        flag: String?,
        isHeader: Boolean = false,
        showIconFlag: Boolean = false
    ) : super(item, flag, isHeader, showIconFlag)

    /**
     * Builds a header: item text is empty and isHeader is true, so data stays null and layoutType
     * stays 1.
     */
    constructor(flag: String?) : this("", flag, true)
    /**
     * Content rows always pass isHeader false. data and layoutType are set after the base
     * constructor runs.
     */
    constructor(
        item: String?,
        flag: String?,
        data: TYCategoryTagItem?,
        layoutType: Int = 1,
        showIconFlag: Boolean = false
    ) : this(item, flag, false, showIconFlag) {
        this.data = data
        this.layoutType = layoutType
    }
}
