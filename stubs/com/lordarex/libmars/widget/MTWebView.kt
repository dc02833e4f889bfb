// Stand-in for the libmars web view (not served by any registry): a plain WebView.
package com.lordarex.libmars.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class MTWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs)
