package com.lordarex.mibook.mvvm.base

/**
 * 应用自己的网页（如注销账号页）；打开它的界面先在网址的域上写好 uid、token 和 appid cookie。
 */
class BlbookMiWebViewActivity : BlbookWebViewActivity()
