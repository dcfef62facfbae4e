package com.brabedex.sp.model;

/**
 * 类功能：页面状态
 */

public interface IUiState {
}
