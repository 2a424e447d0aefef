/*
 * Bundle keys under which onCreate reads the fragment's two optional string arguments.
 */
package com.zalvovio.weixiuhui.ui.fragment

internal const val ARG_PARAM1 = "param1"
internal const val ARG_PARAM2 = "param2"
