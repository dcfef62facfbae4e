/*
 * Holds the dialog state, which starts at INIT so nothing shows at first.
 */
package com.brabedex.sp.model

data class LoadingUiState(
    var state: com.brabedex.sp.model.LoadingState = com.brabedex.sp.model.LoadingState.INIT,
)
