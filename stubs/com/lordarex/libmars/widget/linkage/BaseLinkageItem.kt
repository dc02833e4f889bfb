// Stand-in for the libmars linkage list row (not served by any registry): a header or data row of a two-pane list.
package com.lordarex.libmars.widget.linkage

open class BaseLinkageItem(
    var item: String?,
    var flag: String?,
    var isHeader: Boolean,
    var showIconFlag: Boolean
)
