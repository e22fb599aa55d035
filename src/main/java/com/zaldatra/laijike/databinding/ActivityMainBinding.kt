/*
 * Binds the main layout, inflated without a parent, and finds its bottom navigation view once when
 * built.
 */
package com.zaldatra.laijike.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zaldatra.laijike.R

class ActivityMainBinding(private val rootView: LinearLayout) : ViewBinding {

    val navigationView: BottomNavigationView = rootView.findViewById(R.id.navigation_view)

    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivityMainBinding(inflater.inflate(R.layout.activity_main, null) as LinearLayout)
    }
}
