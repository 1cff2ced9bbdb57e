// Stand-in for SmartRefreshLayout 1.x's SpinnerStyle (com.scwang.smartrefresh.layout.constant, not
// served): how a header or footer moves with the pull.
package com.scwang.smartrefresh.layout.constant;

/**
 * Movement of a header or footer; Translate moves it with the content.
 */
public enum SpinnerStyle {
    Translate
}
