package com.lordarex.mibook.mvvm.login.model

import com.lordarex.mibook.mvvm.login.viewmodel.BlbookLoginViewModel

/** The login stage: what the screen was opened for, and the phone the code was sent to. */
class BlbookLoginInfo(
    val authType: BlbookLoginViewModel.AuthType,
    val directly: Boolean,
    var phone: String? = null
)
