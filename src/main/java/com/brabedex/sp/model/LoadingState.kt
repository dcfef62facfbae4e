/*
 * Loading-dialog commands; BaseActivity never reads the optional tags.
 */
package com.brabedex.sp.model

sealed class LoadingState {
    data class DISMISS(val tag: String ? = null) : LoadingState()
    data class SHOW(val tag: String ? = null) : LoadingState()
    object INIT : LoadingState()
}
