/*
 * Placeholder tab page whose whole view is a text view showing the string resource it is given;
 * subclasses only pick that string.
 */
package com.zaldatra.laijike.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

open class TabFragment(private val title: Int) : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        TextView(context).apply { setText(title) }
}
